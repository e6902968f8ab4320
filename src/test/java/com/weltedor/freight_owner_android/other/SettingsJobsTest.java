/*
 * Runs the settings jobs reached from the main screen's my tab through the real activities under
 * Robolectric, against one replacement server shared by the class. Tests that change server state
 * for everyone, such as a second bound company or the published version, undo it in finally
 * blocks. This way later tests still see a single company, c1, and version 1.0.0. myTab and
 * settings are the entry path. row, find and layOut force list layout so rows exist before text
 * lookups. dialogShowing searches every shown dialog, because several can be open at once.
 */
package com.weltedor.freight_owner_android.other;

import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.lastToast;
import static com.weltedor.freight_owner_android.JobTestSupport.openStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.service.CheckUpdateService;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.other.activity.AboutActivity;
import com.weltedor.freight_owner_android.other.activity.CarsInMapActivity;
import com.weltedor.freight_owner_android.other.activity.OpinionsAndSuggestionsActivity;
import com.weltedor.freight_owner_android.other.activity.SettingActivity;
import com.weltedor.freight_owner_android.other.activity.SubmitSuggestionsActivity;
import com.weltedor.freight_owner_android.other.request.SubmitSuggestionsInfoRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.AddGoodsRequest;
import com.weltedor.freight_owner_android.user.activity.SplashLoginActivity;
import com.weltedor.freight_owner_android.user.dialog.SelectCompanyDialog;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import stubserver.Rec;
import stubserver.ReplacementServer;

