/*
 * String helpers built around one emptiness rule, isNullString, which the other methods here and
 * the other utilities use to treat null, blank and the literal "null" alike.
 */
package com.weltedor.tools.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据工具类
 */
public final class DataUtils {

    private DataUtils() {
    }

    /**
     * 判断字符串是否为空：null、去掉首尾空白后为空、或内容为 "null"
     */
    public static boolean isNullString(CharSequence str) {
        if (str == null) {
            return true;
        }
        String value = str.toString().trim();
        // The comparison ignores case, so "NULL" or " Null " also count as empty.
        return value.length() == 0 || "null".equalsIgnoreCase(value);
    }

    /**
     * 过滤换行符，空字符串返回 ""
     */
    public static String filterFeed(String str) {
        if (isNullString(str)) {
            return "";
        }
        return str.replace("\r\n", "").replace("\n", "").replace("\r", "");
    }

    /**
     * 银行卡号尾号（后4位），例如 6222020200112233 返回 2233；不足4位时原样返回，空时返回 ""
     */
    public static String formatCardEnd4(String cardNumber) {
        if (isNullString(cardNumber)) {
            return "";
        }
        String card = cardNumber.trim();
        // Example: " 123456 " trims to "123456" and yields "3456"; "12" is returned as is.
        return card.length() <= 4 ? card : card.substring(card.length() - 4);
    }

    /**
     * 逗号分隔的图片地址拆成列表，去掉空项
     */
    public static List<String> splitPicList(String pics) {
        List<String> list = new ArrayList<>();
        if (!isNullString(pics)) {
            for (String pic : pics.split(",")) {
                // Example: "a.jpg, ,null" keeps only "a.jpg", because blank pieces and the text
                // "null" are dropped; empty input gives an empty, non-null list.
                if (!isNullString(pic.trim())) {
                    list.add(pic.trim());
                }
            }
        }
        return list;
    }
}
