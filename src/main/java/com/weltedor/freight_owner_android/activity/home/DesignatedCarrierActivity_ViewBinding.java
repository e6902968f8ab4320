/*
 * Wires DesignatedCarrierActivity's @BindView fields and its @OnClick method to views in its
 * layout. The constructor looks up each required view by id under source, gives each of the five
 * clickable views a debouncing listener that forwards to onViewClicked, and keeps those views so
 * unbind can detach them. unbind nulls the activity's fields and removes the listeners; calling it
 * twice throws.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class DesignatedCarrierActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as released.
     */
    private DesignatedCarrierActivity target;

    private View imgvBackDanView;
    private View btnModifyView;
    private View btnYesView;
    private View tvTelphoneView;
    private View tvYuedingView;

    public DesignatedCarrierActivity_ViewBinding(DesignatedCarrierActivity target) {
        // Searches the whole window from the decor view, so the activity's layout must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DesignatedCarrierActivity_ViewBinding(final DesignatedCarrierActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is missing or the view has
        // another type.
        target.tvOrderStartData = Utils.findRequiredViewAsType(source, R.id.tv_order_start_data, "field 'tvOrderStartData'", TextView.class);
        target.tvOrderStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_start_address, "field 'tvOrderStartAddress'", TextView.class);
        target.tvOrderEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_end_address, "field 'tvOrderEndAddress'", TextView.class);
        target.tvOrderEndTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_order_end_total_num, "field 'tvOrderEndTotalNum'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.etUnitPriceData = Utils.findRequiredViewAsType(source, R.id.et_unit_price_data, "field 'etUnitPriceData'", EditText.class);
        target.tvBCYD = Utils.findRequiredViewAsType(source, R.id.tv_bcyd, "field 'tvBCYD'", EditText.class);
        target.tvWangdianPai = Utils.findRequiredViewAsType(source, R.id.tv_wangdian_pai, "field 'tvWangdianPai'", TextView.class);
        target.tvPayPai = Utils.findRequiredViewAsType(source, R.id.tv_pay_pai, "field 'tvPayPai'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgv_back_dan, "method 'onViewClicked'");
        imgvBackDanView = view;
        // Taps that follow one another too quickly are dropped, so a double tap on confirm does
        // not send two assignment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method; onViewClicked tells them apart by view
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClicked'");
        btnModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
        btnYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_telphone, "method 'onViewClicked'");
        tvTelphoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yueding, "method 'onViewClicked'");
        tvYuedingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DesignatedCarrierActivity target = this.target;
        // A second unbind, or one after a failed bind, throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderStartData = null;
        target.tvOrderStartAddress = null;
        target.tvOrderEndAddress = null;
        target.tvOrderEndTotalNum = null;
        target.checkBox = null;
        target.etUnitPriceData = null;
        target.tvBCYD = null;
        target.tvWangdianPai = null;
        target.tvPayPai = null;

        // Removing the listeners lets the views drop the anonymous classes that hold a reference
        // to the activity.
        imgvBackDanView.setOnClickListener(null);
        imgvBackDanView = null;
        btnModifyView.setOnClickListener(null);
        btnModifyView = null;
        btnYesView.setOnClickListener(null);
        btnYesView = null;
        tvTelphoneView.setOnClickListener(null);
        tvTelphoneView = null;
        tvYuedingView.setOnClickListener(null);
        tvYuedingView = null;
    }
}
