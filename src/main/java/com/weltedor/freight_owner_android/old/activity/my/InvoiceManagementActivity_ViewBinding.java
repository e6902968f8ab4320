/*
 * Connects InvoiceManagementActivity to its layout by looking up each required view by id inside a
 * source view and casting it into the activity's fields. It also attaches debounced click
 * listeners that forward to onViewClicked. References to the clickable views are kept so that
 * unbind can detach their listeners and clear the activity's fields. unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.weltedor.freight_owner_android.old.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class InvoiceManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means unbind has already run.
     */
    private InvoiceManagementActivity target;

    /**
     * These four references are kept only so that unbind can remove the click listeners from the
     * views.
     */
    private View etInvoiceApplyTimeView;
    private View etInvoiceApplyStateView;
    private View imgvBackFapiaoView;
    private View ivInvoiceSearchView;

    public InvoiceManagementActivity_ViewBinding(InvoiceManagementActivity target) {
        // With no source view given, the activity's window decor view is searched, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceManagementActivity_ViewBinding(final InvoiceManagementActivity target, View source) {
        this.target = target;

        View view;
        // The time field is both stored on the target and made clickable; the description string
        // names both uses for the lookup's error message.
        view = Utils.findRequiredView(source, R.id.et_invoice_apply_time, "field 'etInvoiceApplyTime' and method 'onViewClicked'");
        target.etInvoiceApplyTime = Utils.castView(view, R.id.et_invoice_apply_time, "field 'etInvoiceApplyTime'", TextView.class);
        etInvoiceApplyTimeView = view;
        // DebouncingOnClickListener wraps the call so that rapid repeated taps do not each reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_invoice_apply_state, "field 'etInvoiceApplyState' and method 'onViewClicked'");
        target.etInvoiceApplyState = Utils.castView(view, R.id.et_invoice_apply_state, "field 'etInvoiceApplyState'", TextView.class);
        etInvoiceApplyStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The list and the refresh layout are bound as fields only, with no click listener.
        target.rvInvoiceItem = Utils.findRequiredViewAsType(source, R.id.rv_invoice_item, "field 'rvInvoiceItem'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        // The back and search icons get click listeners only; the activity has no field for either
        // of them.
        view = Utils.findRequiredView(source, R.id.imgv_back_fapiao, "method 'onViewClicked'");
        imgvBackFapiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_invoice_search, "method 'onViewClicked'");
        ivInvoiceSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceManagementActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInvoiceApplyTime = null;
        target.etInvoiceApplyState = null;
        target.rvInvoiceItem = null;
        target.srlRefresh = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        etInvoiceApplyTimeView.setOnClickListener(null);
        etInvoiceApplyTimeView = null;
        etInvoiceApplyStateView.setOnClickListener(null);
        etInvoiceApplyStateView = null;
        imgvBackFapiaoView.setOnClickListener(null);
        imgvBackFapiaoView = null;
        ivInvoiceSearchView.setOnClickListener(null);
        ivInvoiceSearchView = null;
    }
}
