/*
 * Keeps the signed-in user's profile and session in one MMKV store, through static setters and
 * getters that look the store up again on each call. The full setUserInfo overloads write a whole
 * login and the update methods change only some keys. Getters that take a Context fall back to
 * older SharedPreferences files when MMKV has no value, and some of them copy the found value
 * back. The overload taking accountProgress and agreeSign writes user type 1; the other two write
 * type 0, force account progress to 3 and can drop company keys. isLogin depends only on whether a
 * token can be found.
 */
package com.weltedor.freight_owner_android.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;

public class UserInfoData {
    private static final String KEY_USER_ID = "userId"; // 用户ID
    private static final String KEY_USER_NAME = "userName"; // 用户姓名
    private static final String KEY_USER_PHONE = "userPhone"; // 用户手机号
    private static final String KEY_USER_TYPE = "userType"; // 用户类型
    private static final String KEY_ID_CARD_AUDIT = "idCardAudit"; // 身份证认证状态
    private static final String KEY_TOKEN = "token"; // 用户token
    private static final String KEY_COMPANY_BOUND_STATE = "companyBoundState"; // 绑定企业状态（用户类型为货主时使用）
    private static final String KEY_ACCOUNT_PROGRESS = "accountProgress"; // 开户进度
    private static final String KEY_AGREE_SIGN = "agreeSign"; // 是否签约 "0" / "1"
    private static final String KEY_COMPANY_ID = "companyId"; // 绑定企业id（用户类型为货主时使用）
    private static final String KEY_COMPANY_NAME = "companyName"; // 绑定企业名称（用户类型为货主时使用）
    private static final String KEY_MOBILE_PAYMENT = "mobilePayment"; // 是否开通移动支付（用户类型为货主时使用）

    /**
     * Store ID used by every method here, so all keys below live in one named MMKV instance apart
     * from the default store.
     */
    private static final String MMKV_WITH_ID = "UserInfo";

    private UserInfoData() {

    }

    /**
     * Not cached; MMKV must already be initialized before any method in this class runs.
     */
    private static MMKV mmkvInstance() {
        return MMKV.mmkvWithID(MMKV_WITH_ID);
    }

