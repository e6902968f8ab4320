/*
 * Connects CompanyInfoActivity's three display views and its click handler to the layout. The
 * constructor looks up each view by id, sends clicks on back and the service view through
 * debouncing listeners to onViewClicked, and keeps those two views so unbind can detach them.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
    private CompanyInfoActivity target;

    private View view7f0801cc;
    private View view7f0805fb;

    /**
     * With no root given, the lookup starts from the activity window's decor view, so the layout
     * must already be set.
     */
    public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", TextView.class);
        // The image view is bound only as a field and is not clickable from here.
        target.sdvCharter = Utils.findRequiredViewAsType(source, R.id.sdv_charter, "field 'sdvCharter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801cc = view;
        // Debouncing drops rapid repeat taps, so one double tap opens the dialer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        view7f0805fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyInfoActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etCompanyName = null;
        target.etPhoneNumber = null;
        target.sdvCharter = null;

        // Removing the listeners stops the views from calling back into an activity that has been
        // unbound.
        view7f0801cc.setOnClickListener(null);
        view7f0801cc = null;
        view7f0805fb.setOnClickListener(null);
        view7f0805fb = null;
    }
}
