/*
 * Connects CarrierFragment's five view fields to views in the inflated layout and later releases
 * them. The constructor looks each id up in the source view and assigns it, and unbind clears the
 * fields so the fragment no longer holds the views.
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

public class CarrierFragment_ViewBinding implements Unbinder {
  private CarrierFragment target;

  @UiThread
  public CarrierFragment_ViewBinding(CarrierFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or is not the
    // given view type.
    target.CarrierName = Utils.findRequiredViewAsType(source, R.id.Carrier_name, "field 'CarrierName'", TextView.class);
    target.CarrierPhone = Utils.findRequiredViewAsType(source, R.id.Carrier_phone, "field 'CarrierPhone'", TextView.class);
    target.CarrierAddress = Utils.findRequiredViewAsType(source, R.id.Carrier_Address, "field 'CarrierAddress'", TextView.class);
    target.CarrierTime = Utils.findRequiredViewAsType(source, R.id.Carrier_time, "field 'CarrierTime'", TextView.class);
    target.CarrierImageview = Utils.findRequiredViewAsType(source, R.id.Carrier_imageview, "field 'CarrierImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrierFragment target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls, any fragment code that touches the views must check for null.
    target.CarrierName = null;
    target.CarrierPhone = null;
    target.CarrierAddress = null;
    target.CarrierTime = null;
    target.CarrierImageview = null;
  }
}
