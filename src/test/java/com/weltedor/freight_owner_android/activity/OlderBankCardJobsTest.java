/*
 * Runs the older bank-card flow end to end against one replacement server shared by the whole
 * class. The list screen opens the card form, the form's next button leads to the SMS screen, and
 * a correct code binds the card and returns to the list. Results are checked both on screen and in
 * the server's own state, read through the admin kind "bankCards". Each test logs the shipper in
 * first and uses its own card number, because cards bound by one test stay on the shared server.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginShipper;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.oldRequest;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.shownRow;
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

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.my.wallet.BankCardActivity;
import com.weltedor.freight_owner_android.activity.my.wallet.BankCardActivity2;
import com.weltedor.freight_owner_android.activity.my.wallet.BankCardActivity3;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * Generation A's bank cards: the list (BankCardActivity) → the card form (BankCardActivity2) → the SMS
 * verification (BankCardActivity3), after the older login, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBankCardJobsTest {

    private static final String MOBILE = "13900000011";

    private static ReplacementServer server;

    /**
     * The server starts once for the class, so every test sees the data the others left behind.
     */
    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The latest toast's text, also when it is shown through a view of its own (blankj's ToastUtils). */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() != null) {
            View text = latest.getView().findViewById(android.R.id.message);
            if (text instanceof TextView) {
                return ((TextView) text).getText().toString();
            }
        }
        return lastToast();
    }

    private static BankCardActivity openCardList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class);
        return Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
    }

    /** The card form filled in; the bank's name shows once the server has checked the card number. */
    private static BankCardActivity2 fillForm(BankCardActivity list, String card) {
        // tv_jia must start the form as the list's next started activity, which is what
        // openStarted checks.
        click(list, R.id.tv_jia);
        BankCardActivity2 form = openStarted(list, BankCardActivity2.class);
        ((EditText) form.findViewById(R.id.et_banka_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bank_number)).setText(card);
        ((EditText) form.findViewById(R.id.et_bank_adress)).setText("呼和浩特市新城区支行");
        ((EditText) form.findViewById(R.id.et_bank_phone)).setText(MOBILE);
        ((EditText) form.findViewById(R.id.et_bank_shenfen)).setText("150102199001011234");
        TextView bank = form.findViewById(R.id.tv_bank);
        // Waits for the bank name, which appears only after the server has checked the number;
        // without this wait the later read of tv_bank could be empty.
        waitUntil("bank name", () -> bank.getText().length() > 0);
        return form;
    }

    private static JsonObject card(String number) {
        // Scans every bound card on the server for a matching bindCard number. It returns null
        // when none matches, and the tests take null to mean "not bound".
        for (JsonElement e : admin(server, "state", "kind", "bankCards").getAsJsonArray("data")) {
            if (number.equals(e.getAsJsonObject().get("bindCard").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void addCardAndVerifyBySmsCode() {
        loginShipper(server);
        String card = "6222021234567890128";
        BankCardActivity2 form = fillForm(openCardList(), card);
        String bankName = ((TextView) form.findViewById(R.id.tv_bank)).getText().toString();
        click(form, R.id.tv_bank_next);
        BankCardActivity3 verify = waitForStarted(form, BankCardActivity3.class);
        click(verify, R.id.tv_submit);
        // The toast text inside the message is read before the wait starts, so a timeout reports
        // what was showing beforehand, not at the end.
        waitUntil("code sent (toast: " + toast() + ")", () -> "验证码已发送".equals(toast()));
        ((EditText) verify.findViewById(R.id.et_code)).setText(smsCode(server, MOBILE));
        click(verify, R.id.tv_bank3_next);
        BankCardActivity list = waitForStarted(verify, BankCardActivity.class);
        // The success toast is checked after the list has started, when it must still be the
        // latest toast.
        assertEquals("银行卡绑定成功", toast());
        // ll_xinxi is hidden on the verify screen after success; the wrong-code test expects it to
        // stay VISIBLE.
        assertEquals(View.GONE, verify.findViewById(R.id.ll_xinxi).getVisibility());

        JsonObject bound = card(card);
        assertNotNull(bound);
        // The bound card must belong to the logged-in shipper, whose id the app keeps under
        // "shipperid".
        assertEquals(RxSPTool.getString(RuntimeEnvironment.getApplication(), "shipperid"), bound.get("userId").getAsString());
        assertEquals(bankName, bound.get("bankName").getAsString());
        assertEquals(MOBILE, bound.get("phone").getAsString());
        RecyclerView rows = list.findViewById(R.id.rv_item_bank);
        View row = shownRow(rows, card);
        assertEquals(bankName, ((TextView) row.findViewById(R.id.tv_item_bank_name)).getText().toString());
        assertEquals(card, ((TextView) row.findViewById(R.id.tv_item_bank_number)).getText().toString());
    }

    @Test
    public void wrongSmsCodeLeavesTheCardUnbound() {
        loginShipper(server);
        String card = "6228480402564890018";
        BankCardActivity2 form = fillForm(openCardList(), card);
        click(form, R.id.tv_bank_next);
        BankCardActivity3 verify = waitForStarted(form, BankCardActivity3.class);
        click(verify, R.id.tv_submit);
        waitUntil("code sent (toast: " + toast() + ")", () -> "验证码已发送".equals(toast()));
        String code = smsCode(server, MOBILE);
        ((EditText) verify.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.tv_bank3_next);
        // Here the refusal is read with lastToast alone, so the wait only matches a refusal whose
        // text that lookup returns.
        waitUntil("refusal", () -> "验证码错误".equals(lastToast()));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ll_xinxi).getVisibility());
        // A refused code must leave nothing stored on the server.
        assertNull(card(card));
    }

    @Test
    public void unbindChosenCard() {
        loginShipper(server);
        String card = "6217000010001234565";
        String other = "6212260200012345678";
        // Both cards are bound directly through the older API (add the card, request an SMS,
        // verify with the server's code), bypassing the screens. other is bound first.
        for (String number : new String[]{other, card}) {
            String bankId = oldRequest("tBank/addPersonalCardNew", "name", "张三", "accountNo", number, "idCard", "150102199001011234",
                    "mobile", MOBILE, "bankName", "中国建设银行").get("bankId").getAsString();
            // The SMS is requested before each verify, because smsCode returns only the last code
            // sent to this phone and both cards share it.
            oldRequest("tBank/getValidateSms", "mobile", MOBILE);
            oldRequest("tBank/verificationCode", "bankId", bankId, "code", smsCode(server, MOBILE));
        }
        BankCardActivity list = openCardList();
        RecyclerView rows = list.findViewById(R.id.rv_item_bank);
        // More than one row means both cards have loaded; earlier tests may have left further
        // rows.
        waitUntil("cards listed", () -> rows.getAdapter().getItemCount() > 1);
        click(list, R.id.tv_jian);
        // every card shows, one under the other
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
        // the other card ticked and unticked again, then the card chosen
        View otherRow = shownRow(rows, other);
        // Two taps on the other card must leave it unchosen, so a toggle that only ever adds a
        // card would unbind both.
        tap(otherRow);
        tap(otherRow);
        tap(shownRow(rows, card));
        // The count is taken before deleting so the reload can be awaited as exactly one row
        // fewer.
        int before = rows.getAdapter().getItemCount();
        click(list, R.id.tv_bank_delete);
        waitUntil("unbound (toast: " + toast() + ")", () -> "银行卡已解绑".equals(toast()));
        assertNotNull("the unticked card stays bound", card(other));
        // Waiting for one row fewer shows the list itself was read again, not merely that the
        // server changed.
        waitUntil("list read again", () -> rows.getAdapter().getItemCount() == before - 1);
        assertNull(card(card));
    }
}
