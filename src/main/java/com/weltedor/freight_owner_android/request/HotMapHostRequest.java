/*
 * Base for HotMap service requests: subclasses supply only a path, while this class gives the
 * HotMap host and switches encryption off. Unlike ShipperHostRequest, it adds no token header.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

import com.weltedor.tools.util.net.request.BaseRequest;

/**
 * HotMap服务接口请求基类（不加密）
 */
public abstract class HotMapHostRequest extends BaseRequest {

    private static final int LOCAL_HOST_STATUS = 0;

    public HotMapHostRequest(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        return "https://heatmap-service.example:8975/hotmap/";
    }

    @Override
    public boolean isNeedToEncrypt() {
        return false;
    }
}
