/*
 * Binds or unbinds the current user's WeChat account; the mode chosen at construction selects the
 * endpoint, and the stored user id and type are added right away, with the union id chained after.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import androidx.annotation.IntDef;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 绑定/解绑微信
 */
public final class SetBindWeChatStatusRequest extends ShipperHostRequest {

    public static final int BIND_WE_CHAT = 0;

    public static final int UNBIND_WE_CHAT = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BIND_WE_CHAT, UNBIND_WE_CHAT})
    private @interface ModeCheck {}

    /**
     * 请求方式
     */
    @ModeCheck
    private final int MODE;

    public SetBindWeChatStatusRequest(Context context, @ModeCheck int mode) {
        super(context);
        MODE = mode;
        // The user type is sent as stored, without the 1-to-2 mapping used by the cancellation,
        // phone-update and avatar requests.
        addParam("id", UserInfoData.getUserId());
        addParam("type", UserInfoData.getUserType());
    }

    public SetBindWeChatStatusRequest setUnionId(String unionId) {
        addParam("unionid", unionId);
        return this;
    }

    @Override
    public String getUrl() {
        String url;
        switch (MODE) {
            case BIND_WE_CHAT:
                url = "login/bindingWeChat";
                break;
            // default shares the unbind branch, so any mode other than BIND_WE_CHAT, such as 5,
            // resolves to cancelWeChatLogin.
            default:
            case UNBIND_WE_CHAT:
                url = "login/cancelWeChatLogin";
                break;
        }
        return url;
    }
}
