/*
 * Drives UserInfoWXModule under Robolectric the way a Weex page would. Each test registers the
 * module by name, binds it to a WXSDKInstance built on a real Activity and calls its @JSMethods by
 * reflection. It then checks the effects on the "App" preferences, started activities, broadcasts
 * and shown dialogs. setUp builds a fresh activity and module for every test. Callback records
 * each answer, so a test can check both what was returned and how many times.
 */
package com.calretor.plus.uniplugin_userinfo;

import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The uni-app module as a Weex host loads it: registered by name, bound to a page whose context is an Activity, its
 * {@code @JSMethod}s called with the arguments the JS side passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoWXModuleTest {

    private Activity activity;
    private UserInfoWXModule module;
    private SharedPreferences prefs;

    /** A JS function handed to the module: keeps what it was answered. */
    static class Callback implements JSCallback {
        final List<Object> answers = new ArrayList<>();
        int calls;

        @Override
        public void invoke(Object data) {
            calls++;
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the host's part: register the module, make it for a page and bind the page
        assertTrue(WXSDKEngine.registerModule("userinfo", UserInfoWXModule.class));
        module = new UserInfoWXModule();
        // The field is assigned directly, as the host does when it binds the page, so the module's
        // context is this activity.
        module.mWXSDKInstance = new WXSDKInstance(activity);
        prefs = activity.getSharedPreferences("App", Context.MODE_PRIVATE);
    }

    /** What weex.requireModule("userinfo").name(args) does: finds the @JSMethod by name and calls it. */
    private void js(String name, Object... args) throws Exception {
        // getMethods lists only public methods. The first one with this name that carries
        // @JSMethod is invoked, so overloads are not told apart and the arguments must fit its
        // parameter types exactly.
        for (Method m : UserInfoWXModule.class.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JSMethod.class)) {
                m.invoke(module, args);
                // Idling the main looper lets posted work, such as showing a dialog, settle before
                // the caller asserts.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no @JSMethod " + name);
    }

    private Dialog showAction(String json, Callback ok, Callback cancel) throws Exception {
        js("showAction", JSON.parseObject(json), ok, cancel);
        // getLatestDialog returns the most recent dialog, so this lookup relies on the showAction
        // call just above having shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The example: each @JSMethod called once, as the JS side would. */
    @Test
    public void hostCallsEachJsMethod() throws Exception {
        // commit writes synchronously, so the value is in place before getUserDefaults reads it.
        prefs.edit().putString("USERINFOUNIApp", "{\"name\":\"张三\"}").commit();
        Callback user = new Callback();
        js("getUserDefaults", "", user);
        assertEquals("{\"name\":\"张三\"}", user.answers.get(0));

        js("loadAppDelegateMethod", "{}");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calretor.plus.crm.ui.base.MyLoginActivity", login.getComponent().getClassName());
        // assertEquals compares the whole int, so the flags must be exactly NEW_TASK and
        // CLEAR_TASK with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        js("removeUserDefaults", "USER_UserRDModel");
        // Clearing leaves an empty string rather than removing the key, which is why the expected
        // value is "" and not null.
        assertEquals("", prefs.getString("USERINFOUNIApp", null));

        Callback ok = new Callback();
        Dialog dialog = showAction("{\"title\":\"提示\",\"info\":\"确定退出吗？\",\"okText\":\"退出\",\"radius\":\"12\"}",
                ok, new Callback());
        tap(dialog.findViewById(R.id.tv_ok));
        assertEquals(1, ok.calls);

        js("changeUser", "{\"userId\":\"7\"}", new Callback());
        // The broadcast is looked up on the Application's shadow, not the activity's.
        Intent change = shadowOf((Application) activity.getApplicationContext()).getBroadcastIntents().get(0);
        assertEquals("com.anjiplus.changeuser", change.getAction());
        assertEquals("{\"userId\":\"7\"}", change.getStringExtra("crmAuthListBean"));
    }

    @Test
    public void showActionShowsTextsAndButtonsCallTheirCallback() throws Exception {
        Callback ok = new Callback();
        Callback cancel = new Callback();
        Dialog dialog = showAction("{\"title\":\"提示\",\"info\":\"是否切换账号？\",\"okText\":\"切换\","
                + "\"cancelText\":\"算了\",\"titleColor\":\"#FF0000\",\"okButtonColor\":\"#EEEEEE\"}", ok, cancel);
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // "#FF0000" parses to the opaque ARGB value 0xFFFF0000.
        assertEquals(0xFFFF0000, ((TextView) dialog.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("是否切换账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("切换", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        assertEquals("算了", ((TextView) dialog.findViewById(R.id.tv_cancle)).getText().toString());

        tap(dialog.findViewById(R.id.tv_cancle));
        assertEquals(1, cancel.calls);
        assertEquals(0, ok.calls);
        assertFalse(dialog.isShowing());

        // no title, no cancel button: only OK remains, and it answers the OK callback
        dialog = showAction("{\"info\":\"已保存\",\"showCancel\":\"false\"}", ok, cancel);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancle).getVisibility());
        tap(dialog.findViewById(R.id.tv_ok));
        // ok is the same object as before and was still 0 after the cancel tap, so 1 means this OK
        // tap answered exactly once. cancel stays at the 1 from the first dialog.
        assertEquals(1, ok.calls);
        assertEquals(1, cancel.calls);
    }

    @Test
    public void removeUserDefaultsClearsOnlyTheKeysOfItsBranch() throws Exception {
        String[] keys = {"USERINFOUNIApp", "USERINFO", "token", "URLTYPE"};
        for (String key : keys) {
            prefs.edit().putString(key, "v").commit();
        }
        // These three names leave all four keys at "v": the first two clear none of these keys,
        // and the third is unknown.
        js("removeUserDefaults", "USER_LoginRPModel");
        js("removeUserDefaults", "LoginUserId");
        js("removeUserDefaults", "unknown");
        assertValues("v", "v", "v", "v");
        js("removeUserDefaults", "USER_TOKEN");
        assertValues("v", "v", "", "v");
        js("removeUserDefaults", "USER_URL_TYPE");
        assertValues("v", "v", "", "");
        // token and URLTYPE are written back so the last step shows that USER_UserRDModel clears
        // only USERINFOUNIApp and USERINFO.
        prefs.edit().putString("token", "v").putString("URLTYPE", "v").commit();
        js("removeUserDefaults", "USER_UserRDModel");
        assertValues("", "", "v", "v");
    }

    /**
     * The expected values are given in key order. null would mean the key was never written, and
     * "" means it was cleared.
     */
    private void assertValues(String userInfoUniApp, String userInfo, String token, String urlType) {
        assertEquals(userInfoUniApp, prefs.getString("USERINFOUNIApp", null));
        assertEquals(userInfo, prefs.getString("USERINFO", null));
        assertEquals(token, prefs.getString("token", null));
        assertEquals(urlType, prefs.getString("URLTYPE", null));
    }
}
