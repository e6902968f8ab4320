/*
 * Converts dp to pixels by delegating to DpToPx.dip2px, so both give the same result.
 */
package com.weltedor.freight_owner_android.view.addresspicker.utils;

import android.content.Context;

import com.weltedor.freight_owner_android.utils.DpToPx;

/**
 * 尺寸转换
 */
public class Dev {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        return DpToPx.dip2px(context, dp);
    }
}
