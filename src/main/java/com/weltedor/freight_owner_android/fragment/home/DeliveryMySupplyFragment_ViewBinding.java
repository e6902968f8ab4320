/*
 * Wires the fragment's list, refresh layout and three text views from the inflated view, and sends
 * clicks on the three text views to the target's onViewClicked. Every lookup is required, so the
 * source view must contain all five ids. unbind reverses all of this and can run only once.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class DeliveryMySupplyFragment_ViewBinding implements Unbinder {
  private DeliveryMySupplyFragment target;

  /**
   * Each clickable view is kept so that unbind can detach its listener after the target's fields
   * have been cleared.
   */
  private View view7f080519;

  private View view7f080597;

  private View view7f0805e7;

  public DeliveryMySupplyFragment_ViewBinding(final DeliveryMySupplyFragment target, View source) {
    this.target = target;

    View view;
    target.rvWdhy = Utils.findRequiredViewAsType(source, R.id.rv_wdhy, "field 'rvWdhy'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_wdhy, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cfd, "field 'tvcfd' and method 'onViewClicked'");
    target.tvcfd = Utils.castView(view, R.id.tv_cfd, "field 'tvcfd'", TextView.class);
    view7f080519 = view;
    // The clicked view is passed through unchanged, so target.onViewClicked has to tell the three
    // text views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mdd, "field 'tvmdd' and method 'onViewClicked'");
    target.tvmdd = Utils.castView(view, R.id.tv_mdd, "field 'tvmdd'", TextView.class);
    view7f080597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qb, "field 'tvHuoyuan' and method 'onViewClicked'");
    target.tvHuoyuan = Utils.castView(view, R.id.tv_qb, "field 'tvHuoyuan'", TextView.class);
    view7f0805e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryMySupplyFragment target = this.target;
    // Because target is set to null first, a second unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWdhy = null;
    target.smartRefreshLayout = null;
    target.tvcfd = null;
    target.tvmdd = null;
    target.tvHuoyuan = null;

    // The listeners are removed so that the click views no longer hold the target after unbinding.
    view7f080519.setOnClickListener(null);
    view7f080519 = null;
    view7f080597.setOnClickListener(null);
    view7f080597 = null;
    view7f0805e7.setOnClickListener(null);
    view7f0805e7 = null;
  }
}
