/*
 * Creates and opens the local SQLite file mes.db, which holds one table of stored messages;
 * SQLiteOpenHelper calls onCreate when the file has no schema yet.
 */
package com.weltedor.freight_owner_android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    public DatabaseHelper(Context context) {
        super(context, "mes.db", null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column except id is varchar, so numbers are stored as text and readers parse them
        // back; nothing keeps serviceMessageId unique.
        String s="create table mes(id integer primary key autoincrement,serviceMessageId varchar(20),serviceMessageName " +
                "varchar(20),serviceMessageContent varchar(100),serviceMessageType varchar(20),serviceMessageDate " +
                "varchar(20),readStatus varchar(20),userId varchar(20),userType varchar(20),startTime varchar(20)" +
                ",messageType varchar(20))";
        sqLiteDatabase.execSQL(s);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
