/*
 * Fetches one page of the reconciliation statements for the current shipper and company, 20 per
 * page, from tOrderReconciliation/getShipperReconList; when a filter bean is given and its batch
 * number is not empty, that number is sent as reconNum.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.util.DataUtils;

/**
 * 获得对账单列表
 */
public class GetWaybillBatchListDataRequest extends ShipperHostRequest {
    private static final int LIMIT = 20;//每页数量

    public GetWaybillBatchListDataRequest(Context context, int pageNum, WaybillFilterDataBean filterDataBean) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        // This endpoint takes the page number as pageNum, unlike the page key used by the other
        // list requests in this package.
        addParam("pageNum", pageNum);
        addParam("limit", LIMIT);

        if (filterDataBean != null) {
            String batchNum = filterDataBean.getBatchNum();
            if (!DataUtils.isNullString(batchNum)) {
                addParam("reconNum", batchNum);
            }
        }
    }

    @Override
    public String getUrl() {
        return "tOrderReconciliation/getShipperReconList";
    }
}
