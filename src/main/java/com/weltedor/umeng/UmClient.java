/*
 * Wraps the Umeng push and share SDKs behind static helpers that the application calls at startup
 * and later at runtime. preInit turns logging on according to the application's debug flag,
 * pre-initializes the SDK with the app key, and sets the share file provider. init records policy
 * consent, then runs initUm, either on a pool thread in the main process or inline in other
 * processes. initUm configures the SDK, the share platforms and the notification defaults, and
 * starts push registration. Every other method looks up the PushAgent singleton on each call and
 * maps its success flags onto this module's callback interfaces, ignoring a null callback.
 */
package com.weltedor.umeng;

import android.content.Context;

import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.socialize.PlatformConfig;
import com.weltedor.tools.base.BaseApplication;
import com.weltedor.tools.manager.ThreadPoolManager;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.umeng.callback.AliasStatusCallback;
import com.weltedor.umeng.callback.TagResultCallback;
import com.weltedor.umeng.callback.TagStatusCallback;
import com.weltedor.umeng.callback.UmRegisterCallBack;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * DESCRIPTION：友盟推送 SDK 初始化接入
 * 统计 分享 等辅助功能可自行接入
 */
public final class UmClient {
    /**
     * 友盟SDK 默认渠道
     */
    private static final String UM_CHANNEL = "Umeng";

    /**
     * Log tag used only by the registration success and failure log lines in initUm.
     */
    private static final String TAG = "UmClient";

    /**
     * 设置别名类型
     */
    public static final String DEFAULT_ALIAS_TYPE = "id";

    /**
     * 各个SDK预初始化
     */
    public static void preInit(BaseApplication application, UmAppConfig umAppConfig) {
        //初始化日志配置，开发时打开
        UMConfigure.setLogEnabled(application.debugStatus());
        //预初始化
        UMConfigure.preInit(application, umAppConfig.getUmAppKey(), UM_CHANNEL);

        //分享
        String fileProvider = application.getPackageName() + ".fileprovider";
        // WeChat and QQ share one authority built from the package name, so package "a.b" gives
        // "a.b.fileprovider".
        PlatformConfig.setWXFileProvider(fileProvider);
        PlatformConfig.setQQFileProvider(fileProvider);
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, UmAppConfig umAppConfig, UmRegisterCallBack callBack) {
        //更新隐私协议
        UMConfigure.submitPolicyGrantResult(context, true);
        //授权
        Tencent.setIsPermissionGranted(true);

        //初始化友盟组件，按进程区分初始化
        if (UMUtils.isMainProgress(context)) {
            //应用在主进程中，开启线程去初始化SDK
            ThreadPoolManager.getInstance().execute(() -> initUm(context, umAppConfig, callBack));
        } else {
            //应用在非主进程中，直接初始化
            initUm(context, umAppConfig, callBack);
        }
    }

    /**
     * 初始化第三方推送通道
     */
    public static void initThirdPushPlatform(Context context, String miAppId, String miAppKey, String meizuAppId, String meizuAppKey, String oppoAppKey, String oppoAppSecret) {
        // Uses the same process split as init: the main process moves the vendor registrations
        // onto a pool thread, and other processes run them synchronously on the caller's thread.
        // The two branches make identical calls, so any change must be made in both.
        if (UMUtils.isMainProgress(context)) {
            //应用在主进程中，开启线程去初始化SDK
            ThreadPoolManager.getInstance().execute(() -> {
                MiPushRegistar.register(context, miAppId, miAppKey, false);
                // Huawei and Vivo take only the context, while Xiaomi, Meizu and OPPO take the
                // credentials passed into this method.
                HuaWeiRegister.register(context);
                MeizuRegister.register(context, meizuAppId, meizuAppKey);
                OppoRegister.register(context, oppoAppKey, oppoAppSecret);
                VivoRegister.register(context);
            });
        } else {
            //应用在非主进程中，直接初始化
            MiPushRegistar.register(context, miAppId, miAppKey, false);
            HuaWeiRegister.register(context);
            MeizuRegister.register(context, meizuAppId, meizuAppKey);
            OppoRegister.register(context, oppoAppKey, oppoAppSecret);
            VivoRegister.register(context);
        }
    }

    /**
     * 初始化页面向友盟发送数据
     */
    public static void onAppStart(Context context) {
        // Looks up the agent again rather than caching it, like every helper here.
        getPushAgent(context).onAppStart();
    }

    /**
     * 设置接收友盟推送消息处理类
     */
    public static void setMessageHandler(Context context, UmengMessageHandler handler) {
        getPushAgent(context).setMessageHandler(handler);
    }

    /**
     * 设置友盟推送通知点击处理类
     */
    public static void setNotificationClickHandler(Context context, UmengNotificationClickHandler handler) {
        getPushAgent(context).setNotificationClickHandler(handler);
    }

    /**
     * 推送消息开关
     */
    public static void switchPushStatus(Context context, boolean isOpen, UPushSettingCallback callback) {
        PushAgent pushAgent = getPushAgent(context);
        // isOpen picks enable or disable, and the callback goes straight to the SDK, so it may be
        // null if the SDK accepts that.
        if (isOpen) {
            pushAgent.enable(callback);
        } else {
            pushAgent.disable(callback);
        }
    }

    /**
     * 添加标签
     */
    public static void addTags(Context context, TagStatusCallback callback, String... tag) {
        // Only the success flag is forwarded and the SDK's result value is dropped, so callers
        // learn nothing beyond success or error.
        getPushAgent(context).getTagManager().addTags((isSuccess, result) -> {
            if (callback != null) {
                if (isSuccess) {
                    callback.success();
                } else {
                    callback.error();
                }
            }
        }, tag);
    }

