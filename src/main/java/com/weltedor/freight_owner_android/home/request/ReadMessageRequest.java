/*
 * Builds the call that marks one system message as read by its serviceMessageId.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 标记已读
 */
public class ReadMessageRequest extends ShipperHostRequest {

    public ReadMessageRequest(Context context, String serviceMessageId) {
        super(context);
        addParam("serviceMessageId", serviceMessageId);
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/readSystem";
    }
}
