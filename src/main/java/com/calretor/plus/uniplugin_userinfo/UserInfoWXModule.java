/*
 * Exposes methods to JavaScript pages in a Weex container that read and clear login data kept in
 * the "App" SharedPreferences file, open the native login screen, broadcast a user switch and show
 * a configurable confirm dialog. Each method except removeUserDefaults acts only when the
 * instance's context is an Activity. The stored user JSON is passed back as an unparsed string,
 * and the dialog reports button taps through two separate JS callbacks.
 */
package com.calretor.plus.uniplugin_userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

//我的模块
public class UserInfoWXModule extends WXSDKEngine.DestroyableModule {

    /**
     * Keys read from the options object given to showAction; every value is fetched with
     * getString, so booleans, sizes and colors arrive as text.
     */
    public static final String TITLE = "title";
    public static final String INFO = "info";
    public static final String OKSTR = "okText";
    public static final String CANCLESTR = "cancelText";
    public static final String RADIUS = "radius";//圆角
    public static final String SHOWCANCEL = "showCancel";
    public static final String OKBACKGROUNDCOLOR = "okButtonColor";
    public static final String CANCELBUTTONCOLOR = "cancelButtonColor";
    public static final String BACKGROUNDCOLOR = "backgroundColor";
    public static final String CANCELONTOUCHOUTSIDE = "cancelOnTouchOutside";
    public static final String TITLECOLOR = "titleColor";
    public static final String INFOCOLOR = "infoColor";
    public static final String INFOSIZE = "infoSize";
    public static final String INFOALIGNMENT = "infoAlignment";
    public static final String OKCOLOR = "okColor";
    public static final String CANCLECOLOR = "cancelColor";
    public static final String TITLESIZE = "titleSize";

