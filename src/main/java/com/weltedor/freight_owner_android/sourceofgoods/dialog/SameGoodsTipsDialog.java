/*
 * Warns that a goods entry matches an existing one, showing the matching goods code passed to the
 * constructor and a tip with two highlighted spans. Outside touches and the back key are disabled,
 * so the dialog closes only through its two buttons. The first button only dismisses; the second
 * dismisses and then calls OnModifyGoodsInfoListener.jumpModifyGoodsInfo if a listener was given.
 * The layout, text and window size are all set up once in onCreate.
 */
package com.weltedor.freight_owner_android.sourceofgoods.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.utils.DpToPxUtils;
import com.weltedor.tools.utils.WindowUtils;

import java.util.Objects;

public class SameGoodsTipsDialog extends AppCompatDialog {

    /**
     * Shown on a second line under a fixed heading in the code view; it is read only in onCreate.
     */
    private final String GOODS_ID;
    private final OnModifyGoodsInfoListener mOnModifyGoodsInfoListener;

    public SameGoodsTipsDialog(@NonNull Context context, String goodsId, OnModifyGoodsInfoListener listener) {
        super(context, R.style.normal_dialog);
        GOODS_ID = goodsId;
        mOnModifyGoodsInfoListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_same_goods_tips_dialog);

        ShapeTextView tvGoodsId = findViewById(R.id.tv_goods_id);
        if (tvGoodsId != null) {
            tvGoodsId.setText("相同货源码\n" + GOODS_ID);
        }

        TextView tvTips = findViewById(R.id.tv_tips);
        String s = "您当前发布的货源存在相同路线、货物类型，请您修改本货源或使用上个货源";
        SpannableString spannableString = new SpannableString(s);

        // Offsets are character positions in the tip string with an exclusive end, so indexes 10
        // to 13 and 15 to 18 get an opaque accent color and bold; editing the text means moving
        // these offsets too, and an end past the string length makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(0xFFF4343D), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFFF4343D), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (tvTips != null) {
            tvTips.setText(spannableString);
        }

        ShapeTextView btnNow = findViewById(R.id.tv_modify_now_goods_info);
        ShapeTextView btnPrevious = findViewById(R.id.tv_modify_previous_goods_info);

        // Closes without notifying the listener.
        Objects.requireNonNull(btnNow).setOnClickListener(v -> {
            dismiss();
        });

        Objects.requireNonNull(btnPrevious).setOnClickListener(v -> {
            dismiss();
            // The listener is called after dismiss and may be null, in which case this button just
            // closes.
            if (mOnModifyGoodsInfoListener != null) {
                mOnModifyGoodsInfoListener.jumpModifyGoodsInfo();
            }
        });

        // 获取窗口属性
        Window window = getWindow();
        // 去除默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获取和Activity关联的窗口属性
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Vertical offset of -100 px from the position set by the window's gravity.
        wl.y = -100;

        // 设置显示宽度
        wl.width = WindowUtils.getScreenWidth(getContext()) - DpToPxUtils.dip2px(getContext(), 60);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // 禁止空白处取消
        setCanceledOnTouchOutside(false);
        // 禁止返回按钮取消
        setCancelable(false);
    }

    public interface OnModifyGoodsInfoListener {
        void jumpModifyGoodsInfo();
    }

}
