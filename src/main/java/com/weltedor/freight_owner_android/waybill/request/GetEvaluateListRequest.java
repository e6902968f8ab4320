/*
 * Builds one page of the evaluation list for the current shipper and company, filtered by year and
 * type, with LIMIT entries per page; setEvaluateRank optionally narrows the list by rank.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 查询评价列表
 */
public class GetEvaluateListRequest extends ShipperHostRequest {
    /**
     * Page size sent as limit; it is public so callers can read it.
     */
    public final int LIMIT = 20;//每页数量
    public GetEvaluateListRequest(Context context,String year,int pageIndex,int type) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("year",year);
        addParam("type",type);
        addParam("pageIndex",pageIndex);
        addParam("limit",LIMIT);

    }
    /**
     * The rank is only added when this is called before sending; otherwise no evaluateRank goes
     * out.
     */
    public void setEvaluateRank(int evaluateRank) {
        addParam("evaluateRank",evaluateRank);
    }

    @Override
    public String getUrl() {
        return "orderEvaluate/getEvaluateList";
    }
}
