/*
 * A ButterKnife binder for the invoice detail screen. Its constructor finds the screen's text
 * views in the given root view and assigns them to the activity's fields, then routes clicks on
 * the back image to target.onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and it may run only once. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view has been set.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class InvoiceDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private InvoiceDetailsActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View viewImgvBackDetailFapiao;

    public InvoiceDetailsActivity_ViewBinding(InvoiceDetailsActivity target) {
        // The decor view has to contain the inflated layout already, or the required lookups below
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceDetailsActivity_ViewBinding(final InvoiceDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to be present and the view to be a TextView. The quoted text
        // names the field in the failure message.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvTaxNumber = Utils.findRequiredViewAsType(source, R.id.tv_tax_number, "field 'tvTaxNumber'", TextView.class);
        target.tvCompanyKuaidi = Utils.findRequiredViewAsType(source, R.id.tv_company_kuaidi, "field 'tvCompanyKuaidi'", TextView.class);
        target.tvDanhaoKuaidi = Utils.findRequiredViewAsType(source, R.id.tv_danhao_kuaidi, "field 'tvDanhaoKuaidi'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTelphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tvTelphone'", TextView.class);
        target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvJineShenqing = Utils.findRequiredViewAsType(source, R.id.tv_jine_shenqing, "field 'tvJineShenqing'", TextView.class);
        target.tvActualFreight = Utils.findRequiredViewAsType(source, R.id.tv_actual_freight, "field 'tvActualFreight'", TextView.class);
        target.tvNumDanshu = Utils.findRequiredViewAsType(source, R.id.tv_num_danshu, "field 'tvNumDanshu'", TextView.class);
        // This view is looked up only for its click, and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.imgv_back_detail_fapiao, "method 'onViewClicked'");
        viewImgvBackDetailFapiao = view;
        // The debouncing listener collapses rapid repeat taps, so onViewClicked is not invoked
        // several times for one quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceDetailsActivity target = this.target;
        // Reading the field into a local and then nulling it makes any second call throw instead
        // of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvState = null;
        target.tvCompanyName = null;
        target.tvTaxNumber = null;
        target.tvCompanyKuaidi = null;
        target.tvDanhaoKuaidi = null;
        target.tvName = null;
        target.tvTelphone = null;
        target.tvSendAddress = null;
        target.tvStartTime = null;
        target.tvJineShenqing = null;
        target.tvActualFreight = null;
        target.tvNumDanshu = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewImgvBackDetailFapiao.setOnClickListener(null);
        viewImgvBackDetailFapiao = null;
    }
}
