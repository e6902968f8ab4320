/*
 * Keeps a main view, such as a submit button, enabled only while every registered TextView has
 * text. It registers itself as the TextWatcher on each view, and every edit runs notifyChanged.
 * There, any empty view disables the main view; otherwise the optional OnInputTextListener
 * decides, and with no listener the main view is enabled. Build it through with(activity): the
 * Builder collects the main view, the inputs and the listener, and build sets the listener before
 * adding the views.
 */
package com.weltedor.tools.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本输入管理类：所有输入框都有内容时主按钮才可用
 */
public final class InputTextManager implements TextWatcher {

    /**
     * 主 View（如提交按钮）
     */
    private View mMainView;

    /**
     * 子 View 集合（输入框）
     */
    private List<TextView> mViewSet;

    /**
     * 输入监听器
     */
    @Nullable
    private OnInputTextListener mListener;

    private InputTextManager(View view) {
        // A null main view, for example from build without setMain, throws here.
        if (view == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        mMainView = view;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * 添加 TextView
     */
    public void addViews(TextView... views) {
        if (views == null) {
            return;
        }
        if (mViewSet == null) {
            // Created lazily. removeAllViews sets it back to null, after which addViews starts a
            // fresh list.
            mViewSet = new ArrayList<>(views.length);
        }
        for (TextView view : views) {
            // 避免重复添加
            if (!mViewSet.contains(view)) {
                view.addTextChangedListener(this);
                mViewSet.add(view);
            }
        }
        // 触发一次监听
        notifyChanged();
    }

    /**
     * 移除 TextView
     */
    public void removeViews(TextView... views) {
        // Removed views get their watcher detached, and views that were never added are removed
        // with no effect. The recheck afterwards can enable the main view once the last empty
        // input is gone.
        if (mViewSet == null || mViewSet.isEmpty()) {
            return;
        }
        for (TextView view : views) {
            view.removeTextChangedListener(this);
            mViewSet.remove(view);
        }
        // 触发一次监听
        notifyChanged();
    }

    /**
     * 移除所有 TextView
     */
    public void removeAllViews() {
        if (mViewSet == null) {
            return;
        }
        for (TextView view : mViewSet) {
            view.removeTextChangedListener(this);
        }
        // With the list null, notifyChanged returns early, so the main view keeps whatever state
        // it last had.
        mViewSet.clear();
        mViewSet = null;
    }

    /**
     * 设置输入监听
     */
    public void setListener(@Nullable OnInputTextListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    /**
     * 通知更新
     */
    public void notifyChanged() {
        if (mViewSet == null) {
            return;
        }
        // 任何一个输入框没有内容，主按钮都不可用
        for (TextView view : mViewSet) {
            // Only exactly empty text disables the main view, so whitespace counts as content, and
            // the listener is not consulted.
            if ("".equals(view.getText().toString())) {
                setEnabled(false);
                return;
            }
        }
        if (mListener == null) {
            setEnabled(true);
            return;
        }
        // The listener runs only when every input has text, and its result becomes the enabled
        // state.
        setEnabled(mListener.onInputChange(this));
    }

    /**
     * 设置主 View 的状态
     */
    public void setEnabled(boolean enabled) {
        // Returns early when the state is unchanged, so repeated edits don't call setEnabled on
        // the view every time.
        if (enabled == mMainView.isEnabled()) {
            return;
        }
        mMainView.setEnabled(enabled);
    }

    /**
     * 主 View 当前是否可用
     */
    public boolean isEnabled() {
        return mMainView.isEnabled();
    }

    public static final class Builder {

        /**
         * 主 View
         */
        private View mView;

        /**
         * 子 View 集合
         */
        private final List<TextView> mViewSet = new ArrayList<>();

        /**
         * 输入变化监听
         */
        private OnInputTextListener mListener;

        private Builder(@NonNull Activity activity) {
        }

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The listener is set before addViews because addViews ends with notifyChanged, and that
         * first check should already go through the listener.
         */
        public InputTextManager build() {
            InputTextManager helper = new InputTextManager(mView);
            helper.setListener(mListener);
            helper.addViews(mViewSet.toArray(new TextView[0]));
            return helper;
        }
    }

    /**
     * 文本变化监听器
     */
    public interface OnInputTextListener {

        /**
         * 输入发生了变化
         *
         * @return 返回按钮的 Enabled 状态
         */
        boolean onInputChange(InputTextManager manager);
    }
}
