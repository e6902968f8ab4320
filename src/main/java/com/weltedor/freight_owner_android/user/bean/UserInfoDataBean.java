/*
 * Profile record for the user: identity, verification pictures and number, signing state,
 * evaluation counts and linked companies. Like LoginDataBean it normalizes on read. Most strings
 * come back trimmed or as an empty string, a few use non-empty defaults, and getAccountProgress
 * forces 3 when userType is 0. Unlike LoginDataBean, code is an int and an empty message reads as
 * an empty string rather than an error text.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserInfoDataBean {

    /**
     * Plain int status code, 0 until set and returned unchanged.
     */
    private int code;
    private String message;
    private int start;
    private String id;
    private String name;
    private String photo;
    private String phone;
    private int userType;
    private int accountProgress;
    private String agreeSign;
    private int cardAudit;
    private String cardPic;
    private String handCardPic;
    private String backIdPic;
    private String cardNumber;
    /**
     * Linked companies, the same bean type that SelectCompanyListAdapter renders and marks
     * selected.
     */
    private List<CompanyListDataBean> companyList;

    /**
     * Three evaluation counters, plain ints defaulting to 0 and returned as stored.
     */
    private int evaluateGood;
    private int eveluateMiddling;
    private int eveluateBad;

    private String facePic;//脸部照片地址
    private String signState;//签约状态
    private String roleId;
    private String signaturePic;
    private String uniformCreditCode;//统一信用代码
    private String signatureHandleMsg;//处理意见

    public String getSignatureHandleMsg() {
        // An empty or missing handling opinion reads as an empty string, so it can be shown
        // without a null check.
        return DataUtils.isNullString(signatureHandleMsg) ? "" : signatureHandleMsg.trim();
    }

    public void setSignatureHandleMsg(String signatureHandleMsg) {
        this.signatureHandleMsg = signatureHandleMsg;
    }

    public String getUniformCreditCode() {
        return DataUtils.isNullString(uniformCreditCode) ? "" : uniformCreditCode.trim();
    }

    public void setUniformCreditCode(String uniformCreditCode) {
        this.uniformCreditCode = uniformCreditCode;
    }

    public String getSignaturePic() {
        // The signature picture address falls back to an empty string, so callers test for
        // emptiness rather than null.
        return DataUtils.isNullString(signaturePic) ? "" : signaturePic.trim();
    }

    public void setSignaturePic(String signaturePic) {
        this.signaturePic = signaturePic;
    }

    public String getRoleId() {
        // An empty roleId reads as "-1" rather than an empty string, giving a missing value a
        // distinct string.
        return DataUtils.isNullString(roleId) ? "-1" : roleId.trim();
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getSignState() {
        // signState also defaults to "-1" when empty. Both values are strings, so comparisons must
        // use string values such as "-1".
        return DataUtils.isNullString(signState) ? "-1" : signState.trim();
    }

    public void setSignState(String signState) {
        this.signState = signState;
    }

    public String getFacePic() {
        return DataUtils.isNullString(facePic) ? "" : facePic.trim();
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        // Unlike LoginDataBean, an empty message here becomes an empty string, not an error text.
        return DataUtils.isNullString(message) ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return DataUtils.isNullString(id) ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // An empty name reads as a placeholder for a user without a real name, matching
        // LoginDataBean's customName.
        return DataUtils.isNullString(name) ? "未实名用户" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return DataUtils.isNullString(photo) ? "" : photo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return DataUtils.isNullString(phone) ? "" : phone.trim();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Same rule as LoginDataBean. With userType 2 and a stored progress of 1 the result is 1; with
     * userType 0 it is 3 whatever was stored.
     */
    public int getAccountProgress() {
        if (getUserType() == 0) {//userType 为 0 时固定返回 3
            return 3;
        }
        return accountProgress;
    }

    public void setAccountProgress(int accountProgress) {
        this.accountProgress = accountProgress;
    }

    public String getAgreeSign() {
        // An empty agreeSign reads as "0", matching LoginDataBean.
        return DataUtils.isNullString(agreeSign) ? "0" : agreeSign.trim();
    }

    public void setAgreeSign(String agreeSign) {
        this.agreeSign = agreeSign;
    }

    public int getCardAudit() {
        return cardAudit;
    }

    public void setCardAudit(int cardAudit) {
        this.cardAudit = cardAudit;
    }

    public String getCardPic() {
        // The card picture getters all trim and fall back to an empty string, while the setters
        // leave raw values in the fields.
        return DataUtils.isNullString(cardPic) ? "" : cardPic.trim();
    }

    public void setCardPic(String cardPic) {
        this.cardPic = cardPic;
    }

    public String getHandCardPic() {
        return DataUtils.isNullString(handCardPic) ? "" : handCardPic.trim();
    }

    public void setHandCardPic(String handCardPic) {
        this.handCardPic = handCardPic;
    }

    public String getBackIdPic() {
        return DataUtils.isNullString(backIdPic) ? "" : backIdPic.trim();
    }

    public void setBackIdPic(String backIdPic) {
        this.backIdPic = backIdPic;
    }

    public String getCardNumber() {
        // The card number is trimmed on read only; the stored field keeps any surrounding spaces.
        return DataUtils.isNullString(cardNumber) ? "" : cardNumber.trim();
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public List<CompanyListDataBean> getCompanyList() {
        // A null list comes back as a new empty list that is not stored, so additions to it are
        // lost.
        return companyList == null ? new ArrayList<>() : companyList;
    }

    public void setCompanyList(List<CompanyListDataBean> companyList) {
        this.companyList = companyList;
    }

    public int getEvaluateGood() {
        // The counters have no null or default handling; a missing value is simply 0.
        return evaluateGood;
    }

    public void setEvaluateGood(int evaluateGood) {
        this.evaluateGood = evaluateGood;
    }

    public int getEveluateMiddling() {
        return eveluateMiddling;
    }

    public void setEveluateMiddling(int eveluateMiddling) {
        this.eveluateMiddling = eveluateMiddling;
    }

    public int getEveluateBad() {
        return eveluateBad;
    }

    public void setEveluateBad(int eveluateBad) {
        this.eveluateBad = eveluateBad;
    }
}
