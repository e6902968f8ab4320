/*
 * Looks up the profile screen's views inside the given root and writes six of them into the
 * fragment's fields. It attaches a debounced listener to eleven views, every one forwarding the
 * tapped view to the fragment's single onViewClicked(View). The avatar and the code image serve as
 * both a field and a click source. unbind works the other way: it nulls the fragment fields,
 * detaches every listener and drops its own references, and a binding can be unbound only once.
 */
package com.weltedor.freight_owner_android.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment; nulling it there also marks the binding as spent.
     */
    private MyFragment target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener; the displayed
     * widgets live in the fragment's own fields.
     */
    private View viewRlHeadMy;
    private View viewTvShezhi;
    private View viewTvPingjia;
    private View viewTvUpdate;
    private View viewTvFalv;
    private View viewTvFapiao;
    private View viewImgvMaSelf;
    private View viewSdvIcon;
    private View viewTvQuanMy;
    private View viewTvMoneyFrag;
    private View viewTvMoneyNew;

    /**
     * Throws if any required id is absent from source or a field's view has the wrong type, so the
     * layout must define every id used below.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both roles: the view is cast for the field, and the uncast reference
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.sdv_icon, "field 'sdvIcon' and method 'onViewClicked'");
        // castView checks the view against ImageView, so a different widget class in the layout
        // fails here rather than on first use.
        target.sdvIcon = Utils.castView(view, R.id.sdv_icon, "field 'sdvIcon'", ImageView.class);
        viewSdvIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, so the shared handler receives the avatar view here and
                // must branch on the view to act.
                target.onViewClicked(p0);
            }
        });
        // These four text views are display-only and get no listener.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvBanbenMy = Utils.findRequiredViewAsType(source, R.id.tv_banben_my, "field 'tvBanbenMy'", TextView.class);
        // Field name and id differ here, imgvMaMy against imgv_ma_self, so search by the id when
        // changing the layout.
        view = Utils.findRequiredView(source, R.id.imgv_ma_self, "field 'imgvMaMy' and method 'onViewClicked'");
        target.imgvMaMy = Utils.castView(view, R.id.imgv_ma_self, "field 'imgvMaMy'", ImageView.class);
        viewImgvMaSelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header row has no field; it is bound for clicks only, like every view after it.
        view = Utils.findRequiredView(source, R.id.rl_head_my, "method 'onViewClicked'");
        viewRlHeadMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shezhi, "method 'onViewClicked'");
        viewTvShezhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pingjia, "method 'onViewClicked'");
        viewTvPingjia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
        viewTvUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_falv, "method 'onViewClicked'");
        viewTvFalv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fapiao, "method 'onViewClicked'");
        viewTvFapiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quan_my, "method 'onViewClicked'");
        viewTvQuanMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both money entries forward identically, so any difference in behaviour comes from the
        // handler's check on the view.
        view = Utils.findRequiredView(source, R.id.tv_money_frag, "method 'onViewClicked'");
        viewTvMoneyFrag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_new, "method 'onViewClicked'");
        viewTvMoneyNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first, so a repeated call sees null and
        // throws.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled so it keeps no views after unbinding.
        target.sdvIcon = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvState = null;
        target.tvBanbenMy = null;
        target.imgvMaMy = null;

        // Each listener is removed before its reference is dropped; the anonymous listeners hold
        // the fragment, so leaving them set would keep it reachable.
        viewRlHeadMy.setOnClickListener(null);
        viewRlHeadMy = null;
        viewTvShezhi.setOnClickListener(null);
        viewTvShezhi = null;
        viewTvPingjia.setOnClickListener(null);
        viewTvPingjia = null;
        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;
        viewTvFalv.setOnClickListener(null);
        viewTvFalv = null;
        viewTvFapiao.setOnClickListener(null);
        viewTvFapiao = null;
        viewImgvMaSelf.setOnClickListener(null);
        viewImgvMaSelf = null;
        // Release order differs from binding order but has no effect, since each pair touches only
        // its own view.
        viewSdvIcon.setOnClickListener(null);
        viewSdvIcon = null;
        viewTvQuanMy.setOnClickListener(null);
        viewTvQuanMy = null;
        viewTvMoneyFrag.setOnClickListener(null);
        viewTvMoneyFrag = null;
        viewTvMoneyNew.setOnClickListener(null);
        viewTvMoneyNew = null;
    }
}
