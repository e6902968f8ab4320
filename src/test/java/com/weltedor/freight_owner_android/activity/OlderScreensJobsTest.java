/*
 * Drives the older shipper screens end to end under Robolectric against one ReplacementServer
 * shared by every test of the class. Each test logs in (through the SMS login chain or
 * loginShipper), seeds server data with admin calls, starts an activity with the extras its
 * callers would pass, taps through its views, and checks both what the screen shows and what the
 * server stored, read back through state and find. Because the server and its store outlive each
 * test, data from earlier tests stays behind, so tests restore what they change in finally blocks
 * and drain pending requests before returning. The private helpers wait for asynchronous answers
 * to fill lists and lay rows out, pick rows by text, and feed camera results back into screens.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.activity.OlderJobSupport.app;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.clickable;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.find;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.hasText;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.layOut;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginBySms;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.loginShipper;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.oldRequest;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.orderNum;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.publishEarlierGoods;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.shownRow;
import static com.weltedor.freight_owner_android.activity.OlderJobSupport.sp;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.activity.home.DesignatedCarrierActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.CompanyInfoActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserAvatarActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserChangePhoneNumberActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserPhoneNumberActivity;
import com.weltedor.freight_owner_android.activity.waybill.ShouHuoListActivity;
import com.weltedor.freight_owner_android.activity.waybill.WaybillTrackingActivity;
import com.weltedor.freight_owner_android.bean.MessageBean;
import com.weltedor.freight_owner_android.home.activity.MessageDetailActivity;
import com.weltedor.freight_owner_android.old.activity.my.InvoiceDetailsActivity;
import com.weltedor.freight_owner_android.old.activity.my.InvoiceManagementActivity;
import com.weltedor.freight_owner_android.old.purse.activity.BountyEarningDetailActivity;
import com.weltedor.freight_owner_android.sqlite.XiaoxiService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * The older generations' jobs: each older screen started as Android would start it, with the extras its
 * callers put, after logging in through the older login screens (activity.LoginActivity → CodeActivity →
 * SelectCompanyActivity), against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest {

    /**
     * Set once in startServer before any test and read by the tests and by the static helpers
     * receivedWaybill and takeIdPhoto. Its store collects users, goods, orders, messages and
     * uploaded files across all tests, so a test must not assume it starts from the seed data
     * alone.
     */
    private static ReplacementServer server;

    /**
     * Runs once for the whole class, not before each test, so every test talks to the same
     * instance; the class declares no test order, so no test may rely on another having run first.
     */
    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test; any test that leaves requests in flight must wait for
        // them itself, since nothing here drains them before the server goes away.
        server.stop();
    }

    /**
     * Reads whichever popup window the application showed most recently, through Robolectric's
     * shadow of the Application, so it has to be called right after the click that opened the
     * wanted popup and before anything else shows another one.
     */
    private static View latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sets the text straight on the view, cast to TextView so EditText fields work too; no key
     * events or focus changes happen, and only the view's text watchers see the change. The id
     * must exist under parent, or the cast view is null and setText throws.
     */
    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    @Test
    public void logInBySmsCodeAndChooseCompany() {
        // loginBySms walks the older login screens and returns the company chooser; the shipper id
        // and token are already stored by then, as the next assertions check before any company is
        // picked.
        SelectCompanyActivity select = loginBySms(server, JobTestSupport.SHIPPER_PHONE);
        assertEquals("1", sp("shipperid"));
        // The token's value differs per login, so only its length is checked: more than ten
        // characters tells a real token from an empty one.
        assertTrue(sp("token").length() > 10);
        RecyclerView list = select.findViewById(R.id.rv_select_list);
        // The company list is filled by an asynchronous answer; the seed shipper is bound to
        // exactly one company, so a count of 1 is awaited before tv_select is clicked, which would
        // otherwise act on an empty list.
        waitUntil("companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(select, R.id.tv_select);
        // The chooser must start MainActivity, whose profile request then writes the company
        // values checked below.
        waitForStarted(select, MainActivity.class);
        // the main screen's profile (shipper/myInfo) gives company "c1" as the number 1
        assertTrue(sp("companyId").matches("c?1"));
        assertEquals("示例物流有限公司", sp("companyName"));
        assertEquals("1", sp("bangdingState"));
    }

    @Test
    public void chooseTheSecondOfTwoCompaniesAndPublishForIt() {
        // A phone used by no other test, so the user created here cannot be confused with the seed
        // shipper or the registering user.
        String phone = "13800000078";
        // The user is created already certified (cardAudit 3, the value certifyByIdCardPhotos
        // expects after certification) and bound to c1; the second company is then bound to the
        // same phone, which gives the chooser two rows.
        admin(server, "createUser", "phone", phone, "cardAudit", "3", "companyId", "c1");
        admin(server, "createCompany", "companyName", "第二物流有限公司", "bindPhone", phone);
        SelectCompanyActivity select = loginBySms(server, phone);
        RecyclerView list = select.findViewById(R.id.rv_select_list);
        // Two rows are awaited before tapping, so that row index 1 exists when it is tapped.
        waitUntil("companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Choosing row 1 rather than the default first row makes the chosen company differ from
        // c1, which the companyName check below then tells apart.
        JobTestSupport.tap(OlderJobSupport.row(list, 1));
        click(select, R.id.tv_select);
        waitForStarted(select, MainActivity.class);
        // the main screen's profile finds the chosen company, so it stays bound
        waitUntil("profile read", () -> !sp("name").isEmpty());
        assertEquals("第二物流有限公司", sp("companyName"));
        assertEquals("1", sp("bangdingState"));

        // the older form lets a batch goods be loaded at an address, not "没有绑定公司"
        FaHuoActivity form = Robolectric.buildActivity(FaHuoActivity.class).setup().get();
        click(form, R.id.tv_adress_zhuang);
        // The next Intent the form started, or null if it started none; a refusal shows a toast
        // instead, which is why lastToast is the assertion message.
        Intent next = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertTrue(lastToast(), next != null && SelectAddressActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void registerAnAccount() {
        // A phone no other test uses, so registration creates a new user rather than meeting an
        // existing one.
        String phone = "13800000077";
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.regist_phone)).setText(phone);
        click(regist, R.id.regist_getcode_btn);
        // The code is generated on the server; waiting for its smsCodes map to hold the phone
        // makes sure smsCode below reads the code just sent.
        waitUntil("code sent", () -> server.store().smsCodes.containsKey(phone));
        ((EditText) regist.findViewById(R.id.regist_code)).setText(smsCode(server, phone));
        ((EditText) regist.findViewById(R.id.edt_pwd_reg)).setText("abc12345");
        click(regist, R.id.regist_btn);
        // Registering goes straight to MainActivity without the company chooser.
        waitForStarted(regist, MainActivity.class);
        // The new user is found by phone in the server's users; its id must equal the stored
        // shipperid, showing that registering also logged the user in, and the password is
        // compared exactly as typed.
        JsonObject user = find(state(server, "users"), "phone", phone);
        assertEquals(user.get("id").getAsString(), sp("shipperid"));
        assertEquals("abc12345", user.get("password").getAsString());
    }

    @Test
    public void publishGoodsAgainAndAssignADriver() {
        loginShipper(server);
        // The earlier goods' id comes back as a string; it is parsed so the extra is put as an
        // int, the type this intent carries it in.
        String earlier = publishEarlierGoods();
        // "再来一单" from the published list: the form starts from the earlier goods
        Intent intent = new Intent(app(), FaHuoActivity.class).putExtra("shipperGoodsId", Integer.parseInt(earlier));
        FaHuoActivity fahuo = Robolectric.buildActivity(FaHuoActivity.class, intent).setup().get();
        TextView goodsInfo = fahuo.findViewById(R.id.tv_huowu_xinxi);
        // The earlier goods arrive asynchronously; the info text beginning with their kind and 30
        // tonnes shows the form was filled from them rather than left empty.
        waitUntil("earlier goods filled in", () -> goodsInfo.getText().toString().startsWith("原煤，30吨"));
        click(fahuo, R.id.ll_leixing_huo);
        // Read at once after the click, while the goods-kind popup is the latest; cb_zy_pop is
        // checked and its confirm tapped.
        View kind = latestPopup();
        tap(kind.findViewById(R.id.cb_zy_pop));
        tap(kind.findViewById(R.id.tv_ok_title_pop));
        click(fahuo, R.id.tv_company_wangdian);
        // Read right after the click so it is the platform popup, not the goods-kind one opened
        // before.
        View platforms = latestPopup();
        RecyclerView list = platforms.findViewById(R.id.rv_company_wangdian);
        // The platform list fills asynchronously; two entries are expected from the server's
        // platforms.
        waitUntil("platforms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // both platforms show, one under the other
        assertEquals(2, list.getChildCount());
        // above them the oil shares, hidden until 现金+油 is chosen, keep one line, not eight
        assertEquals(platforms.findViewById(R.id.rb_one).getHeight(), platforms.findViewById(R.id.rg_rate).getHeight());
        // on a light ground of its own, not straight on the form (the popup window is transparent)
        assertEquals(Color.WHITE, ((ColorDrawable) platforms.getBackground()).getColor());
        // Confirming the platform popup with its default choice; the published goods is later
        // checked to carry platformId 1.
        tap(platforms.findViewById(R.id.tv_ok_title_pop));
        // The window's decor view is used as parent so type can reach any field of the form,
        // whatever layout holds it.
        View form = fahuo.getWindow().getDecorView();
        type(form, R.id.et_chufaxiangxi, "示例煤矿");
        type(form, R.id.et_phone_fa, "13700000001");
        type(form, R.id.et_daodaxiangxi, "示例电厂");
        type(form, R.id.et_phone_shou, "13700000002");
        click(fahuo, R.id.tv_zhuangTime);
        // The loading-time popup is confirmed with whatever time it offers first.
        tap(latestPopup().findViewById(R.id.tv_ok_title_pop));
        ((CheckBox) fahuo.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(fahuo, R.id.tv_zhiding_siji);

        // Designating a driver opens AssighDriverActivity; the driver is searched by phone and
        // awaited by name, since the search answer is asynchronous.
        AssighDriverActivity assign = waitForStarted(fahuo, AssighDriverActivity.class);
        type(assign.getWindow().getDecorView(), R.id.et_telphone, "13900000001");
        click(assign, R.id.btn_search);
        TextView driver = assign.findViewById(R.id.tv_car_number);
        waitUntil("driver found", () -> "赵司机".equals(driver.getText().toString()));
        click(assign, R.id.btn_assign_driver);
        DesignatedCarrierActivity carrier = JobTestSupport.openStarted(assign, DesignatedCarrierActivity.class);
        TextView from = carrier.findViewById(R.id.tv_order_start_address);
        // The order's start address is filled asynchronously; its ending shows the carrier screen
        // has loaded the order before the days are typed.
        waitUntil("order shown", () -> from.getText().toString().endsWith("一号煤场"));
        ((CheckBox) carrier.findViewById(R.id.checkBox)).setChecked(true);
        // days are whole days: a decimal is refused and nothing is assigned
        type(carrier.getWindow().getDecorView(), R.id.et_unit_price_data, "1.5");
        click(carrier, R.id.btn_yes);
        assertEquals("请填写天数", lastToast());
        // Drains whatever the refused click might have sent, so the assertion below sees settled
        // server data rather than a request still on its way.
        JobTestSupport.waitForRequests();
        // the screen's order is the goods published for assignment: it has no waybill yet
        assertNull(find(state(server, "orders"), "shipperGoodsId", carrier.getIntent().getStringExtra("orderId")));
        // A whole number of days, so this time the assignment goes through.
        type(carrier.getWindow().getDecorView(), R.id.et_unit_price_data, "3");
        click(carrier, R.id.btn_yes);
        waitUntil("assigned", () -> "指派成功".equals(lastToast()));

        JsonArray goods = state(server, "goods");
        // The goods just published is taken as the last element, relying on the server keeping its
        // goods in the order they were added.
        JsonObject published = goods.get(goods.size() - 1).getAsJsonObject();
        assertEquals("示例煤矿", published.get("shipperGoodsFormPeople").getAsString());
        assertEquals("1", published.get("platformId").getAsString());
        // The waybill is found by the goods' id; find returns null when no order matches, as the
        // earlier assertNull relied on.
        JsonObject waybill = find(state(server, "orders"), "shipperGoodsId", published.get("shipperGoodsId").getAsString());
        assertEquals("赵司机", waybill.get("driverName").getAsString());
        // The overdue days stored on the waybill are the 3 typed on the carrier screen.
        assertEquals("3", waybill.get("orderOverdue").getAsString());
    }

    @Test
    public void receiveAnUnloadedWaybillWithItsReceipt() {
        loginShipper(server);
        String goods = publishEarlierGoods();
        // Brings the server's order for these goods to the unloaded state and returns its orderId.
        String order = unloadedWaybill(server, goods);
        // the older main screen opened on its waybill tab, then the "待收货" tab
        Intent intent = new Intent(app(), MainActivity.class).putExtra("grxx", 3);
        // grxx 3 makes the main screen open on its waybill tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.my_content_viewPager);
        // Page 1 of the waybill pager is the 待收货 list.
        pager.setCurrentItem(1);
        // Measures and lays out the window so the pager's page 1 fragment has a view before it is
        // looked up.
        layOut(main.getWindow().getDecorView());
        // instantiateItem hands back the fragment the pager already added for position 1, so its
        // view holds the list being shown.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(R.id.rv_waybill_sending);
        // waitForRow returns only once the server's answer filled the list and the first row is
        // laid out.
        View row = waitForRow(list);
        Button confirm = row.findViewById(R.id.btn_confirm);
        // The first row's button offers 确认收货, so it belongs to an unloaded waybill awaiting
        // receipt.
        assertEquals("确认收货", confirm.getText().toString());
        tap(confirm);

        ShouHuoListActivity receive = waitForStarted(main, ShouHuoListActivity.class);
        View item = waitForRow(receive.findViewById(R.id.rv_shouhuo));
        // Each amount is typed into the receipt row; 30 loaded and 29.5 unloaded, 1500 as the
        // other fee, 29 as the total weight.
        type(item, R.id.et_zhuanghuo_num, "30");
        type(item, R.id.et_xiehuo_num, "29.5");
        type(item, R.id.edt_other_fei, "1500");
        type(item, R.id.et_dialog_total_weight, "29");
        // The settlement field is not always shown, so it is filled only when visible; a hidden
        // one is left alone.
        if (item.findViewById(R.id.ll_shu_shouhuo).getVisibility() == View.VISIBLE) {
            type(item, R.id.edt_shu_shouhuo, "29.5");
        }
        tap(item.findViewById(R.id.bt_sh));
        // The message is built once, before waiting, so on a timeout it shows the toast seen at
        // the start, not the latest one.
        waitUntil("received (last toast: " + lastToast() + ")", () -> "收货成功".equals(lastToast()));
        // charged what was typed, not price × unloaded amount (55 × 29.5)
        JsonObject waybill = find(state(server, "orders"), "orderId", order);
        // State 6 is the received state; the same order was 3 while unloaded, as the next test
        // checks.
        assertEquals(6, waybill.get("orderState").getAsInt());
        assertEquals(1500, waybill.get("totalAmount").getAsDouble(), 0.001);
        // The actual amount stored is the 29 typed as total weight, not the 29.5 unloaded.
        assertEquals("29", waybill.get("shipperGoodsActualNum").getAsString());
    }

    @Test
    public void theOlderMainScreensTabsOpenTheirPages() {
        loginShipper(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_home_shop_radioButton);
        // The home tab shows the waybill search box.
        assertTrue(main.findViewById(R.id.edt_search_dan).isShown());
        click(main, R.id.main_shop_radioButton);
        // 商城 is the garage: its 车源 page lists the platform's drivers
        assertTrue(hasText(shownRow(main.findViewById(R.id.rv_cheyuan), "赵司机"), "打电话"));
        // its 出发地 picker opens on the provinces alone, every one in sight on a white ground
        click(main, R.id.tv_search_one);
        // The picker is the dialog shown last, right after the 出发地 click.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView provinces = picker.findViewById(R.id.rv_address1);
        // Three provinces are expected from the server; the count is awaited because the list
        // fills asynchronously.
        waitUntil("provinces", () -> provinces.getAdapter().getItemCount() == 3);
        // Runs the layout posted to the main looper so getChildCount below counts rows really laid
        // out.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, provinces.getChildCount());
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) provinces.getParent()).getBackground()).getColor());
        // The picker is closed before switching tabs so it does not cover the plan tab.
        tap(picker.findViewById(R.id.iv_dismis));
        click(main, R.id.main_home_plan_radioButton);
        assertTrue(main.findViewById(R.id.delivery_content_viewPager).isShown());
        // 我的, its 设置 and there 修改密码: the older pages keep their own views
        click(main, R.id.main_home_mine_radioButton);
        click(main, R.id.tv_shezhi);
        com.weltedor.freight_owner_android.activity.my.setting.SettingActivity settings = JobTestSupport.openStarted(main,
                com.weltedor.freight_owner_android.activity.my.setting.SettingActivity.class);
        click(settings, R.id.tv_modify_my);
        // openStarted must find ModifyPwdActivity started from settings, showing the older
        // settings page handles 修改密码 itself.
        JobTestSupport.openStarted(settings, ModifyPwdActivity.class);
        // the pages' requests answer here, not in the next test
        JobTestSupport.waitForRequests();
    }

    @Test
    public void aReceiptWithoutItsAmountsIsNotConfirmed() {
        loginShipper(server);
        // A waybill awaiting receipt, created fresh so its receipt fields are all empty.
        String order = unloadedWaybill(server, publishEarlierGoods());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("grxx", 3)).setup().get();
        // the waybill tab's strip: 待收货, then the waybill's 确认收货 opens its receipt list
        tap(clickable(main.findViewById(R.id.my_content_indicator), "待收货"));
        ViewPager pager = main.findViewById(R.id.my_content_viewPager);
        // Tapping the strip's entry moved the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(R.id.rv_waybill_sending);
        // shownRow finds the row showing this order's number, so earlier tests' waybills in the
        // same list are skipped.
        tap(shownRow(list, orderNum(server, order)).findViewById(R.id.btn_confirm));
        ShouHuoListActivity receive = waitForStarted(main, ShouHuoListActivity.class);
        // The receipt is confirmed without typing any amount.
        tap(shownRow(receive.findViewById(R.id.rv_shouhuo), orderNum(server, order)).findViewById(R.id.bt_sh));
        assertEquals("平台结算数不能为空", lastToast());
        // Still 3, the unloaded state: the refused receipt sent no change to the server.
        assertEquals(3, find(state(server, "orders"), "orderId", order).get("orderState").getAsInt());
        // a long press on its receipt picture offers 删除 on a white dialog of a dialog's width
        RecyclerView pictures = shownRow(receive.findViewById(R.id.rv_shouhuo), orderNum(server, order)).findViewById(R.id.rv_huidan_sh);
        // The first receipt picture of this waybill is long pressed.
        pictures.getChildAt(0).performLongClick();
        // Lets the posted dialog show before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View delete = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_dialog);
        View ground = (View) delete.getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) ground.getBackground()).getColor());
        // 280 dp converted to pixels through the display density: at density 2.0 the ground must
        // be at least 560 px wide.
        assertTrue(ground.getWidth() >= 280 * app().getResources().getDisplayMetrics().density);
        // 删除 takes the picture off the waybill
        tap(delete);
        waitUntil("picture deleted", () -> "删除成功".equals(lastToast()));
        // The picture field becomes an empty string on the server, not removed.
        assertEquals("", find(state(server, "orders"), "orderId", order).get("orderDriverReturnPic").getAsString());
    }

    /** The first row of a list once the server's answer has filled it, laid out. */
    private static View waitForRow(RecyclerView list) {
        // First waits for the server's answer to put at least one item in the adapter.
        waitUntil("a row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // a screen may ask twice (onResume): let the later answer land before the rows are laid out
        long until = System.currentTimeMillis() + 500;
        // Busy-waits about half a second, since there is no signal telling when a second answer
        // has arrived.
        waitUntil("late answers", () -> System.currentTimeMillis() > until);
        // A one-element array because the lambda cannot assign a local variable.
        View[] row = new View[1];
        waitUntil("the first row laid out", () -> {
            // Laid out on every poll, since a row only gets a ViewHolder once layout binds it.
            layOut(list);
            // findViewHolderForAdapterPosition gives null until position 0 is bound and laid out,
            // which keeps the wait going.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void searchTheOlderWaybillsByCarPlate() {
        loginShipper(server);
        // takeGoods gives each goods to a driver by car plate and returns the new order's id in
        // data; the two plates differ so the search can tell them apart.
        String found = admin(server, "takeGoods", "shipperGoodsId", publishEarlierGoods(), "driver", "晋A54321").get("data").getAsString();
        String other = admin(server, "takeGoods", "shipperGoodsId", publishEarlierGoods(), "driver", "蒙A12345").get("data").getAsString();
        // waybillTab(0) opens the 运输中 list.
        RecyclerView list = waybillTab(0);
        // 运输中 shows both newest waybills, one under the other
        waitForRow(list);
        assertTrue(hasText(list, orderNum(server, found)) && hasText(list, orderNum(server, other)));
        // The list's context is the main screen that holds it, which has the search box.
        MainActivity main = (MainActivity) list.getContext();
        EditText search = main.findViewById(R.id.edt_search_dan);
        assertEquals("请输入车牌号", search.getHint().toString());
        search.setText("晋A54321");
        click(main, R.id.tv_search_dan);
        // Lets the search answer arrive before the adapter is counted.
        JobTestSupport.waitForRequests();
        // Exactly one waybill is left after searching by the first plate.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(hasText(waitForRow(list), orderNum(server, found)));
    }

    @Test
    public void theInTransportRowsNameTheDriversStepAndTrackALoadedWaybill() {
        loginShipper(server);
        // This order is only taken, never signed, so its driver has not acted yet.
        String taken = admin(server, "takeGoods", "shipperGoodsId", publishEarlierGoods(), "driver", "晋A54321").get("data").getAsString();
        String loaded = admin(server, "takeGoods", "shipperGoodsId", publishEarlierGoods(), "driver", "蒙A12345").get("data").getAsString();
        // The second order is signed and loaded with 30, so its driver is on the way.
        admin(server, "sign", "orderId", loaded);
        admin(server, "load", "orderId", loaded, "loadAmount", "30");
        RecyclerView list = waybillTab(0);
        View waiting = shownRow(list, orderNum(server, taken));
        // The button names the driver's next step; a waybill not yet loaded hides its tracking
        // link.
        assertEquals("司机待签署", ((Button) waiting.findViewById(R.id.btn_confirm)).getText().toString());
        assertFalse(waiting.findViewById(R.id.tv_look_guiji_yundan).isShown());
        View onTheWay = shownRow(list, orderNum(server, loaded));
        assertEquals("司机待送达", ((Button) onTheWay.findViewById(R.id.btn_confirm)).getText().toString());
        tap(onTheWay.findViewById(R.id.tv_look_guiji_yundan));
        WaybillTrackingActivity track = waitForStarted((MainActivity) list.getContext(), WaybillTrackingActivity.class);
        // Tracking is started with this order's id, not the other waybill's.
        assertEquals(loaded, track.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void readASystemMessageKeptInSqlite() {
        loginShipper(server);
        // Message type 1 is the system list for the seed shipper and company c1.
        admin(server, "message", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", "c1", "messageType", "1",
                "title", "平台通知", "content", "今晚系统维护");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View unread = messages.findViewById(R.id.imgv_xitong_point);
        // The unread dot appears once the messages are fetched asynchronously.
        waitUntil("unread system messages", () -> unread.getVisibility() == View.VISIBLE);
        click(messages, R.id.rl_xitong_xiaoxi);
        FenleiMesActivity system = JobTestSupport.openStarted(messages, FenleiMesActivity.class);
        // The row is found by content, so system messages left by earlier tests do not matter.
        View row = rowWithText(system.findViewById(R.id.rv_message_list), "今晚系统维护");
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        tap(clickable(row, "今晚系统维护"));
        // Opening a message starts MessageDetailActivity with the content as an extra.
        Intent detail = org.robolectric.Shadows.shadowOf(system).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("content").contains("今晚系统维护"));
        // the read state lives in the screen's SQLite (sqlite/XiaoxiService)
        for (MessageBean.ResultBean.DateBean m : new XiaoxiService(app()).searchXitong(sp("shipperid"), sp("companyId"), "1")) {
            if (m.getServiceMessageContent().contains("今晚系统维护")) {
                assertEquals("1", m.getReadStatus() + "");
            }
        }
    }

    @Test
    public void theWaybillAndServiceMessagesReachTheirListsAndOpen() {
        loginShipper(server);
        String order = admin(server, "takeGoods", "shipperGoodsId", publishEarlierGoods(), "driver", "蒙A12345").get("data").getAsString();
        // what earlier jobs left unread is read first, so that the dots tell of these messages alone
        for (String type : new String[]{"2", "3", "5"}) {
            // Marks earlier unread messages of types 2, 3 and 5 as read on the server.
            oldRequest("tServiceMessage/readAll", "messageType", type, "companyId", sp("companyId"));
        }
        String[] waybillNews = {"运单已装货，请留意", "运单已到达卸货地"};
        for (String content : waybillNews) {
            // Type 3 with orderId makes these waybill messages, whose detail opens the order.
            admin(server, "message", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", "c1", "messageType", "3",
                    "serviceMessageType", "7", "title", "运单消息", "content", content, "orderId", order);
        }
        // Type 5 is the message the 客服 row lists; it is not tied to one phone or company.
        admin(server, "message", "userId", "*", "messageType", "5", "title", "平台公告", "content", "春节期间客服值班安排");
        // The controller is kept so the centre can be paused and resumed later to reload its dots.
        org.robolectric.android.controller.ActivityController<MessageActivity> opened =
                Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = opened.get();
        View waybillDot = centre.findViewById(R.id.imgv_yundan_point);
        View serviceDot = centre.findViewById(R.id.imgv_kefu_point);
        waitUntil("unread dots", () -> waybillDot.getVisibility() == View.VISIBLE && serviceDot.getVisibility() == View.VISIBLE);
        // each dot is drawn inside the row it marks
        for (View[] dotAndRow : new View[][]{{waybillDot, centre.findViewById(R.id.rl_yundan_xiaoxi)}, {serviceDot, centre.findViewById(R.id.rl_kefu_xiaoxi)}}) {
            android.graphics.Rect dot = new android.graphics.Rect();
            android.graphics.Rect row = new android.graphics.Rect();
            // getGlobalVisibleRect returns false when no part of the dot is visible, so this also
            // proves it is shown.
            assertTrue(dotAndRow[0].getGlobalVisibleRect(dot));
            dotAndRow[1].getGlobalVisibleRect(row);
            // The dot's rectangle must lie wholly within its row's.
            assertTrue(dot + " outside " + row, row.contains(dot));
        }

        click(centre, R.id.rl_yundan_xiaoxi);
        FenleiMesActivity waybills = JobTestSupport.openStarted(centre, FenleiMesActivity.class);
        for (String content : waybillNews) {
            View row = rowWithText(waybills.findViewById(R.id.rv_message_list), content);
            assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
            tap(clickable(row, content));
            // The started Intent shows each waybill message opens OrderDetailsActivity for the
            // same order.
            Intent detail = org.robolectric.Shadows.shadowOf(waybills).getNextStartedActivity();
            assertEquals(com.weltedor.freight_owner_android.activity.waybill.OrderDetailsActivity.class.getName(),
                    detail.getComponent().getClassName());
            assertEquals(order, detail.getStringExtra("orderId"));
            // Waits for the server to mark each message read before the next is tapped.
            waitUntil("read", () -> find(state(server, "messages"), "serviceMessageContent", content).get("readStatus").getAsInt() == 1);
        }
        // back in the centre, every 运单消息 read: the 客服 dot alone is left
        opened.pause().resume();
        // Pausing and resuming reruns the centre's resume work, which recounts the unread
        // messages.
        waitUntil("the waybill dot gone", () -> waybillDot.getVisibility() == View.GONE && serviceDot.getVisibility() == View.VISIBLE);

        click(centre, R.id.rl_kefu_xiaoxi);
        FenleiMesActivity service = JobTestSupport.openStarted(centre, FenleiMesActivity.class);
        View notice = rowWithText(service.findViewById(R.id.rv_message_list), "春节期间客服值班安排");
        tap(clickable(notice, "春节期间客服值班安排"));
        Intent detail = org.robolectric.Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The announcement's own row drops its dot once opened.
        waitUntil("announcement read", () -> notice.findViewById(R.id.red_point).getVisibility() == View.GONE);
        // back in the centre, read for this user: no dot is left
        opened.pause().resume();
        waitUntil("no unread dots", () -> waybillDot.getVisibility() == View.GONE && serviceDot.getVisibility() == View.GONE);
    }

    @Test
    public void profileAndPhoneChange() {
        loginShipper(server);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_user_name);
        // The profile arrives asynchronously; the name shows it has been loaded.
        waitUntil("profile", () -> "张货主".equals(name.getText().toString()));
        assertEquals(JobTestSupport.SHIPPER_PHONE, ((TextView) info.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("已认证", ((TextView) info.findViewById(R.id.tv_status_shiming)).getText().toString());
        assertEquals("示例物流有限公司", ((TextView) info.findViewById(R.id.tv_enterprise)).getText().toString());
        click(info, R.id.rl_company);
        CompanyInfoActivity company = JobTestSupport.openStarted(info, CompanyInfoActivity.class);
        TextView companyName = company.findViewById(R.id.et_company_name);
        // The company page fills its name from its own request.
        waitUntil("company", () -> "示例物流有限公司".equals(companyName.getText().toString()));

        click(info, R.id.rl_phone_number);
        UserPhoneNumberActivity prove = JobTestSupport.openStarted(info, UserPhoneNumberActivity.class);
        type(prove.getWindow().getDecorView(), R.id.et_name, "张货主");
        // The card number is read from the server's user 1, so it matches whatever an earlier test
        // may have stored.
        type(prove.getWindow().getDecorView(), R.id.et_card_number, find(state(server, "users"), "id", "1").get("cardNumber").getAsString());
        click(prove, R.id.tv_next);
        // Proving identity with name and card number opens the screen for the new phone.
        UserChangePhoneNumberActivity change = waitForStarted(prove, UserChangePhoneNumberActivity.class);
        String newPhone = "13800000066";
        type(change.getWindow().getDecorView(), R.id.et_phone_number, newPhone);
        click(change, R.id.tv_new_phonecode);
        // the code's answer toasts too: it is awaited, so that it can't come after the change's
        waitUntil("code sent", () -> !change.findViewById(R.id.tv_new_phonecode).isEnabled());
        type(change.getWindow().getDecorView(), R.id.et_verification, smsCode(server, newPhone));
        // try keeps the restore below running even when a wait or assertion fails.
        try {
            click(change, R.id.tv_next);
            waitUntil("phone changed", () -> "手机号修改成功".equals(lastToast()));
            assertEquals(newPhone, find(state(server, "users"), "id", "1").get("phone").getAsString());
        } finally {
            // the other tests log in with the seed phone
            synchronized (server.store()) {
                // Writes with the store's monitor held, so the write does not interleave with code
                // synchronizing on the same store.
                server.store().users.get("1").put("phone", JobTestSupport.SHIPPER_PHONE);
            }
        }
    }

    /** The row of a list that shows the text, once the list has rows, laid out. */
    private static View rowWithText(RecyclerView list, String text) {
        // Waits for the list's first row before searching the others.
        waitForRow(list);
        // Only rows currently laid out as children are searched; rows scrolled out of view are not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                return row;
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void theOlderMainScreenOffersANewerVersion() {
        loginShipper(server);
        // The server now offers a newer version with these notes.
        admin(server, "version", "newVersion", "1.0.1", "updateNotes", "修复已知问题");
        try {
            // Only starting the main screen is needed; its update check shows the dialog.
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil("the update dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("版本更新", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
            assertEquals("修复已知问题", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        } finally {
            // Resets the offered version so later tests that build MainActivity do not meet the
            // update dialog.
            admin(server, "version", "newVersion", "1.0.0", "versionCode", "1");
        }
    }

    @Test
    public void walletBalanceBillsAndCoupons() {
        loginShipper(server);
        // Adds 1234 to company c1's account on platform 1.
        admin(server, "recharge", "companyId", "c1", "platformId", "1", "amount", "1234");
        Intent intent = new Intent(app(), MoneyActivity.class).putExtra("from", "1");
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, intent).setup().get();
        TextView balance = money.findViewById(R.id.tv_money_yunbei);
        // The balance text is filled asynchronously; an empty text means it has not arrived.
        waitUntil("balance", () -> !balance.getText().toString().isEmpty());
        // Sums c1's accounts of type 0 or 1 from the server: a 1234 and a 0 account give 1234,
        // which the balance must show.
        double held = 0;
        for (JsonElement e : state(server, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("c1".equals(a.get("owner").getAsString()) && a.get("accountType").getAsInt() <= 1) {
                held += a.get("accAmount").getAsDouble();
            }
        }
        assertEquals(held, Double.parseDouble(balance.getText().toString()), 0.001);

        click(money, R.id.tv_zhangdan_money);
        ZhangdanActivity bills = JobTestSupport.openStarted(money, ZhangdanActivity.class);
        assertEquals("充值记录", ((TextView) bills.findViewById(R.id.tv_title_zhangdan)).getText().toString());
        // The recharge of 1234 must appear as a row.
        rowWithText(bills.findViewById(R.id.rv_zhangdan), "1234");

        QuanActivity coupons = Robolectric.buildActivity(QuanActivity.class).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.rv_quan);
        // A count above zero is awaited even though no coupon exists, because the adapter counts
        // its empty view as one item.
        waitUntil("coupons answered", () -> couponList.getAdapter() != null && couponList.getAdapter().getItemCount() > 0);
        // the platform has handed this shipper no coupons: the list shows its empty view
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> couponAdapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) couponList.getAdapter();
        // No data but one item means the single item is the empty view.
        assertTrue(couponAdapter.getData().isEmpty() && couponAdapter.getItemCount() == 1);
    }

    @Test
    public void invoicesOfReconciledWaybillsAndRewards() {
        loginShipper(server);
        String order = unloadedWaybill(server, publishEarlierGoods());
        // Confirms receipt of the unloaded waybill with 29.5 unloaded.
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        // Reconciles this one order for c1, which lets its invoice appear as not yet audited.
        admin(server, "recon", "companyId", "c1", "orderIds", order);
        InvoiceManagementActivity invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        View row = rowWithText(invoices.findViewById(R.id.rv_invoice_item), "未审核");
        tap(clickable(row, "未审核"));
        InvoiceDetailsActivity detail = JobTestSupport.openStarted(invoices, InvoiceDetailsActivity.class);
        TextView company = detail.findViewById(R.id.tv_company_name);
        waitUntil("invoice detail", () -> "示例物流有限公司".equals(company.getText().toString()));
        assertEquals("91150100MA0000001X", ((TextView) detail.findViewById(R.id.tv_tax_number)).getText().toString());
        // The invoice covers one waybill.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_num_danshu)).getText().toString());

        // rewards: none of the company's waybills was paid in oil, so the income list is answered empty
        BountyEarningDetailActivity rewards = Robolectric.buildActivity(BountyEarningDetailActivity.class).setup().get();
        TextView noData = rewards.findViewById(R.id.dtv_no_data_tip);
        // Both visibility and text are awaited, since the tip may show before its text is set.
        waitUntil("rewards answered", () -> noData.getVisibility() == View.VISIBLE
                && "这里什么也没有呢".equals(noData.getText().toString()));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        loginShipper(server);
        UserAvatarActivity avatar = Robolectric.buildActivity(UserAvatarActivity.class).setup().get();
        click(avatar, R.id.sdv_user_avatar);
        // The click starts a camera Intent whose outputFilePath extra tells where the photo goes.
        Intent camera = org.robolectric.Shadows.shadowOf(avatar).getNextStartedActivity();
        // the camera writes its photo where it was told to
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.BLUE);
        // A 64 by 64 blue JPEG is written at that path, where the screen reads it on its result.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(camera.getStringExtra("outputFilePath"))) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK for the camera Intent, which starts the upload.
        org.robolectric.Shadows.shadowOf(avatar).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        waitUntil("avatar uploaded", () -> "上传成功".equals(lastToast()));
        String url = find(state(server, "users"), "id", "1").get("photo").getAsString();
        assertTrue(url, url.contains("/oss/duolala/others/") && url.endsWith(".jpg"));
        synchronized (server.store()) {
            // The file key is what follows "/oss/": in a path such as "/oss/duolala/others/a.jpg",
            // adding 5 to the index skips the prefix and leaves "duolala/others/a.jpg".
            assertTrue(server.store().ossFiles.containsKey(url.substring(url.indexOf("/oss/") + 5)));
        }
    }

    @Test
    public void auditAReceivedWaybill() {
        loginShipper(server);
        // A waybill awaiting 审核, made fresh for this test.
        String order = receivedWaybill();
        // waybillTab(2) opens the list of waybills to audit.
        RecyclerView list = waybillTab(2);
        View row = rowWithText(list, orderNum(server, order));
        Button audit = row.findViewById(R.id.btn_confirm);
        assertEquals("审核", audit.getText().toString());
        // its one button: no blank one, nor the 取消订单 / 评价 of the lists that share the row
        for (int other : new int[]{R.id.tv_xieyi, R.id.btn_cancle_order, R.id.btn_pingjia}) {
            assertFalse(row.findViewById(other).isShown());
        }
        tap(audit);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText settle = dialog.findViewById(R.id.edt_jiesuan_dialog);
        // The settlement fields are not always shown; when visible they are filled with 29.5 and a
        // fee of 1500.
        if (settle.getVisibility() == View.VISIBLE) {
            settle.setText("29.5");
            ((EditText) dialog.findViewById(R.id.edt_yunone_dialog)).setText("1500");
        }
        // the driver who is paid; the dialog is a dialog's width (not its close icon's): its button spans half the screen
        assertEquals("赵司机", ((TextView) dialog.findViewById(R.id.tv_siji_sh)).getText().toString());
        Button confirm = dialog.findViewById(R.id.bt_sh_dialog);
        // Twice the button's width must exceed the screen's: on a 1080 px screen the button needs
        // more than 540 px.
        assertTrue(2 * confirm.getWidth() > app().getResources().getDisplayMetrics().widthPixels);
        // on a light ground of its own, not straight on the dimmed screen (the dialog's window is transparent)
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) confirm.getParent()).getBackground()).getColor());
        tap(confirm);
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        // State 7 is the audited state, one past the received 6.
        assertEquals(7, find(state(server, "orders"), "orderId", order).get("orderState").getAsInt());
    }

    @Test
    public void auditTwoWaybillsAtOnce() {
        loginShipper(server);
        // Two fresh waybills so both are awaiting audit at once.
        String[] orders = {receivedWaybill(), receivedWaybill()};
        RecyclerView list = waybillTab(2);
        // a long press offers 批量审核; each row tapped then is chosen
        shownRow(list, orderNum(server, orders[0])).performLongClick();
        for (String order : orders) {
            tap(shownRow(list, orderNum(server, order)));
        }
        // The batch audit button sits two levels above the list, outside its rows.
        tap(((View) list.getParent().getParent()).findViewById(R.id.tv_pay_yundan));
        // the dialog is a dialog's width (not its close icon's): its button spans half the screen
        Button confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_shenhe_dialog);
        assertTrue(2 * confirm.getWidth() > app().getResources().getDisplayMetrics().widthPixels);
        tap(confirm);
        waitUntil("audited", () -> "审核成功".equals(lastToast()));
        for (String order : orders) {
            // Both orders must be audited, not only the first one tapped.
            assertEquals(7, find(state(server, "orders"), "orderId", order).get("orderState").getAsInt());
        }
    }

    /** A waybill the driver has unloaded, which the platform has audited and the shipper received: it awaits 审核. */
    private static String receivedWaybill() {
        // Order brought to the unloaded state.
        String order = unloadedWaybill(server, publishEarlierGoods());
        // The platform's audit comes before the shipper's receipt.
        admin(server, "audit", "orderId", order);
        // The shipper's receipt with 29.5 unloaded.
        oldRequest("order/confirmationOrder", "orderId", order, "unloadAmount", "29.5");
        return order;
    }

    @Test
    public void certifyByIdCardPhotos() throws Exception {
        loginShipper(server);
        ShimingRenZhengActivity certify = Robolectric.buildActivity(ShimingRenZhengActivity.class).setup().get();
        // The card's front photo, with the lines expected to be read from it.
        takeIdPhoto(certify, R.id.img_shengenzheng_qian, "姓名=张货主\n公民身份号码=110101199001011237\n性别=男\n民族=汉\n出生=19900101\n住址=呼和浩特市新城区");
        takeIdPhoto(certify, R.id.img_shenfenzheng_hou, "签发机关=呼和浩特市公安局新城分局\n签发日期=20200101\n失效日期=20400101");
        type(certify.getWindow().getDecorView(), R.id.edt_name_shenfen, "张货主");
        type(certify.getWindow().getDecorView(), R.id.edt_num_shenfen, "110101199001011237");
        // Name and number typed match the lines read from the front.
        click(certify, R.id.bt_commit_shiming);
        waitUntil("certified", () -> "实名认证成功".equals(lastToast()));
        JsonObject user = find(state(server, "users"), "id", "1");
        assertEquals("110101199001011237", user.get("cardNumber").getAsString());
        // cardAudit 3 marks the user as certified.
        assertEquals(3, user.get("cardAudit").getAsInt());
        assertTrue(user.get("cardPic").getAsString().contains("/oss/freight-bucket/user/ID/"));
    }

    /** The camera screen takes the ID card photo (with what the OCR stand-in reads from it) and returns. */
    private static void takeIdPhoto(ShimingRenZhengActivity certify, int id, String ocr) throws Exception {
        click(certify, id);
        // The click starts a camera Intent that names where the photo must be written.
        Intent camera = org.robolectric.Shadows.shadowOf(certify).getNextStartedActivity();
        String path = camera.getStringExtra("outputFilePath");
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The lines the card reading returns are written next to the photo, at its path plus
        // ".txt".
        java.nio.file.Files.write(java.nio.file.Paths.get(path + ".txt"), ocr.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The count before the result lets the wait below see exactly one new upload.
        int before = server.store().ossFiles.size();
        org.robolectric.Shadows.shadowOf(certify).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        waitUntil("ID photo uploaded", () -> server.store().ossFiles.size() > before);
        // then the screen has the OCR stand-in read the card
        long until = System.currentTimeMillis() + 500;
        // Busy-waits about half a second, since the card reading leaves nothing in the server
        // store to wait for.
        waitUntil("ID card read", () -> System.currentTimeMillis() > until);
    }

}
