/*
 * Drives the shipper app's driver screens under Robolectric against one stub server that lives for
 * the whole class. startServer seeds two drivers, and each test logs in through the older SMS
 * screens and publishes its own goods with a direct request. It then clicks through the assigning,
 * introduction, waybill-record, familiar-driver and fleet-captain screens and checks the texts
 * they show. Where a screen saves something, admin calls read the server's state back to confirm
 * it. The server is shared, so goods and waybills made by one test stay on it for the tests that
 * follow.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.activity.OlderJobSupport.app;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginShipper;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.row;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.text;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.openStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.activity.home.DriverIntroductionActivity;
import com.weltedor.freight_owner_android.activity.home.TransportRecordActivity;
import com.weltedor.freight_owner_android.fragment.home.DeliveryFragment;
import com.weltedor.freight_owner_android.fragment.shop.ShopFragment;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.activity.SeejianjieActivity;
import com.weltedor.freight_owner_android.utils.OkGoUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.ReplacementServer;

/**
 * Generation A/B's driver pages reached from the assigning screen (AssighDriverActivity): a driver's
 * introduction and the waybills with him, the second freight payee of a goods, and the older fleet captain page,
 * after the older login, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDriversJobsTest {

    /**
     * Seeded in startServer and used two ways: as the phone typed into the search box and as the
     * "driver" argument of takeGoods.
     */
    private static final String DRIVER_PHONE = "13900000011";
    /**
     * The captain is the only driver seeded with a fleetName, so the older assigning screen shows
     * 吴氏车队 for him and his page counts one member.
     */
    private static final String CAPTAIN_PHONE = "13900000019";

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        // Both drivers are added before any test runs, so every test can search for them by phone.
        server = JobTestSupport.startServer();
        JobTestSupport.admin(server, "addDriver", "driverName", "周司机", "driverPhone", DRIVER_PHONE,
                "carPlateNumber", "蒙A11111");
        JobTestSupport.admin(server, "addDriver", "driverName", "吴队长", "driverPhone", CAPTAIN_PHONE,
                "carPlateNumber", "蒙A19999", "fleetName", "吴氏车队");
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, so state built by earlier tests is never reset between
        // tests.
        server.stop();
    }

    /** Goods published earlier through the older request (2 = 普通, 3 = 批量); its id. */
    private static String publishGoods(String transportType, String... more) {
        // The shipper and company ids come from RxSPTool, so loginShipper must run first; it waits
        // until companyId reads "1". With no login the values would be whatever RxSPTool returns
        // for missing keys.
        String[] kv = {"shipperId", RxSPTool.getString(app(), "shipperid"), "shipperCompanyId",
                RxSPTool.getString(app(), "companyId"), "shipperGoodsFormProvince", "内蒙古自治区",
                "shipperGoodsFormCity", "呼和浩特市", "shipperGoodsFormArea", "新城区", "shipperGoodsFormAdderss", "一号煤场",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "太原市", "shipperGoodsToArea", "小店区",
                "shipperGoodsToAddress", "二号电厂", "shipperGoodsToLatitude", "37.74", "shipperGoodsToLongitude", "112.57",
                "shipperGoodsTypeName", "煤炭", "shipperGoodsWeight", "30", "shipperGoodsUnitPrice", "50",
                "shipperGoodsExesUnit", "吨", "shipperGoodsTransportType", transportType, "shipperGoodsVehicleType", "1",
                "shipperGoodsNeedCarLength", "13", "shipperGoodsNeedCarModel", "平板", "shipperGoodsHandling", "一装一卸",
                "platformId", "1", "payType", "1"};
        HttpParams params = new HttpParams();
        // Walks the fixed pairs and then the extra ones, in key/value steps of two; an odd-length
        // "more" throws ArrayIndexOutOfBoundsException on its last key.
        for (String[] pairs : new String[][]{kv, more}) {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        // A one-element array lets the anonymous listener hand the parsed answer back out, since a
        // captured local must be effectively final.
        JsonObject[] answer = new JsonObject[1];
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/addGoods", app(), params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a successful answer fills the array; onError leaves it null, so the
                        // wait below never sees it set.
                        answer[0] = JsonParser.parseString(response.body()).getAsJsonObject();
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        waitUntil("goods published", () -> answer[0] != null);
        // Code 0 counts as success, and the whole answer becomes the failure message so the
        // server's reason shows.
        assertEquals(answer[0].toString(), 0, answer[0].get("code").getAsInt());
        // The server returns the new goods' id at the top level of the answer, beside "code".
        return answer[0].get("shipperGoodsId").getAsString();
    }

    /**
     * Scans every goods in the server's state for a matching id. It throws AssertionError when
     * none matches, so a missing goods fails the test with its id rather than with a null.
     */
    private static JsonObject goods(String id) {
        for (JsonElement e : JobTestSupport.admin(server, "state", "kind", "goods").getAsJsonArray("data")) {
            if (id.equals(e.getAsJsonObject().get("shipperGoodsId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no goods " + id);
    }

    /** The 发货中 page of the older main screen's 发货 tab (DeliveryFragment), once answered. */
    private static RecyclerView releasedGoods() {
        // A fresh MainActivity on every call, so a second call shows the list as the server holds
        // it now, for example after a payee was set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment delivery = main.getSupportFragmentManager().findFragmentByTag(DeliveryFragment.class.getName());
        ViewPager pager = delivery.getView().findViewById(R.id.delivery_content_viewPager);
        pager.setCurrentItem(0);
        // instantiateItem hands back the fragment for page 0; idling the main looper runs the
        // pending fragment work so that page.getView() is no longer null.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.rv_fhz);
        // The adapter fills only after the server answers, so the wait is needed before callers
        // ask for a row.
        waitUntil("goods listed", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    @Test
    public void driverIntroductionAndTheWaybillsWithHim() {
        loginShipper(server);
        String goods = publishGoods("2");
        // Creates one waybill between this goods and the driver; it is what later shows as "1次"
        // and as the single transport record.
        JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", goods, "driver", DRIVER_PHONE);
        // 指定司机 on a published goods: the driver found by phone, his picture opens his introduction
        Intent intent = new Intent(app(), AssighDriverActivity.class).putExtra("orderId", goods).putExtra("type", "2");
        // The assigning screen is opened with type "2" here, while the payee tests use "3", which
        // titles the screen 搜索运费二收款人.
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, intent).setup().get();
        ((EditText) assign.findViewById(R.id.et_telphone)).setText(DRIVER_PHONE);
        click(assign, R.id.btn_search);
        // After a search, the found driver's name appears in tv_car_number; the test uses that
        // text to know the answer has arrived.
        waitUntil("driver found", () -> "周司机".equals(text(assign, R.id.tv_car_number)));
        click(assign, R.id.iv_driver_image);

        // openStarted takes the intent the assigning screen fired when the picture was clicked and
        // builds that activity.
        DriverIntroductionActivity intro = openStarted(assign, DriverIntroductionActivity.class);
        waitUntil("introduction", () -> "周司机".equals(text(intro, R.id.tv_driver_name)));
        assertEquals("手  机  号：" + DRIVER_PHONE, text(intro, R.id.tv_driver_phone));
        assertEquals("车  牌  号：蒙A11111", text(intro, R.id.tv_driver_car_number));
        // Only one takeGoods ran for this goods, so the count is 1. The route row shows province,
        // city and area without the detailed addresses.
        assertEquals("1次", text(intro, R.id.tv_cooperation_num));
        View route = row(intro.findViewById(R.id.rv_route), 0);
        assertEquals("内蒙古自治区呼和浩特市新城区", text(route, R.id.tv_start_route));
        assertEquals("山西省太原市小店区", text(route, R.id.tv_end_route));

        click(intro, R.id.ll_look_recording);
        TransportRecordActivity record = openStarted(intro, TransportRecordActivity.class);
        View waybill = row(record.findViewById(R.id.rv_transport_record), 0);
        // Unlike the route row, a transport record joins both full addresses, the detailed place
        // included, with an arrow.
        assertEquals("内蒙古自治区呼和浩特市新城区一号煤场 → 山西省太原市小店区二号电厂", text(waybill, R.id.tv_start_place));
        // The status text of a waybill that was only taken, with no later admin step run on it.
        assertEquals("司机签订协议", text(waybill, R.id.tv_order_type));
        // Exactly one row, which checks that the list holds only this shipper's waybills with this
        // driver.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rv_transport_record)).getAdapter().getItemCount());
    }

    @Test
    public void familiarDriversShowTheWaybillsWithThem() {
        loginShipper(server);
        // addDriver answers with the new driver's id in "data", and that id, not a phone, is
        // passed to takeGoods here.
        String driver = JobTestSupport.admin(server, "addDriver", "driverName", "郑司机", "driverPhone", "13900000012",
                "carPlateNumber", "蒙A22222").get("data").getAsString();
        String goods = publishGoods("2");
        // Taking the same goods twice makes two waybills with this driver, which the list shows as
        // 交易量2.
        JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", goods, "driver", driver);
        JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", goods, "driver", driver);
        // Registers the driver as a familiar driver of the logged-in shipper through the older
        // request path.
        OlderJobSupport.oldRequest("shipperDriver/addFamiliar", "shipperId", RxSPTool.getString(app(), "shipperid"),
                "driverId", driver);
        // 车库 → 熟车: the driver and the number of the shipper's waybills with him
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the shop tab, so the ShopFragment is there to be looked up by its class-name
        // tag.
        click(main, R.id.main_shop_radioButton);
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName());
        ViewPager pager = shop.getView().findViewById(R.id.my_content_viewPager);
        // Page index 1 of the shop pager holds the familiar-driver list; idling the looper lets
        // its view be created.
        pager.setCurrentItem(1);
        Fragment familiar = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = familiar.getView().findViewById(R.id.rv_cookedcar);
        waitUntil("familiar drivers", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Name and trade count are joined by two spaces in one TextView.
        assertEquals("郑司机  交易量2", text(row(list, 0), R.id.tv_bottom));
    }

    @Test
    public void setTheSecondFreightPayeeOfPublishedGoods() {
        loginShipper(server);
        // Batch goods (type 3) paid with goodsPayType "2" are the ones whose list row offers a
        // second freight payee; none is set yet, hence 暂无.
        String goods = publishGoods("3", "goodsPayType", "2");
        View item = row(releasedGoods(), 0);
        assertEquals("运费二收款人  暂无", text(item, R.id.tv_yunfeitwo_name));
        tap(item.findViewById(R.id.tv_modify_yunfeitwo));
        // The tap starts an activity from the row's own Activity; the test reads that intent and
        // launches the assigning screen with it itself.
        Intent started = Shadows.shadowOf((Activity) item.getContext()).getNextStartedActivity();
        assertEquals("3", started.getStringExtra("type"));
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, started).setup().get();
        assertEquals("搜索运费二收款人", text(assign, R.id.tv_title_zhipai));
        ((EditText) assign.findViewById(R.id.et_telphone)).setText("13900000001");
        click(assign, R.id.btn_search);
        waitUntil("payee found", () -> "赵司机".equals(text(assign, R.id.tv_car_number)));
        click(assign, R.id.btn_assign_driver);
        // Finishing the assigning screen is taken as the sign that the payee was accepted.
        waitUntil("payee set (last toast: " + lastToast() + ")", assign::isFinishing);

        // The server stores the payee's name and an id in goodsProxyCaptainId on the goods itself.
        assertEquals("赵司机", goods(goods).get("twoName").getAsString());
        assertEquals("d1", goods(goods).get("goodsProxyCaptainId").getAsString());
        // A newly built list shows the saved payee as name followed directly by phone.
        assertEquals("运费二收款人  赵司机13900000001", text(row(releasedGoods(), 0), R.id.tv_yunfeitwo_name));
    }

    @Test
    public void aDriverWithoutPaymentAuthorisationIsNoPayee() {
        loginShipper(server);
        String goods = publishGoods("3", "goodsPayType", "2");
        Intent intent = new Intent(app(), AssighDriverActivity.class).putExtra("orderId", goods).putExtra("type", "3");
        AssighDriverActivity assign = Robolectric.buildActivity(AssighDriverActivity.class, intent).setup().get();
        ((EditText) assign.findViewById(R.id.et_telphone)).setText("13900000002");
        click(assign, R.id.btn_search);
        waitUntil("payee found", () -> "钱司机".equals(text(assign, R.id.tv_car_number)));
        click(assign, R.id.btn_assign_driver);
        // The refusal arrives as a toast; the screen stays open and nothing is written on the
        // goods.
        assertEquals("该用户未开通支付授权，无法成为运费二收款人", lastToast());
        assertFalse(assign.isFinishing());
        assertFalse(goods(goods).has("twoName"));
    }

    @Test
    public void olderFleetCaptainPage() {
        loginShipper(server);
        // generation B's 指派运力辅助: the captain found by phone, his picture opens his page
        Intent intent = new Intent(app(), com.weltedor.freight_owner_android.old.activity.home.AssighDriverActivity.class)
                .putExtra("type", "1").putExtra("orderId", "0");
        Activity assign = Robolectric.buildActivity(
                com.weltedor.freight_owner_android.old.activity.home.AssighDriverActivity.class, intent).setup().get();
        ((EditText) assign.findViewById(R.id.et_telphone)).setText(CAPTAIN_PHONE);
        click(assign, R.id.btn_search);
        // The older screen shows the fleet name in tv_car_number where the newer one shows the
        // driver's name.
        waitUntil("captain found", () -> "吴氏车队".equals(text(assign, R.id.tv_car_number)));
        click(assign, R.id.iv_driver_image);

        SeejianjieActivity page = openStarted(assign, SeejianjieActivity.class);
        waitUntil("captain page", () -> "吴队长".equals(text(page, R.id.tv_name_jianjie)));
        assertEquals("车队名称：吴氏车队", text(page, R.id.tv_chepai_jj));
        // Only the captain was added with this fleetName, so the member count is 1.
        assertEquals("车队人数：1人", text(page, R.id.tv_content_jj));
        assertEquals("联系运力组织", text(page, R.id.bt_call_jianjie));
        assertTrue(page.findViewById(R.id.ll_chepai_jianjie).isShown());
    }
}
