/*
 * Holds the tag list and builds one view per item on request. After the data changes,
 * notifyDataChanged tells the attached TagFlowLayout to rebuild every tag view, through the
 * listener that layout installs.
 */
package com.weltedor.tools.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局的适配器
 *
 * @param <T> 标签数据类型
 */
public abstract class TagAdapter<T> {

    /**
     * 标签数据
     */
    protected List<T> mTagDataBeans;

    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> data) {
        // A null list becomes an empty one. A given list is kept by reference, so the caller's
        // later changes show up after notifyDataChanged.
        mTagDataBeans = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return mTagDataBeans.size();
    }

    public T getItem(int position) {
        return mTagDataBeans.get(position);
    }

    /**
     * 创建标签控件
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 数据改变后通知布局刷新
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {

        void onChanged();
    }
}
