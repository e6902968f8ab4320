/*
 * Binds LoginActivity's views and click handling in ButterKnife's generated style. The constructor
 * looks up each view by id, stores three of them in the activity's fields, and routes clicks on
 * all ten to target.onViewClicked. Each clicked view is also kept in a field here so that unbind
 * can detach its listener. unbind must run at most once, and it leaves the activity's bound fields
 * null.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the bindings have already been released.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove the click listeners; the activity's own fields cover just the
     * first three views.
     */
    private View viewGetMsgCode;
    private View viewYinsiXieyi;
    private View viewUserXieyi;
    private View viewRegist;
    private View viewKefu;
    private View viewBangzhu;
    private View viewClear;
    private View viewChangeTelphone;
    private View viewSwitchLogin;
    private View viewClearPwd;

    /**
     * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
     * current layout.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from source, so a
        // layout missing any of these ids fails at bind time rather than on the first click.
        view = Utils.findRequiredView(source, R.id.tv_get_msg_code, "field 'tvGetMsgcode' and method 'onViewClicked'");
        // castView checks that the found view is a Button before it is stored in tvGetMsgcode.
        target.tvGetMsgcode = Utils.castView(view, R.id.tv_get_msg_code, "field 'tvGetMsgcode'", Button.class);
        viewGetMsgCode = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yinsi_xieyi, "field 'tvYinsiXieyi' and method 'onViewClicked'");
        target.tvYinsiXieyi = Utils.castView(view, R.id.tv_yinsi_xieyi, "field 'tvYinsiXieyi'", TextView.class);
        viewYinsiXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_xieyi, "field 'tvUserXieyi' and method 'onViewClicked'");
        target.tvUserXieyi = Utils.castView(view, R.id.tv_user_xieyi, "field 'tvUserXieyi'", TextView.class);
        viewUserXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here on the views are not stored on the activity; they only forward clicks, so
        // onViewClicked must tell them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
        viewRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
        viewKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bangzhu, "method 'onViewClicked'");
        viewBangzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_clear, "method 'onViewClicked'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_telphone, "method 'onViewClicked'");
        viewChangeTelphone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch_login, "method 'onViewClicked'");
        viewSwitchLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_clear_pwd, "method 'onViewClicked'");
        viewClearPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fields set in the constructor are cleared on the activity.
        target.tvGetMsgcode = null;
        target.tvYinsiXieyi = null;
        target.tvUserXieyi = null;

        // Each listener is removed before its reference is dropped, so views that outlive the
        // binding no longer call back into the activity.
        viewGetMsgCode.setOnClickListener(null);
        viewGetMsgCode = null;
        viewYinsiXieyi.setOnClickListener(null);
        viewYinsiXieyi = null;
        viewUserXieyi.setOnClickListener(null);
        viewUserXieyi = null;
        viewRegist.setOnClickListener(null);
        viewRegist = null;
        viewKefu.setOnClickListener(null);
        viewKefu = null;
        viewBangzhu.setOnClickListener(null);
        viewBangzhu = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewChangeTelphone.setOnClickListener(null);
        viewChangeTelphone = null;
        viewSwitchLogin.setOnClickListener(null);
        viewSwitchLogin = null;
        viewClearPwd.setOnClickListener(null);
        viewClearPwd = null;
    }
}
