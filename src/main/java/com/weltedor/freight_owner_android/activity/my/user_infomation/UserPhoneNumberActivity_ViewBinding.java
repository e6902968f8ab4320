/*
 * Connects UserPhoneNumberActivity to its layout. The constructor looks up three views into the
 * activity's fields and attaches click listeners to the back, service and next views, all
 * forwarding to onViewClicked, which dispatches by view id. The binding must be created after the
 * layout is set, and unbind() must be called only once at teardown, because a second call throws.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class UserPhoneNumberActivity_ViewBinding implements Unbinder {
  private UserPhoneNumberActivity target;

  /**
   * Each clickable view is kept so that unbind() can detach its listener later.
   */
  private View view2131231180;

  private View view2131232251;

  private View view2131232183;

  public UserPhoneNumberActivity_ViewBinding(UserPhoneNumberActivity target) {
    // The one-argument form searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserPhoneNumberActivity_ViewBinding(final UserPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231180 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // next does not send the verification request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    view2131232251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131232183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast with the exception above, instead of
    // touching fields that were already nulled.
    this.target = null;

    target.etPhoneNumber = null;
    target.etName = null;
    target.etCardNumber = null;

    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131232251.setOnClickListener(null);
    view2131232251 = null;
    view2131232183.setOnClickListener(null);
    view2131232183 = null;
  }
}
