/*
 * Binds ReceiptActivity's grid and add-image view to its fields and sends clicks on the add, back
 * and upload views to onViewClicked. The constructor finds each view by ID under a root view and
 * keeps the clickable ones. unbind, called once, clears the fields and listeners and throws if
 * called again.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  private View ivImageGonView;
  private View imgvBackHuidanUploadView;
  private View tvShangchuanHuidanView;

  /**
   * Searches the window's decor view, so the content layout must be set first.
   */
  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    // The add-image view is both a field and a click source, so it is fetched untyped, cast for
    // the field, and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_image_gon, "field 'ivimagegon' and method 'onViewClicked'");
    target.ivimagegon = Utils.castView(view, R.id.iv_image_gon, "field 'ivimagegon'", ImageView.class);
    ivImageGonView = view;
    // Debouncing drops a second click that arrives before the first is handled, so a fast double
    // tap opens the picker or starts the upload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_back_huidan_upload, "method 'onViewClicked'");
    imgvBackHuidanUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shangchuan_huidan, "method 'onViewClicked'");
    tvShangchuanHuidanView = view;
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
    ReceiptActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
    target.ivimagegon = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // listeners.
    ivImageGonView.setOnClickListener(null);
    ivImageGonView = null;
    imgvBackHuidanUploadView.setOnClickListener(null);
    imgvBackHuidanUploadView = null;
    tvShangchuanHuidanView.setOnClickListener(null);
    tvShangchuanHuidanView = null;
  }
}
