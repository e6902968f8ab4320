/*
 * Caches distinct order-number strings in a local SQLite table called orderNum. It follows the
 * same pattern as the company-name cache: one shared instance from createDatabase, and read and
 * write handles opened lazily and reused. insertSql opens the write handle itself, while queryAll
 * needs openDbRead to have run and cleanAll needs an open sqWrite. closeLink closes both handles
 * so the next open call reopens them.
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

/**
 * 订单号缓存数据库操作类
 */
public class OrderNumHelper extends SQLiteOpenHelper
{
	// 数据库名称
	private static final String DATABASE_NAME = "OrderNumCache.db";
	// 数据库的版本号
	private static final int DATABASE_VERSION = 1;
	// 数据库表格的名称
	private static final String TABLE_NAME = "orderNum";
	// 创建数据库的本类，实现单例模式
	private static OrderNumHelper dbHelper;
	// 打开数据库后返回的对象，用来完成对表的操作
	private SQLiteDatabase sqWrite = null;
	/**
	 * Stays null until openDbRead is called, and closeLink sets it back to null.
	 */
	private SQLiteDatabase sqRead = null;

	/**
	 * 使用OrderNumCache.db的构造方法
	 */
	public OrderNumHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 首次创建表格的时候使用的SQLite语句
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The UNIQUE constraint on CONTENT stops the same order number from being stored twice.
		// CONTENT is read back as column 1.
		String sn = "CREATE TABLE orderNum(ID INTEGER PRIMARY KEY AUTOINCREMENT,CONTENT TEXT UNIQUE)";
		db.execSQL(sn);
	}
	
	/**
	 * 单例模式，创建此数据库，即检查之前是否创建好了该数据库，防止重复和空数据库
	 */
	public static OrderNumHelper createDatabase(Context context)
	{
		// 如果之前没有创建过OrderNumCache.db数据库
		if (dbHelper == null)
		{// 创建一个OrderNumCache.db数据库
			// The context from the first call is the one kept for later calls.
			dbHelper = new OrderNumHelper(context);
		}
		return dbHelper;
	}
	
	/**
	 * 数据库版本升级时调用
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
	
	/**
	 * 获取可读的数据库，未打开时重新打开
	 * @return 可读的数据库
	 */
	public SQLiteDatabase openDbRead()
	{
		if (sqRead == null || !sqRead.isOpen()){
			sqRead = dbHelper.getReadableDatabase();
		}
		return sqRead;
	}
	
	/**
	 * 获取可写的数据库，未打开时重新打开
	 * @return 可写的数据库
	 */
	public SQLiteDatabase openDbWrite()
	{
		if (sqWrite == null || !sqWrite.isOpen()){
			// Uses the static dbHelper, which exists only once createDatabase has run.
			sqWrite = dbHelper.getWritableDatabase();
		}
		return sqWrite;
	}

	/**
	 * 关闭数据库读写链接
	 */
	public void closeLink()
	{
		if (sqRead != null && sqRead.isOpen())
		{
			sqRead.close();
			sqRead = null;
		}
		//防止sqRead关闭后 sqWrite没有关闭
		if (sqWrite != null && sqWrite.isOpen())
		{
			sqWrite.close();
			sqWrite = null;
		}
	}

	/**
	 * 清除表中的所有信息
	 */
	public int cleanAll()
	{
		LogUtils.getInstance().showErrorLog("清空数据的表名：" + TABLE_NAME);
		// Removes all rows and returns how many were deleted. sqWrite must already be open.
		return sqWrite.delete(TABLE_NAME, null, null);
	}

	/**
	 * 插入数据
	 * @return 插入行的ID，-1则为插入失败
	 */
	public long insertSql(String content)
	{
		LogUtils.getInstance().showErrorLog("插入的表名：" + TABLE_NAME);
		openDbWrite();
		ContentValues cv = new ContentValues();
		cv.put("CONTENT", content);
		// Gives -1 when the insert fails, for example on a repeated order number, and the new row
		// ID otherwise.
		return sqWrite.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * 查询所有数据
	 * @return 查询到的数据，查询到0条件则长度为:0
	 */
	public List<String> queryAll()
	{
		LogUtils.getInstance().showErrorLog("查询的表名：" + TABLE_NAME);
		List<String> data = new ArrayList<>();
		//columns参数为空即查询所有的字段
		Cursor cursor = null;
		try
		{
			cursor = sqRead.query(TABLE_NAME, null,
					null, null, null,
					null, null);
			while (cursor.moveToNext())
			{
				// Index 1 is the CONTENT column, since the query selects all columns and ID comes
				// first.
				data.add(cursor.getString(1));
			}
		} catch (Exception e)
		{
			// Errors are logged and not rethrown, so a failed query yields whatever was read
			// before the failure, possibly an empty list.
			LogUtils.getInstance().showErrorLog(e.getMessage());
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return data;
	}
}
