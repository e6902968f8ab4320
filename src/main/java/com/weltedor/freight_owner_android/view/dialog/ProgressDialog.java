/*
 * Builds the loading dialog's content in code: a vertical, centered column on a rounded
 * translucent background with a spinner above a small white label. The layout is created in
 * onCreate using the context kept from the constructor, and every size is given in dp and scaled
 * by screen density.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 网络请求时的加载框：圆角半透明底上一个转圈和"加载中..."。
 * BaseActivity/BaseFragment 在显示前设置无标题、大小和透明的窗口背景。
 */
public class ProgressDialog extends Dialog {
    /**
     * Kept from the constructor because the views are only built later, in onCreate.
     */
    private final Context context;

    public ProgressDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to turn the dp values below into pixels: 8 dp corners, a 36 dp spinner and an 8 dp
        // gap above the text.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (36 * density);
        root.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView tvLoading = new TextView(context);
        tvLoading.setText("加载中...");
        tvLoading.setTextColor(Color.WHITE);
        tvLoading.setTextSize(12);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        root.addView(tvLoading, lp);

        // The column fills the dialog window, so the window size set by the caller decides how
        // large the dark rounded box appears.
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
