/*
 * ButterKnife binding for DianHuaDialog: the constructor finds the avatar and call views in the
 * dialog's view tree, writes them into the dialog's fields and routes debounced clicks on the call
 * view to onViewClicked, and unbind undoes all of that. Lookups fail with an exception if the
 * layout lacks either id, so binding must follow setContentView.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class DianHuaDialog_ViewBinding implements Unbinder {
  private DianHuaDialog target;

  private View tvCallView;

  @UiThread
  public DianHuaDialog_ViewBinding(DianHuaDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DianHuaDialog_ViewBinding(final DianHuaDialog target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvcall' and method 'onViewClicked'");
    target.tvcall = Utils.castView(view, R.id.tv_call, "field 'tvcall'", TextView.class);
    // Kept only so unbind can remove the click listener later.
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DianHuaDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvcall = null;

    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
