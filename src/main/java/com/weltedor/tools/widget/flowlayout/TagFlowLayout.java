/*
 * Fills the flow layout from a TagAdapter. setAdapter registers a rebuild callback on the adapter
 * and runs it once. Each rebuild removes all children and adds one view per item, each with a
 * click handler that reports the position and the current item to the tag listener.
 */
package com.weltedor.tools.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由 {@link TagAdapter} 提供标签，点击标签回调标签数据
 *
 * @param <T> 标签数据类型
 */
public class TagFlowLayout<T> extends FlowLayout {

    private TagAdapter<T> mTagAdapter;

    private OnTagClickListener<T> mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<T> adapter) {
        mTagAdapter = adapter;
        // The adapter must be non-null here, because it is used right away.
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public TagAdapter<T> getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener<T> listener) {
        mOnTagClickListener = listener;
    }

    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            T data = mTagAdapter.getItem(i);
            View tagView = mTagAdapter.getView(this, i, data);
            // The listener and the item are read at click time, so a listener set after setAdapter
            // still receives clicks.
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this, mTagAdapter.getItem(position));
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener<T> {

        /**
         * 点击了标签
         */
        void onTagClick(View view, int position, FlowLayout parent, T data);
    }
}
