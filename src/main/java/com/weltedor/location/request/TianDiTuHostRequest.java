/*
 * Base for requests to the Tianditu map service: every subclass gets a fixed host, and the tk key
 * is added as a parameter.
 */
package com.weltedor.location.request;

import android.content.Context;

import com.weltedor.tools.util.net.request.BaseRequest;

/**
 * 天地图服务接口请求基类（不加密，每个请求带 tk 参数）
 */
public abstract class TianDiTuHostRequest extends BaseRequest {

    public TianDiTuHostRequest(Context context, String tk) {
        super(context);
        // The key is added in the constructor, so it is already present before any subclass adds
        // its own parameters.
        addParam("tk", tk);
    }

    @Override
    public String getHost() {
        return "http://api.tianditu.gov.cn/";
    }
}
