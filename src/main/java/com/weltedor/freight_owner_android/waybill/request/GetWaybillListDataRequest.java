/*
 * Builds one page of the waybill list for a given state, sent to tOrder/getPayOrderList. Fixed
 * parameters come first: user id, page, LIMIT, state and the stored user type, with companyId
 * added only for type 0 users whose company bound state is 1. Each filter field is then added only
 * when set, strings when not empty and ints when not -1. The date range is added only when both of
 * its ends are present.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.util.DataUtils;

/**
 * 货主端根据运单状态获取不同信息列表
 */
public class GetWaybillListDataRequest extends ShipperHostRequest {

    public final int LIMIT = 20;//数量

    /**
     * @param page           页码
     * @param state          运单状态
     */
    public GetWaybillListDataRequest(Context context, int page, int state, WaybillFilterDataBean filterDataBean) {
        super(context);
        // The user id goes under the key useId here, not the shipperId used by other requests in
        // this package.
        addParam("useId", UserInfoData.getUserId());
        addParam("page", page);
        addParam("limit", LIMIT);
        addParam("state", state);
        // The stored user type drives two choices below: companyId for type 0 and the companyName
        // filter for type 1.
        int userType = UserInfoData.getUserType();
        addParam("type", userType);
        // Both conditions must hold: a type 0 user with bound state 1 sends companyId, while a
        // type 0 user with any other bound state sends none.
        if (userType == 0 && UserInfoData.getCompanyBoundState() == 1) {
            addParam("companyId", UserInfoData.getCompanyId());
        }
        if (filterDataBean != null) {
            String carPlateNumber = filterDataBean.getCarPlateNumber();
            if (!DataUtils.isNullString(carPlateNumber)) {
                addParam("carPlateNumber", carPlateNumber);
            }
            String fromAddress = filterDataBean.getFromAddress();
            if (!DataUtils.isNullString(fromAddress)) {
                addParam("formAddress", fromAddress);
            }
            String toAddress = filterDataBean.getToAddress();
            if (!DataUtils.isNullString(toAddress)) {
                addParam("toAddress", toAddress);
            }
            String shipperGoodId = filterDataBean.getShipperGoodId();
            if (!DataUtils.isNullString(shipperGoodId)) {
                addParam("shipperGoodId", shipperGoodId);
            }
            String orderNum = filterDataBean.getOrderNum();
            if (!DataUtils.isNullString(orderNum)) {
                addParam("orderNum", orderNum);
            }
            String remark = filterDataBean.getRemark();
            if (!DataUtils.isNullString(remark)) {
                addParam("auditRemark", remark);
            }
            int platformId = filterDataBean.getPlatformId();
            // -1 means no platform chosen; any other value, including 0, is sent.
            if (platformId != -1) {
                addParam("platformId", platformId);
            }
            int isAuto = filterDataBean.getIsAuto();
            // As with platformId, -1 leaves isAuto out, so 0 is still sent as a real choice.
            if (isAuto != -1) {
                addParam("isAuto", isAuto);
            }

            // companyName is sent only for type 1 users; for any other type it is dropped even
            // when the filter holds one.
            if (userType == 1) {
                String companyName = filterDataBean.getCompanyName();
                if (!DataUtils.isNullString(companyName)) {
                    addParam("companyName", companyName);
                }
            }

            String driverInfo = filterDataBean.getDriverInfo();
            if (!DataUtils.isNullString(driverInfo)) {
                addParam("driverInfo", driverInfo);
            }

            // The date range (WaybillFilterTimeActivity) goes with the type of time it filters.
            String beginTime = filterDataBean.getBeginTime();
            String endTime = filterDataBean.getEndTime();
            // A half-filled range, such as a begin time with an empty end time, adds none of
            // dateType, beginTime or endTime, so the list is not filtered by date.
            if (!DataUtils.isNullString(beginTime) && !DataUtils.isNullString(endTime)) {
                addParam("dateType", filterDataBean.getDateType());
                addParam("beginTime", beginTime);
                addParam("endTime", endTime);
            }

        }
    }

    @Override
    public String getUrl() {
        return "tOrder/getPayOrderList";
    }
}
