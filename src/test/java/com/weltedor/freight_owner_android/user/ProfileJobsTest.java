/*
 * Runs the profile jobs of the "my" tab under Robolectric against a replacement server started
 * once per class: viewing the profile, avatar and seal upload, real-name certification, phone
 * change, the bound company and account binding. Most tests create a fresh user through the admin
 * endpoint under a unique phone from newPhone, then log in, open the profile and compare screen
 * text with the live store record. Picture jobs go through pick, which answers the picture
 * selector's static listener with a file written by image. Before each test the static EventBus
 * instance is reset and permissions are granted; after each, the main looper is drained so late
 * answers land in their own test.
 */
package com.weltedor.freight_owner_android.user;

import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.openStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.smsCode;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.user.activity.CertificationActivity;
import com.weltedor.freight_owner_android.user.activity.CompanyInfoActivity;
import com.weltedor.freight_owner_android.user.activity.ModifyMobilePhoneNumberActivity;
import com.weltedor.freight_owner_android.user.activity.UserInfoActivity;
import com.weltedor.tools.widget.view.PasswordInputEdt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import stubserver.Rec;
import stubserver.ReplacementServer;

/** The profile jobs, from the "my" tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** A 1×1 PNG; the OCR stand-in reads "key=value" lines written after it. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Shared by all tests; its store records are read live to check what the screens sent.
     */
    private static ReplacementServer server;
    /**
     * Static so phones stay unique across the tests of a run, since users persist in the server.
     */
    private static int nextPhone = 100;

    /** Lets the answers still on their way (e.g. a silent refresh) arrive in this test, not in the next one. */
    @After
    public void drain() throws InterruptedException {
        // 25 rounds of idling plus a 20 ms sleep give answers from other threads about half a
        // second to be posted and handled.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshApp() throws Exception {
        // The screens of earlier tests stay registered on the static EventBus: start each test without them.
        java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        // Granted up front so permission checks on the picture screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A new shipper; certified ones have a name and ID number. */
    private static Rec shipper(String phone, boolean certified) {
        // createUser returns the new id in data; the certified variant also sets a name, a
        // cardAudit value and a card number.
        String id = certified
                ? admin(server, "createUser", "phone", phone, "password", "123456", "name", "周正",
                "cardAudit", "3", "cardNumber", "110101199003074514").get("data").getAsString()
                : admin(server, "createUser", "phone", phone, "password", "123456").get("data").getAsString();
        // Returns the live store record, so later reads see every change the server makes.
        return server.store().users.get(id);
    }

    private static String newPhone() {
        // The first call gives 13700010000; each call gives a distinct 11-digit number while the
        // counter has three digits.
        return "137000" + (nextPhone++) + "00";
    }

    /** Logs in and opens the "my" tab. */
    private static MainActivity myTab(String phone) {
        // Every user made by shipper has this password.
        MainActivity main = JobTestSupport.loginByPassword(phone, "123456");
        click(main, R.id.tv_main_tab_4);
        return main;
    }

    /** The profile screen, opened from the "my" tab's edit button. */
    private static UserInfoActivity profile(String phone) {
        MainActivity main = myTab(phone);
        click(main, R.id.btn_edit_user_info);
        UserInfoActivity info = openStarted(main, UserInfoActivity.class);
        // The phone field matching the login phone shows that the profile request has answered.
        waitUntil("profile", () -> text(info, R.id.tv_user_phone).equals(phone));
        return info;
    }

    @Test
    public void seeTheProfile() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        // Reads the seed shipper, whose certification and bound company the profile then reports.
        waitUntil("my tab", () -> text(main, R.id.tv_name).equals("张货主"));
        assertEquals(JobTestSupport.SHIPPER_PHONE, text(main, R.id.tv_phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_name_authentication_status).getVisibility());
        click(main, R.id.btn_edit_user_info);
        UserInfoActivity info = openStarted(main, UserInfoActivity.class);
        waitUntil("profile", () -> text(info, R.id.tv_user_phone).equals(JobTestSupport.SHIPPER_PHONE));
        assertEquals("已认证", text(info, R.id.tv_certification_status));
        assertEquals("张货主", text(info, R.id.tv_certification_info));
        assertEquals("已绑定", text(info, R.id.tv_company_status));
        assertEquals("未绑定", text(info, R.id.tv_bind_we_chat_status));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        String phone = newPhone();
        Rec u = shipper(phone, false);
        UserInfoActivity info = profile(phone);
        click(info, R.id.fl_user_avatar_area);
        // The avatar area opens a choice dialog; its upload option opens the picker.
        clickDialog("上传头像");
        // An empty text leaves a plain picture.
        pick(image("head.png", ""));
        // Polls the live record until photo is set; stored then checks that the file map holds
        // that key.
        waitUntil("avatar saved", () -> !u.s("photo").isEmpty());
        assertTrue(stored(u.s("photo")));
        waitUntil("toast", () -> "头像已更新".equals(lastToast()));
    }

    @Test
    public void submitRealNameCertificationAndSeeItsState() throws Exception {
        String phone = newPhone();
        Rec u = shipper(phone, false);
        UserInfoActivity info = profile(phone);
        assertEquals("未认证", text(info, R.id.tv_certification_status));
        click(info, R.id.ll_certification_area);
        CertificationActivity cert = openStarted(info, CertificationActivity.class);
        // Dismisses the notice shown when the screen opens.
        clickDialog("确定");

        // a front picture without the ID number is refused
        click(cert, R.id.iv_id_card_front);
        // Every upload passes the tips dialog before the picker opens.
        startUpload();
        // The front text carries a name but no ID number, which the screen refuses.
        pick(image("front0.png", "姓名=吴敏\n"));
        waitUntil("refused", () -> "未识别到身份证证号，请重新上传识别".equals(lastToast()));

        click(cert, R.id.iv_id_card_front);
        startUpload();
        pick(image("front.png", "姓名=吴敏\n公民身份号码=110101198505126025\n住址=北京市东城区一号\n性别=女\n民族=汉\n出生=19850512\n"));
        // The number field filling shows the front picture was read.
        waitUntil("front read", () -> text(cert, R.id.tv_id_card_number).equals("110101198505126025"));
        assertEquals("吴敏", text(cert, R.id.et_name));
        click(cert, R.id.iv_id_card_back);
        startUpload();
        pick(image("back.png", "签发机关=北京市公安局东城分局\n签发日期=20200101\n失效日期=20400101\n"));
        waitUntil("back read", () -> text(cert, R.id.tv_date_of_expiration).equals("20400101"));
        assertEquals("北京市公安局东城分局", text(cert, R.id.et_issuing_authority));

        // The submit button is found by its text.
        tap(find(cert.getWindow().getDecorView(), "提交"));
        waitUntil("submitted", cert::isFinishing);
        assertEquals("实名认证成功", lastToast());
        // The store holds cardAudit 1 after submit, while the profile later shows the in-progress
        // label.
        assertEquals(1, u.i("cardAudit"));
        assertEquals("吴敏", u.s("name"));
        assertEquals("110101198505126025", u.s("cardNumber"));
        waitUntil("state shown", () -> text(info, R.id.tv_certification_status).equals("认证中"));
    }

    @Test
    public void changeThePhoneNumberInTwoSteps() {
        String phone = newPhone();
        String newPhone = newPhone();
        Rec u = shipper(phone, true);
        UserInfoActivity info = profile(phone);
        click(info, R.id.fl_user_phone_area);
        ModifyMobilePhoneNumberActivity first = openStarted(info, ModifyMobilePhoneNumberActivity.class);
        assertEquals(phone, text(first, R.id.tv_old_phone));
        // Name and card must match those that shipper gave the certified user.
        setText(first, R.id.et_user_name, "周正");
        setText(first, R.id.et_user_id_card, "110101199003074514");
        click(first, R.id.btn_submit_modify_phone);
        // The second step is another instance of the same activity; the first one finishes.
        ModifyMobilePhoneNumberActivity second = waitForStarted(first, ModifyMobilePhoneNumberActivity.class);
        assertTrue(first.isFinishing());
        setText(second, R.id.et_new_phone, newPhone);
        click(second, R.id.btn_get_verification_code);
        // Waits until the server has recorded a code for the new phone, then reads it back through
        // smsCode.
        waitUntil("sms", () -> server.store().smsCodes.containsKey(newPhone));
        setText(second, R.id.et_verification_code, smsCode(server, newPhone));
        click(second, R.id.btn_submit_modify_phone);
        waitUntil("changed", second::isFinishing);
        // The live record now carries the new phone.
        assertEquals(newPhone, u.s("phone"));
        waitUntil("profile shows it", () -> text(info, R.id.tv_user_phone).equals(newPhone));
    }

    @Test
    public void seeTheBoundCompany() {
        UserInfoActivity info = profile(JobTestSupport.SHIPPER_PHONE);
        click(info, R.id.ll_company_area);
        CompanyInfoActivity company = openStarted(info, CompanyInfoActivity.class);
        // The seed company the shipper is bound to; name and phone come from its record.
        Rec c1 = server.store().companies.get("c1");
        waitUntil("company", () -> text(company, R.id.tv_company_name).equals(c1.s("companyName")));
        assertEquals(c1.s("phone"), text(company, R.id.tv_company_phone));
    }

    @Test
    public void uploadTheCompanySeal() throws Exception {
        String phone = newPhone();
        Rec u = shipper(phone, true);
        // bindPhone ties the new company to this user, which makes the profile offer the seal
        // upload.
        String cid = admin(server, "createCompany", "companyName", "印章测试物流有限公司", "uniformCreditCode",
                "91110101MA00000001", "bindPhone", phone).get("data").getAsString();
        UserInfoActivity info = profile(phone);
        waitUntil("seal row", () -> text(info, R.id.tv_upload_seal).equals("上传签章"));
        assertEquals("未上传", text(info, R.id.tv_company_seal_status));
        click(info, R.id.tv_upload_seal);
        pick(image("seal.png", ""));
        Rec company = server.store().companies.get(cid);
        // Polls the company record until signaturePic is set, then checks that the file map holds
        // it.
        waitUntil("seal saved", () -> !company.s("signaturePic").isEmpty());
        assertTrue(stored(company.s("signaturePic")));
        // signState is stored as the string "0".
        assertEquals("0", u.s("signState"));
        waitUntil("pending", () -> text(info, R.id.tv_company_seal_status).equals("待审核"));
    }

    @Test
    public void bindAndUnbindWeChat() {
        String phone = newPhone();
        Rec u = shipper(phone, false);
        UserInfoActivity info = profile(phone);
        // The bind job takes its uid from this system property; the finally block clears it so
        // later tests don't see it.
        System.setProperty("foa.auth.uid", "wx-" + phone);
        try {
            click(info, R.id.ll_bind_we_chat_area);
            clickDialog("立即绑定");
            waitUntil("bound", () -> text(info, R.id.tv_bind_we_chat_status).equals("已绑定"));
            // start reads 1 while bound and 0 after unbinding.
            assertEquals(1, u.i("start"));
            assertTrue(u.s("unionid").contains("wx-" + phone));
            assertEquals("解除绑定", text(info, R.id.tv_bind_we_chat_info));

            click(info, R.id.ll_bind_we_chat_area);
            clickDialog("确认解绑");
            waitUntil("unbound", () -> text(info, R.id.tv_bind_we_chat_status).equals("未绑定"));
            assertEquals(0, u.i("start"));
        } finally {
            System.clearProperty("foa.auth.uid");
        }
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void theMyTabHoldsOnlyItsOwnViews() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        // The "my" tab must not carry this second avatar id.
        assertNull("one avatar", main.findViewById(R.id.sdv_icon));
        // No view may show these wallet labels.
        for (String older : new String[]{"运费钱包", "新版钱包"}) {
            assertNull(older, find(main.getWindow().getDecorView(), older));
        }
    }

    @Test
    public void theProfileAndCompanyScreensHoldOnlyTheirOwnViews() {
        UserInfoActivity info = profile(JobTestSupport.SHIPPER_PHONE);
        assertNull("one avatar", info.findViewById(R.id.sdv_user_avatar));
        assertNull("one back icon", info.findViewById(R.id.iv_back));
        assertNull("one 实名认证 row", info.findViewById(R.id.rl_shimingrenzheng));
        click(info, R.id.ll_company_area);
        CompanyInfoActivity company = openStarted(info, CompanyInfoActivity.class);
        assertNull("one company name", company.findViewById(R.id.et_company_name));
        assertNull("one licence", company.findViewById(R.id.sdv_charter));
    }

    @Test
    public void myTabShowsTheWalletAmountOnlyWithTheEyeOpen() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        // The amount stays masked until the eye is tapped.
        assertEquals("****.**", text(main, R.id.tv_wallet_num));
        click(main, R.id.img_show_price);
        // the seed company holds 50000.00: above 10000 it is shown in 万元
        waitUntil("amount", () -> text(main, R.id.tv_wallet_num).equals("5.00"));
        // The label switches to the ten-thousand unit together with the amount.
        assertEquals("物流钱包(万元)", text(main, R.id.tv_wallet_num_tips));
        click(main, R.id.img_show_price);
        // A second tap masks the amount again.
        assertEquals("****.**", text(main, R.id.tv_wallet_num));
    }

    @Test
    public void certificationRefusesAnUnreadablePictureAndAnExpiredCard() throws Exception {
        String phone = newPhone();
        Rec u = shipper(phone, false);
        UserInfoActivity info = profile(phone);
        click(info, R.id.ll_certification_area);
        CertificationActivity cert = openStarted(info, CertificationActivity.class);
        clickDialog("确定");
        click(cert, R.id.iv_id_card_front);
        startUpload();
        // An empty text gives a picture with nothing to read, which fails recognition.
        pick(image("blank.png", ""));
        waitUntil("unreadable", () -> "图片识别失败，请重新上传识别".equals(lastToast()));

        click(cert, R.id.iv_id_card_front);
        startUpload();
        pick(image("front1.png", "姓名=郑华\n公民身份号码=110101198505126025\n住址=北京市东城区二号\n"));
        waitUntil("front read", () -> text(cert, R.id.et_name).equals("郑华"));
        click(cert, R.id.iv_id_card_back);
        startUpload();
        // The back text carries an expiry date already in the past.
        pick(image("back1.png", "签发机关=北京市公安局东城分局\n签发日期=20000101\n失效日期=20100101\n"));
        waitUntil("back read", () -> text(cert, R.id.tv_date_of_expiration).equals("20100101"));
        tap(find(cert.getWindow().getDecorView(), "提交"));
        // Asserted straight after the tap without waiting, so the refusal has to come before any
        // server answer.
        assertEquals("身份证有效期已过，请重新上传身份证件", lastToast());
        // cardAudit stays at the 0 the user was created with.
        assertEquals(0, u.i("cardAudit"));
    }

    @Test
    public void phoneChangeNeedsTheRightIdentity() {
        String certifiedPhone = newPhone();
        Rec u = shipper(certifiedPhone, true);
        UserInfoActivity info = profile(certifiedPhone);
        click(info, R.id.fl_user_phone_area);
        ModifyMobilePhoneNumberActivity first = openStarted(info, ModifyMobilePhoneNumberActivity.class);
        setText(first, R.id.et_user_name, "周正");
        // A card number other than the one the user was created with.
        setText(first, R.id.et_user_id_card, "110101198505126025");
        click(first, R.id.btn_submit_modify_phone);
        waitUntil("refused", () -> "姓名或身份证号不正确".equals(lastToast()));
        assertTrue(!first.isFinishing());
        // phoneProved is never set to true by the refused step.
        assertTrue(!Boolean.TRUE.equals(u.get("phoneProved")));
    }

    @Test
    public void aBrokerWithABoundCardConfirmsRecertificationWithTheCardsSmsCode() throws Exception {
        String phone = newPhone();
        // A user with userType 1 and cardAudit 2, which the profile shows as rejected.
        String id = admin(server, "createUser", "phone", phone, "password", "123456", "userType", "1", "name", "冯经纪",
                "cardAudit", "2", "cardNumber", "110101199003074514").get("data").getAsString();
        Rec u = server.store().users.get(id);
        // Raises accountProgress on the live record before login.
        u.put("accountProgress", 3);
        // The bound card's phone is the user's phone, so the confirmation code is looked up under
        // that phone.
        server.store().bankCards.add(Rec.of("userId", id, "bankName", "中国银行", "bindCard", "6222020200112233",
                "phone", phone, "platformId", "", "accountType", "4", "state", "2", "failReason", ""));
        UserInfoActivity info = profile(phone);
        assertEquals("已驳回", text(info, R.id.tv_certification_status));
        click(info, R.id.ll_certification_area);
        CertificationActivity cert = openStarted(info, CertificationActivity.class);
        clickDialog("确定");
        click(cert, R.id.iv_id_card_front);
        startUpload();
        pick(image("front2.png", "姓名=冯经纪\n公民身份号码=110101199003074514\n住址=北京市东城区三号\n"));
        waitUntil("front read", () -> text(cert, R.id.et_name).equals("冯经纪"));
        click(cert, R.id.iv_id_card_back);
        startUpload();
        pick(image("back2.png", "签发机关=北京市公安局东城分局\n签发日期=20200101\n失效日期=长期\n"));
        waitUntil("back read", () -> text(cert, R.id.tv_date_of_expiration).equals("长期"));
        tap(find(cert.getWindow().getDecorView(), "提交"));
        // Submitting opens a code dialog instead of finishing; its PasswordInputEdt identifies it.
        waitUntil("sms dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code) instanceof PasswordInputEdt);
        // cardAudit is already 1 before the code is typed.
        assertEquals(1, u.i("cardAudit"));
        ((PasswordInputEdt) dialog().findViewById(R.id.et_verification_code)).setText(smsCode(server, phone));
        waitUntil("updated", cert::isFinishing);
        assertEquals("实名认证成功", lastToast());
        // idPhotoUpdated holds a positive value once the update went through.
        assertTrue(u.l("idPhotoUpdated") > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** A picture file as the picker or camera leaves it, with the given text after its image data. */
    private static String image(String name, String text) throws Exception {
        // Written to the cache dir as the PNG bytes, a newline and then the text, so a reader of
        // the picture finds the key=value lines after the image data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
            out.write(("\n" + text).getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    /** Answers the open picture picker with one compressed picture, as PictureSelector does. */
    private static void pick(String path) {
        // The static listener is set once the app has opened the picker; polling waits for that.
        waitUntil("picker open", () -> PictureSelectionConfig.listener != null);
        // Path, real path and compress path all point at the same file, with compressed set, so
        // whichever field the app reads finds it.
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setCompressed(true);
        media.setCompressPath(path);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Cleared so that the next pick waits for a listener registered anew.
        PictureSelectionConfig.listener = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "start upload" on the tips dialog, after the picker's own guard against double taps has passed. */
    private static void startUpload() throws InterruptedException {
        // A 1000 ms real-time sleep.
        Thread.sleep(1000);
        tapIn(dialog(), R.id.tv_upload_certification_start);
    }

    private static boolean stored(String key) {
        // Keys may carry a prefix, so only the ending has to match.
        return server.store().ossFiles.keySet().stream().anyMatch(k -> k.endsWith(key));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void setText(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been created yet.
        assertNotNull("no dialog", d);
        return d;
    }

    private static void tapIn(Dialog d, int id) {
        View v = d.findViewById(id);
        assertNotNull("no view " + id, v);
        tap(v);
        // Drains the main looper so what the tap posted runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(String text) {
        // Waits for a showing dialog that holds a view with exactly this text.
        waitUntil("dialog button " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && find(dialog().getWindow().getDecorView(), text) != null);
        tap(find(dialog().getWindow().getDecorView(), text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing the text (lists are laid out first). */
    private static View find(View root, String text) {
        // An empty RecyclerView has no rows laid out yet; measuring with zero specs and laying out
        // at 1000×2000 creates rows to search.
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() == 0) {
            root.measure(0, 0);
            root.layout(0, 0, 1000, 2000);
        }
        // contentEquals needs the whole shown text to match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // Null once the subtree holds no such text; theMyTabHoldsOnlyItsOwnViews relies on that.
        return null;
    }
}
