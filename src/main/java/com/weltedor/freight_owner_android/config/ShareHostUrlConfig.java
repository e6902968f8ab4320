/*
 * Builds share links for a goods posting and for waybill tracking, each by appending the given id
 * to a fixed base address as a query value.
 */
package com.weltedor.freight_owner_android.config;

/**
 * 关于App的分享活动配置
 */
@Deprecated
public interface ShareHostUrlConfig {

    static String shareSupplyOfGoods(String goodsId) {
        return "https://freight-app.example/down/share.html?shipperGoodsId=" + goodsId;
    }

    static String shareWaybillTracking(String orderNumber) {
        return "https://freight-app.example/admin/indexMap.html?orderNum=" + orderNumber;
    }

}
