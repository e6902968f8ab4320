/*
 * Requests a named dictionary from the shipper service, sending dicName as its only parameter; the
 * token header and encryption come from ShipperHostRequest.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

/**
 * 获取字典接口-dic
 */
public class GetDicRequest extends ShipperHostRequest {

    public GetDicRequest(Context context, String dicName) {
        super(context);
        addParam("dicName", dicName);
    }

    @Override
    public String getUrl() {
        return "tDic/getDic";
    }
}
