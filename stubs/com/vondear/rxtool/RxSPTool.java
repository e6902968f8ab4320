// Stand-in for RxTool (com.vondear.rxtool.RxSPTool): string values read from the SharedPreferences file "json" (the
// same file com.tamsiree.rxtool.RxSPTool writes).
package com.vondear.rxtool;

import android.content.Context;

public class RxSPTool {

    private static final String JSON = "json";

    /** The value, or "" when none is kept. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(JSON, Context.MODE_PRIVATE).getString(key, "");
    }
}
