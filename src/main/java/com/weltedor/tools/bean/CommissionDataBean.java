/*
 * Bean for one commission application batch. The string getters normalize their values: whatever
 * DataUtils.isNullString rejects becomes a fixed fallback, and anything else is returned trimmed.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;

/**
 * 订单佣金支付进度信息实体类（佣金申请批次）
 */
public class CommissionDataBean {

    /**
     * 佣金申请编号
     */
    private String commissionId;

    /**
     * 佣金申请批次号
     */
    private String commissionNum;

    /**
     * 佣金申请状态，1、2审核中，4审核通过，其它为驳回
     */
    private int applyState;

    /**
     * 佣金申请流程状态信息
     */
    private String messageState;

    /**
     * 申请的佣金归属的平台id
     */
    private String platformId;

    /**
     * 网点公司名称
     */
    private String platformName;

    /**
     * 佣金总额
     */
    private double totalAmount;

    /**
     * 佣金申请时间
     */
    private long createTime;

    public String getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    public String getCommissionNum() {
        // Gives "" for a value that isNullString rejects, otherwise the batch number trimmed.
        return DataUtils.isNullString(commissionNum) ? "" : commissionNum.trim();
    }

    public void setCommissionNum(String commissionNum) {
        this.commissionNum = commissionNum;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getMessageState() {
        // Falls back to "未知状态" instead of an empty string, so a status label always has text to
        // show.
        return DataUtils.isNullString(messageState) ? "未知状态" : messageState.trim();
    }

    public void setMessageState(String messageState) {
        this.messageState = messageState;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        // Gives "" for a value that isNullString rejects, otherwise the name trimmed.
        return DataUtils.isNullString(platformName) ? "" : platformName.trim();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * Stored as a double, so the amount is returned unrounded and formatting is left to the
     * caller.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
