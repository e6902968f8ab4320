/*
 * Holds one immutable address row for the goods source details. TYPE_LOADING and TYPE_UNLOADING
 * name the two type values. Each string getter turns a value flagged by DataUtils.isNullString
 * into "" and trims any other value.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;

/**
 * 货源详情的装卸货地址列表单项数据
 */
public class SupplyOfGoodsAddressListDataBean {

    /**
     * 装货地
     */
    public static final int TYPE_LOADING = 0;
    /**
     * 卸货地
     */
    public static final int TYPE_UNLOADING = 1;

    /**
     * 地址类型：0 装货地，1 卸货地
     */
    private final int TYPE;
    /**
     * 市、区信息
     */
    private final String PCA_INFO;
    /**
     * 详细地址
     */
    private final String ADDRESS;
    /**
     * 距装货地的里程（公里），装货地没有里程
     */
    private final String DISTANCE;

    /**
     * Distance is set to "", since a row built this way has no mileage.
     */
    public SupplyOfGoodsAddressListDataBean(int type, String pcaInfo, String address) {
        this(type, pcaInfo, address, "");
    }

    /**
     * The type is not checked against TYPE_LOADING or TYPE_UNLOADING, so any int is accepted.
     */
    public SupplyOfGoodsAddressListDataBean(int type, String pcaInfo, String address, String distance) {
        TYPE = type;
        PCA_INFO = pcaInfo;
        ADDRESS = address;
        DISTANCE = distance;
    }

    public int getType() {
        return TYPE;
    }

    /**
     * Example: " 朝阳区 " is returned as "朝阳区".
     */
    public String getPcaInfo() {
        return DataUtils.isNullString(PCA_INFO) ? "" : PCA_INFO.trim();
    }

    public String getAddress() {
        return DataUtils.isNullString(ADDRESS) ? "" : ADDRESS.trim();
    }

    public String getDistance() {
        return DataUtils.isNullString(DISTANCE) ? "" : DISTANCE.trim();
    }
}
