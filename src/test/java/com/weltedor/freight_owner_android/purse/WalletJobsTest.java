/*
 * Runs the broker's wallet jobs end to end under Robolectric, against one stub server that is
 * shared by the whole class. Each test makes a fresh user through admin calls and seeds its store
 * records to a chosen stage. It then logs in, walks from the main screen to a wallet screen, and
 * checks both what the screens show and what the server store holds afterwards. Before each test
 * the EventBus default instance is cleared, and after each test the main looper is drained, so
 * every test sees only its own screens and answers. Asynchronous answers are awaited with
 * waitUntil, and views are found by their text.
 */
package com.weltedor.freight_owner_android.purse;

import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.openStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.smsCode;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.purse.activity.BankCardManagementActivity;
import com.weltedor.freight_owner_android.purse.activity.BindBankCardActivity;
import com.weltedor.freight_owner_android.purse.activity.ConfirmWithdrawActivity;
import com.weltedor.freight_owner_android.purse.activity.FacePhotoGatherActivity;
import com.weltedor.freight_owner_android.purse.activity.LfModifyPhoneNumberActivity;
import com.weltedor.freight_owner_android.purse.activity.ListOfWithdrawalsActivity;
import com.weltedor.freight_owner_android.purse.activity.MoneyBagActivity;
import com.weltedor.freight_owner_android.purse.activity.RechargeListActivity;
import com.weltedor.freight_owner_android.purse.activity.RechargeRecordActivity;
import com.weltedor.freight_owner_android.purse.activity.TransactionDetailsListActivity;
import com.weltedor.freight_owner_android.purse.activity.WalletOpenActivity;
import com.weltedor.tools.activity.TransactionDetailActivity;
import com.weltedor.tools.widget.view.PasswordInputEdt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.Rec;
import stubserver.ReplacementServer;

