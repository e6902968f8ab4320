/*
 * Fixed Chinese labels for waybill-list action buttons, two of them marked deprecated.
 */
package com.weltedor.freight_owner_android.waybill.constant;

/**
 * 运单列表按钮类型
 */
public interface WaybillListBtnTextConfig
{
	String TEXT_CANCEL_ORDER = "取消运单";

	String TEXT_PAY_IN_ADVANCE = "支付定金";
	String TEXT_PAY_FREIGHT = "支付运费";
	String TEXT_PAY_FREIGHT_AGAIN = "重新支付";

	@Deprecated
	String TEXT_CONFIRM_RECEIPT = "确认收货";
	@Deprecated
	String TEXT_CONFIRM_RECEIPT_AGAIN = "重新收货";
	String TEXT_EVALUATE = "评价";
}
