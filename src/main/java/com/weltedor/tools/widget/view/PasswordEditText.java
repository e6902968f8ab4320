/*
 * Switches between masked and plain text through an end icon: the hide icon shows while masked,
 * the show icon while plain, and a tap on it flips the state. It builds on RegexEditText's
 * filtering and blocks whitespace when no regex came from the layout. Outside touch listeners are
 * stored and called only for touches outside the icon.
 */
package com.weltedor.tools.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weltedor.tools.R;

/**
 * 密码编辑框：末尾的眼睛按钮切换明文和密文显示
 */
public class PasswordEditText extends RegexEditText implements View.OnTouchListener {

    private final Drawable SHOW_DRAWABLE;
    private final Drawable HIDE_DRAWABLE;

    /**
     * 当前是否显示明文
     */
    private boolean mIsShowPassword;

    @Nullable
    private View.OnTouchListener mTouchListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SHOW_DRAWABLE = ContextCompat.getDrawable(context, R.drawable.ic_password_show);
        HIDE_DRAWABLE = ContextCompat.getDrawable(context, R.drawable.ic_password_hide);
        if (SHOW_DRAWABLE != null) {
            SHOW_DRAWABLE.setBounds(0, 0, SHOW_DRAWABLE.getIntrinsicWidth(), SHOW_DRAWABLE.getIntrinsicHeight());
        }
        if (HIDE_DRAWABLE != null) {
            HIDE_DRAWABLE.setBounds(0, 0, HIDE_DRAWABLE.getIntrinsicWidth(), HIDE_DRAWABLE.getIntrinsicHeight());
        }
        addInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 密码不能输入空格
        if (getInputRegex() == null) {
            // The superclass constructor has already applied any layout regex, so this default
            // applies only when none was set.
            setInputRegex(REGEX_NONNULL);
        }
        // Starts masked, which also puts the hide icon in the end slot.
        setPasswordVisible(false);
        // Calling super keeps the override from storing this widget as an outside listener.
        super.setOnTouchListener(this);
    }

    /**
     * 设置密码是否明文显示
     */
    public void setPasswordVisible(boolean visible) {
        mIsShowPassword = visible;
        // The cursor end is saved before the transformation changes and restored afterwards if it
        // still lies within the text, so toggling keeps the cursor in place.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? SHOW_DRAWABLE : HIDE_DRAWABLE, drawables[3]);
        if (selection >= 0 && getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
    }

    @Override
    public void setOnTouchListener(@Nullable View.OnTouchListener onTouchListener) {
        mTouchListener = onTouchListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The hit area follows whichever icon is showing; if that icon is missing, the tap falls
        // through to the outside listener.
        Drawable drawable = mIsShowPassword ? SHOW_DRAWABLE : HIDE_DRAWABLE;
        if (drawable != null && event.getX() > getWidth() - getPaddingEnd() - drawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setPasswordVisible(!mIsShowPassword);
            }
            return true;
        }
        return mTouchListener != null && mTouchListener.onTouch(view, event);
    }
}
