/*
 * Login response holding a status code, message, profile fields, the user's companies and a token.
 * String getters replace empty values with defaults: "500" for the code, a fixed error text for
 * the message, a placeholder for the name and "0" for agreeSign. All other strings are trimmed
 * except the token. getAccountProgress overrides the stored value when userType is 0.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginDataBean {

    private String code;
    private String message;
    private int start;
    private String id;
    private String customName;
    private String phone;
    private int userType;
    private int cardAudit;
    private int bandState;
    private int accountProgress;
    private String agreeSign;
    private List<CompanyListDataBean> companyList;

    private String token;

    public String getCode() {
        // An empty code reads as "500" and is returned as a string, so callers compare it against
        // string codes, never an int.
        return DataUtils.isNullString(code) ? "500" : code.trim();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        // An empty message reads as a fixed please-try-later error text, so a message can always
        // be shown.
        return DataUtils.isNullString(message) ? "发生错误了，请稍后再试" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getId() {
        return DataUtils.isNullString(id) ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomName() {
        // An empty name reads as a placeholder for a user without a real name.
        return DataUtils.isNullString(customName) ? "未实名用户" : customName.trim();
    }

    public void setCustomName(String customName) {
        this.customName = customName;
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

    public int getCardAudit() {
        return cardAudit;
    }

    public void setCardAudit(int cardAudit) {
        this.cardAudit = cardAudit;
    }

    public int getBandState() {
        return bandState;
    }

    public void setBandState(int bandState) {
        this.bandState = bandState;
    }

    public int getAccountProgress() {
        // For example, userType 0 with a stored accountProgress of 1 yields 3, while any other
        // userType returns the stored value, such as 1.
        if (getUserType() == 0) {//userType 为 0 时固定返回 3
            return 3;
        }
        return accountProgress;
    }

    public void setAccountProgress(int accountProgress) {
        this.accountProgress = accountProgress;
    }

    public String getAgreeSign() {
        // An empty agreeSign reads as "0".
        return DataUtils.isNullString(agreeSign) ? "0" : agreeSign.trim();
    }

    public void setAgreeSign(String agreeSign) {
        this.agreeSign = agreeSign;
    }

    public List<CompanyListDataBean> getCompanyList() {
        // A null list comes back as a new empty list that is not stored, so adding to it does not
        // change this bean.
        return companyList == null ? new ArrayList<>() : companyList;
    }

    public void setCompanyList(List<CompanyListDataBean> companyList) {
        this.companyList = companyList;
    }

    public String getToken() {
        // Returned exactly as stored, untrimmed and possibly null, unlike the other string
        // getters.
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
