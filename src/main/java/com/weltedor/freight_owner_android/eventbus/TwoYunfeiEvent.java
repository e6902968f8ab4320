/*
 * Immutable event carrying the chosen payee's id, type and display text to subscribers; all three
 * are fixed at construction and hold whatever was passed, null included.
 */
package com.weltedor.freight_owner_android.eventbus;

/**
 * 选中的第二收款人(运费)：id、用户类型和显示的内容
 */
public class TwoYunfeiEvent {
    private String id;
    private String type;
    private String content;

    public TwoYunfeiEvent(String id, String type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
