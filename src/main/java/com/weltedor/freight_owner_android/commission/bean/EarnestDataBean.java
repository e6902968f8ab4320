/*
 * Describes one batch margin application with its amounts, payment states, companies and payment
 * channel. The String getters normalize their fields. While the application awaits payment,
 * getMessageState builds the status text from the state fields instead of returning the stored
 * message.
 */
package com.weltedor.freight_owner_android.commission.bean;

import com.weltedor.tools.util.DataUtils;

/**
 * 批量保证金信息实体类
 */
public class EarnestDataBean {
    /**
     * 保证金编号
     */
    private String earnestId;

    /**
     * 保证金申请批次号
     */
    private String earnestNum;

    /**
     * 保证金申请时间
     */
    private long createTime;

    /**
     * 支付定金状态，1支付中，2已支付
     */
    private int depositPayState;

    /**
     * 支付保证金状态，1支付中
     */
    private int amountPayState;

    /**
     * 保证金申请状态，2待支付
     */
    private int earnestState;

    /**
     * 货主公司名称
     */
    private String companyName;

    /**
     * 货主公司简称
     */
    private String shortName;

    /**
     * 网点公司名称
     */
    private String platformName;

    /**
     * 保证金总额
     */
    private double totalAmount;

    /**
     * 定金总额
     */
    private double depositAmount;

    /**
     * 保证金申请流程状态信息
     */
    private String messageState;

    /**
     * 申请的保证金归属的平台id
     */
    private String platformId;

    /**
     * 申请的保证金支付渠道
     */
    private int accountType;

    /**
     * 支付渠道汉字显示
     */
    private String accountTypeName;

    /**
     * 保证金归属网点提供的联系电话
     */
    private String brokerBankPhone;

    /**
     * 网点垫付款支付进度
     */
    private int brokerAccountProgress;

    /**
     * Like the other String getters except getMessageState, it returns "" when
     * DataUtils.isNullString flags the field and the trimmed value otherwise, so callers can use
     * the result without a null check.
     */
    public String getEarnestId() {
        return DataUtils.isNullString(earnestId) ? "" : earnestId.trim();
    }

    public void setEarnestId(String earnestId) {
        this.earnestId = earnestId;
    }

    public String getEarnestNum() {
        return DataUtils.isNullString(earnestNum) ? "" : earnestNum.trim();
    }

    public void setEarnestNum(String earnestNum) {
        this.earnestNum = earnestNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDepositPayState() {
        return depositPayState;
    }

    public void setDepositPayState(int depositPayState) {
        this.depositPayState = depositPayState;
    }

    public int getAmountPayState() {
        return amountPayState;
    }

    public void setAmountPayState(int amountPayState) {
        this.amountPayState = amountPayState;
    }

    public int getEarnestState() {
        return earnestState;
    }

    public void setEarnestState(int earnestState) {
        this.earnestState = earnestState;
    }

    public String getCompanyName() {
        return DataUtils.isNullString(companyName) ? "" : companyName.trim();
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShortName() {
        return DataUtils.isNullString(shortName) ? "" : shortName.trim();
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPlatformName() {
        return DataUtils.isNullString(platformName) ? "" : platformName.trim();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * getMessageState reads this total: any value above zero keeps an application that awaits
     * payment in the deposit stage until depositPayState is 2.
     */
    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * While earnestState is 2 the stored messageState is ignored and the text is built from the
     * states. The deposit stage comes first whenever a positive deposit total is not yet paid
     * (depositPayState other than 2), and only then the margin stage.
     */
    public String getMessageState() {
        if (getEarnestState() == 2) {
            // 当是待支付时进行判断
            int depositPayState = getDepositPayState();
            int amountPayState = getAmountPayState();
            // For example, depositAmount 200 gives "定金支付中" with depositPayState 1 and "定金待支付" with
            // 0. With depositPayState 2 or depositAmount 0, amountPayState 1 gives "保证金支付中" and
            // any other value gives "保证金待支付".
            if (getDepositAmount() > 0 && depositPayState != 2) {
                // 支付定金
                if (depositPayState == 1) {
                    return "定金支付中";
                } else {
                    return "定金待支付";
                }
            } else {
                // 支付保证金
                if (amountPayState == 1) {
                    return "保证金支付中";
                } else {
                    return "保证金待支付";
                }
            }
        } else {
            // Any other earnestState shows the server's trimmed message, or "未知状态" when
            // DataUtils.isNullString flags it.
            return DataUtils.isNullString(messageState) ? "未知状态" : messageState.trim();
        }
    }

    /**
     * The stored value is shown only when earnestState is not 2.
     */
    public void setMessageState(String messageState) {
        this.messageState = messageState;
    }

    public String getPlatformId() {
        return DataUtils.isNullString(platformId) ? "" : platformId.trim();
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountTypeName() {
        return DataUtils.isNullString(accountTypeName) ? "" : accountTypeName.trim();
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getBrokerBankPhone() {
        return DataUtils.isNullString(brokerBankPhone) ? "" : brokerBankPhone.trim();
    }

    public void setBrokerBankPhone(String brokerBankPhone) {
        this.brokerBankPhone = brokerBankPhone;
    }

    public int getBrokerAccountProgress() {
        return brokerAccountProgress;
    }

    public void setBrokerAccountProgress(int brokerAccountProgress) {
        this.brokerAccountProgress = brokerAccountProgress;
    }
}
