/*
 * Binds the evaluation screen's three route texts, three rating radio buttons and comment field
 * from a source view. It sends clicks on the back image and on the submit text to the activity's
 * onViewClicked through debouncing listeners. The two clickable views are kept in fields so that
 * unbind can detach their listeners and null every bound field. unbind clears the target first, so
 * calling it again throws.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class EvaluationwaybillActivity_ViewBinding implements Unbinder {
  private EvaluationwaybillActivity target;

  private View view2131296610;

  private View view2131297335;

  @UiThread
  public EvaluationwaybillActivity_ViewBinding(EvaluationwaybillActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationwaybillActivity_ViewBinding(final EvaluationwaybillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has a different class.
    target.tvevlfromcity = Utils.findRequiredViewAsType(source, R.id.tv_evl_from_city, "field 'tvevlfromcity'", TextView.class);
    target.tvevltocity = Utils.findRequiredViewAsType(source, R.id.tv_evl_to_city, "field 'tvevltocity'", TextView.class);
    target.tvevlnametype = Utils.findRequiredViewAsType(source, R.id.tv_evl_name_type, "field 'tvevlnametype'", TextView.class);
    target.rbevlbutton1 = Utils.findRequiredViewAsType(source, R.id.rb_evl_button1, "field 'rbevlbutton1'", RadioButton.class);
    target.rbevlbutton2 = Utils.findRequiredViewAsType(source, R.id.rb_evl_button2, "field 'rbevlbutton2'", RadioButton.class);
    target.rbevlbutton3 = Utils.findRequiredViewAsType(source, R.id.rb_evl_button3, "field 'rbevlbutton3'", RadioButton.class);
    target.ettextmessage = Utils.findRequiredViewAsType(source, R.id.et_text_message, "field 'ettextmessage'", EditText.class);
    // Both clickable views call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.imgv_back_pingjia, "method 'onViewClicked'");
    view2131296610 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evl_submit, "method 'onViewClicked'");
    view2131297335 = view;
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
    EvaluationwaybillActivity target = this.target;
    // Guards against a second unbind; the target reference is the marker that bindings are still
    // live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvevlfromcity = null;
    target.tvevltocity = null;
    target.tvevlnametype = null;
    target.rbevlbutton1 = null;
    target.rbevlbutton2 = null;
    target.rbevlbutton3 = null;
    target.ettextmessage = null;

    // Clearing the listeners removes the anonymous classes' hold on the activity after the bound
    // fields are nulled.
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;
  }
}
