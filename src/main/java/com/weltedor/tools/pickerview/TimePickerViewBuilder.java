/*
 * Maps one of five integer type codes to the six-flag column mask of the picker library's time
 * builder and applies it at construction. Callers therefore choose the visible columns by code
 * instead of building flag arrays themselves.
 */
package com.weltedor.tools.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

/**
 * 时间选择器构建器（统一样式），按类型决定显示的年月日时分秒列，build() 得到 {@link TimePickerView}
 */
public class TimePickerViewBuilder extends TimePickerView.Builder {

    /**
     * 年
     */
    public static final int TYPE_YEAR = 1001;

    /**
     * 年月日时分
     */
    public static final int TYPE_ALL = 1002;

    /**
     * 年月
     */
    public static final int TYPE_YEAR_MONTH = 1003;

    /**
     * 时分
     */
    public static final int TYPE_HOURS_MINS = 1004;

    /**
     * 年月日
     */
    public static final int TYPE_YEAR_MONTH_DAY = 1005;

    public TimePickerViewBuilder(Context context, int type, TimePickerView.OnTimeSelectListener listener) {
        super(context, listener);
        // The mask is set before the caller gets the builder back, so every instance starts with
        // the column layout of its type code.
        setType(createType(type));
    }

    /**
     * 类型对应的年、月、日、时、分、秒显示状态
     */
    private static boolean[] createType(int type) {
        // Each array is ordered year, month, day, hour, minute, second, and no code here ever
        // turns on the seconds column.
        switch (type) {
            case TYPE_YEAR:
                return new boolean[]{true, false, false, false, false, false};
            case TYPE_ALL:
                return new boolean[]{true, true, true, true, true, false};
            case TYPE_YEAR_MONTH:
                return new boolean[]{true, true, false, false, false, false};
            case TYPE_HOURS_MINS:
                return new boolean[]{false, false, false, true, true, false};
            case TYPE_YEAR_MONTH_DAY:
            // Unknown codes fall through to the year-month-day mask, so passing 0, for example,
            // shows three date columns.
            default:
                return new boolean[]{true, true, true, false, false, false};
        }
    }
}
