/*
 * Fetches one page of service messages for the stored user, filtered by messageType and type. The
 * userType and company parameters follow the stored user type.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SelectServiceMessageTypeRequest extends ShipperHostRequest {

    /**
     * Page size sent as limit. Callers can compare a page's length with it to tell whether more
     * pages remain.
     */
    public final int LIMIT = 20;

    public SelectServiceMessageTypeRequest(Context context, int pageNumber, int messageType, int type) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        if (UserInfoData.getUserType() == 1) {
            addParam("userType", 4);
        } else {
            addParam("userType", 3);
            addParam("companyId", UserInfoData.getCompanyId());
        }
        addParam("messageType", messageType);
        addParam("type", type);
        // The caller's page number is passed unchanged as pageIndex, together with the fixed limit
        // of 20.
        addParam("pageIndex", pageNumber);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/selectServiceMessageType";
    }
}