/** The wallet jobs of a broker, from the "my" tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Set in startServer and stopped in stopServer; tests read and change its store directly, so
     * every user they create stays in it for the rest of the class.
     */
    private static ReplacementServer server;
    /**
     * Counter behind newPhone, giving each test its own phone number in the shared store; the
     * first call gives "13900010000", the next "13900010100".
     */
    private static int nextPhone = 100;

    /**
     * Clearing the private static field lets the next EventBus.getDefault() build a new bus, so
     * subscribers from earlier screens get no events.
     */
    @Before
    public void freshApp() throws Exception {
        // The screens of earlier tests stay registered on the static EventBus: start each test without them.
        java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // The first null is the target, since the field is static.
        instance.set(null, null);
    }

    /** Lets the answers still on their way (e.g. a silent refresh) arrive in this test, not in the next one. */
    @After
    public void drain() throws InterruptedException {
        // Twenty-five rounds of idling plus a 20 ms sleep, about half a second in all, give
        // answers from background threads time to post to the main looper and run there.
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

    /** A new certified broker who signed the agreement; stage 0 wallet not open, 1 open, 2 open with a card. */
    private static Rec broker(String phone, int stage) {
        // The new user's id comes from the data field of the admin answer, and the record is then
        // taken from the store, so the later puts change what the server answers.
        String id = admin(server, "createUser", "phone", phone, "password", "123456", "userType", "1",
                "name", "赵经纪", "cardAudit", "3", "cardNumber", "110101199303031234").get("data").getAsString();
        Rec u = server.store().users.get(id);
        // Marks the agreement as signed so the wallet moves past that step;
        // aBrokerSignsTheAgreementBeforeTheWallet sets it back to "0".
        u.put("agreeSign", "1");
        if (stage > 0) {
            // The user record keeps the progress as an int, which the tests read with u.i, while
            // the account record keeps it as a string.
            u.put("accountProgress", 1);
            server.store().account(id, "1", 1).put("accountProgress", "1");
        }
        if (stage > 1) {
            // Stage 2 overwrites the stage 1 value with 3, the same value that
            // bindABankCardWithTheSmsCode expects after a card is bound through the screens.
            u.put("accountProgress", 3);
            server.store().account(id, "1", 1).put("accountProgress", "3");
            // One card with the same number that the binding test reads in, so the card screens,
            // the withdrawal and the unbinding have a card to act on.
            server.store().bankCards.add(Rec.of("userId", id, "bankName", "中国银行", "bindCard", "6222020200112233",
                    "phone", phone, "platformId", "", "accountType", "4", "state", "2", "failReason", ""));
        }
        return u;
    }

    private static String newPhone() {
        // Gives the number with the current counter in the middle, then increments the counter.
        return "139000" + (nextPhone++) + "00";
    }

    /** Logs in and taps the wallet row of the "my" tab. */
    private static MainActivity tapWallet(String phone) {
        // Uses the password that broker gives every user it creates.
        MainActivity main = JobTestSupport.loginByPassword(phone, "123456");
        // The wallet row sits in the fourth tab, so the tab is selected first.
        click(main, R.id.tv_main_tab_4);
        click(main, R.id.line_wallet);
        return main;
    }

    private static MoneyBagActivity wallet(String phone) {
        // Also waits for a non-empty balance, so callers start only after the wallet's first load
        // has arrived.
        MoneyBagActivity bag = JobTestSupport.waitForStarted(tapWallet(phone), MoneyBagActivity.class);
        waitUntil("balance", () -> !text(bag, R.id.tv_ying_bei_balance).isEmpty());
        return bag;
    }

    @Test
    public void openTheWallet() {
        String phone = newPhone();
        Rec u = broker(phone, 0);
        MainActivity main = tapWallet(phone);
        // The first dialog for an unopened wallet offers to open it.
        waitUntil("open dialog", () -> dialogText("前往开通") != null);
        clickDialog("前往开通");
        WalletOpenActivity open = openStarted(main, WalletOpenActivity.class);
        waitUntil("holder", () -> text(open, R.id.tv_user_name).equals("赵经纪"));
        // Dismisses the notice dialog that the opening screen shows.
        clickDialog("知道了");
        click(open, R.id.btn_upload_face_photo);
        // The face photo is requested for a result; Robolectric only records the intent and starts
        // no activity.
        ShadowActivity.IntentForResult face = shadowOf(open).getNextStartedActivityForResult();
        // Builds the camera screen by hand from the recorded intent, so it gets the same extras.
        FacePhotoGatherActivity camera = org.robolectric.Robolectric.buildActivity(FacePhotoGatherActivity.class,
                face.intent).setup().get();
        click(camera, R.id.btn_take_face_photo);
        // Feeds the camera's result intent back to the opening screen, as the framework would.
        shadowOf(open).receiveResult(face.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitUntil("face uploaded", () -> text(open, R.id.tv_upload_face_photo_status).equals("已上传"));
        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        click(open, R.id.btn_start_wallet_open);
        clickDialog("确认无误");
        waitUntil("opened", () -> dialogText("前往绑定") != null);
        // Checks the server side: progress 1 and a stored face picture.
        assertEquals(1, u.i("accountProgress"));
        assertTrue(!u.s("facePic").isEmpty());
        clickDialog("前往绑定");
        openStarted(open, BindBankCardActivity.class);
    }

    @Test
    public void bindABankCardWithTheSmsCode() throws Exception {
        String phone = newPhone();
        Rec u = broker(phone, 1);
        MainActivity main = tapWallet(phone);
        waitUntil("bind dialog", () -> dialogText("前往绑定") != null);
        clickDialog("前往绑定");
        BindBankCardActivity bind = openStarted(main, BindBankCardActivity.class);
        waitUntil("holder", () -> text(bind, R.id.tv_user_name).equals("赵经纪"));
        // Five digits are too few for a card number, so the next tap is refused with a toast and
        // no code is sent.
        setText(bind, R.id.et_bank_number, "62220");
        setText(bind, R.id.et_reserved_mobile_number, phone);
        click(bind, R.id.btn_get_verification_code);
        assertEquals("请输入正确的银行卡号", lastToast());

        // the card is scanned: the picture picker hands back a photo of it, whose number the OCR reads
        click(bind, R.id.iv_select_bank_card_pic);
        // The appended text is what the card reader is given to read back as the number.
        pickPicture(bind, "银行卡号=6222 0202 0011 2233");
        waitUntil("card read", () -> {
            // Advancing the main looper clock by 100 ms on each poll lets delayed posts from the
            // reader run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return text(bind, R.id.et_bank_number).equals("6222 0202 0011 2233");
        });
        tapAgain(bind, R.id.btn_get_verification_code);
        waitUntil("sms", () -> server.store().smsCodes.containsKey(phone));
        // Reads the code the server stored for this phone, so the test never needs a real message.
        setText(bind, R.id.et_verification_code, smsCode(server, phone));
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        // The bind button is found by its text.
        tap(find(bind.getWindow().getDecorView(), "绑定"));
        // The screen finishing is taken as the sign that binding succeeded.
        waitUntil("bound", bind::isFinishing);
        List<Rec> cards = cardsOf(u);
        assertEquals(1, cards.size());
        assertEquals("6222020200112233", cards.get(0).s("bindCard"));
        // Binding moves the user's progress from 1 to 3.
        assertEquals(3, u.i("accountProgress"));
    }

    @Test
    public void seeTheBalancePerPlatform() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        // Two accounts on platforms "1" and "2" with 300.0 and 50.5, so the total shows as 300 +
        // 50.5 = 350.50, with two decimals.
        server.store().account(u.s("id"), "1", 1).put("accAmount", 300.0);
        server.store().account(u.s("id"), "2", 2).put("accAmount", 50.5);
        MoneyBagActivity bag = wallet(phone);
        waitUntil("total", () -> text(bag, R.id.tv_ying_bei_balance).equals("350.50"));
        click(bag, R.id.fl_ying_bei_balance_area);
        // A null text returns the first text view of the popup, which holds all the tips.
        String tips = ((TextView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                null)).getText().toString();
        // Each platform name is followed by a colon, a newline and its amount to two decimals plus
        // the unit, with a blank line between platforms.
        assertEquals("示例网络货运平台: \n300.00元\n\n北方物流网点: \n50.50元", tips);
    }

    @Test
    public void seeTheAccountsToRechargeInto() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        // The account number is read from the store, so the test holds however the store makes it.
        String accountNo = server.store().account(u.s("id"), "1", 1).s("accountNo");
        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_recharge);
        RechargeListActivity list = openStarted(bag, RechargeListActivity.class);
        waitUntil("account", () -> find(list.getWindow().getDecorView(), "收款账号: " + accountNo) != null);
    }

    @Test
    public void withdrawNotAboveTheAvailableAmount() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        Rec account = server.store().account(u.s("id"), "1", 1);
        account.put("accAmount", 300.0);
        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_wallet_withdrawal);
        ListOfWithdrawalsActivity list = openStarted(bag, ListOfWithdrawalsActivity.class);
        // The list shows the available 300.00 before the withdraw button is tapped.
        waitUntil("withdraw list", () -> find(list.getWindow().getDecorView(), "¥300.00") != null);
        tap(find(list.getWindow().getDecorView(), "提现"));
        ConfirmWithdrawActivity confirm = openStarted(list, ConfirmWithdrawActivity.class);
        waitUntil("card", () -> text(confirm, R.id.tv_bank_card_number).startsWith("尾号"));
        // 500 is above the 300 available, so the confirm is refused with a toast and no code is
        // sent.
        setText(confirm, R.id.et_withdraw_amount, "500");
        click(confirm, R.id.btn_confirm_withdraw);
        assertTrue(lastToast(), lastToast().startsWith("提现金额不能超过300"));

        setText(confirm, R.id.et_withdraw_amount, "100");
        // The guard against double taps requires the wait, because the confirm button was just
        // tapped.
        tapAgain(confirm, R.id.btn_confirm_withdraw);
        // The verification dialog is told apart from any other dialog by its PasswordInputEdt
        // field.
        waitUntil("verify dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code) instanceof PasswordInputEdt);
        waitUntil("sms", () -> server.store().smsCodes.containsKey(phone));
        ((PasswordInputEdt) ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code)).setText(smsCode(server, phone));
        waitUntil("withdrawn", confirm::isFinishing);
        // 300 - 100 leaves 200 in the store.
        assertEquals(200.0, account.d("accAmount"), 0.001);
    }

    @Test
    public void seeRechargeRecordsAndAllTransactionRecordsWithDetails() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        Rec account = server.store().account(u.s("id"), "1", 1);
        // A recharge of 500 through the admin call, then a booking of -120, leaves a balance of
        // 380.
        admin(server, "recharge", "owner", u.s("id"), "platformId", "1", "accountType", "1", "amount", "500");
        server.store().book(account, -120, 2, "提现", "");
        // a bill of an earlier month is not listed under this month
        server.store().book(account, 7, 4, "上月充值", "");
        // The bill just booked is the last one in the store list.
        Rec old = server.store().bills.get(server.store().bills.size() - 1);
        // Forty days back: 40L * 24 * 3600 * 1000 = 3,456,000,000 ms, which needs long arithmetic
        // because it is above the int maximum.
        old.put("createTime", System.currentTimeMillis() - 40L * 24 * 3600 * 1000);

        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_recharge_record);
        RechargeRecordActivity recharges = openStarted(bag, RechargeRecordActivity.class);
        RecyclerView rechargeList = recharges.findViewById(R.id.rv_transaction_detail_list);
        // Only the 500 recharge is listed; the 7 booking is dated last month.
        waitUntil("recharge records", () -> listed(rechargeList).size() == 1);
        assertTrue(listed(rechargeList).get(0), listed(rechargeList).get(0).contains("500.00"));

        // The wallet activity object still exists under Robolectric, so its button is tapped again
        // without going back.
        click(bag, R.id.tv_transaction_detail);
        TransactionDetailsListActivity all = openStarted(bag, TransactionDetailsListActivity.class);
        RecyclerView allList = all.findViewById(R.id.rv_transaction_detail_list);
        // Two rows, the 500 recharge and the -120 withdrawal; the old bill is left out.
        waitUntil("all records", () -> listed(allList).size() == 2);
        // The first row is the withdrawal, as its amount and balance show: 500 - 120 = 380.00.
        tap(allList.getChildAt(0));
        TransactionDetailActivity detail = openStarted(all, TransactionDetailActivity.class);
        assertEquals("-120.00", text(detail, R.id.tv_transaction_amount));
        assertEquals("380.00", text(detail, R.id.tv_transaction_balance));
    }

    @Test
    public void changeTheCardsPhone() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_bank_card_manage);
        BankCardManagementActivity cards = openStarted(bag, BankCardManagementActivity.class);
        waitUntil("card", () -> find(cards.getWindow().getDecorView(), "修改预留手机号") != null);
        tap(find(cards.getWindow().getDecorView(), "修改预留手机号"));
        LfModifyPhoneNumberActivity modify = openStarted(cards, LfModifyPhoneNumberActivity.class);
        // A new number whose code the server stores under that number, not under the login phone.
        setText(modify, R.id.et_new_phone, "13900001111");
        click(modify, R.id.btn_get_verification_code);
        waitUntil("sms", () -> server.store().smsCodes.containsKey("13900001111"));
        setText(modify, R.id.et_verification_code, smsCode(server, "13900001111"));
        click(modify, R.id.btn_submit_modify_phone);
        waitUntil("changed", modify::isFinishing);
        // The card record in the store now carries the new phone.
        assertEquals("13900001111", cardsOf(u).get(0).s("phone"));
    }

    @Test
    public void unbindTheCard() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_bank_card_manage);
        BankCardManagementActivity cards = openStarted(bag, BankCardManagementActivity.class);
        // the button shows once the card list has come
        View unbind = find(cards.getWindow().getDecorView(), "解绑银行卡");
        waitUntil("card", unbind::isShown);
        tap(unbind);
        // Confirms the unbinding in the dialog.
        clickDialog("确定");
        waitUntil("unbound", () -> dialogText("银行卡解绑成功") != null);
        assertTrue(cardsOf(u).isEmpty());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void theWalletAsksAnUncertifiedUserToCertifyFirst() {
        // No user is created here; the test relies on the server already holding this phone as an
        // uncertified user.
        MainActivity main = tapWallet("13800000003");
        clickDialog("现在去认证");
        openStarted(main, com.weltedor.freight_owner_android.user.activity.UserInfoActivity.class);
    }

    @Test
    public void aShipperWithoutACompanyHasNoWallet() {
        String phone = newPhone();
        // A shipper created without userType and without a company.
        admin(server, "createUser", "phone", phone, "password", "123456", "name", "钱货主", "cardAudit", "3");
        MainActivity main = tapWallet(phone);
        assertEquals("当前未绑定公司，请先绑定公司后再使用该功能", lastToast());
        // Only a toast is shown; no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aBrokerSignsTheAgreementBeforeTheWallet() {
        String phone = newPhone();
        Rec u = broker(phone, 0);
        // Overrides the signed agreement that broker sets.
        u.put("agreeSign", "0");
        MainActivity main = tapWallet(phone);
        clickDialog("同意");
        // The success toast means the server stored the signature.
        waitUntil("signed", () -> "签名成功".equals(lastToast()));
        assertEquals("1", u.s("agreeSign"));
        // The second tap, now signed, goes on to the open dialog.
        click(main, R.id.line_wallet);
        waitUntil("open dialog", () -> dialogText("前往开通") != null);
    }

    @Test
    public void aWithdrawalWithAWrongSmsCodeIsRefused() {
        String phone = newPhone();
        Rec u = broker(phone, 2);
        Rec account = server.store().account(u.s("id"), "1", 1);
        account.put("accAmount", 80.0);
        MoneyBagActivity bag = wallet(phone);
        click(bag, R.id.tv_wallet_withdrawal);
        ListOfWithdrawalsActivity list = openStarted(bag, ListOfWithdrawalsActivity.class);
        waitUntil("withdraw list", () -> find(list.getWindow().getDecorView(), "提现") != null);
        tap(find(list.getWindow().getDecorView(), "提现"));
        ConfirmWithdrawActivity confirm = openStarted(list, ConfirmWithdrawActivity.class);
        waitUntil("card", () -> text(confirm, R.id.tv_bank_card_number).startsWith("尾号"));
        setText(confirm, R.id.et_withdraw_amount, "80");
        click(confirm, R.id.btn_confirm_withdraw);
        waitUntil("verify dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code) instanceof PasswordInputEdt);
        waitUntil("sms", () -> server.store().smsCodes.containsKey(phone));
        // Any code other than the stored one; if the stored code is "000000", "111111" is used
        // instead.
        String wrong = smsCode(server, phone).equals("000000") ? "111111" : "000000";
        ((PasswordInputEdt) ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code)).setText(wrong);
        waitUntil("refused", () -> "验证码错误".equals(lastToast()));
        // The balance keeps its 80, and the screen stays open for another try.
        assertEquals(80.0, account.d("accAmount"), 0.001);
        assertTrue(!confirm.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static List<Rec> cardsOf(Rec user) {
        // Keeps only the store cards whose userId matches the user's id.
        return server.store().bankCards.stream().filter(c -> c.s("userId").equals(user.s("id"))).collect(Collectors.toList());
    }

    /** The texts of the laid-out rows of a list. */
    private static List<String> listed(RecyclerView list) {
        // A RecyclerView creates its child rows only when laid out; a measure spec of 0 is
        // UNSPECIFIED, and only rows fitting in 1000 by 2000 are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Walks depth first and adds each TextView's text, including its subclasses such as buttons,
     * followed by a space.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Answers the open picture picker with a photo that carries the given text after its picture data. */
    private static void pickPicture(Activity page, String text) throws Exception {
        // A real 8 by 8 JPEG is written first, so the file is still a readable image with the text
        // after it.
        java.io.File photo = new java.io.File(page.getCacheDir(), "card.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", photo);
        java.nio.file.Files.write(photo.toPath(), ("\n" + text).getBytes("UTF-8"), java.nio.file.StandardOpenOption.APPEND);
        // The picker's static listener is set when the screen opens the picker; answering before
        // that would fail with a null listener.
        waitUntil("picker open", () -> com.luck.picture.lib.config.PictureSelectionConfig.listener != null);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // Both paths point to the same file, so the screen gets it whichever path it reads.
        media.setCompressPath(photo.getAbsolutePath());
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(List.of(media));
    }

    /** Taps the same button again after the app's guard against double taps (@SingleClick, 1 s) has passed. */
    private static void tapAgain(Activity a, int id) {
        try {
            // 1100 ms is just over the 1 s guard.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of tapping too early.
            throw new AssertionError(e);
        }
        click(a, id);
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void setText(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * Looks only at the latest dialog; gives null if there is none or it is not showing.
     */
    private static View dialogText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
    }

    private static void clickDialog(String text) {
        View v = dialogText(text);
        // Fails with the missing text in the message.
        assertNotNull("no dialog button " + text, v);
        tap(v);
    }

    /** The view showing the text, or with a null text the first text view. */
    private static View find(View root, String text) {
        // contentEquals compares with any CharSequence, so styled text matches too; the first
        // match in depth-first order is returned.
        if (root instanceof TextView && (text == null || text.contentEquals(((TextView) root).getText()))) {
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
        return null;
    }
}
