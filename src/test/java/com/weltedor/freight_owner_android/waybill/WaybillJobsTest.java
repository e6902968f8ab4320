/*
 * End-to-end Robolectric tests of the shipper app's waybill screens, run against a stub server
 * that is started once for the whole class. Each test logs in, publishes goods through the app's
 * own request, and uses the server's admin calls to take the goods and push the waybill through
 * driver and platform steps. It then drives list pages, detail pages, dialogs and started
 * activities by tapping views, and checks both what is on screen and what the server stored, read
 * back through the admin "state" call. The helpers at the bottom wait for asynchronous answers,
 * lay out and scroll RecyclerViews, find views by label and map order states to list pages.
 */
package com.weltedor.freight_owner_android.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.WaybillFragment;
import com.weltedor.freight_owner_android.sourceofgoods.request.AddGoodsRequest;
import com.weltedor.freight_owner_android.waybill.activity.CancelOrderActivity;
import com.weltedor.freight_owner_android.waybill.activity.CommentActivity;
import com.weltedor.freight_owner_android.waybill.activity.CommentListActivity;
import com.weltedor.freight_owner_android.waybill.activity.CompanyAffixOfficialActivity;
import com.weltedor.freight_owner_android.waybill.activity.ShowReconVoucherActivity;
import com.weltedor.freight_owner_android.waybill.activity.WaybillBatchDetailActivity;
import com.weltedor.freight_owner_android.waybill.activity.SmartWaybillReceiptListActivity;
import com.weltedor.freight_owner_android.waybill.activity.SubWaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.activity.ReceiptActivity;
import com.weltedor.freight_owner_android.waybill.activity.WaybillReceiptActivity;
import com.weltedor.freight_owner_android.waybill.activity.WaybillTrackingActivity;
import com.weltedor.freight_owner_android.waybill.dialog.BatchPaymentOfFreightDialog;
import com.weltedor.freight_owner_android.waybill.dialog.PaymentOfDepositDialog;
import com.weltedor.freight_owner_android.waybill.dialog.PaymentOfFreightDialog;
import com.weltedor.freight_owner_android.waybill.fragment.CommentFragment;
import com.weltedor.freight_owner_android.waybill.fragment.WaybillBatchListFragment;
import com.weltedor.freight_owner_android.waybill.request.CompanyAffixOfficialRequest;
import com.weltedor.freight_owner_android.waybill.request.CompanyPaymentRequest;
import com.weltedor.freight_owner_android.waybill.request.LfCompanySendCodeRequest;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.adapter.WaybillBatchListAdapter;
import com.weltedor.freight_owner_android.waybill.adapter.WaybillListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchDetailDataBean;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.waybill.dialog.WaybillFilterDialog;
import com.weltedor.freight_owner_android.waybill.fragment.WaybillListFragment;
import com.weltedor.tools.activity.WaybillFilterTimeActivity;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The waybill tab's jobs, from the main screen as the shipper 13800000001: the waybills come from goods
 * published through the app's request and taken and moved along by the server's driver side.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillJobsTest {

    /**
     * Shared by every test in the class and every helper that calls admin; because the server is
     * only started in startServer, data left by earlier tests stays, so tests find their own
     * waybills by id, order number or goods code rather than by position.
     */
    private static ReplacementServer server;

    /**
     * Runs once before any test, so each helper can assume the server is running.
     */
    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    /**
     * Stops the server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void listWaybillsByStateAndFilterThem() {
        // Each test begins from a fresh main screen; login returns the new MainActivity that the
        // tab helpers work on.
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // Two waybills stop at "sign" and two go further: "load" and "unload" run the earlier
        // steps first, so they land on the in-transit page while the first two wait on page 0.
        String first = waybill(goods, "蒙A12345", "sign");
        String second = waybill(goods, "晋A54321", "sign");
        String loaded = waybill(goods, "蒙A12345", "load");
        String delivered = waybill(goods, "晋A54321", "unload");

        // Page 0 of the waybill tab lists the waybills that are still waiting; row waits for each
        // waybill's row before its texts are read.
        WaybillListFragment list = showTab(main, 0);
        assertTrue(texts(row(list, first)).contains("司机待发运"));
        assertTrue(texts(row(list, second)).contains("晋A54321"));

        // the filter dialog: the goods code keeps this test's waybills, an order number narrows them to one
        openFilter(main);
        // The dialog is found by type among the shown dialogs, because opening it happens
        // asynchronously after the tap.
        Dialog filter = waitDialog(WaybillFilterDialog.class);
        ((TextView) filter.findViewById(R.id.et_filter_shipper_good_id)).setText(goodsCode(goods));
        ((TextView) filter.findViewById(R.id.et_filter_order_num)).setText(orderNum(first));
        JobTestSupport.tap(filter.findViewById(R.id.btn_filter_submit));
        // Both fields are set, so only the first waybill's order number may remain; waitOrderNums
        // waits for exactly one row.
        assertEquals(List.of(orderNum(first)), waitOrderNums(list, 1));

        // an emptied field is ignored: both waiting waybills of the goods come back
        openFilter(main);
        filter = waitDialog(WaybillFilterDialog.class);
        ((TextView) filter.findViewById(R.id.et_filter_order_num)).setText("");
        // The submit tap below hits the same button id again within a second of the earlier one;
        // the pause keeps the single-click guard from dropping it.
        pauseForSingleClick();
        JobTestSupport.tap(filter.findViewById(R.id.btn_filter_submit));
        // Two rows are expected here because the goods code still filters to this test's goods,
        // where exactly two waybills stopped at "sign".
        assertTrue(waitOrderNums(list, 2).containsAll(List.of(orderNum(first), orderNum(second))));

        // the 运输中 tab holds the loaded and the delivered one
        WaybillListFragment inTransit = showTab(main, 1);
        assertTrue(waitOrderNums(inTransit, 2).containsAll(List.of(orderNum(loaded), orderNum(delivered))));

        // the date range: 送达时间 today keeps the delivered one
        JobTestSupport.click(main, R.id.tv_filter_time);
        // Robolectric does not start the time picker itself; its intent is taken from the shadow,
        // the picker is built from it, and its result intent is handed back to the main screen by
        // receiveResult.
        android.content.Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        WaybillFilterTimeActivity time = Robolectric.buildActivity(WaybillFilterTimeActivity.class, pick).setup().get();
        // The third option of the time picker is chosen before a day is tapped; the later
        // assertion shows it filters by delivery time.
        JobTestSupport.click(time, R.id.rb_filter_time_item_three);
        // Today's day-of-month is found as a clickable label in the calendar view, so a range from
        // today to today is picked.
        JobTestSupport.tap(find(time.findViewById(R.id.cv_calendar_view),
                String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH))));
        clickText(time, "完成");
        // Passing the picker's own result intent back lets the main screen read the chosen range
        // as it would after a real return.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        // Only the "unload" waybill was delivered today; the "load" one has no delivery time, so
        // one row remains on the in-transit page.
        assertEquals(List.of(orderNum(delivered)), waitOrderNums(inTransit, 1));
    }

    @Test
    public void openADetail() {
        // Three waybills of the same goods and driver stop at different steps, so the detail
        // page's status label can be checked for each.
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        String id = waybill(goods, "蒙A12345", "sign");
        String loaded = waybill(goods, "蒙A12345", "load");
        String unloaded = waybill(goods, "蒙A12345", "unload");
        WaybillDetailActivity detail = openDetail(main, id);
        assertEquals("待发运", text(detail, R.id.tv_order_status));
        assertTrue(text(detail, R.id.tv_driver_name).contains("赵司机"));
        // A waybill that has only been signed still offers cancelling.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_order).getVisibility());
        // the unloading row names the distance once
        RecyclerView places = detail.findViewById(R.id.rv_place_data_list);
        // The place list is scrolled to index 1, the unloading row, which shows the 300 km passed
        // as totalDistance when the goods were published.
        assertEquals("全程约300km", ((TextView) scrollTo(places, 1).findViewById(R.id.tv_mile_info)).getText().toString());

        // each driver step shows as its label: loaded → 运输中, unloaded → 司机已送达
        assertEquals("运输中", text(openDetail(main, loaded), R.id.tv_order_status));
        assertEquals("司机已送达", text(openDetail(main, unloaded), R.id.tv_order_status));
    }

    @Test
    public void cancelAWaybillWithAReason() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        String id = waybill(goods, "蒙A12345", "sign");
        WaybillDetailActivity detail = openDetail(main, id);
        // The cancel button starts CancelOrderActivity, which openStarted builds from the detail's
        // next started intent.
        JobTestSupport.click(detail, R.id.btn_cancel_order);
        CancelOrderActivity cancel = JobTestSupport.openStarted(detail, CancelOrderActivity.class);
        // Submitting with no reason chosen is refused locally with a toast, before any request.
        clickText(cancel, "提交");
        assertEquals("请选择取消订单原因", JobTestSupport.lastToast());
        ((android.widget.RadioButton) cancel.findViewById(R.id.rg_button4)).setChecked(true);
        ((TextView) cancel.findViewById(R.id.et_text)).setText("货物临时改期");
        clickText(cancel, "提交");
        // The page finishes only after the server accepts the cancel, so waiting on isFinishing
        // waits for the answer.
        JobTestSupport.waitUntil("cancelled", cancel::isFinishing);
        assertEquals("订单取消成功", JobTestSupport.lastToast());
        JsonObject o = order(id);
        // The server marks a cancelled waybill with state 11, which tabOf sends to its default
        // page.
        assertEquals(11, o.get("orderState").getAsInt());
        assertEquals("货物临时改期", o.get("handleCause").getAsString());
    }

    @Test
    public void complainAboutADriver() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // The complaint entry is checked on a loaded waybill, one that is under way.
        String id = waybill(goods, "蒙A12345", "load");
        WaybillDetailActivity detail = openDetail(main, id);
        JobTestSupport.click(detail, R.id.tv_jump_complaint_page);
        // The complaint dialog has no type checked here; it is found as the shown dialog that
        // holds the content field.
        Dialog dialog = waitDialogWith(R.id.et_complaint_content);
        ((TextView) dialog.findViewById(R.id.et_complaint_content)).setText("司机绕路");
        JobTestSupport.tap(dialog.findViewById(R.id.tv_complaint_submit));
        JobTestSupport.waitUntil("complaint sent", () -> "投诉已提交".equals(JobTestSupport.lastToast()));
        // The server's complaint list is read after the success toast; the newest complaint is
        // taken from its end.
        JsonArray complaints = state("complaints");
        JsonObject last = complaints.get(complaints.size() - 1).getAsJsonObject();
        assertEquals(orderNum(id), last.get("orderNum").getAsString());
        assertEquals("司机绕路", last.get("content").getAsString());
    }


    @Test
    public void confirmReceiptOfOneWaybill() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // Both waybills go through every driver step up to "audit", the last one, so each waits
        // for the shipper's receipt.
        String id = waybill(goods, "蒙A12345", "audit");
        // The admin weighSlip call attaches a slip picture to the waybill; its url embeds the
        // order id so the two slips can be told apart later.
        JobTestSupport.admin(server, "weighSlip", "orderId", id, "url", "slip/" + id + ".jpg");
        String next = waybill(goods, "晋A54321", "audit");
        JobTestSupport.admin(server, "weighSlip", "orderId", next, "url", "slip/" + next + ".jpg");
        // the detail's receipt button is hidden in the code; the receipt page is started as it would start it
        WaybillDetailActivity detail = openDetail(main, id);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_operation_event).getVisibility());
        // Starting the receipt page by its static start method puts the intent where openStarted
        // can pick it up.
        WaybillReceiptActivity.start(detail, id);
        WaybillReceiptActivity receipt = JobTestSupport.openStarted(detail, WaybillReceiptActivity.class);
        TextView unload = receipt.findViewById(R.id.et_unload_num);
        // The page's data loads asynchronously; the unload amount 29.5 given in every driver step
        // is the sign that it arrived.
        try {
            JobTestSupport.waitUntil("receipt loaded", () -> "29.5".equals(unload.getText().toString()));
        } catch (AssertionError e) {
            // On a timeout the error carries the field, the last toast and every visible text of
            // the page, so a failure shows what the page held instead.
            throw new AssertionError("unload=" + unload.getText() + " toast=" + JobTestSupport.lastToast() + " page=" + texts(receipt.getWindow().getDecorView()));
        }
        // the oil share splits the shipper's total freight: asked for first, then the 1400 元 is offered without oil
        JobTestSupport.click(receipt, R.id.bt_change_oil_payment_ratio);
        // Asking for the oil ratio before the total freight is refused with a toast, so the later
        // tap is the first to open the rate dialog.
        assertEquals("货主总运费不能为空", JobTestSupport.lastToast());
        // the shipper's total freight is what the waybill then costs (not added to 50 元 × 29.5)
        ((TextView) receipt.findViewById(R.id.et_fare_one)).setText("1400");
        JobTestSupport.click(receipt, R.id.bt_change_oil_payment_ratio);
        // The rate list lives in a dialog; waitDialogWith finds it by the list's id and the wait
        // below lets the one rate row be bound.
        RecyclerView rates = waitDialogWith(R.id.rv_oil_rate_list).findViewById(R.id.rv_oil_rate_list);
        JobTestSupport.waitUntil("rates shown", () -> rates.getChildCount() == 1);
        JobTestSupport.tap(rates.getChildAt(0));
        // Picking the only rate leaves the total cash at the typed 1400, shown as "1400.0".
        assertEquals("1400.0", text(receipt, R.id.tv_total_cash));
        ((TextView) receipt.findViewById(R.id.et_shipper_goods_receipt_remark)).setText("按卸货量结算");
        JobTestSupport.click(receipt, R.id.bt_submit);
        // This toast comes only after the server answered, so the state checks below read the
        // stored result.
        JobTestSupport.waitUntil("received", () -> "收货成功  记得要评价哟".equals(JobTestSupport.lastToast()));
        JsonObject o = order(id);
        // State 6 is the received state, the one receive() also produces.
        assertEquals(6, o.get("orderState").getAsInt());
        assertEquals("按卸货量结算", o.get("auditRemark").getAsString());

        // the page moves on to the next waybill waiting; deleting its slip deletes that waybill's, not the first's
        JobTestSupport.waitUntil("next shown", () -> orderNum(next).equals(text(receipt, R.id.tv_waybill_number)));
        ViewGroup slips = receipt.findViewById(R.id.giv_shipper_receipt_info);
        // A long press on the first slip tile opens a dialog with a delete option.
        JobTestSupport.longPress(slips.getChildAt(0));
        JobTestSupport.tap(waitDialogWith(R.id.tv_delete).findViewById(R.id.tv_delete));
        // The delete is a network request; waiting for all requests makes the server state read
        // next current.
        JobTestSupport.waitForRequests();
        // The next waybill's slip url becomes empty while the first waybill keeps its own, so the
        // delete targeted the waybill now on the page.
        assertEquals("", order(next).get("orderDriverReturnPic").getAsString());
        assertEquals("slip/" + id + ".jpg", order(id).get("orderDriverReturnPic").getAsString());
        // A fresh main screen reloads the list; the received waybill (state 6) appears on page 5,
        // showing the 1400 typed rather than 50 × 29.5.
        View row = row(showTab(login(), tabOf(6)), id);
        assertTrue(texts(row), texts(row).contains("总运费1400.00元"));
    }

    @Test
    public void confirmReceiptOfSeveralWaybills() {
        MainActivity main = login();
        // These goods are published with isAuto "0" and the long-term handling type, which is what
        // the batch receipt path is tried on.
        String goods = publishGoods(main, "0", "0", "长期货源");
        String first = waybill(goods, "蒙A12345", "audit");
        // One waybill stops at "audit" and the other at "unload"; both are listed for batch
        // receipt.
        String second = waybill(goods, "晋A54321", "unload");
        // manual dispatch: the hidden receipt button would open the batch receipt list with the tab's filter
        WaybillFilterDataBean filter = new WaybillFilterDataBean();
        filter.setShipperGoodId(goodsCode(goods));
        SmartWaybillReceiptListActivity.showPage(main, filter);
        SmartWaybillReceiptListActivity receipt = JobTestSupport.openStarted(main, SmartWaybillReceiptListActivity.class);
        RecyclerView rv = receipt.findViewById(R.id.rv_intelligent_waybill_list);
        // Rows arrive asynchronously; the adapter may still be null until the first answer.
        JobTestSupport.waitUntil("2 waybills", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        JobTestSupport.click(receipt, R.id.tv_receipt_batch);
        // The batch button with nothing selected shows a toast and opens no dialog.
        assertEquals("请先勾选运单", JobTestSupport.lastToast());
        JobTestSupport.click(receipt, R.id.tv_select_all_waybill);
        // The batch button is tapped again within a second of its first tap; the pause lets the
        // click through.
        pauseForSingleClick();
        JobTestSupport.click(receipt, R.id.tv_receipt_batch);
        Dialog confirm = waitDialogWith(R.id.et_remark);
        // The confirm dialog's text counts the selected waybills, here 2 after select-all.
        assertEquals("您已勾选了2笔运单，确定要进行批量收货吗?", ((TextView) confirm.findViewById(R.id.tv_info)).getText().toString());
        ((TextView) confirm.findViewById(R.id.et_remark)).setText("批量收货");
        JobTestSupport.tap(confirm.findViewById(R.id.tv_confirm));
        // The page finishes after the server answers, so the toast and states checked next are
        // final.
        JobTestSupport.waitUntil("received", receipt::isFinishing);
        assertEquals("已确认收货2单", JobTestSupport.lastToast());
        assertEquals(6, order(first).get("orderState").getAsInt());
        assertEquals(6, order(second).get("orderState").getAsInt());
        // The remark typed in the confirm dialog is stored on each received waybill; the second is
        // checked here.
        assertEquals("批量收货", order(second).get("auditRemark").getAsString());
    }

    @Test
    public void payFreightWithTheSmsCode() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // payable returns a waybill that the platform has received and reconciled and the shipper
        // has agreed, leaving it in state 7.
        String id = payable(main, goods);
        // The admin recharge call gives the company balance on platform 1, so the payment is not
        // refused for lack of money.
        JobTestSupport.admin(server, "recharge", "companyId", "c1", "platformId", "1", "amount", "100000");
        // tabOf(7) is page 6, the page of waybills whose freight is still to be paid.
        WaybillListFragment list = showTab(main, tabOf(7));
        View row = row(list, id);
        assertTrue(texts(row), texts(row).contains("支付状态: 未支付"));
        TextView pay = row.findViewById(R.id.btn_function);
        assertEquals("支付运费", pay.getText().toString());
        JobTestSupport.tap(pay);
        Dialog dialog = waitDialog(PaymentOfFreightDialog.class);
        JobTestSupport.tap(dialog.findViewById(R.id.btn_get_verification_code));
        // The toast is compared by prefix because the success message may carry more text;
        // String.valueOf turns a missing toast into "null" instead of throwing.
        JobTestSupport.waitUntil("code sent", () -> String.valueOf(JobTestSupport.lastToast()).startsWith("验证码发送成功"));
        // The stub server keeps the last code sent to the shipper's phone, and the test reads it
        // back through JobTestSupport.
        String code = JobTestSupport.smsCode(server, JobTestSupport.SHIPPER_PHONE);

        // a wrong code is refused by the server
        ((TextView) dialog.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        JobTestSupport.waitUntil("refused", () -> "验证码错误".equals(JobTestSupport.lastToast()));
        // A refused code leaves the waybill at state 7.
        assertEquals(7, order(id).get("orderState").getAsInt());

        // then the right one pays
        JobTestSupport.tap(row(list, id).findViewById(R.id.btn_function));
        dialog = waitDialog(PaymentOfFreightDialog.class);
        ((TextView) dialog.findViewById(R.id.et_verification_code)).setText(code);
        // The confirm-pay button was tapped within the last second; without the pause the second
        // tap would be dropped.
        pauseForSingleClick();
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        JobTestSupport.waitUntil("paid", () -> "运费支付成功".equals(JobTestSupport.lastToast()));
        // After payment the waybill is in state 8, which belongs to page 7, so its row leaves page
        // 6; the wait checks that the list updated.
        assertEquals(8, order(id).get("orderState").getAsInt());
        JobTestSupport.waitUntil("row gone", () -> !orderNums(list).contains(orderNum(id)));
    }

    @Test
    public void rateADriverSeeItInMyEvaluationsAndDeleteIt() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // paid pays the freight through the app's requests without the UI, so this test starts
        // from a state 8 waybill.
        String id = paid(main, goods);
        // tabOf(8) is page 7, where a paid waybill's row offers rating.
        WaybillListFragment done = showTab(main, tabOf(8));
        TextView rate = row(done, id).findViewById(R.id.btn_function);
        assertEquals("评价", rate.getText().toString());
        JobTestSupport.tap(rate);
        // The rate button starts CommentActivity; waitForStarted picks it up from the main
        // screen's started intents.
        CommentActivity comment = JobTestSupport.waitForStarted(main, CommentActivity.class);
        // The good-rating choice fills the label list that the first label is then taken from.
        JobTestSupport.click(comment, R.id.tv_haoping);
        RecyclerView labels = comment.findViewById(R.id.rv_comment);
        // The label list is laid out at a large fixed size so its first child is bound before it
        // is searched.
        layout(labels);
        // find returns only a clickable TextView whose text equals the label exactly.
        TextView firstLabel = (TextView) find(labels.getChildAt(0), "车牌相符");
        assertNotNull(firstLabel);
        JobTestSupport.tap(firstLabel);
        // typed up to the 100 allowed, a 101st character at the end is dropped and the counter stays at 100/100
        EditText edit = comment.findViewById(R.id.edt_comment);
        // "准时送达" is 4 characters, and 96 more make exactly 100, the limit.
        edit.setText("准时送达" + "好".repeat(96));
        edit.setSelection(100);
        // commitText goes through the field's input connection as a keyboard would, so the field's
        // input handling applies to the 101st character.
        edit.onCreateInputConnection(new EditorInfo()).commitText("快", 1);
        assertEquals(100, edit.length());
        assertEquals("100/100字", text(comment, R.id.tv_num_comment));
        JobTestSupport.click(comment, R.id.bt_commit_com);
        JobTestSupport.waitUntil("rated", comment::isFinishing);
        assertEquals("评价成功", JobTestSupport.lastToast());

        // my evaluations: the posted tab shows it; a long press deletes it
        CommentListActivity.start(main, "");
        CommentListActivity mine = JobTestSupport.openStarted(main, CommentListActivity.class);
        ViewPager pager = mine.findViewById(R.id.vp_content_view);
        // Page 1 of the pager is the posted tab; setting it without smooth scroll and idling the
        // main looper lets the fragment create its view.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken from the pager's adapter by position, matching the page just
        // selected.
        CommentFragment posted = (CommentFragment) ((com.weltedor.tools.adapter.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(1);
        RecyclerView rv = posted.getView().findViewById(R.id.rv_comment_list);
        String num = orderNum(id);
        // Each poll lays the list out again, since the rows arrive asynchronously and are only
        // bound after a layout.
        JobTestSupport.waitUntil("evaluation listed", () -> {
            layout(rv);
            return rv.getChildCount() > 0 && texts(rv).contains("运单号: " + num);
        });
        // The loop keeps the last row whose texts contain the order number; a null here fails in
        // the assertion below.
        View item = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(num)) {
                item = rv.getChildAt(i);
            }
        }
        // The row shows both the chosen label and the typed text.
        assertTrue(texts(item), texts(item).contains("车牌相符") && texts(item).contains("准时送达"));
        // The long press opens a dialog whose clickable layout deletes the evaluation.
        item.performLongClick();
        Dialog delete = waitDialogWith(R.id.ll_layout);
        JobTestSupport.tap(delete.findViewById(R.id.ll_layout));
        JobTestSupport.waitUntil("deleted", () -> "评价已删除".equals(JobTestSupport.lastToast()));
        // Deleting the evaluation sets the stored rank back to 0.
        assertEquals(0, order(id).get("evaluateRank").getAsInt());
    }

    @Test
    public void openAReconciliationBatchAgreeWithTheSeal() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        String id = waybill(goods, "蒙A12345", "audit");
        // At "audit" the waybill's detail reads "待收货", waiting for the shipper or platform to
        // receive it.
        assertEquals("待收货", text(openDetail(main, id), R.id.tv_order_status));
        // receive confirms the receipt on the server, moving the waybill to state 6.
        receive(id);
        // the platform's receipt: 待对账, the freight 50 元 × the 29.5 t unloaded
        assertEquals("待对账", text(openDetail(main, id), R.id.tv_order_status));
        View row = row(showTab(main, tabOf(6)), id);
        // The total is the unit price 50 times the 29.5 unloaded: 50 × 29.5 = 1475, shown as
        // "1475.00".
        assertTrue(texts(row), texts(row).contains("总运费1475.00元"));
        // The admin recon call opens a reconciliation batch over the listed orders and returns the
        // batch id; recon then reads its number.
        String batch = JobTestSupport.admin(server, "recon", "companyId", "c1", "orderIds", id).get("data").getAsString();
        String reconNum = recon(batch).get("reconNum").getAsString();

        // the row: the settled tons and the day the platform applied
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // openBatch checks the row's state, settled tons and apply date before opening the batch
        // detail.
        WaybillBatchDetailActivity detail = openBatch(main, reconNum, "待对账", "结算数: 29.5吨", "申请时间: " + today);
        // The header shows the number after a "批次号: " prefix, which is removed before comparing.
        assertEquals(reconNum, text(detail, R.id.tv_batch_num).replace("批次号: ", "").trim());
        RecyclerView orders = detail.findViewById(R.id.rv_waybill_list);
        // The batch's waybills arrive asynchronously; each poll lays the list out so new rows are
        // bound before their texts are read.
        JobTestSupport.waitUntil("batch orders", () -> {
            layout(orders);
            return texts(orders).contains(orderNum(id));
        });
        // no voucher before the seal; agree with the seal
        assertEquals(View.GONE, detail.findViewById(R.id.ll_show_recon_voucher).getVisibility());
        JobTestSupport.click(detail, R.id.btn_agree);
        CompanyAffixOfficialActivity affix = JobTestSupport.openStarted(detail, CompanyAffixOfficialActivity.class);
        // The seal button is waited for until it exists and is visible, since the page shows it
        // only after its data loads.
        JobTestSupport.waitUntil("seal shown", () -> find(affix.getWindow().getDecorView(), "发起用印申请") != null
                && find(affix.getWindow().getDecorView(), "发起用印申请").getVisibility() == View.VISIBLE);
        clickText(affix, "发起用印申请");
        JobTestSupport.waitUntil("agreed", affix::isFinishing);
        assertEquals("已确认对账", JobTestSupport.lastToast());
        // Agreeing to the batch moves its waybill to state 7, the state payable also produces.
        assertEquals(7, order(id).get("orderState").getAsInt());

        // opened again: done, with the sealed voucher to view
        detail = openBatch(login(), reconNum, "已完成");
        JobTestSupport.click(detail, R.id.ll_show_recon_voucher);
        ShowReconVoucherActivity voucher = JobTestSupport.openStarted(detail, ShowReconVoucherActivity.class);
        // The voucher page lists the sealed file named after the batch number with a ".pdf"
        // suffix.
        assertTrue(texts(voucher.getWindow().getDecorView()).contains(reconNum + ".pdf"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trackTheVehicle() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        String id = waybill(goods, "蒙A12345", "sign");
        // the device reports in 1/600000 degree
        JobTestSupport.admin(server, "gps", "orderId", id, "lon", "67080000", "lat", "24480000");
        JobTestSupport.admin(server, "gps", "orderId", id, "lon", "67440000", "lat", "24300000");
        WaybillListFragment list = showTab(main, 0);
        JobTestSupport.tap(row(list, id).findViewById(R.id.btn_show_route));
        WaybillTrackingActivity tracking = JobTestSupport.waitForStarted(main, WaybillTrackingActivity.class);
        RecyclerView rv = tracking.findViewById(R.id.rv_tracking_list);
        // delivery point, the two positions (newest first), loading point
        JobTestSupport.waitUntil("track shown", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        layout(rv);
        String shown = texts(rv);
        assertTrue(shown, shown.contains("送货地") && shown.contains("接货地") && shown.contains("山西省大同市平城区电厂"));
        // The later report (112.4) is listed before the earlier one (111.8), so "位置 112." comes
        // before "位置 111.".
        assertTrue(shown, shown.contains("位置 111.") && shown.indexOf("位置 112.") < shown.indexOf("位置 111."));
        // the map draws the loading point's marker green and the delivery point's orange
        View map = tracking.findViewById(R.id.amp_view_map);
        // The map view is drawn at its laid-out size into an ARGB bitmap, whose pixels are then
        // searched for the two marker colours.
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // The check only needs one pixel of exactly each colour anywhere in the drawing.
        assertTrue("loading marker", Arrays.stream(pixels).anyMatch(p -> p == 0xFF18B566));
        assertTrue("delivery marker", Arrays.stream(pixels).anyMatch(p -> p == 0xFFFF6A00));
    }

    @Test
    public void viewAndUploadWeighSlips() throws Exception {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // The waybill is at "unload", and two slips are attached to it through the admin call.
        String id = waybill(goods, "蒙A12345", "unload");
        JobTestSupport.admin(server, "weighSlip", "orderId", id, "url", "slip/load-" + id + ".jpg");
        JobTestSupport.admin(server, "weighSlip", "orderId", id, "url", "slip/unload-" + id + ".jpg");
        WaybillDetailActivity detail = openDetail(main, id);
        ReceiptActivity receipt = openReceipt(detail);
        // the driver's two slips and the tile that adds one
        ViewGroup driverSlips = receipt.findViewById(R.id.giv_driver_receipt);
        // Three children: the two driver slips and the tile that adds one.
        assertEquals(3, driverSlips.getChildCount());

        // the shipper adds one: the add tile opens the picture picker, which hands back a picture
        ViewGroup shipperSlips = receipt.findViewById(R.id.giv_shipper_receipt);
        // The last child of a grid is its add tile; here the shipper's grid holds only that tile.
        JobTestSupport.tap(shipperSlips.getChildAt(shipperSlips.getChildCount() - 1));
        pickPicture(receipt);
        // The shipper's grid now holds the new picture and the add tile, and the server stored a
        // shipper slip url.
        assertEquals(2, shipperSlips.getChildCount());
        assertFalse(order(id).get("orderShipperReturnPic").getAsString().isEmpty());

        // one added to the driver's grid, and his first replaced from its long press
        pauseForSingleClick();
        // Child 2 of the driver's grid is its add tile, since the grid holds two slips before it.
        JobTestSupport.tap(driverSlips.getChildAt(2));
        pickPicture(receipt);
        pauseForSingleClick();
        // A long press on the first driver slip opens a dialog whose tv_content option starts the
        // replacement.
        assertTrue(driverSlips.getChildAt(0).performLongClick());
        JobTestSupport.tap(waitDialogWith(R.id.tv_content).findViewById(R.id.tv_content));
        pickPicture(receipt);
        // opened again, each grid holds its own: three of the driver's, one of the shipper's
        pauseForSingleClick();
        // The receipt page is opened again from the detail, so the grids are rebuilt from what the
        // server stored.
        receipt = openReceipt(detail);
        // Four children: three driver slips (two attached, one added, the first replaced) and the
        // add tile.
        assertEquals(4, ((ViewGroup) receipt.findViewById(R.id.giv_driver_receipt)).getChildCount());
        assertEquals(2, ((ViewGroup) receipt.findViewById(R.id.giv_shipper_receipt)).getChildCount());
        // The first driver slip was the "slip/load-" one; after the replacement no url with that
        // prefix remains.
        assertFalse(order(id).get("orderDriverReturnPic").getAsString().contains("slip/load-"));
    }

    @Test
    public void deleteATripsWeighSlip() {
        MainActivity main = login();
        // These goods use the one-load-many-unloads handling, the type split into trips here.
        String goods = publishGoods(main, "0", "1", "一装多卸");
        String id = waybill(goods, "蒙A12345", "unload");
        // The admin split call creates one trip under the waybill and returns the trip's id.
        String trip = JobTestSupport.admin(server, "split", "orderId", id, "loadAmount", "30", "unloadAmount", "29.5")
                .get("data").getAsString();
        // Passing orderSplitId attaches this slip to the trip rather than to the waybill as a
        // whole.
        JobTestSupport.admin(server, "weighSlip", "orderId", id, "url", "slip/trip-" + trip + ".jpg",
                "orderSplitId", trip);
        WaybillDetailActivity detail = openDetail(main, id);
        // For this handling type the slip area opens the trip list page instead of
        // ReceiptActivity.
        JobTestSupport.click(detail, R.id.ll_return_pic_area);
        SubWaybillDetailActivity trips = JobTestSupport.openStarted(detail, SubWaybillDetailActivity.class);
        RecyclerView rows = trips.findViewById(R.id.rv_sub_waybill_detail_list);
        JobTestSupport.waitUntil("trips", () -> rows.getAdapter().getItemCount() == 1);
        // The first trip row's own slip list is read after scrolling to it, so the row's views are
        // bound.
        RecyclerView driverSlips = scrollTo(rows, 0).findViewById(R.id.rv_spilt_driver_receipt_list);
        // the driver's slip and the add tile; a long press offers to delete the slip
        assertEquals(2, driverSlips.getAdapter().getItemCount());
        assertTrue(scrollTo(driverSlips, 0).performLongClick());
        JobTestSupport.tap(waitDialogWith(R.id.tv_delete).findViewById(R.id.tv_delete));
        // The wait's message captures the last toast at the moment the message is built, before
        // waiting.
        JobTestSupport.waitUntil("deleted (last toast: " + JobTestSupport.lastToast() + ")",
                () -> "删除成功".equals(JobTestSupport.lastToast()));
        // After the delete only the add tile remains in the trip's slip list.
        assertEquals(1, driverSlips.getAdapter().getItemCount());
    }

    @Test
    public void payADeposit() {
        MainActivity main = login();
        // A deposit of 500 is set when the goods are published, so the signed waybill asks for it.
        String goods = publishGoods(main, "500");
        String id = waybill(goods, "蒙A12345", "sign");
        JobTestSupport.admin(server, "recharge", "companyId", "c1", "platformId", "1", "amount", "100000");
        WaybillListFragment list = showTab(main, 0);
        View row = row(list, id);
        // The row shows the deposit amount with two decimals and its unpaid state.
        assertTrue(texts(row), texts(row).contains("定金500.00元待支付"));
        TextView pay = row.findViewById(R.id.btn_function);
        assertEquals("支付定金", pay.getText().toString());
        JobTestSupport.tap(pay);
        Dialog dialog = waitDialog(PaymentOfDepositDialog.class);
        JobTestSupport.tap(dialog.findViewById(R.id.btn_get_verification_code));
        JobTestSupport.waitUntil("code sent", () -> String.valueOf(JobTestSupport.lastToast()).startsWith("验证码发送成功"));
        ((TextView) dialog.findViewById(R.id.et_verification_code))
                .setText(JobTestSupport.smsCode(server, JobTestSupport.SHIPPER_PHONE));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        JobTestSupport.waitUntil("deposit paid", () -> "定金支付成功".equals(JobTestSupport.lastToast()));
        // The server marks the paid deposit with depositPayState 2.
        assertEquals(2, order(id).get("depositPayState").getAsInt());
        // The row is looked up on each poll, because the list reloads and rebinds after payment.
        JobTestSupport.waitUntil("row shows it paid", () -> texts(row(list, id)).contains("定金500.00元已支付"));
    }

    @Test
    public void batchPayFreight() {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // Two waybills of the same goods are both brought to state 7, each in its own
        // reconciliation batch.
        String first = payable(main, goods);
        String second = payable(main, goods);
        JobTestSupport.admin(server, "recharge", "companyId", "c1", "platformId", "1", "amount", "100000");
        WaybillListFragment list = showTab(main, tabOf(7));
        // a long press opens the selection; taps select the rows
        row(list, first).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap selects the row that the long press was made on, then the second row is
        // added.
        JobTestSupport.tap(row(list, first));
        JobTestSupport.tap(row(list, second));
        shadowOf(Looper.getMainLooper()).idle();
        // The submit button belongs to the list fragment's own view and reads "批量支付" once rows are
        // selected.
        TextView submit = list.getView().findViewById(R.id.btn_submit);
        assertEquals("批量支付", submit.getText().toString());
        JobTestSupport.tap(submit);
        Dialog dialog = waitDialog(BatchPaymentOfFreightDialog.class);
        JobTestSupport.tap(dialog.findViewById(R.id.btn_get_verification_code));
        JobTestSupport.waitUntil("code sent", () -> String.valueOf(JobTestSupport.lastToast()).startsWith("验证码发送成功"));
        ((TextView) dialog.findViewById(R.id.et_verification_code))
                .setText(JobTestSupport.smsCode(server, JobTestSupport.SHIPPER_PHONE));
        // One code and one confirm pay both waybills, checked below by their states.
        JobTestSupport.tap(dialog.findViewById(R.id.tv_confirm_pay));
        JobTestSupport.waitUntil("paid", () -> "运费支付成功".equals(JobTestSupport.lastToast()));
        assertEquals(8, order(first).get("orderState").getAsInt());
        assertEquals(8, order(second).get("orderState").getAsInt());
    }

    @Test
    public void refuseAReconciliationBatchWholeOrInPart() throws Exception {
        MainActivity main = login();
        String goods = publishGoods(main, "0");
        // Three waybills are made and each received, so all can go into reconciliation batches.
        String[] ids = new String[3];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = waybill(goods, "蒙A12345", "audit");
            receive(ids[i]);
        }
        // One batch holds only the first waybill, to be refused whole.
        String whole = reconNum(ids[0]);
        // The other batch holds the other two, joined by a comma as the admin call takes several
        // order ids.
        String part = reconNum(ids[1] + "," + ids[2]);

        // the whole batch: a reason and a file are needed; then the shipper has refused it
        WaybillBatchDetailActivity detail = openBatch(main, whole);
        JobTestSupport.click(detail, R.id.btn_refuse);
        // Refusal opens the same page as agreeing, CompanyAffixOfficialActivity, here with the
        // refusal fields.
        CompanyAffixOfficialActivity refuse = JobTestSupport.openStarted(detail, CompanyAffixOfficialActivity.class);
        ((TextView) refuse.findViewById(R.id.et_refuse_msg)).setText("卸货量不符");
        clickText(refuse, "确认拒绝退回");
        // A reason alone is not enough: without an uploaded file the page refuses with a toast and
        // stays open.
        assertEquals("请上传补证材料", JobTestSupport.lastToast());
        refuseWithAFile(refuse, "卸货量不符");
        // The batch is found by its number in the server's state; the reason and a file url are
        // stored on it.
        JsonObject b = reconByNum(whole);
        assertEquals("卸货量不符", b.get("refuseMsg").getAsString());
        assertFalse(b.get("refusePic").getAsString().isEmpty());
        // The refusal reason is also copied onto the batch's waybill.
        assertEquals("卸货量不符", order(ids[0]).get("orderReconRefuseMsg").getAsString());
        // batchRow reloads the batch list from a fresh main screen to read the row's state.
        View row = batchRow(login(), whole);
        assertTrue(texts(row), texts(row).contains("货主已拒绝"));

        // in part: the picked order is refused, the rest of the batch is back in reconciliation
        detail = openBatch(login(), part);
        RecyclerView orders = detail.findViewById(R.id.rv_waybill_list);
        JobTestSupport.waitUntil("batch orders", () -> orders.getAdapter().getItemCount() == 2);
        // Multi-choice mode is started, the second row picked, and the choice completed, which
        // opens the refusal page for the picked waybill.
        JobTestSupport.click(detail, R.id.tv_start_multi_choice);
        JobTestSupport.tap(scrollTo(orders, 1));
        JobTestSupport.click(detail, R.id.tv_complete_multi_choice);
        refuseWithAFile(JobTestSupport.openStarted(detail, CompanyAffixOfficialActivity.class), "磅单不清晰");
        // The lambda below needs an effectively final reference, so detail is copied into shown.
        WaybillBatchDetailActivity shown = detail;
        // After a partial refusal the batch's state label returns to "对账中" for the waybill left in
        // it.
        JobTestSupport.waitUntil("对账中", () -> "对账中".equals(text(shown, R.id.tv_recon_state)));
        row = batchRow(login(), part);
        assertTrue(texts(row), texts(row).contains("对账中"));
    }

    // ------------------------------------------------------------------------------------ helpers

    private static MainActivity login() {
        // Logs in with the shipper's phone and password through JobTestSupport, returning a fresh
        // main screen.
        return JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
    }

    /** Publishes a goods source through the app's request; returns its id. */
    private static String publishGoods(Activity context, String deposit) {
        // Defaults to automatic dispatch and one load one unload; other tests pass their own
        // isAuto and handling.
        return publishGoods(context, deposit, "1", "一装一卸");
    }

    private static String publishGoods(Activity context, String deposit, String isAuto, String handling) {
        // The parameters are the goods form's fields, from a loading point to a delivery point at
        // 50 per ton for 30 tons over 300 km.
        HttpParams params = new HttpParams();
        // The array holds key, value pairs in turn; the loop reads them two at a time, so it must
        // keep an even length.
        String[] kv = {"shipperGoodsDetailType", "101", "shipperGoodsDetailTypeName", "煤炭",
                "shipperGoodsFormProvince", "内蒙古自治区", "shipperGoodsFormCity", "呼和浩特市",
                "shipperGoodsFormArea", "新城区", "shipperGoodsFormAddress", "一号煤场",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "大同市", "shipperGoodsToArea", "平城区",
                "shipperGoodsToAddress", "电厂", "shipperGoodsToLatitude", "40.08", "shipperGoodsToLongitude", "113.3",
                "shipperGoodsPrice", "50", "shipperGoodsExesUnit", "吨", "shipperGoodsActualNum", "30",
                "shipperGoodsDeposit", deposit, "platformId", "1", "isAuto", isAuto, "totalDistance", "300",
                "shipperGoodsHandling", handling};
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // A one-element array lets the listener, which can only capture effectively final
        // variables, hand back the id.
        String[] id = new String[1];
        // The request is the app's own AddGoodsRequest, so publishing goes through the same path
        // as the app.
        NetUtils.getInstance().startRequest(new AddGoodsRequest(context, false, params), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                // The goods id is taken from the JSON answer's shipperGoodsId field.
                id[0] = JsonParser.parseString(response).getAsJsonObject().get("shipperGoodsId").getAsString();
            }
        });
        // Only onSuccess is overridden, so a refused request leaves the id null and this wait
        // never sees it set.
        JobTestSupport.waitUntil("goods published", () -> id[0] != null);
        return id[0];
    }

    /** A driver takes the goods and the waybill goes through the driver steps up to the given one. */
    private static String waybill(String goods, String driver, String upTo) {
        // The admin takeGoods call has the driver with that plate take the goods with a load of 30
        // and returns the new waybill's id.
        String id = JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", goods, "driver", driver,
                "loadAmount", "30").get("data").getAsString();
        // The steps run in this order and stop after the one named by upTo: "load" runs "sign"
        // then "load"; "audit" runs all four.
        for (String step : new String[]{"sign", "load", "unload", "audit"}) {
            // An empty upTo runs no step, leaving the waybill just taken; a name not in the list
            // runs all four.
            if (upTo.isEmpty()) {
                break;
            }
            // Every step passes the unload amount 29.5, which later shows as the settled tons and
            // the 1475 total.
            JobTestSupport.admin(server, step, "orderId", id, "unloadAmount", "29.5");
            if (step.equals(upTo)) {
                break;
            }
        }
        return id;
    }

    /** Sends one of the app's requests and waits for its answer; fails on a refusal. */
    private static String send(com.weltedor.tools.util.net.request.IRequest request) {
        // Two one-element arrays carry the answer or the failure out of the listener.
        String[] out = new String[1];
        String[] err = new String[1];
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int code, String message) {
                err[0] = code + " " + message;
            }
        });
        // The wait ends on either callback and its message is the request's url.
        JobTestSupport.waitUntil(request.getUrl(), () -> out[0] != null || err[0] != null);
        if (err[0] != null) {
            // A failure is turned into an assertion error naming the url, code and message.
            throw new AssertionError(request.getUrl() + ": " + err[0]);
        }
        return out[0];
    }

    /** The platform confirms the receipt (the app hides 确认收货): state 6. */
    private static void receive(String id) {
        // Calls the admin receive step for the waybill.
        JobTestSupport.admin(server, "receive", "orderId", id);
    }

    /** A waybill received, reconciled by the platform and agreed by the shipper: state 7 (to pay). */
    private static String payable(Activity context, String goods) {
        String id = waybill(goods, "蒙A12345", "audit");
        receive(id);
        // The platform opens a batch over the one waybill; its id is what the agree request needs.
        String batch = JobTestSupport.admin(server, "recon", "companyId", "c1", "orderIds", id).get("data").getAsString();
        CompanyAffixOfficialRequest agree = new CompanyAffixOfficialRequest(context, batch);
        // agree sets the request up as agreeing before it is sent; send fails the test if the
        // server refuses.
        agree.agree();
        send(agree);
        return id;
    }

    /** A waybill whose freight is paid: state 8. */
    private static String paid(Activity context, String goods) {
        String id = payable(context, goods);
        // The balance is topped up before paying, as in the UI tests.
        JobTestSupport.admin(server, "recharge", "companyId", "c1", "platformId", "1", "amount", "100000");
        // The code is sent through the app's request first, so smsCode can read it back for the
        // payment.
        send(new LfCompanySendCodeRequest(context, "1", 1));
        send(new CompanyPaymentRequest(context, id, JobTestSupport.smsCode(server, JobTestSupport.SHIPPER_PHONE)));
        return id;
    }

    private static ReceiptActivity openReceipt(WaybillDetailActivity detail) {
        // The slip area on the detail page starts ReceiptActivity for a one-load-one-unload
        // waybill.
        JobTestSupport.click(detail, R.id.ll_return_pic_area);
        ReceiptActivity receipt = JobTestSupport.openStarted(detail, ReceiptActivity.class);
        TextView tips = receipt.findViewById(R.id.tv_shipper_receipt_tips);
        // The tips text changing to "结算磅单" marks the page's data as loaded.
        JobTestSupport.waitUntil("slips loaded", () -> "结算磅单".equals(tips.getText().toString()));
        return receipt;
    }

    /** The picture picker hands back a picture; the page uploads it and saves it (300 ms later). */
    private static void pickPicture(Activity page) throws Exception {
        // Toasts are reset first so a "图片已保存" left by an earlier pick cannot end the wait at once.
        org.robolectric.shadows.ShadowToast.reset();
        // A real 8 × 8 JPEG file is written with the JVM's ImageIO into the page's cache
        // directory, so the upload has a readable picture.
        java.io.File picture = java.io.File.createTempFile("slip", ".jpg", page.getCacheDir());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", picture);
        // Both the path and the compressed path point at the file, so either one read by the page
        // finds it.
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCompressPath(picture.getAbsolutePath());
        // The picker's static result listener is called directly with the picture, as if the
        // picker returned it.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(List.of(media));
        try {
            JobTestSupport.waitUntil("slip saved", () -> {
                // Each poll advances the main looper clock by 100 ms, so the save posted 300 ms
                // after the upload runs within a few polls.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return "图片已保存".equals(JobTestSupport.lastToast());
            });
        } catch (AssertionError e) {
            // On a timeout the last toast is appended to the message, often the server's refusal
            // text.
            throw new AssertionError(e.getMessage() + ", last toast: " + JobTestSupport.lastToast());
        }
    }

    /** The platform opens a batch over the orders; its number. */
    private static String reconNum(String orderIds) {
        // Opens a batch over one or more comma-separated order ids and returns the batch's
        // reconNum.
        String batch = JobTestSupport.admin(server, "recon", "companyId", "c1", "orderIds", orderIds).get("data").getAsString();
        return recon(batch).get("reconNum").getAsString();
    }

    /**
     * Looks a batch up by its number; recon below looks one up by its id. Both fail the test when
     * none matches.
     */
    private static JsonObject reconByNum(String reconNum) {
        for (JsonElement e : state("recons")) {
            if (e.getAsJsonObject().get("reconNum").getAsString().equals(reconNum)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no batch " + reconNum);
    }

    /** Refuses on the refusal page with the reason and a file that comes back from the system picker. */
    private static void refuseWithAFile(CompanyAffixOfficialActivity refuse, String reason) throws Exception {
        // Toasts are reset so that the upload and refusal toasts waited for below are new.
        org.robolectric.shadows.ShadowToast.reset();
        ((TextView) refuse.findViewById(R.id.et_refuse_msg)).setText(reason);
        // The upload area starts a document picker for a result; its intent is taken from the
        // shadow.
        JobTestSupport.click(refuse, R.id.ll_upload_refuse_pic_area);
        android.content.Intent pick = shadowOf(refuse).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(refuse.getCacheDir(), "proof.pdf");
        // A small file beginning with a PDF header is written to the cache directory.
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4 proof".getBytes());
        // The file's Uri is returned in the result's data, as a system picker would return it.
        shadowOf(refuse).receiveResult(pick, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        JobTestSupport.waitUntil("file uploaded", () -> "文件上传成功".equals(JobTestSupport.lastToast()));
        // On the whole-batch refusal the refuse button was tapped less than a second before; the
        // pause lets this tap through.
        pauseForSingleClick();
        clickText(refuse, "确认拒绝退回");
        // The refusal page finishes after the server accepts, and the toast checked next confirms
        // it.
        JobTestSupport.waitUntil("refused", refuse::isFinishing);
        assertEquals("已拒绝对账", JobTestSupport.lastToast());
    }

    private static JsonObject recon(String batchId) {
        for (JsonElement e : state("recons")) {
            // Matches on the batch id returned by the admin recon call.
            if (e.getAsJsonObject().get("id").getAsString().equals(batchId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no batch " + batchId);
    }

    /** Opens the 待对账 tab and the batch's detail from its row, which shows the given texts. */
    private static WaybillBatchDetailActivity openBatch(MainActivity main, String reconNum, String... shown) {
        // Every text given must appear among the row's visible texts; a failing row reports all
        // its texts.
        View row = batchRow(main, reconNum);
        for (String text : shown) {
            assertTrue(texts(row), texts(row).contains(text));
        }
        // The row's detail link starts the batch detail page, picked up from the main screen.
        JobTestSupport.tap(row.findViewById(R.id.tv_show_waybill_batch_detail));
        return JobTestSupport.waitForStarted(main, WaybillBatchDetailActivity.class);
    }

    /** The batch's row on the 待对账 tab, scrolled to. */
    private static View batchRow(MainActivity main, String reconNum) {
        // Switches to the waybill tab, then its pager to page 4, the reconciliation batch list.
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        ViewPager pager = waybillFragment(main).getView().findViewById(R.id.vp_content_view);
        pager.setCurrentItem(4, false);
        // All requests are waited for so a later answer cannot replace the rows after they are
        // read.
        JobTestSupport.waitForRequests();
        WaybillBatchListFragment batches = (WaybillBatchListFragment)
                ((com.weltedor.tools.adapter.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(4);
        RecyclerView rv = batches.getView().findViewById(R.id.rv_waybill_batch_list);
        // The adapter's data list is read rather than its views, so rows not yet laid out are
        // searched too.
        List<WaybillBatchDetailDataBean> data = ((WaybillBatchListAdapter) rv.getAdapter()).getData();
        // The position is held in an array so the wait's lambda can set it; the last matching row
        // wins.
        int[] at = {-1};
        JobTestSupport.waitUntil("batch " + reconNum, () -> {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getReconNum().equals(reconNum)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The row is scrolled to and returned as its laid-out view.
        return scrollTo(rv, at[0]);
    }

    private static void layout(View v) {
        // An exact 1080 × 40000 measure and layout give the view room to bind far more rows than a
        // normal screen.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 40000);
    }

    private static JsonArray state(String kind) {
        // The admin state call returns the server's records of the given kind in its data array.
        return JobTestSupport.admin(server, "state", "kind", kind).getAsJsonArray("data");
    }

    private static JsonObject order(String id) {
        // Scans the server's orders for the id and fails the test when none matches.
        for (JsonElement e : state("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static String goodsCode(String goodsId) {
        // Maps a goods id to the goods source code that the filter dialog takes.
        for (JsonElement e : state("goods")) {
            if (e.getAsJsonObject().get("shipperGoodsId").getAsString().equals(goodsId)) {
                return e.getAsJsonObject().get("goodsSourceCode").getAsString();
            }
        }
        throw new AssertionError("no goods " + goodsId);
    }

    private static String orderNum(String id) {
        // Every lookup reads the server again, so the number is the one currently stored.
        return order(id).get("orderNum").getAsString();
    }

    private static WaybillFragment waybillFragment(MainActivity main) {
        // The waybill tab's fragment is searched among the main screen's fragments; the first
        // match is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaybillFragment) {
                return (WaybillFragment) f;
            }
        }
        throw new AssertionError("no waybill tab");
    }

    /** Opens the waybill tab and the list page at the given pager position. */
    private static WaybillListFragment showTab(MainActivity main, int position) {
        JobTestSupport.click(main, R.id.tv_main_tab_2);
        WaybillFragment tab = waybillFragment(main);
        // The tab's pager holds the list pages by position, which tabOf maps from order states.
        ViewPager pager = tab.getView().findViewById(R.id.vp_content_view);
        pager.setCurrentItem(position, false);
        // a page loads more than once as it is shown (the tab's resume, the search box's text); a later answer
        // replaces the rows and closes a selection, so wait for all of them before the rows are used
        JobTestSupport.waitForRequests();
        // The page is taken from the pager's adapter at the same position that was selected.
        return (WaybillListFragment) ((com.weltedor.tools.adapter.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView listView(WaybillListFragment list) {
        // Each list page's rows live in its rv_waybill_list.
        return list.getView().findViewById(R.id.rv_waybill_list);
    }

    private static List<String> orderNums(WaybillListFragment list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = listView(list);
        // Before the first answer the list may have no adapter; the result is then an empty list.
        if (rv.getAdapter() != null) {
            // Reads the adapter's data, so rows off screen are counted too.
            for (OrderListDataBean b : ((WaybillListAdapter) rv.getAdapter()).getData()) {
                out.add(b.getOrderNum());
            }
        }
        return out;
    }

    /** Waits until the list holds exactly n rows; returns their order numbers. */
    private static List<String> waitOrderNums(WaybillListFragment list, int n) {
        try {
            // The wait needs exactly n rows, not at least n, so a stale longer list keeps it
            // waiting.
            JobTestSupport.waitUntil(n + " rows", () -> orderNums(list).size() == n);
        } catch (AssertionError e) {
            // The failure message lists the order numbers present at the time.
            throw new AssertionError(e.getMessage() + ", rows: " + orderNums(list));
        }
        return orderNums(list);
    }

    /** Waits for the waybill's row in the list and returns its laid-out view. */
    private static View row(WaybillListFragment list, String id) {
        String num = orderNum(id);
        // The row's index in the adapter data is its adapter position, which scrollTo uses.
        JobTestSupport.waitUntil("row " + num, () -> orderNums(list).contains(num));
        return scrollTo(listView(list), orderNums(list).indexOf(num));
    }

    /** Scrolls the list to the row at the position, as a user does, and returns it as laid out on screen. */
    private static View scrollTo(RecyclerView rv, int position) {
        // scrollToPosition brings the row into view; idling the main looper runs the layout that
        // binds it.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the row was not laid out at that position, and the assertion names
        // the position.
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The list page of the waybill tab that shows a waybill in this state. */
    private static int tabOf(int orderState) {
        // States 1 and 2 go to page 0, states 3 to 5 to pages 1 to 3, 6 to page 5, 7 and 9 to page
        // 6, 8 and 10 to page 7, and any other to page 8. No state maps to page 4, the batch list.
        switch (orderState) {
            case 1: case 2: return 0;
            case 3: return 1;
            case 4: return 2;
            case 5: return 3;
            case 6: return 5;
            case 7: case 9: return 6;
            case 8: case 10: return 7;
            default: return 8;
        }
    }

    private static WaybillDetailActivity openDetail(MainActivity main, String id) {
        JsonObject o = order(id);
        // a loaded waybill (2, the car under way) is on the 运输中 tab
        boolean underWay = o.get("orderState").getAsInt() == 2 && o.get("orderCarState").getAsInt() > 0;
        WaybillListFragment list = showTab(main, underWay ? 1 : tabOf(o.get("orderState").getAsInt()));
        // The detail link on the row starts the detail page, picked up from the main screen's
        // started intents.
        JobTestSupport.tap(row(list, id).findViewById(R.id.tv_show_waybill_detail));
        WaybillDetailActivity detail = JobTestSupport.waitForStarted(main, WaybillDetailActivity.class);
        TextView orderNumView = detail.findViewById(R.id.tv_order_num);
        String num = orderNum(id);
        // The detail loads asynchronously; the order number showing in its field marks it loaded.
        JobTestSupport.waitUntil("detail loaded", () -> orderNumView.getText().toString().contains(num));
        return detail;
    }

    private static void openFilter(MainActivity main) {
        // The filter view sits on the waybill tab's fragment, not on a list page.
        JobTestSupport.tap(waybillFragment(main).getView().findViewById(R.id.dtv_show_filter));
    }

    private static Dialog waitDialog(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        // Shown dialogs are searched on each poll; a dismissed one fails isShowing and is skipped.
        JobTestSupport.waitUntil(type.getSimpleName() + " shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The loop does not stop at the first match, so the last matching dialog in the
                // shadow's list is returned.
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** @SingleClick drops a second click on the same view within a second (wall-clock). */
    private static void pauseForSingleClick() {
        try {
            // 1050 ms is just over the one-second window, leaving a small margin for the clock.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than continuing with a click that might be
            // dropped.
            throw new AssertionError(e);
        }
    }

    /** Waits for a shown dialog holding the given view. */
    private static Dialog waitDialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        JobTestSupport.waitUntil("dialog with " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Any shown dialog holding the view id matches, whatever its type; the last match
                // in the shadow's list is returned.
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must belong to a TextView on the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        // Texts are joined with " | ", so a contains check can match across neighbouring views.
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden texts never
        // appear in the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A TextView's text is taken and its children, if any, are still visited below.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clickText(Activity activity, String label) {
        // The label is searched in the whole window, including views outside the content area.
        View v = find(activity.getWindow().getDecorView(), label);
        // A missing label fails with its text in the message rather than a null pointer.
        assertNotNull("no view labelled " + label, v);
        JobTestSupport.tap(v);
    }

    private static View find(View view, String label) {
        // Only a clickable TextView whose whole text equals the label matches; contentEquals
        // compares with the CharSequence as it is.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth first and returns the first match in child order.
                View v = find(((ViewGroup) view).getChildAt(i), label);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
