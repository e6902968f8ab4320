/*
 * Requests a verification code for one of four flows; the mode passed to the constructor picks the
 * endpoint in getUrl, and callers chain setPhone and optionally setType to add parameters.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import androidx.annotation.IntDef;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GetCodeRequest extends ShipperHostRequest {

    public static final int LOGIN_CODE = 0;

    public static final int REGISTER_CODE = 1;

    public static final int RESET_PASSWORD_CODE = 2;

    public static final int MODIFY_PHONE_CODE = 3;


    /**
     * Source-only lint annotation: it flags wrong constants at build time but enforces nothing
     * when the app runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOGIN_CODE, REGISTER_CODE, RESET_PASSWORD_CODE, MODIFY_PHONE_CODE})
    private @interface ModeCheck {}

    /**
     * 请求方式
     */
    @ModeCheck
    private final int MODE;

    public GetCodeRequest(Context context, @ModeCheck int mode) {
        super(context);
        MODE = mode;
    }

    @Override
    public String getUrl() {
        String url;
        switch (MODE) {
            case LOGIN_CODE:
                url = "login/getAddCode";
                break;
            case REGISTER_CODE:
                url = "login/getRegisterCode";
                break;
            case RESET_PASSWORD_CODE:
                url = "login/findPasswordCode";
                break;
            // default shares the MODIFY_PHONE_CODE branch, so any value outside the four
            // constants, such as 7, resolves to the phone-update endpoint.
            default:
            case MODIFY_PHONE_CODE:
                url = "shipperProving/getUpdateNewPhoneCode";
                break;
        }
        return url;
    }

    public GetCodeRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public GetCodeRequest setType(int type){
        addParam("type",type);
        return this;
    }
}
