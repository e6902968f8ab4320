/*
 * List item for one message category. The id, icon and name are fixed at construction, and the
 * unread count and latest message text are mutable so they can be filled in later.
 */
package com.weltedor.tools.bean;

/**
 * 消息分类列表项：分类 id（即 messageType，1 系统 2 余额 3 运单 5 公告）、图标、名称，
 * 以及该分类的未读数和最新一条未读消息（由未读数接口填入）
 */
public class ClassifiedMessageListDataBean {

    private final int classifiedMessageId;
    private final int classifiedMessageIcon;
    private final String classifiedMessageName;

    /**
     * Starts at 0 until setUnreadNum is called.
     */
    private int unreadNum;
    /**
     * Starts as null until setLastMessageContent is called.
     */
    private String lastMessageContent;

    public ClassifiedMessageListDataBean(int classifiedMessageId, int classifiedMessageIcon, String classifiedMessageName) {
        this.classifiedMessageId = classifiedMessageId;
        this.classifiedMessageIcon = classifiedMessageIcon;
        this.classifiedMessageName = classifiedMessageName;
    }

    public int getClassifiedMessageId() {
        return classifiedMessageId;
    }

    public int getClassifiedMessageIcon() {
        return classifiedMessageIcon;
    }

    public String getClassifiedMessageName() {
        return classifiedMessageName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }
}
