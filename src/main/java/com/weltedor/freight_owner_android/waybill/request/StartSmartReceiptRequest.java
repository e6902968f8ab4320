/*
 * Builds a smart-receipt completion in one of two modes, chosen by the first mode call:
 * batchSmartReceipt sends a list of order ids to tOrder/batchConfirmationOrderNew, and
 * modifySmartReceipt adds the caller's params and targets tOrder/confirmationOrderNew. Later mode
 * calls return without effect.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 发起智能回单
 */
public class StartSmartReceiptRequest extends ShipperHostRequest {
    /**
     * With no mode call, mMode stays 0 and getUrl returns the batch path.
     */
    private int mMode;
    /**
     * Set by the first mode call, so a second call, such as batch after modify, cannot mix
     * parameters or switch the path.
     */
    private boolean isSetMode;

    public StartSmartReceiptRequest(Context context) {
        super(context);
        mMode = 0;
        isSetMode = false;
        addParam("shipperId", UserInfoData.getUserId());
    }

    /**
     * 批量完结
     *
     * @param orderIds 批量运单id
     */
    public void batchSmartReceipt(String orderIds) {
        if (isSetMode) {
            return;
        }
        mMode = 0;
        isSetMode = true;
        addParam("orderIds", orderIds);
    }

    /**
     * 改价完结
     */
    public void modifySmartReceipt(HttpParams httpParams) {
        if (isSetMode) {
            return;
        }
        mMode = 1;
        isSetMode = true;
        addParams(httpParams);
    }

    /**
     * Not guarded by the mode flag, so it works in either mode and before or after the mode call.
     */
    public void setAuditRemark(String auditRemark) {
        addParam("auditRemark", auditRemark);
    }

    @Override
    public String getUrl() {
        return mMode > 0 ? "tOrder/confirmationOrderNew" : "tOrder/batchConfirmationOrderNew";
    }
}
