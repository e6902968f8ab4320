/*
 * Robolectric tests that log in as the broker by password and work the commission tab (tab1), the
 * earnest tab (tab2), the wallet's payment dialog and transaction list, and the agreement screens.
 * Data is seeded in-process: brokerWaybill runs the goods handler as the shipper and has the admin
 * hand the goods to a driver with broker 2, brokerCall runs a CommissionApi handler as the broker,
 * and admin calls sign, audit or recharge. Records come back as Rec objects from server.store();
 * tests change them directly (orderState, deposit amounts) and read them to check what the screens
 * sent. The server's store lives for the whole class, so the cases that add waybills still open
 * for application, or many batches, remove them in finally blocks. page, row and rowWithText lay
 * views out at 1080 by 2400 so RecyclerViews bind rows before they are searched.
 */
package com.weltedor.freight_owner_android.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.activity.BrokerAgreementManageActivity;
import com.weltedor.freight_owner_android.agreement.activity.ShowBrokerAgreementActivity;
import com.weltedor.freight_owner_android.agreement.fragment.BrokerAgreementManageFragment;
import com.weltedor.freight_owner_android.commission.activity.BatchCorrelationWaybillListActivity;
import com.weltedor.freight_owner_android.commission.activity.BatchDetailActivity;
import com.weltedor.freight_owner_android.commission.activity.RequestBatchUploadInfoActivity;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.activity.MoneyBagActivity;
import com.weltedor.freight_owner_android.purse.activity.TransactionDetailsListActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.Api;
import stubserver.CommissionApi;
import stubserver.GoodsApi;
import stubserver.Rec;
import stubserver.ReplacementServer;
import stubserver.Req;

