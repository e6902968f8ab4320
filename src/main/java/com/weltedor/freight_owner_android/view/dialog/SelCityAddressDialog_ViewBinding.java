/*
 * Connects a SelCityAddressDialog to its layout in ButterKnife style. The constructor looks up
 * each required view by resource id and writes it into the dialog's fields. It also routes the
 * three selectable rows and the dismiss icon to the dialog's single onViewClicked handler. unbind
 * may run once afterwards: it clears those fields and detaches every click listener installed
 * here, using the view references this binding keeps.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class SelCityAddressDialog_ViewBinding implements Unbinder {
  private SelCityAddressDialog target;

  /**
   * Click-bound views are kept here because unbind must still reach them after the dialog's fields
   * are nulled. The iv_dismis view has no dialog field, so this binding holds the only reference
   * to it.
   */
  private View rlSel1View;

  private View rlSel2View;

  private View rlSel3View;

  private View ivDismisView;

  public SelCityAddressDialog_ViewBinding(SelCityAddressDialog target) {
    // Binds against the window's decor view, so the dialog's window must already exist when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelCityAddressDialog_ViewBinding(final SelCityAddressDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, naming the
    // field in the message. A layout missing any of these views therefore fails at bind time
    // rather than leaving a null field.
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sel_1, "field 'rlSel1' and method 'onViewClicked'");
    target.rlSel1 = Utils.castView(view, R.id.rl_sel_1, "field 'rlSel1'", RelativeLayout.class);
    rlSel1View = view;
    // All four click targets share onViewClicked, which has to tell them apart by the clicked
    // view's id. The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address_2, "field 'tvAddress2'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sel_2, "field 'rlSel2' and method 'onViewClicked'");
    target.rlSel2 = Utils.castView(view, R.id.rl_sel_2, "field 'rlSel2'", RelativeLayout.class);
    rlSel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address_3, "field 'tvAddress3'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line_3, "field 'tvLine3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sel_3, "field 'rlSel3' and method 'onViewClicked'");
    target.rlSel3 = Utils.castView(view, R.id.rl_sel_3, "field 'rlSel3'", RelativeLayout.class);
    rlSel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAddress1 = Utils.findRequiredViewAsType(source, R.id.rv_address1, "field 'rvAddress1'", RecyclerView.class);
    target.rvAddress2 = Utils.findRequiredViewAsType(source, R.id.rv_address2, "field 'rvAddress2'", RecyclerView.class);
    target.rvAddress3 = Utils.findRequiredViewAsType(source, R.id.rv_address3, "field 'rvAddress3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dismis, "method 'onViewClicked'");
    ivDismisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelCityAddressDialog target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress1 = null;
    target.tvLine1 = null;
    target.rlSel1 = null;
    target.tvAddress2 = null;
    target.tvLine2 = null;
    target.rlSel2 = null;
    target.tvAddress3 = null;
    target.tvLine3 = null;
    target.rlSel3 = null;
    target.rvAddress1 = null;
    target.rvAddress2 = null;
    target.rvAddress3 = null;

    // Listeners are removed as well as fields cleared, so these views stop holding anonymous
    // listeners that capture the dialog.
    rlSel1View.setOnClickListener(null);
    rlSel1View = null;
    rlSel2View.setOnClickListener(null);
    rlSel2View = null;
    rlSel3View.setOnClickListener(null);
    rlSel3View = null;
    ivDismisView.setOnClickListener(null);
    ivDismisView = null;
  }
}
