/*
 * Default methods that switch the implementer's StatusLayout between loading, hidden and tips
 * modes. Each call sets the hint, the retry button and the listener again before show, so settings
 * from the previous mode do not carry over.
 */
package com.weltedor.tools.action;

import com.weltedor.tools.widget.layout.StatusLayout;

/**
 * 状态布局意图：加载中、加载完成、提示（可重试）
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showRootLoading() {
        showRootLoading("");
    }

    /**
     * 显示加载中与提示文字
     */
    default void showRootLoading(String hint) {
        // Resetting the button and clearing the listener stops a retry action left over from a
        // tips screen from firing while loading is shown.
        getStatusLayout().resetRetryBtn().setHint(hint).setOnRetryListener(null).show(StatusLayout.MODE_LOADING);
    }

    /**
     * 显示加载完成（隐藏状态布局，露出内容）
     */
    default void showRootComplete() {
        getStatusLayout().hide();
    }

    /**
     * 显示提示，按钮文字默认为"重试"；listener 为 null 时不显示按钮
     */
    default void showRootTips(String hint, StatusLayout.OnRetryListener listener) {
        showRootTips(hint, "重试", listener);
    }

    /**
     * 显示提示与重试按钮
     */
    default void showRootTips(String hint, String retryBtnText, StatusLayout.OnRetryListener listener) {
        getStatusLayout().setHint(hint).setRetryBtnText(retryBtnText).setOnRetryListener(listener).show(StatusLayout.MODE_TIPS);
    }
}