    /**
     * Full login with user type fixed at 1 and the caller's account progress and sign flag;
     * company keys are left as they were.
     */
    public static void setUserInfo(String userId, String userName, String userPhone, int idCardAudit,
                                   int accountProgress, String agreeSign, String token) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_ID, userId);
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_USER_TYPE, 1);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, accountProgress);
        mmkv.encode(KEY_AGREE_SIGN, agreeSign);
        mmkv.encode(KEY_TOKEN, token);
    }

    /**
     * Full login with user type 0 and account progress forced to 3. With a nonzero bound state,
     * company values saved earlier are kept.
     */
    public static void setUserInfo(String userId, String userName, String userPhone, int idCardAudit,
                                   String token, int companyBoundState) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_ID, userId);
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_USER_TYPE, 0);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_TOKEN, token);
        mmkv.encode(KEY_COMPANY_BOUND_STATE, companyBoundState);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, 3);
        // 未绑定企业时清除已保存的企业信息
        if (companyBoundState == 0) {
            clearUserInfo(KEY_COMPANY_ID, KEY_COMPANY_NAME, KEY_MOBILE_PAYMENT);
        }
    }

    /**
     * Like the previous overload, but it also stores the company fields and never clears them,
     * even when companyBoundState is 0.
     */
    public static void setUserInfo(String userId, String userName, String userPhone, int idCardAudit,
                                   String token, int companyBoundState, String companyId,
                                   String companyName, int mobilePayment) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_ID, userId);
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_USER_TYPE, 0);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_TOKEN, token);
        mmkv.encode(KEY_COMPANY_BOUND_STATE, companyBoundState);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, 3);
        mmkv.encode(KEY_COMPANY_ID, companyId);
        mmkv.encode(KEY_COMPANY_NAME, companyName);
        mmkv.encode(KEY_MOBILE_PAYMENT, mobilePayment);
    }

    /**
     * Refreshes the profile fields that the type-1 overload writes, leaving id, type and token
     * alone.
     */
    public static void updateBrokerUserInfo(String userName, String userPhone, int idCardAudit,
                                            int accountProgress, String agreeSign) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, accountProgress);
        mmkv.encode(KEY_AGREE_SIGN, agreeSign);
    }

    /**
     * Refreshes a type-0 profile, keeping account progress at 3 and leaving id, type and token
     * alone.
     */
    public static void updateShipperUserInfo(String userName, String userPhone, int idCardAudit,
                                             int companyBoundState) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_COMPANY_BOUND_STATE, companyBoundState);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, 3);
        // 未绑定企业时清除已保存的企业信息
        if (companyBoundState == 0) {
            clearUserInfo(KEY_COMPANY_ID, KEY_COMPANY_NAME, KEY_MOBILE_PAYMENT);
        }
    }

    public static void updateShipperUserInfo(String userName, String userPhone, int idCardAudit,
                                             int companyBoundState,
                                             String companyId, String companyName, int mobilePayment) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_USER_NAME, userName);
        mmkv.encode(KEY_USER_PHONE, userPhone);
        mmkv.encode(KEY_ID_CARD_AUDIT, idCardAudit);
        mmkv.encode(KEY_COMPANY_BOUND_STATE, companyBoundState);
        mmkv.encode(KEY_ACCOUNT_PROGRESS, 3);
        mmkv.encode(KEY_COMPANY_ID, companyId);
        mmkv.encode(KEY_COMPANY_NAME, companyName);
        mmkv.encode(KEY_MOBILE_PAYMENT, mobilePayment);
    }

    /**
     * Overwrites only the three company keys; the stored bound state is not changed here.
     */
    public static void updateBindCompanyInfo(String companyId, String companyName, int mobilePayment) {
        MMKV mmkv = mmkvInstance();
        mmkv.encode(KEY_COMPANY_ID, companyId);
        mmkv.encode(KEY_COMPANY_NAME, companyName);
        mmkv.encode(KEY_MOBILE_PAYMENT, mobilePayment);
    }

    /**
     * For type 1 or an unset type (-1) the value is written, but it is ignored for type 0.
     */
    public static void updateAccountProgress(int accountProgress) {
        if (getUserType() == 0) {
            // 当角色为货主时，账号进度恒为3
            return;
        }
        mmkvInstance().encode(KEY_ACCOUNT_PROGRESS, accountProgress);
    }

    /**
     * Stores the flag as a string, the same form setUserInfo writes: 2 becomes "1", while 0 or -1
     * becomes "0".
     */
    public static void updateAgreeSign(int agreeSign) {
        String value = agreeSign > 0 ? "1" : "0";
        mmkvInstance().encode(KEY_AGREE_SIGN, value);
    }

    public static String getUserId() {
        return mmkvInstance().decodeString(KEY_USER_ID, "");
    }

    /**
     * Falls back to the "shipperid" preferences file and copies a non-empty value into MMKV, so
     * later calls skip the fallback; an empty result is not cached.
     */
    public static String getUserId(Context context) {
        MMKV mmkv = mmkvInstance();
        String userId = mmkv.decodeString(KEY_USER_ID, "");
        if (!DataUtils.isNullString(userId)) {
            return userId;
        }
        String spString = getSpString(context, "shipperid");
        if (!DataUtils.isNullString(spString)) {
            mmkv.encode(KEY_USER_ID, spString);
        }
        return spString;
    }

    /**
     * With replaceName true, the stored name is passed through OtherUtils.replaceNameX before it
     * is returned.
     */
    public static String getUserName(boolean replaceName) {
        String userName = mmkvInstance().decodeString(KEY_USER_NAME, "");
        return replaceName ? OtherUtils.replaceNameX(userName) : userName;
    }

    public static String getUserPhone() {
        return mmkvInstance().decodeString(KEY_USER_PHONE, "");
    }

    /**
     * -1 means no type is stored, as before any login or after clearUserInfo.
     */
    public static int getUserType() {
        return mmkvInstance().decodeInt(KEY_USER_TYPE, -1);
    }

    /**
     * When no type is stored, a non-empty legacy "shipperid" value implies type 0, which is
     * written back; otherwise -1 is returned and nothing is cached.
     */
    public static int getUserType(Context context) {
        MMKV mmkv = mmkvInstance();
        int code = mmkv.decodeInt(KEY_USER_TYPE, -1);
        if (code != -1) {
            return code;
        }
        String spString = getSpString(context, "shipperid");
        if (!DataUtils.isNullString(spString)) {
            mmkv.encode(KEY_USER_TYPE, 0);
            return 0;
        }
        return -1;
    }

    public static int getIdCardAudit() {
        return mmkvInstance().decodeInt(KEY_ID_CARD_AUDIT, 0);
    }

    /**
     * Checks MMKV first, then the legacy "token" preference, which is cached into MMKV when
     * non-empty; returns "" if neither has a token.
     */
    public static String getToken(Context context) {
        MMKV mmkv = mmkvInstance();
        String token = mmkv.decodeString(KEY_TOKEN, "");
        if (!DataUtils.isNullString(token)) {
            return token;
        }
        String spString = getSpString(context, "token");
        if (!DataUtils.isNullString(spString)) {
            mmkv.encode(KEY_TOKEN, spString);
        }
        return spString;
    }

    /**
     * Defaults to 0 when unset, while the Context overload uses -1 to detect a missing value.
     */
    public static int getCompanyBoundState() {
        return mmkvInstance().decodeInt(KEY_COMPANY_BOUND_STATE, 0);
    }

    /**
     * Only the legacy string "1" maps to 1, and any other or missing value gives 0; the result is
     * not written back to MMKV.
     */
    public static int getCompanyBoundState(Context context) {
        int code = mmkvInstance().decodeInt(KEY_COMPANY_BOUND_STATE, -1);
        if (code != -1) {
            return code;
        }
        String spString = getSpString(context, "bangdingState");
        if ("1".equals(spString)) {
            return 1;
        }
        return 0;
    }

    public static int getAccountProgress() {
        return mmkvInstance().decodeInt(KEY_ACCOUNT_PROGRESS, 0);
    }

    /**
     * Turns the stored string back into an int; anything other than "1", including a missing key,
     * gives 0.
     */
    public static int getAgreeSign() {
        return "1".equals(mmkvInstance().decodeString(KEY_AGREE_SIGN, "0")) ? 1 : 0;
    }

    /**
     * "0", not "", marks a company id that has not been set.
     */
    public static String getCompanyId() {
        return mmkvInstance().decodeString(KEY_COMPANY_ID, "0");
    }

    /**
     * Treats "0" as missing, then returns the legacy "companyId" preference without caching it, or
     * "0" if that is empty too.
     */
    public static String getCompanyId(Context context) {
        MMKV mmkv = mmkvInstance();
        String companyId = mmkv.decodeString(KEY_COMPANY_ID, "0");
        if (!"0".equals(companyId)) {
            return companyId;
        }
        String spString = getSpString(context, "companyId");
        if (!DataUtils.isNullString(spString)) {
            return spString;
        }
        return "0";
    }

    public static String getCompanyName() {
        return mmkvInstance().decodeString(KEY_COMPANY_NAME, "");
    }

    public static int getMobilePayment() {
        return mmkvInstance().decodeInt(KEY_MOBILE_PAYMENT, 0);
    }

    /**
     * Counts as logged in when getToken, including its legacy fallback, finds a non-empty token.
     */
    public static boolean isLogin(Context context) {
        return !DataUtils.isNullString(getToken(context));
    }

    /**
     * Removes all twelve keys this class defines.
     */
    public static void clearUserInfo() {
        clearUserInfo(
                KEY_USER_ID, KEY_USER_NAME, KEY_USER_PHONE, KEY_USER_TYPE,
                KEY_ID_CARD_AUDIT, KEY_TOKEN, KEY_COMPANY_BOUND_STATE,
                KEY_ACCOUNT_PROGRESS, KEY_AGREE_SIGN, KEY_COMPANY_ID,
                KEY_COMPANY_NAME, KEY_MOBILE_PAYMENT
        );
    }

    /**
     * Used by the full clear and by the cleanup for an unbound company; a null array does nothing.
     */
    private static void clearUserInfo(String... keys) {
        if (keys == null) {
            return;
        }
        mmkvInstance().removeValuesForKeys(keys);
    }

    /**
     * In the legacy data each value sits in its own preferences file, named the same as its key;
     * returns "" when the value is absent.
     */
    private static String getSpString(Context context, String argStr) {
        return context.getSharedPreferences(argStr, Context.MODE_PRIVATE).getString(argStr, "");
    }
}
