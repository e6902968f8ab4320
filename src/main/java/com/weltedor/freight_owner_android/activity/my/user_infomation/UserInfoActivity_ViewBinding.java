/*
 * Connects UserInfoActivity's views and clicks through ButterKnife. The constructor finds the
 * avatar, name, phone, enterprise and two status views by id and assigns them to the activity's
 * fields, casting the verification row to a LinearLayout. It gives that row and the back, avatar,
 * phone and company rows debounced click listeners that all call onViewClicked. unbind may run
 * once; it clears the activity's fields and detaches every listener through the view references
 * kept here.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View llShimingView;

  private View ivBackView;

  private View rlTouView;

  private View rlPhoneNumberView;

  private View rlCompanyView;

  /**
   * The single-argument form searches from the window's decor view, so the whole content hierarchy
   * is covered.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has another type, and the error message
    // names the field.
    target.sdvUserAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tventerprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tventerprise'", TextView.class);
    target.tvstatusShiming = Utils.findRequiredViewAsType(source, R.id.tv_status_shiming, "field 'tvstatusShiming'", TextView.class);
    target.tvstatusCompany = Utils.findRequiredViewAsType(source, R.id.tv_status_company, "field 'tvstatusCompany'", TextView.class);
    // The verification row is both a field and a click source, so one lookup serves the cast and
    // the listener; the other rows only take clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_shimingrenzheng, "field 'llShiming' and method 'onViewClicked'");
    target.llShiming = Utils.castView(view, R.id.rl_shimingrenzheng, "field 'llShiming'", LinearLayout.class);
    llShimingView = view;
    // A debounced listener drops a tap that follows another too closely, so a quick double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tou, "method 'onViewClicked'");
    rlTouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "method 'onViewClicked'");
    rlPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserAvatar = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tventerprise = null;
    target.tvstatusShiming = null;
    target.tvstatusCompany = null;
    target.llShiming = null;

    // Listeners are detached only through the kept row references; the views bound purely as
    // fields never received one here.
    llShimingView.setOnClickListener(null);
    llShimingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlTouView.setOnClickListener(null);
    rlTouView = null;
    rlPhoneNumberView.setOnClickListener(null);
    rlPhoneNumberView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
  }
}
