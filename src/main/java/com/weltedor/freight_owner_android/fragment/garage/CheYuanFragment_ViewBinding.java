/*
 * Binds CheYuanFragment's three view fields to views looked up by id in the given root view;
 * unbind later clears those fields.
 */
package com.weltedor.freight_owner_android.fragment.garage;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class CheYuanFragment_ViewBinding implements Unbinder {
  private CheYuanFragment target;

  /**
   * Each lookup is required: a missing view or a wrong type fails with a message naming the field.
   */
  public CheYuanFragment_ViewBinding(CheYuanFragment target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.rvCheyuan = Utils.findRequiredViewAsType(source, R.id.rv_cheyuan, "field 'rvCheyuan'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_cheyuan, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CheYuanFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.rvCheyuan = null;
    target.smartRefreshLayout = null;
  }
}
