/*
 * Binds the three @BindView fields of GarageFragment to views in the given root and clears them
 * again on unbind.
 */
package com.weltedor.freight_owner_android.fragment.garage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.view.NoScrollViewPager;
import com.weltedor.freight_owner_android.view.PagerSlidingTabStrip;

public class GarageFragment_ViewBinding implements Unbinder {
    private GarageFragment target;

    public GarageFragment_ViewBinding(GarageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in its message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_content_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.my_content_indicator, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GarageFragment target = this.target;
        // A second unbind is rejected; target is cleared before the fields, so this check catches
        // any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree.
        target.mViewPager = null;
        target.mPagerSlidingTabStrip = null;
        target.rlTitle = null;
    }
}
