/*
 * Builds one page of the bulk-goods order list used for direct receipt upload. It sends the
 * current shipper and company ids, a fixed shipperGoodsTransportType of 5, the page and LIMIT,
 * then adds each filter field from WaybillFilterDataBean that is not empty. With a null filter
 * only these fixed parameters go out to tOrder/getNewGoodsOrderList.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.util.DataUtils;

/**
 * 货主端根据大宗订单type获取信息列表(直接上传回单)
 */
public class GetSmartWaybillReceiptDataRequest extends ShipperHostRequest {

    public final int LIMIT = 20;//数量

    public GetSmartWaybillReceiptDataRequest(Context context, int page, WaybillFilterDataBean filterDataBean) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("shipperGoodsTransportType", 5);
        addParam("page", page);
        addParam("limit", LIMIT);
        // Each field is checked on its own, so a filter holding only a plate number such as
        // "ABC123" adds just carPlateNumber and leaves the other keys out.
        if (filterDataBean != null) {
            String carPlateNumber = filterDataBean.getCarPlateNumber();
            if (!DataUtils.isNullString(carPlateNumber)) {
                addParam("carPlateNumber", carPlateNumber);
            }
            String fromAddress = filterDataBean.getFromAddress();
            if (!DataUtils.isNullString(fromAddress)) {
                // The key is spelled formAddress, the same key GetWaybillListDataRequest uses, so
                // keep both in step when changing either.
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
                // The filter's remark is sent under the key auditRemark.
                addParam("auditRemark", remark);
            }
            String driverInfo = filterDataBean.getDriverInfo();
            if (!DataUtils.isNullString(driverInfo)) {
                addParam("driverInfo", driverInfo);
            }
        }
    }

    @Override
    public String getUrl() {
        return "tOrder/getNewGoodsOrderList";
    }
}
