/*
 * Shows a text entry dialog with a title and cancel and confirm buttons, and hands the entered
 * text to a DataCallBack on confirm. Callers set the title and callback, then call show(info,
 * allowNullDataStatus); the stored title and initial text are copied into the views in onStart, so
 * both must be set before the dialog is shown. Confirm blocks an empty entry with a toast unless
 * empty input was allowed for that showing.
 */
package com.weltedor.freight_owner_android.sourceofgoods.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.utils.ToastUtil;

import java.util.Objects;

/**
 * 信息输入弹窗
 */
public class EnterInfoDialog extends AppCompatDialog {

    private String mTitle, mInfo;
    private TextView mTvTitle;
    private ShapeEditText mEtInfo;
    private DataCallBack mCallBack;
    private boolean allowNullDataStatus;// 是否允许空值提交，true：允许空值提交

    public EnterInfoDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_enter_info_dialog);

        mTvTitle = findViewById(R.id.tv_title);
        mEtInfo = findViewById(R.id.et_info);
        ShapeTextView btnCancel = findViewById(R.id.tv_cancel);
        ShapeTextView btnConfirm = findViewById(R.id.tv_confirm);

        Objects.requireNonNull(btnCancel).setOnClickListener(v -> dismiss());
        Objects.requireNonNull(btnConfirm).setOnClickListener(v -> {
            String content = Objects.requireNonNull(mEtInfo.getText()).toString();
            // With empty text and empty input not allowed, the title doubles as the toast message
            // and the dialog stays open.
            if (TextUtils.isEmpty(content) && !allowNullDataStatus) {
                ToastUtil.showShortToast(getContext(), mTitle);
                return;
            }
            // Only this path reaches the callback, and it runs after dismiss; cancel just closes.
            dismiss();
            if (mCallBack != null) {
                mCallBack.callBack(content);
            }
        });

        Window window = getWindow();
        // 去除默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获取和Activity关联的窗口属性
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Vertical offset of -100 px from the position set by the window's gravity.
        wl.y = -100;

        // 设置显示宽度
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Leaves 50dp in total; e.g. a 1080 px wide screen at density 3 gives 1080 - 150 = 930 px.
        wl.width = dm.widthPixels - dialogMargin();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // Drops focus from the edit field whenever the dialog closes.
        setOnDismissListener(dialogInterface -> mEtInfo.clearFocus());
    }

    @Override
    protected void onStart() {
        super.onStart();

        mTvTitle.setText(mTitle);
        // Runs on every show, so the text passed to the latest show(info, ...) replaces whatever
        // was typed before.
        mEtInfo.setText(mInfo);
    }

    public void setDialogTitle(String title) {
        mTitle = title;
    }

    /**
     * 设置数据回调
     *
     * @param callBack 回调监听
     */
    public void setDataCallBack(DataCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Both values are stored before show() so the confirm check and onStart read the values for
     * this showing.
     */
    public void show(String info, boolean allowNullDataStatus) {
        mInfo = info;
        this.allowNullDataStatus = allowNullDataStatus;
        show();
    }

    /**
     * 获取边距
     *
     * @return px
     */
    private int dialogMargin() {
        // Converts 50dp to pixels, rounding to nearest by adding 0.5 before the int cast; density
        // 2.75 gives 137.5 + 0.5 = 138 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * 50 + 0.5f);
    }

    public interface DataCallBack {
        void callBack(String info);
    }
}
