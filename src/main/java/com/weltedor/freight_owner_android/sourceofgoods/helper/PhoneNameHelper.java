/*
 * Keeps a local SQLite table of unique text entries in its own database file, with one shared
 * helper that callers get from createDatabase. openDbRead and openDbWrite each cache a connection,
 * and cleanAll and queryAll use those cached fields directly. A caller therefore gets the
 * instance, opens both connections, then inserts, lists or clears rows, and may call closeLink to
 * drop the connections. The UNIQUE column makes a repeated insert fail with -1 instead of adding a
 * second row.
 */
package com.weltedor.freight_owner_android.sourceofgoods.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltedor.tools.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneNameHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME        = "PhoneNameCache.db";
    private static final String TABLE_NAME            = "phoneName";
    private static final int      DATABASE_VERSION = 1;

    /**
     * Set only by createDatabase; both open methods go through this instance, so createDatabase
     * must have run before either is called.
     */
    private static PhoneNameHelper dbHelper        = null;

    private SQLiteDatabase sqWrite = null;
    private SQLiteDatabase sqRead  = null;

    public PhoneNameHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CONTENT is the second column, which is why queryAll reads index 1; UNIQUE keeps one row
        // per distinct text.
        String sql = "CREATE TABLE " + TABLE_NAME +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "CONTENT TEXT UNIQUE)";
        db.execSQL(sql);
    }

    public static PhoneNameHelper createDatabase(Context context) {
        if (dbHelper == null) {
            dbHelper = new PhoneNameHelper(context);
        }
        // Later calls return the first instance and ignore the context they pass.
        return dbHelper;
    }

    public SQLiteDatabase openDbRead() {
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

    public void closeLink() {
        if (sqRead != null && sqRead.isOpen()) {
            sqRead.close();
            // Clearing the field makes the next openDbRead fetch a fresh connection.
            sqRead = null;
        }
        if (sqWrite != null && sqWrite.isOpen()) {
            sqWrite.close();
            sqWrite = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //清空列表
    public int cleanAll(){
        LogUtils.getInstance().showErrorLog("清空数据的表名："+TABLE_NAME);
        // Uses the cached write connection without opening it, so openDbWrite must have been
        // called first; a null where clause deletes every row, and the returned count is the
        // number removed.
        int i=sqWrite.delete(TABLE_NAME,null,null);
        return i;
    }

    //数据插入
    public long insertSql(String date){
        LogUtils.getInstance().showErrorLog("插入的表名："+TABLE_NAME);
        sqWrite =openDbWrite();
        ContentValues contentValues=new ContentValues();
        contentValues.put("CONTENT",date);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, which includes inserting
        // a text already stored, for example a second "AB1".
        long l = sqWrite.insert(TABLE_NAME,null,contentValues);
        return l;
    }

    //数据查询所有
    public List<String> queryAll(){
        LogUtils.getInstance().showErrorLog("查询的表名："+TABLE_NAME);
        List<String> mData = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads through the cached read connection, so openDbRead must have run first; any
            // failure is logged and the rows gathered so far, possibly none, are returned.
            cursor = sqRead.query(TABLE_NAME,null,null,null,null,null,null);
            while(cursor.moveToNext()){
                String content = cursor.getString(1);
                mData.add(content);
            }
        }catch (Exception e){
            LogUtils.getInstance().showErrorLog(e.getMessage());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mData;
    }
}
