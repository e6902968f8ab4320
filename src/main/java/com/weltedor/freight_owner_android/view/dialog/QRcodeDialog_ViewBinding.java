/*
 * ButterKnife binding for QRcodeDialog: the constructor finds eight views in the dialog's tree,
 * assigns them to the dialog's fields and attaches a debounced click listener to tv_qr that
 * forwards to onViewClicked, and unbind nulls those fields and detaches the listener. Each lookup
 * throws if the id is missing, so this must run after the dialog's content view is set, as
 * ButterKnife.bind does in onCreate.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class QRcodeDialog_ViewBinding implements Unbinder {
  private QRcodeDialog target;

  private View qrViewClickView;

  @UiThread
  public QRcodeDialog_ViewBinding(QRcodeDialog target) {
    // Searches from the window's decor view, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeDialog_ViewBinding(final QRcodeDialog target, View source) {
    this.target = target;

    target.qrImageview = Utils.findRequiredViewAsType(source, R.id.qr_imageview, "field 'qrImageview'", ImageView.class);
    target.tvAdressStart = Utils.findRequiredViewAsType(source, R.id.tv_adress_ma, "field 'tvAdressStart'", TextView.class);
    target.tvAdressEnd = Utils.findRequiredViewAsType(source, R.id.tv_adress_end_ma, "field 'tvAdressEnd'", TextView.class);
    target.tvTypeMa = Utils.findRequiredViewAsType(source, R.id.tv_type_ma, "field 'tvTypeMa'", TextView.class);
    target.tvNameMa = Utils.findRequiredViewAsType(source, R.id.tv_name_ma, "field 'tvNameMa'", TextView.class);
    target.flMa = Utils.findRequiredViewAsType(source, R.id.fl_ma, "field 'flMa'", FrameLayout.class);
    target.llMa = Utils.findRequiredViewAsType(source, R.id.ll_ma, "field 'llMa'", LinearLayout.class);
    target.llErweima = Utils.findRequiredViewAsType(source, R.id.ll_erweima, "field 'llErweima'", LinearLayout.class);
    View view;
    // tv_qr is only looked up for its click listener; no dialog field holds it.
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    // Kept so unbind can remove the listener.
    qrViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which lets onViewClicked's id check against tv_qr
        // succeed.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeDialog target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImageview = null;
    target.tvAdressStart = null;
    target.tvAdressEnd = null;
    target.tvTypeMa = null;
    target.tvNameMa = null;
    target.flMa = null;
    target.llMa = null;
    target.llErweima = null;

    // Detaching the listener stops later taps from calling into a dialog whose fields are now
    // null.
    qrViewClickView.setOnClickListener(null);
    qrViewClickView = null;
  }
}
