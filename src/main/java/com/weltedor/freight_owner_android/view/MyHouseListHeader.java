/*
 * Gives list pages the same spinner-and-text pull-to-refresh header as MyHeader, with no behavior
 * of its own.
 */
package com.weltedor.freight_owner_android.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 列表页(车源、熟车、运单、运输记录等)的下拉刷新头。
 * root 是所在窗口的根布局(调用方传 decorView)；刷新头本身由 SmartRefreshLayout 添加，不挂到 root 上。
 */
public class MyHouseListHeader extends MyHeader {

    public MyHouseListHeader(Context context, ViewGroup root) {
        super(context);
    }
}
