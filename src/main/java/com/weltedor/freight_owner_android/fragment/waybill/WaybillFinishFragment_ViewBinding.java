/*
 * Connects a WaybillFinishFragment to its inflated layout. The constructor finds the required view
 * srl_fhz, casts it to SmartRefreshLayout and stores it in the fragment's field. unbind clears
 * that field and may run only once.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class WaybillFinishFragment_ViewBinding implements Unbinder {
  private WaybillFinishFragment target;

  @UiThread
  public WaybillFinishFragment_ViewBinding(WaybillFinishFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fhz, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillFinishFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
  }
}
