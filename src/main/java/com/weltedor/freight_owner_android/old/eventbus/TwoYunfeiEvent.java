/*
 * Value object for one search-page selection; receivers branch on flag to decide which field the
 * id, type and content belong to.
 */
package com.weltedor.freight_owner_android.old.eventbus;

/**
 * 搜索页选中的人：flag 区分用途（1 运费一收款人，2 备用联系人，3 定金收款人），id、用户类型和显示的内容
 */
@Deprecated
public class TwoYunfeiEvent {
    private int flag;
    private String id;
    private String type;
    private String content;

    /**
     * All values are fixed here; the class has no setters.
     */
    public TwoYunfeiEvent(int flag, String id, String type, String content) {
        this.flag = flag;
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public int getFlag() {
        return flag;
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
