/*
 * Wires SettingActivity's views to its fields and its click handler. The constructor looks up the
 * company label and row, stores them in the activity's fields, and attaches a debounced listener
 * to nine views that all forward to onViewClicked, which switches on the view id. Each clicked
 * view is kept in its own field so that unbind can detach it later. unbind may run only once after
 * construction; it clears the activity's fields and listeners so the views no longer call into the
 * activity.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewLlQiehuan;
    private View viewIvBack;
    private View viewTvShare;
    private View viewTextviewMe;
    private View viewTextviewOpinion;
    private View viewBtnExit;
    private View viewRlKefu;
    private View viewTvModifyMy;
    private View viewTvZhuxiao;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the lookup root, so every id must be present somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception carrying the given description when the id is
        // missing, so a renamed layout id fails here at bind time rather than later.
        target.tvQiehuan = Utils.findRequiredViewAsType(source, R.id.tv_qiehuan, "field 'tvQiehuan'", TextView.class);
        // ll_qiehuan is both a field and a click source, so one lookup serves both, and the view
        // is then cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_qiehuan, "field 'llQiehuan' and method 'onViewClicked'");
        target.llQiehuan = Utils.castView(view, R.id.ll_qiehuan, "field 'llQiehuan'", LinearLayout.class);
        viewLlQiehuan = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining views are click sources only. Their ids reach onViewClicked, so an id
        // added here needs a matching case there to have any effect.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_me, "method 'onViewClicked'");
        viewTextviewMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_opinion, "method 'onViewClicked'");
        viewTextviewOpinion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
        viewBtnExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_kefu, "method 'onViewClicked'");
        viewRlKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_my, "method 'onViewClicked'");
        viewTvModifyMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhuxiao, "method 'onViewClicked'");
        viewTvZhuxiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQiehuan = null;
        target.llQiehuan = null;

        // Each listener is detached before its reference is dropped, so a view that outlives the
        // binding can no longer call into the activity.
        viewLlQiehuan.setOnClickListener(null);
        viewLlQiehuan = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTextviewMe.setOnClickListener(null);
        viewTextviewMe = null;
        viewTextviewOpinion.setOnClickListener(null);
        viewTextviewOpinion = null;
        viewBtnExit.setOnClickListener(null);
        viewBtnExit = null;
        viewRlKefu.setOnClickListener(null);
        viewRlKefu = null;
        viewTvModifyMy.setOnClickListener(null);
        viewTvModifyMy = null;
        viewTvZhuxiao.setOnClickListener(null);
        viewTvZhuxiao = null;
    }
}
