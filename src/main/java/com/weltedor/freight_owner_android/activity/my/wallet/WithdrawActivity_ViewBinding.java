/*
 * Binds the withdraw screen's amount field, balance text and radio group from a source view, and
 * sends clicks on five views to the activity's single onViewClicked method through ButterKnife
 * debouncing listeners. The constructor looks up each view and fails at once if a required one is
 * missing. It keeps each clickable view in a field so that unbind can later remove its listener.
 * unbind clears the target before anything else, so it may run only once per binding.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

/**
 * Implements Unbinder so the caller can release every view reference and listener set up here
 * through a single unbind call.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Each of these five fields holds one clickable view only so unbind can reach it again and set
   * its listener back to null.
   */
  private View view2131296658;

  private View view2131297018;

  private View view2131297458;

  private View view2131297411;

  private View view2131296961;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message when the id is
    // absent or the view is not of the given class, so a layout change fails here rather than
    // later.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvKeyongyuer = Utils.findRequiredViewAsType(source, R.id.tv_keyongyuer, "field 'tvKeyongyuer'", TextView.class);
    target.rggroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rggroup'", RadioGroup.class);
    // The local view is reused for each clickable lookup; the quoted method name is only used in
    // the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296658 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on any of these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sel_bank, "method 'onViewClicked'");
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quanbutixian, "method 'onViewClicked'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bacnk, "method 'onViewClicked'");
    view2131296961 = view;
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
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind call hits the check above even if
    // this one is interrupted.
    this.target = null;

    target.etMoney = null;
    target.tvKeyongyuer = null;
    target.rggroup = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it alive.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
  }
}
