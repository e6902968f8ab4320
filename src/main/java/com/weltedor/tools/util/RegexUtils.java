/*
 * Input validators for mobile numbers, Chinese names, bank-card numbers and 18-digit ID numbers.
 * The first three share isMatch, which rejects null and empty input before running a whole-string
 * regex. The ID check instead returns a reason string and stops at the first rule that fails, with
 * "" meaning valid.
 */
package com.weltedor.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public final class RegexUtils {

    /**
     * 简单手机号：1 开头的 11 位数字
     */
    public static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    /**
     * 姓名：2-15 位汉字，可含间隔号"·"
     */
    public static final String REGEX_NAME = "^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$";

    /**
     * 银行卡号：12-19 位数字
     */
    public static final String REGEX_BANK_CARD = "^\\d{12,19}$";

    /**
     * Weights for the first 17 characters in the check-digit sum; weight i multiplies digit i.
     */
    private static final int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum modulo 11 to give the expected 18th character.
     */
    private static final char[] ID_CARD_CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtils() {
    }

    public static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on every call and requires the whole input to match.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isName(CharSequence input) {
        // The regex sets no length bounds, so 2 to 15 characters is checked separately; a single
        // character fails, and the middle dot counts toward the length.
        return isMatch(REGEX_NAME, input) && input.length() >= 2 && input.length() <= 15;
    }

    public static boolean isBankCard(CharSequence input) {
        return isMatch(REGEX_BANK_CARD, input);
    }

    /**
     * 详细校验 18 位身份证号
     *
     * @return 校验通过返回空字符串，否则返回错误原因
     */
    public static String detailedCheckIdCard(String idCard) {
        if (idCard == null || idCard.trim().length() == 0) {
            return "请输入身份证号码";
        }
        // Upper-casing lets a lowercase x check character pass.
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (card.length() != 18) {
            return "身份证号码长度应为18位";
        }
        if (!Pattern.matches("^\\d{17}[\\dX]$", card)) {
            return "身份证号码除最后一位外都应为数字";
        }
        // The first two digits are read as one number and must lie between 11 and 91 inclusive.
        int province = Integer.parseInt(card.substring(0, 2));
        if (province < 11 || province > 91) {
            return "身份证号码地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them into March; the
        // check below also rejects birth dates after the current time.
        format.setLenient(false);
        try {
            if (format.parse(card.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex above guarantees the first 17 characters are digits, so c - '0' is always
            // 0 to 9.
            sum += (card.charAt(i) - '0') * ID_CARD_WEIGHT[i];
        }
        // Example: a sum of 189 gives 189 % 11 = 2, so the last character must be X.
        if (ID_CARD_CHECK_CODE[sum % 11] != card.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return "";
    }
}
