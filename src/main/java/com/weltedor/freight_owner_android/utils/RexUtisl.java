/*
 * Validates Chinese names, ID card numbers and licence plates. The check methods only test format
 * with regular expressions. IDCardValidate returns a message naming the first rule the number
 * breaks, checking in turn length, digits, birth date, province code and, for 18 digits, the check
 * character, with help from isNumeric, isDate and getAreaCode.
 */
package com.weltedor.freight_owner_android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 正则校验：姓名、身份证号、车牌号
 */
public class RexUtisl {

    /**
     * 是否全为汉字(少数民族姓名可含间隔号·)
     */
    public static boolean isChineseWord(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts one or more runs of characters in U+4E00 to U+9FA5 joined by single middle dots,
        // so a dot at either end or two dots in a row fails.
        return Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", str);
    }

    /**
     * 身份证号格式校验(15位或18位)
     */
    public static boolean checkIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // An 18-digit number needs a non-zero first digit, five more area digits, a year starting
        // with 18, 19 or 20, month 01 to 12, day 01 to 31, three digits and a final digit, X or x;
        // a 15-digit number has a two-digit year.
        String regex18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
        String regex15 = "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$";
        return Pattern.matches(regex18, idCard) || Pattern.matches(regex15, idCard);
    }

    /**
     * 车牌号校验(普通车牌7位，新能源车牌8位)
     */
    public static boolean checkVehicleNo(String vehicleNo) {
        if (TextUtils.isEmpty(vehicleNo)) {
            return false;
        }
        String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                + "([A-HJ-NP-Z0-9]{5}|[DF][A-HJ-NP-Z0-9]{5}|[A-HJ-NP-Z0-9]{5}[DF]|[A-HJ-NP-Z0-9]{4}[挂学警港澳])$";
        return Pattern.matches(regex, vehicleNo);
    }

    /**
     * 身份证号有效性校验：长度、出生日期、地区码、校验码
     *
     * @param IDStr 身份证号
     * @return 有效时返回"该身份证有效！"，否则返回错误信息
     */
    public static String IDCardValidate(String IDStr) throws ParseException {
        String[] valCodeArr = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        String[] wi = {"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2"};
        String ai;
        // 号码的长度 15位或18位
        if (IDStr == null || (IDStr.length() != 15 && IDStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 数字 除最后一位都为数字
        if (IDStr.length() == 18) {
            // A 15-digit number gets 19 inserted after its 6 area digits (6 + 2 + 9 = 17), so both
            // lengths go through the same 17-digit checks.
            ai = IDStr.substring(0, 17);
        } else {
            ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
        }
        if (!isNumeric(ai)) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        // 出生年月是否有效
        String strYear = ai.substring(6, 10);
        String strMonth = ai.substring(10, 12);
        String strDay = ai.substring(12, 14);
        if (!isDate(strYear + "-" + strMonth + "-" + strDay)) {
            return "身份证生日无效。";
        }
        GregorianCalendar gc = new GregorianCalendar();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date birthday = s.parse(strYear + "-" + strMonth + "-" + strDay);
        // Rejects a birth year more than 150 years before the current year, and a birthday later
        // than now.
        if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150 || (gc.getTime().getTime() - birthday.getTime()) < 0) {
            return "身份证生日不在有效范围。";
        }
        if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
            return "身份证月份无效";
        }
        if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
            return "身份证日期无效";
        }
        // 地区码是否有效
        Hashtable<String, String> h = getAreaCode();
        if (h.get(ai.substring(0, 2)) == null) {
            return "身份证地区编码错误。";
        }
        // 判断最后一位的值
        if (IDStr.length() == 18) {
            // Each of the 17 digits is multiplied by its weight in wi, and the sum mod 11 indexes
            // valCodeArr, so remainder 0 gives 1 and remainder 2 gives X. The string comparison is
            // case-sensitive, so only an uppercase X matches.
            int totalmulAiWi = 0;
            for (int i = 0; i < 17; i++) {
                totalmulAiWi = totalmulAiWi + Integer.parseInt(String.valueOf(ai.charAt(i))) * Integer.parseInt(wi[i]);
            }
            int modValue = totalmulAiWi % 11;
            String strVerifyCode = valCodeArr[modValue];
            if (!(ai + strVerifyCode).equals(IDStr)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "该身份证有效！";
    }

    /**
     * 地区编码(省级)
     */
    private static Hashtable<String, String> getAreaCode() {
        Hashtable<String, String> hashtable = new Hashtable<>();
        String[][] codes = {{"11", "北京"}, {"12", "天津"}, {"13", "河北"}, {"14", "山西"}, {"15", "内蒙古"},
                {"21", "辽宁"}, {"22", "吉林"}, {"23", "黑龙江"}, {"31", "上海"}, {"32", "江苏"}, {"33", "浙江"},
                {"34", "安徽"}, {"35", "福建"}, {"36", "江西"}, {"37", "山东"}, {"41", "河南"}, {"42", "湖北"},
                {"43", "湖南"}, {"44", "广东"}, {"45", "广西"}, {"46", "海南"}, {"50", "重庆"}, {"51", "四川"},
                {"52", "贵州"}, {"53", "云南"}, {"54", "西藏"}, {"61", "陕西"}, {"62", "甘肃"}, {"63", "青海"},
                {"64", "宁夏"}, {"65", "新疆"}, {"71", "台湾"}, {"81", "香港"}, {"82", "澳门"}, {"91", "国外"}};
        for (String[] code : codes) {
            hashtable.put(code[0], code[1]);
        }
        return hashtable;
    }

    private static boolean isNumeric(String str) {
        return Pattern.matches("[0-9]*", str);
    }

    /**
     * 是否为yyyy-MM-dd格式的有效日期(含闰年判断)
     */
    private static boolean isDate(String strDate) {
        // Years whose last two digits divide by 4 take the first branch and allow February 29;
        // other years stop February at 28, so 1996-02-29 passes and 1997-02-29 fails. Months 4, 6,
        // 9 and 11 stop at 30, and a leading zero on the month or day is optional.
        String regex = "^((\\d{2}(([02468][048])|([13579][26]))-((((0?[13578])|(1[02]))-((0?[1-9])|([1-2][0-9])|(3[01])))"
                + "|(((0?[469])|(11))-((0?[1-9])|([1-2][0-9])|(30)))|(0?2-((0?[1-9])|([1-2][0-9])))))"
                + "|(\\d{2}(([02468][1235679])|([13579][01345789]))-((((0?[13578])|(1[02]))-((0?[1-9])|([1-2][0-9])|(3[01])))"
                + "|(((0?[469])|(11))-((0?[1-9])|([1-2][0-9])|(30)))|(0?2-((0?[1-9])|(1[0-9])|(2[0-8]))))))$";
        return Pattern.matches(regex, strDate);
    }
}
