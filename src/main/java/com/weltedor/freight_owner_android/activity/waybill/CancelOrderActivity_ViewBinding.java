/*
 * Connects CancelOrderActivity to its layout. The constructor looks up the radio group, the four
 * radio buttons and the message box into the activity's fields, and attaches debounced click
 * listeners to the back and submit views that forward to onViewClicked. Every lookup is required,
 * so a layout missing any of these ids fails at bind time with an exception naming the field or
 * method. unbind() nulls the fields and detaches both listeners, and calling it twice throws.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View view2131231098;

  private View view2131230857;

  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // Binding against the decor view searches the whole window, so it must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rggroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rggroup'", RadioGroup.class);
    target.rgbutton1 = Utils.findRequiredViewAsType(source, R.id.rg_button1, "field 'rgbutton1'", RadioButton.class);
    target.rgbutton2 = Utils.findRequiredViewAsType(source, R.id.rg_button2, "field 'rgbutton2'", RadioButton.class);
    target.rgbutton3 = Utils.findRequiredViewAsType(source, R.id.rg_button3, "field 'rgbutton3'", RadioButton.class);
    target.rgbutton4 = Utils.findRequiredViewAsType(source, R.id.rg_button4, "field 'rgbutton4'", RadioButton.class);
    target.ettextmessage = Utils.findRequiredViewAsType(source, R.id.et_text_message, "field 'ettextmessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgv_back_cancle_order, "method 'onViewClicked'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_button, "method 'onViewClicked'");
    view2131230857 = view;
    // Debouncing keeps a quick double tap on submit from sending the cancellation request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rggroup = null;
    target.rgbutton1 = null;
    target.rgbutton2 = null;
    target.rgbutton3 = null;
    target.rgbutton4 = null;
    target.ettextmessage = null;

    // Detaching the listeners drops the anonymous listeners' references to the target activity.
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
  }
}
