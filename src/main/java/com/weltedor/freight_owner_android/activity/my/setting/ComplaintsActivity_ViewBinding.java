/*
 * Binds ComplaintsActivity to its layout. Fifteen views are looked up and stored straight into the
 * activity's fields, and six clickable views get listeners that all forward to the activity's
 * onViewClicked, which tells them apart by id. The clickable views are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the activity's references
 * have been cleared. Lookups run in a fixed order, and the first missing or wrongly typed view
 * throws, leaving the later fields unset.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ComplaintsActivity_ViewBinding implements Unbinder {
  private ComplaintsActivity target;

  private View view2131230873;

  private View view2131231180;

  private View view2131231755;

  private View view2131231756;

  private View view2131231757;

  private View view2131231758;

  public ComplaintsActivity_ViewBinding(ComplaintsActivity target) {
    // With only the activity given, the search root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintsActivity_ViewBinding(final ComplaintsActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup checks the found view against the given class, so changing a widget's type
    // in the layout means changing the matching field type as well.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'etDriverName'", EditText.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etStartingPoint = Utils.findRequiredViewAsType(source, R.id.et_starting_point, "field 'etStartingPoint'", EditText.class);
    target.etDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'etDestination'", EditText.class);
    target.etLastFreight = Utils.findRequiredViewAsType(source, R.id.et_last_freight, "field 'etLastFreight'", EditText.class);
    target.tousuImg1 = Utils.findRequiredViewAsType(source, R.id.tousu_img_1, "field 'tousuImg1'", ImageView.class);
    target.tousuImg2 = Utils.findRequiredViewAsType(source, R.id.tousu_img_2, "field 'tousuImg2'", ImageView.class);
    target.tousuImg3 = Utils.findRequiredViewAsType(source, R.id.tousu_img_3, "field 'tousuImg3'", ImageView.class);
    target.tousuImg4 = Utils.findRequiredViewAsType(source, R.id.tousu_img_4, "field 'tousuImg4'", ImageView.class);
    target.yijianContentEt = Utils.findRequiredViewAsType(source, R.id.yijian_content_et, "field 'yijianContentEt'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // The six click bindings reuse one local variable. The field assignment right after each
    // lookup is what keeps a handle on that view for unbind.
    view = Utils.findRequiredView(source, R.id.bt_tijiao_tousu, "method 'onViewClicked'");
    view2131230873 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // step has run on the main thread. That guard is shared by all such listeners, not held per
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_ll_1, "method 'onViewClicked'");
    view2131231755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_ll_2, "method 'onViewClicked'");
    view2131231756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_ll_3, "method 'onViewClicked'");
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_ll_4, "method 'onViewClicked'");
    view2131231758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintsActivity target = this.target;
    // A second unbind throws. Otherwise the target is detached first, then its fifteen view fields
    // and the six listeners are cleared, so neither side keeps the other reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etDriverName = null;
    target.etCarNumber = null;
    target.etStartingPoint = null;
    target.etDestination = null;
    target.etLastFreight = null;
    target.tousuImg1 = null;
    target.tousuImg2 = null;
    target.tousuImg3 = null;
    target.tousuImg4 = null;
    target.yijianContentEt = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;

    // Listeners are removed through the views kept in this object, not through the activity, whose
    // fields were already set to null above.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231755.setOnClickListener(null);
    view2131231755 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
    view2131231758.setOnClickListener(null);
    view2131231758 = null;
  }
}
