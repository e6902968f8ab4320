// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.utils.Utils): dp to pixel by the display density.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {

    private static DisplayMetrics mMetrics;

    public static void init(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        // Before init, the library returns dp unchanged; this stub scales anyway.
        DisplayMetrics metrics = mMetrics != null ? mMetrics : Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