/**
 * As the broker 13800000002: commission applications and batches, earnest (deposit) applications and
 * payment, the e-signature consent and the broker agreements.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {

    /**
     * One server for the class; its store keeps what each test adds unless the test removes it.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pickWaybillsApplyForCommissionAndSeeTheBatch() throws Exception {
        // three finished waybills the broker brought in, paid by the shipper: 50, 60 and 40 吨 at 100 元, so the
        // commission they carry (2% of the freight) is 100 + 120 + 80
        for (String load : new String[]{"50", "60", "40"}) {
            // orderState 8 is set on the store's own record, which brokerWaybill returns, so the
            // waybill counts as finished without any request.
            brokerWaybill(load).put("orderState", 8);
        }
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_1);
        // tabPage finds the tab's fragment by its tag, read after the click above has shown tab1.
        ViewPager pager = tabPage(main, "tab1").findViewById(R.id.vp_content_view);
        View waybillPage = page(pager, 0);
        // The three page titles must be tall enough for a line of text; see assertTabTitlesFit.
        assertTabTitlesFit(tabPage(main, "tab1"), "待申请", "申请中", "已完结");
        RecyclerView waybills = waybillPage.findViewById(R.id.rv_commission_waybill_list);
        // Exactly three rows are expected, so waybills left open by other cases would break this
        // count; the cases that add more remove them in finally.
        JobTestSupport.waitUntil("waybills to apply for", () -> waybills.getAdapter().getItemCount() == 3);
        // 60 吨 × 100 元 is 6000 元 of freight, whose 2% is the 120.00 shown.
        assertNotNull(rowWithText(waybills, "佣金120.00元"));

        JobTestSupport.tap(waybillPage.findViewById(R.id.btn_start_apply));
        // Applying with nothing picked is refused with a toast and opens nothing.
        assertEquals("请先选择运单", JobTestSupport.lastToast());
        JobTestSupport.tap(waybillPage.findViewById(R.id.cb_select_all));
        // Select-all picks the three: 100 + 120 + 80 = 300.00.
        assertEquals("共3单\n合计: ¥300.00", text(waybillPage, R.id.tv_total_amount));
        JobTestSupport.tap(waybillPage.findViewById(R.id.btn_start_apply));
        RequestBatchUploadInfoActivity apply = JobTestSupport.openStarted(main, RequestBatchUploadInfoActivity.class);
        assertEquals("您即将申请3笔运单，总计佣金金额为300.00元，对应支付渠道为: 平台通道，请确认信息无误后再提交",
                text(apply.getWindow().getDecorView(), R.id.tv_confirm_info));
        // The invoice picture is offered for commission; applyForEarnestRefund expects it GONE.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_invoice).getVisibility());

        // no invoice picture: the page does not refuse, it sends the application without the url
        JobTestSupport.tap(findText(apply.getWindow().getDecorView(), "提交"));
        // The page finishes once the application has been sent.
        JobTestSupport.waitUntil("application sent", apply::isFinishing);
        assertEquals("佣金申请已提交", JobTestSupport.lastToast());
        Rec batch = null;
        // The batch is found by its total; if several hold 300, the last one met wins.
        for (Rec c : server.store().commissions.values()) {
            if (c.d("totalAmount") == 300.0) {
                batch = c;
            }
        }
        assertNotNull(batch);
        // An application sent without a picture stores an empty url.
        assertEquals("", batch.s("url"));
        assertEquals(300.0, batch.d("totalAmount"), 0.001);

        // the 申请中 page holds the batch (after a pull); it opens with its three waybills, all of them on their own page
        assertEquals(1, pager.getCurrentItem());
        View batchPage = page(pager, 1);
        RecyclerView batches = batchPage.findViewById(R.id.rv_commission_batch_list);
        ((SmartRefreshLayout) batchPage.findViewById(R.id.srl_refresh_layout)).autoRefresh();
        // commissionNum is assigned by the server and shown as the batch number.
        String num = batch.s("commissionNum");
        JobTestSupport.waitUntil("batch listed", () -> rowWithText(batches, "批次号: " + num) != null);
        View row = rowWithText(batches, "批次号: " + num);
        assertEquals("批次号: " + num, text(row, R.id.tv_batch_num));
        assertEquals("申请金额: 300.00元", text(row, R.id.tv_total_amount));
        JobTestSupport.tap(row);
        BatchDetailActivity detail = JobTestSupport.openStarted(main, BatchDetailActivity.class);
        RecyclerView detailWaybills = detail.findViewById(R.id.rv_waybill_list);
        // The detail lists the three waybills of the batch.
        JobTestSupport.waitUntil("batch detail", () -> detailWaybills.getAdapter().getItemCount() == 3);
        View d = detail.getWindow().getDecorView();
        assertEquals("审核中", text(d, R.id.tv_batch_status));
        assertEquals(num, text(d, R.id.tv_batch_num));
        assertEquals("300.00元", text(d, R.id.tv_total_amount));
        assertEquals("示例网络货运平台", text(d, R.id.tv_platform_name));
        JobTestSupport.click(detail, R.id.tv_show_all_waybills);
        BatchCorrelationWaybillListActivity all = JobTestSupport.openStarted(detail, BatchCorrelationWaybillListActivity.class);
        // The RecyclerViews are collected in tree order and the first one is taken as the waybill
        // list.
        List<RecyclerView> lists = new ArrayList<>();
        for (View v : views(all.getWindow().getDecorView())) {
            if (v instanceof RecyclerView) {
                lists.add((RecyclerView) v);
            }
        }
        JobTestSupport.waitUntil("all waybills", () -> lists.get(0).getAdapter().getItemCount() == 3);
    }

    @Test
    public void selectAllRefusedOverTwoPlatformsLeavesTheRowsUnpicked() throws Exception {
        // two finished waybills (commission 50 and 70) above one of the other platform: the list shows the newest first
        Rec other = brokerWaybill("30");
        // Moved to platform 2; made first, it is the oldest and so the bottom row.
        other.put("platformId", "2");
        other.put("platformName", "北方物流网点");
        // 25 and 35 吨 give 2500 and 3500 元 freight and commissions of 50 and 70; the 35 one is
        // newest and shows first.
        List<Rec> made = new ArrayList<>(List.of(other, brokerWaybill("25"), brokerWaybill("35")));
        try {
            for (Rec o : made) {
                o.put("orderState", 8);
            }
            MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
            JobTestSupport.click(main, R.id.tv_main_tab_1);
            View waybillPage = page(tabPage(main, "tab1").findViewById(R.id.vp_content_view), 0);
            RecyclerView waybills = waybillPage.findViewById(R.id.rv_commission_waybill_list);
            JobTestSupport.waitUntil("waybills to apply for", () -> waybills.getAdapter().getItemCount() == 3);

            JobTestSupport.tap(waybillPage.findViewById(R.id.cb_select_all));
            // Select-all is refused when rows belong to more than one platform.
            assertEquals("列表内存在多个网点公司，无法执行多选操作", JobTestSupport.lastToast());
            // the refused select-all picked none: a tap on the top row picks that one alone
            JobTestSupport.tap(row(waybills, 0));
            // The one picked row is the 35 吨 waybill: one order, 70.00.
            assertEquals("共1单\n合计: ¥70.00", text(waybillPage, R.id.tv_total_amount));
            JobTestSupport.tap(waybillPage.findViewById(R.id.btn_start_apply));
            RequestBatchUploadInfoActivity apply = JobTestSupport.openStarted(main, RequestBatchUploadInfoActivity.class);
            assertEquals("您即将申请1笔运单，总计佣金金额为70.00元，对应支付渠道为: 平台通道，请确认信息无误后再提交",
                    text(apply.getWindow().getDecorView(), R.id.tv_confirm_info));
        } finally {
            // leave no waybill to apply for to the other cases' lists
            for (Rec o : made) {
                // Removing by orderId takes them off the application list for later cases; it runs
                // even when an assertion above failed.
                server.store().orders.remove(o.s("orderId"));
            }
        }
    }

    @Test
    public void applyForEarnestRefund() throws Exception {
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // 5 吨 at 100 元: 保证金 500 each
            Rec o = brokerWaybill("5");
            // Each waybill is signed by the admin before the earnest list loads; the rows picked
            // below are these.
            JobTestSupport.admin(server, "sign", "orderId", o.s("orderId"));
            // Order numbers identify the rows, as the list may also hold waybills of earlier
            // cases.
            picked.add(o.s("orderNum"));
        }
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        ViewPager pager = tabPage(main, "tab2").findViewById(R.id.vp_content_view);
        View waybillPage = page(pager, 0);
        RecyclerView waybills = waybillPage.findViewById(R.id.rv_commission_waybill_list);
        // At least two, as other cases' signed waybills may be listed too.
        JobTestSupport.waitUntil("waybills for earnest", () -> waybills.getAdapter().getItemCount() >= 2);
        for (int i = 0; i < waybills.getAdapter().getItemCount(); i++) {
            View row = row(waybills, i);
            // The row text carries the 订单号 prefix, stripped before comparing.
            if (picked.contains(text(row, R.id.tv_order_num).replace("订单号: ", ""))) {
                JobTestSupport.tap(row);
            }
        }
        JobTestSupport.tap(waybillPage.findViewById(R.id.btn_start_apply));
        RequestBatchUploadInfoActivity apply = JobTestSupport.openStarted(main, RequestBatchUploadInfoActivity.class);
        // 2 × 500 = 1000.00 of 保证金.
        assertEquals("您即将申请2笔运单，总计保证金金额为1000.00元，对应支付渠道为: 平台通道，请确认信息无误后再提交",
                text(apply.getWindow().getDecorView(), R.id.tv_confirm_info));
        // No invoice picture is offered for earnest.
        assertEquals(View.GONE, apply.findViewById(R.id.iv_invoice).getVisibility());
        JobTestSupport.tap(findText(apply.getWindow().getDecorView(), "提交"));
        JobTestSupport.waitUntil("earnest applied", apply::isFinishing);
        assertEquals("保证金申请已提交", JobTestSupport.lastToast());

        Rec earnest = null;
        for (Rec e : server.store().earnests.values()) {
            // The batch is matched by its two order ids and its 1000 total.
            if (e.s("orderIds").split(",").length == 2 && e.d("totalAmount") == 1000.0) {
                earnest = e;
            }
        }
        assertNotNull(earnest);
        // the 申请中 page shows it waiting for the platform's audit
        View batchPage = page(pager, 1);
        RecyclerView batches = batchPage.findViewById(R.id.rv_commission_batch_list);
        ((SmartRefreshLayout) batchPage.findViewById(R.id.srl_refresh_layout)).autoRefresh();
        String num = earnest.s("earnestNum");
        JobTestSupport.waitUntil("earnest listed", () -> rowWithText(batches, "批次号: " + num) != null);
        View row = rowWithText(batches, "批次号: " + num);
        assertEquals("申请金额: 1000.00元", text(row, R.id.tv_total_amount));
        assertEquals("货主公司: 示例物流有限公司", text(row, R.id.tv_company_name));
        // No pay button while the platform has not audited the batch.
        assertEquals(View.GONE, row.findViewById(R.id.btn_payment_of_freight).getVisibility());
    }

    @Test
    public void payPlatformDepositWithSmsCode() throws Exception {
        // an earnest batch of one waybill (保证金 600, of it 定金 150) that the platform passed; the broker's wallet
        // is open and holds 1000 元
        Rec o = brokerWaybill("30");
        JobTestSupport.admin(server, "sign", "orderId", o.s("orderId"));
        // brokerAmount is the 保证金 and platformDepositAmount the 定金 part of it.
        o.put("brokerAmount", 600.0);
        o.put("platformDepositAmount", 150.0);
        // The earnest is applied in-process and audited next, so the row offers payment.
        String earnestId = brokerCall(new CommissionApi(server.store()), "tCommissionApply/earnestMoneyApply",
                "orderIds", o.s("orderId")).s("earnestId");
        JobTestSupport.admin(server, "auditEarnest", "earnestId", earnestId);
        // accountProgress 3 marks the broker's wallet as open.
        server.store().userByPhone(JobTestSupport.BROKER_PHONE).put("accountProgress", 3);
        // Puts 1000 into owner 2's platform-1 account.
        JobTestSupport.admin(server, "recharge", "owner", "2", "platformId", "1", "accountType", "1", "amount", "1000");
        Rec earnest = server.store().earnests.get(earnestId);
        // The balance sums all owner-2 accounts, so money left by earlier cases is included and
        // the check below compares the difference.
        double before = brokerBalance();

        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        ViewPager pager = tabPage(main, "tab2").findViewById(R.id.vp_content_view);
        // Goes to 申请中, where the audited batch waits for payment.
        pager.setCurrentItem(1);
        View batchPage = page(pager, 1);
        RecyclerView batches = batchPage.findViewById(R.id.rv_commission_batch_list);
        JobTestSupport.waitUntil("earnest listed", () -> rowWithText(batches, "批次号: " + earnest.s("earnestNum")) != null);
        View row = rowWithText(batches, "批次号: " + earnest.s("earnestNum"));
        TextView pay = row.findViewById(R.id.btn_payment_of_freight);
        assertEquals("支付定金", pay.getText().toString());
        assertTrue(pay.isEnabled());
        // A batch with a deposit shows the 定金, 150.00, rather than the 600 保证金.
        assertEquals("申请金额: 150.00元(定金)", text(row, R.id.tv_total_amount));

        JobTestSupport.tap(pay);
        JobTestSupport.waitUntil("payment dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_pay) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the balance with two decimals, formatted here with String.format's
        // default locale.
        assertEquals(String.format("钱包余额: %.2f元", before), ((TextView) dialog.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("验证码收取手机号: 13800000002", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        JobTestSupport.tap(dialog.findViewById(R.id.btn_get_verification_code));
        // The code button is disabled once the SMS has been requested.
        JobTestSupport.waitUntil("sms sent", () -> !dialog.findViewById(R.id.btn_get_verification_code).isEnabled());
        ((TextView) dialog.findViewById(R.id.et_verification_code))
                .setText(JobTestSupport.smsCode(server, JobTestSupport.BROKER_PHONE));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        // depositPayState 2 is the paid state; the toast must also have arrived.
        JobTestSupport.waitUntil("paid", () -> earnest.i("depositPayState") == 2
                && "支付成功".equals(JobTestSupport.lastToast()));
        // Runs the looper so the list refresh that follows the payment is applied.
        shadowOf(Looper.getMainLooper()).idle();
        // the row now shows the deposit as being paid, without the button; the wallet was charged 150 元
        View paidRow = rowWithText(batches, "批次号: " + earnest.s("earnestNum"));
        assertEquals(View.GONE, paidRow.findViewById(R.id.btn_payment_of_freight).getVisibility());
        // The wallet total dropped by the 150 定金.
        assertEquals(before - 150, brokerBalance(), 0.001);
    }

    @Test
    public void payTheEarnestAndFindItAmongTheTransactions() throws Exception {
        // an earnest batch without deposit (定金) that the platform passed: its 保证金 is paid at once
        Rec o = brokerWaybill("3");
        JobTestSupport.admin(server, "sign", "orderId", o.s("orderId"));
        String earnestId = brokerCall(new CommissionApi(server.store()), "tCommissionApply/earnestMoneyApply",
                "orderIds", o.s("orderId")).s("earnestId");
        JobTestSupport.admin(server, "auditEarnest", "earnestId", earnestId);
        // his wallet is open and he has signed the e-signature consent, which the wallet asks for
        server.store().userByPhone(JobTestSupport.BROKER_PHONE).put("accountProgress", 3);
        // agreeSign 1 spares this case the consent dialog.
        server.store().userByPhone(JobTestSupport.BROKER_PHONE).put("agreeSign", "1");
        // Puts 300 into the broker's platform-1 account.
        JobTestSupport.admin(server, "recharge", "owner", "2", "platformId", "1", "accountType", "1", "amount", "300");
        Rec earnest = server.store().earnests.get(earnestId);
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        ViewPager pager = tabPage(main, "tab2").findViewById(R.id.vp_content_view);
        pager.setCurrentItem(1);

        Dialog dialog = openPayment(page(pager, 1).findViewById(R.id.rv_commission_batch_list), earnest);
        // Without a deposit the dialog asks to pay the 保证金 itself.
        assertEquals("确认支付保证金", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        JobTestSupport.tap(dialog.findViewById(R.id.btn_get_verification_code));
        JobTestSupport.waitUntil("sms sent", () -> !dialog.findViewById(R.id.btn_get_verification_code).isEnabled());
        ((TextView) dialog.findViewById(R.id.et_verification_code))
                .setText(JobTestSupport.smsCode(server, JobTestSupport.BROKER_PHONE));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        // Here amountPayState reaches 2, not depositPayState, since no deposit was set.
        JobTestSupport.waitUntil("paid", () -> earnest.i("amountPayState") == 2);

        // the wallet's transaction records book it as 保证金, not as freight
        JobTestSupport.click(main, R.id.tv_main_tab_4);
        JobTestSupport.click(main, R.id.line_wallet);
        // waitForStarted waits until MainActivity has started MoneyBagActivity from the wallet
        // entry.
        MoneyBagActivity bag = JobTestSupport.waitForStarted(main, MoneyBagActivity.class);
        JobTestSupport.click(bag, R.id.tv_transaction_detail);
        RecyclerView records = JobTestSupport.openStarted(bag, TransactionDetailsListActivity.class)
                .findViewById(R.id.rv_transaction_detail_list);
        JobTestSupport.waitUntil("records", () -> records.getChildCount() > 0);
        // The record reads 支付保证金 followed by the earnest number.
        assertNotNull(rowWithText(records, "支付保证金 " + earnest.s("earnestNum")));
    }

    @Test
    public void signConsentThenAgreeOneAgreementAndRefuseAnother() {
        // agreeSign 0 makes 我的协议 ask for the e-signature consent first.
        server.store().userByPhone(JobTestSupport.BROKER_PHONE).put("agreeSign", "0");
        // Two agreements for the broker, from platforms 1 and 2.
        JobTestSupport.admin(server, "agreement", "phone", JobTestSupport.BROKER_PHONE, "platformId", "1",
                "agreeStart", "2026-01-01", "agreeEnd", "2027-01-01");
        JobTestSupport.admin(server, "agreement", "phone", JobTestSupport.BROKER_PHONE, "platformId", "2",
                "agreeStart", "2026-02-01", "agreeEnd", "2027-02-01");
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_4);
        RecyclerView tools = tabPage(main, "tab4").findViewById(R.id.rv_service_tools_list);

        // 我的协议 asks for the e-signature consent first
        JobTestSupport.tap(rowWithText(tools, "我的协议"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("电子签名申请授权", ((TextView) consent.findViewById(R.id.tv_common_dialog_title)).getText().toString());
        JobTestSupport.tap(consent.findViewById(R.id.tv_common_dialog_confirm));
        // The local UserInfoData flag changes once the server has accepted the signature.
        JobTestSupport.waitUntil("consent signed", () -> UserInfoData.getAgreeSign() == 1);
        assertEquals("签名成功", JobTestSupport.lastToast());
        assertEquals("1", server.store().userByPhone(JobTestSupport.BROKER_PHONE).s("agreeSign"));

        // A second tap, now with consent, opens the agreement screen.
        JobTestSupport.tap(rowWithText(tools, "我的协议"));
        BrokerAgreementManageActivity manage = JobTestSupport.openStarted(main, BrokerAgreementManageActivity.class);
        assertTabTitlesFit(manage.getWindow().getDecorView(), "待签署", "已签署");
        // agreeState 1 selects the 待签署 list and 2 the 已签署 list, by fragment argument.
        RecyclerView waiting = agreementList(manage, 1);
        JobTestSupport.waitUntil("agreements to sign", () -> waiting.getAdapter().getItemCount() == 2);
        answer(manage, waiting, "北方物流网点", R.id.btn_agree, "已同意协议");
        // The agreed one leaves the waiting list.
        JobTestSupport.waitUntil("one left to sign", () -> waiting.getAdapter().getItemCount() == 1);
        answer(manage, waiting, "示例网络货运平台", R.id.btn_refuse, "已拒绝协议");

        RecyclerView signed = agreementList(manage, 2);
        JobTestSupport.waitUntil("signed list", () -> signed.getAdapter().getItemCount() == 2);
        assertNotNull(rowWithText(signed, "您已同意签署北方物流网点发起的协议"));
        assertNotNull(rowWithText(signed, "您已拒绝签署示例网络货运平台发起的协议"));
        for (Rec a : server.store().agreements) {
            // Agreed stores agreeState 2 and refused 3: platform 2 was agreed, platform 1 refused.
            assertEquals("2".equals(a.s("platformId")) ? 2 : 3, a.i("agreeState"));
        }
    }

    @Test
    public void depositPaymentIsRefusedWithoutCodeWithShortBalanceOrWrongCode() throws Exception {
        server.store().userByPhone(JobTestSupport.BROKER_PHONE).put("accountProgress", 3);
        // The wallet holds 10 元.
        JobTestSupport.admin(server, "recharge", "owner", "2", "platformId", "1", "accountType", "1", "amount", "10");
        // A 定金 of 100000 is far above the 10 元 balance; the 5 one is within it.
        Rec big = passedEarnest(100000);
        Rec small = passedEarnest(5);
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        ViewPager pager = tabPage(main, "tab2").findViewById(R.id.vp_content_view);
        pager.setCurrentItem(1);
        RecyclerView batches = page(pager, 1).findViewById(R.id.rv_commission_batch_list);

        Dialog dialog = openPayment(batches, big);
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        // Without a code the tap is refused at once, with no wait.
        assertEquals("请输入6位交易验证码", JobTestSupport.lastToast());
        ((TextView) dialog.findViewById(R.id.et_verification_code)).setText("123456");
        Thread.sleep(1100); // the pay button takes one tap a second (@SingleClick)
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        // A six-digit code passes the first check, then 10 元 against 100000 is refused as short
        // balance.
        assertEquals("您余额不足，请及时充值", JobTestSupport.lastToast());
        // Cancel closes the dialog so the next batch opens a new one.
        JobTestSupport.tap(dialog.findViewById(R.id.tv_cancel));

        Dialog second = openPayment(batches, small);
        ((TextView) second.findViewById(R.id.et_verification_code)).setText("000000");
        JobTestSupport.tap(second.findViewById(R.id.tv_confirm_pay));
        JobTestSupport.waitUntil("refused", () -> "验证码错误".equals(JobTestSupport.lastToast()));
        // depositPayState stays 0 and the row keeps its pay button.
        assertEquals(0, small.i("depositPayState"));
        assertEquals(View.VISIBLE, rowWithText(batches, "批次号: " + small.s("earnestNum"))
                .findViewById(R.id.btn_payment_of_freight).getVisibility());
    }

    @Test
    public void auditedBatchesMoveToFinished() throws Exception {
        Rec o = brokerWaybill("30");
        o.put("orderState", 8);
        o.put("captainCommission", 66.0);
        String commissionId = brokerCall(new CommissionApi(server.store()), "tCommissionApply/brokerCommission",
                "orderIds", o.s("orderId")).s("commissionId");
        // Applied and audited before login, so the batch is already past 申请中.
        JobTestSupport.admin(server, "auditCommission", "commissionId", commissionId);
        String num = server.store().commissions.get(commissionId).s("commissionNum");
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_1);
        ViewPager pager = tabPage(main, "tab1").findViewById(R.id.vp_content_view);
        // Page 2 is 已完结.
        pager.setCurrentItem(2);
        RecyclerView finished = page(pager, 2).findViewById(R.id.rv_commission_batch_list);
        JobTestSupport.waitUntil("approved batch under 已完结", () -> rowWithText(finished, "批次号: " + num) != null);
        RecyclerView applying = page(pager, 1).findViewById(R.id.rv_commission_batch_list);
        // The audited batch is absent from 申请中.
        assertEquals(null, rowWithText(applying, "批次号: " + num));
        JobTestSupport.tap(rowWithText(finished, "批次号: " + num));
        BatchDetailActivity detail = JobTestSupport.openStarted(main, BatchDetailActivity.class);
        JobTestSupport.waitUntil("detail", () -> "审核通过".equals(text(detail.getWindow().getDecorView(), R.id.tv_batch_status)));
    }

    @Test
    public void theBatchListsLoadAgainWhenTheMainScreenIsRecreated() throws Exception {
        Rec o = brokerWaybill("30");
        o.put("orderState", 8);
        String commissionId = brokerCall(new CommissionApi(server.store()), "tCommissionApply/brokerCommission",
                "orderIds", o.s("orderId")).s("commissionId");
        String num = server.store().commissions.get(commissionId).s("commissionNum");
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        // 佣金 and 保证金 seen, then turned as a phone is: their pages come back, and 申请中 lists the batch again
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // Both tabs are shown, laid out and their requests finished before recreating, so their
        // pages exist when the activity is rebuilt.
        for (int tab : new int[]{R.id.tv_main_tab_1, R.id.tv_main_tab_2}) {
            JobTestSupport.click(shown.get(), tab);
            layout(shown.get().getWindow().getDecorView());
            JobTestSupport.waitForRequests();
        }
        // recreate rebuilds the activity as a rotation does, restoring its fragments.
        MainActivity again = shown.recreate().get();
        JobTestSupport.click(again, R.id.tv_main_tab_1);
        ViewPager pager = tabPage(again, "tab1").findViewById(R.id.vp_content_view);
        pager.setCurrentItem(1);
        // Each check lays the pager out again, as lists bind rows only when laid out.
        JobTestSupport.waitUntil("batch listed", () -> {
            layout(pager.getRootView());
            // Every view with the batch list id under the pager is checked, as more than one page
            // may carry it.
            for (View v : views(pager)) {
                if (v.getId() == R.id.rv_commission_batch_list && rowWithText((RecyclerView) v, "批次号: " + num) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aShortLastPageEndsTheLoadMoreOfBothBatchLists() throws Exception {
        // 21 commission and 21 earnest batches waiting for the platform: each 申请中 page shows 20, a pull-up
        // brings the rest, and after it the list can be pulled down again
        List<Rec> made = new ArrayList<>();
        List<String> commissionIds = new ArrayList<>();
        List<String> earnestIds = new ArrayList<>();
        // Each round adds a finished waybill with a commission batch and a signed waybill with an
        // earnest batch, 21 of each.
        for (int i = 0; i < 21; i++) {
            Rec finished = brokerWaybill("10");
            finished.put("orderState", 8);
            commissionIds.add(brokerCall(new CommissionApi(server.store()), "tCommissionApply/brokerCommission",
                    "orderIds", finished.s("orderId")).s("commissionId"));
            Rec signed = brokerWaybill("10");
            JobTestSupport.admin(server, "sign", "orderId", signed.s("orderId"));
            earnestIds.add(brokerCall(new CommissionApi(server.store()), "tCommissionApply/earnestMoneyApply",
                    "orderIds", signed.s("orderId")).s("earnestId"));
            made.add(finished);
            made.add(signed);
        }
        try {
            MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
            JobTestSupport.click(main, R.id.tv_main_tab_1);
            // tab1's 申请中 lists the commission batches, tab2's below the earnest ones.
            pullUpToTheLastPage(tabPage(main, "tab1").findViewById(R.id.vp_content_view));
            JobTestSupport.click(main, R.id.tv_main_tab_2);
            pullUpToTheLastPage(tabPage(main, "tab2").findViewById(R.id.vp_content_view));
        } finally {
            // leave the other cases' lists as they were
            for (int i = 0; i < 21; i++) {
                // Removes the batches and their waybills so later counts are not changed.
                server.store().commissions.remove(commissionIds.get(i));
                server.store().earnests.remove(earnestIds.get(i));
            }
            for (Rec o : made) {
                server.store().orders.remove(o.s("orderId"));
            }
        }
    }

    /** On the 申请中 page: the first page of 20, a pull-up for the short last page, then a pull-down reloads. */
    private static void pullUpToTheLastPage(ViewPager pager) {
        pager.setCurrentItem(1);
        View batchPage = page(pager, 1);
        RecyclerView batches = batchPage.findViewById(R.id.rv_commission_batch_list);
        SmartRefreshLayout refresh = batchPage.findViewById(R.id.srl_refresh_layout);
        // The first page holds 20 of the 21 batches.
        JobTestSupport.waitUntil("first page", () -> batches.getAdapter().getItemCount() == 20);
        // autoLoadMore returns true only when it starts a load.
        assertTrue(refresh.autoLoadMore());
        // More than 20 means the short last page, one batch, was appended.
        JobTestSupport.waitUntil("last page", () -> batches.getAdapter().getItemCount() > 20);
        // Waits for outstanding requests so the load-more has ended.
        JobTestSupport.waitForRequests();
        // the pull-up has ended with no more data: a pull-down is taken and shows the first page again
        assertTrue("the pull-up is still running", refresh.autoRefresh());
        // The reload replaces the 21 rows with the first 20.
        JobTestSupport.waitUntil("first page again", () -> batches.getAdapter().getItemCount() == 20);
    }

    private static double brokerBalance() {
        // Sums accAmount over owner 2's accounts, owner 2 being the broker as used in recharge and
        // takeGoods.
        double balance = 0;
        for (Rec a : server.store().accountsOf("2")) {
            balance += a.d("accAmount");
        }
        return balance;
    }

    /** An earnest batch of one signed waybill with the given deposit (定金), passed by the platform. */
    private static Rec passedEarnest(double deposit) throws Exception {
        Rec o = brokerWaybill("30");
        JobTestSupport.admin(server, "sign", "orderId", o.s("orderId"));
        // brokerAmount is four times the deposit, e.g. 5 gives a 保证金 of 20 with a 定金 of 5; the
        // 600/150 case keeps the same ratio.
        o.put("brokerAmount", deposit * 4);
        o.put("platformDepositAmount", deposit);
        String earnestId = brokerCall(new CommissionApi(server.store()), "tCommissionApply/earnestMoneyApply",
                "orderIds", o.s("orderId")).s("earnestId");
        // Audited so the batch's row offers payment.
        JobTestSupport.admin(server, "auditEarnest", "earnestId", earnestId);
        return server.store().earnests.get(earnestId);
    }

    /** Taps the pay button of an earnest batch's row and waits for the payment dialog. */
    private static Dialog openPayment(RecyclerView batches, Rec earnest) {
        JobTestSupport.waitUntil("earnest listed", () -> rowWithText(batches, "批次号: " + earnest.s("earnestNum")) != null);
        JobTestSupport.tap(rowWithText(batches, "批次号: " + earnest.s("earnestNum")).findViewById(R.id.btn_payment_of_freight));
        // A dialog counts only when showing and holding the pay button, so an older dialog is not
        // taken.
        JobTestSupport.waitUntil("payment dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the pending agreement of a platform and agrees or refuses it. */
    private static void answer(Activity manage, RecyclerView waiting, String platform, int button, String toast) {
        // The waiting row is found by the sentence naming the platform; its sign button opens the
        // agreement.
        JobTestSupport.tap(rowWithText(waiting, platform + "向您发起了协议，待您签署").findViewById(R.id.btn_jump_sign));
        ShowBrokerAgreementActivity show = JobTestSupport.openStarted(manage, ShowBrokerAgreementActivity.class);
        // The bottom area holding the buttons must be visible before one is tapped.
        assertEquals(View.VISIBLE, show.findViewById(R.id.cl_bottom_area).getVisibility());
        JobTestSupport.tap(show.findViewById(button));
        // The agreement screen finishes after the answer; the toast is checked after that.
        JobTestSupport.waitUntil(toast, show::isFinishing);
        assertEquals(toast, JobTestSupport.lastToast());
    }

    private static RecyclerView agreementList(BrokerAgreementManageActivity manage, int agreeState) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // Picks the list fragment by its agreeState argument; getArguments is read without a
            // null check.
            if (f instanceof BrokerAgreementManageFragment && f.getArguments().getInt("agreeState") == agreeState) {
                return f.getView().findViewById(R.id.rv_broker_agreement_list);
            }
        }
        throw new AssertionError("no agreement list " + agreeState);
    }

    /** A waybill of the shipper's goods taken by a driver the broker brought in. */
    private static Rec brokerWaybill(String loadAmount) throws Exception {
        // A fresh route map for this one call; GoodsApi registers its handlers into it.
        Map<String, Api.Handler> routes = new HashMap<>();
        new GoodsApi(server.store()).register(routes, new HashSet<>());
        Req r = new Req("tShipperGoods/addGoods");
        // Runs as the shipper, whose goods the broker's driver then takes.
        r.user = server.store().userByPhone(JobTestSupport.SHIPPER_PHONE);
        // A price of 100 per 吨 is what the tests' commission and earnest amounts are worked from.
        String[] kv = {"shipperGoodsDetailTypeName", "煤炭", "shipperCompanyId", "c1", "platformId", "1",
                "shipperGoodsPrice", "100", "shipperGoodsExesUnit", "吨", "shipperGoodsFormProvince", "内蒙古自治区",
                "shipperGoodsFormCity", "呼和浩特市", "shipperGoodsFormArea", "新城区", "shipperGoodsFormAddress", "一号煤场"};
        for (int i = 0; i < kv.length; i += 2) {
            r.params.put(kv[i], kv[i + 1]);
        }
        String goodsId = routes.get("tShipperGoods/addGoods").handle(r).s("shipperGoodsId");
        // takeGoods makes a waybill with driver d1 and broker 2 for the given load; its answer's
        // data field is the order id.
        String orderId = JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", goodsId, "driver", "d1",
                "loadAmount", loadAmount, "brokerId", "2").get("data").getAsString();
        // Returns the stored record itself, so callers' put calls change the store directly.
        return server.store().orders.get(orderId);
    }

    /** Calls one of the server's handlers in-process as the broker. */
    private static Rec brokerCall(Api api, String path, String... keyValues) throws Exception {
        Map<String, Api.Handler> routes = new HashMap<>();
        api.register(routes, new HashSet<>());
        Req r = new Req(path);
        r.user = server.store().userByPhone(JobTestSupport.BROKER_PHONE);
        // i + 1 < length drops a trailing key that has no value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.params.put(keyValues[i], keyValues[i + 1]);
        }
        // A path no handler registered gives null here and a NullPointerException.
        return routes.get(path).handle(r);
    }

    private static View tabPage(MainActivity main, String tag) {
        // The tab fragment's view; it is null until that tab has been shown.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The view of a pager page, laid out as the screen shows it. */
    private static View page(ViewPager pager, int index) {
        // Lays out the whole window first so the page's views have sizes when returned.
        layout(pager.getRootView());
        // getItem of this adapter returns the fragment for the index, read for its view.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    private static void layout(View v) {
        // An exact 1080 by 2400 measure gives views real sizes, so lists bind rows and heights can
        // be compared.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2400);
    }

    /** Row {@code index}, scrolled into view as a user would before tapping it. */
    private static View row(RecyclerView list, int index) {
        list.scrollToPosition(index);
        // Running the looper after the scroll lets the layout manager bind the row before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getLayoutManager().findViewByPosition(index);
        assertNotNull("no row " + index, child);
        return child;
    }

    /** The row of a list holding the text, or null. */
    private static View rowWithText(RecyclerView list, String text) {
        // Lays the list out first; only rows attached as children are searched, so rows beyond the
        // laid-out area are not found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View v : views(list.getChildAt(i))) {
                // contentEquals compares the whole text, so a partial match does not count.
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page tabs' titles are not cut: each is as tall as its padding and a line of its text. */
    private static void assertTabTitlesFit(View root, String... titles) {
        for (String title : titles) {
            TextView tab = findText(root, title);
            // e.g. 10 padding above and 10 below with a line height of 40 needs a height of at
            // least 60.
            assertTrue(title, tab.getHeight() >= tab.getTotalPaddingTop() + tab.getTotalPaddingBottom() + tab.getLineHeight());
        }
    }

    /**
     * Returns the first TextView in tree order whose text is exactly the given one, or throws.
     */
    private static TextView findText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /**
     * Collects the tree in pre-order, root first.
     */
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // The instanceof check sits in the loop condition, so a plain View adds only itself.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
