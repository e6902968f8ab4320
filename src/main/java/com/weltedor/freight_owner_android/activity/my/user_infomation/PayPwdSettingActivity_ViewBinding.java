/*
 * Connects PayPwdSettingActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view and stores it on the activity. It routes clicks on
 * the send, back and next views to onViewClicked through debouncing listeners. unbind reverses all
 * of this and may be called only once.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.weltedor.freight_owner_android.R;

public class PayPwdSettingActivity_ViewBinding implements Unbinder {
  private PayPwdSettingActivity target;

  private View view2131297143;

  private View view2131296659;

  private View view2131297416;

  @UiThread
  public PayPwdSettingActivity_ViewBinding(PayPwdSettingActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPwdSettingActivity_ViewBinding(final PayPwdSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etInvification = Utils.findRequiredViewAsType(source, R.id.et_invification, "field 'etInvification'", EditText.class);
    // The send view is both a bound field and a click source, so it is looked up once and reused
    // for both roles.
    view = Utils.findRequiredView(source, R.id.stv_send, "field 'stvSend' and method 'onViewClicked'");
    target.stvSend = Utils.castView(view, R.id.stv_send, "field 'stvSend'", SuperTextView.class);
    view2131297143 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, which
    // limits double sends from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131297416 = view;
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
    PayPwdSettingActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.etInvification = null;
    target.stvSend = null;

    // Clearing the listeners drops the reference each one holds to the activity.
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
  }
}
