// Stand-in for com.umeng.message.PushAgent (Umeng push SDK): no push service. Registering answers success with a
// device token generated once per install (kept in SharedPreferences "umeng_push"); the on/off switch answers success, the aliases
// (one per type) and the tags are kept in memory, and every result is reported on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    // alias type -> alias
    private final Map<String, String> aliases = new HashMap<>();

    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // One agent per application (a new application, as in each Robolectric test, starts afresh).
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /**
     * Registers this device: the token is made on first use and kept, then reported as success.
     */
    public void register(UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            prefs.edit().putString("device_token", token).apply();
        }
        registrationId = token;
        if (callback != null) {
            final String t = token;
            handler.post(() -> callback.onSuccess(t));
        }
    }

    public String getRegistrationId() {
        return registrationId == null ? "" : registrationId;
    }

    /**
     * Empty in this stub; Umeng's onAppStart records the app launch for push statistics.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * These notification settings are ignored in this stub; Umeng's agent applies them to the
     * notifications it shows.
     */
    public void setNotificationPlaySound(int flag) {
    }

    public void setNotificationPlayLights(int flag) {
    }

    public void setNotificationPlayVibrate(int flag) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    // ---- on / off ----

    public void enable(UPushSettingCallback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public void disable(UPushSettingCallback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    // ---- alias and tags ----

    /**
     * Binds the alias for its type, replacing the one that type had.
     */
    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok = alias != null && !alias.isEmpty() && aliasType != null && !aliasType.isEmpty();
        if (ok) {
            synchronized (aliases) {
                aliases.put(aliasType, alias);
            }
        }
        report(callBack, ok, ok ? "success" : "alias or alias type is empty");
    }

    /**
     * Unbinds the alias; fails when that alias is not the one bound for the type.
     */
    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (aliases) {
            ok = alias != null && alias.equals(aliases.get(aliasType));
            if (ok) {
                aliases.remove(aliasType);
            }
        }
        report(callBack, ok, ok ? "success" : "alias not exist");
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    private void report(UTrack.ICallBack callBack, boolean ok, String message) {
        if (callBack != null) {
            handler.post(() -> callBack.onMessage(ok, message));
        }
    }
}
