/*
 * Builds a paged request to tBroker/getSendAgreement on the shipper host, filtered by the
 * logged-in user's id as brokerId and by an agree state, with the page index passed as given and
 * LIMIT rows per page.
 */
package com.weltedor.freight_owner_android.agreement.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBrokerAgreementListRequest extends ShipperHostRequest {

    // 默认查询20条数据
    public final int LIMIT = 20;

    public GetBrokerAgreementListRequest(Context context, int state, int page) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
        addParam("agreeState", state);
        addParam("pageIndex", page);
        // The page size comes from the public LIMIT field, so callers can read the same value to
        // judge whether a returned page was short.
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tBroker/getSendAgreement";
    }
}
