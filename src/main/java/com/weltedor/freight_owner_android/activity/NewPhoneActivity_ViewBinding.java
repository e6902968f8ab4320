/*
 * Connects NewPhoneActivity's three view fields and its onViewClicked handler to the views found
 * by id, and undoes that work in unbind. The constructor looks up each view, casts it where a
 * typed field needs it, and keeps the three clickable views so unbind can clear their listeners
 * later. Each listener is a Butter Knife DebouncingOnClickListener that forwards the tap to
 * onViewClicked.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class NewPhoneActivity_ViewBinding implements Unbinder {
    private NewPhoneActivity target;

    private View viewGetMsgCode;
    private View viewBack;
    private View viewLogin;

    /**
     * Uses the window's decor view as the root for every id lookup.
     */
    public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewPhoneActivity_ViewBinding(final NewPhoneActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.new_tv_get_msg_code, "field 'newtvgetmsgcode' and method 'onViewClicked'");
        target.newtvgetmsgcode = Utils.castView(view, R.id.new_tv_get_msg_code, "field 'newtvgetmsgcode'", Button.class);
        viewGetMsgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two text fields get no listeners, so only their field references need clearing
        // later.
        target.newettelphone = Utils.findRequiredViewAsType(source, R.id.new_et_telphone, "field 'newettelphone'", EditText.class);
        target.newetentercode = Utils.findRequiredViewAsType(source, R.id.new_et_enter_code, "field 'newetentercode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.new_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_tv_login, "method 'onViewClicked'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewPhoneActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newtvgetmsgcode = null;
        target.newettelphone = null;
        target.newetentercode = null;

        // Removing the listeners drops the anonymous listeners, and with them their references to
        // the activity, from views that may live on.
        viewGetMsgCode.setOnClickListener(null);
        viewGetMsgCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
