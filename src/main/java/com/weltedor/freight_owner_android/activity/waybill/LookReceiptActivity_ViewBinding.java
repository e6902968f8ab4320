/*
 * Binds the views of a LookReceiptActivity to its fields and sends taps on five views to the
 * activity's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view under the given root and casts the ones stored on the activity. It keeps its own
 * references to every clickable view so that unbind can detach their listeners. unbind works once;
 * a second call throws because target has already been cleared.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class LookReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the guard in unbind relies on it being cleared
   * there.
   */
  private LookReceiptActivity target;

  /**
   * These five references exist only so unbind can remove listeners, including from the
   * imgv_back_huidan_look and tv_shangchuan_look views, which have no field on the activity.
   */
  private View tvSijidanView;
  private View tvHuozhudanView;
  private View tvChedanView;
  private View imgvBackHuidanLookView;
  private View tvShangchuanLookView;

  @UiThread
  public LookReceiptActivity_ViewBinding(LookReceiptActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookReceiptActivity_ViewBinding(final LookReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different type.
    target.rlvhuozhuimage = Utils.findRequiredViewAsType(source, R.id.rlv_huozhu_image, "field 'rlvhuozhuimage'", RecyclerView.class);
    target.refreshDan = Utils.findRequiredViewAsType(source, R.id.refresh_dan, "field 'refreshDan'", SmartRefreshLayout.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both of its uses.
    view = Utils.findRequiredView(source, R.id.tv_siji_dan, "field 'tvSijidan' and method 'onViewClicked'");
    target.tvSijidan = Utils.castView(view, R.id.tv_siji_dan, "field 'tvSijidan'", TextView.class);
    tvSijidanView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same method, which has to tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huozhu_dan, "field 'tvHuozhudan' and method 'onViewClicked'");
    target.tvHuozhudan = Utils.castView(view, R.id.tv_huozhu_dan, "field 'tvHuozhudan'", TextView.class);
    tvHuozhudanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_che_dan, "field 'tvChedan' and method 'onViewClicked'");
    target.tvChedan = Utils.castView(view, R.id.tv_che_dan, "field 'tvChedan'", TextView.class);
    tvChedanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgvChedan = Utils.findRequiredViewAsType(source, R.id.imgv_che_dan, "field 'imgvChedan'", ImageView.class);
    target.imgvSijidan = Utils.findRequiredViewAsType(source, R.id.imgv_siji_dan, "field 'imgvSijidan'", ImageView.class);
    target.imgvHuozhudan = Utils.findRequiredViewAsType(source, R.id.imgv_huozhu_dan, "field 'imgvHuozhudan'", ImageView.class);
    // This view is looked up only to attach the click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.imgv_back_huidan_look, "method 'onViewClicked'");
    imgvBackHuidanLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shangchuan_look, "method 'onViewClicked'");
    tvShangchuanLookView = view;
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
    LookReceiptActivity target = this.target;
    // Fails fast on a repeat call instead of touching references that the first call already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvhuozhuimage = null;
    target.refreshDan = null;
    target.tvSijidan = null;
    target.tvHuozhudan = null;
    target.tvChedan = null;
    target.imgvChedan = null;
    target.imgvSijidan = null;
    target.imgvHuozhudan = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer hold on to the activity.
    tvSijidanView.setOnClickListener(null);
    tvSijidanView = null;
    tvHuozhudanView.setOnClickListener(null);
    tvHuozhudanView = null;
    tvChedanView.setOnClickListener(null);
    tvChedanView = null;
    imgvBackHuidanLookView.setOnClickListener(null);
    imgvBackHuidanLookView = null;
    tvShangchuanLookView.setOnClickListener(null);
    tvShangchuanLookView = null;
  }
}
