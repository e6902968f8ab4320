/*
 * Shows a dropdown popup where the user picks a start month and an end month for a summary filter,
 * and hands both dates to OnResultListener. The start picker's callback rebuilds the end picker so
 * it only offers the start month up to five months later, capped at now. It also clears the end
 * text, which forces a new end choice before submit succeeds. The end picker reports through
 * onTimeSelect. The Date fields and the two text views are kept in step, and submit validates the
 * texts.
 */
package com.weltedor.freight_owner_android.home.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.TimePickerView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.base.BasePopupWindow;
import com.weltedor.tools.pickerview.TimePickerViewBuilder;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.Calendar;
import java.util.Date;

public class SummaryTimeFilterPopupWindow extends BasePopupWindow implements TimePickerView.OnTimeSelectListener {

    /**
     * May be null; submit then only dismisses.
     */
    private final OnResultListener LISTENER;

    private TimePickerView mStartTimePickerView, mEndTimePickerView;

    private Date mStartTime, mEndTime;

    private final DrawableTextView mTvStartTime, mTvEndTime;

    public SummaryTimeFilterPopupWindow(Context context, OnResultListener listener) {
        super(context);
        this.LISTENER = listener;
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_summary_time_filter_pop, null));
        // Popup width is the screen width less 60dp.
        setWidth(WindowUtils.getScreenWidth(context) - WindowUtils.dp2px(getContext(), 60.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.pupopWindowAnimation);
        setBackgroundDrawable(new ColorDrawable(OtherUtils.formatColorRes(getContext(), R.color.c_transparent)));
        setBackgroundDimAmount(0.0f);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        setOnClickListener(R.id.tv_start_time, R.id.tv_end_time, R.id.tv_submit_filter_time);
        initTimePickerView();
    }

    private void initTimePickerView() {
        Calendar minDate = Calendar.getInstance();
        // Earliest month the start picker offers.
        minDate.set(2000, 0, 1);
        Calendar startDate = Calendar.getInstance();
        // The default span is six months counted inclusively: the start is five months back from
        // now and the end is now.
        startDate.add(Calendar.MONTH, -5);
        mStartTime = startDate.getTime();
        mTvStartTime.setText(TimeUtils.date2String(mStartTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
        Calendar endDate = Calendar.getInstance();
        mEndTime = endDate.getTime();
        mTvEndTime.setText(TimeUtils.date2String(mEndTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
        mStartTimePickerView = new TimePickerViewBuilder(getContext(), 1003, (date, v) -> {
            mStartTime = date;
            mTvStartTime.setText(TimeUtils.date2String(mStartTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
            Calendar startRangeDate = Calendar.getInstance();
            startRangeDate.setTime(mStartTime);
            Calendar endRangeDate = Calendar.getInstance();
            endRangeDate.setTime(mStartTime);
            // Start plus five months keeps the same six-month span as the default range.
            endRangeDate.add(Calendar.MONTH, 5);
            // If the start is, say, two months ago, start plus five would lie in the future, so
            // the end is capped at the current time.
            if (endRangeDate.compareTo(Calendar.getInstance()) > 0) {
                endRangeDate = Calendar.getInstance();
            }
            mEndTime = endRangeDate.getTime();
            // The end Date is preset to the cap, but the empty text makes submit demand an end
            // pick.
            mTvEndTime.setText("");
            mEndTimePickerView = new TimePickerViewBuilder(getContext(), 1003, this)
                    .setRangDate(startRangeDate, endRangeDate)
                    .setTitleText("选择结束时间")
                    .isDialog(true)
                    .build();
        }).setRangDate(minDate, endDate).setTitleText("选择开始时间").isDialog(true).build();
        // Initial end picker allows only the default start through now; it is replaced once a
        // start is picked.
        mEndTimePickerView = new TimePickerViewBuilder(getContext(), 1003, this)
                .setRangDate(startDate, endDate)
                .setTitleText("选择结束时间")
                .isDialog(true)
                .build();
    }

    /**
     * Overwrites both dates with the caller's values, but the pickers keep the ranges set in
     * initTimePickerView or by the last start pick.
     */
    public void showPop(View parentView, Date startTime, Date endTime) {
        mStartTime = startTime;
        mTvStartTime.setText(TimeUtils.date2String(mStartTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
        mEndTime = endTime;
        mTvEndTime.setText(TimeUtils.date2String(mEndTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
        showAsDropDown(parentView, 0, WindowUtils.dp2px(getContext(), 6.0F), Gravity.END);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_time) {
            // Seeds each picker with the current field value so it opens on the shown month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mStartTime);
            mStartTimePickerView.setDate(calendar);
            mStartTimePickerView.show();
        } else if (id == R.id.tv_end_time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mEndTime);
            mEndTimePickerView.setDate(calendar);
            mEndTimePickerView.show();
        } else if (id == R.id.tv_submit_filter_time) {
            // Validation checks the displayed text, not the Date fields, so the end check fails
            // right after a new start pick.
            if (DataUtils.isNullString(mTvStartTime.getText())) {
                ToastUtils.show(1, "请设置开始时间");
            } else if (DataUtils.isNullString(mTvEndTime.getText())) {
                ToastUtils.show(1, "请设置结束时间");
            } else {
                dismiss();
                if (null != LISTENER) {
                    LISTENER.filterResult(mStartTime, mEndTime);
                }
            }
        }
    }

    /**
     * Only the end picker reports here, because the start picker uses its own lambda.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        mEndTime = date;
        mTvEndTime.setText(TimeUtils.date2String(mEndTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
    }

    public interface OnResultListener {

        void filterResult( Date startTime, Date endTime);

    }

}
