/*
 * Builds the order lookup for a commission batch in two forms. With two arguments it sends type 0
 * and the batch id. With three it sends type 1, the page number and a fixed limit of 20. getUrl
 * supplies the path for both.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SelectCommissionOrderRequest extends ShipperHostRequest {
    public final int LIMIT = 20;

    /**
     * 获取缴纳佣金列表
     *
     * @param commissionId 缴纳佣金批次id
     */
    public SelectCommissionOrderRequest(Context context, String commissionId) {
        super(context);
        // No page or limit is sent for type 0.
        addParam("type", 0);
        addParam("commissionId", commissionId);
    }

    /**
     * 获取佣金列表分页
     *
     * @param commissionId 缴纳佣金批次id
     * @param pageNum      页数，从1开始
     */
    public SelectCommissionOrderRequest(Context context, String commissionId, int pageNum) {
        super(context);
        // The page number goes under the key "page"; for example, page 1 with limit 20 asks for
        // rows 1 to 20.
        addParam("type", 1);
        addParam("commissionId", commissionId);
        addParam("page", pageNum);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tOrder/selectCommissionTOrder";
    }
}
