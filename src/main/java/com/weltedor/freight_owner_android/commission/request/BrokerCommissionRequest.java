/*
 * Builds the request that applies for broker commission on one or more orders. The constructor
 * fills the parameters with the stored user id as broker, the order ids and an optional url, and
 * getUrl gives the path that ShipperHostRequest uses.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

public class BrokerCommissionRequest extends ShipperHostRequest {
    /**
     * 申请佣金
     *
     * @param id  订单id（多个逗号拼接）
     * @param url 从上一个界面中获取支付成功后的地址，再返回给接口
     */
    public BrokerCommissionRequest(Context context, String id, String url) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
        addParam("orderIds", id);
        // The url key is added only for a non-empty value, so an empty or null url leaves it out
        // of the request entirely.
        if (!DataUtils.isNullString(url)) {
            addParam("url", url);
        }
    }

    @Override
    public String getUrl() {
        return "tCommissionApply/brokerCommission";
    }
}
