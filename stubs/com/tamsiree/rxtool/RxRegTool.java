// Stand-in for RxTool (com.tamsiree.rxtool.RxRegTool): the simple mobile number check (1 and ten more digits).
package com.tamsiree.rxtool;

import java.util.regex.Pattern;

public class RxRegTool {

    public static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";

    public static boolean isMobileSimple(CharSequence string) {
        return string != null && string.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, string);
    }
}
