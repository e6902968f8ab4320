/*
 * Shows a titled web page whose title and address come from the intent extras "web_title" and
 * "web_url", with a progress bar driven by the page-load callbacks. initView reads the extras,
 * configures the WebView and starts loading. initData attaches the clients that show, advance and
 * hide the progress bar. Back steps through the WebView history before leaving the screen, and
 * onDestroy detaches and destroys the WebView.
 */
package com.weltedor.freight_owner_android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;

public class PrivateActivity extends BaseActivity {

    private ImageView mImgBackYinsi;
    private WebView mWebYinsi;
    private String title = "详情";
    private String url = "";
    private TextView tvTitlePrivate;
    private ProgressBar progressPrivate;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_private;
    }

    @Override
    public void initData() {
        mWebYinsi.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar appears on every page start, including links followed inside the page,
                // and is hidden again on finish or error.
                progressPrivate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressPrivate.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressPrivate.setVisibility(View.GONE);
            }
        });

        mWebYinsi.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed straight to the bar.
                progressPrivate.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void initView() {
        tvTitlePrivate = findViewById(R.id.tv_title_private);
        mImgBackYinsi = findViewById(R.id.yinsi_back);
        mWebYinsi = findViewById(R.id.wv_yinsi);
        progressPrivate = findViewById(R.id.progress_private);
        // If extras exist but a key is missing, getStringExtra returns null; the + "" below then
        // shows or loads the text "null".
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("web_title");
            url = getIntent().getStringExtra("web_url");
        }
        tvTitlePrivate.setText(title + "");
        mImgBackYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebYinsi.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebYinsi.setHorizontalScrollBarEnabled(false);
        mWebYinsi.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWebYinsi.getSettings();
        mWebYinsi.getSettings().setJavaScriptEnabled(true);
        mWebYinsi.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Single-column layout, wide viewport and overview mode together make pages zoom out to
        // fit the screen width.
        mWebYinsi.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // An empty default url is loaded as "", because no extras were passed.
        mWebYinsi.loadUrl(url + "");
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page in the WebView while there is history, and leaves the
        // activity only when there is none.
        if (mWebYinsi.canGoBack()) {
            mWebYinsi.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before being stopped and destroyed, so it is no
        // longer in the view tree when destroy runs.
        ViewParent parent = mWebYinsi.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebYinsi);
        }

        mWebYinsi.stopLoading();
        mWebYinsi.getSettings().setJavaScriptEnabled(false);
        mWebYinsi.clearHistory();
        mWebYinsi.clearView();
        mWebYinsi.removeAllViews();
        mWebYinsi.destroy();
        // Nulled after destroy so the destroyed view is not used again through this field.
        mWebYinsi = null;
    }
}
