package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.smsCode;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;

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
 * Generation A's freight payment (issue 16): a received waybill audited on the older waybill screen's 待审核 tab, then
 * paid on its 待支付 tab (fragment/waybill/ShenheFragment) from the company balance with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPaymentJobsTest {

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
        double before = balance();
        Dialog code = startBalancePay(order);
        ((EditText) code.findViewById(R.id.edt_code_dialog)).setText(smsCode(server, JobTestSupport.SHIPPER_PHONE));
        waitUntil("paid (last toast: " + lastToast() + ")", () -> "支付成功".equals(lastToast()));

        JsonObject paid = find(state("orders"), "orderId", order);
        assertEquals(8, paid.get("orderState").getAsInt());
        assertEquals(2, paid.get("companyPayPlatformState").getAsInt());
        assertEquals(before - paid.get("driverMoney").getAsDouble(), balance(), 0.001);
        // the row has moved on to the 已完成 tab, where it can be rated
        Button rate = rowWithText(waybillTab(6), orderNum(order)).findViewById(R.id.btn_confirm);
        assertEquals("评价", rate.getText().toString());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheWaybillStaysUnpaid() {
        String order = auditedWaybill();
        double before = balance();
        Dialog code = startBalancePay(order);
        String right = smsCode(server, JobTestSupport.SHIPPER_PHONE);
        ((EditText) code.findViewById(R.id.edt_code_dialog)).setText("000000".equals(right) ? "111111" : "000000");
        waitUntil("refused (last toast: " + lastToast() + ")", () -> "验证码错误".equals(lastToast()));

        JsonObject unpaid = find(state("orders"), "orderId", order);
        assertEquals(7, unpaid.get("orderState").getAsInt());
        assertEquals(0, unpaid.get("companyPayPlatformState").getAsInt());
        assertEquals(before, balance(), 0.001);
        Button pay = rowWithText(waybillTab(3), orderNum(order)).findViewById(R.id.btn_confirm);
        assertEquals("支付运费", pay.getText().toString());
    }

    /** Logged in the older way, a received waybill audited on the 待审核 tab (as OlderScreensJobsTest does): it awaits payment. */
    private static String auditedWaybill() {
        loginShipper();
        String order = unloadedWaybill(publishEarlierGoods());
        admin(server, "audit", "orderId", order);
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        rowWithText(waybillTab(2), orderNum(order)).findViewById(R.id.btn_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText settle = dialog.findViewById(R.id.edt_jiesuan_dialog);
        if (settle.getVisibility() == View.VISIBLE) {
            settle.setText("29.5");
            ((EditText) dialog.findViewById(R.id.edt_yunone_dialog)).setText("1500");
        }
        dialog.findViewById(R.id.bt_sh_dialog).performClick();
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        return order;
    }

    /** 支付运费 on the 待支付 tab, 余额支付 chosen in the dialog, confirmed: the SMS code dialog is open. */
    private static Dialog startBalancePay(String order) {
        Button pay = rowWithText(waybillTab(3), orderNum(order)).findViewById(R.id.btn_confirm);
        assertEquals("支付运费", pay.getText().toString());
        pay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rg_money_two).getVisibility());
        assertEquals("承运司机", ((TextView) dialog.findViewById(R.id.tv_driver_name_zf)).getText().toString());
        dialog.findViewById(R.id.rb_yue_money).performClick();
        TextView wallet = dialog.findViewById(R.id.tv_money_zhifu);
        String shown = "钱包余额：" + new java.math.BigDecimal(String.format("%.4f", balance())).stripTrailingZeros().toPlainString() + "元";
        waitUntil("balance shown (" + wallet.getText() + ")", () -> wallet.getText().toString().startsWith(shown));
        dialog.findViewById(R.id.bt_zhifu_dialog).performClick();
        waitUntil("code dialog", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_code_dialog) != null);
        assertEquals("验证码已发送至138****0001", lastToast());
        return ShadowDialog.getLatestDialog();
    }

    /** The company's balance (its platform-channel accounts). */
    private static double balance() {
        double held = 0;
        for (JsonElement e : state("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("c1".equals(a.get("owner").getAsString()) && a.get("accountType").getAsInt() <= 1) {
                held += a.get("accAmount").getAsDouble();
            }
        }
        return held;
    }

    // ---------------------------------------------------------------- as in OlderScreensJobsTest

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void loginShipper() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_login)).setText(JobTestSupport.SHIPPER_PHONE);
        click(login, R.id.tv_get_msg_code);
        CodeActivity code = waitForStarted(login, CodeActivity.class);
        ((EditText) code.findViewById(R.id.edt_code)).setText(smsCode(server, JobTestSupport.SHIPPER_PHONE));
        SelectCompanyActivity select = waitForStarted(code, SelectCompanyActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_select_list);
        waitUntil("companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(select, R.id.tv_select);
        waitForStarted(select, MainActivity.class);
        waitUntil("profile read", () -> "1".equals(sp("companyId")));
    }

    private static String publishEarlierGoods() {
        return oldRequest("shipperGoods/addGoods", "shipperId", sp("shipperid"), "shipperCompanyId", sp("companyId"),
                "shipperGoodsFormProvince", "内蒙古自治区", "shipperGoodsFormCity", "呼和浩特市",
                "shipperGoodsFormArea", "新城区", "shipperGoodsFormAdderss", "一号煤场", "fromCode", "150102",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "太原市", "shipperGoodsToArea", "小店区",
                "shipperGoodsToAddress", "二号电厂", "toCode", "140105",
                "shipperGoodsToLatitude", "37.74", "shipperGoodsToLongitude", "112.57",
                "shipperGoodsDetailType", "0101", "shipperGoodsDetailTypeName", "原煤", "shipperGoodsWeight", "30",
                "shipperGoodsUnitPrice", "50", "shipperGoodsPrice", "55", "shipperGoodsExesUnit", "吨",
                "shipperGoodsVehicleType", "1", "shipperGoodsNeedCarLength", "13", "shipperGoodsNeedCarModel", "平板",
                "shipperGoodsHandling", "一装一卸", "platformId", "1", "payType", "1")
                .get("shipperGoodsId").getAsString();
    }

    private static JsonObject oldRequest(String path, String... kv) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        JsonObject[] answer = new JsonObject[1];
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/" + path, app(), params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        answer[0] = JsonParser.parseString(response.body()).getAsJsonObject();
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        waitUntil(path, () -> answer[0] != null);
        assertEquals(answer[0].toString(), 0, answer[0].get("code").getAsInt());
        return answer[0];
    }

    private static String unloadedWaybill(String goods) {
        String order = admin(server, "takeGoods", "shipperGoodsId", goods, "driver", "蒙A12345").get("data").getAsString();
        admin(server, "sign", "orderId", order);
        admin(server, "load", "orderId", order, "loadAmount", "30");
        admin(server, "unload", "orderId", order, "unloadAmount", "29.5");
        admin(server, "weighSlip", "orderId", order, "url", "https://bucket.example/huidan.jpg");
        return order;
    }

    private static String sp(String key) {
        return RxSPTool.getString(app(), key);
    }

    private static JsonArray state(String kind) {
        return admin(server, "state", "kind", kind).getAsJsonArray("data");
    }

    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static String orderNum(String order) {
        return find(state("orders"), "orderId", order).get("orderNum").getAsString();
    }

    /** The list of one tab of the older main screen's waybill page. */
    private static RecyclerView waybillTab(int index) {
        Intent intent = new Intent(app(), MainActivity.class).putExtra("grxx", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.my_content_viewPager);
        pager.setCurrentItem(index);
        layOut(main.getWindow().getDecorView());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.rv_waybill_sending);
    }

    /** The row of a list that shows the text, once the list has rows, laid out. */
    private static View rowWithText(RecyclerView list, String text) {
        // a screen may ask twice (onResume): let the later answer land before the rows are laid out
        long until = System.currentTimeMillis() + 500;
        waitUntil("late answers", () -> System.currentTimeMillis() > until);
        View[] row = new View[1];
        waitUntil("a row with " + text, () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
