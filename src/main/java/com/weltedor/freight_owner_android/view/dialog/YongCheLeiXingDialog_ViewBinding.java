/*
 * Binds YongCheLeiXingDialog's radio group, layout, two grids and custom-length input by resource
 * id. It routes the dismiss icon and the confirm text to the dialog's onViewClicked through
 * debounced listeners. Those two click views are kept here because the dialog has no fields for
 * them. unbind uses them to remove the listeners after clearing the dialog's five fields, and it
 * may run only once.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class YongCheLeiXingDialog_ViewBinding implements Unbinder {
  private YongCheLeiXingDialog target;

  private View ivDismisView;

  private View tvConfirmView;

  public YongCheLeiXingDialog_ViewBinding(YongCheLeiXingDialog target) {
    // Binds against the window's decor view, so the dialog's window must exist first.
    this(target, target.getWindow().getDecorView());
  }

  public YongCheLeiXingDialog_ViewBinding(final YongCheLeiXingDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view class throws at bind time. That is
    // why the dialog's onCreate can use these fields right after ButterKnife.bind.
    target.rgYclx = Utils.findRequiredViewAsType(source, R.id.rg_yclx, "field 'rgYclx'", RadioGroup.class);
    target.llCheXing = Utils.findRequiredViewAsType(source, R.id.ll_che_leixing, "field 'llCheXing'", LinearLayout.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    target.rvCx = Utils.findRequiredViewAsType(source, R.id.rv_cx, "field 'rvCx'", RecyclerView.class);
    target.edtQitaChang = Utils.findRequiredViewAsType(source, R.id.et_chang_other, "field 'edtQitaChang'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_dismis, "method 'onViewClicked'");
    ivDismisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YongCheLeiXingDialog target = this.target;
    // Calling unbind again throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgYclx = null;
    target.llCheXing = null;
    target.rvCc = null;
    target.rvCx = null;
    target.edtQitaChang = null;

    ivDismisView.setOnClickListener(null);
    ivDismisView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
