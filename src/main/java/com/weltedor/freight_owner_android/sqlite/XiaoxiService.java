/*
 * Stores and queries message rows in the mes table through DatabaseHelper. Every query is scoped
 * by userId, userType and messageType, so several users and message kinds share one table, and
 * serviceMessageId picks out one message within a scope. The startTime column is a per-scope
 * value: updateTime writes it to each row in the scope and searchTime reads it back.
 */
package com.weltedor.freight_owner_android.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.weltedor.freight_owner_android.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class XiaoxiService {
    private DatabaseHelper dbHelper;

    public XiaoxiService(Context context) {
        dbHelper =new DatabaseHelper(context);
    }
    /**
     * Returns the startTime of the first matching row, or an empty string when no row matches.
     * There is no ORDER BY, so SQLite picks that row.
     */
    public String searchTime(String userId,String userType, String messageType) {
        Cursor cursor =dbHelper.getReadableDatabase().rawQuery("select startTime from mes where userId=? and userType=? and messageType=?",
                new String[]{userId, userType, messageType});
        String time="";
        if(cursor.moveToFirst()){
            time= cursor.getString(cursor.getColumnIndex("startTime"));
        }
        cursor.close();
        return time;
    }

    public boolean searchMes(String serviceMessageId,String userId,String userType, String messageType) {
        Cursor cursor =dbHelper.getReadableDatabase().rawQuery("select * from mes where serviceMessageId=? and userId=? and userType=? and " +
                "messageType=?",new String[]{serviceMessageId,userId, userType,messageType});
        if(cursor.moveToFirst()){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Sorts by readStatus as text, ascending, so rows set to '1' by read come after rows with a
     * lower value such as '0'. Within each status, rows sort by serviceMessageDate as text, newest
     * first.
     */
    public List<MessageBean.ResultBean.DateBean> searchXitong(String userId,String userType, String messageType) {
        List<MessageBean.ResultBean.DateBean> mList=new ArrayList<>();
        Cursor cursor =dbHelper.getReadableDatabase().rawQuery("select * from mes where userId=? and userType=? and messageType=? order by " +
                        "readStatus,serviceMessageDate desc",
                new String[]{userId, userType, messageType});
        // On an empty result, moveToFirst leaves the cursor past the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            String serviceMessageId= cursor.getString(cursor.getColumnIndex("serviceMessageId"));
            String serviceMessageName= cursor.getString(cursor.getColumnIndex("serviceMessageName"));
            String serviceMessageContent= cursor.getString(cursor.getColumnIndex("serviceMessageContent"));
            String serviceMessageType= cursor.getString(cursor.getColumnIndex("serviceMessageType"));
            String serviceMessageDate= cursor.getString(cursor.getColumnIndex("serviceMessageDate"));
            String readStatus= cursor.getString(cursor.getColumnIndex("readStatus"));
            MessageBean.ResultBean.DateBean dateBean=new MessageBean.ResultBean.DateBean();
            // Integer.parseInt needs the stored text to be a decimal integer, e.g. '42' gives 42;
            // null or non-numeric text throws NumberFormatException.
            dateBean.setServiceMessageId(Integer.parseInt(serviceMessageId));
            dateBean.setServiceMessageName(serviceMessageName);
            dateBean.setServiceMessageContent(serviceMessageContent);
            dateBean.setServiceMessageType(Integer.parseInt(serviceMessageType));
            dateBean.setSendTime(serviceMessageDate);
            dateBean.setReadStatus(Integer.parseInt(readStatus));
            mList.add(dateBean);
            cursor.moveToNext();
        }
        cursor.close();
        return mList;
    }

    /**
     * Changes startTime on every row in the scope, not just one message; if no rows match, nothing
     * changes.
     */
    public void updateTime(String time,String userId,String userType, String messageType) {
        dbHelper.getReadableDatabase().execSQL("update mes set startTime=? where userId=? and userType=? and messageType=?",
                new Object[]{time,userId,userType,messageType});
    }

    public void read(String serviceMessageId,String userId, String userType, String messageType) {
        dbHelper.getReadableDatabase().execSQL("update mes set " +
                        "readStatus='1' where serviceMessageId=? and userId=? and userType=? and messageType=?",
                new Object[]{serviceMessageId,userId,userType,messageType});
    }

    /**
     * Returns true when at least one row in the scope has exactly the given readStatus text, e.g.
     * '1' after read; it does not check any single message.
     */
    public boolean isRead(String readStatus,String messageType, String userId,String userType) {
        Cursor cursor =dbHelper.getReadableDatabase().rawQuery("select * from mes where readStatus=? and messageType=? and userId=? and " +
                        "userType=?",
                new String[]{readStatus, messageType, userId,userType});
        if(cursor.moveToFirst()){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Inserts without checking for an existing row, so inserting the same serviceMessageId twice
     * in one scope adds a duplicate; searchMes can detect that beforehand.
     */
    public void addXiaoxi(Mes mes) {
        dbHelper.getReadableDatabase().execSQL("insert into mes(serviceMessageId,serviceMessageName,serviceMessageContent,serviceMessageType," +
                        "serviceMessageDate," +
                        "readStatus,userId,userType,startTime,messageType) values(?,?,?,?,?,?,?,?,?,?)"
                ,new Object[]{mes.getServiceMessageId(), mes.getServiceMessageName(), mes.getServiceMessageContent(), mes
                .getServiceMessageType(),
                        mes.getServiceMessageDate(), mes.getReadStatus(), mes.getUserId(), mes.getUserType(), mes.getStartTime(), mes
                        .getMessageType()});
    }

    /**
     * Deletes every row matching all four values, so any duplicates of one message are removed
     * together.
     */
    public void deleteMes(String serviceMessageId,String userId, String userType, String messageType) {
        dbHelper.getReadableDatabase().execSQL("delete from mes where serviceMessageId=? and userId=? and userType=? and messageType=?",new Object[]{serviceMessageId,userId,userType,messageType});
    }


}
