/*
 * Unrelated small helpers for resources and display strings: resolving colors and drawables,
 * blanking placeholder region names, trimming trailing commas, masking phone numbers and names,
 * and building a one-line debug label.
 */
package com.weltedor.tools.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.weltedor.freight_owner_android.utils.DpToPx;

/**
 * 其他工具类
 */
public final class OtherUtils {

    private OtherUtils() {
    }

    /**
     * 颜色资源转颜色值
     */
    @ColorInt
    public static int formatColorRes(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 图片资源转 Drawable，并设置好边界以便 setCompoundDrawables 使用
     */
    public static Drawable formatDrawable(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's bounds, so without this call it would
            // have zero size; the minimum width and height are used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * 城市名称格式化：直辖市等"市辖区"类名称不展示，null 返回 ""
     */
    public static String formatCity(String city) {
        // The blank check comes first, so null and "null" give "" too; any name not listed here is
        // returned unchanged.
        if (DataUtils.isNullString(city) || "市辖区".equals(city) || "县".equals(city)
                || "省直辖县级行政区划".equals(city) || "自治区直辖县级行政区划".equals(city)) {
            return "";
        }
        return city;
    }

    /**
     * 去掉末尾的逗号（含中文逗号），null 返回 ""
     */
    public static String removeTrailingComma(String str) {
        if (str == null) {
            return "";
        }
        String result = str.trim();
        // Loops so several trailing commas are removed, e.g. "a,b,，" becomes "a,b"; a space
        // between commas stops the loop, since only the ends were trimmed.
        while (result.endsWith(",") || result.endsWith("，")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 手机号脱敏：13812345678 -> 138****5678
     */
    public static String replacePhoneX(String phone) {
        // Null and inputs shorter than 11 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters, so a 12-character input has its middle 5 replaced by four
        // stars.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 姓名脱敏：只留姓，其余用 * 代替（实现见旧版 utils.DpToPx）
     */
    public static String replaceNameX(String name) {
        // Delegates without any checks, so null handling is left to DpToPx.replaceNameX.
        return DpToPx.replaceNameX(name);
    }

    /**
     * 调试信息：构建类型、版本号、版本名、构建时间
     */
    public static String showDebugInfo(String buildType, int versionCode, String versionName, String buildTime) {
        // Example: ("debug", 12, "1.2.0", "b") gives "debug v1.2.0(12) b".
        return buildType + " v" + versionName + "(" + versionCode + ") " + buildTime;
    }
}