/**
 * The settings side, from the main screen's "my" tab: switch company, suggestions, about and the legal
 * pages, update check, share, clear cache, in-transit cars, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** A 1×1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Shared by all tests; company bindings and the version are restored in finally blocks so no
     * test depends on the order of the others.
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

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void switchToAnotherCompanyAndTheMainScreenReloads() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        // The created company's id comes back in the admin answer's data field and is needed both
        // to bind and to unbind.
        String second = admin(server, "createCompany", "companyName", "第二物流有限公司").get("data").getAsString();
        admin(server, "bindCompany", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", second);
        try {
            SettingActivity settings = settings(main);
            assertEquals("当前已登录  示例物流有限公司", text(settings, R.id.tv_current_login_company_info));
            click(settings, R.id.cl_switch_company);
            waitUntil("company list", () -> ShadowDialog.getLatestDialog() instanceof SelectCompanyDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog select = ShadowDialog.getLatestDialog();
            // The company is chosen by tapping the list row that shows its name; submit then sends
            // the choice.
            tap(row(select.findViewById(R.id.rv_select_company_list), "第二物流有限公司"));
            tap(select.findViewById(R.id.btn_submit_selected));
            waitUntil("switched", () -> dialogShowing("切换公司成功") != null);
            assertEquals(second, UserInfoData.getCompanyId());

            // Advancing the main looper by 1800 ms runs the delayed step after the success dialog.
            // That step finishes both screens and starts a new MainActivity, which waitForStarted
            // then picks up from settings.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
            MainActivity reloaded = waitForStarted(settings, MainActivity.class);
            assertTrue(settings.isFinishing());
            assertTrue(main.isFinishing());
            // Tab 4 is the my tab, where the settings icon is; the new MainActivity starts on
            // another tab.
            click(reloaded, R.id.tv_main_tab_4);
            SettingActivity again = settings(reloaded);
            assertEquals("当前已登录  第二物流有限公司", text(again, R.id.tv_current_login_company_info));
        } finally {
            admin(server, "unbindCompany", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", second);
        }
    }

    @Test
    public void submitASuggestionWithAPictureThenEditIt() throws Exception {
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        tap(row(settings.findViewById(R.id.rv_setting_items_list), "意见建议"));
        OpinionsAndSuggestionsActivity mine = openStarted(settings, OpinionsAndSuggestionsActivity.class);
        tap(find(mine.getWindow().getDecorView(), "提交新建议"));
        SubmitSuggestionsActivity submit = openStarted(mine, SubmitSuggestionsActivity.class);

        tap(find(submit.getWindow().getDecorView(), "提交"));
        assertEquals("建议内容不能为空", lastToast());

        ((TextView) submit.findViewById(R.id.et_suggestions_info)).setText("希望增加夜间模式");
        RecyclerView pics = submit.findViewById(R.id.rv_suggestions_pic_list);
        // The picture list must be laid out before its first child, the add-picture cell, exists
        // to be tapped.
        layOut(pics);
        tap(pics.getChildAt(0).findViewById(R.id.iv_suggest_pic));
        pick(image("suggest.png"));
        // One uploaded picture makes two items, one more than the single cell the list started
        // with.
        waitUntil("picture uploaded", () -> pics.getAdapter().getItemCount() == 2);
        Thread.sleep(1000); // the submit button ignores a second tap within a second
        tap(find(submit.getWindow().getDecorView(), "提交"));
        waitUntil("submitted", submit::isFinishing);
        assertEquals("意见已提交", lastToast());
        Rec proposal = proposal("希望增加夜间模式");
        // The stored picture is a relative key under release/proposal/, and the server's file
        // store holds an entry whose key ends with it.
        assertTrue(proposal.s("proposalPic").startsWith("release/proposal/"));
        assertTrue(server.store().ossFiles.keySet().stream().anyMatch(k -> k.endsWith("/" + proposal.s("proposalPic"))));

        // Tab 0 is the unhandled list. The earlier suggestions screen is still alive beneath the
        // submit screen, so its list refreshes after the submit.
        RecyclerView unhandled = proposalList(mine, 0);
        waitUntil("listed", () -> find(unhandled, "希望增加夜间模式") != null);
        tap(row(unhandled, "希望增加夜间模式").findViewById(R.id.iv_modify_proposal));
        SubmitSuggestionsActivity edit = openStarted(mine, SubmitSuggestionsActivity.class);
        assertEquals("希望增加夜间模式", text(edit, R.id.et_suggestions_info));
        // The edit screen reloads the saved picture, so it again shows two items.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv_suggestions_pic_list)).getAdapter().getItemCount());
        ((TextView) edit.findViewById(R.id.et_suggestions_info)).setText("希望增加夜间模式和语音播报");
        Thread.sleep(1000);
        tap(find(edit.getWindow().getDecorView(), "提交"));
        waitUntil("edited", edit::isFinishing);
        assertEquals("意见已修改", lastToast());
        // proposal is the same store record the server updated, so the edited content shows on it
        // without a second lookup.
        assertEquals("希望增加夜间模式和语音播报", proposal.s("proposalContent"));
        waitUntil("list refreshed", () -> find(unhandled, "希望增加夜间模式和语音播报") != null);
    }

    @Test
    public void openAboutAndALegalPage() {
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        tap(row(settings.findViewById(R.id.rv_setting_items_list), "关于我们"));
        AboutActivity about = openStarted(settings, AboutActivity.class);
        assertEquals("当前版本 1.0.0", text(about, R.id.tv_now_app_version));
        click(about, R.id.tv_item_user_agreement);
        WebActivity web = openStarted(about, WebActivity.class);
        assertEquals("https://admin.freight-app.example/weixin/agreement/U-S-A.html", web.getIntent().getStringExtra("url"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void checkForAnUpdateThenSeeTheNewVersion() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        RecyclerView tools = main.findViewById(R.id.rv_service_tools_list);
        tap(row(tools, "版本更新"));
        waitUntil("no update", () -> "当前已是最新版本".equals(lastToast()));

        admin(server, "version", "newVersion", "1.1.0", "updateNotes", "修复若干问题");
        try {
            tap(row(tools, "版本更新"));
            waitUntil("update offered", () -> dialogShowing("发现新版本 V1.1.0") != null);
            Dialog offer = dialogShowing("发现新版本 V1.1.0");
            assertNotNull(find(offer.getWindow().getDecorView(), "修复若干问题"));
            tap(find(offer.getWindow().getDecorView(), "立即更新"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("开始下载新版本", lastToast());
            // This update is not forced, so the app stays open after the download starts, unlike
            // the forced case further down.
            assertFalse(main.isFinishing());
        } finally {
            admin(server, "version", "newVersion", "1.0.0");
        }
    }

    @Test
    public void shareTheApp() {
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        tap(row(settings.findViewById(R.id.rv_setting_items_list), "分享"));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertEquals(3, board.getListView().getAdapter().getCount());
        board.getListView().performItemClick(null, 0, 0);
        waitUntil("shared", () -> "分享成功".equals(lastToast()));
    }

    @Test
    public void clearTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        View row = row(settings.findViewById(R.id.rv_setting_items_list), "清除缓存");
        assertFalse(text(row, R.id.tv_setting_item_desc).startsWith("0"));
        tap(row);
        waitUntil("cleared", () -> "清除成功".equals(lastToast()));
        assertFalse(cached.exists());
        assertEquals("0.0 K", text(row(settings.findViewById(R.id.rv_setting_items_list), "清除缓存"),
                R.id.tv_setting_item_desc));
    }

    @Test
    public void seeTheCarsInTransit() {
        // A company created with isTransitCheck 1 and a new user bound to it. Their waybill is
        // signed, loaded and given one GPS fix inside 内蒙古自治区, so the map counts one car, active,
        // in that province.
        String company = admin(server, "createCompany", "companyName", "在途监测物流公司", "isTransitCheck", "1")
                .get("data").getAsString();
        String phone = "13700000141";
        admin(server, "createUser", "phone", phone, "password", "123456", "name", "赵监测", "cardAudit", "3",
                "companyId", company);
        MainActivity main = myTab(phone);
        String order = admin(server, "takeGoods", "shipperGoodsId", publishGoods(main), "driver", "蒙A12345",
                "loadAmount", "30").get("data").getAsString();
        admin(server, "sign", "orderId", order);
        admin(server, "load", "orderId", order, "loadAmount", "30");
        admin(server, "gps", "orderId", order, "lon", "111.9", "lat", "40.5");

        RecyclerView tools = main.findViewById(R.id.rv_service_tools_list);
        // The service tools fill in asynchronously after login, so the test waits for the 在途监测
        // entry before tapping it.
        waitUntil("monitor tool", () -> find(tools, "在途监测") != null);
        tap(row(tools, "在途监测"));
        CarsInMapActivity cars = openStarted(main, CarsInMapActivity.class);
        waitUntil("cars shown", () -> text(cars, R.id.maps_tips_total).equals("总运力：1,"));
        assertEquals("活跃运力：1,", text(cars, R.id.maps_tips_online));
        assertEquals("离线运力：0", text(cars, R.id.maps_tips_offline));
        assertNotNull(find(cars.findViewById(R.id.tfl_province), "内蒙古自治区: 1辆"));
    }

    @Test
    public void logOut() {
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        click(settings, R.id.btn_log_out);
        Dialog confirm = dialogShowing("是否退出登录?");
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_common_dialog_confirm));
        waitForStarted(settings, SplashLoginActivity.class);
        assertTrue(UserInfoData.getUserId().isEmpty());
    }

    @Test
    public void theSettingsScreenHoldsOnlyItsOwnRows() {
        SettingActivity settings = settings(myTab(JobTestSupport.SHIPPER_PHONE));
        View screen = settings.getWindow().getDecorView();
        assertNotNull(find(screen, "退出登录"));
        for (String older : new String[]{"修改密码", "注销账号", "退出当前账号"}) {
            assertNull(older, find(screen, older));
        }
    }

    // ------------------------------------------------------------------------------------ rules

    @Test
    public void switchingIsRefusedWithOneCompanyAndForTheCurrentOne() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        SettingActivity settings = settings(main);
        click(settings, R.id.cl_switch_company);
        waitUntil("one company", () -> "当前登录的用户只绑定了一家公司，无法切换".equals(lastToast()));

        String second = admin(server, "createCompany", "companyName", "第三物流有限公司").get("data").getAsString();
        admin(server, "bindCompany", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", second);
        try {
            click(settings, R.id.cl_switch_company);
            waitUntil("company list", () -> ShadowDialog.getLatestDialog() instanceof SelectCompanyDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog select = ShadowDialog.getLatestDialog();
            // the current company, first, comes chosen: its row is disabled
            assertFalse(row(select.findViewById(R.id.rv_select_company_list), "示例物流有限公司").isEnabled());
            tap(select.findViewById(R.id.btn_submit_selected));
            assertEquals("当前已登录【示例物流有限公司】\n您无需切换", lastToast());
            // 2000 ms is longer than the 1800 ms a successful switch needed, so a restart would
            // have happened by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertFalse(settings.isFinishing());
            assertEquals("c1", UserInfoData.getCompanyId());
        } finally {
            admin(server, "unbindCompany", "phone", JobTestSupport.SHIPPER_PHONE, "companyId", second);
        }
    }

    @Test
    public void aHandledSuggestionShowsItsAnswerAndCanNoLongerBeEdited() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        // The empty second argument sends the suggestion without a picture.
        SubmitSuggestionsInfoRequest request = new SubmitSuggestionsInfoRequest(main, "运单列表希望能导出", "");
        request.addProposal();
        boolean[] sent = new boolean[1];
        NetUtils.getInstance().startRequest(request, (message, data) -> sent[0] = true);
        waitUntil("suggestion sent", () -> sent[0]);
        admin(server, "handleProposal", "id", proposal("运单列表希望能导出").s("id"), "handleMsg", "已加入开发计划", "handleName", "客服小王");

        SettingActivity settings = settings(main);
        tap(row(settings.findViewById(R.id.rv_setting_items_list), "意见建议"));
        OpinionsAndSuggestionsActivity mine = openStarted(settings, OpinionsAndSuggestionsActivity.class);
        ((ViewPager) mine.findViewById(R.id.vp_content_view)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView handled = proposalList(mine, 1);
        waitUntil("handled listed", () -> find(handled, "运单列表希望能导出") != null);
        View item = row(handled, "运单列表希望能导出");
        assertEquals("处理结果：已加入开发计划", text(item, R.id.tv_proposal_handle_msg));
        assertEquals("处理人：客服小王", text(item, R.id.tv_proposal_handle_name));
        assertEquals(View.GONE, item.findViewById(R.id.iv_modify_proposal).getVisibility());
    }

    @Test
    public void aForcedUpdateFoundByTheSilentCheckClosesTheApp() {
        MainActivity main = myTab(JobTestSupport.SHIPPER_PHONE);
        admin(server, "version", "newVersion", "2.0.0", "updateOrNot", "1");
        try {
            Intent check = shadowOf(main).getNextStartedService();
            assertEquals(CheckUpdateService.class.getName(), check.getComponent().getClassName());
            Robolectric.buildService(CheckUpdateService.class, check).create();
            waitUntil("update offered", () -> dialogShowing("发现新版本 V2.0.0") != null);
            Dialog offer = dialogShowing("发现新版本 V2.0.0");
            assertEquals(View.GONE, offer.findViewById(R.id.tv_common_dialog_cancel).getVisibility());
            tap(find(offer.getWindow().getDecorView(), "立即更新"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            admin(server, "version", "newVersion", "1.0.0", "updateOrNot", "0");
        }
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Logs in and opens the "my" tab. */
    private static MainActivity myTab(String phone) {
        MainActivity main = JobTestSupport.loginByPassword(phone, JobTestSupport.PASSWORD);
        // Tab 4 is the my tab, which holds the service tools and the settings icon.
        click(main, R.id.tv_main_tab_4);
        return main;
    }

    /** The settings screen, from the "my" tab's settings icon. */
    private static SettingActivity settings(MainActivity main) {
        click(main, R.id.iv_jump_settings);
        return openStarted(main, SettingActivity.class);
    }

    /** Publishes a goods source through the app's request; returns its id. */
    private static String publishGoods(Activity context) {
        HttpParams params = new HttpParams();
        String[] kv = {"shipperGoodsDetailType", "101", "shipperGoodsDetailTypeName", "煤炭",
                "shipperGoodsFormProvince", "内蒙古自治区", "shipperGoodsFormCity", "呼和浩特市",
                "shipperGoodsFormArea", "新城区", "shipperGoodsFormAddress", "一号煤场",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "大同市", "shipperGoodsToArea", "平城区",
                "shipperGoodsToAddress", "电厂", "shipperGoodsToLatitude", "40.08", "shipperGoodsToLongitude", "113.3",
                "shipperGoodsPrice", "50", "shipperGoodsExesUnit", "吨", "shipperGoodsActualNum", "30",
                "shipperGoodsDeposit", "0", "platformId", "1", "isAuto", "1", "totalDistance", "300"};
        // The array holds key, value pairs, copied in order into the request's params.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        String[] id = new String[1];
        // onSuccess parses the response as JSON and takes shipperGoodsId. Any other outcome leaves
        // id[0] null, so the wait below never sees an id.
        NetUtils.getInstance().startRequest(new AddGoodsRequest(context, false, params), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                id[0] = com.google.gson.JsonParser.parseString(response).getAsJsonObject()
                        .get("shipperGoodsId").getAsString();
            }
        });
        waitUntil("goods published", () -> id[0] != null);
        return id[0];
    }

    /** The server's suggestion with the content. */
    private static Rec proposal(String content) {
        // Matches on the exact content and returns the first such record in the store's proposals
        // map.
        for (Rec p : server.store().proposals.values()) {
            if (p.s("proposalContent").equals(content)) {
                return p;
            }
        }
        throw new AssertionError("no suggestion " + content);
    }

    /** The list of the suggestions screen's tab (0 未处理, 1 已处理). */
    private static RecyclerView proposalList(OpinionsAndSuggestionsActivity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.vp_content_view);
        // getItem returns the tab's fragment. Its view must already exist, either as the current
        // tab or after setCurrentItem and idling, or getView gives null.
        Fragment page = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_suggestions_list);
    }

    private static String image(String name) throws Exception {
        // Writes the PNG bytes under the cache dir with the given name and returns the absolute
        // path that pick hands to the picker.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getAbsolutePath();
    }

    /** Answers the open picture picker with one picture, as PictureSelector does. */
    private static void pick(String path) {
        // The picker's static listener is set once the picker opens, so waiting on it confirms the
        // tap has reached the picker.
        waitUntil("picker open", () -> PictureSelectionConfig.listener != null);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Cleared after use so that a later pick waits for the picker to open again instead of
        // answering an old listener.
        PictureSelectionConfig.listener = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that has the text, or null. */
    private static Dialog dialogShowing(String text) {
        // The shown dialogs can include dismissed ones, hence the isShowing check; the first
        // dialog containing the text wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    private static void layOut(View list) {
        // Width is exactly 1000 and height at most 2000, so only rows that fit in that height are
        // bound and searchable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
    }

    /** The list row showing the text. */
    private static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view showing the text (lists are laid out first). */
    private static View find(View root, String text) {
        // A RecyclerView with no children is laid out before the search goes into it, so list rows
        // can match. The search is depth-first and returns the matching TextView itself, or null.
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() == 0) {
            layOut(root);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