    //获取用户信息
    @JSMethod(uiThread = true)
    public void getUserDefaults(String param, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            SharedPreferences preferences = mWXSDKInstance.getContext().getSharedPreferences(
                    "App",
                    Context.MODE_PRIVATE);
            // getString returns null when the key was never stored, so the page then receives
            // null. After removeUserDefaults("USER_UserRDModel") it receives an empty string
            // instead.
            String json = preferences.getString("USERINFOUNIApp", null);

            //必须是String类型，W会将json自动解析
            callback.invoke(json);
        }
    }

    //跳转原生的登录页面
    @JSMethod(uiThread = true)
    public void loadAppDelegateMethod(String json) {

        if (mWXSDKInstance.getContext() instanceof Activity) {

            Intent intent = new Intent();
            // The login screen is named by a class-name string, so renaming or moving that class
            // breaks this call at run time, not at compile time.
            intent.setClassName(mWXSDKInstance.getContext(),"com.calretor.plus.crm.ui.base.MyLoginActivity");
            // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so Back cannot
            // return to the calling page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        }

    }

    //string  code(退出登录的key)
    @JSMethod(uiThread = true)
    public void removeUserDefaults(String string) {

        // Unlike the other methods, there is no Activity check here, so any context is used.
        SharedPreferences preferences = mWXSDKInstance.getContext().getSharedPreferences(
                "App",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Logout keys clear values by writing empty strings rather than removing them. The two
        // login keys, and any unknown key, change nothing, and the editor is dropped without a
        // commit.
        if ("USER_LoginRPModel".equals(string) || "LoginUserId".equals(string)){
            //确认登录的代码不在这里处理
        }else if("USER_UserRDModel".equals(string)){
            //退出登录
            editor.putString("USERINFOUNIApp","");
            editor.putString("USERINFO","");
            // commit writes to disk synchronously before returning, so the cleared values are
            // stored before this method ends.
            editor.commit();

        }else if("USER_TOKEN".equals(string)){
            //退出登录
            editor.putString("token","");
            editor.commit();

        }else if("USER_URL_TYPE".equals(string)){
            //退出登录
            editor.putString("URLTYPE","");
            editor.commit();

        }

    }

    /*
    * 标题和内容可以不传，okButtonColor:确认按钮选中的背景颜色， cancelButtonColor:取消按钮选中的背景颜色，backgroundColor:弹框的背景颜色，
    *
    * */
    @JSMethod(uiThread = true)
    public void showAction(JSONObject object, final JSCallback okCallBack, final JSCallback cancleCallBack) {

        if (mWXSDKInstance.getContext() instanceof Activity){
            final CustomDialog dialog = new CustomDialog(mWXSDKInstance.getContext());
            // The radius is applied before initCustomDialog, while every other option is applied
            // after it; keep that order when adding options.
            String radius = object.getString(RADIUS);
            if (!TextUtils.isEmpty(radius)){
                dialog.setRadius(radius);
            }
            dialog.initCustomDialog();

            dialog.setTitle(object.getString(TITLE),object.getString(TITLECOLOR),object.getString(TITLESIZE));
            dialog.setInfo(object.getString(INFO),object.getString(INFOCOLOR),object.getString(INFOSIZE),object.getString(INFOALIGNMENT));
            dialog.setBtnOk(object.getString(OKSTR),object.getString(OKCOLOR));
            dialog.setBtnCancle(object.getString(CANCLESTR),object.getString(CANCLECOLOR));

            // With showCancel omitted, the dialog's own default is left untouched. Only text that
            // parses as "true", ignoring case, keeps the button; for example, "yes" or "1" hides
            // it.
            boolean showCancle = true;
            String showCanc = object.getString(SHOWCANCEL);
            if (!TextUtils.isEmpty(showCanc)){
                showCancle = Boolean.parseBoolean(showCanc);
                dialog.setShowBtnCancle(showCancle);
            }

            String okButtonColor = object.getString(OKBACKGROUNDCOLOR);
            if (!TextUtils.isEmpty(okButtonColor)){
                dialog.setBackground(okButtonColor, CustomDialog.ViewType.BTNOK);
            }

            String cancelButtonColor = object.getString(CANCELBUTTONCOLOR);
            // A cancel-button color is skipped when the cancel button is hidden.
            if (!TextUtils.isEmpty(cancelButtonColor) && showCancle){
                dialog.setBackground(cancelButtonColor, CustomDialog.ViewType.BTNCANCLE);
            }

            String backgroundColor = object.getString(BACKGROUNDCOLOR);
            if (!TextUtils.isEmpty(backgroundColor)){
                dialog.setBackground(backgroundColor, CustomDialog.ViewType.ROOT);
            }

            String cancelOnTouchOutside = object.getString(CANCELONTOUCHOUTSIDE);
            if (!TextUtils.isEmpty(cancelOnTouchOutside)){
                // Only "true", ignoring case, lets an outside touch cancel the dialog; any other
                // non-empty text disables it.
                dialog.setCanceledOnTouchOutside(Boolean.parseBoolean(cancelOnTouchOutside));
            }

            dialog.showDialog();
            // The listener is attached after showDialog. Each button invokes its JS callback with
            // null.
            dialog.setMyOnClick(new CustomDialog.MyOnClick() {
                @Override
                public void myonclick() {
                    okCallBack.invoke(null);
                }

                @Override
                public void mycancle() {
                    cancleCallBack.invoke(null);
                }
            });

        }
    }


    //用户切换从新登录
    @JSMethod(uiThread = true)
    public void changeUser(String params,JSCallback callback) {

        if (mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent("com.anjiplus.changeuser");
            // An explicit broadcast to a named receiver class in the given package, carrying
            // params unchanged as the "crmAuthListBean" extra.
            intent.setClassName("com.calretor.plus.crm","com.calretor.plus.crm.mycustomutils.ChangeUserBroadcastReceiver");
            intent.putExtra("crmAuthListBean",params);
            mWXSDKInstance.getContext().sendBroadcast(intent);

        }

    }

    /**
     * The module holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
