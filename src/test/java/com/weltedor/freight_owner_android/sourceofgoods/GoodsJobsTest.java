/*
 * Drives the supply-of-goods screens end to end under Robolectric against one ReplacementServer
 * shared by the whole class, then checks the server's store after each job. Each test logs in and
 * opens the publish form from the goods tab through openNewShipment. It then walks the ViewPager
 * pages of ShipmentsActivity with fillStepOne, fillSteps and confirm. Finally it asserts on
 * toasts, on list rows and on the store's goods or address records. Both store collections are
 * cleared before every test, so onlyGoods can demand exactly one record, and the helpers locate
 * views inside dialogs, nested fragments and lists.
 */
package com.weltedor.freight_owner_android.sourceofgoods;

import static com.weltedor.freight_owner_android.JobTestSupport.PASSWORD;
import static com.weltedor.freight_owner_android.JobTestSupport.SHIPPER_PHONE;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.MyFragment;
import com.weltedor.freight_owner_android.location.activity.SelectAddressActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.AddressManageListActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.EditUsualAddressInfoActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.SupplyOfGoodsDetailActivity;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.MySupplyFragment;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.OnShelfSupplyFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.ReplacementServer;

/**
 * Supply of goods, each job from the main screen: publish, refusal of a step, modify, re-publish, shelf,
 * delete, detail, the duplicate warning and the usual-address book.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Static because it is started once in startServer and read by every test and helper; tests
     * both check and reshape state by editing its store directly.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        // Started before any test, so every login in the class talks to this same server instance.
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void emptyGoods() {
        // Clearing both collections keeps counts absolute for each test: onlyGoods asserts exactly
        // one goods record, and the address test expects size 1 after its single save.
        server.store().goods.clear();
        server.store().addresses.clear();
    }

    @Test
    public void publishGoodsAndSeeItListed() {
        // Login returns the main screen, which every job starts from.
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));

        assertEquals("货源发布成功", lastToast());
        // The stored fields follow from the choices in fillSteps: the first category row of the
        // name dialog, points picked from area rows 0 and 1, the second car length row, and the
        // price typed as 50.
        assertEquals(1, server.store().goods.size());
        Rec goods = onlyGoods();
        assertEquals("煤炭及制品", goods.s("shipperGoodsDetailTypeName"));
        assertEquals("新华大街1号", goods.s("shipperGoodsFormAddress"));
        assertEquals("大学东街99号", goods.s("shipperGoodsToAddress"));
        assertEquals("4.2", goods.s("shipperGoodsNeedCarLength"));
        assertEquals("50", goods.s("shipperGoodsPrice"));
        // Read from the on-shelf list of the goods tab, so the new record has to be listed there,
        // not only stored.
        View row = firstRow(main, OnShelfSupplyFragment.class, R.id.rv_on_shelf_supply_list);
        // the quantity as it was typed (100), not as a double (100.0)
        assertTrue(texts(row), texts(row).contains("煤炭及制品 100吨 "));
    }

    @Test
    public void goodsNameFromTheCategoryTree() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        ShipmentsActivity a = openNewShipment(main);
        fillStepOne(a);
        View two = page(a, 1);
        tap(two.findViewById(R.id.tv_goods_info));
        // The name dialog is the latest one shown after tapping the goods field on page two.
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.rv_search_result_list);
        // The top level is expected to hold exactly two category rows before anything is expanded.
        waitUntil("categories", () -> names.getChildCount() == 2);

        // 煤炭及制品 holds two goods names: its 下一级 opens them; a goods name has no next level
        tap(rowWith(names, "煤炭及制品").findViewById(R.id.tv_show_next_data));
        // The same RecyclerView is refilled with the next level, so the wait checks its texts
        // rather than a child count.
        waitUntil("its goods names", () -> texts(names).contains("原煤") && texts(names).contains("焦炭"));
        View coke = rowWith(names, "焦炭");
        // A leaf row hides its next-level button; isShown also fails if any parent is hidden.
        assertTrue(!coke.findViewById(R.id.tv_show_next_data).isShown());
        tap(coke);
        // Tapping a leaf writes its name back into the goods field on page two.
        assertEquals("焦炭", text(two, R.id.tv_goods_info));
    }

    @Test
    public void stepWithMissingFieldIsRefused() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        ShipmentsActivity shipments = openNewShipment(main);
        RecyclerView rows = page(shipments, 0).findViewById(R.id.rv_shipments_address_list);
        // Waiting for both address rows ensures page one is built before confirm, so the refusal
        // comes from validation and not from an empty page.
        waitUntil("address rows", () -> rows.getChildCount() == 2);

        confirm(shipments);

        // Nothing was picked, so the toast names the network point as the first missing field.
        assertEquals("请选择网点", lastToast());
        // A refused step keeps the pager on page 0.
        assertEquals(0, ((ViewPager) shipments.findViewById(R.id.vp_content_view)).getCurrentItem());
    }

    @Test
    public void publishingNeedsPassedCertification() {
        // Uses an account other than SHIPPER_PHONE; the assertions below expect it to be stopped
        // by the certification dialog.
        MainActivity main = JobTestSupport.loginByPassword("13800000003", PASSWORD);
        JobTestSupport.click(main, R.id.tv_main_tab_1);
        tap(fragment(main, OnShelfSupplyFragment.class).requireView().findViewById(R.id.btn_start_goods));

        // The dialog is found through shownView, and its text is read from that view's root.
        assertEquals("您尚未完成认证，要进行当前操作，请先完成实名认证。",
                text(shownView(R.id.tv_common_dialog_content).getRootView(), R.id.tv_common_dialog_content));
        Intent started = shadowOf(main).getNextStartedActivity();
        // Either no activity was started at all, or the one started is not the publish form.
        assertTrue(started == null || !ShipmentsActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void modifyGoods() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        // Rows of the "my supply" list carry the modify, take-down and one-more-order buttons used
        // in the tests below.
        View row = firstRow(main, MySupplyFragment.class, R.id.rv_my_goods_list);
        assertEquals("修改", text(row, R.id.btn_modify_shipping_info));

        tap(row.findViewById(R.id.btn_modify_shipping_info));
        ShipmentsActivity modify = waitForStarted(main, ShipmentsActivity.class);
        RecyclerView rows = page(modify, 0).findViewById(R.id.rv_shipments_address_list);
        // In modify mode the two address rows are filled from the saved record, so they take a
        // moment to appear.
        waitUntil("modify rows", () -> rows.getChildCount() == 2);
        // Page one is passed unchanged; only the quantity on page two is edited.
        confirm(modify);
        ((TextView) page(modify, 1).findViewById(R.id.et_goods_actual_num)).setText("80");
        confirm(modify);
        // On the last page the confirm button reads 保存修改 when modifying, whereas the
        // one-more-order copy shows 确认发货.
        assertEquals("保存修改", text(modify.getWindow().getDecorView(), R.id.btn_confirm));
        // The modify flow never runs fillSteps, so finishLastStep may still have to tick the
        // agreement.
        finishLastStep(modify);

        assertEquals("货源修改成功", lastToast());
        assertEquals(1, server.store().goods.size());
        // The quantity is stored as a number, so it is compared as a double with a tolerance.
        assertEquals(80.0, onlyGoods().d("shipperGoodsActualNum"), 0.001);
        // the expiry date read back from the detail is kept
        assertTrue(onlyGoods().s("shipperGoodsUnloadDate"), onlyGoods().l("shipperGoodsUnloadTime") > System.currentTimeMillis());
    }

    @Test
    public void modifyGoodsWithRoadLossLimitsInPercent() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        // saved with auto settlement, goods worth 1000 元 and a road loss of 5 % and rise of 2 %, kept as fractions
        onlyGoods().set("isTicket", 1).set("isAuto", 0).set("shipperGoodsMoney", "1000")
                .set("shipperGoodsRiseRangeTonType", "1").set("shipperGoodsRangeTon", 0.05).set("shipperGoodsRiseTon", 0.02);
        tap(firstRow(main, MySupplyFragment.class, R.id.rv_my_goods_list).findViewById(R.id.btn_modify_shipping_info));
        ShipmentsActivity modify = waitForStarted(main, ShipmentsActivity.class);
        RecyclerView rows = page(modify, 0).findViewById(R.id.rv_shipments_address_list);
        waitUntil("modify rows", () -> rows.getChildCount() == 2);
        confirm(modify);
        // Two confirms move from page 0 to the last page, where the road-loss fields live.
        confirm(modify);
        assertTrue(((CompoundButton) modify.findViewById(R.id.sw_is_road_loss_percent)).isChecked());
        // Worked example: a stored 0.05 is shown as 5, and the checked switch marks the value as a
        // percentage.
        assertEquals("5", text(modify.getWindow().getDecorView(), R.id.et_allow_range_ton));
        finishLastStep(modify);

        assertEquals("1", onlyGoods().s("shipperGoodsRiseRangeTonType"));
        // Saving converts back: 5 % on screen is stored as 0.05 again, and the 0.02 rise survives
        // the round trip unchanged.
        assertEquals(0.05, onlyGoods().d("shipperGoodsRangeTon"), 1e-9);
        assertEquals(0.02, onlyGoods().d("shipperGoodsRiseTon"), 1e-9);
    }

    @Test
    public void theNewGoodsFormGoesOnAfterItIsRecreated() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        // A second instance is built from the same intent so that its ActivityController can
        // recreate it later.
        ActivityController<ShipmentsActivity> shown =
                Robolectric.buildActivity(ShipmentsActivity.class, openNewShipment(main).getIntent()).setup();
        // Waits for page 0 to exist before recreation, so the page being rebuilt was actually
        // created.
        page(shown.get(), 0);
        // turned as a phone is: the page is built again, and its first step is filled and taken as before
        fillStepOne(shown.recreate().get());
    }

    @Test
    public void republishOneMoreOrder() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        // Kept so the copy can later be shown to carry a different id.
        String first = onlyGoods().s("shipperGoodsId");
        // The first goods is audited through the admin call before its row is used for one more
        // order.
        JobTestSupport.admin(server, "auditGoods", "shipperGoodsId", first, "pass", "0");
        View row = firstRow(main, MySupplyFragment.class, R.id.rv_my_goods_list);

        tap(row.findViewById(R.id.btn_one_more_order));
        ShipmentsActivity again = waitForStarted(main, ShipmentsActivity.class);
        RecyclerView rows = page(again, 0).findViewById(R.id.rv_shipments_address_list);
        // The copy arrives with both address rows already filled from the first record.
        waitUntil("copied rows", () -> rows.getChildCount() == 2);
        assertTrue(texts(rows), texts(rows).contains("新华大街1号"));
        // The platform is chosen again on the copy before step one is confirmed.
        tap(page(again, 0).findViewById(R.id.ll_platform_company_info));
        pickFirstOption();
        confirm(again);
        confirm(again);
        // The last toast is the failure message, so a refused step shows its reason.
        assertEquals(lastToast(), 2, ((ViewPager) again.findViewById(R.id.vp_content_view)).getCurrentItem());
        assertEquals("确认发货", text(again.getWindow().getDecorView(), R.id.btn_confirm));
        finishLastStep(again);

        assertEquals("货源发布成功", lastToast());
        assertEquals(2, server.store().goods.size());
        Rec copy = null;
        // Keeps the record that comes last in the store's iteration order and treats it as the
        // copy.
        for (Rec g : server.store().goods.values()) {
            copy = g;
        }
        assertTrue(!first.equals(copy.s("shipperGoodsId")));
        assertEquals("大学东街99号", copy.s("shipperGoodsToAddress"));
        // The copy starts in state 0, the same state a goods has after being put back on the
        // shelf.
        assertEquals(0, copy.i("shipperGoodsStateType"));
    }

    @Test
    public void takeOffAndPutBackOnShelf() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        View row = firstRow(main, MySupplyFragment.class, R.id.rv_my_goods_list);

        assertEquals("下架", text(row, R.id.btn_take_down_shipping_info));
        tap(row.findViewById(R.id.btn_take_down_shipping_info));
        // Taking a goods down asks for confirmation in a common dialog first.
        tap(shownView(R.id.tv_common_dialog_confirm));
        waitUntil("taken off", () -> "货源已下架".equals(lastToast()));
        // State 1 is off the shelf; it goes back to 0 after the put-back below.
        assertEquals(1, onlyGoods().i("shipperGoodsStateType"));

        // The list is looked up again because the old row view may have been rebound after the
        // refresh.
        RecyclerView list = fragment(main, MySupplyFragment.class).requireView().findViewById(R.id.rv_my_goods_list);
        // For an off-shelf goods, the modify button turns into 上架.
        waitUntil("row shows 上架", () -> "上架".equals(text(list.getChildAt(0), R.id.btn_modify_shipping_info)));
        tap(list.getChildAt(0).findViewById(R.id.btn_modify_shipping_info));
        // Putting a goods back on the shelf confirms through a dialog that has its own
        // btn_confirm.
        tap(shownView(R.id.btn_confirm));
        waitUntil("back on shelf", () -> "货源已上架".equals(lastToast()));
        assertEquals(0, onlyGoods().i("shipperGoodsStateType"));
        // The unload time is in the future again after the put-back.
        assertTrue(onlyGoods().l("shipperGoodsUnloadTime") > System.currentTimeMillis());
    }

    @Test
    public void deleteGoods() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        View row = firstRow(main, MySupplyFragment.class, R.id.rv_my_goods_list);
        // A goods has to be taken off the shelf before it can be deleted.
        tap(row.findViewById(R.id.btn_take_down_shipping_info));
        tap(shownView(R.id.tv_common_dialog_confirm));
        waitUntil("taken off", () -> "货源已下架".equals(lastToast()));
        RecyclerView list = fragment(main, MySupplyFragment.class).requireView().findViewById(R.id.rv_my_goods_list);
        // Once off the shelf, the take-down button reads 删除.
        waitUntil("row shows 删除", () -> "删除".equals(text(list.getChildAt(0), R.id.btn_take_down_shipping_info)));

        tap(list.getChildAt(0).findViewById(R.id.btn_take_down_shipping_info));
        assertEquals("是否删除该货源信息?", text(shownView(R.id.tv_common_dialog_content).getRootView(),
                R.id.tv_common_dialog_content));
        tap(shownView(R.id.tv_common_dialog_confirm));
        waitUntil("deleted", () -> "货源已删除".equals(lastToast()));

        // Deletion keeps the record and only flags it, so onlyGoods still finds exactly one.
        assertEquals(Boolean.TRUE, onlyGoods().get("deleted"));
    }

    @Test
    public void openGoodsDetail() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        View row = firstRow(main, OnShelfSupplyFragment.class, R.id.rv_on_shelf_supply_list);

        tap(row);
        SupplyOfGoodsDetailActivity detail = waitForStarted(main, SupplyOfGoodsDetailActivity.class);
        // The detail loads after the screen opens, so the wait lasts until the name text is
        // filled.
        waitUntil("detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_shipper_goods_name).length() > 0);

        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("煤炭及制品"));
        assertTrue(shown, shown.contains("新华大街1号"));
        assertTrue(shown, shown.contains("大学东街99号"));
        assertTrue(shown, shown.contains("货源编码: " + onlyGoods().s("shipperGoodsId")));
        assertTrue(shown, shown.contains("50元/吨"));
        // A distance of 约0.00km would mean the distance between the two picked points was never
        // worked out.
        assertTrue(shown, !shown.contains("约0.00km"));

        // the 货物信息 header folds and unfolds the goods area
        JobTestSupport.click(detail, R.id.cl_goods_message);
        // The first click folds the area away and shows the right-pointing arrow.
        assertEquals(View.GONE, detail.findViewById(R.id.cl_goods_area).getVisibility());
        assertTrue(detail.findViewById(R.id.img_arrow_right).isShown());
        // The second click unfolds the area again and shows the down arrow.
        JobTestSupport.click(detail, R.id.cl_goods_message);
        assertTrue(detail.findViewById(R.id.tv_shipper_goods_name).isShown());
        assertTrue(detail.findViewById(R.id.img_arrow_down).isShown());
    }

    @Test
    public void duplicateGoodsOpensTheExistingOne() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        publish(openNewShipment(main));
        String existing = onlyGoods().s("shipperGoodsId");

        ShipmentsActivity again = openNewShipment(main);
        // The same data as the first publish, so the server sees a duplicate on the last confirm.
        fillSteps(again);
        confirm(again);
        // Three checks: a dialog exists, it is showing, and it is the duplicate tips dialog rather
        // than an earlier one.
        waitUntil("same goods dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_previous_goods_info) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        // The tips dialog names the id of the goods that already exists.
        assertTrue(texts(tips.getWindow().getDecorView()), texts(tips.getWindow().getDecorView()).contains(existing));
        tap(tips.findViewById(R.id.tv_modify_previous_goods_info));

        // The existing goods opens from the publish form, and the form finishes itself.
        SupplyOfGoodsDetailActivity detail = waitForStarted(again, SupplyOfGoodsDetailActivity.class);
        assertEquals(existing, detail.getIntent().getStringExtra("shipperGoodsId"));
        assertTrue(again.isFinishing());
        // The duplicate never reached the store.
        assertEquals(1, server.store().goods.size());
    }

    @Test
    public void usualAddressBookAndPickIntoStepOne() {
        MainActivity main = JobTestSupport.loginByPassword(SHIPPER_PHONE, PASSWORD);
        // The fourth tab holds MyFragment with its tool list.
        JobTestSupport.click(main, R.id.tv_main_tab_4);
        RecyclerView tools = fragment(main, MyFragment.class).requireView().findViewById(R.id.rv_service_tools_list);
        waitUntil("tools", () -> tools.getChildCount() > 0);
        // The first tool is expected to be the usual-address book.
        assertTrue(texts(tools.getChildAt(0)).contains("常用地址"));
        tap(tools.getChildAt(0));
        AddressManageListActivity book = waitForStarted(main, AddressManageListActivity.class);

        // add
        tap(withText(book, "新增地址"));
        EditUsualAddressInfoActivity add = waitForStarted(book, EditUsualAddressInfoActivity.class);
        RecyclerView addRows = add.findViewById(R.id.rv_address_list);
        waitUntil("address rows", () -> addRows.getChildCount() == 2);
        // Rows 0 and 1 take areas 0 and 1, the same points used when publishing, which is why the
        // addresses show up later in step one.
        pickPoint(add, addRows, 0, 0);
        pickPoint(add, addRows, 1, 1);
        ((TextView) add.findViewById(R.id.et_label)).setText("煤场线路");
        tap(add.findViewById(R.id.btn_save_address_data));
        // The edit screen finishes once the save succeeds.
        waitUntil("saved", add::isFinishing);
        assertEquals(1, server.store().addresses.size());
        RecyclerView list = book.findViewById(R.id.rv_address_manage_list);
        // The book refreshes after returning from the edit screen, and the new label is expected
        // in its single row.
        waitUntil("listed", () -> list.getChildCount() == 1);
        assertEquals("煤场线路", text(list.getChildAt(0), R.id.tv_label));

        // edit
        tap(list.getChildAt(0).findViewById(R.id.iv_modify_address_item));
        EditUsualAddressInfoActivity edit = waitForStarted(book, EditUsualAddressInfoActivity.class);
        // The edit screen opens with the saved label.
        assertEquals("煤场线路", text(edit.getWindow().getDecorView(), R.id.et_label));
        ((TextView) edit.findViewById(R.id.et_label)).setText("焦化厂线路");
        tap(edit.findViewById(R.id.btn_save_address_data));
        waitUntil("edited", edit::isFinishing);
        // Editing changes the one stored address; it does not add a second.
        assertEquals("焦化厂线路", server.store().addresses.values().iterator().next().s("label"));
        waitUntil("list edited", () -> list.getChildCount() == 1 && "焦化厂线路".equals(text(list.getChildAt(0), R.id.tv_label)));

        // search
        TextView search = book.findViewById(R.id.et_search_info);
        search.setText("包头");
        // The adapter count is checked, not the child count, so the filtered result counts even
        // before the list is laid out.
        waitUntil("nothing found", () -> list.getAdapter().getItemCount() == 0);
        search.setText("焦化");
        // 焦化 is part of the edited label 焦化厂线路, so the search finds that one address.
        waitUntil("found", () -> list.getAdapter().getItemCount() == 1);

        // pick into step one
        ShipmentsActivity shipments = openNewShipment(main);
        View one = page(shipments, 0);
        tap(one.findViewById(R.id.tv_usual_address));
        // The started-for-result intent is captured here; Robolectric does not start that activity
        // by itself.
        Intent pickIntent = shadowOf(shipments).getNextStartedActivityForResult().intent;
        // The picker is built with the captured intent so it runs in picking mode.
        AddressManageListActivity picker = Robolectric.buildActivity(AddressManageListActivity.class, pickIntent).setup().get();
        RecyclerView pickList = picker.findViewById(R.id.rv_address_manage_list);
        waitUntil("pick list", () -> pickList.getChildCount() == 1);
        tap(pickList.getChildAt(0));
        // The picker's result is handed back to the form by hand, just as pickPoint does for the
        // map.
        shadowOf(shipments).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Runs the queued main-looper work so the form processes the result.
        idle();
        RecyclerView rows = one.findViewById(R.id.rv_shipments_address_list);
        // Choosing the saved address fills both rows with its two points.
        waitUntil("picked rows", () -> texts(rows).contains("新华大街1号") && texts(rows).contains("大学东街99号"));

        // delete
        tap(list.getChildAt(0).findViewById(R.id.iv_delete_address_item));
        tap(shownView(R.id.tv_common_dialog_confirm));
        waitUntil("deleted", () -> "地址已删除".equals(lastToast()));
        assertTrue(server.store().addresses.isEmpty());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static Rec onlyGoods() {
        // Fails at once when the store holds zero or several goods, so callers never read the
        // wrong one.
        assertEquals(1, server.store().goods.size());
        return server.store().goods.values().iterator().next();
    }

    /** Opens a supply list page of the goods tab and waits for its first row. */
    private static <T extends Fragment> View firstRow(MainActivity main, Class<T> page, int listId) {
        JobTestSupport.click(main, R.id.tv_main_tab_1);
        // The radio button chosen matches the fragment asked for; any class other than
        // MySupplyFragment selects the on-shelf page.
        JobTestSupport.click(main, page == MySupplyFragment.class ? R.id.rb_my_supply : R.id.rb_on_shelf_supply);
        RecyclerView list = fragment(main, page).requireView().findViewById(listId);
        // The list fills after a server round trip, so the wait lasts until at least one child
        // exists.
        waitUntil(page.getSimpleName() + " row", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** A view of the dialogs on screen, the latest first. */
    private static View shownView(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end of the shown list so the most recent dialog that contains the id
        // wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        // Fails loudly instead of returning null, so callers can tap the view directly.
        throw new AssertionError("no dialog shows view " + id);
    }

    private static View withText(Activity activity, String wanted) {
        // Searches the whole window of the activity and asserts that a match exists.
        View found = withText(activity.getWindow().getDecorView(), wanted);
        assertNotNull("nothing reads " + wanted, found);
        return found;
    }

    /** The row of a list that shows the text. */
    private static View rowWith(RecyclerView list, String wanted) {
        // Checks only the children now laid out; rows scrolled off screen are not searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), wanted) != null) {
                return list.getChildAt(i);
            }
        }
        // The message lists every visible text of the list to help diagnose a failure.
        throw new AssertionError("no row shows " + wanted + ": " + texts(list));
    }

    private static View withText(View view, String wanted) {
        // contentEquals compares against the CharSequence without needing a String, so styled text
        // matches too.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, returning the first match found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ShipmentsActivity openNewShipment(MainActivity main) {
        // The new-goods button lives in the on-shelf fragment of the goods tab.
        JobTestSupport.click(main, R.id.tv_main_tab_1);
        OnShelfSupplyFragment onShelf = fragment(main, OnShelfSupplyFragment.class);
        tap(onShelf.requireView().findViewById(R.id.btn_start_goods));
        // Resolves to the form that tapping the button started.
        return waitForStarted(main, ShipmentsActivity.class);
    }

    /** Fills the three steps of a new goods source and publishes it. */
    private static void publish(ShipmentsActivity a) {
        fillSteps(a);
        confirm(a);
        // A successful publish finishes the form; waiting on isFinishing also covers the toast
        // that comes before it.
        waitUntil("published", a::isFinishing);
    }

    /** Accepts the transport agreement on the last step if it is not yet and confirms until the page closes. */
    private static void finishLastStep(ShipmentsActivity a) {
        confirm(a);
        // Worked case: if the first confirm leaves the page open and the toast mentions 协议, the
        // agreement is ticked and confirm is pressed once more.
        if (!a.isFinishing() && lastToast() != null && lastToast().contains("协议")) {
            tap(a.findViewById(R.id.tv_agree_with_the_protocol));
            confirm(a);
        }
        // The last toast goes into the message, so a refusal shows its reason.
        waitUntil("page closed, last toast " + lastToast(), a::isFinishing);
    }

    /** Fills the three steps of a new goods source up to the last one's confirm. */
    private static void fillSteps(ShipmentsActivity a) {
        fillStepOne(a);
        View two = page(a, 1);
        tap(two.findViewById(R.id.tv_goods_info));
        // The goods-name dialog is the latest one after the tap.
        Dialog names = ShadowDialog.getLatestDialog();
        RecyclerView nameList = names.findViewById(R.id.rv_search_result_list);
        waitUntil("goods names", () -> nameList.getChildCount() > 0);
        tap(nameList.getChildAt(0));
        tap(two.findViewById(R.id.tv_type_of_vehicle));
        // The car-type dialog is identified by its length list, because a previous dialog may
        // still be the latest.
        waitUntil("car type dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_chang) != null);
        Dialog car = ShadowDialog.getLatestDialog();
        RecyclerView lengths = car.findViewById(R.id.rv_chang);
        RecyclerView models = car.findViewById(R.id.rv_xing);
        // More than one child in each list, because index 1 is tapped in both.
        waitUntil("lengths and models", () -> lengths.getChildCount() > 1 && models.getChildCount() > 1);
        tap(lengths.getChildAt(1));
        tap(models.getChildAt(1));
        // The choice only takes effect once the dialog's OK is tapped.
        tap(car.findViewById(R.id.tv_ok_title_pop));
        tap(two.findViewById(R.id.tv_goods_exes_unit));
        // The unit dialog also has to differ from the car dialog, which may still be the latest
        // one right after it closes.
        waitUntil("unit dialog", () -> ShadowDialog.getLatestDialog() != car
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_info_option_list) != null);
        pickFirstOption();
        ((TextView) two.findViewById(R.id.et_goods_actual_num)).setText("100");
        ((TextView) two.findViewById(R.id.et_goods_price)).setText("50");
        confirm(a);
        // Both steps passed, so the pager sits on the last page (index 2).
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_content_view)).getCurrentItem());

        // The agreement is ticked here, but confirm is left to the caller.
        tap(a.findViewById(R.id.tv_agree_with_the_protocol));
    }

    /** Fills step one (platform, handling, the two points) and goes on to step two. */
    private static void fillStepOne(ShipmentsActivity a) {
        View one = page(a, 0);
        RecyclerView rows = one.findViewById(R.id.rv_shipments_address_list);
        // Both address rows must exist before pickPoint reads children 0 and 1.
        waitUntil("address rows", () -> rows.getChildCount() == 2);
        tap(one.findViewById(R.id.ll_platform_company_info));
        pickFirstOption();
        tap(one.findViewById(R.id.ll_shipper_goods_handling_area));
        pickFirstOption();
        pickPoint(a, rows, 0, 0);
        pickPoint(a, rows, 1, 1);
        // The distance text starts with 约 only after both points are set.
        waitUntil("distance", () -> text(one, R.id.tv_shipper_goods_mile).startsWith("约"));
        confirm(a);
        // Step one passed moves the pager to index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_content_view)).getCurrentItem());
    }

    /** Picks a point for an address row: its district in the area dialog, then a place on the map. */
    private static void pickPoint(Activity a, RecyclerView rows, int row, int area) {
        // The area dialog opens from the row's area field.
        tap(rows.getChildAt(row).findViewById(R.id.tv_pca_data));
        Dialog areas = ShadowDialog.getLatestDialog();
        RecyclerView areaList = areas.findViewById(R.id.rv_area);
        // More than `area` children, so the index tapped exists.
        waitUntil("areas", () -> areaList.getChildCount() > area);
        tap(areaList.getChildAt(area));
        tap(areas.findViewById(R.id.tv_ok_title_pop));
        tap(rows.getChildAt(row).findViewById(R.id.tv_select_address));
        // The map is started for a result, so its intent is captured and the map is built by hand.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectAddressActivity map = Robolectric.buildActivity(SelectAddressActivity.class, next).setup().get();
        // one map with its 显示范围: no second (older) search bar and map under it
        String shown = texts(map.getWindow().getDecorView());
        // The first and last index agree only when 显示范围 appears at most once (both are -1 when it
        // is absent), so a second search bar and map fail the test.
        assertEquals(shown, shown.indexOf("显示范围"), shown.lastIndexOf("显示范围"));
        RecyclerView places = map.findViewById(R.id.rv_address_selected_list);
        // More than one place is needed because the place at position 1 is chosen.
        waitUntil("places", () -> places.getAdapter().getItemCount() > 1);
        tap(itemAt(places, 1));
        tap(map.findViewById(R.id.bt_submit));
        Intent result = shadowOf(map).getResultIntent();
        // A null result means the map refused to submit; the toast explains why.
        assertNotNull("no point picked: " + lastToast(), result);
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, result);
        // Runs pending main-looper work so the row shows the point.
        idle();
    }

    /** The row at a position, scrolled into view first (a short list shows only its first rows). */
    private static View itemAt(RecyclerView list, int position) {
        // Scrolling and idling make the list lay out the position before its holder is looked up.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position still has no bound view.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Waits out the @SingleClick interval (wall clock, 1 s) first: two confirms in a row would be taken as one. */
    private static void confirm(ShipmentsActivity a) {
        try {
            // 1100 ms is a bit longer than the one-second interval.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
        tap(a.findViewById(R.id.btn_confirm));
    }

    private static void pickFirstOption() {
        // Assumes the option dialog just opened is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until options are listed, then taps the first.
        RecyclerView options = dialog.findViewById(R.id.rv_info_option_list);
        waitUntil("options", () -> options.getChildCount() > 0);
        tap(options.getChildAt(0));
    }

    private static View page(ShipmentsActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_content_view);
        // Waits until the pager holds a child at this index.
        waitUntil("page " + index, () -> pager.getChildCount() > index);
        return pager.getChildAt(index);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A one-element array carries the found fragment out of the lambda, which cannot assign a
        // local.
        T[] found = (T[]) new Fragment[1];
        // The fragment counts only once its view exists, so callers can call requireView safely.
        waitUntil(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null
                && found[0].getView() != null);
        return found[0];
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched recursively, so the child manager is asked only of
            // attached fragments.
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Assumes the id names a TextView; any other view fails with a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts the user sees under a view, joined with " | ". */
    private static String texts(View view) {
        // Used both as an assertion message and for contains checks.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Only shown, non-empty texts are collected, so hidden text never satisfies a contains
        // check.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work completes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
