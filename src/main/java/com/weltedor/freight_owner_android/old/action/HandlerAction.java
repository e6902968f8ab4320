/*
 * Mixin that posts runnables to one shared main-thread Handler, turning every delay into an
 * absolute uptime target for postAtTime. Posts without an explicit token use the implementing
 * object as the token, so removeCallbacksAndMessages() cancels only that object's pending work.
 */
package com.weltedor.freight_owner_android.old.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Handler 扩展
 */
public interface HandlerAction {

    /**
     * A static interface field, so every implementer shares this handler and its queue.
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HANDLER;
    }

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    /**
     * Negative delays are clamped to 0, so a delay of -50 posts at the current uptime.
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return postAtTime(runnable, this, uptimeMillis);
    }

    default boolean postDelayed(Runnable runnable, Object token, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    default boolean postAtTime(Runnable runnable, Object token, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, token, uptimeMillis);
    }

    /**
     * A null token removes this runnable whatever token it was posted with.
     */
    default void removeCallbacks(Runnable runnable) {
        removeCallbacks(runnable, null);
    }

    default void removeCallbacks(Runnable runnable, Object token) {
        HANDLER.removeCallbacks(runnable, token);
    }

    default void removeCallbacksAndMessages() {
        removeCallbacksAndMessages(this);
    }

    default void removeCallbacksAndMessages(Object token) {
        HANDLER.removeCallbacksAndMessages(token);
    }
}
