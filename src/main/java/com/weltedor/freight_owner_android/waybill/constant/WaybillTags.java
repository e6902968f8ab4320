package com.weltedor.freight_owner_android.waybill.constant;

/**
 * 运单模块接口类
 */
public interface WaybillTags
{
    /**
     * 过滤的传参key
     */
    String KEY_FILTER_DATA = "filterData";

    /**
     * 运单ID的传参key
     */
    String KEY_ORDER_ID = "orderId";
}
