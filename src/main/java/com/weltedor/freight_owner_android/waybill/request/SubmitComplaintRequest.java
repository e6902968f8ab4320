/*
 * Sends a complaint for one waybill to the complaint-add endpoint, with the waybill number as
 * orderNum and the text as content.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SubmitComplaintRequest extends ShipperHostRequest {

    public SubmitComplaintRequest(Context context, String waybillNum, String complaintContent) {
        super(context);
        addParam("orderNum", waybillNum);
        addParam("content", complaintContent);
    }

    @Override
    public String getUrl() {
        return "tComplain/add";
    }

}
