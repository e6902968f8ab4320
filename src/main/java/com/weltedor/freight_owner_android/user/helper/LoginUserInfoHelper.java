/*
 * Packs a logged-in user's id, name, ID-card audit value, token and company bound state into a
 * Bundle, and reads each field back with a static getter.
 */
package com.weltedor.freight_owner_android.user.helper;

import android.os.Bundle;

/**
 * @desc 封装登录用户信息，适用于需要传递多参数类型的用户信息需求
 */
public class LoginUserInfoHelper {

    /**
     * createLoginInfo and the getters share these keys, so renaming one stops the getters from
     * finding values written under the old key.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_ID_CARD_AUDIT = "idCardAudit";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_COMPANY_BOUND_STATE = "companyBoundState";

    public static Bundle createLoginInfo(String userId, String userName, int idCardAudit, String token, int companyBoundState){
        Bundle data = new Bundle();
        data.putString(KEY_USER_ID, userId);
        data.putString(KEY_USER_NAME, userName);
        data.putInt(KEY_ID_CARD_AUDIT, idCardAudit);
        data.putString(KEY_TOKEN, token);
        data.putInt(KEY_COMPANY_BOUND_STATE, companyBoundState);
        return data;
    }

    /**
     * Each getter returns "" or 0 when the bundle is null or lacks the key, so callers need no
     * null checks on the result.
     */
    public static String getUserId(Bundle data){
        String id = "";
        if (data != null){
            id = data.getString(KEY_USER_ID, "");
        }
        return id;
    }

    public static String getUserName(Bundle data){
        String userName = "";
        if (data != null){
            userName = data.getString(KEY_USER_NAME, "");
        }
        return userName;
    }

    public static int getIdCardAudit(Bundle data){
        int idCard = 0;
        if (data != null){
            idCard = data.getInt(KEY_ID_CARD_AUDIT, 0);
        }
        return idCard;
    }

    public static String getToken(Bundle data){
        String token = "";
        if (data != null){
            token = data.getString(KEY_TOKEN, "");
        }
        return token;
    }

    public static int getCompanyBoundState(Bundle data){
        int bound = 0;
        if (data != null){
            bound = data.getInt(KEY_COMPANY_BOUND_STATE, 0);
        }
        return bound;
    }
}
