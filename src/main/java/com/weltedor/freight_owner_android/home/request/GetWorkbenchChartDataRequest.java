/*
 * Builds the workbench chart query for the stored shipper and company, keyed by the caller's type.
 * An optional month range can be added.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.TimeUtils;

import java.util.Date;

/**
 * 工作台统计图表数据
 */
public class GetWorkbenchChartDataRequest extends ShipperHostRequest {

    public GetWorkbenchChartDataRequest(Context context, int type) {
        super(context);
        addParam("type", type);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
    }

    /**
     * Both dates are formatted as yyyy-MM, so the day and time are dropped and the server receives
     * whole months. Call this before sending, or no range is attached.
     */
    public void setFilterTime(Date startTime, Date endTime) {
        addParam("startTime", TimeUtils.date2String(startTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
        addParam("endTime", TimeUtils.date2String(endTime, TimeUtils.createSimpleDateFormat("yyyy-MM")));
    }

    @Override
    public String getUrl() {
        return "tOrder/getOrderCount";
    }
}
