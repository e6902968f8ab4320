/*
 * Shows a short text bubble under an anchor view in a wrap-content popup. Set the text with
 * setTipsText and then call showTips, or use the two-argument showTips, which does both in that
 * order.
 */
package com.weltedor.tools.dialog.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BasePopupWindow;

/**
 * 提示气泡：在锚点控件下方显示一段说明文字，点击外部消失
 */
public class TipsPopupWindow extends BasePopupWindow {

    private final TextView TV_TIPS;

    public TipsPopupWindow(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_tips_popup_window, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a touch outside the
        // bubble dismiss it. ColorDrawable(0) keeps that background fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        TV_TIPS = findViewById(R.id.tv_tips_popup_text);
    }

    /**
     * 设置提示文字
     */
    public void setTipsText(CharSequence text) {
        TV_TIPS.setText(text);
    }

    /**
     * 以当前提示文字在锚点下方显示
     */
    public void showTips(View anchor) {
        // showAsDropDown does nothing while the popup is already showing, so it is dismissed
        // first. This lets it re-show at a new anchor.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(anchor);
    }

    /**
     * 设置提示文字并在锚点下方显示
     */
    public void showTips(View anchor, CharSequence text) {
        setTipsText(text);
        showTips(anchor);
    }
}
