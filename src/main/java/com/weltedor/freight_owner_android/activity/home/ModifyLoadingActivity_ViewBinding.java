/*
 * Binds the views of a ModifyLoadingActivity layout to that activity's fields and hooks six
 * clickable views to its single onViewClicked handler, then undoes both on unbind. The
 * two-argument constructor does every lookup against a root view. It keeps each clickable view in
 * a field of its own so that unbind can detach its listener later. unbind may run once, and the
 * target field shows whether the bindings are still live.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ModifyLoadingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
     * is detected.
     */
    private ModifyLoadingActivity target;
    /**
     * Each of these view fields keeps a clickable view only so unbind can remove its listener; of
     * these six, only rl_pay_pai is also given to the activity.
     */
    private View viewTvTelphoneModify;
    private View viewTextviewFanhui;
    private View viewImgvBackModify;
    private View viewLinearModifyLoading;
    private View viewTextviewQueren;
    private View viewRlPayPai;

    public ModifyLoadingActivity_ViewBinding(ModifyLoadingActivity modifyLoadingActivity) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(modifyLoadingActivity, modifyLoadingActivity.getWindow().getDecorView());
    }

    public ModifyLoadingActivity_ViewBinding(final ModifyLoadingActivity modifyLoadingActivity, View view) {
        this.target = modifyLoadingActivity;
        // Each findRequiredViewAsType call looks the id up under view and casts it to the given
        // class. The quoted description is what Butterknife reports if the view is absent or of
        // another type, so a layout change that drops or retypes one of these ids fails here at
        // bind time.
        modifyLoadingActivity.text_chuang_shijian = Utils.findRequiredViewAsType(view, R.id.text_chuang_shijian, "field 'textChuangShijian'", TextView.class);
        modifyLoadingActivity.stv_chufadi = Utils.findRequiredViewAsType(view, R.id.stv_chufadi, "field 'stvChufadi'", TextView.class);
        modifyLoadingActivity.stv_daoda_didian = Utils.findRequiredViewAsType(view, R.id.stv_daoda_didian, "field 'stvDaodaDidian'", TextView.class);
        modifyLoadingActivity.et_dun = Utils.findRequiredViewAsType(view, R.id.et_dun, "field 'etDun'", EditText.class);
        modifyLoadingActivity.et_fang = Utils.findRequiredViewAsType(view, R.id.et_fang, "field 'etFang'", EditText.class);
        modifyLoadingActivity.et_zhuang_Address = Utils.findRequiredViewAsType(view, R.id.et_zhuang_Address, "field 'etZhuangAddress'", EditText.class);
        modifyLoadingActivity.et_xie_Address = Utils.findRequiredViewAsType(view, R.id.et_xie_Address, "field 'etXieAddress'", EditText.class);
        modifyLoadingActivity.tv_pay_pai = Utils.findRequiredViewAsType(view, R.id.tv_pay_pai, "field 'tvPayPai'", TextView.class);
        // rl_pay_pai is both a field and a click target, so it is looked up once as a plain View,
        // kept for unbind, then cast to LinearLayout for the activity field.
        View rlPayPaiView = Utils.findRequiredView(view, R.id.rl_pay_pai, "field 'rlPayPai' and method 'onViewClicked'");
        modifyLoadingActivity.rl_pay_pai = Utils.castView(rlPayPaiView, R.id.rl_pay_pai, "field 'rlPayPai'", LinearLayout.class);
        this.viewRlPayPai = rlPayPaiView;
        // The debouncing listener drops repeated taps that arrive before the previous click is
        // handled, and passes the tapped view on so onViewClicked can branch on its id.
        rlPayPaiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
        modifyLoadingActivity.tv_zl_tj = Utils.findRequiredViewAsType(view, R.id.tv_zl_tj, "field 'tvZlTj'", TextView.class);
        modifyLoadingActivity.tv_note = Utils.findRequiredViewAsType(view, R.id.tv_note, "field 'tvNote'", TextView.class);
        // The field tv_danwei is bound from the id tv_danwei_only, not tv_danwei, so renaming
        // either side must keep this pairing.
        modifyLoadingActivity.tv_danwei = Utils.findRequiredViewAsType(view, R.id.tv_danwei_only, "field 'tvDanwei'", TextView.class);
        modifyLoadingActivity.et_danwei = Utils.findRequiredViewAsType(view, R.id.et_danwei, "field 'edtDanwei'", EditText.class);
        modifyLoadingActivity.ll_zl_tj = Utils.findRequiredViewAsType(view, R.id.ll_zl_tj, "field 'llZlTj'", LinearLayout.class);
        // The remaining five views are click targets only and none is written to an activity
        // field. All share the same onViewClicked, which must tell them apart by view id.
        View backView = Utils.findRequiredView(view, R.id.imgv_back_modify, "method 'onViewClicked'");
        this.viewImgvBackModify = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
        View linearView = Utils.findRequiredView(view, R.id.Linear_ModifyLoading, "method 'onViewClicked'");
        this.viewLinearModifyLoading = linearView;
        linearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
        View fanhuiView = Utils.findRequiredView(view, R.id.textview_fanhui, "method 'onViewClicked'");
        this.viewTextviewFanhui = fanhuiView;
        fanhuiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
        View querenView = Utils.findRequiredView(view, R.id.textview_queren, "method 'onViewClicked'");
        this.viewTextviewQueren = querenView;
        querenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
        View telphoneView = Utils.findRequiredView(view, R.id.tv_telphone_modify, "method 'onViewClicked'");
        this.viewTvTelphoneModify = telphoneView;
        telphoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                modifyLoadingActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so that target can be nulled before the fields are cleared.
        ModifyLoadingActivity modifyLoadingActivity = this.target;
        if (modifyLoadingActivity != null) {
            this.target = null;
            // Nulling the activity's view fields drops its references to the view hierarchy, so
            // activity code that reads these fields after unbind sees null.
            modifyLoadingActivity.text_chuang_shijian = null;
            modifyLoadingActivity.stv_chufadi = null;
            modifyLoadingActivity.stv_daoda_didian = null;
            modifyLoadingActivity.et_dun = null;
            modifyLoadingActivity.et_fang = null;
            modifyLoadingActivity.et_zhuang_Address = null;
            modifyLoadingActivity.et_xie_Address = null;
            modifyLoadingActivity.tv_pay_pai = null;
            modifyLoadingActivity.rl_pay_pai = null;
            modifyLoadingActivity.tv_zl_tj = null;
            modifyLoadingActivity.tv_note = null;
            modifyLoadingActivity.tv_danwei = null;
            modifyLoadingActivity.et_danwei = null;
            modifyLoadingActivity.ll_zl_tj = null;
            // Each listener is removed before its field is dropped, because the anonymous
            // listeners hold the activity and the view would otherwise keep it reachable.
            this.viewRlPayPai.setOnClickListener(null);
            this.viewRlPayPai = null;
            this.viewImgvBackModify.setOnClickListener(null);
            this.viewImgvBackModify = null;
            this.viewLinearModifyLoading.setOnClickListener(null);
            this.viewLinearModifyLoading = null;
            this.viewTextviewFanhui.setOnClickListener(null);
            this.viewTextviewFanhui = null;
            this.viewTextviewQueren.setOnClickListener(null);
            this.viewTextviewQueren = null;
            this.viewTvTelphoneModify.setOnClickListener(null);
            this.viewTvTelphoneModify = null;
            return;
        }
        // Reached only when target is already null, that is, when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
