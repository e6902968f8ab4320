// Stand-in for AgentWeb (com.just.agentweb.WebChromeClient): a WebChromeClient that also moves AgentWeb's progress
// line with the page's loading progress.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb.Indicator indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
        }
    }
}
