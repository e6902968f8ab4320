/*
 * Robolectric tests that drive the app's start-up chain end to end: the consent gate, SMS and
 * password login, registration, password reset, logout, account cancellation and the main screen's
 * tabs, plus the input checks that run before any request. One static ReplacementServer is started
 * before all tests and stopped after them. Tests read SMS codes and users from its store and add
 * users and companies to it through JobTestSupport.admin. On the app side, UserInfoData and
 * AppAgreementStatus hold the session and consent that the asserts inspect. Each flow opens a
 * screen, fills fields through setText, clicks through JobTestSupport, then waits for the next
 * activity or toast, because server answers arrive asynchronously.
 */
package com.weltedor.freight_owner_android.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.activity.PrepareStartActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.other.activity.SettingActivity;
import com.weltedor.tools.mmkv.AppAgreementStatus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/**
 * The Robolectric runner gives each test an Android framework on the JVM, so activities, dialogs
 * and toasts can be created and inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainJobsTest {

    /**
     * Shared by every test in the class. Nothing here clears its store between tests, so each test
     * that creates users picks its own phone number (13700000001, 13700000002 and so on).
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so the login and registration requests of every test find the
        // server already listening.
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the shared server once, after the last test of the class.
        server.stop();
    }

    @Test
    public void firstStartAsksForConsentThenShowsLogin() {
        // setup() runs the activity through create, start and resume, and the consent dialog is
        // shown during that. getLatestDialog then returns that dialog.
        PrepareStartActivity gate = Robolectric.buildActivity(PrepareStartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        JobTestSupport.tap(dialog.findViewById(R.id.tv_privacy_policy_agree));
        // Tapping agree makes the gate start the login screen. waitForStarted hands back that
        // started activity so its views can be checked.
        SplashLoginActivity login = JobTestSupport.waitForStarted(gate, SplashLoginActivity.class);

        // The agreement is stored as status 1.
        // aLoggedInUserGoesFromTheLauncherStraightToTheMainScreen sets the same value to get past
        // this dialog.
        assertEquals(1, AppAgreementStatus.getAgreementStatus());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phone).getVisibility());
        // The toggle's label names the other mode. A screen opened in code mode shows the phone
        // field and offers password login, which matches logInBySmsCode typing a code without
        // toggling.
        assertEquals("密码登录", text(login, R.id.tv_change_login_mode));
    }

    @Test
    public void registerANewShipper() {
        // A number no other test uses, so the registration is not refused as already known.
        String phone = "13900000009";
        SplashLoginActivity login = openLogin();
        JobTestSupport.click(login, R.id.tv_register);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_info_option_list);
        // A RecyclerView inside a Robolectric dialog has no laid-out children until measured and
        // laid out. Without these two calls, findViewByPosition returns null and the tap fails.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Position 0 is the option that leads to shipper registration, which the page title
        // asserted below confirms.
        JobTestSupport.tap(options.getLayoutManager().findViewByPosition(0));
        RegisterActivity register = JobTestSupport.waitForStarted(login, RegisterActivity.class);
        assertEquals("货主用户注册", text(register, R.id.tv_page_title));

        setText(register, R.id.et_phone, phone);
        // Waits for the countdown, so the server has issued a code before smsCode reads it from
        // the store.
        requestCode(register);
        setText(register, R.id.et_verification_code, JobTestSupport.smsCode(server, phone));
        // Mixed case, digits and a symbol pass the strength rule that refuses "12345678" in
        // registerRefusesAKnownPhoneAWeakPasswordAndAMismatch.
        setText(register, R.id.et_password, "Abc12345!");
        setText(register, R.id.et_password_again, "Abc12345!");
        JobTestSupport.click(register, R.id.cb_agreement);
        JobTestSupport.click(register, R.id.btn_submit_register);
        JobTestSupport.waitForStarted(register, MainActivity.class);

        assertEquals("新用户注册成功\n欢迎使用", JobTestSupport.lastToast());
        assertNotNull(server.store().userByPhone(phone));
        // The server records the new user with userType 0. The broker account logs in with type 1
        // in logInBySmsCode, so 0 is the shipper type.
        assertEquals(0, server.store().userByPhone(phone).i("userType"));
        assertEquals(phone, UserInfoData.getUserPhone());
    }

    @Test
    public void logInByPassword() {
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        assertFalse(main.isFinishing());
        assertEquals("张货主【示例物流有限公司】\n欢迎回来", JobTestSupport.lastToast());
    }

    @Test
    public void logInBySmsCode() {
        SplashLoginActivity login = openLogin();
        setText(login, R.id.et_phone, JobTestSupport.BROKER_PHONE);
        requestCode(login);
        setText(login, R.id.et_verification_code, JobTestSupport.smsCode(server, JobTestSupport.BROKER_PHONE));
        // The agreement box must be ticked before submitting, or the login is refused locally with
        // the agreement toast.
        JobTestSupport.click(login, R.id.cb_agreement);
        JobTestSupport.click(login, R.id.btn_submit_login);
        JobTestSupport.waitForStarted(login, MainActivity.class);

        assertEquals("李经纪【经纪人】\n欢迎回来", JobTestSupport.lastToast());
        assertEquals(1, UserInfoData.getUserType());
    }

    @Test
    public void emptyPhoneAndWrongPasswordAreRefused() {
        SplashLoginActivity login = openLogin();
        JobTestSupport.click(login, R.id.tv_change_login_mode);
        // Password mode is chosen and the agreement is ticked first, so the only faults left to
        // trigger are the phone and the password.
        JobTestSupport.click(login, R.id.cb_agreement);
        // the login button stays disabled while the phone is empty, and refuses a phone that is not one
        setText(login, R.id.et_password, JobTestSupport.PASSWORD);
        assertFalse(login.findViewById(R.id.btn_submit_login).isEnabled());
        // Seven digits make the button enabled but are not a valid phone, so the click is answered
        // locally with a toast and no request.
        setText(login, R.id.et_phone, "1380000");
        JobTestSupport.click(login, R.id.btn_submit_login);
        assertEquals("请输入正确的手机号", JobTestSupport.lastToast());

        setText(login, R.id.et_phone, JobTestSupport.SHIPPER_PHONE);
        setText(login, R.id.et_password, "wrong-pwd");
        JobTestSupport.click(login, R.id.btn_submit_login);
        // A wrong password is only detected by the server, so the refusal toast arrives
        // asynchronously and must be polled for.
        JobTestSupport.waitUntil("refusal", () -> "账号或密码错误".equals(JobTestSupport.lastToast()));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UserInfoData.getUserId().isEmpty());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        String phone = "13800000003";
        SplashLoginActivity login = openLogin();
        setText(login, R.id.et_phone, phone);
        JobTestSupport.click(login, R.id.tv_change_login_mode);
        JobTestSupport.click(login, R.id.tv_forget_the_password);
        ResetPasswordActivity reset = JobTestSupport.openStarted(login, ResetPasswordActivity.class);
        assertEquals(phone, text(reset, R.id.et_phone));

        requestCode(reset);
        setText(reset, R.id.et_verification_code, JobTestSupport.smsCode(server, phone));
        // The reset screen accepts a six-digit numeric password, unlike registration, whose
        // strength rule refuses all-digit passwords.
        setText(reset, R.id.et_password, "654321");
        setText(reset, R.id.et_password_again, "654321");
        JobTestSupport.click(reset, R.id.btn_submit_reset_password);
        SplashLoginActivity again = JobTestSupport.waitForStarted(reset, SplashLoginActivity.class);
        assertEquals("密码已重置", JobTestSupport.lastToast());
        // The server store now holds exactly the string typed, which proves the reset reached the
        // server and not just the UI.
        assertEquals("654321", server.store().userByPhone(phone).s("password"));

        // 登录页已按密码方式填好手机号和新密码
        assertEquals(phone, text(again, R.id.et_phone));
        // Phone and new password arrive prefilled in password mode, so only the agreement and
        // submit are left to do.
        JobTestSupport.click(again, R.id.cb_agreement);
        JobTestSupport.click(again, R.id.btn_submit_login);
        JobTestSupport.waitForStarted(again, MainActivity.class);
        assertEquals(phone, UserInfoData.getUserPhone());
    }

    @Test
    public void logOutFromSettingsAndBackIn() {
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        // The fifth tab holds the settings entry. Both clicks run on the same MainActivity.
        JobTestSupport.click(main, R.id.tv_main_tab_4);
        JobTestSupport.click(main, R.id.iv_jump_settings);
        SettingActivity setting = JobTestSupport.waitForStarted(main, SettingActivity.class);

        JobTestSupport.click(setting, R.id.btn_log_out);
        // Logging out asks for confirmation in a dialog, and only its confirm button clears the
        // session.
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm));
        SplashLoginActivity login = JobTestSupport.waitForStarted(setting, SplashLoginActivity.class);
        assertTrue(UserInfoData.getUserId().isEmpty());
        assertEquals("", text(login, R.id.et_phone));

        MainActivity back = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        assertFalse(back.isFinishing());
        assertEquals(JobTestSupport.SHIPPER_PHONE, UserInfoData.getUserPhone());
    }

    @Test
    public void mainScreenShowsTheTabsOfShipperAndBroker() {
        MainActivity shipper = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        assertEquals("工作台 货源 运单 消息 我的", tabTitles(shipper));

        // Clears the shipper session so the broker login starts from no stored user, as after a
        // fresh install.
        UserInfoData.clearUserInfo();
        MainActivity broker = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        assertEquals("运单 佣金 保证金 消息 我的", tabTitles(broker));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void loginChecksItsFieldsAndTheAgreementBeforeAskingTheServer() {
        SplashLoginActivity login = openLogin();
        setText(login, R.id.et_phone, JobTestSupport.SHIPPER_PHONE);
        // A two-character code fails the local length check, so no request is made.
        setText(login, R.id.et_verification_code, "12");
        JobTestSupport.click(login, R.id.btn_submit_login);
        assertEquals("请输入正确的验证码", JobTestSupport.lastToast());

        JobTestSupport.click(login, R.id.tv_change_login_mode);
        // Five characters fall below the 6-16 rule, as the toast says.
        setText(login, R.id.et_password, "12345");
        JobTestSupport.click(login, R.id.btn_submit_login);
        assertEquals("请输入6-16位密码", JobTestSupport.lastToast());

        setText(login, R.id.et_password, JobTestSupport.PASSWORD);
        JobTestSupport.click(login, R.id.btn_submit_login);
        // With valid fields, the unticked agreement is checked last. Nothing is sent and no
        // activity starts.
        assertEquals("请先同意用户服务协议、隐私政策", JobTestSupport.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerRefusesAKnownPhoneAWeakPasswordAndAMismatch() {
        // Built with an explicit intent, so the register-type dialog of the login screen is
        // skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        setText(register, R.id.et_phone, JobTestSupport.SHIPPER_PHONE);
        JobTestSupport.click(register, R.id.btn_get_verification_code);
        // A known phone is refused by the server when a code is requested, hence the wait for the
        // toast.
        JobTestSupport.waitUntil("refusal", () -> "该手机号已注册".equals(JobTestSupport.lastToast()));

        setText(register, R.id.et_verification_code, "1234");
        // The strength check runs before the match check: "12345678" fails strength even though
        // both fields agree.
        setText(register, R.id.et_password, "12345678");
        setText(register, R.id.et_password_again, "12345678");
        JobTestSupport.click(register, R.id.btn_submit_register);
        assertEquals("密码强度过低，请按要求设置密码", JobTestSupport.lastToast());

        // The strong password now passes strength but differs from the confirmation field, which
        // still holds "12345678".
        setText(register, R.id.et_password, "Abc12345!");
        JobTestSupport.click(register, R.id.btn_submit_register);
        assertEquals("两次输入密码必须相同", JobTestSupport.lastToast());
    }

    @Test
    public void aLoggedInUserGoesFromTheLauncherStraightToTheMainScreen() {
        JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        // Consent is stored so the gate skips its dialog, as after a first start.
        AppAgreementStatus.setAgreementStatus(1);

        PrepareStartActivity gate = Robolectric.buildActivity(PrepareStartActivity.class).setup().get();
        SplashLoginActivity login = JobTestSupport.waitForStarted(gate, SplashLoginActivity.class);
        // With a stored user, the login screen goes on to MainActivity by itself, without any
        // input.
        MainActivity main = JobTestSupport.waitForStarted(login, MainActivity.class);
        assertEquals("运单 佣金 保证金 消息 我的", tabTitles(main));
    }

    @Test
    public void aShipperWithoutCompanyIsWarnedAndOneWithSeveralChoosesOne() {
        // A user with no company is warned in the welcome toast but still reaches the main screen.
        JobTestSupport.admin(server, "createUser", "phone", "13700000001", "password", "123456", "name", "赵独立");
        JobTestSupport.loginByPassword("13700000001", "123456");
        assertEquals("赵独立【货主】\n您当前未绑定公司，请尽快联系公司管理员绑定您", JobTestSupport.lastToast());

        UserInfoData.clearUserInfo();
        JobTestSupport.admin(server, "createUser", "phone", "13700000002", "password", "123456", "name", "钱双司");
        JobTestSupport.admin(server, "createCompany", "companyName", "甲公司", "bindPhone", "13700000002");
        String second = JobTestSupport.admin(server, "createCompany", "companyName", "乙公司",
                "bindPhone", "13700000002").get("data").getAsString();
        SplashLoginActivity login = submitPasswordLogin("13700000002", "123456");
        // The wait checks the list view and not just any dialog, because an earlier dialog may
        // still be the latest.
        JobTestSupport.waitUntil("company choice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_company_list) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView companies = dialog.findViewById(R.id.rv_select_company_list);
        companies.measure(0, 0);
        companies.layout(0, 0, 1000, 1000);
        assertEquals(2, companies.getAdapter().getItemCount());
        // Position 1 is expected to be the second company created. The companyId assert at the end
        // proves that choice was submitted.
        JobTestSupport.tap(companies.getLayoutManager().findViewByPosition(1));
        JobTestSupport.tap(dialog.findViewById(R.id.btn_submit_selected));
        JobTestSupport.waitForStarted(login, MainActivity.class);

        assertEquals("钱双司【乙公司】\n欢迎回来", JobTestSupport.lastToast());
        assertEquals(second, UserInfoData.getCompanyId());
    }

    @Test
    public void anAccountWhoseCancellationWasAskedCannotLogInAgain() {
        String phone = "13700000003";
        JobTestSupport.admin(server, "createUser", "phone", phone, "password", "123456");
        MainActivity main = JobTestSupport.loginByPassword(phone, "123456");
        JobTestSupport.click(main, R.id.tv_main_tab_4);
        JobTestSupport.click(main, R.id.btn_edit_user_info);
        UserInfoActivity userInfo = JobTestSupport.waitForStarted(main, UserInfoActivity.class);
        // User info loads from the server, so the test waits until the phone shows before going
        // on.
        JobTestSupport.waitUntil("user info", () -> phone.equals(text(userInfo, R.id.tv_user_phone)));
        JobTestSupport.click(userInfo, R.id.fl_cancel_an_account_area);
        CancelAccountActivity cancel = JobTestSupport.openStarted(userInfo, CancelAccountActivity.class);
        assertEquals("您即将注销" + phone + "的登录账户，注销后将无法再使用该账户登录",
                text(cancel, R.id.tv_cancel_account_tips));
        JobTestSupport.click(cancel, R.id.cb_agreement);
        JobTestSupport.click(cancel, R.id.btn_submit_cancel_account);
        JobTestSupport.waitForStarted(cancel, SplashLoginActivity.class);
        assertEquals("注销申请已提交", JobTestSupport.lastToast());
        assertTrue(UserInfoData.getUserId().isEmpty());

        submitPasswordLogin(phone, "123456");
        // Cancellation was only requested, yet the server already refuses the login, and the
        // session stays empty.
        JobTestSupport.waitUntil("refusal", () -> "该账号已申请注销，无法登录".equals(JobTestSupport.lastToast()));
        assertTrue(UserInfoData.getUserId().isEmpty());
    }

    /** Fills the login screen in password mode, agrees and submits, without waiting for the answer. */
    private static SplashLoginActivity submitPasswordLogin(String phone, String password) {
        // The mode is toggled before typing, so the password field is the one in use when filled.
        SplashLoginActivity login = openLogin();
        JobTestSupport.click(login, R.id.tv_change_login_mode);
        setText(login, R.id.et_phone, phone);
        setText(login, R.id.et_password, password);
        JobTestSupport.click(login, R.id.cb_agreement);
        JobTestSupport.click(login, R.id.btn_submit_login);
        return login;
    }

    private static SplashLoginActivity openLogin() {
        return Robolectric.buildActivity(SplashLoginActivity.class).setup().get();
    }

    /** Asks for an SMS code on the screen and waits until the button counts down. */
    private static void requestCode(Activity activity) {
        // Works on any screen with these ids. Register, login and reset share them.
        JobTestSupport.click(activity, R.id.btn_get_verification_code);
        // The "60 S" label appears only after the code request succeeds, so it marks the server as
        // having issued the code.
        JobTestSupport.waitUntil("sms code sent", () -> "60 S".equals(text(activity, R.id.btn_get_verification_code)));
    }

    private static String tabTitles(MainActivity main) {
        // The five tabs in screen order. Shipper and broker roles label them differently, and the
        // asserts compare the joined labels.
        int[] ids = {R.id.tv_main_tab_0, R.id.tv_main_tab_1, R.id.tv_main_tab_2, R.id.tv_main_tab_3, R.id.tv_main_tab_4};
        StringBuilder titles = new StringBuilder();
        for (int id : ids) {
            // A space goes before every label but the first, giving for example "a b c d e" with
            // no leading blank.
            titles.append(titles.length() > 0 ? " " : "").append(text(main, id));
        }
        return titles.toString();
    }

    private static String text(Activity activity, int id) {
        // The cast fits Button and EditText too, since both extend TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires any TextWatcher the screen registered, just like typing, which is how the
     * login button's enabled state follows the fields.
     */
    private static void setText(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }
}
