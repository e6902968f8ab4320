package com.weltedor.freight_owner_android.bean;

/**
 * 微信支付下单(shipper/wechatPayInfo)的返回；调起微信支付的参数由微信SDK接管，这里不读取字段
 */
public class WxpayBean {
}
