/*
 * Central constants for the app: short literal key strings, two integer dialog-type codes, and
 * endpoint addresses made by joining a path onto one of three roots (the REST root BASE_URL, the
 * web page root BASE_H5, and the login server root DANDIAN). All fields are static final Strings
 * or ints built from other constants, so they are compile-time constants that the compiler copies
 * into each class that uses them; a changed root only takes effect in classes that are recompiled.
 * Addresses that end in "=" take a value that the caller appends.
 */
package com.weltedor.freight_owner_android.utils;

/**
 * 接口链接
 */
public class ConstantsUtils {
    /**
     * Holds the string "0", so it must be compared with equals rather than ==.
     */
    public static final String SUCCESS = "0";

    /**
     * These hold literal key text, not data; the text of shipperId is all lower-case ("shipperid")
     * even though the field name is not, so any code that matches on the text must use the
     * lower-case form.
     */
    public static final String shipperId = "shipperid";
    public static final String companyName = "companyName";
    public static final String companyId = "companyId";
    public static final String canPay = "canPay";
    public static final String Address = "Address";

    public static final String bangdingState = "bangdingState";
    public static final String shipperCardAudit = "shipperCardAudit";


    /**
     * Two distinct int codes, 102 and 103; a new dialog type needs a number that differs from
     * both.
     */
    public static final int selCityAddressDialogType_huoyuan = 102;
    public static final int selCityAddressDialogType_cheku = 103;
    public static final String isTwo = "isTwo";
    /**
     * Ends with "/", so every path joined to it below starts without a slash; changing this host
     * moves every BASE_URL endpoint at once.
     */
    public static final String BASE_URL = "http://shipper.freight.example:8182/fr-rest-hz/";


    /**
     * Has no trailing slash, so the page paths joined to it below each begin with "/".
     */
    public static final String BASE_H5 = "http://freight.example/weixin";


    /**
     * Starts with ";", so it is a suffix of cookie attributes (Domain and Path) to append after a
     * name=value pair.
     */
    public static final String BASE_COOKIE = ";Domain=freight.example;Path=/";


    public static final String MYINFO = BASE_URL + "shipper/myInfo";
    public static final String getTypes = BASE_URL + "dic/getTypes";
    public static final String GUODU_PAY = BASE_URL + "tOrderPay/companyTwoPay";
    //修改密码获取验证码
    public static final String PWD_CODE = BASE_URL + "shipperProving/findPasswordCode";
    public static final String CANCLE_SHENHE = BASE_URL + "order/cancelAuditOrder";
    public static final String ADD_PROPOSAL = BASE_URL + "proposal/addProposal";
    public static final String UPDATE_SHENHE = BASE_URL + "order/editAfterConfirmation";
    public static final String APPLYCANCEL = BASE_URL + "orderCancel/applyCancel";
    public static final String aboutOrder = BASE_URL + "shipper/aboutOrder";
    public static final String findDriverById = BASE_URL + "driver/findDriverById";
    public static final String updateOrder = BASE_URL + "order/updateOrder";
    public static final String releaseOrderAllByShipperId = BASE_URL + "order/releaseOrderAllByShipperId";

    // 短信注册登录
    public static final String DANDIAN = "http://203.0.113.76:8090/ssoServer/";
    /**
     * These three login and registration paths are joined to the separate DANDIAN root on a
     * different host and port.
     */
    public static final String DANDIAN_LOGIN_CODE = DANDIAN + "shipperLogin/login";
    public static final String DANDIAN_LOGIN = DANDIAN + "shipperLogin/loginByPassword";
    public static final String DANDIAN_REGIST = DANDIAN + "shipperLogin/shipperRegist";
    /**
     * The ticket check uses BASE_URL, not DANDIAN, so it goes to the REST host even though it
     * belongs to the login flow.
     */
    public static final String DANDIAN_CHECK = BASE_URL + "shipper/checkTicket";


