// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener).
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
