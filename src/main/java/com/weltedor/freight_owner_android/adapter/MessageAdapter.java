/*
 * Binds messages of one category into rows with a time, a sender, a body and an unread dot. The
 * category string given to the constructor sets the same title on every row. setDatas replaces
 * both the kept list and the adapter's data.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ResultBean.DateBean, BaseViewHolder> {

    private List<MessageBean.ResultBean.DateBean> datas = new ArrayList<>();
    private String messageTypes = "";

    public MessageAdapter(int layoutResId, List datas, String types) {
        super(layoutResId, datas);
        this.datas = datas;
        this.messageTypes = types;
    }

    /**
     * The method updates the kept field and then hands the list to setNewData, which redraws the
     * rows.
     */
    public void setDatas(List<MessageBean.ResultBean.DateBean> datas) {
        this.datas = datas;
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.ResultBean.DateBean item) {
        String sendName = "";
        // An empty sender name falls back to a fixed default sender label.
        if (TextUtils.isEmpty(item.getServiceMessageName())) {
            sendName = "示例物流";
        } else {
            sendName = "" + item.getServiceMessageName();
        }
        holder.setText(R.id.tv_time, "" + item.getSendTime())
                .setText(R.id.tv_send_name, "发件人：" + sendName)
                .setText(R.id.tv_message_body, "" + item.getServiceMessageContent());
        // Status 1 hides the dot and 0 shows it; any other value leaves the dot's visibility as it
        // was.
        if (item.getReadStatus() == 1) {
            holder.getView(R.id.red_point).setVisibility(View.GONE);
        } else if (item.getReadStatus() == 0) {
            holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
        }

        // "1" gives the system title and "2" the waybill title; any other value, including the
        // empty default, gives the customer service title.
        if ("1".equals(messageTypes)) {
            holder.setText(R.id.tv_biaoti_xiaoxi, "系统类消息");
        } else if ("2".equals(messageTypes)) {
            holder.setText(R.id.tv_biaoti_xiaoxi, "运单类消息");
        } else {
            holder.setText(R.id.tv_biaoti_xiaoxi, "客服类消息");
        }
    }
}