    // 认证
    public static final String Renzheng = BASE_URL + "shipper/shipperAudit";
    //公司
    public static final String COMPANY = BASE_URL + "shipper/getCompanys";
    //公司
    public static final String COMPANYINFO = BASE_URL + "shipper/getCompanyInfo";
    //发单员
    public static final String SEARCH_TWO = BASE_URL + "shipperGoods/getInfiTwo";
    //发单员
    public static final String SET_TWO = BASE_URL + "shipperGoods/editInfoTwo";
    //初审
    public static final String SHENHE = BASE_URL + "order/financeAudit";
    //再次审核
    public static final String AGAIN_SHENHE = BASE_URL + "order/rollbackAudit";
    //删除小回单
    public static final String DELETE_HUIDAN = BASE_URL + "order/delReturnPic";
    /**
     * Delete and edit share the shipperGoods path prefix with addGoods, myGoods and findByGoodsId
     * below.
     */
    public static final String DELETE_MY = BASE_URL + "shipperGoods/delMyGood";
    public static final String MODIFY_MY = BASE_URL + "shipperGoods/editMyGood";
    //找回密码
    public static final String MODIFY_PWD = BASE_URL + "shipper/findPassword";
    // 更新
    public static final String UPDATE = BASE_URL + "tPhoneUpdate/selectMaxVersion";
    // 余额查询
    public static final String MONEY = BASE_URL + "tBank/accountBalance";
    // 分类名称
    public static final String FENLEI = BASE_URL + "serviceMessage/selectServiceMessageType";
    // 读完消息
    public static final String READ_SERIVCE = BASE_URL + "serviceMessage/readSystem";
    // 删除消息
    public static final String DELETE_MSG = BASE_URL + "serviceMessage/delSystem";
    /**
     * These two message endpoints sit under the same serviceMessage prefix as FENLEI, READ_SERIVCE
     * and DELETE_MSG above.
     */
    public static final String UNREAD = BASE_URL + "serviceMessage/noReadCountType";
    public static final String READ_ORDER = BASE_URL + "serviceMessage/readOrder";
    //添加收藏司机
    public static final String addFamiliar = BASE_URL + "shipperDriver/addFamiliar";
    //添加货源
    public static final String addGoods = BASE_URL + "shipperGoods/addGoods";
    // 我的优惠券
    public static final String MY_QUAN = BASE_URL + "shipper/myCoupon";
    // 我的收藏
    public static final String myFamiliar = BASE_URL + "shipperDriver/myFamiliar";
    // 货源
    public static final String myGoods = BASE_URL + "shipperGoods/myGoods";
    // 司机详情
    public static final String findDriverByParams = BASE_URL + "driver/findDriverByParams";
    //挂单
    public static final String assign = BASE_URL + "order/assign";
    //货源详细
    public static final String findByGoodsId = BASE_URL + "shipperGoods/findByGoodsId";
    //获取电话号码获取车队司机
    public static final String findDriverByPhone = BASE_URL + "driver/findByPhone";
    /**
     * Joined to BASE_URL like its neighbours, under the resource prefix.
     */
    public static final String getResourse = BASE_URL + "resource/getResourse";
    //删除下单历史
    public static final String deleteUpOfte = BASE_URL + "shipperOften/deleteUpOfte";
    // 常用联系人
    public static final String oftenAll = BASE_URL + "shipperGoods/oftenAll";
    //下单历史
    public static final String setUpOfte = BASE_URL + "shipperOften/setUpOfte";
    //订单详情
    public static final String orderDetailsShipper = BASE_URL + "order/orderDetailsShipper";
    //删除
    public static final String deleteOrder = BASE_URL + "order/deleteOrder";
    //删除待发货订单
    public static final String deleteOrder_piliang = BASE_URL + "shipperGoods/hideShipperGoods";
    // 给司机的订单
    public static final String LIST_YUNDAN = BASE_URL + "order/getPayOrderList";
    // 到司机的订单
    public static final String SHOUHUO_LIST = BASE_URL + "order/getUpOrderList";
    // 指派车队长
    public static final String ZHIPAI_CHE = BASE_URL + "order/assignForCaptain";
    // 追踪
    public static final String GUIJI = BASE_URL + "orderRealtimeLocation/getlist";
    // 支付
    public static final String ZHIFU = BASE_URL + "order/payForOrders";
    // 支付记录
    public static final String ZHIFU_JILU = BASE_URL + "order/getPayBill";
    // 账单记录
    public static final String ZHANGDAN = BASE_URL + "order/getChargeBill";
    // 二次支付
    public static final String PAY_TWO = BASE_URL + "tOrderPay/companyPayConfirm";
    // 二次支付预支付
    public static final String PAY_TWO_PRE = BASE_URL + "tOrderPay/companyBalancePay";

    //代付费用
    public static final String RATE_OIL = BASE_URL + "tCompanyPlatformGasrate/listByOrderId";

    // 注销用户
    public static final String ZHUXIAO = BASE_URL + "shipper/shipperOff";

    //货主类型
    public static final String DANWEI = BASE_URL + "shipperGoods/getDic";

    //分类名称
    public static final String FENLEI_DETAIL = BASE_URL + "tDicSpecs/getDicByName";
    //品牌跳转分享
    public static final String QUAN_URL = "http://weixin.freight.example/quancode=";
    /**
     * Ends in "userId=", so the caller appends the id. QUAN_URL above is a full absolute address
     * and does not follow BASE_H5.
     */
    public static final String SHOP = BASE_H5 + "/market/brage.html?userId=";
    public static final String FALV = BASE_H5 + "/agreement";
    /**
     * Already carries a full query string (type=2 and ua=Android), unlike the entries below, which
     * end in "=" for an appended id.
     */
    public static final String COMMENT = BASE_H5 + "/discuss/myAppraise.html?type=2&ua=Android";
    public static final String COMMENT_HEAD = BASE_H5 + "/discuss/sijijianjie.html?driverId=";
    public static final String COMMENT_HEAD_HUOZHU = BASE_H5 + "/discuss/huozhujianjie.html?shipperId=";
    public static final String COMMENT_CHE_JIANJIE = BASE_H5 + "/discuss/cdzjianjie.html?captainId=";
    public static final String COMMENT_SEE = BASE_H5 + "/discuss/chakanpingjia-siji.html?driverId=";


    /**
     * These two are absolute https addresses that are not built on BASE_H5, so changing BASE_H5
     * leaves them unchanged.
     */
    public static final String H5_ADDRESS = "https://freight.example/admin/indexMap.html?orderNum=";
    public static final String HUOYUAN_URL = "https://freight.example/down/share.html?shipperGoodsId=";
}
