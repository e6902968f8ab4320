package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  private View view7f080297;

  private View view7f080298;

  private View view7f080293;

  public ModifyActivity_ViewBinding(ModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modify_tv_get_msg_code, "field 'modifytvgetmsgcode' and method 'onViewClicked'");
    target.modifytvgetmsgcode = Utils.castView(view, R.id.modify_tv_get_msg_code, "field 'modifytvgetmsgcode'", Button.class);
    view7f080297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyettelphone = Utils.findRequiredViewAsType(source, R.id.modify_et_telphone, "field 'modifyettelphone'", EditText.class);
    target.modifyetentercode = Utils.findRequiredViewAsType(source, R.id.modify_et_enter_code, "field 'modifyetentercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_tv_login, "method 'onViewClicked'");
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_back, "method 'onViewClicked'");
    view7f080293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifytvgetmsgcode = null;
    target.modifyettelphone = null;
    target.modifyetentercode = null;

    view7f080297.setOnClickListener(null);
    view7f080297 = null;
    view7f080298.setOnClickListener(null);
    view7f080298 = null;
    view7f080293.setOnClickListener(null);
    view7f080293 = null;
  }
}
