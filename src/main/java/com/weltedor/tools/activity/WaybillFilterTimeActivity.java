/*
 * Lets the user pick one of four date types from a radio group and a date range on a calendar,
 * then returns both to the caller. start() opens it for a result with a callback.
 * initCalendarView() wires the calendar so range picks keep mStartCalendar and mEndCalendar
 * updated. The title-bar complete button is handled in onClick(), which formats those dates as
 * yyyy-MM-dd strings and hands them back under the three public keys. A start date must be picked
 * before a result is returned.
 */
package com.weltedor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * desc   : 运单筛选-时间界面
 */
public class WaybillFilterTimeActivity extends NormalActivity {

    /**
     * Public so the caller can read the returned extras with the same keys.
     */
    public static final String KEY_DATE_TYPE = "dateType";
    public static final String KEY_BEGIN_TIME = "beginTime";
    public static final String KEY_END_TIME = "endTime";

    public static void start(BaseActivity activity, BaseActivity.OnActivityCallback callback) {
        activity.startActivityForResult(new Intent(activity, WaybillFilterTimeActivity.class), callback);
    }

    private RadioGroup mRgFilterTime;

    private CalendarView mCvCalendarView;
    private TextView mTvYearMonth;

    private ShapeTextView mTvComplete;

    /**
     * mStartCalendar is null until the first pick. mEndCalendar is null while only a start is
     * chosen. The range callback keeps start not later than end.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_waybill_filter_time;
    }

    @Override
    protected void initView() {
        setPageTitle("选择时间类型");

        mRgFilterTime = findViewById(R.id.rg_filter_time);

        mTvYearMonth = findViewById(R.id.tv_year_month);
        mCvCalendarView = findViewById(R.id.cv_calendar_view);
        initCalendarView();
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout buttonLayout) {
        int padding = WindowUtils.dp2px(getContext(), 15.0F);
        // This activity is passed as the click listener, so taps arrive in onClick() and are
        // matched by identity against mTvComplete.
        mTvComplete = createTextButton(padding, padding, this);
        mTvComplete.setText("完成");
        mTvComplete.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        addButton(buttonLayout, mTvComplete, -2, true);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

    }

    private void initCalendarView() {
        // Header label for the visible month; the month-change listener below keeps it in step
        // when the user pages.
        mTvYearMonth.setText(mCvCalendarView.getCurYear() + "年 " + mCvCalendarView.getCurMonth() + "月");
        // Selectable days run from 2000-01-01 up to today, so future dates cannot be picked.
        mCvCalendarView.setRange(2000, 1, 1, mCvCalendarView.getCurYear(), mCvCalendarView.getCurMonth(), mCvCalendarView.getCurDay());
        // Deferred with post() so the scroll runs after the current layout pass.
        mCvCalendarView.post(() -> mCvCalendarView.scrollToCurrent());
        mCvCalendarView.setOnMonthChangeListener((year, month) -> mTvYearMonth.setText(year + "年 " + month + "月"));
        mCvCalendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            // Picks outside the allowed range are ignored; both out-of-range callbacks do nothing.
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                // A first tap (isEnd false) starts a new range and clears the old end. A second
                // tap closes it, and if it lies before the start the two are swapped. For example,
                // start on the 10th and then tap the 5th: the start becomes the 5th and the end
                // the 10th.
                if (isEnd) {
                    if (mStartCalendar.compareTo(calendar) > 0) {
                        mEndCalendar = mStartCalendar;
                        mStartCalendar = calendar;
                    } else {
                        mEndCalendar = calendar;
                    }
                } else {
                    mStartCalendar = calendar;
                    mEndCalendar = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvComplete) {
            int selectedRadioButtonId = mRgFilterTime.getCheckedRadioButtonId();
            // Item one maps to 0, two to 1, three to 2. Any other id, including -1 when nothing is
            // checked, maps to 3.
            int dateType = selectedRadioButtonId == R.id.rb_filter_time_item_one ? 0 : selectedRadioButtonId == R.id.rb_filter_time_item_two ? 1 : selectedRadioButtonId == R.id.rb_filter_time_item_three ? 2 : 3;
            String beginTime;
            String endTime;

            // No result is returned until a start date exists; the page stays open after the
            // toast.
            if (mStartCalendar == null) {
                ToastUtils.show(1, "请选择日期");
                return;
            }
            // Only the local calendar day is kept; the time of day is dropped by the pattern.
            beginTime = TimeUtils.milliseconds2String(mStartCalendar.getTimeInMillis(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd"));
            if (mEndCalendar != null) {
                endTime = TimeUtils.milliseconds2String(mEndCalendar.getTimeInMillis(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd"));
            } else {
                // A single picked day yields the same string for begin and end.
                endTime = beginTime;
            }

            Intent intent = new Intent();
            intent.putExtra(KEY_DATE_TYPE, dateType);
            intent.putExtra(KEY_BEGIN_TIME, beginTime);
            intent.putExtra(KEY_END_TIME, endTime);
            setActivityResult(intent);
        }
    }

}
