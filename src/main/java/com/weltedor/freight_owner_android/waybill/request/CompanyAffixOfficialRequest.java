/*
 * Builds the confirmation of a reconciliation receipt: the constructor adds the shipper and
 * reconciliation ids, and the caller then calls agree or refuse to set the state before the
 * request goes to tOrderReconciliation/companyAffixOfficial.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

/**
 * 签署扣点回单确认
 */
public class CompanyAffixOfficialRequest extends ShipperHostRequest {

    /**
     * @param reconId 对账id
     */
    public CompanyAffixOfficialRequest(Context context, String reconId) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("orderReconId", reconId);
    }

    /**
     * 同意
     */
    public void agree() {
        addParam("state", 1);
    }

    /**
     * 拒绝
     */
    public void refuse(String reason, String images, String orderIds) {
        // When DataUtils.isNullString reports orderIds as null the state is 2, and a non-empty
        // list such as "12,34" gives state 3; agree uses 1.
        addParam("state", DataUtils.isNullString(orderIds) ? 2 : 3);
        addParam("refuseMsg", reason);
        addParam("refusePic", images);
        addParam("orderIds", orderIds);
    }

    @Override
    public String getUrl() {
        return "tOrderReconciliation/companyAffixOfficial";
    }
}
