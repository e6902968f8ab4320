/*
 * Hosts a web page in an AgentWeb-managed WebView inside the base activity's refresh layout. The
 * start() overloads all funnel into the five-argument one, which stores the URL, refresh flag,
 * title and title mode in the Intent. initView() builds the clients and a PreAgentWeb without
 * loading anything. initCreate() then calls go() with the URL to create mAgentWeb, so it needs
 * initView() to have run first. The lifecycle, key and back overrides forward to mAgentWeb. A pull
 * to refresh reloads the page, and the refresh state ends when the page finishes.
 */
package com.weltedor.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.weltedor.tools.R;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;

public class WebActivity extends NormalActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_CAN_REFRESH = "canRefresh";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_USE_INTERNAL_TITLE = "isUseInternalTitle";

    /**
     * Defaults: refresh enabled, no title, and the page's own title is used.
     */
    public static void start(Activity activity, String url) {
        start(activity, url, true);
    }

    public static void start(Activity activity, String url, boolean canRefresh) {
        start(activity, url, canRefresh, null, true);
    }

    /**
     * Refresh stays enabled with this overload.
     */
    public static void start(Activity activity, String url, String title, boolean isUseInternalTitle) {
        start(activity, url, true, title, isUseInternalTitle);
    }

    public static void start(Activity activity, String url, boolean canRefresh, String title, boolean isUseInternalTitle) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_CAN_REFRESH, canRefresh);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_USE_INTERNAL_TITLE, isUseInternalTitle);
        activity.startActivity(intent);
    }

    private String mUrl;
    private String mWebPageTitle;
    private boolean isUseInternalTitle;

    private AgentWeb mAgentWeb;
    private AgentWeb.PreAgentWeb mPreAgentWeb;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        setPageTitle("");
        setRefreshHeader(new MaterialHeader(getContext()), -1, WindowUtils.dp2px(getContext(), 100.0F));
        // Reload goes through mAgentWeb, which only exists once initCreate() has called go().
        setOnRefreshListener(refreshLayout -> mAgentWeb.getUrlLoader().reload());
        setEnableLoadMore(false);
        FrameLayout webViewRootLayout = findViewById(R.id.fl_web_view_root_layout);
        // 设置 WebViewClient
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only URLs ending exactly in ".apk" are stopped. Returning true cancels the
                // navigation. A URL like ".../app.apk?v=1" does not match and loads normally.
                String url = String.valueOf(request.getUrl());
                // 判断是否需要执行下载
                if (url.endsWith(".apk")) {
                    ToastUtils.show(0, "请前往应用商店下载！");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
                // cancel() aborts the load on every certificate error, so such pages are not
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs after the first load, where it just ends an idle refresh state.
                finishRefreshSuccess();
            }
        };
        // 设置 WebChromeClient
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the toolbar title only in internal-title mode. Titles
                // containing "/", such as "example.com/page", are skipped and the current title is
                // kept.
                if (isUseInternalTitle && !title.contains("/")) {
                    mWebPageTitle = title;
                    setPageTitle(mWebPageTitle);
                }
            }
        };
        // The clients above are attached here. Loading waits until initCreate() passes the URL to
        // go().
        mPreAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(webViewRootLayout, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two), 4)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()// 拦截找不到相关页面的 Scheme
                .createAgentWeb()
                .ready();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mUrl = getString(KEY_URL);
        // The early return keeps go() from running, so mAgentWeb is never created for this page.
        if (DataUtils.isNullString(mUrl)) {
            ToastUtils.show(2, "页面URL异常，请联系客服处理");
            finish();
            return;
        }

        mWebPageTitle = getString(KEY_TITLE);
        // With no title passed, the page title is always used. With a title passed, it is shown at
        // once, and the page's own title overrides it later only if the flag allows (default
        // true).
        if (DataUtils.isNullString(mWebPageTitle)) {
            isUseInternalTitle = true;
        } else {
            setPageTitle(mWebPageTitle);
            isUseInternalTitle = getBoolean(KEY_IS_USE_INTERNAL_TITLE, true);
        }

        // start() always writes this flag, so the one-argument read sees the caller's value.
        boolean canRefresh = getBoolean(KEY_CAN_REFRESH);
        setEnableRefresh(canRefresh);

        mAgentWeb = mPreAgentWeb.go(mUrl);
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Passwords typed into pages are not saved, and file access from the WebView is turned
        // off.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the WebView resumes together with the activity.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAgentWeb stays null when the page was closed for a missing URL
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at each key press. Only unhandled keys reach the default
        // handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history; the activity closes only when there is no page
        // to go back to, or when mAgentWeb was never created.
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

}
