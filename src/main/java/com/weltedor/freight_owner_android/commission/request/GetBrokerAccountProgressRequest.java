/*
 * Builds the request that fetches and refreshes the broker's account-opening progress. It sends
 * the earnest application id under the key earnestId, and getUrl supplies the path.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBrokerAccountProgressRequest extends ShipperHostRequest {
    /**
     * 获取中介开通账户进度并更新
     *
     * @param id 保证金申请id
     */
    public GetBrokerAccountProgressRequest(Context context, String id) {
        super(context);
        addParam("earnestId", id);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/getBrokerAccountProgress";
    }
}
