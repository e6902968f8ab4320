/*
 * Robolectric tests that log a shipper in against a local server, work the older publishing
 * screens by tapping their views, dialogs and popups, and then check both what the screens show
 * and what the server stored. One server is started in startServer and used by the whole class, so
 * goods published by one test stay in its state for the next. Checks therefore pick the newest
 * row, a row with a text only one test uses (such as a weight), or a record looked up by id. Tests
 * call loginShipper first, because publishBatchGoods reads the shipper and company ids from
 * RxSPTool before it sends. publishBatchGoods seeds goods through the app's own OkGoUtils request,
 * deliveryPage opens one page of the delivery tab, and shownButtons and confirm read or answer a
 * row's controls.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.activity.OlderJobSupport.app;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.clickable;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.find;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginShipper;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.row;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.shownRow;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.state;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.text;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.bean.MyHuoEntity;
import com.weltedor.freight_owner_android.fragment.home.DeliveryFragment;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/**
 * Generation A's publishing: the publish-goods form (DeliveryAndSourceOfGoodAcitvity) filled from a frequent
 * line, and a batch goods assigned to a fleet captain (AssighDriverActivity → ZhipaiCheActivity), after the older
 * login, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPublishingJobsTest {

    /**
     * Phone of the driver added in startServer; assignBatchGoodsToAFleetCaptain finds a captain
     * only because of that setup.
     */
    private static final String CAPTAIN_PHONE = "13900000009";

    /**
     * Held for the whole class; nothing here resets its state between tests.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
        // Added once before any test, so the captain search later gets a fleet name and a captain
        // name back for CAPTAIN_PHONE.
        JobTestSupport.admin(server, "addDriver", "driverName", "孙队长", "driverPhone", CAPTAIN_PHONE,
                "carPlateNumber", "蒙A99999", "fleetName", "孙氏车队");
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the last test of the class.
        server.stop();
    }

    /** Batch goods published earlier through the older request (3 = 批量); its answer. */
    private static JsonObject publishBatchGoods(String... more) {
        // Keys and values alternate in kv, with shipperGoodsTransportType 3 as the batch kind; the
        // shipper and company ids are read from RxSPTool, so they hold real values only after
        // loginShipper has run.
        String[] kv = {"shipperId", RxSPTool.getString(app(), "shipperid"), "shipperCompanyId",
                RxSPTool.getString(app(), "companyId"), "shipperGoodsFormProvince", "内蒙古自治区",
                "shipperGoodsFormCity", "呼和浩特市", "shipperGoodsFormArea", "新城区", "shipperGoodsFormAdderss", "一号煤场",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "太原市", "shipperGoodsToArea", "小店区",
                "shipperGoodsToAddress", "二号电厂", "shipperGoodsToLatitude", "37.74", "shipperGoodsToLongitude", "112.57",
                "shipperGoodsTypeName", "煤炭", "shipperGoodsWeight", "30", "shipperGoodsUnitPrice", "50",
                "shipperGoodsExesUnit", "吨", "shipperGoodsTransportType", "3", "shipperGoodsVehicleType", "1",
                "shipperGoodsNeedCarLength", "13", "shipperGoodsNeedCarModel", "平板", "shipperGoodsHandling", "一装一卸",
                "platformId", "1", "payType", "1"};
        HttpParams params = new HttpParams();
        // kv is put first and more after it; tests pass a key already in kv, such as
        // shipperGoodsTransportType or shipperGoodsWeight, to change one field, which relies on
        // put replacing the earlier value of that key.
        for (String[] pairs : new String[][]{kv, more}) {
            // Steps by two over key/value pairs; an odd-length more would make pairs[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        // A one-element array lets the anonymous listener hand its result out, since a captured
        // local must be effectively final.
        JsonObject[] answer = new JsonObject[1];
        // The request is asynchronous: this call returns before the answer, which arrives later in
        // onSuccess.
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/addGoods", app(), params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the whole body as one JSON object; a body that is not an object
                        // makes getAsJsonObject throw.
                        answer[0] = JsonParser.parseString(response.body()).getAsJsonObject();
                    }

                    // On an error answer[0] stays null, so the wait below does not end through
                    // this path.
                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        // Blocks the test until onSuccess has stored the parsed answer.
        waitUntil("goods published", () -> answer[0] != null);
        // A code of 0 is taken as accepted; the whole answer is the failure message, so a refusal
        // shows the server's reason.
        assertEquals(answer[0].toString(), 0, answer[0].get("code").getAsInt());
        // Callers read orderId or shipperGoodsId from this answer.
        return answer[0];
    }

    @Test
    public void publishGoodsOnTheOlderFormFromAFrequentLine() {
        loginShipper(server);
        // One batch goods marked frequent (orderIsOften 1) gives the form a line to offer.
        publishBatchGoods("orderIsOften", "1");
        DeliveryAndSourceOfGoodAcitvity form = Robolectric.buildActivity(DeliveryAndSourceOfGoodAcitvity.class).setup().get();
        // the frequent line fills both ends (batch goods, the form's first kind, need no loading times)
        TagFlowLayout lines = form.findViewById(R.id.flow_changfa);
        // Waits for the tag layout to hold exactly one line, the goods just published.
        waitUntil("frequent lines", () -> lines.getChildCount() == 1);
        // The chip's first child reads start area → end area, built from the 新城区 and 小店区 sent in
        // publishBatchGoods.
        assertEquals("新城区→小店区", ((TextView) ((ViewGroup) lines.getChildAt(0)).getChildAt(0)).getText().toString());
        tap(lines.getChildAt(0));
        // Tapping the line fills the start detail address with the 一号煤场 sent as
        // shipperGoodsFormAdderss.
        assertEquals("一号煤场", text(form.getWindow().getDecorView(), R.id.et_chufaxiangxi));

        click(form, R.id.stv_huowuleixing);
        // The goods-type choice opens as a dialog, read as the latest one Robolectric recorded.
        Dialog goodsType = ShadowDialog.getLatestDialog();
        RecyclerView kinds = goodsType.findViewById(R.id.rv_type_of_goods);
        // every kind shows, row under row
        waitUntil("kinds", () -> kinds.getAdapter() != null && kinds.getChildCount() == kinds.getAdapter().getItemCount());
        // The first kind is picked; the stored record below expects 煤炭 as its detail type name.
        tap(row(kinds, 0));
        tap(goodsType.findViewById(R.id.textView_queding));
        click(form, R.id.tv_zhongliang);
        Dialog weight = ShadowDialog.getLatestDialog();
        ((TextView) weight.findViewById(R.id.et_goods_weight1)).setText("32");
        tap(weight.findViewById(R.id.tv_queding));
        click(form, R.id.tv_yunfei_jine);
        Dialog freight = ShadowDialog.getLatestDialog();
        ((TextView) freight.findViewById(R.id.et_freight)).setText("45");
        tap(freight.findViewById(R.id.tv_queding));
        click(form, R.id.stv_yongcheleixing);
        Dialog car = ShadowDialog.getLatestDialog();
        RecyclerView lengths = car.findViewById(R.id.rv_cc);
        // Only the adapter is awaited; row scrolls to and binds each row it is given.
        waitUntil("car lengths", () -> lengths.getAdapter() != null);
        ((RadioGroup) car.findViewById(R.id.rg_yclx)).check(R.id.rb_zc);
        tap(row(lengths, 4));
        tap(row(car.findViewById(R.id.rv_cx), 1));
        tap(car.findViewById(R.id.tv_confirm));
        // the dialog's ButterKnife click holds every other bound click until the main thread runs again
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        click(form, R.id.tv_company_wangdian);
        // The company and payment chooser is a PopupWindow, not a dialog, so its content comes
        // from the application's latest popup.
        View company = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView platforms = company.findViewById(R.id.rv_company_wangdian);
        // Two platforms are listed; row 1 is the second, which the record below stores as
        // platformId 2.
        waitUntil("platforms", () -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() == 2);
        tap(row(platforms, 1));
        tap(company.findViewById(R.id.bt_company));
        // The label joins the chosen platform's name and its payment, here pay on delivery, with a
        // plain comma.
        assertEquals("北方物流网点,到付", ((com.allen.library.SuperTextView) form.findViewById(R.id.tv_company_wangdian)).getCenterString().toString());
        click(form, R.id.tv_fabu);

        // The message is built before the wait starts, so it names the toast seen at that moment,
        // not the one at timeout.
        waitUntil("published (last toast: " + lastToast() + ")", () -> "货源发布成功".equals(lastToast()));
        // A successful publish finishes the form.
        assertTrue(form.isFinishing());
        JsonArray goods = state(server, "goods");
        // The last element is taken as the goods just published, which relies on the server
        // appending new goods at the end.
        JsonObject published = goods.get(goods.size() - 1).getAsJsonObject();
        assertEquals("煤炭", published.get("shipperGoodsDetailTypeName").getAsString());
        assertEquals("32", published.get("shipperGoodsWeight").getAsString());
        assertEquals("45", published.get("shipperGoodsPrice").getAsString());
        assertEquals("13", published.get("shipperGoodsNeedCarLength").getAsString());
        assertEquals("一号煤场", published.get("shipperGoodsFormAddress").getAsString());
        // Source type 3 is what the form sends for its first kind, the batch goods.
        assertEquals("3", published.get("shipperGoodsSourceType").getAsString());
        assertEquals("c1", published.get("companyId").getAsString());
        assertEquals("2", published.get("platformId").getAsString());
    }

    @Test
    public void theOlderFormShowsThePaymentItSends() {
        loginShipper(server);
        DeliveryAndSourceOfGoodAcitvity form = Robolectric.buildActivity(DeliveryAndSourceOfGoodAcitvity.class).setup().get();
        // The same company popup, opened without publishing anything first.
        click(form, R.id.tv_company_wangdian);
        View company = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView platforms = company.findViewById(R.id.rv_company_wangdian);
        waitUntil("platforms", () -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() == 2);
        // rb_two picks cash plus oil and the first row of rv_pay a rate; only the label's prefix
        // is checked, so the rate's wording is left open.
        tap(company.findViewById(R.id.rb_two));
        tap(row(company.findViewById(R.id.rv_pay), 0));
        tap(company.findViewById(R.id.bt_company));
        SuperTextView label = form.findViewById(R.id.tv_company_wangdian);
        assertTrue(label.getCenterString().toString(), label.getCenterString().toString().startsWith("示例网络货运平台,现金+油,"));
        // 我的货源 pays on delivery; back on 众运 the company and its payment are chosen again
        click(form, R.id.my_source_radioButton);
        click(form, R.id.delivery_sendding_radioButton);
        // After the radio round trip the label is back to its prompt, so the earlier choice was
        // dropped.
        assertEquals("点击选择", label.getCenterString().toString());
    }

    @Test
    public void assignBatchGoodsToAFleetCaptain() {
        loginShipper(server);
        // orderIsAssign 1 marks the goods for assignment; the answer's orderId is its id as text
        // and must parse as an int for setShipperGoodsId.
        String goods = publishBatchGoods("orderIsAssign", "1").get("orderId").getAsString();
        // what the publishing forms hand to the assigning screen for batch goods
        FahuoEntity.OrderListBean batch = new FahuoEntity.OrderListBean();
        batch.setShipperGoodsId(Integer.parseInt(goods));
        batch.setShipperGoodsFormProvince("内蒙古自治区");
        batch.setShipperGoodsFormCity("呼和浩特市");
        batch.setShipperGoodsFormArea("新城区");
        batch.setShipperGoodsFormAdderss("一号煤场");
        batch.setShipperGoodsToProvince("山西省");
        batch.setShipperGoodsToCity("太原市");
        batch.setShipperGoodsToArea("小店区");
        batch.setShipperGoodsToAddress("二号电厂");
        batch.setShipperGoodsFormLatitude(40.84);
        batch.setShipperGoodsFormLongitude(111.75);
        batch.setShipperGoodsToLatitude(37.74);
        batch.setShipperGoodsToLongitude(112.57);
        // type 1 selects the captain flow, as the title checked next shows; cheDan carries the
        // batch bean built above.
        Intent intent = new Intent(app(), AssighDriverActivity.class).putExtra("orderId", goods).putExtra("type", "1")
                .putExtra("cheDan", batch);
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, intent).setup().get();
        assertEquals("指派车队长", text(assign.getWindow().getDecorView(), R.id.tv_title_zhipai));
        ((EditText) assign.findViewById(R.id.et_telphone)).setText(CAPTAIN_PHONE);
        click(assign, R.id.btn_search);
        // For a captain, tv_car_number shows the fleet name rather than a plate; the wait ends
        // once the search answer is on screen.
        waitUntil("captain found", () -> "孙氏车队".equals(text(assign.getWindow().getDecorView(), R.id.tv_car_number)));
        assertEquals("孙队长", text(assign.getWindow().getDecorView(), R.id.tv_driver_name));
        click(assign, R.id.btn_assign_driver);

        // openStarted builds ZhipaiCheActivity from the intent the assign screen started, as
        // Robolectric records it instead of opening it.
        ZhipaiCheActivity zhipai = JobTestSupport.openStarted(assign, ZhipaiCheActivity.class);
        // The name line shows the captain's name followed by CAPTAIN_PHONE in parentheses.
        assertEquals("孙队长(" + CAPTAIN_PHONE + ")", text(zhipai.getWindow().getDecorView(), R.id.tv_name_che));
        ((EditText) zhipai.findViewById(R.id.et_zhuang_Address)).setText("一号煤场东门");
        ((EditText) zhipai.findViewById(R.id.et_unit_price_data)).setText("5");
        ((CheckBox) zhipai.findViewById(R.id.checkBox)).setChecked(true);
        // the load time: its picker's first day (today) and first time, 全天
        click(zhipai, R.id.ll_zhuang_time);
        // Confirms the picker's defaults by tapping its view with the text 确定.
        tap(clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(zhipai, R.id.btn_yes);
        waitUntil("assigned (last toast: " + lastToast() + ")", () -> "指派成功".equals(lastToast()));
        // A successful assignment finishes the screen.
        assertTrue(zhipai.isFinishing());

        // The waybill is looked up by goods id, since the server's orders hold waybills of other
        // tests too.
        JsonObject waybill = find(state(server, "orders"), "shipperGoodsId", goods);
        assertEquals("孙队长", waybill.get("captainName").getAsString());
        assertEquals("孙氏车队", waybill.get("fleetName").getAsString());
        assertEquals(1, waybill.get("orderIsFleet").getAsInt());
        assertEquals("1", waybill.get("orderConsignee").getAsString());
        // The 5 typed into et_unit_price_data comes back as orderOverdue, and the load address
        // typed above as formAddress.
        assertEquals("5", waybill.get("orderOverdue").getAsString());
        assertEquals("一号煤场东门", waybill.get("formAddress").getAsString());
        assertEquals("全天", waybill.get("orderLoadTime").getAsString());
        assertEquals(1, waybill.get("orderState").getAsInt());
    }

    /** One page of the older main screen's 发货 tab (DeliveryFragment): its list once answered. */
    private static RecyclerView deliveryPage(int index, int listId) {
        // A new MainActivity is built on each call, so the page reads the server's current data
        // rather than a list loaded earlier.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // DeliveryFragment is found by its class name used as the fragment tag; a null here fails
        // on the next line.
        Fragment delivery = main.getSupportFragmentManager().findFragmentByTag(DeliveryFragment.class.getName());
        ViewPager pager = delivery.getView().findViewById(R.id.delivery_content_viewPager);
        // setCurrentItem selects the page and instantiateItem returns the page fragment the
        // adapter holds for that index.
        pager.setCurrentItem(index);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        // Running the main looper lets the page fragment create its view before it is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(listId);
        // Waits until the adapter's data is non-empty, so a page whose request returns no goods
        // keeps this wait going.
        waitUntil("goods listed", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    @Test
    public void olderGoodsListsShowPublishedGoods() {
        loginShipper(server);
        // Published with kv alone, so it is a 批量货源 and the newest goods.
        String goods = publishBatchGoods().get("shipperGoodsId").getAsString();
        // 发货中: the goods being published, newest first; its 批量指派 opens the captain assignment
        RecyclerView list = deliveryPage(0, R.id.rv_fhz);
        // Data index 0 is the newest goods; its orderId equals the shipperGoodsId of the answer.
        FahuoEntity.OrderListBean first = (FahuoEntity.OrderListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(goods, first.getOrderId());
        View item = row(list, 0);
        assertEquals("批量货源", text(item, R.id.tv_type_yuan));
        tap(item.findViewById(R.id.tv_assign_piliang));
        // The list's context is the MainActivity deliveryPage built, and the 批量指派 tap is recorded
        // there as its next started activity.
        Intent assign = Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(AssighDriverActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals("1", assign.getStringExtra("type"));
        // The extra carries the goods id as the bean's shipperGoodsId.
        assertEquals(Integer.parseInt(goods), ((FahuoEntity.OrderListBean) assign.getSerializableExtra("cheDan")).getShipperGoodsId());

        // 我的货源: every goods of the company with the older names
        RecyclerView mine = deliveryPage(1, R.id.rv_wdhy);
        MyHuoEntity.ShipperGoodsListBean newest = (MyHuoEntity.ShipperGoodsListBean) ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().get(0);
        assertEquals(Integer.parseInt(goods), newest.getShipperGoodsId());
        // The route joins province, city, area and address of each end, with an arrow between the
        // ends.
        assertEquals("内蒙古自治区呼和浩特市新城区一号煤场 → 山西省太原市小店区二号电厂", text(row(mine, 0), R.id.tv_fahuo_start));
    }

    @Test
    public void theInDeliveryPageShowsEachGoodsInFull() {
        loginShipper(server);
        // Weight 31 makes the row unique among goods left by other tests, so shownRow can find it
        // by the text 31吨.
        publishBatchGoods("shipperGoodsWeight", "31");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 发货中, the 发货 tab's first page: under a row's actions, the goods it publishes
        View goods = shownRow(main.findViewById(R.id.rv_fhz), "31吨").findViewById(R.id.tv_fahuo_wu);
        // A visible view with zero height would pass isShown alone, so the height is checked too.
        assertTrue(goods.isShown() && goods.getHeight() > 0);
        assertTrue(((TextView) goods).getText().toString().contains("31吨"));
    }

    @Test
    public void theInDeliveryRowsOfferTheButtonsOfTheirKind() {
        loginShipper(server);
        // Transport types 1 and 2 give the rows labelled 普通货源 and 众运货源 below.
        publishBatchGoods("shipperGoodsTransportType", "1");
        publishBatchGoods("shipperGoodsTransportType", "2");
        RecyclerView list = deliveryPage(0, R.id.rv_fhz);
        // The words come in shownButtons' id order, so reordering that array changes these
        // expected strings.
        assertEquals("[删除, 编辑]", shownButtons(shownRow(list, "普通货源")).toString());
        View crowd = shownRow(list, "众运货源");
        assertEquals("[指定司机, 删除, 二维码, 编辑]", shownButtons(crowd).toString());
        // 指定司机 on a 众运 row starts the assignment with type 2, where batch goods use type 1.
        tap(crowd.findViewById(R.id.stv_assign_driver));
        Intent assign = Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(AssighDriverActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals("2", assign.getStringExtra("type"));
    }

    /** The words of the row's buttons that show. */
    private static java.util.List<String> shownButtons(View row) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The order of this array fixes the order of the returned words.
        for (int id : new int[]{R.id.delivery_textview_delete, R.id.stv_assign_driver, R.id.delivery_delete, R.id.delivery_er,
                R.id.tv_bianji_zy, R.id.delivery_xiajia, R.id.delivery_ma, R.id.tv_bianji_pl, R.id.tv_assign_piliang, R.id.tv_bianji_pt}) {
            // isShown is true only when the view and its ancestors are visible; findViewById must
            // find each id in the row, or this line throws NullPointerException.
            if (row.findViewById(id).isShown()) {
                shown.add(text(row, id));
            }
        }
        return shown;
    }

    @Test
    public void publishFromAFrequentGoodsSetOnMyGoods() {
        loginShipper(server);
        String goods = publishBatchGoods("shipperGoodsDetailType", "7").get("shipperGoodsId").getAsString();
        // 我的货源: 设为常发 on the newest goods
        RecyclerView mine = deliveryPage(1, R.id.rv_wdhy);
        // On a 我的货源 row, stv_delete is the 设为常发 action, as the toast awaited next shows.
        tap(row(mine, 0).findViewById(R.id.stv_delete));
        waitUntil("set frequent (last toast: " + lastToast() + ")", () -> "已设为常发货源".equals(lastToast()));
        // The server marks the goods frequent by setting orderIsOften to 1.
        assertEquals("1", find(state(server, "goods"), "shipperGoodsId", goods).get("orderIsOften").getAsString());

        // the older publish form's 常发源 lists it; picking it fills the form
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        click(form, R.id.tv_changfa_yuan);
        // 常发源 starts ChangfaActivity for a result; Robolectric only records the intent, so the
        // picker is built from it by hand.
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        ChangfaActivity often = Robolectric.buildActivity(ChangfaActivity.class, pick).setup().get();
        View first = row(often.findViewById(R.id.rv_changfa), 0);
        // The line's end reads province, city, area and address separated by two spaces.
        assertEquals("山西省  太原市  小店区  二号电厂", text(first, R.id.tv_end_cf_item));
        tap(first);
        // Tapping a line sets result code 111 on the picker.
        assertEquals(111, Shadows.shadowOf(often).getResultCode());
        // The result is handed to the form by hand, the step Android takes when the picker
        // finishes.
        Shadows.shadowOf(form).receiveResult(pick, 111, Shadows.shadowOf(often).getResultIntent());
        View page = form.getWindow().getDecorView();
        // Waits for the start address, set once the result has been applied.
        waitUntil("form filled", () -> "一号煤场".equals(text(page, R.id.edt_adress_start)));
        assertEquals("内蒙古自治区呼和浩特市新城区", text(page, R.id.tv_adress_zhuang));
        assertEquals("二号电厂", text(page, R.id.edt_adress_xie));
        // Only the start of the goods summary is checked; the text after the driver price is left
        // open.
        assertTrue(text(page, R.id.tv_huowu_xinxi), text(page, R.id.tv_huowu_xinxi).startsWith("煤炭，30吨，司机单价50"));
        assertEquals("整车，13，平板", text(page, R.id.tv_leixing_yongche));
    }

    @Test
    public void aDriverIsNotFoundAsACaptain() {
        loginShipper(server);
        // orderId 0 and an empty bean suffice, as only the search runs.
        Intent intent = new Intent(app(), AssighDriverActivity.class).putExtra("orderId", "0").putExtra("type", "1")
                .putExtra("cheDan", new FahuoEntity.OrderListBean());
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, intent).setup().get();
        ((EditText) assign.findViewById(R.id.et_telphone)).setText("13900000001");
        click(assign, R.id.btn_search);
        waitUntil("refused", () -> "未找到该手机号的车队长".equals(lastToast()));
        // A refused search leaves the fleet field empty.
        assertEquals("", text(assign.getWindow().getDecorView(), R.id.tv_car_number));
    }

    @Test
    public void pickAGoodsFromTheClassificationOnTheOlderForm() {
        loginShipper(server);
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        click(form, R.id.tv_huowu_xinxi);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the units have loaded and the price unit reads 元/吨 before searching.
        waitUntil("units", () -> "元/吨".equals(text(pop, R.id.tv_danwei_huoyuan)));
        EditText search = pop.findViewById(R.id.edt_name_xinxi_pop);
        search.setText("煤");
        // Sends the keyboard search action the field listens for.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the goods under a class, not the class 煤炭及制品 itself
        RecyclerView found = pop.findViewById(R.id.rv_xinxi);
        View first = row(found, 0);
        // Exactly one hit, the goods under the class.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("原煤", text(first, R.id.tv_name_search_xx));
        assertEquals("煤炭及制品", text(first, R.id.tv_parent_name_xx));
        tap(first);
        // The picked goods shows in the popup's commit field.
        assertEquals("原煤", text(pop, R.id.tv_content_commit));
        ((EditText) pop.findViewById(R.id.edt_zl_one)).setText("30");
        ((EditText) pop.findViewById(R.id.edt_danjia_huoyuan)).setText("50");
        ((EditText) pop.findViewById(R.id.edt_danjia_hetong)).setText("55");
        tap(pop.findViewById(R.id.tv_ok_title_pop));
        // The summary joins goods, weight, driver unit price and contract unit price with
        // full-width commas.
        assertEquals("原煤，30吨，司机单价50元/吨，合同单价55元/吨", text(form.getWindow().getDecorView(), R.id.tv_huowu_xinxi));
    }

    @Test
    public void theOlderFormOffersTheUnitsOfTheDictionary() {
        loginShipper(server);
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        click(form, R.id.tv_huowu_xinxi);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView units = pop.findViewById(R.id.rv_danwei_huoyuan);
        // 吨, 方 and 车, not the two the form falls back to
        waitUntil("units", () -> units.getAdapter() != null && units.getAdapter().getItemCount() == 3);
        // Row 2 is the third unit; picking it changes both the price unit and the quantity label.
        JobTestSupport.tap(row(units, 2));
        assertEquals("元/车", text(pop, R.id.tv_danwei_huoyuan));
        assertEquals("数量(车)", text(pop, R.id.tv_zl));
    }

    /** Confirms the AlertDialog a page's button opened. */
    private static void confirm() {
        // Taps the positive button of the latest AlertDialog, so it must run right after the row
        // button that opened it.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theOlderFormOffersCashAndOilOnAPlatformThatPaysIt() {
        loginShipper(server);
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        click(form, R.id.tv_company_wangdian);
        View company = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView platforms = company.findViewById(R.id.rv_company_wangdian);
        waitUntil("platforms", () -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() == 2);
        // 北方物流网点 pays no oil: cash alone
        tap(row(platforms, 1));
        // The cash plus oil choice is hidden for that platform.
        assertFalse(company.findViewById(R.id.rb_two).isShown());
        tap(row(platforms, 0));
        // On the first platform rb_two picks cash plus oil and rb_four_rate the rate that shows as
        // 20% in the label.
        tap(company.findViewById(R.id.rb_two));
        tap(company.findViewById(R.id.rb_four_rate));
        tap(company.findViewById(R.id.tv_ok_title_pop));
        // This form joins with full-width commas, where DeliveryAndSourceOfGoodAcitvity uses plain
        // ones.
        assertEquals("示例网络货运平台，现金+油，20%", text(form, R.id.tv_company_wangdian));
    }

    @Test
    public void publishCashGoodsWithASecondPayeeChosenOnTheOlderForm() {
        // the seed company pays a second payee (twoPayment 2); a frequent goods fills the form
        loginShipper(server);
        // A frequent goods carrying detail type 7 and the two region codes is what the form is
        // filled from below.
        publishBatchGoods("orderIsOften", "1", "shipperGoodsDetailType", "7", "fromCode", "150102", "toCode", "140105");
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        // Confirms the goods-kind popup with its default choice before the frequent goods is
        // picked.
        click(form, R.id.ll_leixing_huo);
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok_title_pop));
        click(form, R.id.tv_changfa_yuan);
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        ChangfaActivity often = Robolectric.buildActivity(ChangfaActivity.class, pick).setup().get();
        tap(row(often.findViewById(R.id.rv_changfa), 0));
        Shadows.shadowOf(form).receiveResult(pick, 111, Shadows.shadowOf(often).getResultIntent());
        waitUntil("form filled", () -> "一号煤场".equals(text(form, R.id.edt_adress_start)));
        ((EditText) form.findViewById(R.id.et_chufaxiangxi)).setText("一号煤业");
        ((EditText) form.findViewById(R.id.et_phone_fa)).setText("04710000011");
        ((EditText) form.findViewById(R.id.et_daodaxiangxi)).setText("二号电厂");
        ((EditText) form.findViewById(R.id.et_phone_shou)).setText("03510000022");
        // paid in cash: the 运费二 payee is asked, chosen by phone
        click(form, R.id.tv_company_wangdian);
        View company = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView platforms = company.findViewById(R.id.rv_company_wangdian);
        waitUntil("platforms", () -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() == 2);
        // Confirming without picking a row or rb_two keeps the first platform and cash alone.
        tap(company.findViewById(R.id.tv_ok_title_pop));
        assertEquals("示例网络货运平台，现金", text(form, R.id.tv_company_wangdian));
        TextView two = form.findViewById(R.id.tv_yunfeitwo_fahuo);
        // Cash payment on this company asks for a second payee, shown first as this hint.
        assertEquals("请选择运费二收款人", two.getHint().toString());
        tap(two);
        // The same AssighDriverActivity serves as the payee search; its title tells the flows
        // apart.
        AssighDriverActivity payee = JobTestSupport.openStarted(form, AssighDriverActivity.class);
        assertEquals("搜索运费二收款人", text(payee, R.id.tv_title_zhipai));
        ((EditText) payee.findViewById(R.id.et_telphone)).setText("13900000001");
        click(payee, R.id.btn_search);
        waitUntil("payee found", () -> "赵司机".equals(text(payee, R.id.tv_car_number)));
        click(payee, R.id.btn_assign_driver);
        // The chosen payee's name and phone are written back to the form with no space between.
        assertEquals("赵司机13900000001", text(form, R.id.tv_yunfeitwo_fahuo));
        click(form, R.id.tv_zhuangTime);
        // Confirms the load-time popup's defaults.
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok_title_pop));
        ((CheckBox) form.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(form, R.id.tv_fabu);
        waitUntil("published (last toast: " + lastToast() + ")", () -> "货源发布成功".equals(lastToast()));

        // the 发货中 row names him, and 修改 is offered in place of 立即设置
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh MainActivity's list is searched for the row naming the payee.
        View published = shownRow(main.findViewById(R.id.rv_fhz), "运费二收款人  赵司机13900000001");
        assertTrue(published.findViewById(R.id.tv_yunfeitwo_name).isShown());
        assertEquals("修改", text(published, R.id.tv_modify_yunfeitwo));
    }

    @Test
    public void deleteAndTakeDownGoodsOnTheInDeliveryPage() {
        loginShipper(server);
        String batch = publishBatchGoods().get("shipperGoodsId").getAsString();
        // Published after batch, so plain is the newest goods and row 0.
        String plain = publishBatchGoods("shipperGoodsTransportType", "2").get("shipperGoodsId").getAsString();
        RecyclerView list = deliveryPage(0, R.id.rv_fhz);
        // 普通货源 (newest): 删除
        assertEquals("普通货源", text(row(list, 0), R.id.tv_type_yuan));
        tap(row(list, 0).findViewById(R.id.delivery_textview_delete));
        confirm();
        waitUntil("deleted (last toast: " + lastToast() + ")", () -> "删除成功".equals(lastToast()));
        // Deletion marks the record deleted; it stays among the server's goods.
        assertTrue(find(state(server, "goods"), "shipperGoodsId", plain).get("deleted").getAsBoolean());
        // 批量货源, now first: 下架
        View item = row(list, 0);
        assertEquals("批量货源", text(item, R.id.tv_type_yuan));
        tap(item.findViewById(R.id.delivery_xiajia));
        confirm();
        waitUntil("taken down (last toast: " + lastToast() + ")", () -> "下架成功".equals(lastToast()));
        // Taking down sets shipperGoodsStateType to 1.
        assertEquals(1, find(state(server, "goods"), "shipperGoodsId", batch).get("shipperGoodsStateType").getAsInt());
        // A fresh page is loaded to read the list after both actions.
        FahuoEntity.OrderListBean now = (FahuoEntity.OrderListBean) ((BaseQuickAdapter<?, ?>) deliveryPage(0, R.id.rv_fhz).getAdapter()).getData().get(0);
        // Neither id is first any more; goods of other tests may still fill the list.
        assertTrue(!batch.equals(now.getOrderId()) && !plain.equals(now.getOrderId()));
    }

    @Test
    public void modifyAGoodsFromTheInDeliveryPage() {
        loginShipper(server);
        // shipperGoodsPrice 55 is the contract price the modify page shows in edt_danjia_hetong.
        String goods = publishBatchGoods("shipperGoodsPrice", "55").get("shipperGoodsId").getAsString();
        RecyclerView list = deliveryPage(0, R.id.rv_fhz);
        // tv_bianji_pl is the edit button of a batch row.
        tap(row(list, 0).findViewById(R.id.tv_bianji_pl));
        Intent open = Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        ModifyYuanActivity modify = Robolectric.buildActivity(ModifyYuanActivity.class, open).setup().get();
        View page = modify.getWindow().getDecorView();
        // 不限 in tv_todaymax is taken as the sign that the goods has been read into the page.
        waitUntil("goods read", () -> "不限".equals(text(page, R.id.tv_todaymax)));
        assertEquals("内蒙古自治区呼和浩特市新城区一号煤场", text(page, R.id.tv_start_des));
        assertEquals("30", text(page, R.id.et_dun_bianji));
        assertEquals("50", text(page, R.id.et_danjia));
        // The price may come back with a trailing .0, so that is stripped before comparing with
        // 55.
        assertEquals("55", text(page, R.id.edt_danjia_hetong).replaceAll("\\.0$", ""));
        ((EditText) modify.findViewById(R.id.et_dun_bianji)).setText("28");
        ((EditText) modify.findViewById(R.id.et_danjia)).setText("48");
        ((EditText) modify.findViewById(R.id.edt_danjia_hetong)).setText("52");
        ((EditText) modify.findViewById(R.id.et_max_bianji)).setText("5");
        click(modify, R.id.bt_commit_modify);
        // The toast says the planned count takes effect the next day.
        waitUntil("modified (last toast: " + lastToast() + ")", () -> "修改成功，计划单数明天生效".equals(lastToast()));
        assertTrue(modify.isFinishing());
        JsonObject saved = find(state(server, "goods"), "shipperGoodsId", goods);
        assertEquals("28", saved.get("shipperGoodsWeight").getAsString());
        assertEquals("48", saved.get("shipperGoodsUnitPrice").getAsString());
        assertEquals("52", saved.get("shipperGoodsPrice").getAsString());
        assertEquals("5", saved.get("tomorrowMaxAgree").getAsString());
        // the page lists it with the new amount and driver's price
        assertTrue(text(row(deliveryPage(0, R.id.rv_fhz), 0), R.id.tv_fahuo_wu).contains("28吨    48元/吨"));
    }
}
