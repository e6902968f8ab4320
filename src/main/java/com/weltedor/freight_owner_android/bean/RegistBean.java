/*
 * Carries a shipper id, a numeric code and three audit values as plain ints, each with a matching
 * getter and setter. Every field defaults to 0 until set, so a 0 read back cannot be told apart
 * from a value never assigned.
 */
package com.weltedor.freight_owner_android.bean;

public class RegistBean {
	private int shipperId;
	/**
	 * code is an int here, while OrderyunshuBean and SijiBean keep code as a String.
	 */
	private int code;
	private int shipperPhotoAudit; // 审核人像
	private int shipperCardAudit; // 实名认证
	private int shipperCompanyAudit; // 企业认证

	public int getShipperId() {
		return shipperId;
	}

	public void setShipperId(int shipperId) {
		this.shipperId = shipperId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getShipperPhotoAudit() {
		return shipperPhotoAudit;
	}

	public void setShipperPhotoAudit(int shipperPhotoAudit) {
		this.shipperPhotoAudit = shipperPhotoAudit;
	}

	public int getShipperCardAudit() {
		return shipperCardAudit;
	}

	public void setShipperCardAudit(int shipperCardAudit) {
		this.shipperCardAudit = shipperCardAudit;
	}

	public int getShipperCompanyAudit() {
		return shipperCompanyAudit;
	}

	public void setShipperCompanyAudit(int shipperCompanyAudit) {
		this.shipperCompanyAudit = shipperCompanyAudit;
	}

}
