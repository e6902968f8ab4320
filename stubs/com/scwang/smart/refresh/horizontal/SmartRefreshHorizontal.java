// Stand-in for SmartRefreshLayout 2.x horizontal (com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal, not
// served): the served 2.x SmartRefreshLayout, used by the code for a sideways list with its own header and footer.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * This works exactly like the vertical SmartRefreshLayout. The library's horizontal layout
 * refreshes and loads more along the sideways axis.
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
