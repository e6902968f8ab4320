// Stand-in for AgentWeb (com.just.agentweb.WebViewClient): a WebViewClient that keeps links to other apps' schemes
// out of the WebView (when AgentWeb says so) and hides AgentWeb's progress line when a page has finished.
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb.Indicator indicator;
    boolean blockOtherSchemes;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl() == null ? null : request.getUrl().getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme);
        return !web && blockOtherSchemes;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (indicator != null) {
            indicator.setProgress(100);
        }
    }
}
