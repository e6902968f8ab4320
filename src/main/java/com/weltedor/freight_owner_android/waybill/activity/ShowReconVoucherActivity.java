/*
 * Shows a reconciliation voucher PDF, loaded from a URL passed in the intent, in a PDFView built
 * in code and added to a frame layout. initCreate checks the URL: when it is missing the page
 * shows an error tip and locks to portrait, otherwise it shows the PDF and a toast saying
 * landscape viewing works. When the configuration changes, the old view is removed and a new one
 * is built 250 ms later.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.wdeo3601.pdfview.PDFView;

/**
 * 对账凭证 activity
 */
public class ShowReconVoucherActivity extends NormalActivity {

    private static final String KEY_RECON_VOUCHER = "reconVoucher";
    private FrameLayout mFlRootLayout;

    /**
     * URL read from the extras in initCreate and passed to every PDFView that showReconVoucher
     * builds.
     */
    private String mReconVoucher; //对账凭证PDF地址

    public static void start(BaseActivity activity, String reconVoucher) {
        Intent intent = new Intent(activity, ShowReconVoucherActivity.class);
        intent.putExtra(KEY_RECON_VOUCHER, reconVoucher);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_show_recon_voucher;
    }

    @Override
    protected void initView() {
        setPageTitle("对账凭证");
        mFlRootLayout = findViewById(R.id.fl_root_layout);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mReconVoucher = getString(KEY_RECON_VOUCHER);
        // A missing URL shows an error tip with no retry and locks portrait, so the landscape hint
        // never appears.
        if (DataUtils.isNullString(mReconVoucher)) {
            showRootTips("参数异常", null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //展示对账凭证
            showReconVoucher();
            ToastUtils.show(0, "温馨提示: 本页可横屏查看");
        }

    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        // Returning false turns off the base class's built-in refresh layout for this page.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        //删除全部
        mFlRootLayout.removeAllViews();
        postDelayed(this::showReconVoucher, 250);

    }

    /**
     * Builds a new viewer each call that preloads two pages, allows pinch zoom up to 10 times,
     * loads from mReconVoucher and fills the frame.
     */
    private void showReconVoucher() {
        PDFView pdfView = new PDFView(getContext());
        pdfView.setOffscreenPageLimit(2); // 设置要预加载的页面数。
        pdfView.isCanZoom(true); //是否可以捏合缩放
        pdfView.setMaxScale(10);//最大可放大10倍
        pdfView.showPdfFromUrl(mReconVoucher);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFlRootLayout.addView(pdfView, params);
    }


}
