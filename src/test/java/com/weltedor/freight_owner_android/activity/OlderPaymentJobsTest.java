/*
 * Drives the older shipper screens under Robolectric against a replacement server that is started
 * once for the class, and checks each result both on screen and in the server's recorded state,
 * read through state(server, ...). Each test builds its waybill by mixing server-side admin steps
 * (audit, sign, load, unload, recon) with older client requests such as order/confirmationOrder.
 * It then works the UI through the list that waybillTab returns and the row that rowWithText
 * finds. The helpers chain into flows: auditedWaybill leads to startBalancePay, which opens
 * payDialog, and receivedFleetWaybill feeds auditDialog. All tests share one server, so each test
 * logs in, publishes its own goods and finds its rows by order number, never by position.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.activity.OlderJobSupport.app;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.find;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.hasText;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.layOut;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginShipper;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.oldRequest;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.orderNum;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.publishEarlierGoods;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.shownRow;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.state;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.unloadedWaybill;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.waybillTab;
import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.smsCode;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.activity.home.DesignatedCarrierActivity;
import com.weltedor.freight_owner_android.activity.home.ModifyLoadingActivity;
import com.weltedor.freight_owner_android.activity.waybill.OrderDetailsActivity;
import com.weltedor.freight_owner_android.activity.waybill.ShouHuoListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/**
 * Generation A's freight payment: a received waybill audited on the older waybill screen's 待审核 tab, then
 * paid on its 待支付 tab (fragment/waybill/ShenheFragment) from the company balance with the SMS code. Around it: a
 * waybill the platform refused, re-submitted or cancelled from its detail (OrderDetailsActivity, CancelOrderActivity);
 * a fleet waybill's amounts edited in the audit dialog; the oil-rate bands of a 现金+油 receipt (ShouHuoListActivity);
 * the loading of a goods changed before its driver is assigned (DesignatedCarrierActivity → ModifyLoadingActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPaymentJobsTest {

    /**
     * Set in startServer before any test and stopped after the last one, so records left by
     * earlier tests stay in the state that later tests read.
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
    public void payAnAuditedWaybillFromTheBalanceWithTheSmsCode() {
        String order = auditedWaybill();
        // Read before paying so that the drop can be compared with the waybill's driverMoney. For
        // example, a balance of 10000 and a driverMoney of 1475 must end at 8525, within 0.001.
        double before = balance();
        Dialog code = startBalancePay(order);
        ((EditText) code.findViewById(R.id.edt_code_dialog)).setText(smsCode(server, JobTestSupport.SHIPPER_PHONE));
        // No confirm tap follows the code entry, so the payment has to start from the typed code
        // alone; success is detected only by the 支付成功 toast.
        waitUntil("paid (last toast: " + lastToast() + ")", () -> "支付成功".equals(lastToast()));

        // The server record proves the payment: orderState must read 8 and companyPayPlatformState
        // 2.
        JsonObject paid = find(state(server, "orders"), "orderId", order);
        assertEquals(8, paid.get("orderState").getAsInt());
        assertEquals(2, paid.get("companyPayPlatformState").getAsInt());
        assertEquals(before - paid.get("driverMoney").getAsDouble(), balance(), 0.001);
        // the row has moved on to the 已完成 tab, where it can be rated
        Button rate = rowWithText(waybillTab(6), orderNum(server, order)).findViewById(R.id.btn_confirm);
        assertEquals("评价", rate.getText().toString());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheWaybillStaysUnpaid() {
        String order = auditedWaybill();
        double before = balance();
        Dialog code = startBalancePay(order);
        String right = smsCode(server, JobTestSupport.SHIPPER_PHONE);
        ((EditText) code.findViewById(R.id.edt_code_dialog)).setText("000000".equals(right) ? "111111" : "000000");
        // The typed code always differs from the one the server sent: 000000 unless that was the
        // real code, otherwise 111111. After the refusal the record keeps orderState 7 and
        // companyPayPlatformState 0, the balance is unchanged, and the row still offers 支付运费 on
        // waybillTab(3).
        waitUntil("refused (last toast: " + lastToast() + ")", () -> "验证码错误".equals(lastToast()));

        JsonObject unpaid = find(state(server, "orders"), "orderId", order);
        assertEquals(7, unpaid.get("orderState").getAsInt());
        assertEquals(0, unpaid.get("companyPayPlatformState").getAsInt());
        assertEquals(before, balance(), 0.001);
        Button pay = rowWithText(waybillTab(3), orderNum(server, order)).findViewById(R.id.btn_confirm);
        assertEquals("支付运费", pay.getText().toString());
    }

    @Test
    public void reAuditAWaybillThePlatformRefusedFromItsDetail() {
        // refusedWaybillDetail returns only once the refusal panel is visible, so the reason can
        // be read at once. It is a fixed prefix followed by the message 回单不清晰 that was passed to
        // the admin audit.
        OrderDetailsActivity detail = refusedWaybillDetail();
        String order = detail.getIntent().getStringExtra("orderId");
        TextView reason = detail.findViewById(R.id.tv_reason_shenhe);
        assertEquals("运单因回单不清晰,审核不通过", reason.getText().toString());
        click(detail, R.id.bt_again_shenhe);
        waitUntil("resubmitted (last toast: " + lastToast() + ")", () -> "已重新提交审核".equals(lastToast()));
        View refusal = detail.findViewById(R.id.rl_pingtai_shenhe);
        // Resubmitting must both hide the refusal panel and reset the record: agentAuditState
        // becomes "0" and orderState 4.
        waitUntil("refusal hidden", () -> refusal.getVisibility() == View.GONE);
        JsonObject waybill = find(state(server, "orders"), "orderId", order);
        assertEquals("0", waybill.get("agentAuditState").getAsString());
        assertEquals(4, waybill.get("orderState").getAsInt());
    }

    @Test
    public void aWaybillsDetailShowsItsLoadingAddressAndUnitPrice() {
        // Reuses the refused-waybill setup only to reach a filled detail screen; the refusal plays
        // no part in the two fields checked here.
        View detail = refusedWaybillDetail().getWindow().getDecorView();
        // the goods' loading address and the driver's unit price (司机单价 50, the contract price is 55)
        waitUntil("unit price", () -> "50元/吨".equals(OlderJobSupport.text(detail, R.id.tv_danjia_detail)));
        // Only the prefix is compared: province, city, area and place, joined by two spaces. Text
        // after the place name does not affect the check.
        String loading = OlderJobSupport.text(detail, R.id.tv_zhuang_adress_detail);
        assertTrue(loading, loading.startsWith("内蒙古自治区  呼和浩特市  新城区  一号煤场"));
    }

    @Test
    public void aWaybillsDetailNamesItsStateAndItsTotal() {
        loginShipper(server);
        String order = unloadedWaybill(server, publishEarlierGoods());
        // Before the admin audit and the receipt, the waybill sits on waybillTab(1) and its detail
        // is titled 待收货. Each detailTitle call opens a fresh detail screen from the tab it is
        // given.
        assertEquals("待收货", detailTitle(waybillTab(1), order).getText().toString());
        admin(server, "audit", "orderId", order);
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        // received, on the 待审核 tab: it awaits payment of 55 × 29.5; the rows below the screen scroll into view
        TextView title = detailTitle(waybillTab(2), order);
        assertEquals("待支付", title.getText().toString());
        // The total is looked up inside the title's parent, so both views must share one
        // container. The height check proves they were laid out, not only filled.
        TextView total = ((View) title.getParent()).findViewById(R.id.tv_price_detail);
        // Two decimals are shown even though 55 × 29.5 has only one.
        assertEquals("1622.50元", total.getText().toString());
        assertTrue(title.getHeight() > 0 && total.getHeight() > 0);
        // not refused by the platform: no 重新审核 / 取消运单 of a refusal
        assertFalse(title.getRootView().findViewById(R.id.bt_cancle_shenhe).isShown());
    }

    /** The title of the detail that a waybill's row opens, once answered. */
    private static TextView detailTitle(RecyclerView tab, String order) {
        tap(rowWithText(tab, orderNum(server, order)));
        // The detail is looked up from the tab's context, which is the activity hosting that list.
        OrderDetailsActivity detail = waitForStarted((android.app.Activity) tab.getContext(), OrderDetailsActivity.class);
        TextView title = detail.findViewById(R.id.tv_title_detail);
        // The title is filled only after the detail's own request answers; without this wait the
        // caller would compare against an empty text.
        waitUntil("title", () -> title.getText().length() > 0);
        return title;
    }

    @Test
    public void cancelAWaybillThePlatformRefusedFromItsDetail() {
        OrderDetailsActivity detail = refusedWaybillDetail();
        String order = detail.getIntent().getStringExtra("orderId");
        click(detail, R.id.bt_cancle_shenhe);
        com.weltedor.freight_owner_android.activity.waybill.CancelOrderActivity cancel =
                waitForStarted(detail, com.weltedor.freight_owner_android.activity.waybill.CancelOrderActivity.class);
        // The second reason option is chosen. The record must then hold 货物原因 as handleCause and
        // orderState 11.
        click(cancel, R.id.rg_button2);
        click(cancel, R.id.bt_button);
        // The end is detected by the cancel screen finishing itself; the toast appears only in the
        // failure message.
        waitUntil("cancelled (last toast: " + lastToast() + ")", cancel::isFinishing);
        JsonObject waybill = find(state(server, "orders"), "orderId", order);
        assertEquals(11, waybill.get("orderState").getAsInt());
        assertEquals("货物原因", waybill.get("handleCause").getAsString());
    }

    @Test
    public void editAFleetWaybillAfterReceiptThenAuditIt() {
        String order = receivedFleetWaybill();
        Dialog dialog = auditDialog(order);
        ((EditText) dialog.findViewById(R.id.edt_jiesuan_dialog)).setText("29");
        ((EditText) dialog.findViewById(R.id.edt_yunone_dialog)).setText("1450");
        // The typed values, settled amount 29 and 运费一 1450, must reach the record as
        // shipperGoodsActualNum and totalAmount. Passing needs a second confirmation in an
        // AlertDialog, which is awaited before its positive button is tapped.
        tap(dialog.findViewById(R.id.bt_sh_dialog));
        waitUntil("asked to pass", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("audited (last toast: " + lastToast() + ")", () -> "审核成功".equals(lastToast()));

        JsonObject waybill = find(state(server, "orders"), "orderId", order);
        assertEquals("29", waybill.get("shipperGoodsActualNum").getAsString());
        assertEquals(1450, waybill.get("totalAmount").getAsDouble(), 0.001);
        assertEquals(7, waybill.get("orderState").getAsInt());
    }

    @Test
    public void aFleetWaybillThePlatformReconciledMeanwhileIsNotEdited() {
        String order = receivedFleetWaybill();
        Dialog dialog = auditDialog(order);
        // The reconciliation happens after the audit dialog is open but before it is submitted, so
        // the dialog holds values from before the state change.
        admin(server, "recon", "companyId", "c1", "orderIds", order);
        ((EditText) dialog.findViewById(R.id.edt_jiesuan_dialog)).setText("29");
        ((EditText) dialog.findViewById(R.id.edt_yunone_dialog)).setText("1450");
        tap(dialog.findViewById(R.id.bt_sh_dialog));
        // The server refuses the stale edit. The record keeps its earlier "30" and orderState 6,
        // where the accepted edit ends at 29 and 7.
        waitUntil("refused (last toast: " + lastToast() + ")", () -> "该运单已审核或状态已变更".equals(lastToast()));

        JsonObject waybill = find(state(server, "orders"), "orderId", order);
        assertEquals("30", waybill.get("shipperGoodsActualNum").getAsString());
        assertEquals(6, waybill.get("orderState").getAsInt());
    }

    @Test
    public void changeTheLoadingOfAGoodsBeforeAssigningItsDriver() {
        loginShipper(server);
        // orderIsAssign 1 and a fixed load date and slot are added to the published goods; the
        // date must come through the loading change unchanged.
        String goods = publishEarlierGoods("orderIsAssign", "1", "orderLoadDate", "2026-12-16", "orderLoadTime", "08:00-10:00");
        Intent intent = new Intent(app(), AssighDriverActivity.class).putExtra("orderId", goods).putExtra("type", "2");
        // type "2" opens the driver search, which shows the found driver's name in tv_car_number.
        // The publishing tests use "1" for a fleet captain.
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, intent).setup().get();
        ((EditText) assign.findViewById(R.id.et_telphone)).setText("13900000001");
        click(assign, R.id.btn_search);
        TextView driver = assign.findViewById(R.id.tv_car_number);
        waitUntil("driver found", () -> "赵司机".equals(driver.getText().toString()));
        click(assign, R.id.btn_assign_driver);
        DesignatedCarrierActivity carrier = JobTestSupport.openStarted(assign, DesignatedCarrierActivity.class);
        TextView from = carrier.findViewById(R.id.tv_order_start_address);
        waitUntil("order shown", () -> from.getText().toString().endsWith("一号煤场"));
        click(carrier, R.id.btn_modify);
        ModifyLoadingActivity modify = waitForStarted(carrier, ModifyLoadingActivity.class);
        EditText amount = modify.findViewById(R.id.et_danwei);
        // The change screen is prefilled with the goods' weight of 30. The new weight 32 and the
        // address 三号煤场 must reach the goods record.
        assertEquals("30", amount.getText().toString());
        amount.setText("32");
        ((EditText) modify.findViewById(R.id.et_zhuang_Address)).setText("三号煤场");
        click(modify, R.id.textview_queren);
        waitUntil("changed (last toast: " + lastToast() + ")", () -> "修改成功".equals(lastToast()));

        JsonObject changed = find(state(server, "goods"), "shipperGoodsId", goods);
        assertEquals("三号煤场", changed.get("shipperGoodsFormAddress").getAsString());
        assertEquals("32", changed.get("shipperGoodsWeight").getAsString());
        assertEquals("2026-12-16", changed.get("orderLoadDate").getAsString());
        // the driver's price stays, not the contract price (55)
        assertEquals("50", changed.get("shipperGoodsUnitPrice").getAsString());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void receivingAWaybillPaidInCashAndOilTakesTheServiceRateOfItsOilRate() {
        loginShipper(server);
        // the seed platform 1 pays 现金+油: its rates are (0, 10] 3%, (10, 30] 5%, (30, 45] 6%
        String order = unloadedWaybill(server, publishEarlierGoods("payType", "2", "oilRate", "20"));
        admin(server, "audit", "orderId", order);
        RecyclerView tab = waybillTab(1);
        Button confirm = rowWithText(tab, orderNum(server, order)).findViewById(R.id.btn_confirm);
        assertEquals("确认收货", confirm.getText().toString());
        tap(confirm);
        ShouHuoListActivity receive = waitForStarted((android.app.Activity) tab.getContext(), ShouHuoListActivity.class);
        RecyclerView list = receive.findViewById(R.id.rv_shouhuo);
        View item = rowWithText(list, "蒙A12345");
        assertEquals("20.0", ((TextView) item.findViewById(R.id.tv_rate_qi)).getText().toString());
        // This reads the first data item of the receipt adapter, the same waybill whose row was
        // found by its plate.
        waitUntil("rate bands read", () -> ((com.weltedor.freight_owner_android.adapter.ShouhuoAdapter) list.getAdapter())
                .getData().get(0).getFeeInfoRate() == 5);
        // 运费二 is not asked: a 现金+油 freight has none
        assertFalse(item.findViewById(R.id.edt_kouchu).isShown());
        ((EditText) item.findViewById(R.id.et_dialog_total_weight)).setText("29.5");
        ((EditText) item.findViewById(R.id.edt_other_fei)).setText("1000");
        // Worked through the rates: with 运费一 1000 and a 5% rate, 1000 / (1 − 0.05) = 1052.63 after
        // rounding to cents. The oil share 200.0 is 20% of 1000.
        assertEquals("1052.63", ((TextView) item.findViewById(R.id.tv_dialog_total_pay)).getText().toString());
        assertEquals("200.0", ((TextView) item.findViewById(R.id.edt_qi)).getText().toString());
        tap(item.findViewById(R.id.bt_sh));
        waitUntil("received (last toast: " + lastToast() + ")", () -> "收货成功".equals(lastToast()));
        // The stored totalAmount is the computed total from the receipt screen, not the 1000 that
        // was typed.
        assertEquals(1052.63, find(state(server, "orders"), "orderId", order).get("totalAmount").getAsDouble(), 0.001);
        // the 待审核 row, its audit dialog and then the pay dialog keep the oil rate, 运费一 and the service
        View row = rowWithText(waybillTab(2), orderNum(server, order));
        assertEquals("运费￥1052.63，含油20.0%", ((TextView) row.findViewById(R.id.tv_waybill_yunfei)).getText().toString());
        tap(row.findViewById(R.id.btn_confirm));
        // Read straight after the tap with no wait, so the tap itself must show the audit dialog.
        // The service fee 52.63 is 1052.63 − 1000.
        Dialog audit = ShadowDialog.getLatestDialog();
        assertEquals("1000.0元", ((TextView) audit.findViewById(R.id.tv_one_sh)).getText().toString());
        assertEquals("52.63元", ((TextView) audit.findViewById(R.id.tv_service_sh)).getText().toString());
        tap(audit.findViewById(R.id.bt_sh_dialog));
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        // The pay dialog reached after the audit shows the same service fee as the audit dialog.
        assertEquals("52.63元", ((TextView) payDialog(order).findViewById(R.id.tv_service_zhifu)).getText().toString());
    }

    @Test
    public void theFreightsTypedAtReceiptShowInTheAuditAndPayDialogs() {
        loginShipper(server);
        // published as the form does for a company with a second payee (twoPayment 2); 运费二 goes to the one set
        // through the 发货中 row's 立即设置
        String goods = publishEarlierGoods("goodsPayType", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A goods published without a second payee shows 暂无 and offers 立即设置 on its 发货中 row.
        // Choosing 赵司机 by phone and confirming closes the payee screen once the server accepts.
        TextView set = shownRow(main.findViewById(R.id.rv_fhz), "运费二收款人  暂无").findViewById(R.id.tv_modify_yunfeitwo);
        assertEquals("立即设置", set.getText().toString());
        tap(set);
        AssighDriverActivity payee = waitForStarted(main, AssighDriverActivity.class);
        ((EditText) payee.findViewById(R.id.et_telphone)).setText("13900000001");
        click(payee, R.id.btn_search);
        waitUntil("payee found", () -> "赵司机".equals(((TextView) payee.findViewById(R.id.tv_car_number)).getText().toString()));
        click(payee, R.id.btn_assign_driver);
        waitUntil("payee set (last toast: " + lastToast() + ")", payee::isFinishing);
        // The waybill is made only after the payee is set, so the receipt row names that payee and
        // asks for 运费二.
        String order = unloadedWaybill(server, goods);
        admin(server, "audit", "orderId", order);
        RecyclerView tab = waybillTab(1);
        tap(rowWithText(tab, orderNum(server, order)).findViewById(R.id.btn_confirm));
        ShouHuoListActivity receive = waitForStarted((android.app.Activity) tab.getContext(), ShouHuoListActivity.class);
        View item = rowWithText(receive.findViewById(R.id.rv_shouhuo), "蒙A12345");
        // the driver's price the goods was published with (司机单价 50, the contract price is 55)
        assertEquals("50.0元/吨    原煤", ((TextView) item.findViewById(R.id.tv_mingcheng_sh)).getText().toString());
        // goods sold by the ton, in one trip: neither its weight/volume nor trips are asked
        assertFalse(item.findViewById(R.id.edt_shu_shouhuo).isShown());
        assertFalse(item.findViewById(R.id.edt_tang).isShown());
        ((EditText) item.findViewById(R.id.et_dialog_total_weight)).setText("29.5");
        ((EditText) item.findViewById(R.id.edt_other_fei)).setText("2600");
        EditText two = item.findViewById(R.id.edt_kouchu);
        assertTrue(two.isShown());
        assertEquals("(赵司机13900000001)", ((TextView) item.findViewById(R.id.tv_two_shoukuan)).getText().toString());
        // 运费一 2600 and 运费二 150 are entered separately. The row, the audit dialog and the pay
        // dialog then show their sum, 2600 + 150 = 2750.0, or the parts each one.
        two.setText("150");
        tap(item.findViewById(R.id.bt_sh));
        waitUntil("received (last toast: " + lastToast() + ")", () -> "收货成功".equals(lastToast()));

        View row = rowWithText(waybillTab(2), orderNum(server, order));
        // paid in cash alone, to a driver whose account is open: no oil share, no card warning
        assertEquals("运费￥2750.0", ((TextView) row.findViewById(R.id.tv_waybill_yunfei)).getText().toString());
        // The card-warning line stays hidden for this driver.
        assertFalse(row.findViewById(R.id.tv_process_states).isShown());
        tap(row.findViewById(R.id.btn_confirm));
        Dialog audit = ShadowDialog.getLatestDialog();
        assertEquals("2600.0元", ((TextView) audit.findViewById(R.id.tv_one_sh)).getText().toString());
        assertEquals("150.0元", ((TextView) audit.findViewById(R.id.tv_two_sh)).getText().toString());
        assertEquals("2750.0元", ((TextView) audit.findViewById(R.id.tv_total_sh)).getText().toString());
        tap(audit.findViewById(R.id.bt_sh_dialog));
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        Dialog pay = payDialog(order);
        assertEquals("2600.0元", ((TextView) pay.findViewById(R.id.tv_one_zhifu)).getText().toString());
        assertEquals("150.0元", ((TextView) pay.findViewById(R.id.tv_two_zhifu)).getText().toString());
    }

    /**
     * Counts receivedFleetWaybill calls across all tests of the class, so each call registers a
     * captain with its own phone and plate. The first call gives 13900000071 and 蒙A77771, the
     * second 13900000072 and 蒙A77772.
     */
    private static int captains;

    /** Logged in the older way, a goods assigned to a fleet captain (platform 1: 第二类), received: it awaits the audit. */
    private static String receivedFleetWaybill() {
        loginShipper(server);
        captains++;
        // The addDriver answer's data field holds the new captain's id, which assignForCaptain
        // needs.
        String captain = admin(server, "addDriver", "driverName", "周队长", "driverPhone", "139000000" + (70 + captains),
                "carPlateNumber", "蒙A7777" + captains, "fleetName", "周氏车队").get("data").getAsString();
        String order = oldRequest("order/assignForCaptain", "shipperGoodsId", publishEarlierGoods(), "captainId", captain)
                .get("orderId").getAsString();
        // The admin steps run in the order the waybill moves: sign, load 30, unload 29.5, then the
        // platform's audit. Only after these does the older confirmation mark it received.
        admin(server, "sign", "orderId", order);
        admin(server, "load", "orderId", order, "loadAmount", "30");
        admin(server, "unload", "orderId", order, "unloadAmount", "29.5");
        admin(server, "audit", "orderId", order);
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        return order;
    }

    /** 审核 on the 待审核 tab: for a fleet waybill of the 第二类 its dialog asks the settled amount and 运费一. */
    private static Dialog auditDialog(String order) {
        tap(rowWithText(waybillTab(2), orderNum(server, order)).findViewById(R.id.btn_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check that the settled-amount field is visible guards that the waybill really is a
        // fleet waybill of this kind.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edt_jiesuan_dialog).getVisibility());
        return dialog;
    }

    /** A received waybill the platform refused, opened from its row on the 待收货 tab: its detail screen. */
    private static OrderDetailsActivity refusedWaybillDetail() {
        loginShipper(server);
        String order = unloadedWaybill(server, publishEarlierGoods());
        // pass "0" makes the admin audit a refusal, carrying the message that the detail later
        // shows.
        admin(server, "audit", "orderId", order, "pass", "0", "message", "回单不清晰");
        RecyclerView list = waybillTab(1);
        tap(rowWithText(list, orderNum(server, order)));
        OrderDetailsActivity detail = waitForStarted((android.app.Activity) list.getContext(), OrderDetailsActivity.class);
        View refusal = detail.findViewById(R.id.rl_pingtai_shenhe);
        // The panel appears only after the detail's request answers, so the caller can rely on the
        // refusal being shown.
        waitUntil("refusal shown", () -> refusal.getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Logged in the older way, a received waybill audited on the 待审核 tab (as OlderScreensJobsTest does): it awaits payment. */
    private static String auditedWaybill() {
        loginShipper(server);
        String order = unloadedWaybill(server, publishEarlierGoods());
        admin(server, "audit", "orderId", order);
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        tap(rowWithText(waybillTab(2), orderNum(server, order)).findViewById(R.id.btn_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText settle = dialog.findViewById(R.id.edt_jiesuan_dialog);
        // The settled amount and 运费一 fields appear only for some waybills, so this helper fills
        // 29.5 and 1500 only when they are shown. Otherwise it submits the dialog as it is.
        if (settle.getVisibility() == View.VISIBLE) {
            settle.setText("29.5");
            ((EditText) dialog.findViewById(R.id.edt_yunone_dialog)).setText("1500");
        }
        tap(dialog.findViewById(R.id.bt_sh_dialog));
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        return order;
    }

    /** 支付运费 on the 待支付 tab, 余额支付 chosen in the dialog, confirmed: the SMS code dialog is open. */
    private static Dialog startBalancePay(String order) {
        Dialog dialog = payDialog(order);
        tap(dialog.findViewById(R.id.rb_yue_money));
        TextView wallet = dialog.findViewById(R.id.tv_money_zhifu);
        // The expected text formats the balance to four decimals, then drops trailing zeros
        // without exponent notation. For example, 12345.5 becomes 12345.5000 and then 12345.5, and
        // 100.0 becomes 100. Only the start of the label is compared.
        String shown = "钱包余额：" + new java.math.BigDecimal(String.format("%.4f", balance())).stripTrailingZeros().toPlainString() + "元";
        waitUntil("balance shown (" + wallet.getText() + ")", () -> wallet.getText().toString().startsWith(shown));
        tap(dialog.findViewById(R.id.bt_zhifu_dialog));
        waitUntil("code dialog", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_code_dialog) != null);
        // The toast names the shipper's phone with its middle digits masked.
        assertEquals("验证码已发送至138****0001", lastToast());
        // the code dialog is a dialog's width (not its close icon's): its code field spans half the screen
        View field = ShadowDialog.getLatestDialog().findViewById(R.id.edt_code_dialog);
        // The field must be wider than half the screen's pixel width, which tells a full-width
        // dialog from one sized to a small view.
        assertTrue(2 * field.getWidth() > app().getResources().getDisplayMetrics().widthPixels);
        return ShadowDialog.getLatestDialog();
    }

    /** 支付运费 on the 待支付 tab: the pay dialog, on top once the balance is asked. */
    private static Dialog payDialog(String order) {
        Button pay = rowWithText(waybillTab(3), orderNum(server, order)).findViewById(R.id.btn_confirm);
        assertEquals("支付运费", pay.getText().toString());
        tap(pay);
        // the balance is asked at once: its progress dialog stands above the pay dialog until the answer
        Dialog[] top = new Dialog[1];
        // Each poll takes the last dialog that is still showing and accepts it only if it has the
        // pay choice group. A progress dialog on top does not have it, so the wait continues while
        // the progress dialog stands above the pay dialog.
        waitUntil("pay dialog on top", () -> {
            ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((a, b) -> b)
                    .ifPresent(d -> top[0] = d);
            return top[0] != null && top[0].findViewById(R.id.rg_money_two) != null;
        });
        Dialog dialog = top[0];
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rg_money_two).getVisibility());
        // The pay dialog must name 承运司机 as the payee and show both pay choices before it is
        // returned.
        assertEquals("承运司机", ((TextView) dialog.findViewById(R.id.tv_driver_name_zf)).getText().toString());
        return dialog;
    }

    /** The company's balance (its platform-channel accounts). */
    private static double balance() {
        double held = 0;
        for (JsonElement e : state(server, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            // Only accounts owned by c1 with accountType at most 1 count; other accounts of the
            // company are left out of the sum.
            if ("c1".equals(a.get("owner").getAsString()) && a.get("accountType").getAsInt() <= 1) {
                held += a.get("accAmount").getAsDouble();
            }
        }
        return held;
    }

    // ---------------------------------------------------------------- as in OlderScreensJobsTest

    /** The row of a list that shows the text, once the list has rows, laid out. */
    private static View rowWithText(RecyclerView list, String text) {
        // a screen may ask twice (onResume): let the later answer land before the rows are laid out
        long until = System.currentTimeMillis() + 500;
        // The condition depends only on the wall clock, so this is a fixed pause of at least 500
        // ms before searching.
        waitUntil("late answers", () -> System.currentTimeMillis() > until);
        View[] row = new View[1];
        waitUntil("a row with " + text, () -> {
            // The list is laid out again on every poll, because answers may arrive between polls
            // and change the rows.
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop does not stop at the first match, so when several children show the
                // text, the last child wins. Only the child views the list currently holds are
                // searched.
                if (hasText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

}
