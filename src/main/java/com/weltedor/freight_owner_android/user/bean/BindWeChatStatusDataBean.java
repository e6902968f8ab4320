/*
 * Holds the result of binding or unbinding WeChat on top of HostDataBean, with start carrying the
 * bind state as an int.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 绑定 / 解绑微信结果：start 为 1 时微信已绑定，0 为未绑定
 */
public class BindWeChatStatusDataBean extends HostDataBean {

    private int start;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
