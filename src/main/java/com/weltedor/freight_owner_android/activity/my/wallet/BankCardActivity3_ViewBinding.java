/*
 * Connects BankCardActivity3's annotated fields to their views. Taps on tv_submit and
 * tv_bank3_next both go to the single onViewClicked method, which tells them apart by id. The
 * one-argument constructor searches the window's decor view, and each lookup throws if the id is
 * missing or the view has the wrong type. unbind nulls the fields, removes both listeners and
 * clears target, so calling it twice throws IllegalStateException.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class BankCardActivity3_ViewBinding implements Unbinder {
  private BankCardActivity3 target;

  /**
   * Both clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View view2131297496;

  private View view2131297254;

  @UiThread
  public BankCardActivity3_ViewBinding(BankCardActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity3_ViewBinding(final BankCardActivity3 target, View source) {
    this.target = target;

    View view;
    target.etcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etcode'", EditText.class);
    target.llxinxi = Utils.findRequiredViewAsType(source, R.id.ll_xinxi, "field 'llxinxi'", LinearLayout.class);
    target.llwancheng = Utils.findRequiredViewAsType(source, R.id.ll_wancheng, "field 'llwancheng'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank3_next, "method 'onViewClicked'");
    view2131297254 = view;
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
    BankCardActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcode = null;
    target.llxinxi = null;
    target.llwancheng = null;

    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
  }
}
