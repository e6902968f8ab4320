// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter): the view shown below the
// content while more is loaded.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Whether all data is loaded; returns whether the footer shows that. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
