/*
 * Base for shipper service requests: the constructor attaches the stored login token, getHost
 * gives the base address, and every request is marked for encryption.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.tools.util.net.request.BaseRequest;

/**
 * 接口请求基类
 */
public abstract class ShipperHostRequest extends BaseRequest {

    private static final int LOCAL_HOST_STATUS = 0;

    public ShipperHostRequest(Context context) {
        super(context);
        // isCheckToken is called from the super constructor, before subclass fields are set, so
        // overrides must return a value that does not depend on those fields.
        if (isCheckToken()) {
            addHeader("token", UserInfoData.getToken(context));
        }
    }

    @Override
    public String getHost() {
        return "http://203.0.113.26:8182/fr-rest-hz/";
    }

    @Override
    public boolean isNeedToEncrypt() {
        return true;
    }

}