    /**
     * 删除标签
     */
    public static void deleteTags(Context context, TagStatusCallback callback, String... tag) {
        // Mirrors addTags, with the same flag mapping and the same handling of a null callback.
        getPushAgent(context).getTagManager().deleteTags((isSuccess, result) -> {
            if (callback != null) {
                if (isSuccess) {
                    callback.success();
                } else {
                    callback.error();
                }
            }
        }, tag);
    }

    /**
     * 获取所有的标签
     */
    public static void getTags(Context context, TagResultCallback callback) {
        getPushAgent(context).getTagManager().getTags((isSuccess, result) -> {
            if (callback != null) {
                if (isSuccess) {
                    callback.tagResultList(result);
                } else {
                    // Failure is reported as a null list rather than an exception, so callers must
                    // tell null (failed) apart from an empty list (no tags).
                    callback.tagResultList(null);
                }
            }
        });
    }

    /**
     * 设置别名
     *
     * @param aliasType 别名类型，建议为自己自定义的标识
     * @param aliasArr  需要设置的别名,更新传两个参数，第一个参数为旧的设别名，第二个参数为新的设置别名
     */
    public static void setAlias(Context context, String aliasType, AliasStatusCallback callback, String... aliasArr) {
        // A null or empty alias array returns at once, so the callback never fires in that case.
        if (aliasArr != null && aliasArr.length > 0) {
            String oldAlias;
            String newAlias;
            // With one alias, the old and new values are the same. For example, ("42") deletes
            // "42" and then sets "42" again, while ("41", "42") deletes "41" and sets "42". Any
            // elements after the second are ignored.
            if (aliasArr.length == 1) {
                oldAlias = aliasArr[0];
                newAlias = aliasArr[0];
            } else {
                oldAlias = aliasArr[0];
                newAlias = aliasArr[1];
            }
            //删除旧的别名
            deleteAlias(context, aliasType, oldAlias, new AliasStatusCallback() {
                @Override
                public void success() {
                    //设置别名（实际是更新）
                    getPushAgent(context).setAlias(newAlias, aliasType, (isSuccess, message) -> {
                        if (callback != null) {
                            if (isSuccess) {
                                callback.success();
                            } else {
                                callback.error();
                            }
                        }
                    });
                }

                @Override
                public void error() {
                    //设置别名（实际是更新）
                    getPushAgent(context).setAlias(newAlias, aliasType, (isSuccess, message) -> {
                        if (callback != null) {
                            if (isSuccess) {
                                callback.success();
                            } else {
                                callback.error();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(Context context, String aliasType, String alias, AliasStatusCallback... callback) {
        // The callback is optional varargs: only the first element is used, and if there are none,
        // or a null array is passed, the result is dropped.
        getPushAgent(context).deleteAlias(alias, aliasType, (isSuccess, message) -> {
            if (callback != null) {
                if (callback.length > 0) {
                    if (isSuccess) {
                        callback[0].success();
                    } else {
                        callback[0].error();
                    }
                }
            }
        });
    }

    /**
     * 获取友盟推送服务单例对象
     */
    private static PushAgent getPushAgent(Context context) {
        // Returns PushAgent.getInstance on each call, so every helper works with the same SDK-held
        // agent instead of a field in this class.
        return PushAgent.getInstance(context);
    }

    /**
     * 初始化友盟推送
     */
    private static void initUm(Context context, UmAppConfig umAppConfig, UmRegisterCallBack callBack) {
        // A null config stops initialization with only a debug toast, and the registration
        // callback is never called, so a caller waiting on it gets no signal.
        if (umAppConfig == null) {
            ToastUtils.showDebug("友盟SDK初始化失败 原因：配置信息为空");
            return;
        }

        //初始化SDK
        UMConfigure.init(context, umAppConfig.getUmAppKey(), UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, umAppConfig.getUmSecret()
        );
        //设置第三方应用信息
        PlatformConfig.setWeixin(umAppConfig.getWxId(), umAppConfig.getWxSecret());
        // Share credentials are set here, after SDK init, while the file providers were already
        // set in preInit.
        PlatformConfig.setQQZone(umAppConfig.getQqId(), umAppConfig.getQqSecret());

        //获取消息推送代理示例
        PushAgent pushAgent = getPushAgent(context);
        //设置通知声音
        pushAgent.setNotificationPlaySound(1);//本应用内通知打开声音开关,FLAG为开(1)或关(0)
        //设置闪灯开关
        pushAgent.setNotificationPlayLights(1);
        //设置震动开关
        pushAgent.setNotificationPlayVibrate(1);
        //设置本应用内允许声音播放时间
        //setNoDisturbMode方法：设置从某个开始(startHour:startMinute)到终止时间(endHour:endMinute)静默，单位时是0-24小时
        pushAgent.setNoDisturbMode(0, 0, 0, 0);
        //开启推送并设置注册的回调处理
        pushAgent.register(new UPushRegisterCallback() {
            // The device token is only logged, not passed to the callback, so callers who need it
            // must read it elsewhere.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回 deviceToken
                LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "★成功注册推送服务↓↓\ndeviceToken: " + deviceToken);
                if (callBack != null) {
                    callBack.success();
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // The error code and description go only to the log, and the callback's error
                // method receives neither.
                LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "★推送服务注册失败↓↓\n" +
                        "errCode: " + errCode + "\n" +
                        "errDesc: " + errDesc);
                if (callBack != null) {
                    callBack.error();
                }
            }
        });
    }
}
