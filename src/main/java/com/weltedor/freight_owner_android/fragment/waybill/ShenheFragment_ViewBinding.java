/*
 * Butter Knife view binding for ShenheFragment. The constructor looks up each view by id in the
 * given root and stores it in the matching fragment field, throwing if a view is missing or has
 * the wrong type. unbind() nulls those fields so the fragment no longer holds views after its
 * layout is gone.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class ShenheFragment_ViewBinding implements Unbinder {
  private ShenheFragment target;

  public ShenheFragment_ViewBinding(ShenheFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when the id is absent or the view
    // cannot be cast.
    target.refreshPay = Utils.findRequiredViewAsType(source, R.id.srl_fhz, "field 'refreshPay'", SmartRefreshLayout.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_waybill_sending, "field 'rvPay'", RecyclerView.class);
    target.lineYundanPay = Utils.findRequiredView(source, R.id.line_yundan_pay, "field 'lineYundanPay'");
    target.llPayYundan = Utils.findRequiredViewAsType(source, R.id.ll_pay_yundan, "field 'llPayYundan'", LinearLayout.class);
    target.tvCanclePay = Utils.findRequiredViewAsType(source, R.id.tv_cancle_pay, "field 'tvCanclePay'", TextView.class);
    target.tvPayYundan = Utils.findRequiredViewAsType(source, R.id.tv_pay_yundan, "field 'tvPayYundan'", TextView.class);
  }

  @Override
  public void unbind() {
    ShenheFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind() call fails here rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshPay = null;
    target.rvPay = null;
    target.lineYundanPay = null;
    target.llPayYundan = null;
    target.tvCanclePay = null;
    target.tvPayYundan = null;
  }
}
