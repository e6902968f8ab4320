// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): wheels for the year, month, day, hour,
// minute and second the type shows, kept inside the date range; submit hands the chosen date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.options);
        this.timeSelectListener = builder.timeSelectListener;
        this.type = builder.type;
        this.labels = builder.labels;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        selected.set(Calendar.MILLISECOND, 0);
        if (builder.date != null) {
            selected.setTimeInMillis(builder.date.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                final int index = i;
                wheels[i] = newWheel();
                wheels[i].setOnValueChangedListener((p, o, n) -> onWheelChanged(index, n));
            }
        }
        clampAndRefresh();
    }

    /** Selects the given date (kept inside the range). */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        clampAndRefresh();
    }

    private void onWheelChanged(int index, int position) {
        int value = lowest(index) + position;
        if (FIELDS[index] == Calendar.YEAR || FIELDS[index] == Calendar.MONTH) {
            // keep the day inside the new month
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[index], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[index], value);
        }
        clampAndRefresh();
    }

    private void clampAndRefresh() {
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int low = lowest(i);
            int high = highest(i);
            String[] texts = new String[high - low + 1];
            for (int v = low; v <= high; v++) {
                int shown = FIELDS[i] == Calendar.MONTH ? v + 1 : v;
                String label = labels != null && labels.length > i && labels[i] != null ? labels[i] : "";
                texts[v - low] = (shown < 10 && i > 0 ? "0" + shown : String.valueOf(shown)) + label;
            }
            setWheelTexts(wheels[i], texts, selected.get(FIELDS[i]) - low);
        }
    }

    /** Whether every field above the given one equals that of the bound. */
    private boolean sameAbove(int index, Calendar bound) {
        for (int i = 0; i < index; i++) {
            if (selected.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int lowest(int index) {
        int low = selected.getActualMinimum(FIELDS[index]);
        if (FIELDS[index] == Calendar.YEAR) {
            low = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        } else if (startDate != null && sameAbove(index, startDate)) {
            low = startDate.get(FIELDS[index]);
        }
        return low;
    }

    private int highest(int index) {
        int high = selected.getActualMaximum(FIELDS[index]);
        if (FIELDS[index] == Calendar.YEAR) {
            high = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        } else if (endDate != null && sameAbove(index, endDate)) {
            high = endDate.get(FIELDS[index]);
        }
        return high;
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(new Date(selected.getTimeInMillis()), clickView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private final PickerOptions options = new PickerOptions();
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours,
                                String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setTitleText(String text) {
            options.textContentTitle = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            options.textContentConfirm = text;
            return this;
        }

        public Builder setCancelText(String text) {
            options.textContentCancel = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            options.textColorConfirm = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            options.textColorCancel = color;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            options.cancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            options.isDialog = isDialog;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            options.decorView = decorView;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            options.layoutRes = res;
            options.customListener = listener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
