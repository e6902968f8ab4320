/*
 * Connects the tracking screen's back and share views to WaybillTrackingActivity.onViewClicked,
 * and removes that link on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor finds both views under the given root and keeps them so that unbind
 * can detach their listeners.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class WaybillTrackingActivity_ViewBinding implements Unbinder {
  private WaybillTrackingActivity target;

  private View imgvBackGenzong;

  private View tvShareLocation;

  public WaybillTrackingActivity_ViewBinding(WaybillTrackingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillTrackingActivity_ViewBinding(final WaybillTrackingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the quoted text names the method being bound.
    view = Utils.findRequiredView(source, R.id.imgv_back_genzong, "method 'onViewClicked'");
    imgvBackGenzong = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap runs finish or share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_location, "method 'onViewClicked'");
    tvShareLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgvBackGenzong.setOnClickListener(null);
    imgvBackGenzong = null;
    tvShareLocation.setOnClickListener(null);
    tvShareLocation = null;
  }
}
