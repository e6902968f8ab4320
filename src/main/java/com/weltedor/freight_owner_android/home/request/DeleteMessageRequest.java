/*
 * Builds the call that deletes one system message, identified by serviceMessageId.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class DeleteMessageRequest extends ShipperHostRequest {

    public DeleteMessageRequest(Context context, String serviceMessageId) {
        super(context);
        addParam("serviceMessageId", serviceMessageId);
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/delSystem";
    }
}
