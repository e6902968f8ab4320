/*
 * Shows a clear icon at the end edge while the field is focused and non-empty, and empties the
 * text when the icon is tapped. The widget registers itself as its own touch, focus and text
 * listener. The overridden setters store outside listeners instead, and those run after the
 * widget's own handling. The drawable's own visible flag records whether the icon is showing.
 */
package com.weltedor.tools.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weltedor.tools.R;

/**
 * 带清除按钮的编辑框：获得焦点且有内容时在末尾显示清除按钮，点击清空内容
 */
public class ClearEditText extends RegexEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private final Drawable CLEAR_DRAWABLE;

    @Nullable
    private View.OnTouchListener mTouchListener;
    @Nullable
    private View.OnFocusChangeListener mFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CLEAR_DRAWABLE = ContextCompat.getDrawable(context, R.drawable.ic_input_clear);
        // If the icon cannot be loaded, every icon step below does nothing and only the
        // RegexEditText behavior remains.
        if (CLEAR_DRAWABLE != null) {
            CLEAR_DRAWABLE.setBounds(0, 0, CLEAR_DRAWABLE.getIntrinsicWidth(), CLEAR_DRAWABLE.getIntrinsicHeight());
        }
        setDrawableVisible(false);
        // Calling super bypasses the overrides below, which would only store the listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }

    private void setDrawableVisible(boolean visible) {
        // Skipping unchanged states avoids resetting the compound drawables on every keystroke.
        if (CLEAR_DRAWABLE == null || CLEAR_DRAWABLE.isVisible() == visible) {
            return;
        }
        CLEAR_DRAWABLE.setVisible(visible, false);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; start, top and bottom drawables set by the caller are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? CLEAR_DRAWABLE : null, drawables[3]);
    }

    @Override
    public void setOnFocusChangeListener(@Nullable View.OnFocusChangeListener onFocusChangeListener) {
        mFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(@Nullable View.OnTouchListener onTouchListener) {
        mTouchListener = onTouchListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setDrawableVisible(hasFocus && getText() != null && getText().length() > 0);
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (CLEAR_DRAWABLE != null && CLEAR_DRAWABLE.isVisible()) {
            int x = (int) event.getX();
            // The hit area is the icon's width inside the end padding. Every event there is
            // consumed, and the text is cleared on ACTION_UP, which in turn hides the icon through
            // onTextChanged.
            if (x > getWidth() - getPaddingEnd() - CLEAR_DRAWABLE.getIntrinsicWidth()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        return mTouchListener != null && mTouchListener.onTouch(view, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while unfocused, such as setText from code, leave the icon as it is.
        if (isFocused()) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
