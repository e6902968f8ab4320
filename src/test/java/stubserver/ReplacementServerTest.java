/*
 * Runs the app's own request classes against a ReplacementServer started on a free port, and
 * checks both the listener's answer and the server's Store. setUp points ServerAddress at the
 * server and clears the stored user, so each test logs in for itself; loginShipper stores the
 * session that the token header and the shipperId values are read from. call() sends a request
 * through NetUtils and blocks until the listener fills a Result, while admin() posts plain forms
 * to /admin/<action> to move records as the other side of the platform would. Most tests log in,
 * create data through the app's requests, change it through admin, then read it back through both
 * call and store.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mmkv.MMKV;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.bean.MyBean;
import com.weltedor.freight_owner_android.bean.TransportBean;
import com.weltedor.freight_owner_android.home.bean.GetOrderCountDataBean;
import com.weltedor.freight_owner_android.home.request.GetWorkbenchChartDataRequest;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.request.BindBankCardRequest;
import com.weltedor.freight_owner_android.purse.request.BrokerWithdrawApplyRequest;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByBrokerRequest;
import com.weltedor.freight_owner_android.purse.request.LfSendCodeRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.AddGoodsRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetMyShipperGoodsRequest;
import com.weltedor.freight_owner_android.user.request.GetCodeRequest;
import com.weltedor.freight_owner_android.user.request.LoginByCodeRequest;
import com.weltedor.freight_owner_android.user.request.LoginByPasswordRequest;
import com.weltedor.freight_owner_android.user.request.RegisterRequest;
import com.weltedor.freight_owner_android.waybill.bean.GetOrderGpsDataBean;
import com.weltedor.freight_owner_android.waybill.request.EvaluateCountRequest;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillListDataRequest;
import com.weltedor.freight_owner_android.waybill.request.StartReceiptRequest;
import com.weltedor.freight_owner_android.waybill.request.WaybillTrackingDataRequest;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.ServerAddress;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The replacement server through the app's own request classes (NetUtils, the AES/RSA wire format), one test per
 * area: login, goods, waybill, wallet, plus the workbench/evaluation/track answers the screens read. Each checks
 * what the listener received and what the server now holds. The platform's other side is played through /admin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplacementServerTest {

    /** Seed users (stubs/stubserver/data/seed.json): a shipper bound to company c1, and a broker. */
    private static final String SHIPPER_PHONE = "13800000001";
    private static final String BROKER_PHONE = "13800000002";

    private ReplacementServer server;
    private Store store;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take a free port; baseUrl() then carries the real one.
        server = ReplacementServer.start(0);
        store = server.store();
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
        MMKV.initialize(context);
        // Each test starts with no stored user, so the session a request uses is always the one
        // that test logged in.
        UserInfoData.clearUserInfo();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps later tests from reaching this
        // server.
        server.stop();
        System.clearProperty(ServerAddress.PROPERTY);
    }

    // ------------------------------------------------------------------------------------ login

    @Test
    public void registeredUserLogsInAndWrongCodeIsRefused() {
        String phone = "13912345678";
        assertTrue(call(new GetCodeRequest(context, GetCodeRequest.REGISTER_CODE).setPhone(phone)).ok);
        // The code is read from the server's store, keyed by phone, rather than from an SMS.
        String code = store.smsCodes.get(phone);
        assertNotNull("the server kept the code it sent", code);

        Result reg = call(new RegisterRequest(context).setPhone(phone).setCode(code).setPassword("abc12345").setType(0));
        assertTrue(reg.message, reg.ok);
        Rec user = store.userByPhone(phone);
        assertNotNull("user stored", user);
        assertEquals("abc12345", user.s("password"));

        Result login = call(new LoginByPasswordRequest(context).setPhone(phone).setPassword("abc12345"));
        assertTrue(login.message, login.ok);
        String token = login.json().get("token").getAsString();
        // store.tokens maps each issued token to its user's id, so the login's token must point
        // back at this user.
        assertEquals(user.s("id"), store.tokens.get(token));
        assertFalse(call(new LoginByPasswordRequest(context).setPhone(phone).setPassword("wrong")).ok);

        assertTrue(call(new GetCodeRequest(context, GetCodeRequest.LOGIN_CODE).setPhone(phone)).ok);
        String sent = store.smsCodes.get(phone);
        // Picks a code that is sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        Result refused = call(new LoginByCodeRequest(context).setPhone(phone).setCode(wrong));
        assertFalse(refused.ok);
        assertEquals("验证码错误", refused.message);
        Result byCode = call(new LoginByCodeRequest(context).setPhone(phone).setCode(sent));
        assertTrue(byCode.message, byCode.ok);
        assertEquals(user.s("id"), byCode.json().get("id").getAsString());
        // A successful code login removes the code, which is why it was read into sent before any
        // login.
        assertFalse("a code is used once", store.smsCodes.containsKey(phone));
    }

    // ------------------------------------------------------------------------------------ goods

    @Test
    public void addedGoodIsListed() {
        // loginShipper stores company c1, and the added good is expected to carry that company id.
        loginShipper();
        Result add = call(new AddGoodsRequest(context, false, goods("原煤")));
        assertTrue(add.message, add.ok);
        String goodsId = add.json().get("shipperGoodsId").getAsString();
        Rec g = store.goods.get(goodsId);
        assertEquals("原煤", g.s("shipperGoodsDetailTypeName"));
        assertEquals("c1", g.s("companyId"));
        // A new good starts in state 0, the state the list below filters on.
        assertEquals(0, g.i("shipperGoodsStateType"));

        Result list = call(new GetMyShipperGoodsRequest(context, 1).setShipperGoodsStateType(0));
        assertTrue(list.message, list.ok);
        JsonArray data = list.json().getAsJsonArray("data");
        assertEquals(1, data.size());
        assertEquals(goodsId, data.get(0).getAsJsonObject().get("shipperGoodsId").getAsString());
        // a filter that does not match leaves it out
        assertEquals(0, call(new GetMyShipperGoodsRequest(context, 1).setShipperGoodsToCity("包头市")).json()
                .getAsJsonArray("data").size());
    }

    // ------------------------------------------------------------------------------------ waybill

    @Test
    public void takenWaybillIsListedAndReceiptMovesIt() {
        loginShipper();
        String goodsId = call(new AddGoodsRequest(context, false, goods("焦炭"))).json().get("shipperGoodsId").getAsString();
        // takeGoods plays the driver taking the good; the new order id comes back in data, and the
        // order starts in state 1.
        String orderId = admin("takeGoods", "shipperGoodsId", goodsId, "driver", "蒙A12345", "loadAmount", "30")
                .get("data").getAsString();
        assertEquals(1, store.orders.get(orderId).i("orderState"));

        JsonArray pending = waybills(1);
        assertEquals(1, pending.size());
        assertEquals(orderId, pending.get(0).getAsJsonObject().get("orderId").getAsString());
        assertEquals("蒙A12345", pending.get(0).getAsJsonObject().get("carPlateNumber").getAsString());

        // Each admin step moves the order on; after audit it has left state 1 and is listed under
        // state 4.
        admin("sign", "orderId", orderId);
        admin("load", "orderId", orderId, "loadAmount", "30");
        admin("unload", "orderId", orderId, "unloadAmount", "29.5");
        admin("audit", "orderId", orderId);
        assertEquals(0, waybills(1).size());
        assertEquals(1, waybills(4).size()); // 待收货

        StartReceiptRequest receipt = new StartReceiptRequest(context, orderId);
        receipt.setUnloadAmount(29.5);
        // The amount set on the request is what the server stores as unloadAmount, and the total
        // computed from it is above zero.
        Result done = call(receipt);
        assertTrue(done.message, done.ok);
        Rec o = store.orders.get(orderId);
        assertEquals("待对账", 6, o.i("orderState"));
        assertEquals(29.5, o.d("unloadAmount"), 1e-9);
        assertTrue(o.d("totalAmount") > 0);
        assertEquals(0, waybills(4).size());
        // The receipt moves the order from state 4 to state 6, both in the store and in the list.
        assertEquals(1, waybills(6).size());
        // confirming twice is refused
        assertFalse(call(new StartReceiptRequest(context, orderId)).ok);
    }

    // ------------------------------------------------------------------------------------ wallet

    @Test
    public void withdrawLowersTheBrokerBalance() {
        Result login = call(new LoginByPasswordRequest(context).setPhone(BROKER_PHONE).setPassword("123456"));
        JsonObject j = login.json();
        // The broker's session is stored by hand, with id and token read from the login answer,
        // since loginShipper only handles the shipper.
        UserInfoData.setUserInfo(j.get("id").getAsString(), "李经纪", BROKER_PHONE, 3, 0, "1", j.get("token").getAsString());
        String brokerId = j.get("id").getAsString();
        // Credits 1000 to the broker's account for platform 1, account type 1; the withdrawals
        // below draw on it.
        admin("recharge", "owner", brokerId, "platformId", "1", "accountType", "1", "amount", "1000");

        // Each code-checked step needs a fresh code, which is read from the store right after it
        // is sent.
        assertTrue(call(new LfSendCodeRequest(context, BROKER_PHONE, LfSendCodeRequest.TYPE_FIRST_BIND_CARD)).ok);
        BindBankCardRequest bind = new BindBankCardRequest(context, true).setBindCard("6222020200112233445").setPhone(BROKER_PHONE);
        bind.setCode(store.smsCodes.get(BROKER_PHONE));
        bind.setExtraInfo("1", "1");
        Result bound = call(bind);
        assertTrue(bound.message, bound.ok);

        // This uses a fixed code before any withdraw code has been sent, so the refusal comes from
        // the code.
        assertFalse("wrong code", call(new BrokerWithdrawApplyRequest(context, "300", "000000", "1", 1)).ok);
        assertTrue(call(new LfSendCodeRequest(context, BROKER_PHONE, LfSendCodeRequest.TYPE_WITHDRAW)).ok);
        // 5000 is above the 1000 credited, so the server refuses it with its balance message.
        Result tooMuch = call(new BrokerWithdrawApplyRequest(context, "5000", store.smsCodes.get(BROKER_PHONE), "1", 1));
        assertEquals("可提现余额不足", tooMuch.message);
        // A new code is sent before the next try; the final balance shows that the refused attempt
        // took nothing.
        assertTrue(call(new LfSendCodeRequest(context, BROKER_PHONE, LfSendCodeRequest.TYPE_WITHDRAW)).ok);
        Result out = call(new BrokerWithdrawApplyRequest(context, "300", store.smsCodes.get(BROKER_PHONE), "1", 1));
        assertTrue(out.message, out.ok);

        // The 1000 credited minus the 300 withdrawn leaves 700, and only the successful withdrawal
        // is stored.
        assertEquals(700.0, store.account(brokerId, "1", 1).d("accAmount"), 1e-9);
        assertEquals(1, store.withdrawals.size());
        Result balance = call(new GetBalanceByBrokerRequest(context));
        // The balance request reports the same 700 as a string with two decimals.
        assertEquals("700.00", balance.json().getAsJsonObject("data").get("totalAmount").getAsString());
    }

    // ------------------------------------------------------------------------------------ screens' shapes

    @Test
    public void chartEvaluationsAndTrackAnswerInTheShapesTheScreensRead() {
        loginShipper();
        String goodsId = call(new AddGoodsRequest(context, false, goods("砂石"))).json().get("shipperGoodsId").getAsString();
        String orderId = admin("takeGoods", "shipperGoodsId", goodsId, "driver", "d1").get("data").getAsString();
        admin("load", "orderId", orderId);
        // Set directly on the stored record so the freight chart has a known amount: 25000 shows
        // as 2.5 in units of ten thousand.
        store.orders.get(orderId).put("totalAmount", 25000.0);

        // 订单汇总: x label = name, bar = value (a count); 运费汇总: shipperTotalAmount in 万元
        GetOrderCountDataBean counts = GsonUtils.format(call(new GetWorkbenchChartDataRequest(context, 0)).body,
                GetOrderCountDataBean.class);
        // Bars come in a fixed order; the loaded order makes the second bar's count 1 and the
        // maximum 1.
        assertEquals("待发运", counts.getData().get(0).getName());
        assertEquals("运输中", counts.getData().get(1).getName());
        assertEquals("1", counts.getData().get(1).getValue());
        assertEquals(1, (int) counts.getMaxNum());
        GetWorkbenchChartDataRequest freight = new GetWorkbenchChartDataRequest(context, 1);
        // Using today as both ends of the filter covers the order just created, so exactly one bar
        // comes back.
        freight.setFilterTime(new java.util.Date(), new java.util.Date());
        GetOrderCountDataBean money = GsonUtils.format(call(freight).body, GetOrderCountDataBean.class);
        assertEquals(1, money.getData().size());
        assertEquals(2.5, Double.parseDouble(money.getData().get(0).getShipperTotalAmount()), 1e-9);

        // drivers rate the company 1 好评, 2 中评, 3 差评; hpl comes without "%" (the screen appends it)
        for (String rank : new String[]{"1", "1", "2", "3"}) {
            // Four ratings, two of rank 1 and one each of 2 and 3, give hp 2, zp 1, cp 1 and a
            // share of 2 in 4, written as 50.
            admin("driverEvaluate", "orderId", orderId, "evaluateRank", rank);
        }
        JsonObject eval = call(new EvaluateCountRequest(context)).json().getAsJsonObject("data");
        assertEquals(2, eval.get("hp").getAsInt());
        assertEquals(1, eval.get("zp").getAsInt());
        assertEquals(1, eval.get("cp").getAsInt());
        assertEquals("50", eval.get("hpl").getAsString());

        // gtm as GetOrderGpsDataBean parses it
        admin("gps", "orderId", orderId, "lon", "111.7", "lat", "40.8");
        GetOrderGpsDataBean gps = GsonUtils.format(
                call(new WaybillTrackingDataRequest(context).queryMobileWaybillTracking(orderId)).body, GetOrderGpsDataBean.class);
        // nowTime must be a formatted date-time string rather than a number; the failure message
        // shows what came back.
        assertTrue(gps.getData().get(0).getNowTime(), gps.getData().get(0).getNowTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // generation A: shipper/myInfo and orderRealtimeLocation/getlist in its own field names
        MyBean info = GsonUtils.format(call(new OldPath(context, "shipper/myInfo")).body, MyBean.class);
        assertEquals(SHIPPER_PHONE, info.getShipperPhone());
        assertEquals("张货主", info.getShipperName());
        assertEquals(3, info.getShipperCardAudit());
        // Company c1 is answered here as the number 1, and getCompanyInfo below maps 1 back to the
        // same company.
        assertEquals("company c1 as the number MyBean reads", 1, info.getCompanyList().get(0).getCompanyId());
        OldPath track = new OldPath(context, "orderRealtimeLocation/getlist");
        track.addParam("orderId", orderId);
        TransportBean line = GsonUtils.format(call(track).body, TransportBean.class);
        // The point posted through admin gps comes back with lat in orderLat and lon in orderLng.
        assertEquals(40.8, line.getLineList().get(0).getOrderLat(), 1e-9);
        assertEquals(111.7, line.getLineList().get(0).getOrderLng(), 1e-9);
        // createTime is compared as a long, so the track answer carries the order's raw creation
        // time.
        assertEquals(store.orders.get(orderId).l("createTime"), line.getOrderCreateTime());
        // and the number is read back as that company
        OldPath company = new OldPath(context, "shipper/getCompanyInfo");
        company.addParam("companyId", "1");
        assertEquals("示例物流有限公司", call(company).json().getAsJsonObject("companyInfo").get("companyName").getAsString());
    }

    @Test
    public void anAnswerIsWrittenBeforeAnotherRequestChangesItsRecords() throws Exception {
        // 300 admin writes to the message list run on a second thread while this thread keeps
        // reading that list through the state action.
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                JobTestSupport.admin(server, "message", "phone", SHIPPER_PHONE, "messageType", "1", "content", "通知" + i);
            }
        });
        writer.start();
        int answers = 0;
        while (writer.isAlive()) {
            // a 500 (the list changed while it was written out) fails the call
            JobTestSupport.admin(server, "state", "kind", "messages");
            answers++;
        }
        writer.join();
        // answers is above zero only if at least one read started before the writer finished.
        assertTrue(answers > 0);
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Logs the seed shipper in through the app's request and stores what the app's login screen stores. */
    private void loginShipper() {
        // The session stored below follows what the app's login screen stores, with id, name,
        // audit state and token taken from the answer.
        Result login = call(new LoginByPasswordRequest(context).setPhone(SHIPPER_PHONE).setPassword("123456"));
        assertTrue(login.message, login.ok);
        JsonObject j = login.json();
        UserInfoData.setUserInfo(j.get("id").getAsString(), j.get("customName").getAsString(), SHIPPER_PHONE,
                j.get("cardAudit").getAsInt(), j.get("token").getAsString(), 1, "c1", "示例物流有限公司", 1);
    }

    /**
     * A complete goods form with a fixed route, price and unit; only the goods name changes from
     * test to test.
     */
    private HttpParams goods(String name) {
        HttpParams p = new HttpParams();
        p.put("platformId", "1");
        p.put("shipperGoodsDetailTypeName", name);
        p.put("shipperGoodsDetailType", "0101");
        p.put("shipperGoodsFormProvince", "内蒙古自治区");
        p.put("shipperGoodsFormCity", "呼和浩特市");
        p.put("shipperGoodsFormAddress", "装货地");
        p.put("shipperGoodsToProvince", "山西省");
        p.put("shipperGoodsToCity", "太原市");
        p.put("shipperGoodsToAddress", "卸货地");
        p.put("shipperGoodsHandling", "一装一卸(单趟)");
        p.put("shipperGoodsExesUnit", "吨");
        p.put("shipperGoodsPrice", "100");
        return p;
    }

    private JsonArray waybills(int state) {
        // Page 1 of the waybills in the given state; the list sits under result.orderList in the
        // answer.
        Result r = call(new GetWaybillListDataRequest(context, 1, state, null));
        assertTrue(r.message, r.ok);
        return r.json().getAsJsonObject("result").getAsJsonArray("orderList");
    }

    /** What the listener received. */
    private static class Result {
        /**
         * ok is set only by onSuccess; on failure, code and message come from onFailure, and body
         * is the data string it received.
         */
        boolean ok;
        int code;
        String message;
        String body;

        JsonObject json() {
            // Parses the body anew on every call, so a failed call's body must also be a JSON
            // object for json() to work.
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private Result call(IRequest request) {
        AtomicReference<Result> ref = new AtomicReference<>();
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                Result r = new Result();
                r.ok = true;
                r.body = response;
                // onSuccess gets no separate message, so it is read from the envelope's message
                // field.
                r.message = JsonParser.parseString(response).getAsJsonObject().get("message").getAsString();
                ref.set(r);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                Result r = new Result();
                r.code = code;
                r.message = message;
                r.body = data;
                ref.set(r);
            }
        });
        // Waits up to 10 s, idling the main looper every 5 ms so that a callback delivered on the
        // main thread can run.
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // A missing answer after the wait fails the test here.
        assertNotNull("answer arrived", ref.get());
        return ref.get();
    }

    /** The driver / platform side: POST /admin/&lt;action&gt;, answers {code:0, data}. */
    private JsonObject admin(String action, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            // The arguments are key/value pairs; a trailing key with no value is dropped, and only
            // the values are URL-encoded.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/admin/" + action).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String body;
            // getInputStream throws an IOException for an HTTP error status, which becomes an
            // AssertionError below.
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject j = JsonParser.parseString(body).getAsJsonObject();
            // Every admin action must answer code 0; the message includes the body to show what
            // the server said.
            assertEquals(action + ": " + body, 0, j.get("code").getAsInt());
            return j;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A generation-A path sent through the same wire format (as old/utils/OkGoUtils does). */
    private static class OldPath extends com.weltedor.freight_owner_android.request.ShipperHostRequest {
        private final String path;

        OldPath(Context context, String path) {
            super(context);
            this.path = path;
            // shipperId is read when the request is built, so an OldPath must be created after the
            // user is stored.
            addParam("shipperId", UserInfoData.getUserId());
        }

        @Override
        public String getUrl() {
            // The path is used as given, relative to the shipper host like the app's own requests.
            return path;
        }
    }
}
