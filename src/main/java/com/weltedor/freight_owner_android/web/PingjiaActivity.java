/*
 * Shows one web page in a WebView, chosen by the "flag" intent extra, which also sets the title
 * text. initView builds url from the flag plus driver, order or stored shipper ids, and initData
 * sets up the WebView and loads url once. Each onResume writes the token and shipperId cookies for
 * the site, and onDestroy clears all cookies and tears the WebView down. Pages reach the app
 * through the "AndroidGo" JavaScript bridge to open an order's details or to report a finished
 * rating and close.
 */
package com.weltedor.freight_owner_android.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.waybill.OrderDetailsActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;

public class PingjiaActivity extends BaseActivity {
    private ImageView imgvBackPinjia;
    private ProgressBar progressPingjia;
    private WebView webPingjia;
    private TextView tvPingjia;
    /**
     * Selects the page; with no extras or an unrecognised flag, url stays "" and the title keeps
     * its layout text.
     */
    private String flag="";

    private String orderId="";
    private String driverId="";
    /**
     * Built only in initView and loaded once by initData; later navigation happens inside the
     * WebView.
     */
    private String url="";
    @Override
    public void initView() {

        imgvBackPinjia = findViewById(R.id.imgv_back_pinjia);
        progressPingjia = findViewById(R.id.progress_pingjia);
        webPingjia = findViewById(R.id.web_pingjia);
        tvPingjia=findViewById(R.id.tv_pingjia);
        imgvBackPinjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon walks back through the WebView's history first and closes the
                // screen only when there is nothing left, matching onBackPressed.
                if (webPingjia != null && webPingjia.canGoBack()) {
                    webPingjia.goBack();
                }else {
                    finish();
                }
            }
        });
        // Only "detail" needs both driverId and orderId; "my" and "head_huozhu" take no ids from
        // the intent.
        if (getIntent().getExtras()!=null){
            flag=getIntent().getStringExtra("flag");
            if ("detail".equals(flag)){
                orderId=getIntent().getStringExtra("orderId");
                driverId=getIntent().getStringExtra("driverId");
                url="http://shipper-portal.example/weixin/discuss/chakanpingjia-siji.html?driverId="+driverId+"&orderId="+orderId+"&ua=Android";
                tvPingjia.setText("评价");
            }else if ("my".equals(flag)){
                url="http://shipper-portal.example/weixin/discuss/myAppraise.html?type=2&ua=Android";
                tvPingjia.setText("我的评价");
            }else if ("head".equals(flag)){
                driverId=getIntent().getStringExtra("driverId");
                url="http://shipper-portal.example/weixin/discuss/sijijianjie.html?driverId="+driverId+"&isShipper=1";
                tvPingjia.setText("司机简介");
            }else if ("head_captain".equals(flag)){
                // The driverId extra is reused here and sent to the page as captainId.
                driverId=getIntent().getStringExtra("driverId");
                url="http://shipper-portal.example/weixin/discuss/cdzjianjie.html?captainId="+driverId+"&isShipper=1";
                tvPingjia.setText("车队长简介");
            }else if ("head_huozhu".equals(flag)){
                // The shipper id comes from the stored "shipperid" preference, the same value
                // syncCookie writes as the shipperId cookie.
                url="http://shipper-portal.example/weixin/discuss/huozhujianjie.html?shipperId="+ RxSPTool.getString(PingjiaActivity.this,"shipperid")+"&isCaptain=0&isShipper=1&isSelf=1";
                tvPingjia.setText("我的简介");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //同步cookie
        syncCookie("http://shipper-portal.example/weixin");

    }
    @Override
    public void initData() {
        // 设置WebView属性，能够执行Javascript脚本
        webPingjia.getSettings().setJavaScriptEnabled(true);
        // Pages call the methods of Js as AndroidGo.go(id) and AndroidGo.pj().
        webPingjia.addJavascriptInterface(new Js(), "AndroidGo");
        // Passing true also drops disk-cached files, so pages and their resources are fetched
        // again.
        webPingjia.clearCache(true);
        // 设置Web视图
        webPingjia.setWebViewClient(new WebViewClient() {
            //http链接在本页打开，其他链接交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https links stay in this WebView; any other scheme is handed to
                // the system as an ACTION_VIEW intent.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // Returning true tells the WebView the link was handled here, either by loadUrl or
                // by the intent.
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressPingjia.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the spinner is hidden as well, so it never stays visible after a
                // failed page.
                progressPingjia.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressPingjia.setVisibility(View.GONE);
            }
        });
        webPingjia.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // newProgress runs from 0 to 100 as the page loads.
                progressPingjia.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        //加载需要显示的网页
        webPingjia.loadUrl(url);
    }
    /**
     * 同步Cookie
     * @param url
     */
    private void syncCookie(String url) {

        // createInstance must run before CookieSyncManager.getInstance, which the older-API branch
        // below calls.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each string is a cookie with Domain and Path=/, so the token is sent on every path of
        // that host, not only under the url passed in.
        String Cookielist = "token=" + RxSPTool.getString(this, "token") + ";Domain=" + "shipper-portal.example"  + ";Path=" + "/";
        String Cookielist2 = "shipperId=" + RxSPTool.getString(this, "shipperid") + ";Domain=" + "shipper-portal.example"  + ";Path=" + "/";
        CookieManager.getInstance().setCookie(url, Cookielist);
        CookieManager.getInstance().setCookie(url, Cookielist2);
        // API 21 and later persist cookies with flush; older releases need CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every cookie in the app's WebView cookie store, not just the two that syncCookie
        // set.
        cookieManager.removeAllCookie();
        // 如果先调用destroy()方法，则会命中if (isDestroied()) 这个return，则不会进行destroy()
        ViewParent parent = webPingjia.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webPingjia);
        }
        // JavaScript is turned off and history cleared before destroy so no bridge call or page
        // state outlives the view.
        webPingjia.stopLoading();
        webPingjia.getSettings().setJavaScriptEnabled(false);
        webPingjia.clearHistory();
        webPingjia.clearView();
        webPingjia.removeAllViews();
        webPingjia.destroy();
        // Nulling the field is why onBackPressed checks for null.
        webPingjia = null;

    }
    @Override
    public void onBackPressed() {
        if (null != webPingjia) {
            if (webPingjia.canGoBack()) {
                webPingjia.goBack();
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_pingjia;
    }
    public class Js {

        @JavascriptInterface
        public void go(String id){
            // The id from the page is passed on as the "orderId" extra.
            Intent intent=new Intent(PingjiaActivity.this, OrderDetailsActivity.class);
            intent.putExtra("orderId",id);
            startActivity(intent);
        }
        @JavascriptInterface
        public void pj(){

            // Called by the page once a rating is saved; shows a success toast and closes this
            // screen.
            ToastUtils.showShort("评价成功");
            finish();
        }


    }

}
