/*
 * Helpers shared by the tests of the older screens. loginShipper walks LoginActivity,
 * CodeActivity, SelectCompanyActivity and MainActivity in turn, and oldRequest sends one direct
 * request through OkGoUtils and blocks until it answers. The server's state is read back through
 * admin calls, and goods and unloaded waybills are set up for the tests. Lists are laid out at a
 * fixed 1080×1920 so their rows exist before views are looked up. sp reads what the login left in
 * RxSPTool, so loginShipper must run before publishEarlierGoods or anything else that reads
 * shipperid or companyId.
 */
package com.weltedor.freight_owner_android.activity;

import static com.weltedor.freight_owner_android.JobTestSupport.admin;
import static com.weltedor.freight_owner_android.JobTestSupport.click;
import static com.weltedor.freight_owner_android.JobTestSupport.smsCode;
import static com.weltedor.freight_owner_android.JobTestSupport.waitForStarted;
import static com.weltedor.freight_owner_android.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** What the tests of the older screens share: the older login, their plain requests, the server's state, rows. */
final class OlderJobSupport {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private OlderJobSupport() {
    }

    /**
     * The Robolectric application, used as the context for preferences and for requests.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String sp(String key) {
        return RxSPTool.getString(app(), key);
    }

    /** Phone → SMS code → the company list, as the older login screens go. */
    static SelectCompanyActivity loginBySms(ReplacementServer server, String phone) {
        // Types the phone and asks for a code. waitForStarted returns the screen the click opened,
        // and smsCode fetches from the server the code sent to that phone. It stops at the company
        // list without choosing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_login)).setText(phone);
        click(login, R.id.tv_get_msg_code);
        CodeActivity code = waitForStarted(login, CodeActivity.class);
        ((EditText) code.findViewById(R.id.edt_code)).setText(smsCode(server, phone));
        return waitForStarted(code, SelectCompanyActivity.class);
    }

    /** Logs the seed shipper in through the older screens and confirms the first company. */
    static void loginShipper(ReplacementServer server) {
        SelectCompanyActivity select = loginBySms(server, JobTestSupport.SHIPPER_PHONE);
        RecyclerView list = select.findViewById(R.id.rv_select_list);
        // The company list is filled by an answer, so the confirm click waits until at least one
        // company is shown.
        waitUntil("companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(select, R.id.tv_select);
        waitForStarted(select, MainActivity.class);
        // the main screen reads the profile and keeps the company id as it gives it (c1 as 1)
        waitUntil("profile read", () -> "1".equals(sp("companyId")));
    }

    /** One request of the older code (utils.OkGoUtils, encrypted, with the session's token); its answer. */
    static JsonObject oldRequest(String path, String... kv) {
        // Pairs are read in steps of two; an odd count throws on the last key.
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
        // The request path doubles as the wait's label, so a stuck request is named in the
        // failure.
        waitUntil(path, () -> answer[0] != null);
        // Asserts code 0 and, unlike publishEarlierGoods, returns the whole answer for the caller
        // to pick from.
        assertEquals(answer[0].toString(), 0, answer[0].get("code").getAsInt());
        return answer[0];
    }

    static JsonArray state(ReplacementServer server, String kind) {
        // The admin "state" call answers with the server's records of the given kind under "data".
        return admin(server, "state", "kind", kind).getAsJsonArray("data");
    }

    /**
     * Returns the first object whose value for the key, read as a string, equals the given value.
     * Objects without the key are skipped, and null comes back when nothing matches, so callers
     * that chain get on the result need the match to exist.
     */
    static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** A waybill of the goods that the driver has unloaded, with his receipt picture: it awaits the receipt. */
    static String unloadedWaybill(ReplacementServer server, String goods) {
        // takeGoods gets a plate number as its driver. The later steps act on the order id it
        // returns, run in waybill order: sign, load 30, unload 29.5 and a weigh-slip picture.
        String order = admin(server, "takeGoods", "shipperGoodsId", goods, "driver", "蒙A12345").get("data").getAsString();
        admin(server, "sign", "orderId", order);
        admin(server, "load", "orderId", order, "loadAmount", "30");
        admin(server, "unload", "orderId", order, "unloadAmount", "29.5");
        admin(server, "weighSlip", "orderId", order, "url", "https://bucket.example/huidan.jpg");
        return order;
    }

    static String orderNum(ReplacementServer server, String order) {
        // Looks the order up in the server's order records and returns its orderNum.
        return find(state(server, "orders"), "orderId", order).get("orderNum").getAsString();
    }

    static String publishEarlierGoods(String... more) {
        // The extra pairs go first into concat, so they replace fixed ones with the same key. For
        // example, more = {"shipperGoodsWeight", "40"} sends 40, in the place where the fixed
        // weight stood.
        return oldRequest("shipperGoods/addGoods", concat(more, "shipperId", sp("shipperid"), "shipperCompanyId", sp("companyId"),
                "shipperGoodsFormProvince", "内蒙古自治区", "shipperGoodsFormCity", "呼和浩特市",
                "shipperGoodsFormArea", "新城区", "shipperGoodsFormAdderss", "一号煤场", "fromCode", "150102",
                "shipperGoodsFormLatitude", "40.84", "shipperGoodsFormLongitude", "111.75",
                "shipperGoodsToProvince", "山西省", "shipperGoodsToCity", "太原市", "shipperGoodsToArea", "小店区",
                "shipperGoodsToAddress", "二号电厂", "toCode", "140105",
                "shipperGoodsToLatitude", "37.74", "shipperGoodsToLongitude", "112.57",
                "shipperGoodsDetailType", "0101", "shipperGoodsDetailTypeName", "原煤", "shipperGoodsWeight", "30",
                "shipperGoodsUnitPrice", "50", "shipperGoodsPrice", "55", "shipperGoodsExesUnit", "吨",
                "shipperGoodsVehicleType", "1", "shipperGoodsNeedCarLength", "13", "shipperGoodsNeedCarModel", "平板",
                "shipperGoodsHandling", "一装一卸", "platformId", "1", "payType", "1"))
                .get("shipperGoodsId").getAsString();
    }

    /** The pairs of kv, those of more taking the place of the same keys. */
    private static String[] concat(String[] more, String... kv) {
        // A LinkedHashMap keeps each key at its first insertion, and a later put on the same key
        // replaces the value without moving it.
        java.util.Map<String, String> all = new java.util.LinkedHashMap<>();
        for (String[] pairs : new String[][]{kv, more}) {
            for (int i = 0; i < pairs.length; i += 2) {
                all.put(pairs[i], pairs[i + 1]);
            }
        }
        // Flattens the map back into key, value, key, value order for oldRequest.
        java.util.List<String> out = new java.util.ArrayList<>();
        all.forEach((k, v) -> {
            out.add(k);
            out.add(v);
        });
        return out.toArray(new String[0]);
    }

    /** The list of one tab of the older main screen's waybill page. */
    static RecyclerView waybillTab(int index) {
        // With "grxx" set to 3, the pager is looked up on the activity itself rather than inside a
        // fragment.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("grxx", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.my_content_viewPager);
        pager.setCurrentItem(index);
        // Laying out and idling before instantiateItem gives the page fragment a view to search
        // for the list.
        layOut(main.getWindow().getDecorView());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.rv_waybill_sending);
    }

