/*
 * Connects the activity's fields and click handler to views in its layout. The constructor looks
 * up two text views and three clickable views by id, sends each click through a debouncing
 * listener to onViewClicked, and keeps the clickable views so unbind can detach their listeners.
 * Built with only the activity, it searches from the window's decor view.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind and checked there, so a non-null value means the bindings are still in
     * place.
     */
    private AuthenticationInfoActivity target;

    /**
     * These views are kept only so unbind can remove their listeners; their names come from the
     * view ids.
     */
    private View view7f0801cc;
    private View view7f0805fb;
    private View view7f08051b;

    public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthenticationInfoActivity_ViewBinding(final AuthenticationInfoActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the id is absent or the view
        // has the wrong type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801cc = view;
        // Clicks that come in quick succession are dropped, so a double tap cannot, for example,
        // open the verification screen twice.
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
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        view7f08051b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthenticationInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.tvName = null;
        target.tvCardNumber = null;

        view7f0801cc.setOnClickListener(null);
        view7f0801cc = null;
        view7f0805fb.setOnClickListener(null);
        view7f0805fb = null;
        view7f08051b.setOnClickListener(null);
        view7f08051b = null;
    }
}
