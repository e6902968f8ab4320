// Stand-in for RxTool (com.vondear.rxtool.RxSPTool): string values read from the SharedPreferences file that
// com.tamsiree.rxtool.RxSPTool writes.
package com.vondear.rxtool;

import android.content.Context;

public class RxSPTool {

    /** The value, or "" when none is kept. */
    public static String getString(Context context, String key) {
        return com.tamsiree.rxtool.RxSPTool.getString(context, key);
    }
}
