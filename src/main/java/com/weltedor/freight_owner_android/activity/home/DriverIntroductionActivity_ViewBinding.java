/*
 * Wires DriverIntroductionActivity's ten @BindView fields and its two @OnClick views to its
 * layout. The constructor looks up each required view by id under source and attaches debouncing
 * listeners that forward taps to onViewClicked, keeping the two clickable views so unbind can
 * detach them. unbind nulls the fields and listeners and throws if called again.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class DriverIntroductionActivity_ViewBinding implements Unbinder {
    private DriverIntroductionActivity target;

    private View imgvBackJianjieView;
    private View llLookRecordingView;

    public DriverIntroductionActivity_ViewBinding(DriverIntroductionActivity target) {
        // Uses the decor view as root, so this constructor only works after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    public DriverIntroductionActivity_ViewBinding(final DriverIntroductionActivity target, View source) {
        this.target = target;

        View view;
        target.ivDriverAvatar = Utils.findRequiredViewAsType(source, R.id.iv_driver_avatar, "field 'ivDriverAvatar'", ImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverSignTime = Utils.findRequiredViewAsType(source, R.id.tv_driver_sign_time, "field 'tvDriverSignTime'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        target.tvDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_number, "field 'tvDriverCarNumber'", TextView.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
        target.tvCarLong = Utils.findRequiredViewAsType(source, R.id.tv_car_long, "field 'tvCarLong'", TextView.class);
        target.tvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'tvCarWeight'", TextView.class);
        target.tvCooperationNum = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_num, "field 'tvCooperationNum'", TextView.class);
        target.rvRoute = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rvRoute'", RecyclerView.class);
        // The method name in the description appears in the error if the back view is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.imgv_back_jianjie, "method 'onViewClicked'");
        imgvBackJianjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_look_recording, "method 'onViewClicked'");
        llLookRecordingView = view;
        // Debouncing drops rapid repeat taps, so one quick double tap opens the record screen only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DriverIntroductionActivity target = this.target;
        // target works as the bound flag: null means already released, and the call fails rather
        // than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDriverAvatar = null;
        target.tvDriverName = null;
        target.tvDriverSignTime = null;
        target.tvDriverPhone = null;
        target.tvDriverCarNumber = null;
        target.tvCarModel = null;
        target.tvCarLong = null;
        target.tvCarWeight = null;
        target.tvCooperationNum = null;
        target.rvRoute = null;

        // Clearing the listeners before dropping the view references stops the views from keeping
        // the activity alive through the anonymous listeners.
        imgvBackJianjieView.setOnClickListener(null);
        imgvBackJianjieView = null;
        llLookRecordingView.setOnClickListener(null);
        llLookRecordingView = null;
    }
}
