/*
 * Binds ConsignmentFragment's five view fields to views found in the inflated layout, and releases
 * them again in unbind. The target is kept only so that unbind can clear its fields.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ConsignmentFragment_ViewBinding implements Unbinder {
  private ConsignmentFragment target;

  @UiThread
  public ConsignmentFragment_ViewBinding(ConsignmentFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is of another type, so
    // this layout must contain all five views.
    target.ConsignmentName = Utils.findRequiredViewAsType(source, R.id.Consignment_name, "field 'ConsignmentName'", TextView.class);
    target.ConsignmentPhone = Utils.findRequiredViewAsType(source, R.id.Consignment_phone, "field 'ConsignmentPhone'", TextView.class);
    target.ConsignmentAddress = Utils.findRequiredViewAsType(source, R.id.Consignment_Address, "field 'ConsignmentAddress'", TextView.class);
    target.ConsignmentTime = Utils.findRequiredViewAsType(source, R.id.Consignment_time, "field 'ConsignmentTime'", TextView.class);
    target.ConsignmentImageview = Utils.findRequiredViewAsType(source, R.id.Consignment_imageview, "field 'ConsignmentImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignmentFragment target = this.target;
    // unbind is one-shot: once target is null, a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so later code in the
    // fragment must check them for null.
    target.ConsignmentName = null;
    target.ConsignmentPhone = null;
    target.ConsignmentAddress = null;
    target.ConsignmentTime = null;
    target.ConsignmentImageview = null;
  }
}
