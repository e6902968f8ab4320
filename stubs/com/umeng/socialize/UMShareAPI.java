// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK): sign-in with a third-party account answers from the
// system property "foa.auth.uid": when set, onComplete with the user map {uid, unionid, openid, name, iconurl,
// gender, accessToken} built from it; when not, onError "未安装<platform>". Results come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final String AUTH_PROPERTY = "foa.auth.uid";
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * True when the sign-in setting is present (the stand-in's "client installed").
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String uid = System.getProperty(AUTH_PROPERTY);
        return uid != null && !uid.isEmpty();
    }

    /**
     * This stub builds the user data from a system property and never contacts the platform,
     * unlike Umeng's getPlatformInfo, which signs in through the platform's client.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String uid = System.getProperty(AUTH_PROPERTY);
        handler.post(() -> {
            listener.onStart(platform);
            if (uid == null || uid.isEmpty()) {
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable("未安装" + platform.getShowWord()));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", uid);
            data.put("unionid", uid);
            data.put("openid", "openid_" + uid);
            data.put("name", platform.getShowWord() + "用户");
            data.put("iconurl", "");
            data.put("gender", "");
            data.put("accessToken", "token_" + uid);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
