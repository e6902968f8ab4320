// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.api.RefreshFooter): the view shown below the
// content while more is loaded.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {

    /** Whether all data is loaded; returns whether the footer shows that. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
