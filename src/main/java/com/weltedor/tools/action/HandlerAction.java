/*
 * Adds removeCallbacks() as another name for the inherited removeCallbacksAndMessages(), so
 * implementers can call either.
 */
package com.weltedor.tools.action;

/**
 * Handler 扩展（沿用旧版 old.action.HandlerAction 的实现）
 */
public interface HandlerAction extends com.weltedor.freight_owner_android.old.action.HandlerAction {

    /**
     * 移除本对象发送的全部任务
     */
    default void removeCallbacks() {
        removeCallbacksAndMessages();
    }
}
