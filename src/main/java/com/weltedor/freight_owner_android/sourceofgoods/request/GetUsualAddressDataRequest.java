/*
 * Lists the user's saved addresses one page at a time, with an optional search text.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 获取常用地址信息
 */
public class GetUsualAddressDataRequest extends ShipperHostRequest {

    /**
     * Page size given at construction, 10 by default, also sent as the limit param.
     */
    public final int LIMIT;

    public GetUsualAddressDataRequest(Context context) {
        this(context,10);
    }

    public GetUsualAddressDataRequest(Context context, int limit) {
        super(context);
        this.LIMIT=limit;
        addParam("limit",limit);
        addParam("userId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
    }

    public GetUsualAddressDataRequest setPage(int page) {
        addParam("page",page);
        return this;
    }

    /**
     * The search text goes out under the key infor.
     */
    public GetUsualAddressDataRequest setInfoR(String content) {
        addParam("infor",content);
        return this;
    }

    @Override
    public String getUrl() {
        return "tUsualAddress/listAddress";
    }

}
