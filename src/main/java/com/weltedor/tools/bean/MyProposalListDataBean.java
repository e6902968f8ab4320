/*
 * Holds one page of proposal feedback records: the outer bean keeps a current value and a list of
 * DataBean entries. Each entry's text getters trim the stored value, or return a fixed placeholder
 * when DataUtils.isNullString flags it, so screens can show fields without null checks.
 * getProposalPicList builds on getProposalPic and splits its comma-separated picture string into a
 * new list.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 建议反馈列表
 */
public class MyProposalListDataBean extends HostDataBean {

    private int current;
    private List<DataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<DataBean> getData() {
        // When no list has been set, a new empty list is returned, so callers can iterate safely;
        // anything added to that list is not stored back into the bean.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String proposalContent;
        private String proposalPic;
        private long createTime;
        private int handleState;
        private String handleName;
        private String handleMsg;
        private long handleTime;

        public String getId() {
            // Both a flagged value and surrounding spaces are normalized here, so an id of " 12 "
            // comes back as "12".
            return DataUtils.isNullString(id) ? "" : id.trim();
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProposalContent() {
            // A flagged content value reads as the placeholder "未知" rather than an empty string.
            return DataUtils.isNullString(proposalContent) ? "未知" : proposalContent.trim();
        }

        public void setProposalContent(String proposalContent) {
            this.proposalContent = proposalContent;
        }

        public String getProposalPic() {
            return DataUtils.isNullString(proposalPic) ? "" : proposalPic.trim();
        }

        public void setProposalPic(String proposalPic) {
            this.proposalPic = proposalPic;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getHandleState() {
            return handleState;
        }

        public void setHandleState(int handleState) {
            this.handleState = handleState;
        }

        public String getHandleName() {
            // A missing handler name falls back to "暂无", which differs from the "未知" placeholder
            // used for content and message.
            return DataUtils.isNullString(handleName) ? "暂无" : handleName.trim();
        }

        public void setHandleName(String handleName) {
            this.handleName = handleName;
        }

        public String getHandleMsg() {
            return DataUtils.isNullString(handleMsg) ? "未知" : handleMsg.trim();
        }

        public void setHandleMsg(String handleMsg) {
            this.handleMsg = handleMsg;
        }

        public long getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(long handleTime) {
            this.handleTime = handleTime;
        }

        public ArrayList<String> getProposalPicList() {
            // Reads through the getter, so the value is already trimmed and null-normalized before
            // it is split.
            String proposalPic = getProposalPic();
            if (DataUtils.isNullString(proposalPic)) {
                return new ArrayList<>();
            } else {
                ArrayList<String> list = new ArrayList<>();
                // "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], and a value with no comma becomes a
                // one-element list. Parts are not trimmed one by one, so "a.jpg, b.jpg" keeps "
                // b.jpg". String.split drops trailing empty parts, so "a.jpg," gives ["a.jpg"].
                if (proposalPic.contains(",")) {
                    list.addAll(Arrays.asList(proposalPic.split(",")));
                } else {
                    list.add(proposalPic);
                }
                return list;
            }
        }
    }
}
