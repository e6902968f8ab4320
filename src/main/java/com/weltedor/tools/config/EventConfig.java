package com.weltedor.tools.config;

/**
 * 事件参数配置
 */
public interface EventConfig {
    /**
     * 更新用户数据信息
     */
    int UPDATE_USER_INFO = 1000;

    /**
     * 货主 货源大厅：在售货源
     */
    int SHIPPER_ON_SHELF_SUPPLY = 1001;
    /**
     * 货主 货源大厅：我的货源
     */
    int SHIPPER_MY_SUPPLY = 1002;

    /**
     * 货主 货源数据更新
     */
    int SHIPPER_GOODS_DATA = 1003;

    /**
     * 更新地址管理列表数据
     */
    int UPDATE_ADDRESS_MANAGE = 1004;

    /**
     * 更新订单对应的页面
     */
    int UPDATE_ORDER = 1005;

    /**
     * 司机更新车辆信息
     */
    int UPDATE_DRIVER_CAR_INFO = 1006;

    /**
     * 更新 佣金数据
     */
    int UPDATE_COMMISSION_DATA = 1007;

    /**
     * 更新 消息列表数据
     */
    int UPDATE_MESSAGE_LIST_DATA = 1008;

    /**
     * 更新 车队货源列表数据
     */
    int UPDATE_FLEET_SUPPLY_LIST = 1009;

    /**
     * 更新 收货方列表数据
     */
    int UPDATE_RECEIVER_LIST_DATA = 1010;

    /**
     * 更新 货源大厅列表数据
     */
    @Deprecated
    int UPDATE_HALL_OF_SUPPLY_LIST_DATA = 1011;

    /**
     * 更新 提现列表数据
     */
    int UPDATE_WITHDRAW_LIST_DATA = 1012;

    /**
     * 更新 经纪人合同列表
     */
    int UPDATE_BROKER_AGREEMENT_LIST_DATA = 1013;

    /**
     * 更新 评论列表数据
     */
    int UPDATE_COMMENT_LIST_DATA = 1014;

    /**
     * 更新 油卡支付结果
     */
    int UPDATE_OIL_PAY_RESULT = 1015;

    /**
     * 取消运单提示
     */
    int CANCEL_WAYBILL_NOTICE = 1016;

    /**
     * 更新投诉建议列表
     */
    int UPDATE_SUGGESTIONS_LIST = 1017;

    /**
     * 检测订单状态
     */
    int UPDATE_CHECK_ORDER_STATUS_OPEN = 1018;
    /**
     * 更新车主车辆搜索列表
     */
    int UPDATE_CARRIER_SEARCH_CAR_LIST = 1019;
    /**
     * 更新车主录入管理列表
     */
    int UPDATE_CARRIER_INPUT_MANAGER_LIST = 1020;
    /**
     * 更新运单批次信息
     */
    int UPDATE_WAYBILL_BATCH_INFO = 1021;
}
