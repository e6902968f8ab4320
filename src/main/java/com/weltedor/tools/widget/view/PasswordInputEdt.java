/*
 * Numeric code entry whose length comes from the codeLength attribute, default 6. A length filter
 * caps the text, and the watcher reports the whole text each time it reaches exactly that length.
 * The widget is its own TextWatcher, and closeKeybord hands the hiding of the keyboard to
 * HiddenUtils.
 */
package com.weltedor.tools.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.R;

/**
 * 验证码输入框：只能输入数字，输满指定位数（默认 6 位）时回调输入内容
 */
public class PasswordInputEdt extends AppCompatEditText implements TextWatcher {

    /**
     * 验证码位数
     */
    private final int CODE_LENGTH;

    @Nullable
    private onInputOverListener mOnInputOverListener;

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputEdt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputEdt);
        CODE_LENGTH = array.getInt(R.styleable.PasswordInputEdt_codeLength, 6);
        array.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set earlier, so this length cap is the only filter at
        // this point.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(this);
    }

    /**
     * Null removes the callback.
     */
    public void setOnInputOverListener(@Nullable onInputOverListener listener) {
        mOnInputOverListener = listener;
    }

    /**
     * 关闭软键盘
     */
    public void closeKeybord() {
        HiddenUtils.hideOneInputMethod(getContext(), this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The callback fires again whenever the text comes back to full length, for example after
        // the last digit is deleted and typed again; with no listener nothing happens.
        if (s.length() == CODE_LENGTH && mOnInputOverListener != null) {
            mOnInputOverListener.onInputOver(s.toString());
        }
    }

    /**
     * 输入完成监听
     */
    public interface onInputOverListener {

        void onInputOver(String str);
    }
}