    static void layOut(View view) {
        // A fixed 1080×1920 size stands in for a real screen; idling afterwards runs work posted
        // during layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean hasText(View view, String text) {
        // Depth-first; a TextView matches when its text contains the string anywhere, not only
        // when equal.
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

    /** The view that takes the click and shows the text (in a list, a swipe-menu row wraps the adapter's own item view). */
    static View clickable(View view, String text) {
        // Returns the outermost view that both has a click listener and shows the text somewhere
        // below it. The search goes depth-first and returns null when no such view exists.
        if (view.hasOnClickListeners() && hasText(view, text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // Casts straight to TextView, so an id missing from the view fails here instead of
        // returning empty text.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row {@code position} of a list, laid out. */
    static String text(android.app.Activity activity, int id) {
        // Searches the whole decor view, so ids inside fragments of the activity are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView list, int position) {
        // First waits until the adapter has more items than position; for example, position 0
        // needs at least one item.
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        View[] row = new View[1];
        // A RecyclerView binds view holders only when laid out, so each try measures and lays out
        // again until the row at that position exists.
        waitUntil("row laid out", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** The row of a list that shows the text, scrolled to as a user would and laid out by its screen. */
    static View shownRow(RecyclerView list, String text) {
        // Waits for at least one item before any scanning starts.
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // a screen may ask twice (onResume): let the later answer land before the rows are looked at
        long until = System.currentTimeMillis() + 500;
        waitUntil("late answers", () -> System.currentTimeMillis() > until);
        View[] row = new View[1];
        waitUntil("a shown row with " + text, () -> {
            // Each pass scrolls to every item in turn and idles, so off-screen rows get bound. A
            // row counts only if it is shown, has height and contains the text; the first one
            // found ends the scan, and the whole pass repeats until one is found.
            for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                list.scrollToPosition(i);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.isShown() && holder.itemView.getHeight() > 0
                        && hasText(holder.itemView, text)) {
                    row[0] = holder.itemView;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }
}
