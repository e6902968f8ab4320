// Stand-in for AgentWeb (com.just.agentweb.DefaultWebClient): how a link to another app is opened.
package com.just.agentweb;

/**
 * Holds only the enum; the library's class is a WebViewClient.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
