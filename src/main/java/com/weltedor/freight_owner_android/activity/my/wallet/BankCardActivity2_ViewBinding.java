/*
 * Connects BankCardActivity2's annotated fields to their views and routes taps on tv_bank_next to
 * onViewClicked. The one-argument constructor searches the window's decor view. Each lookup throws
 * if the id is missing or the view has another type, and the quoted field name appears in the
 * message. unbind nulls the fields and removes the listener, so the activity keeps no views
 * afterwards. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class BankCardActivity2_ViewBinding implements Unbinder {
  private BankCardActivity2 target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view2131297256;

  @UiThread
  public BankCardActivity2_ViewBinding(BankCardActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity2_ViewBinding(final BankCardActivity2 target, View source) {
    this.target = target;

    View view;
    target.tvbank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvbank'", TextView.class);
    target.etbankaname = Utils.findRequiredViewAsType(source, R.id.et_banka_name, "field 'etbankaname'", EditText.class);
    target.etbanknumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etbanknumber'", EditText.class);
    target.etbankadress = Utils.findRequiredViewAsType(source, R.id.et_bank_adress, "field 'etbankadress'", EditText.class);
    target.etbankphone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etbankphone'", EditText.class);
    target.etbankshenfen = Utils.findRequiredViewAsType(source, R.id.et_bank_shenfen, "field 'etbankshenfen'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_next, "method 'onViewClicked'");
    view2131297256 = view;
    // A DebouncingOnClickListener drops clicks that repeat before the main thread re-enables it,
    // so a fast double tap reaches onViewClicked once.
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
    BankCardActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbank = null;
    target.etbankaname = null;
    target.etbanknumber = null;
    target.etbankadress = null;
    target.etbankphone = null;
    target.etbankshenfen = null;

    view2131297256.setOnClickListener(null);
    view2131297256 = null;
  }
}
