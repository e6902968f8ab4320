/*
 * Connects RegistActivity's @BindView fields and its onViewClicked handler to the views of a
 * layout, and undoes that in unbind. The constructor looks up each view by id and assigns the
 * matching field. For the five clickable views it installs a debouncing listener that forwards to
 * onViewClicked, and keeps each such view in a field so unbind can later detach its listener.
 * unbind clears the target, the fields and the listeners, and may be called only once.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class RegistActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private RegistActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; for regist_btn and
     * regist_back these are the only references held.
     */
    private View view7f080322;
    private View view7f08065e;
    private View view7f08064a;
    private View view7f080320;
    private View view7f08031f;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public RegistActivity_ViewBinding(RegistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the quoted field or method when the
        // id is missing from the layout, and castView throws when the view has a different type.
        target.registPhone = Utils.findRequiredViewAsType(source, R.id.regist_phone, "field 'registPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.regist_getcode_btn, "field 'registGetcodeBtn' and method 'onViewClicked'");
        target.registGetcodeBtn = Utils.castView(view, R.id.regist_getcode_btn, "field 'registGetcodeBtn'", Button.class);
        view7f080322 = view;
        // ButterKnife's debouncing listeners share one flag: after a click, clicks on any bound
        // view are ignored until a reset posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registCode = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'registCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_yinsi_xieyi_reg, "field 'tvYinsiXieyi' and method 'onViewClicked'");
        target.tvYinsiXieyi = Utils.castView(view, R.id.tv_yinsi_xieyi_reg, "field 'tvYinsiXieyi'", TextView.class);
        view7f08065e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_xieyi_reg, "field 'tvUserXieyi' and method 'onViewClicked'");
        target.tvUserXieyi = Utils.castView(view, R.id.tv_user_xieyi_reg, "field 'tvUserXieyi'", TextView.class);
        view7f08064a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtPwdReg = Utils.findRequiredViewAsType(source, R.id.edt_pwd_reg, "field 'edtPwdReg'", EditText.class);
        // regist_btn and regist_back only take clicks and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.regist_btn, "method 'onViewClicked'");
        view7f080320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.regist_back, "method 'onViewClicked'");
        view7f08031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegistActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields gets a NullPointerException.
        target.registPhone = null;
        target.registGetcodeBtn = null;
        target.registCode = null;
        target.tvYinsiXieyi = null;
        target.tvUserXieyi = null;
        target.edtPwdReg = null;

        // Removing the listeners drops the views' references to the anonymous classes, which
        // capture target.
        view7f080322.setOnClickListener(null);
        view7f080322 = null;
        view7f08065e.setOnClickListener(null);
        view7f08065e = null;
        view7f08064a.setOnClickListener(null);
        view7f08064a = null;
        view7f080320.setOnClickListener(null);
        view7f080320 = null;
        view7f08031f.setOnClickListener(null);
        view7f08031f = null;
    }
}
