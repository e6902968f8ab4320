/*
 * Event naming the fragment class of the main tab to switch to, with optional arguments. The
 * one-argument constructor leaves the bundle null, so getBundle callers must handle null.
 */
package com.weltedor.tools.eventbus;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 切换首页底部 Tab 事件：目标 Fragment 类型 + 附带参数
 */
public class ChangeMainTabEvent {

    private final Class<?> FRAGMENT_CLASS;

    private final Bundle BUNDLE;

    public ChangeMainTabEvent(Class<?> fragmentClass) {
        this(fragmentClass, null);
    }

    public ChangeMainTabEvent(Class<?> fragmentClass, Bundle bundle) {
        FRAGMENT_CLASS = fragmentClass;
        BUNDLE = bundle;
    }

    public Class<?> getFragmentClass() {
        return FRAGMENT_CLASS;
    }

    @Nullable
    public Bundle getBundle() {
        return BUNDLE;
    }
}
