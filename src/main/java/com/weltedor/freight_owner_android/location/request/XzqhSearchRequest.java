/*
 * Builds a request that sends a search word with a fixed searchType of "0"; getUrl supplies the
 * relative path gps/xzqhSearchTianDiTu.
 */
package com.weltedor.freight_owner_android.location.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class XzqhSearchRequest extends ShipperHostRequest {

    public XzqhSearchRequest(Context context, String name) {
        super(context);
        addParam("searchWord", name);
        addParam("searchType", "0");
    }

    @Override
    public String getUrl() {
        return "gps/xzqhSearchTianDiTu";
    }

}
