/*
 * Builds the order lookup for an earnest batch in two forms. The two-argument constructor sends
 * type 0 and the batch id with no paging. The three-argument one sends type 1 plus a page number
 * and a fixed limit.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SelectBatchOrderRequest extends ShipperHostRequest {
    public final int LIMIT = 20;

    /**
     * 获取缴纳保证金列表
     *
     * @param earnestId   保证金申请批次id
     */
    public SelectBatchOrderRequest(Context context, String earnestId) {
        super(context);
        // Type 0 carries no page or limit keys.
        addParam("type", 0);
        addParam("earnestId", earnestId);
    }

    /**
     * 获取保证金列表分页
     *
     * @param earnestId   保证金申请批次id
     * @param pageNum 页数，从1开始
     */
    public SelectBatchOrderRequest(Context context, String earnestId, int pageNum) {
        super(context);
        // Paging here uses the key "page", not "pageNum" as in the list requests; with limit 20,
        // page 2 covers rows 21 to 40.
        addParam("type", 1);
        addParam("earnestId", earnestId);
        addParam("page", pageNum);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tOrder/selectBatchTOrder";
    }
}
