/*
 * Binds the views of the ProtocolDetailsActivity layout to the activity's fields and sends clicks
 * on three views to its onViewClicked method. The constructor looks up each view by resource ID
 * under a root view, casts it to the field's type, and keeps the three clickable views in private
 * fields. unbind must run once, after binding, to null the activity's fields and detach the click
 * listeners; a second call throws.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.view.CustormViewPager;

public class ProtocolDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ProtocolDetailsActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the back and
   * view-agreement views have no activity field of their own.
   */
  private View btnConfirmView;
  private View imgvBackXieyiView;
  private View btSeeXieyiView;

  /**
   * The window's decor view is the search root, so any view in the window can be found, but the
   * content layout must already be set.
   */
  @UiThread
  public ProtocolDetailsActivity_ViewBinding(ProtocolDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolDetailsActivity_ViewBinding(final ProtocolDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the ID is missing from the layout or
    // the view has another type, so the layout and the fields must stay in step.
    target.tvStartPlace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStartPlace'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCarLong = Utils.findRequiredViewAsType(source, R.id.tv_car_long, "field 'tvCarLong'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvShipTime = Utils.findRequiredViewAsType(source, R.id.tv_ship_time, "field 'tvShipTime'", TextView.class);
    target.tvUnShipTime = Utils.findRequiredViewAsType(source, R.id.tv_un_ship_time, "field 'tvUnShipTime'", TextView.class);
    target.tvShipAddress = Utils.findRequiredViewAsType(source, R.id.tv_ship_address, "field 'tvShipAddress'", TextView.class);
    target.tvUnShipAddress = Utils.findRequiredViewAsType(source, R.id.tv_un_ship_address, "field 'tvUnShipAddress'", TextView.class);
    target.tvLastPayTime = Utils.findRequiredViewAsType(source, R.id.tv_last_pay_time, "field 'tvLastPayTime'", TextView.class);
    // The field name does not follow the ID here (danhao), and the same holds for imgvDaiqueren
    // and tvOil below; go by the ID when editing the layout.
    target.tvtextorder = Utils.findRequiredViewAsType(source, R.id.danhao, "field 'tvtextorder'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tvyueding = Utils.findRequiredViewAsType(source, R.id.tv_yueding, "field 'tvyueding'", TextView.class);
    // The confirm button is both a field and a click source, so it is fetched untyped first and
    // cast afterwards; the description string names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", CustormViewPager.class);
    target.imgvDaiqueren = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'imgvDaiqueren'", ImageView.class);
    target.llPayXieyi = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPayXieyi'", LinearLayout.class);
    target.tvOil = Utils.findRequiredViewAsType(source, R.id.tv_you_fahuo, "field 'tvOil'", TextView.class);
    target.tvXianjin = Utils.findRequiredViewAsType(source, R.id.tv_xianjin_huo, "field 'tvXianjin'", TextView.class);
    // The back and view-agreement views are wired for clicks only, so they are found untyped and
    // never cast.
    view = Utils.findRequiredView(source, R.id.imgv_back_xieyi, "method 'onViewClicked'");
    imgvBackXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_see_xieyi, "method 'onViewClicked'");
    btSeeXieyiView = view;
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
    ProtocolDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views, so the view tree is not
    // held after teardown.
    target.tvStartPlace = null;
    target.tvWeight = null;
    target.tvCarLong = null;
    target.tvFreight = null;
    target.tvToPay = null;
    target.tvGoodsName = null;
    target.tvShipTime = null;
    target.tvUnShipTime = null;
    target.tvShipAddress = null;
    target.tvUnShipAddress = null;
    target.tvLastPayTime = null;
    target.tvtextorder = null;
    target.tablayout = null;
    target.tvyueding = null;
    target.btnConfirm = null;
    target.viewpagerInfo = null;
    target.imgvDaiqueren = null;
    target.llPayXieyi = null;
    target.tvOil = null;
    target.tvXianjin = null;

    // Removing the listeners breaks each view's link back to the activity through its anonymous
    // listener.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    imgvBackXieyiView.setOnClickListener(null);
    imgvBackXieyiView = null;
    btSeeXieyiView.setOnClickListener(null);
    btSeeXieyiView = null;
  }
}
