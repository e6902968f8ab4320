/*
 * Stores licence plate strings in a single-table SQLite database, with each plate kept at most
 * once. Callers get the shared instance from createDatabase, open a connection with openDbWrite or
 * openDbRead, and then call insertSql, queryAll or cleanAll. The helper keeps its open read and
 * write handles in fields until closeLink closes them. The open methods go through the static
 * instance, so createDatabase must run before either of them.
 */
package com.weltedor.freight_owner_android.home.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltedor.tools.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存车牌号码
 */
public class CarPlateDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 表名
     */
    private static final String TABLE_NAME = "carPlate";

    /**
     * 数据库的名字
     */
    private static final String DATABASE_NAME = "shipperCache.db"; // 数据库名字

    /**
     * 数据库的版本号
     */
    private static final int DATABASE_VERSION = 1; // 数据库版本号

    /**
     * Shared instance created on the first createDatabase call; the open methods read it instead
     * of this.
     */
    private static CarPlateDatabaseHelper dbHelper; // 数据库管理者

    /**
     * Cached handles that stay open until closeLink nulls them, so later calls reuse one
     * connection.
     */
    private SQLiteDatabase sqWrite = null;

    private SQLiteDatabase sqRead = null;


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column 0 is ID and column 1 is CONTENT, which queryAll reads by index. UNIQUE makes
        // inserting an existing plate fail, so insert returns -1.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," + "CONTENT TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public CarPlateDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    /**
     * Only the context from the first call is kept; later calls return the same helper whatever
     * context they pass.
     */
    public static CarPlateDatabaseHelper createDatabase(Context context) {
        if (dbHelper == null) {
            dbHelper = new CarPlateDatabaseHelper(context);
        }
        return dbHelper;
    }

    public SQLiteDatabase openDbRead() {
        // Reopens if the handle was never made or was closed elsewhere.
        if (sqRead == null || !sqRead.isOpen()) {
            sqRead = dbHelper.getReadableDatabase();
        }
        return sqRead;
    }

    public SQLiteDatabase openDbWrite() {
        if (sqWrite == null || !sqWrite.isOpen()) {
            sqWrite = dbHelper.getWritableDatabase();
        }
        return sqWrite;
    }

    /**
     * 关闭数据库连接
     */
    public void closeLink() {
        if (sqRead != null && sqRead.isOpen()) {
            sqRead.close();
            // Nulling the handle makes the next open call fetch a fresh connection.
            sqRead = null;
        }

        if (sqWrite != null && sqWrite.isOpen()) {
            sqWrite.close();
            sqWrite = null;
        }
    }

    /**
     * 清空此表全部数据
     */
    public int cleanAll() {
        LogUtils.getInstance().showErrorLog("清空数据的表名：" + TABLE_NAME);
        // Uses sqWrite as it stands, so a write handle must already be open. Returns the number of
        // rows removed.
        return sqWrite.delete(TABLE_NAME, null, null);
    }

    public long insertSql(String content) {
        LogUtils.getInstance().showErrorLog("插入的表名：" + TABLE_NAME);
        // Opens or reuses the write handle, so insertSql can be called without a prior open.
        sqWrite = openDbWrite();
        ContentValues values = new ContentValues();
        values.put("CONTENT", content);
        return sqWrite.insert(TABLE_NAME, null, values);
    }

    /**
     * 查询所有本地车牌号
     */

    public List<String> queryAll() {
        LogUtils.getInstance().showErrorLog("查询的表名：" + TABLE_NAME);
        List<String> cache = new ArrayList<>();
        try {
            // Needs openDbRead first. If sqRead is null, the exception is caught and an empty list
            // is returned.
            Cursor cursor = sqRead.query(TABLE_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String content = cursor.getString(1);
                cache.add(content);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.getInstance().showErrorLog(e.getMessage());
        }
        return cache;
    }

}
