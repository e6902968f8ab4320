/*
 * Holds the server endpoint URLs the app calls, each built at class initialisation by appending a
 * path to the shared BASE_URL prefix, plus a few plain key strings. Because every endpoint is
 * concatenated from BASE_URL, changing that one constant redirects all of them. Callers pass these
 * strings to the request helper, as BountyDisburseDetailActivity does with BOUNTY_DISBURSE_DETAIL.
 */
package com.weltedor.freight_owner_android.old.config;

public class ConstantsUtils {

    /**
     * Ends with a slash, so each endpoint below appends its path without a leading one.
     */
    public static final String BASE_URL = "http://203.0.113.10:8182/fr-rest-hz/";


    /**
     * A plain key, not a URL: BountyDisburseDetailActivity uses it both to read the stored company
     * id and as the request parameter name.
     */
    public static final String companyId = "companyId";
    public static final String findDriverById = BASE_URL + "driver/findDriverById";
    public static final String findDriverByPhone = BASE_URL + "driver/findByPhone";
    public static final String SEE_DRIVER = BASE_URL + "orderEvaluate/driverInfo";// 查看司机
    public static final String SEE_HUOZHU = BASE_URL + "orderEvaluate/shipperInfo";// 查看货主
    public static final String SEE_CAPTAIN = BASE_URL + "orderEvaluate/selectFleetInfo";// 查看车队
    public static final String SEARCH_COMMENT = BASE_URL + "orderEvaluate/getEvaluateCount";// 搜索评价

    public static final String MY_QUAN = BASE_URL + "shipper/myCoupon";
    public static final String aboutOrder = BASE_URL + "shipper/aboutOrder";
    /**
     * A plain key, not a URL; its value is all lowercase, unlike the constant's name.
     */
    public static final String shipperId = "shipperid";

    /**
     * 查询二级信息
     */
    public static final String SEARCH_TWO = BASE_URL + "shipperGoods/getInfiTwo";
    /**
     * 设置二级信息
     */
    public static final String SET_TWO = BASE_URL + "shipperGoods/editInfoTwo";

    /**
     * 获取平台费油气率
     */
    public static final String GET_OIL_RATE = BASE_URL + "order/getOilRate";

    /**
     * 返回平台存和油存选择
     */
    public static final String GET_OIL_TYPE = BASE_URL + "order/getOilType";

    /**
     * 拉取奖励金列表
     */
    public static final String GET_OIL_BONUS = BASE_URL + "order/getOilBonus";

    /**
     * 获取各油气比率信息
     */
    @Deprecated
    public static final String RATE_OIL = BASE_URL + "tCompanyPlatformGasrate/listByOrderId";

    /**
     * 设置各司机平台费支付方式
     */
    public static final String SET_OIL_PAY_PL = BASE_URL + "order/setOilPayPL";

    /**
     * 奖励金支出明细
     */
    public static final String BOUNTY_DISBURSE_DETAIL = BASE_URL + "tCompany/list";

    /**
     * 奖励金收入明细
     */
    public static final String BOUNTY_EARNING_DETAIL = BASE_URL + "tCompany/getCompanyOilOrder";

    /**
     * 获取货主平台费支付列表
     */
    public static final String GET_SHIPPER_OIL_PAY_LIST = BASE_URL + "order/getShipperOilPayList";

    /**
     * 司机余额转入油卡
     */
    public static final String DRIVER_AMOUNT_TO_OIL_CARD = BASE_URL + "order/driverAmountToOilCard";

    public static final String GET_TYPES = BASE_URL + "dic/getTypes";
}
