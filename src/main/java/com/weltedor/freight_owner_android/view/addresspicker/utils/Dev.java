package com.weltedor.freight_owner_android.view.addresspicker.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class Dev {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
