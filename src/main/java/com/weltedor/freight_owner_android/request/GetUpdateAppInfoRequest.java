/*
 * Asks the shipper service for app update information, sending fixed phone and sort values plus
 * the installed version name. isCheckToken returns false, so no login token header is added and
 * the check can run before login.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

import com.weltedor.tools.util.AppToolsUtils;

/**
 * 获取APP更新信息
 */
public class GetUpdateAppInfoRequest extends ShipperHostRequest {

    public GetUpdateAppInfoRequest(Context context) {
        super(context);
        addParam("phone", "1");
        addParam("sort", "2");
        addParam("version", AppToolsUtils.getAppVersionName(context));
    }

    @Override
    public String getUrl() {
        return "tPhoneUpdate/selectVersion";
    }

    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
