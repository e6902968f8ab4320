/*
 * Wires VerifyIdentidyActivity's views: the constructor looks up the three EditText fields and the
 * Next and back buttons, failing if any id is absent. It routes both button clicks, debounced, to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners; the button
 * views are kept in fields only so unbind can reach them.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class VerifyIdentidyActivity_ViewBinding implements Unbinder {
  private VerifyIdentidyActivity target;

  private View nextBtnView;
  private View verifyBackView;

  @UiThread
  public VerifyIdentidyActivity_ViewBinding(VerifyIdentidyActivity target) {
    // Uses the activity's whole decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyIdentidyActivity_ViewBinding(final VerifyIdentidyActivity target, View source) {
    this.target = target;

    View view;
    target.verifyoldphone = Utils.findRequiredViewAsType(source, R.id.verify_old_phone, "field 'verifyoldphone'", EditText.class);
    target.verifyetname = Utils.findRequiredViewAsType(source, R.id.verify_ET_name, "field 'verifyetname'", EditText.class);
    target.verifyetidentity = Utils.findRequiredViewAsType(source, R.id.verify_ET_Identity, "field 'verifyetidentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_back, "method 'onViewClicked'");
    verifyBackView = view;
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
    VerifyIdentidyActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyoldphone = null;
    target.verifyetname = null;
    target.verifyetidentity = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    verifyBackView.setOnClickListener(null);
    verifyBackView = null;
  }
}
