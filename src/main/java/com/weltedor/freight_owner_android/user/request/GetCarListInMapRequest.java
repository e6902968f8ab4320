/*
 * Requests the vehicle list for the map page through HotMapHostRequest rather than the shipper
 * host, scoped by the stored company id and shipper id read once at construction.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.HotMapHostRequest;

/**
 * @description: 获取地图页面车辆信息列表
 */
public class GetCarListInMapRequest extends HotMapHostRequest {

    public GetCarListInMapRequest(Context context) {
        super(context);

        addParam("companyId", UserInfoData.getCompanyId());
        addParam("shipperId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "Hotimg/getNewCompanyOrderTransportPLFB";
    }
}
