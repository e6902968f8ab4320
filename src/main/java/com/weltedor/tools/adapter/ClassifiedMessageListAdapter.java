/*
 * Shows one row per message category, with its icon, latest content and unread badge.
 * updateMessageReadStatus matches the server's unread entries to categories by type id and writes
 * the count and content into each category's own bean. It then redraws every row, and convert
 * reads those fields back.
 */
package com.weltedor.tools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.ClassifiedMessageListDataBean;
import com.weltedor.tools.bean.GetUnreadMessageNumDataBean;
import com.weltedor.tools.util.DataUtils;

import java.util.List;

/**
 * 消息分类列表适配器：图标、名称、最新未读消息和未读数
 */
public class ClassifiedMessageListAdapter extends BaseQuickAdapter<ClassifiedMessageListDataBean, BaseViewHolder> {

    public ClassifiedMessageListAdapter(List<ClassifiedMessageListDataBean> data) {
        super(R.layout.layout_classified_message_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifiedMessageListDataBean item) {
        // Counts above 99 display as 99+, and a count of 0 or less hides the badge. Empty content
        // shows the no-unread placeholder.
        int unreadNum = item.getUnreadNum();
        String content = item.getLastMessageContent();
        helper.setImageResource(R.id.iv_classified_message_tag, item.getClassifiedMessageIcon())
                .setText(R.id.tv_classified_message_name, item.getClassifiedMessageName())
                .setText(R.id.tv_classified_message_content, DataUtils.isNullString(content) ? "暂无未读消息" : content)
                .setText(R.id.tv_unread_message_num, unreadNum > 99 ? "99+" : String.valueOf(unreadNum))
                .setGone(R.id.tv_unread_message_num, unreadNum > 0);
    }

    /**
     * 更新各分类的未读状态
     *
     * @param data 有未读消息的分类；为 null 时清空全部未读标记
     */
    public void updateMessageReadStatus(List<GetUnreadMessageNumDataBean.DateBean> data) {
        // Every category is reset, not only the matched ones, so a category missing from data
        // drops to 0 unread with no content.
        for (ClassifiedMessageListDataBean item : getData()) {
            GetUnreadMessageNumDataBean.DateBean unread = null;
            if (data != null) {
                for (GetUnreadMessageNumDataBean.DateBean dateBean : data) {
                    // The first entry with a matching type wins; later entries of the same type
                    // are ignored.
                    if (dateBean.getMessageType() == item.getClassifiedMessageId()) {
                        unread = dateBean;
                        break;
                    }
                }
            }
            // Example: if data holds only type 3 with count 5, category 3 shows 5 and every other
            // category shows 0.
            item.setUnreadNum(unread == null ? 0 : unread.getCount());
            item.setLastMessageContent(unread == null ? null : unread.getServiceMessageContent());
        }
        notifyDataSetChanged();
    }
}
