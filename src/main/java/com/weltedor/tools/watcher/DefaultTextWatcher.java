/*
 * Implements every TextWatcher callback as a no-op, so subclasses such as the number limiter
 * override only the callbacks they need.
 */
package com.weltedor.tools.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，按需重写
 */
public class DefaultTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
