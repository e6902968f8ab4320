/*
 * Carries a single string payload as an event object; the message is set once in the constructor.
 */
package com.weltedor.freight_owner_android.utils;

/**
 * EventBus消息（车源筛选条件、添加熟车）
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
