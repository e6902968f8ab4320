/*
 * Date helpers that shift a date by a number of days and render it either as a zero-padded
 * yyyy-MM-dd string or as a Chinese year-month-day string with a weekday. The string-date overload
 * parses yyyy-MM-dd, adds the days on a Calendar, then passes the result to getDate for the
 * Chinese rendering.
 */
package com.weltedor.freight_owner_android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 截取日期并转化成周几
     *
     * @param date 日期
     * @return 周几
     */
    public static String getDate(Date date) {
        //日期转字符串
        String time = date.toString();
        String qian;//周几
        String houyear;//年份
        String dates;//日期
        String month;//月份
        //获取周几
        qian = time.substring(0, 10).split(" ")[0];
        // Date.toString always has the form "EEE MMM dd HH:mm:ss zzz yyyy" with English
        // abbreviations, so its first ten characters split on spaces give the weekday, month and
        // two-digit day, in that order.
        month = time.substring(0, 10).split(" ")[1];
        dates = time.substring(0, 10).split(" ")[2];
        // The last four characters are the year; this only holds for four-digit years.
        houyear = time.substring(time.length() - 4, time.length());
        // An unmatched value falls to default and keeps its English abbreviation.
        switch (qian) {//判断当前周几
            case "Mon":
                qian = "周一";
                break;
            case "Tue":
                qian = "周二";
                break;
            case "Wed":
                qian = "周三";
                break;
            case "Thu":
                qian = "周四";
                break;
            case "Fri":
                qian = "周五";
                break;
            case "Sat":
                qian = "周六";
                break;
            case "Sun":
                qian = "周日";
                break;
            default:
                break;
        }
        switch (month) {
            case "Jan":
                month = "1";
                break;
            case "Feb":
                month = "2";
                break;
            case "Mar":
                month = "3";
                break;
            case "Apr":
                month = "4";
                break;
            case "May":
                month = "5";
                break;
            case "Jun":
                month = "6";
                break;
            case "Jul":
                month = "7";
                break;
            case "Aug":
                month = "8";
                break;
            case "Sep":
                month = "9";
                break;
            case "Oct":
                month = "10";
                break;
            case "Nov":
                month = "11";
                break;
            case "Dec":
                month = "12";
                break;
            default:
                break;
        }
        // The month is unpadded while the day keeps its leading zero from toString, so the day
        // field is always two digits, followed by a colon and the weekday.
        time = houyear + "年" + month + "月" + dates + "日" + ":" + qian;//拼接
        return time;//返回
    }

    /**
     * 获取从今天起偏移若干天的日期，格式 yyyy-MM-dd
     */
    public static String disposeDate(int dateday) {
        Calendar calendar = Calendar.getInstance();
        // A negative argument moves backward; adding to DAY_OF_YEAR carries over into the month
        // and year as needed.
        calendar.add(Calendar.DAY_OF_YEAR, dateday);

        int year = calendar.get(Calendar.YEAR);//获取年
        // Calendar months are zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;//获取月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //获取日


        //如果月份为一位数：0+月份
        //如果日为一位数：0+日
        return year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);

    }

    /**
     * 获取给定日期（yyyy-MM-dd）偏移若干天后的日期和周几
     */
    public static String disposeDate(String date, int days) {
        String dateReturn = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date datetime = null;
        try {       //将string转成标准时间
            // The input must be yyyy-MM-dd; on a parse failure the stack trace is printed and
            // datetime stays null.
            datetime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();//初始化日期类对象
        calendar.setTime(datetime);//设置要计算的日期
        calendar.add(Calendar.DATE, days);//在已知日期上加days天
        // Unlike the int overload, the result uses getDate's Chinese format with the weekday, not
        // yyyy-MM-dd.
        dateReturn = getDate(calendar.getTime());//返回日期
        return dateReturn;
    }

}
