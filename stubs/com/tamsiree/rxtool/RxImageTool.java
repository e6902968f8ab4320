// Stand-in for RxTool (com.tamsiree.rxtool.RxImageTool): dp to px by the display density.
package com.tamsiree.rxtool;

import android.content.res.Resources;

public class RxImageTool {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
