/*
 * Butter Knife view binding for WaybillFragment. The constructor finds the pager, tab strip,
 * search box, search button and clear icon by id in the given root and assigns them to the
 * fragment's fields, throwing if any is missing or mistyped. unbind() releases them once.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.view.NoScrollViewPager;
import com.weltedor.freight_owner_android.view.PagerSlidingTabStrip;

public class WaybillFragment_ViewBinding implements Unbinder {
  private WaybillFragment target;

  public WaybillFragment_ViewBinding(WaybillFragment target, View source) {
    this.target = target;

    // These fields must be set before the fragment's initView uses them, which is why binding
    // happens against the inflated root.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_content_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.my_content_indicator, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.edtSearchDan = Utils.findRequiredViewAsType(source, R.id.edt_search_dan, "field 'edtSearchDan'", EditText.class);
    target.tvSearchDan = Utils.findRequiredViewAsType(source, R.id.tv_search_dan, "field 'tvSearchDan'", TextView.class);
    target.imgvClearDan = Utils.findRequiredViewAsType(source, R.id.imgv_clear_dan, "field 'imgvClearDan'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaybillFragment target = this.target;
    // A second unbind() fails here because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.edtSearchDan = null;
    target.tvSearchDan = null;
    target.imgvClearDan = null;
  }
}
