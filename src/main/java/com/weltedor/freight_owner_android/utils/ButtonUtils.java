/*
 * Blocks repeated clicks by keeping the time and button id of the last accepted click in static
 * fields shared by every button.
 */
package com.weltedor.freight_owner_android.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 判断两次点击的间隔，同一个按钮1秒内再次点击视为连续点击
     *
     * @param buttonId 按钮id
     * @return true 为连续点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a second click on the same id within 1000 ms is blocked; a different id, or a clock
        // that went backwards (negative timeD), is accepted and becomes the new reference, while a
        // blocked click leaves lastClickTime unchanged.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD >= 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
