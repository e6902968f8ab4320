/*
 * Holds one mutable static flag, initialised to true, readable anywhere.
 */
package com.weltedor.freight_owner_android.view.addresspicker.utils;

public class GlobalParams {

    /**
     * 是否打印调试
     */
    public static boolean isDebug = true;
}
