// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.api.RefreshHeader): the view shown above the
// content while a refresh runs.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
