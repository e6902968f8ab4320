/*
 * Binds the messages of one category, chosen with setMessageType; the category also sets the
 * fallback title and whether unread dots apply. removeItemData and setReadStatusAll change the
 * bound list in place and refresh it, and the host reads rows through getSelectedData.
 */
package com.weltedor.tools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.MessageDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.TimeUtils;

/**
 * 分类消息列表适配器：标题、时间、内容、未读红点，“查看详情”和“删除”交给子控件点击监听
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageDataBean, BaseViewHolder> {

    /**
     * 消息分类：1 系统 2 余额 3 运单 5 公告（公告没有已读状态）
     */
    private int mMessageType;

    public MessageListAdapter() {
        super(R.layout.layout_message_list_item);
    }

    /**
     * convert reads this for every row, so it should be set before data is bound; changing it
     * later affects only rows drawn afterwards.
     */
    public void setMessageType(int messageType) {
        mMessageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDataBean item) {
        String title = item.getServiceMessageTitle();
        // A blank title falls back to the category name; for example, type 2 gives the balance
        // message label.
        if (DataUtils.isNullString(title)) {
            title = getMessageTypeName();
        }
        // A send time of 0 or less shows an empty time. Type 5 never shows the unread dot,
        // whatever the item's read status.
        helper.setText(R.id.tv_message_title, title)
                .setText(R.id.tv_message_time, item.getSendTime() > 0
                        ? TimeUtils.milliseconds2String(item.getSendTime(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd HH:mm"))
                        : "")
                .setText(R.id.tv_message_content, item.getServiceMessageContent())
                .setGone(R.id.vi_unread_point, mMessageType != 5 && item.getReadStatus() == 0)
                .addOnClickListener(R.id.tv_show_detail, R.id.btn_delete_message);
    }

    private String getMessageTypeName() {
        switch (mMessageType) {
            case 1:
                return "系统消息";
            case 2:
                return "余额消息";
            case 3:
                return "运单消息";
            case 5:
                return "公告";
            default:
                return "消息";
        }
    }

    public MessageDataBean getSelectedData(int position) {
        // The position must be valid, because List.get throws for an index outside the list.
        return getData().get(position);
    }

    /**
     * 移除一条消息
     *
     * @return 移除后列表是否已空
     */
    public boolean removeItemData(int position) {
        // An out-of-range position removes nothing, but the method still reports whether the list
        // is empty.
        if (position >= 0 && position < getData().size()) {
            remove(position);
        }
        return getData().isEmpty();
    }

    /**
     * 全部标记为已读
     */
    public void setReadStatusAll() {
        for (MessageDataBean messageDataBean : getData()) {
            // 1 marks a message as read; convert hides the dot only when the status is not 0.
            messageDataBean.setReadStatus(1);
        }
        notifyDataSetChanged();
    }
}
