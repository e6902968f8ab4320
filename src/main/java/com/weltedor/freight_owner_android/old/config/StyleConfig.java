/*
 * Defines integer codes for title bar style, back button style and button area. Each group is tied
 * to a source-retained @IntDef annotation, so lint can flag values outside the group, but nothing
 * is checked at runtime.
 */
package com.weltedor.freight_owner_android.old.config;

import android.graphics.Color;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StyleConfig {

    @IntDef({TITLE_BAR_STYLE, TITLE_BAR_LIGHT_COLOR_STYLE, TITLE_BAR_DARK_COLOR_STYLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface TitleBarStyle {

    }

    /**
     * TITLE_BAR_STYLE and TITLE_BAR_LIGHT_COLOR_STYLE hold the same value, so any comparison
     * treats them as one style.
     */
    int TITLE_BAR_STYLE = 1011;
    int TITLE_BAR_LIGHT_COLOR_STYLE = 1011;
    int TITLE_BAR_DARK_COLOR_STYLE = 1012;

    /**
     * Parsed once, when the interface's constants are initialised.
     */
    int TITLE_BAR_BG_COLOR = Color.parseColor("#EE9200");

    @IntDef({HIDE_BACK, SHOW_BACK_WITH_TEXT, SHOW_BACK})
    @Retention(RetentionPolicy.SOURCE)
    @interface BackStyle {

    }

    int HIDE_BACK = 1021;
    /**
     * Equal to SHOW_BACK and not listed in BackStyle.
     */
    int BACK_PRESS_STATUS = 1022;
    int SHOW_BACK = 1022;
    int SHOW_BACK_WITH_TEXT = 1023;

    /**
     * TitleBar按钮个数
     */
    int TITLE_BAR_BUTTON_NUMBER = 2;

    @IntDef({LEFT_BUTTON_AREA, RIGHT_BUTTON_AREA})
    @Retention(RetentionPolicy.SOURCE)
    @interface TitleBarButtonArea {

    }

    int LEFT_BUTTON_AREA = 1051;
    int RIGHT_BUTTON_AREA = 1052;


}
