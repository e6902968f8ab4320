/*
 * Overlays a status view on the frame's content. show(mode) inflates and attaches that view once,
 * brings it above the other children and sets which parts are visible, while hide only makes it
 * GONE. The chainable setters only store the hint, the button text and the retry listener; they
 * take effect on the next show call.
 */
package com.weltedor.tools.widget.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltedor.tools.R;

/**
 * 状态布局：在内容之上覆盖加载中或提示（可重试）的视图
 */
public class StatusLayout extends FrameLayout {

    /**
     * 提示模式：提示文字 + 重试按钮
     */
    public static final int MODE_TIPS = 0;

    /**
     * 加载模式：加载进度 + 提示文字
     */
    public static final int MODE_LOADING = 1;

    private static final String DEFAULT_RETRY_TEXT = "重试";

    private View mStatusView;
    private View mLoadingView;
    private TextView mHintView;
    private TextView mRetryView;

    private CharSequence mHint = "";
    private CharSequence mRetryBtnText = DEFAULT_RETRY_TEXT;

    @Nullable
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置提示文字
     */
    public StatusLayout setHint(CharSequence hint) {
        // Null becomes empty, which hides the hint view on the next show.
        mHint = hint == null ? "" : hint;
        return this;
    }

    /**
     * 设置重试按钮文字
     */
    public StatusLayout setRetryBtnText(CharSequence text) {
        // Null or empty text falls back to the default button text.
        mRetryBtnText = TextUtils.isEmpty(text) ? DEFAULT_RETRY_TEXT : text;
        return this;
    }

    /**
     * 重置重试按钮文字
     */
    public StatusLayout resetRetryBtn() {
        mRetryBtnText = DEFAULT_RETRY_TEXT;
        return this;
    }

    /**
     * 设置重试监听，为 null 时不显示重试按钮
     */
    public StatusLayout setOnRetryListener(@Nullable OnRetryListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 显示状态视图
     *
     * @param mode {@link #MODE_TIPS} 或 {@link #MODE_LOADING}
     */
    public void show(int mode) {
        // Inflated only once, with attachToRoot false, so the view can be added below and reused
        // by later calls.
        if (mStatusView == null) {
            mStatusView = LayoutInflater.from(getContext()).inflate(R.layout.layout_status_view, this, false);
            mLoadingView = mStatusView.findViewById(R.id.pb_status_loading);
            mHintView = mStatusView.findViewById(R.id.tv_status_hint);
            mRetryView = mStatusView.findViewById(R.id.tv_status_retry);
            mRetryView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
        }
        if (mStatusView.getParent() == null) {
            // 覆盖在内容之上
            addView(mStatusView);
        }
        // Keeps the status view above content children that were added after it.
        mStatusView.bringToFront();
        mStatusView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(mode == MODE_LOADING ? VISIBLE : GONE);
        mHintView.setText(mHint);
        mHintView.setVisibility(TextUtils.isEmpty(mHint) ? GONE : VISIBLE);
        mRetryView.setText(mRetryBtnText);
        // The retry button needs both the tips mode and a listener. Any mode other than the two
        // constants shows neither the spinner nor the button, only the hint.
        mRetryView.setVisibility(mode == MODE_TIPS && mListener != null ? VISIBLE : GONE);
    }

    /**
     * 隐藏状态视图，露出内容
     */
    public void hide() {
        // Before the first show there is nothing to hide; otherwise the view stays attached for
        // reuse.
        if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }
    }

    /**
     * 当前是否显示状态视图
     */
    public boolean isShow() {
        return mStatusView != null && mStatusView.getVisibility() == VISIBLE;
    }

    /**
     * 释放监听，界面销毁时调用
     */
    public void release() {
        // After this the retry click handler does nothing until a new listener is set.
        mListener = null;
    }

    /**
     * 重试监听器
     */
    public interface OnRetryListener {

        /**
         * 点击了重试
         */
        void onRetry(StatusLayout layout);
    }
}
