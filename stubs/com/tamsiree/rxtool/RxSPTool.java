// Stand-in for RxTool (com.tamsiree.rxtool.RxSPTool): string values kept in the SharedPreferences file "json".
package com.tamsiree.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {

    private static final String JSON = "json";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(JSON, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** The value, or "" when none is kept. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /** The value kept by putString, or "" when none is kept. */
    public static String getContent(Context context, String key) {
        return getString(context, key);
    }
}
