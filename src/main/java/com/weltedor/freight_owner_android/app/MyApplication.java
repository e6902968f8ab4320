/*
 * Sets up the app process: it pre-initialises the Umeng client on every start, and only when the
 * stored privacy-agreement status equals 1 does it mark privacy as shown and agreed for the AMap
 * location, map and search SDKs, fully initialise Umeng with itself as the registration callback,
 * and install push message and notification-click handlers. After registration succeeds, success()
 * binds the saved phone number as an "id" alias and adds a role tag. logOut() clears the saved
 * user data, removes that alias and both role tags, then opens the login screen.
 */
package com.weltedor.freight_owner_android.app;

import android.app.Notification;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.activity.SplashLoginActivity;
import com.weltedor.tools.base.BaseApplication;
import com.weltedor.tools.mmkv.AppAgreementStatus;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.umeng.UmAppConfig;
import com.weltedor.umeng.UmClient;
import com.weltedor.umeng.callback.UmRegisterCallBack;

public class MyApplication extends BaseApplication implements UmRegisterCallBack {

    @Deprecated
    public static MyApplication mContext;

    @Override
    protected void initCreate() {
        // The deprecated static instance reference is assigned before any SDK setup runs.
        mContext = this;
        // Pre-initialisation is not gated by consent; the full initialisation below waits for it.
        UmClient.preInit(this, UmAppConfig.SHIPPER);
        if (AppAgreementStatus.getAgreementStatus() == 1) {  // 同意了隐私协议才进行初始化
            /***************************************************高德地图初始化 START***************************************************/
            AMapLocationClient.updatePrivacyShow(this.getApplicationContext(), true, true);
            // Each of the three AMap entry points (location, maps, search services) gets the
            // privacy-shown call and then the privacy-agreed call.
            AMapLocationClient.updatePrivacyAgree(this.getApplicationContext(), true);
            MapsInitializer.updatePrivacyShow(this.getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(this.getApplicationContext(), true);
            ServiceSettings.updatePrivacyShow(this.getApplicationContext(), true, true);
            ServiceSettings.updatePrivacyAgree(this.getApplicationContext(), true);
            /***************************************************友盟初始化 START***************************************************/
            UmClient.init(this.getApplicationContext(), com.weltedor.umeng.UmAppConfig.SHIPPER, this);
            // 初始化第三方推送
            UmClient.initThirdPushPlatform(this.getApplicationContext(), "YOUR_PUSH_PARAM_1", "YOUR_PUSH_PARAM_2", "YOUR_PUSH_PARAM_3", "YOUR_PUSH_PARAM_4", "YOUR_PUSH_PARAM_5", "YOUR_PUSH_PARAM_6");
            /**
             * 推送消息处理类
             * 1.消息进行自定义处理
             * 2.消息通知样式处理
             */
            UmClient.setMessageHandler(getApplicationContext(), new UmengMessageHandler() {
                /**
                 * 消息样式自定义
                 */
                @Override
                public Notification getNotification(Context context, UMessage uMessage) {
                    // Returning the superclass result keeps the SDK's default notification style.
                    return super.getNotification(context, uMessage);
                }
            });
            /**
             * 推送消息后的动作处理类
             */
            UmClient.setNotificationClickHandler(getApplicationContext(), new UmengNotificationClickHandler() {
                /**
                 * 用户添加行为处理回调，当用户选择通知栏的自定义行为后的行为处理
                 */
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    // 自定义消息内容
                    ToastUtils.show(0, msg.custom);
                    // The custom payload is shown as a toast first, then the default custom-action
                    // handling runs.
                    super.dealWithCustomAction(context, msg);
                }

                /**
                 * 用于处理启动app的Activity，完成启动app的操作
                 */
                @Override
                public void launchApp(Context context, UMessage msg) {
                    // Launching defers entirely to the SDK's default behaviour.
                    super.launchApp(context, msg);
                }
            });
            /***************************************************友盟初始化 END***************************************************/
        }
    }

    /**
     * 退出登录
     */
    @Override
    public void logOut(Context context) {
        // 获取用户手机号
        String userPhone = UserInfoData.getUserPhone();
        // The phone number is read above before this clear, because the alias removal below still
        // needs it after the stored user info is gone.
        UserInfoData.clearUserInfo();

        /***************************************************退出登录解绑友盟推送设置 START***************************************************/
        // 解绑别名
        UmClient.deleteAlias(context, "id", userPhone);
        // 删除标签
        UmClient.deleteTags(context, null, "shipper", "broker");
        /***************************************************退出登录解绑友盟推送设置 END***************************************************/
        SplashLoginActivity.start(context);
    }

    /**
     * Registration callback passed to UmClient.init; binds the push alias and role tag for the
     * saved user.
     */
    @Override
    public void success() {
        // 设置别名
        String userPhone = UserInfoData.getUserPhone();
        // With no saved phone number, neither the alias nor any tag is set.
        if (!DataUtils.isNullString(userPhone)) {
            UmClient.setAlias(getApplicationContext(), "id", null, userPhone);
            // 添加标签 0为货主 1为经纪人
            String tag = "";
            // User type 0 maps to the tag "shipper" and 1 to "broker"; any other value leaves the
            // tag empty, so the check below skips adding it.
            switch (UserInfoData.getUserType()) {
                case 0:
                    tag = "shipper";
                    break;
                case 1:
                    tag = "broker";
                    break;
                default:
                    break;
            }
            if (!DataUtils.isNullString(tag)) {
                UmClient.addTags(getApplicationContext(), null, tag);
            }
        }
    }

    @Override
    public boolean debugStatus() {
        // Always reports non-debug mode.
        return false;
    }
}
