/*
 * A centered dialog for confirming receipt of goods, with an info line and an optional remark
 * field. A caller uses show(info, orderIds) to store both values and open the dialog, and onStart
 * writes the stored info into the text view. Confirm reads the trimmed remark, dismisses, then
 * hands the stored order ids and the remark to the listener. The window is made the screen width
 * minus a 50 dp margin and is shifted 100 px up.
 */
package com.weltedor.freight_owner_android.waybill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;

import java.util.Objects;

/**
 * 确认收货
 */
public class ConfirmReceiptDialog extends AppCompatDialog {

    /*确认收货和备注回调*/
    public interface OnConfirmReceiptListener {
        void onConfirmReceipt(String orderIds, String remark);
    }

    private final OnConfirmReceiptListener LISTENER;

    private TextView mTvInfo;
    private ShapeEditText mEtRemark;
    private String mOrderIds, mInfo;

    public ConfirmReceiptDialog(Context context, OnConfirmReceiptListener listener) {
        super(context, R.style.normal_dialog);
        // The listener may be null; the confirm handler checks for that before calling it.
        this.LISTENER = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_receipt_dialog);
        mTvInfo = findViewById(R.id.tv_info);
        mEtRemark = findViewById(R.id.et_remark);
        ShapeTextView tvCancel = findViewById(R.id.tv_cancel);
        ShapeTextView tvConfirm = findViewById(R.id.tv_confirm);
        Objects.requireNonNull(tvCancel).setOnClickListener(v -> dismiss());
        Objects.requireNonNull(tvConfirm).setOnClickListener(v -> {
            // Trimming turns a remark of only spaces into an empty string, so the listener
            // receives "" rather than null.
            String remark = Objects.requireNonNull(mEtRemark.getText()).toString().trim();
            dismiss();
            if (LISTENER != null) {
                LISTENER.onConfirmReceipt(mOrderIds, remark);
            }
        });
        Window window = getWindow();
        // Decor padding is zeroed so the width set below is not reduced by the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        //设置y轴偏移
        params.y = -100;
        //设置窗口宽度为屏幕宽度减去边距
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - dialogMargin();
        //设置窗口高度为包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(params);

        // Clearing focus on dismiss means the remark field is not still focused when the same
        // instance is shown again.
        setOnDismissListener(dialog -> mEtRemark.clearFocus());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the text always reflects the info from the latest
        // show(info, orderIds) call.
        mTvInfo.setText(mInfo);
    }

    /**
     * Use this instead of the plain show(); otherwise mOrderIds keeps its previous value, or null
     * on first use.
     */
    public void show(String info, String orderIds) {
        mInfo = info;
        mOrderIds = orderIds;
        show();
    }

    private int dialogMargin() {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels with rounding; at density 3.0 that is 150.5 → 150 px, so a 1080
        // px wide screen gives a 930 px dialog.
        return (int) (50 * scale + 0.5F);
    }

}
