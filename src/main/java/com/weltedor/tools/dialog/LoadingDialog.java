/*
 * A progress dialog the user cannot cancel. The constructor blocks closing by back press or
 * outside touch, and onCreate inflates the layout centered, without dimming the page behind it.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;

/**
 * 加载对话框（网络请求时显示，不可取消）
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        // Since neither back nor an outside tap can close it, only a call to dismiss removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        setGravity(Gravity.CENTER);
        setBackgroundDimEnabled(false);
        setWindowAnimations(ANIM_TOAST);
    }
}
