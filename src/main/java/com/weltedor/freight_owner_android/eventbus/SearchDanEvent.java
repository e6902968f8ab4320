/*
 * Immutable event with one string fixed at construction, posted so subscribers react to a new
 * search text.
 */
package com.weltedor.freight_owner_android.eventbus;

/**
 * 运单搜索：搜索的运单号(空串为清除搜索)
 */
public class SearchDanEvent {
    private String content;

    public SearchDanEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
