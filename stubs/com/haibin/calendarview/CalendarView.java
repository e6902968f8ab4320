// Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a month grid (weeks from Sunday) in which taps
// select a range: the first tap starts it, the second ends it, a third starts a new one; days outside setRange are
// reported as out of range. Selected days are marked selected and coloured.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_BG = 0xFFEE9200;

    private final TextView[] mDayViews = new TextView[42];
    private final Calendar mToday;
    private Calendar mMin = new Calendar(1971, 1, 1);
    private Calendar mMax = new Calendar(2055, 12, 31);
    /**
     * Only scrollToCurrent changes the month shown in this stub; the library also pages between
     * months by swipe and by scrollToNext and scrollToPre.
     */
    private int mShownYear;
    private int mShownMonth;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarRangeSelectListener mRangeSelectListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mShownYear = mToday.getYear();
        mShownMonth = mToday.getMonth();
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            header.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView day = cell("");
                final int index = row * 7 + column;
                day.setOnClickListener(v -> onDayClick(index));
                mDayViews[index] = day;
                line.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
        showMonth();
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth,
                         int maxYearDay) {
        mMin = new Calendar(minYear, minYearMonth, minYearDay);
        mMax = new Calendar(maxYear, maxYearMonth, maxYearDay);
        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeSelectListener = listener;
    }

    /** Shows the month of today. */
    public void scrollToCurrent() {
        boolean changed = mShownYear != mToday.getYear() || mShownMonth != mToday.getMonth();
        mShownYear = mToday.getYear();
        mShownMonth = mToday.getMonth();
        showMonth();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mShownYear, mShownMonth);
        }
    }

    private int firstCellOffset() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar dayAt(int index) {
        int day = index - firstCellOffset() + 1;
        // Cells outside the shown month stay blank here; by default the library fills them with
        // the adjacent months' days.
        return day >= 1 && day <= daysInMonth() ? new Calendar(mShownYear, mShownMonth, day) : null;
    }

    private void showMonth() {
        for (int i = 0; i < mDayViews.length; i++) {
            Calendar day = dayAt(i);
            TextView view = mDayViews[i];
            view.setText(day == null ? "" : String.valueOf(day.getDay()));
            boolean inRange = day != null && day.compareTo(mMin) >= 0 && day.compareTo(mMax) <= 0;
            boolean selected = day != null && isSelected(day);
            view.setSelected(selected);
            view.setBackgroundColor(selected ? SELECTED_BG : Color.TRANSPARENT);
            view.setTextColor(selected ? Color.WHITE : inRange ? 0xFF333333 : 0xFFCCCCCC);
        }
    }

    private boolean isSelected(Calendar day) {
        if (mRangeStart == null) {
            return false;
        }
        if (mRangeEnd == null) {
            return day.equals(mRangeStart);
        }
        Calendar low = mRangeStart.compareTo(mRangeEnd) <= 0 ? mRangeStart : mRangeEnd;
        Calendar high = low == mRangeStart ? mRangeEnd : mRangeStart;
        return day.compareTo(low) >= 0 && day.compareTo(high) <= 0;
    }

    private void onDayClick(int index) {
        Calendar day = dayAt(index);
        if (day == null) {
            return;
        }
        // onSelectOutOfRange is never called by this stub, which has no minimum or maximum range
        // length, unlike the library's setSelectRange.
        if (day.compareTo(mMin) < 0 || day.compareTo(mMax) > 0) {
            if (mRangeSelectListener != null) {
                mRangeSelectListener.onCalendarSelectOutOfRange(day);
            }
            return;
        }
        // An end earlier than the start is kept here, and isSelected reorders the pair; the
        // library instead starts a new range on a tap at or before the start.
        boolean isEnd = mRangeStart != null && mRangeEnd == null;
        if (isEnd) {
            mRangeEnd = day;
        } else {
            mRangeStart = day;
            mRangeEnd = null;
        }
        showMonth();
        if (mRangeSelectListener != null) {
            mRangeSelectListener.onCalendarRangeSelect(day, isEnd);
        }
    }
}
