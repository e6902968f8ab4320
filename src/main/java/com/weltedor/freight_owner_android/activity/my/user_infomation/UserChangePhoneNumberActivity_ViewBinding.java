/*
 * Connects UserChangePhoneNumberActivity to its layout through ButterKnife. The constructor finds
 * the two edit fields and the code button by id and assigns them to the activity's fields. It
 * gives the code, back and next views debounced click listeners that all call onViewClicked.
 * unbind undoes this exactly once, clearing the activity's view fields and detaching the
 * listeners; the view references kept here exist so that unbind can reach those views.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class UserChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private UserChangePhoneNumberActivity target;

  private View tvCodeNewView;

  private View ivBackView;

  private View tvNextView;

  /**
   * The single-argument form searches from the window's decor view, so the whole content hierarchy
   * is covered.
   */
  public UserChangePhoneNumberActivity_ViewBinding(UserChangePhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserChangePhoneNumberActivity_ViewBinding(final UserChangePhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // The code button is both a field and a click source, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_new_phonecode, "field 'tvCodeNew' and method 'onViewClicked'");
    target.tvCodeNew = Utils.castView(view, R.id.tv_new_phonecode, "field 'tvCodeNew'", TextView.class);
    tvCodeNewView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserChangePhoneNumberActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etVerification = null;
    target.tvCodeNew = null;

    // Listeners are detached only through the kept references; the two edit fields never received
    // one here.
    tvCodeNewView.setOnClickListener(null);
    tvCodeNewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
