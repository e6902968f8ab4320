/*
 * Connects AssighDriverActivity's fields to views in its layout and routes five click targets to
 * its onViewClicked. The constructor finds each view by id under the given root, casts it to the
 * field's type, and keeps the clickable views so that unbind can remove their listeners. unbind
 * clears the activity's view fields and listeners once; the binding must not be used after that.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class AssighDriverActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already unbound.
   */
  private AssighDriverActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0800a0;

  private View view7f0801d5;

  private View view7f0800ab;

  private View view7f080191;

  private View view7f0801d6;

  public AssighDriverActivity_ViewBinding(AssighDriverActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AssighDriverActivity_ViewBinding(final AssighDriverActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.etTelphone = Utils.findRequiredViewAsType(source, R.id.et_telphone, "field 'etTelphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_driver_image, "field 'ivDriverImage' and method 'onViewClicked'");
    target.ivDriverImage = Utils.castView(view, R.id.iv_driver_image, "field 'ivDriverImage'", ImageView.class);
    view7f0801d5 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'llDriver'", RelativeLayout.class);
    target.tvTitleZhipai = Utils.findRequiredViewAsType(source, R.id.tv_title_zhipai, "field 'tvTitleZhipai'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_assign_driver, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.btn_assign_driver, "field 'btConfirm'", Button.class);
    view7f0800a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, search and dial views bind no field; they are kept only for listener removal.
    view = Utils.findRequiredView(source, R.id.imgv_back_zhipai, "method 'onViewClicked'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_telphone, "method 'onViewClicked'");
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssighDriverActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTelphone = null;
    target.ivDriverImage = null;
    target.tvCarNumber = null;
    target.tvDriverName = null;
    target.llDriver = null;
    target.tvTitleZhipai = null;
    target.btConfirm = null;

    // Removing the listeners means the views no longer refer to the activity.
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0800a0.setOnClickListener(null);
    view7f0800a0 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
  }
}
