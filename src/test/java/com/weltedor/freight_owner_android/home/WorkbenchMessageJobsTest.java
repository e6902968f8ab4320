/*
 * Drives the shipper's workbench and message tab through the real activities under Robolectric,
 * against one replacement server that is started once and shared by every test in the class. Each
 * test first seeds server state, either with JobTestSupport.admin calls or by running server
 * handlers in-process through serverCall, then logs in with loginByPassword. Because responses
 * arrive asynchronously, the test polls the views with waitUntil. List rows are reached only
 * through row, which forces a measure and layout so the RecyclerView binds them. Messages stay in
 * the shared store between tests, so tests that depend on exact counts clear it first.
 */
package com.weltedor.freight_owner_android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.weltedor.freight_owner_android.JobTestSupport;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.activity.MessageDetailActivity;
import com.weltedor.freight_owner_android.home.activity.MessageListActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.Api;
import stubserver.GoodsApi;
import stubserver.Rec;
import stubserver.ReplacementServer;
import stubserver.Req;
import stubserver.WaybillApi;

/**
 * As the shipper 13800000001: the workbench tab (figures, freight chart and its month filter) and the
 * message centre (unread dot, open, read, delete, read all).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchMessageJobsTest {

    /**
     * Shared by all tests, so goods, waybills and messages written by one test stay in its store
     * for the next unless a test clears them.
     */
    private static ReplacementServer server;

    /**
     * Runs once before any test, so every login, admin call and serverCall in the class reaches
     * the same store.
     */
    @BeforeClass
    public static void startServer() {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Two goods and two taken waybills give the 2 and 2 counts. Only one waybill is carried
     * through load, unload, audit and the shipper's confirmation, which makes 100 元 per 吨 × 30 =
     * 3000 元 owed. The test then checks the freight chart and that the month filter cannot pick a
     * range longer than six months.
     */
    @Test
    public void workbenchShowsServerFiguresAndMonthFilterReloadsChart() throws Exception {
        // the shipper's goods and waybills: two goods on sale, one waybill taken, one delivered and received (3000 元)
        String coal = publishGoods("煤炭");
        publishGoods("石灰石");
        // This waybill's id is kept because only it goes on to delivery; the second one stays
        // merely taken, yet both count as 成交运单.
        String delivered = JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", coal, "driver", "d1",
                "loadAmount", "30").get("data").getAsString();
        JobTestSupport.admin(server, "takeGoods", "shipperGoodsId", coal, "driver", "d2", "loadAmount", "30");
        JobTestSupport.admin(server, "load", "orderId", delivered);
        JobTestSupport.admin(server, "unload", "orderId", delivered, "unloadAmount", "30");
        JobTestSupport.admin(server, "audit", "orderId", delivered);
        // Confirmation runs the server's own waybill handler with the shipper as the request user,
        // not an admin shortcut.
        serverCall(new WaybillApi(server.store()), "tOrder/confirmationOrder", "orderId", delivered);

        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        // The workbench fragment is found by its tag tab0, and its view is searched directly.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        TextView usageFirst = page.findViewById(R.id.tv_user_usage_info_first);
        // The figures come from an asynchronous request, so the test waits until the count appears
        // before comparing the whole sentence.
        JobTestSupport.waitUntil("workbench figures", () -> usageFirst.getText().toString().contains("货源2条"));
        assertEquals("已累计发布货源2条，成交运单2单", usageFirst.getText().toString());
        // the seeded company wallet holds 50000 元, shown in 万元; the received waybill owes 3000 元
        assertEquals("5.00", text(page, R.id.tv_my_purse_money));
        assertEquals("钱包余额(万元)", text(page, R.id.tv_my_purse_money_unit));
        assertEquals("3000.00", text(page, R.id.tv_pending_order_money));
        assertEquals("待付运费(元)", text(page, R.id.tv_pending_order_money_unit));
        assertEquals("已通过平台支付运费0.00元。", text(page, R.id.tv_user_usage_info_second));

        // 运费汇总 (once the first chart has come): the last six months, this month's 3000 元 as 0.3 万元
        FrameLayout chartArea = page.findViewById(R.id.fl_chart_area);
        // The bar chart is the first child of the area. Tapping 运费汇总 replaces it with a LineChart
        // as child 0, so the test waits for each in turn.
        JobTestSupport.waitUntil("order chart", () -> chartArea.getChildAt(0) instanceof BarChart);
        JobTestSupport.tap(page.findViewById(R.id.tv_freight_summary));
        JobTestSupport.waitUntil("freight chart", () -> chartArea.getChildAt(0) instanceof LineChart);
        LineChart chart = (LineChart) chartArea.getChildAt(0);
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        Calendar now = Calendar.getInstance();
        // The data set has six entries, one per month. Index 5 is the current month, and the axis
        // formatter maps that index to its yyyy-MM label.
        assertEquals(6, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(month.format(now.getTime()), chart.getXAxis().getValueFormatter().getFormattedValue(5));
        // 3000 元 ÷ 10000 = 0.3, the value plotted in 万元.
        assertEquals(0.3f, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.0001f);

        // month filter: moving the start (five months back) a year earlier clears the end, so submit asks for one
        Calendar start = Calendar.getInstance();
        // Going five months back and then a year back puts the start 17 months before now.
        start.add(Calendar.MONTH, -5);
        start.add(Calendar.YEAR, -1);
        JobTestSupport.tap(page.findViewById(R.id.tv_summary_time_filter));
        // The filter opens as a PopupWindow, reached through the shadow application's latest popup
        // rather than by a view lookup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popView = pop.getContentView();
        JobTestSupport.tap(popView.findViewById(R.id.tv_start_time));
        pickYearAndSubmit(start.get(Calendar.YEAR));
        assertEquals(month.format(start.getTime()), text(popView, R.id.tv_start_time));
        assertEquals("", text(popView, R.id.tv_end_time));
        JobTestSupport.tap(popView.findViewById(R.id.tv_submit_filter_time));
        assertEquals("请设置结束时间", JobTestSupport.lastToast());
        // The refused submit leaves the popup open, so the same popView is used for picking the
        // end.
        assertTrue(pop.isShowing());

        // a range over six months can't be picked: the end picker offers no month after start+5
        Calendar lastEnd = (Calendar) start.clone();
        // Start + 5 months is the last end the picker allows, six months inclusive. With a start
        // 17 months back, that end is 12 months before now.
        lastEnd.add(Calendar.MONTH, 5);
        JobTestSupport.tap(popView.findViewById(R.id.tv_end_time));
        // The current year lies past lastEnd, so the year wheel does not offer it and is left
        // unchanged. What is checked is the wheels' upper bound that comes back, and that the end
        // chosen by default is lastEnd.
        String[] latest = pickYearAndSubmit(now.get(Calendar.YEAR));
        assertEquals(new SimpleDateFormat("yyyy").format(lastEnd.getTime()), latest[0]);
        assertEquals(new SimpleDateFormat("MM").format(lastEnd.getTime()), latest[1]);
        assertEquals(month.format(lastEnd.getTime()), text(popView, R.id.tv_end_time));
        JobTestSupport.tap(popView.findViewById(R.id.tv_submit_filter_time));
        // With both ends set, submit accepts the range and closes the popup.
        assertFalse(pop.isShowing());

        // the chart is reloaded for those six months, which hold no freight
        SimpleDateFormat dotted = new SimpleDateFormat("yyyy.MM");
        // The label shows the range as yyyy.MM ~ yyyy.MM.
        assertEquals(dotted.format(start.getTime()) + " ~ " + dotted.format(lastEnd.getTime()),
                text(page, R.id.tv_summary_time_filter));
        // Reloading puts a new LineChart instance in the area. Comparing by identity with chart
        // keeps the wait from passing on the unfiltered chart that is still in place.
        JobTestSupport.waitUntil("filtered chart", () -> chartArea.getChildAt(0) instanceof LineChart
                && chartArea.getChildAt(0) != chart);
        LineChart filtered = (LineChart) chartArea.getChildAt(0);
        assertEquals(6, filtered.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(month.format(start.getTime()), filtered.getXAxis().getValueFormatter().getFormattedValue(0));
        // All six months lie a year or more before the only delivered waybill, so the last entry
        // is 0.
        assertEquals(0f, filtered.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f);
    }

    /**
     * Seeds one 余额消息 (serviceMessageType 2) for the shipper. It is followed from the unread count
     * on its kind, through opening the detail and the read flag on the server, to deletion from
     * the read list.
     */
    @Test
    public void serverMessageShowsUnreadOpensIsReadAndDeleted() {
        String id = JobTestSupport.admin(server, "message", "phone", JobTestSupport.SHIPPER_PHONE, "messageType", "2",
                "serviceMessageType", "2", "title", "余额消息", "content", "平台返还运费88.00元").get("data").getAsString();

        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        View dot = main.findViewById(R.id.vi_main_tab_point_3);
        JobTestSupport.waitUntil("message tab dot", () -> dot.getVisibility() == View.VISIBLE);
        RecyclerView categories = messageKinds(main);
        View page = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // Row 3 of the message kinds is the balance kind, showing its unread count and the latest
        // content.
        View balance = row(categories, 3);
        assertEquals("1", text(balance, R.id.tv_unread_message_num));
        assertEquals("平台返还运费88.00元", text(balance, R.id.tv_classified_message_content));

        // the unread list of 余额消息: open the message, which reads it
        JobTestSupport.tap(balance);
        MessageListActivity list = JobTestSupport.openStarted(main, MessageListActivity.class);
        RecyclerView messages = list.findViewById(R.id.rv_message_list);
        JobTestSupport.waitUntil("unread list", () -> messages.getAdapter().getItemCount() == 1);
        View item = row(messages, 0);
        assertEquals("余额消息", text(item, R.id.tv_message_title));
        assertEquals(View.VISIBLE, item.findViewById(R.id.vi_unread_point).getVisibility());
        JobTestSupport.tap(item.findViewById(R.id.tv_show_detail));
        MessageDetailActivity detail = JobTestSupport.waitForStarted(list, MessageDetailActivity.class);
        assertEquals("平台返还运费88.00元", text(detail.getWindow().getDecorView(), R.id.tv_message_content));
        // The read status is set on the server by a request that follows opening the detail, so
        // the stored record is polled.
        JobTestSupport.waitUntil("read on the server", () -> message(id).i("readStatus") == 1);
        // Back in the unread list, the refreshed adapter no longer holds the row.
        JobTestSupport.waitUntil("row leaves the unread list", () -> messages.getAdapter().getItemCount() == 0);

        // the read list holds it without the dot; delete it there
        JobTestSupport.tap(findText(page, "已读"));
        JobTestSupport.tap(row(categories, 3));
        MessageListActivity readList = JobTestSupport.openStarted(main, MessageListActivity.class);
        RecyclerView readMessages = readList.findViewById(R.id.rv_message_list);
        JobTestSupport.waitUntil("read list", () -> readMessages.getAdapter().getItemCount() == 1);
        View readItem = row(readMessages, 0);
        assertEquals(View.GONE, readItem.findViewById(R.id.vi_unread_point).getVisibility());
        JobTestSupport.tap(readItem.findViewById(R.id.btn_delete_message));
        JobTestSupport.waitUntil("deleted", () -> readMessages.getAdapter().getItemCount() == 0);
        assertEquals("消息已删除", JobTestSupport.lastToast());
        // Deletion sets a deleted flag on the stored record rather than removing it, which is why
        // message(id) still finds it.
        assertTrue(Boolean.TRUE.equals(message(id).get("deleted")));
    }

    /**
     * Clearing the store makes the counts start from zero. Two system messages (messageType 1)
     * exist before login, and a third is added while the workbench is showing.
     */
    @Test
    public void messageTabCountsFollowNewAndReadMessages() {
        server.store().messages.clear();
        for (String content : new String[]{"平台维护通知", "新功能上线"}) {
            JobTestSupport.admin(server, "message", "phone", JobTestSupport.SHIPPER_PHONE, "messageType", "1",
                    "content", content);
        }
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        View dot = main.findViewById(R.id.vi_main_tab_point_3);
        JobTestSupport.waitUntil("message tab dot", () -> dot.getVisibility() == View.VISIBLE);
        // a third one arrives while the workbench is shown: the message tab counts it when the user comes to it
        JobTestSupport.admin(server, "message", "phone", JobTestSupport.SHIPPER_PHONE, "messageType", "1",
                "content", "运价调整通知");
        RecyclerView categories = messageKinds(main);
        // Row 0 is the system kind. Its count reaches 3 only once the tab has been opened through
        // messageKinds, which is why the test polls it.
        JobTestSupport.waitUntil("system count", () -> "3".equals(text(row(categories, 0), R.id.tv_unread_message_num)));

        JobTestSupport.tap(row(categories, 0));
        MessageListActivity list = JobTestSupport.openStarted(main, MessageListActivity.class);
        RecyclerView messages = list.findViewById(R.id.rv_message_list);
        JobTestSupport.waitUntil("unread list", () -> messages.getAdapter().getItemCount() == 3);
        // The read-all control is found by its text in the list screen's whole view tree.
        TextView readAll = findText(list.getWindow().getDecorView(), "全部已读");
        JobTestSupport.tap(readAll);
        // The control hides itself once the read-all request has succeeded.
        JobTestSupport.waitUntil("read all", () -> readAll.getVisibility() == View.GONE);
        assertEquals("已全部标记为已读(3)", JobTestSupport.lastToast());
        // The store holds only the three messages seeded here, so every record must now have
        // readStatus 1.
        for (Rec m : server.store().messages) {
            assertEquals(1, m.i("readStatus"));
        }

        // coming back to the message tab from another tab: no count, no dot
        JobTestSupport.click(main, R.id.tv_main_tab_0);
        JobTestSupport.click(main, R.id.tv_main_tab_3);
        JobTestSupport.waitUntil("count cleared", () -> row(categories, 0)
                .findViewById(R.id.tv_unread_message_num).getVisibility() == View.GONE);
        assertEquals("暂无未读消息", text(row(categories, 0), R.id.tv_classified_message_content));
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * An announcement counts as unread until its list has been shown once. Listing it, without
     * opening its detail, clears both the kind's count and the tab dot.
     */
    @Test
    public void anAnnouncementListedOnceNoLongerCountsAsUnread() {
        announce("春节期间暂停发运");
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        View dot = main.findViewById(R.id.vi_main_tab_point_3);
        JobTestSupport.waitUntil("message tab dot", () -> dot.getVisibility() == View.VISIBLE);
        RecyclerView categories = messageKinds(main);
        JobTestSupport.waitUntil("announcement count", () -> "1".equals(text(row(categories, 1), R.id.tv_unread_message_num)));

        // Opening the announcements list is the only step between the count of 1 and the cleared
        // count.
        RecyclerView messages = announcements(main, categories);
        assertEquals("平台公告", text(row(messages, 0), R.id.tv_message_title));

        // back on the message tab: no count, no dot
        JobTestSupport.click(main, R.id.tv_main_tab_0);
        JobTestSupport.click(main, R.id.tv_main_tab_3);
        JobTestSupport.waitUntil("count cleared", () -> row(categories, 1)
                .findViewById(R.id.tv_unread_message_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * Deleting a shared announcement only removes it for the shipper; the broker still sees it,
     * unread, with its content.
     */
    @Test
    public void anAnnouncementDeletedByOneUserStaysWithAnother() {
        announce("春节期间暂停发运");
        MainActivity main = JobTestSupport.loginByPassword(JobTestSupport.SHIPPER_PHONE, JobTestSupport.PASSWORD);
        RecyclerView messages = announcements(main, messageKinds(main));
        JobTestSupport.tap(row(messages, 0).findViewById(R.id.btn_delete_message));
        JobTestSupport.waitUntil("deleted", () -> messages.getAdapter().getItemCount() == 0);
        assertEquals("消息已删除", JobTestSupport.lastToast());

        // the broker still has it, unread
        UserInfoData.clearUserInfo();
        MainActivity broker = JobTestSupport.loginByPassword(JobTestSupport.BROKER_PHONE, JobTestSupport.PASSWORD);
        RecyclerView categories = messageKinds(broker);
        JobTestSupport.waitUntil("announcement count", () -> "1".equals(text(row(categories, 1), R.id.tv_unread_message_num)));
        assertEquals("春节期间暂停发运", text(row(categories, 1), R.id.tv_classified_message_content));
    }

    /** The platform's announcement, shared by all users, as the only message. */
    private static void announce(String content) {
        // Clearing first leaves the announcement as the only message, so callers can expect
        // exactly one row and a count of 1.
        server.store().messages.clear();
        // userId * sends the one stored message to every user, which is how both the shipper and
        // the broker receive it.
        JobTestSupport.admin(server, "message", "userId", "*", "messageType", "5", "title", "平台公告",
                "content", content);
    }

    /** Opens the announcements from the message kinds: their list, once it shows the one announcement. */
    private static RecyclerView announcements(MainActivity main, RecyclerView categories) {
        JobTestSupport.tap(row(categories, 1));
        MessageListActivity list = JobTestSupport.openStarted(main, MessageListActivity.class);
        RecyclerView messages = list.findViewById(R.id.rv_message_list);
        // Waiting for exactly one item relies on announce having left a single message.
        JobTestSupport.waitUntil("announcement listed", () -> messages.getAdapter().getItemCount() == 1);
        return messages;
    }

    /** Comes to the message tab and gives its list of message kinds. */
    private static RecyclerView messageKinds(MainActivity main) {
        JobTestSupport.click(main, R.id.tv_main_tab_3);
        // The tab3 fragment's view exists only after the tab click. The list is returned at once
        // and may still be empty, so callers poll its rows.
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView()
                .findViewById(R.id.rv_classified_message_list);
    }

    /** Publishes goods of the shipper's company on the seeded platform, through the server's own goods handler. */
    private static String publishGoods(String name) throws Exception {
        // Company c1 and platform 1 are the seeded ones. The price of 100 per 吨 is what makes a
        // 30-ton waybill 3000 元. The destinations are passed as a JSON array in a string.
        Rec answer = serverCall(new GoodsApi(server.store()), "tShipperGoods/addGoods",
                "shipperGoodsDetailTypeName", name, "shipperGoodsDetailType", "1", "shipperCompanyId", "c1",
                "platformId", "1", "shipperGoodsPrice", "100", "shipperGoodsExesUnit", "吨",
                "shipperGoodsFormProvince", "内蒙古自治区", "shipperGoodsFormCity", "呼和浩特市",
                "shipperGoodsFormArea", "新城区", "shipperGoodsFormAddress", "一号煤场",
                "shipperGoodsWaybillAddress", "[{\"toProvince\":\"山西省\",\"toCity\":\"太原市\",\"toArea\":\"小店区\","
                        + "\"toAddress\":\"二号电厂\"}]");
        return answer.s("shipperGoodsId");
    }

    /** Calls one of the server's handlers in-process as the shipper (the shipper's other device). */
    private static Rec serverCall(Api api, String path, String... keyValues) throws Exception {
        // Each call builds a fresh route table: register fills it with this Api's handlers, and
        // the set passed alongside is created and dropped here.
        Map<String, Api.Handler> routes = new HashMap<>();
        api.register(routes, new HashSet<>());
        Req r = new Req(path);
        // The request user is the shipper's record from the store, so the handler acts as the
        // shipper without any login.
        r.user = server.store().userByPhone(JobTestSupport.SHIPPER_PHONE);
        // Arguments pair up as key and value; the i + 1 bound skips an odd trailing key.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.params.put(keyValues[i], keyValues[i + 1]);
        }
        // A path that this Api does not register gives null from routes and so a
        // NullPointerException.
        return routes.get(path).handle(r);
    }

    /**
     * Turns the year wheel of the picker dialog now showing to the year if it offers it, then submits; answers the
     * last year and the last month the wheels offered.
     */
    private static String[] pickYearAndSubmit(int year) {
        // The picker is the latest dialog. Its views are gathered in pre-order, so the first
        // NumberPicker is the year wheel and the second is the month wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        NumberPicker years = wheels.get(0);
        String[] shown = years.getDisplayedValues();
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].equals(String.valueOf(year))) {
                // The listener is called directly with the matching index, because
                // NumberPicker.setValue does not notify it. The wheel's own value is left as it
                // was.
                shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue(), i);
            }
        }
        // The month values are read after the year change, so they are the ones shown for the
        // chosen year. The last displayed strings are taken as the upper bound.
        String[] months = wheels.get(1).getDisplayedValues();
        String[] latest = {years.getDisplayedValues()[years.getDisplayedValues().length - 1], months[months.length - 1]};
        for (View v : views) {
            // Submits by the button labelled 确定; contentEquals compares the text as a
            // CharSequence.
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                JobTestSupport.tap(v);
            }
        }
        // Idling the main looper lets the dialog's result reach the popup's text views before the
        // callers assert on them.
        shadowOf(Looper.getMainLooper()).idle();
        return latest;
    }

    /**
     * Searches linearly on serviceMessageId and fails the test instead of returning null when
     * there is no match.
     */
    private static Rec message(String id) {
        for (Rec m : server.store().messages) {
            if (m.s("serviceMessageId").equals(id)) {
                return m;
            }
        }
        throw new AssertionError("no message " + id);
    }

    /**
     * Each call forces an exact 1080×2400 measure and layout so the layout manager binds rows.
     * Only a row that fits in that area is found; otherwise the assertion fails.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        View child = list.getLayoutManager().findViewByPosition(index);
        assertNotNull("no row " + index, child);
        return child;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first TextView, in pre-order, whose text equals the given string exactly.
     */
    private static TextView findText(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /**
     * Pre-order walk: each view is added before its children, which fixes the order that
     * pickYearAndSubmit and findText rely on.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
