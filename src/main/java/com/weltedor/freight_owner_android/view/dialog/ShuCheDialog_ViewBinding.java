/*
 * Binds ShuCheDialog's layout in ButterKnife style. It fills tvContent and routes the confirm and
 * cancel buttons to onViewClicked through debounced listeners. It keeps both button views so that
 * unbind can detach their listeners, and unbind throws if it is called a second time.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ShuCheDialog_ViewBinding implements Unbinder {
  private ShuCheDialog target;

  private View stvConfirmView;

  private View stvCancelView;

  public ShuCheDialog_ViewBinding(ShuCheDialog target) {
    // Uses the dialog window's decor view, so the window must exist before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShuCheDialog_ViewBinding(final ShuCheDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Neither button has a field in the dialog, so the references stored here are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.stv_confirm, "method 'onViewClicked'");
    stvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_cancel, "method 'onViewClicked'");
    stvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShuCheDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
    stvCancelView.setOnClickListener(null);
    stvCancelView = null;
  }
}
