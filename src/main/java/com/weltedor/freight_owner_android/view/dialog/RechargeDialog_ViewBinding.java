/*
 * Connects RechargeDialog's annotated fields and click handler to views inside the dialog's
 * window. The constructor looks up each required view by id and stores it in the target's fields.
 * It also routes five clickable views to onViewClicked through debouncing listeners, keeping each
 * view so that unbind can detach it later. unbind clears those fields and listeners and may run
 * only once.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  /**
   * Each of these fields holds one clickable view found in the constructor. They are kept only so
   * unbind can remove their listeners.
   */
  private View view7f0901a7;

  private View view7f090371;

  private View view7f0903b5;

  private View view7f0903b4;

  private View view7f0904de;

  @UiThread
  public RechargeDialog_ViewBinding(RechargeDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set;
    // RechargeDialog.onCreate does that before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.llStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'llStepOne'", LinearLayout.class);
    target.llStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'llStepTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dismis, "method 'onViewClicked'");
    view7f0901a7 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type, "method 'onViewClicked'");
    view7f090371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_wechat, "method 'onViewClicked'");
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_ali, "method 'onViewClicked'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view7f0904de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvPayType = null;
    target.llStepOne = null;
    target.llStepTwo = null;

    // The listeners are removed because the anonymous classes capture target, so the views would
    // otherwise keep the dialog referenced after unbind.
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
  }
}
