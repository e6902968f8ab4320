// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: goods and addresses.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/sourceofgoods/request: goods (shipperGoodsStateType 0 正常 / 1 已下架 / 3 待审核) and usual addresses.
 * shipperGoodsTransportType from the handling mode: 一装一卸(单趟) 1, 一装一卸(长期) 5, 多装多卸 6, 一装多卸 7.
 */
public class GoodsApi extends Api {

    static final String[] LIST_STR = {"platformName", "shipperGoodsFormAddress", "shipperGoodsFormArea",
            "shipperGoodsFormCity", "shipperGoodsFormProvince", "shipperGoodsHandleName", "shipperGoodsId",
            "shipperGoodsNeedCarLength", "shipperGoodsNeedCarModel", "shipperGoodsPrice", "shipperGoodsRemark",
            "shipperGoodsToAddress", "shipperGoodsToArea", "shipperGoodsToCity", "shipperGoodsToProvince",
            "shipperGoodsType", "shipperGoodsTypeName", "goodsSourceCode", "shipperGoodsExesUnit",
            "shipperGoodsDetailType", "shipperGoodsDetailTypeName", "handlingMode", "companyName2"};
    static final String[] LIST_INT = {"isAuto", "shipperGoodsDiscuss", "shipperGoodsStateType",
            "shipperGoodsTransportType", "isManyTime", "platformPayment", "isTicket"};
    static final String[] LIST_LONG = {"orderCreateTime", "shipperGoodsHandleTime", "shipperGoodsUnloadTime"};
    static final String[] LIST_DBL = {"shipperGoodsActualNum", "shipperGoodsDeposit", "shipperGoodsFormLatitude",
            "shipperGoodsFormLongitude", "shipperGoodsToLatitude", "shipperGoodsToLongitude"};

    static final String[] DETAIL_STR = {"platformName", "companyId", "shipperId", "shipperGoodsId",
            "shipperGoodsFormProvince", "shipperGoodsFormCity", "shipperGoodsFormArea", "shipperGoodsFormCode",
            "shipperGoodsFormAddress", "shipperGoodsToProvince", "shipperGoodsToCity", "shipperGoodsToArea",
            "shipperGoodsToCode", "shipperGoodsToAddress", "shipperGoodsType", "shipperGoodsTypeName",
            "shipperGoodsDetailType", "shipperGoodsDetailTypeName", "shipperGoodsNeedCarLength",
            "shipperGoodsNeedCarModel", "shipperGoodsActualNum", "shipperGoodsExesUnit", "shipperGoodsMoney",
            "shipperGoodsUnitPrice", "shipperGoodsPrice", "maxAgree", "shipperGoodsHandling", "shipperGoodsRemark",
            "shipperGoodsPic", "totalDistance", "shipperGoodsFormPeople", "shipperGoodsToPeople",
            "shipperGoodsFormRemark", "shipperGoodsToRemark", "shipperGoodsDeposit", "loadExes", "unLoadExes",
            "deductExes", "shipperGoodsRiseRangeTonType", "goodsSourceCode"};
    static final String[] DETAIL_INT = {"isManyTime", "isHide", "isAuto", "driverRule", "ticketRule",
            "smallChangeType", "advanceTicket", "isTicket", "platformId", "shipperGoodsTransportType",
            "shipperGoodsStateType", "shipperGoodsDiscuss"};
    static final String[] DETAIL_LONG = {"shipperGoodsTime", "shipperGoodsUnloadDate"};
    static final String[] DETAIL_DBL = {"shipperGoodsFormLatitude", "shipperGoodsFormLongitude",
            "shipperGoodsToLatitude", "shipperGoodsToLongitude", "shipperGoodsRangeTon", "shipperGoodsRiseTon"};

    public GoodsApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tShipperGoods/addGoods", r -> save(r, false));
        rt.put("tShipperGoods/editShipperGoods", r -> save(r, true));
        rt.put("tShipperGoods/equalShipperGoods", this::equal);
        rt.put("tShipperGoods/getMyShipperGoods", this::list);
        rt.put("tShipperGoods/findByGoodsId", this::detail);
        rt.put("tShipperGoods/hideShipperGoods", this::hide);
        rt.put("tShipperGoods/delMyGood", this::delete);
        rt.put("tShipperGoods/getCompanyName2", this::companyName2);
        rt.put("tUsualAddress/listAddress", this::listAddress);
        rt.put("tUsualAddress/saveAddress", r -> saveAddress(r, false));
        rt.put("tUsualAddress/editAddress", r -> saveAddress(r, true));
        rt.put("tUsualAddress/deleteAddress", this::deleteAddress);
        // generation A's publishing form, its frequent lines and its two goods lists, in their own shapes (registered
        // here, LegacyApi adds no alias for shipperGoods/myGoods and wraps this shipperGoods/addGoods)
        rt.put("shipperGoods/addGoods", this::oldSave);
        rt.put("shipperLine/findLineByShipperId", this::oldLines);
        rt.put("shipperGoods/myGoods", this::oldMyGoods);
        rt.put("order/releaseOrderAllByShipperId", this::oldReleased);
        // generation A's frequent goods (常发货源): set on 我的货源, listed for the publish form (FaHuoActivity)
        rt.put("shipperOften/setUpOfte", this::oldSetOften);
        rt.put("shipperGoods/oftenAll", this::oldOften);
        // the 发货中 page (DeliveryInDeliveryFragment): 删除 sends the goods id as orderId; 修改 (ModifyYuanActivity)
        // sends its own names (registered here, so LegacyApi adds no alias for shipperGoods/editMyGood)
        rt.put("order/deleteOrder", r -> {
            r.params.putIfAbsent("shipperGoodsId", r.s("orderId"));
            return delete(r);
        });
        rt.put("shipperGoods/editMyGood", this::oldEdit);
    }

    static int transportType(String handling) {
        if (handling == null) {
            return 1;
        }
        if (handling.contains("长期")) {
            return 5;
        }
        if (handling.contains("多装")) {
            return 6;
        }
        if (handling.contains("多卸")) {
            return 7;
        }
        return 1;
    }

    static long parseDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        s = s.trim();
        if (s.matches("\\d{10,}")) {
            return Long.parseLong(s);
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (Exception ignored) {
                // next format
            }
        }
        return 0;
    }

    static List<Object> jsonList(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<Object> l = new Gson().fromJson(s, new TypeToken<List<Object>>() { }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private Rec save(Req r, boolean modify) {
        Rec u = me(r);
        Rec g;
        if (modify) {
            g = st.goods.get(r.s("shipperGoodsId"));
            require(g != null, "货源不存在");
            require(ownedBy(g, u), "无权修改该货源");
        } else {
            g = new Rec();
            g.put("shipperGoodsId", st.nextId());
            g.put("goodsSourceCode", st.nextNum("HY"));
            g.put("shipperId", u.s("id"));
            g.put("shipperGoodsTime", Store.now());
            g.put("orderCreateTime", Store.now());
        }
        require(r.has("shipperGoodsDetailTypeName") || r.has("shipperGoodsDetailType") || modify, "请选择货物名称");
        require(r.has("shipperGoodsFormProvince") || modify, "请选择装货地址");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"shipperGoodsId".equals(e.getKey()) && !"shipperId".equals(e.getKey())) {
                g.put(e.getKey(), e.getValue());
            }
        }
        String cid = r.s("shipperCompanyId", g.s("companyId"));
        g.put("companyId", "0".equals(cid) ? "" : cid);
        Rec c = st.companies.get(g.s("companyId"));
        g.put("companyName2", c == null ? "" : c.s("companyName2").isEmpty() ? c.s("companyName") : c.s("companyName2"));
        Rec p = st.platform(r.s("platformId", g.s("platformId")));
        g.put("platformName", p == null ? "" : p.s("platformName"));
        g.put("platformPayment", p == null ? 0 : p.i("platformPayment"));
        g.put("advanceTicket", p == null ? 0 : p.i("advanceTicket"));
        g.put("shipperGoodsTransportType", transportType(g.s("shipperGoodsHandling")));
        g.put("handlingMode", g.s("shipperGoodsHandling"));
        g.put("shipperGoodsTypeName", g.s("shipperGoodsDetailTypeName"));
        g.put("shipperGoodsType", g.s("shipperGoodsDetailType"));
        // a change that sends no price (generation A's 修改 of the loading) keeps the driver's price (司机单价)
        if (!modify || r.has("shipperGoodsPrice")) {
            g.put("shipperGoodsUnitPrice", g.s("shipperGoodsPrice"));
        }
        g.put("shipperGoodsUnloadTime", parseDate(g.s("shipperGoodsUnloadDate")));
        // One load / many unloads: the end points come as a JSON array; the first also fills the flat To* keys.
        List<Object> ends = jsonList(g.s("shipperGoodsWaybillAddress"));
        g.put("shipperGoodsSwaybillAddress", ends);
        if (!ends.isEmpty() && ends.get(0) instanceof Map) {
            Map<?, ?> first = (Map<?, ?>) ends.get(0);
            for (String k : new String[]{"Province", "City", "Area", "Code", "Address", "Latitude", "Longitude"}) {
                Object v = first.get("to" + k);
                if (v != null) {
                    g.put("shipperGoodsTo" + k, String.valueOf(v));
                }
            }
        }
        boolean audit = p != null && p.i("goodsAudit") == 1;
        g.put("shipperGoodsStateType", audit ? 3 : 0);
        st.goods.put(g.s("shipperGoodsId"), g);
        st.addMessage(u.s("id"), g.s("companyId"), 1, 1, "货源消息",
                "货源" + g.s("goodsSourceCode") + (modify ? "已修改" : "已发布") + (audit ? "，等待平台审核" : ""), "");
        return ok(modify ? "货源修改成功" : "货源发布成功").set("shipperGoodsId", g.s("shipperGoodsId"));
    }

    private Rec equal(Req r) {
        Rec u = me(r);
        for (Rec g : st.goods.values()) {
            if (g.i("shipperGoodsStateType") == 1 || Boolean.TRUE.equals(g.get("deleted"))) {
                continue;
            }
            boolean mine = g.s("shipperId").equals(u.s("id")) || (!g.s("companyId").isEmpty()
                    && g.s("companyId").equals(r.s("shipperCompanyId")));
            if (mine && g.s("shipperGoodsFormAddress").equals(r.s("shipperGoodsFormAddress"))
                    && g.s("shipperGoodsToAddress").equals(r.s("shipperGoodsToAddress"))
                    && g.s("shipperGoodsDetailType").equals(r.s("shipperGoodsDetailType"))
                    && g.s("shipperGoodsHandling").equals(r.s("shipperGoodsHandling"))
                    && g.i("isAuto") == r.i("isAuto", g.i("isAuto"))) {
                return Rec.of("code", 301, "message", "已存在相同的货源", "shipperGoodsId", g.s("shipperGoodsId"),
                        "data", Rec.of("shipperGoodsId", g.s("shipperGoodsId")));
            }
        }
        return ok("没有相同货源");
    }

    private boolean visible(Rec g, Rec u, Req r) {
        if (Boolean.TRUE.equals(g.get("deleted"))) {
            return false;
        }
        String cid = r.s("companyId");
        if (!cid.isEmpty() && !"0".equals(cid)) {
            return cid.equals(g.s("companyId"));
        }
        return g.s("shipperId").equals(u.s("id"));
    }

    private Rec list(Req r) {
        Rec u = me(r);
        List<Rec> all = filter(st.goods.values(), g -> visible(g, u, r)
                && (!r.has("shipperGoodsStateType") || g.i("shipperGoodsStateType") == r.i("shipperGoodsStateType", 0))
                && (!r.has("shipperGoodsId") || g.s("goodsSourceCode").contains(r.s("shipperGoodsId"))
                || g.s("shipperGoodsId").equals(r.s("shipperGoodsId")))
                && like(r, "shipperGoodsFormProvince", g.s("shipperGoodsFormProvince"))
                && like(r, "shipperGoodsFormCity", g.s("shipperGoodsFormCity"))
                && like(r, "shipperGoodsFormArea", g.s("shipperGoodsFormArea"))
                && like(r, "shipperGoodsToProvince", g.s("shipperGoodsToProvince"))
                && like(r, "shipperGoodsToCity", g.s("shipperGoodsToCity"))
                && like(r, "shipperGoodsToArea", g.s("shipperGoodsToArea"))
                && like(r, "shipperGoodsNeedCarLength", g.s("shipperGoodsNeedCarLength"))
                && like(r, "shipperGoodsNeedCarModel", g.s("shipperGoodsNeedCarModel"))
                && like(r, "shipperGoodsVehicleType", g.s("shipperGoodsHandling"))
                && like(r, "shipperGoodsFormPeople", g.s("shipperGoodsFormPeople"))
                && like(r, "shipperGoodsToPeople", g.s("shipperGoodsToPeople"))
                && (!r.has("isAuto") || g.i("isAuto") == r.i("isAuto", 0)));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec g : Req.pageOf(all, r.page(), r.limit())) {
            out.add(listItem(g));
        }
        return ok("查询成功").set("current", r.page()).set("total", all.size()).set("data", out);
    }

    Rec listItem(Rec g) {
        Rec o = typed(g, LIST_STR, LIST_INT, LIST_LONG, LIST_DBL);
        int[] n = new int[7];
        double quantity = 0;
        double total = 0;
        double distance = 0;
        for (Rec w : st.orders.values()) {
            if (!w.s("shipperGoodsId").equals(g.s("shipperGoodsId"))) {
                continue;
            }
            int s = w.i("orderState");
            n[6]++;
            if (s == 1) {
                n[0]++;
            } else if (s == 2) {
                n[1]++;
            } else if (s == 3 || s == 4) {
                n[2]++;
            } else if (s == 5) {
                n[3]++;
            } else if (s == 6 || s == 7 || s == 9) {
                n[4]++;
            } else if (s == 8 || s == 10) {
                n[5]++;
            }
            quantity += w.d("unloadAmount") > 0 ? w.d("unloadAmount") : w.d("loadAmount");
            total += w.d("totalAmount");
            distance += Req.toDouble(w.get("orderDistance"), 0);
        }
        o.put("shipperGoodData", Rec.of("dqxyYd", n[0], "dsdYd", n[1], "dshYd", n[2], "dshhYd", n[3], "dzfYd", n[4],
                "ywcYd", n[5], "zYd", n[6], "orderDistance", distance, "quantity", quantity, "totalAmount", round2(total)));
        return o;
    }

    static Rec typed(Rec g, String[] strs, String[] ints, String[] longs, String[] dbls) {
        Rec o = new Rec();
        for (String k : strs) {
            o.put(k, g.s(k));
        }
        for (String k : ints) {
            o.put(k, g.i(k));
        }
        for (String k : longs) {
            o.put(k, g.l(k));
        }
        for (String k : dbls) {
            o.put(k, g.d(k));
        }
        return o;
    }

    private Rec detail(Req r) {
        Rec g = liveGoods(r.s("shipperGoodsId"));
        Rec o = typed(g, DETAIL_STR, DETAIL_INT, DETAIL_LONG, DETAIL_DBL);
        o.put("shipperGoodsUnloadDate", g.l("shipperGoodsUnloadTime")); // stored as the text sent, answered in ms
        if (g.s("totalDistance").isEmpty() && g.d("shipperGoodsFormLatitude") != 0 && g.d("shipperGoodsToLatitude") != 0) {
            // The app sends no distance: the server works it out from the two points.
            o.put("totalDistance", String.format("约%.2fkm", OtherApi.haversineKm(g.d("shipperGoodsFormLongitude"),
                    g.d("shipperGoodsFormLatitude"), g.d("shipperGoodsToLongitude"), g.d("shipperGoodsToLatitude"))));
        }
        o.put("shipperGoodsSwaybillAddress", g.get("shipperGoodsSwaybillAddress") == null ? new ArrayList<>()
                : g.get("shipperGoodsSwaybillAddress"));
        return okData(o);
    }

    private Rec own(Req r) {
        Rec u = me(r);
        Rec g = liveGoods(r.s("shipperGoodsId"));
        require(ownedBy(g, u), "无权操作该货源");
        return g;
    }

    private Rec hide(Req r) {
        Rec g = own(r);
        if (r.i("type", 1) == 1) {
            require(g.i("shipperGoodsStateType") != 1, "该货源已下架");
            g.put("shipperGoodsStateType", 1);
            return ok("货源已下架");
        }
        long date = parseDate(r.s("orderUnloadDate"));
        require(date > 0, "请选择货源截止日期");
        g.put("shipperGoodsUnloadDate", r.s("orderUnloadDate"));
        g.put("shipperGoodsUnloadTime", date);
        g.put("shipperGoodsStateType", 0);
        return ok("货源已上架");
    }

    private Rec delete(Req r) {
        Rec g = own(r);
        for (Rec w : st.orders.values()) {
            int s = w.i("orderState");
            require(!w.s("shipperGoodsId").equals(g.s("shipperGoodsId")) || s >= 8, "该货源有未完成的运单，不能删除");
        }
        g.put("deleted", true);
        return ok(g.i("shipperGoodsStateType") == 3 ? "已取消审核" : "货源已删除");
    }

    private Rec companyName2(Req r) {
        Rec c = st.companies.get(r.s("companyId"));
        return ok("查询成功").set("companyName2", c == null ? "" : c.s("companyName2"));
    }

    // ------------------------------------------------------------------------------------ generation A

    /**
     * The older forms name some keys otherwise (shipperGoodsTypeName, shipperGoodsFormAdderss, shipperGoodsUnitPrice,
     * fromCode) and send as shipperGoodsTransportType the source type (1 众运, 2 我的货源, 3 批量), kept as
     * shipperGoodsSourceType since the current key means the handling mode. orderIsOften 1 makes the route one of
     * the shipper's frequent lines.
     */
    private Rec oldSave(Req r) {
        Map<String, String> p = r.params;
        p.putIfAbsent("shipperGoodsDetailTypeName", r.s("shipperGoodsTypeName"));
        p.putIfAbsent("shipperGoodsFormAddress", r.s("shipperGoodsFormAdderss"));
        p.putIfAbsent("shipperGoodsPrice", r.s("shipperGoodsUnitPrice"));
        p.putIfAbsent("shipperGoodsActualNum", r.has("shipperGoodsWeight") ? r.s("shipperGoodsWeight") : r.s("shipperGoodsVolume"));
        p.putIfAbsent("shipperGoodsFormCode", r.s("fromCode"));
        p.putIfAbsent("shipperGoodsToCode", r.s("toCode"));
        p.put("shipperGoodsSourceType", r.s("shipperGoodsTransportType", "1"));
        p.remove("shipperGoodsTransportType");
        for (String k : new String[]{"shipperGoodsDetailTypeName", "shipperGoodsFormAddress", "shipperGoodsPrice"}) {
            if (p.get(k).isEmpty()) {
                p.remove(k);
            }
        }
        Rec env = keepDriverPrice(r, save(r, false));
        // the form's 运费二收款人 (goodsProxyCaptainId) is read back as shipperGoods/editInfoTwo names him
        Rec two = r.has("goodsProxyCaptainId") ? st.driverByAny(r.s("goodsProxyCaptainId")) : null;
        if (env.i("code") == 0 && two != null) {
            st.goods.get(env.s("shipperGoodsId")).set("twoName", two.s("driverName")).set("twoPhone", two.s("driverPhone"));
        }
        return env;
    }

    /** The older screens' shipperGoodsUnitPrice is the driver's price (司机单价), apart from the contract price. */
    private Rec keepDriverPrice(Req r, Rec env) {
        if (env.i("code") == 0 && r.has("shipperGoodsUnitPrice")) {
            st.goods.get(env.s("shipperGoodsId")).put("shipperGoodsUnitPrice", r.s("shipperGoodsUnitPrice"));
        }
        return env;
    }

    /**
     * ModifyYuanActivity: the amount (goodsWeight or goodsVolume), the driver's price (unitPrice), the contract price
     * and the plan (maxAgree, which takes effect the next day: kept as tomorrowMaxAgree).
     */
    private Rec oldEdit(Req r) {
        Map<String, String> p = r.params;
        liveGoods(r.s("shipperGoodsId"));
        if (r.has("goodsWeight")) {
            p.put("shipperGoodsWeight", r.s("goodsWeight"));
            p.put("shipperGoodsActualNum", r.s("goodsWeight"));
        } else if (r.has("goodsVolume")) {
            p.put("shipperGoodsVolume", r.s("goodsVolume"));
            p.put("shipperGoodsActualNum", r.s("goodsVolume"));
        }
        p.put("shipperGoodsUnitPrice", r.s("unitPrice"));
        if (r.has("shipperGoodsFormAdderss")) {
            p.put("shipperGoodsFormAddress", r.s("shipperGoodsFormAdderss"));
        }
        if (r.has("maxAgree")) {
            p.put("tomorrowMaxAgree", p.remove("maxAgree"));
        }
        for (String k : new String[]{"goodsWeight", "goodsVolume", "unitPrice", "fromCode", "toCode"}) {
            p.remove(k);
        }
        return keepDriverPrice(r, save(r, true));
    }

    private static String oldAddress(Rec g, String end) {
        String a = g.s("shipperGoods" + end + ("Form".equals(end) ? "Adderss" : "Address"));
        return a.isEmpty() ? g.s("shipperGoods" + end + "Address") : a;
    }

    /** bean/ChangFaLuXianBean: the caller's routes published with orderIsOften 1, newest first, each once. */
    private Rec oldLines(Req r) {
        Rec u = me(r);
        List<Rec> lines = new ArrayList<>();
        Set<String> seen = new java.util.HashSet<>();
        List<Rec> all = new ArrayList<>(st.goods.values());
        Collections.reverse(all);
        for (Rec g : all) {
            String route = g.s("shipperGoodsFormProvince") + g.s("shipperGoodsFormCity") + g.s("shipperGoodsFormArea")
                    + oldAddress(g, "Form") + "→" + g.s("shipperGoodsToProvince") + g.s("shipperGoodsToCity")
                    + g.s("shipperGoodsToArea") + oldAddress(g, "To");
            if (g.i("orderIsOften") != 1 || Boolean.TRUE.equals(g.get("deleted")) || !g.s("shipperId").equals(u.s("id"))
                    || !seen.add(route)) {
                continue;
            }
            Rec line = Rec.of("fromCode", g.s("shipperGoodsFormCode"), "toCode", g.s("shipperGoodsToCode"),
                    "shipperGoodsFormAdderss", oldAddress(g, "Form"), "shipperGoodsToAdderss", oldAddress(g, "To"));
            for (String end : new String[]{"Form", "To"}) {
                for (String k : new String[]{"Province", "City", "Area"}) {
                    line.put("shipperLine" + end + k, g.s("shipperGoods" + end + k));
                }
                line.put("shipperLine" + end + "Longitude", g.d("shipperGoods" + end + "Longitude"));
                line.put("shipperLine" + end + "Latitude", g.d("shipperGoods" + end + "Latitude"));
            }
            lines.add(line);
        }
        return ok("查询成功").set("lineList", lines);
    }

    /** One goods as generation A's lists read it (bean/MyHuoEntity and FahuoEntity rows): strings but a few numbers. */
    private Rec oldItem(Rec g) {
        Rec o = new Rec();
        for (String k : new String[]{"shipperGoodsFormProvince", "shipperGoodsFormCity", "shipperGoodsFormArea",
                "shipperGoodsToProvince", "shipperGoodsToCity", "shipperGoodsToArea", "shipperGoodsDetailTypeName",
                "shipperGoodsTypeName", "shipperGoodsWeight", "shipperGoodsVolume", "shipperGoodsExesUnit",
                "shipperGoodsNeedCarLength", "shipperGoodsNeedCarModel", "shipperGoodsVehicleType",
                "shipperGoodsHandling", "shipperGoodsRemark", "shipperGoodsFormPeople", "shipperGoodsToPeople",
                "shipperGoodsStateType"}) {
            o.put(k, g.s(k));
        }
        o.put("shipperGoodsFormAdderss", oldAddress(g, "Form"));
        o.put("shipperGoodsToAddress", oldAddress(g, "To"));
        o.put("shipperGoodsFromPeople", g.s("shipperGoodsFormPeople"));
        o.put("shipperGoodsId", g.l("shipperGoodsId"));
        o.put("shipperGoodsTransportType", g.containsKey("shipperGoodsSourceType") ? g.i("shipperGoodsSourceType") : 1);
        String price = g.s("shipperGoodsUnitPrice").isEmpty() ? g.s("shipperGoodsPrice") : g.s("shipperGoodsUnitPrice");
        o.put("shipperGoodsUnitPrice", price.matches("-?\\d+(\\.\\d+)?") ? price : "0");
        o.put("shipperGoodsTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(g.l("shipperGoodsTime"))));
        o.put("payType", oldPayType(g));
        o.put("goodsPayType", g.i("goodsPayType") == 0 ? 1 : g.i("goodsPayType"));
        o.put("oilRate", g.d("oilRate"));
        for (String k : new String[]{"shipperGoodsFormLatitude", "shipperGoodsFormLongitude", "shipperGoodsToLatitude",
                "shipperGoodsToLongitude"}) {
            o.put(k, g.d(k));
        }
        return o;
    }

    /** The caller's goods of generation A's list filters, newest first (all states but deleted). */
    private List<Rec> oldGoods(Req r, java.util.function.Predicate<Rec> also) {
        Rec u = me(r);
        List<Rec> all = filter(st.goods.values(), g -> visible(g, u, r) && also.test(g)
                && like(r, "shipperGoodsFormProvince", g.s("shipperGoodsFormProvince"))
                && like(r, "shipperGoodsFormCity", g.s("shipperGoodsFormCity"))
                && like(r, "shipperGoodsFormArea", g.s("shipperGoodsFormArea"))
                && like(r, "shipperGoodsToProvince", g.s("shipperGoodsToProvince"))
                && like(r, "shipperGoodsToCity", g.s("shipperGoodsToCity"))
                && like(r, "shipperGoodsToArea", g.s("shipperGoodsToArea"))
                && like(r, "shipperGoodsNeedCarLength", g.s("shipperGoodsNeedCarLength"))
                && like(r, "shipperGoodsNeedCarModel", g.s("shipperGoodsNeedCarModel")));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec g : Req.pageOf(all, r.page(), r.limit())) {
            out.add(oldItem(g));
        }
        return out;
    }

    /** fragment/home/DeliveryMySupplyFragment (bean/MyHuoEntity): the goods list at the top of the answer. */
    private Rec oldMyGoods(Req r) {
        return ok("查询成功").set("shipperGoodsList", oldGoods(r, g -> true));
    }

    /**
     * fragment/home/DeliveryInDeliveryFragment (bean/FahuoEntity): the goods being published (on the shelf or awaiting
     * the platform's audit); generation A calls a published goods an order, so its orderId is the goods id.
     */
    private Rec oldReleased(Req r) {
        List<Rec> list = oldGoods(r, g -> g.i("shipperGoodsStateType") == 0 || g.i("shipperGoodsStateType") == 3);
        for (Rec o : list) {
            Rec g = st.goods.get(o.s("shipperGoodsId"));
            o.put("orderId", g.s("shipperGoodsId"));
            o.put("orderNum", g.s("goodsSourceCode"));
            o.put("orderCreateTime", o.s("shipperGoodsTime"));
            o.put("twoName", g.s("twoName"));
            o.put("twoPhone", g.s("twoPhone"));
        }
        return ok("查询成功").set("orderList", list);
    }

    /**
     * 设为常发 (DeliveryMySupplyFragment): the same flag the publish forms send as orderIsOften, so the goods is then
     * one of the frequent goods (oftenAll) and its route one of the frequent lines (findLineByShipperId).
     */
    private Rec oldSetOften(Req r) {
        Rec u = me(r);
        Rec g = liveGoods(r.s("shipperGoodsId"));
        require(ownedBy(g, u), "无权设置该货源");
        g.put("orderIsOften", "1");
        return ok("已设为常发货源");
    }

    /** ChangfaActivity (bean/ChangfahuoEntity): the caller's frequent goods, newest first. */
    private Rec oldOften(Req r) {
        return ok("查询成功").set("goodsList", oldGoods(r, g -> g.i("orderIsOften") == 1));
    }

    // ------------------------------------------------------------------------------------ addresses

    private Rec listAddress(Req r) {
        Rec u = me(r);
        String cid = r.s("companyId");
        List<Rec> all = filter(st.addresses.values(), a -> (a.s("userId").equals(u.s("id"))
                || (!cid.isEmpty() && !"0".equals(cid) && cid.equals(a.s("companyId"))))
                && (!r.has("infor") || (a.s("label") + a.s("formProvince") + a.s("formCity") + a.s("formArea")
                + a.s("formAddress") + a.s("toProvince") + a.s("toCity") + a.s("toArea") + a.s("toAddress"))
                .contains(r.s("infor"))));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec a : Req.pageOf(all, r.page(), r.limit())) {
            Rec o = a.pick("id", "label", "formProvince", "formCity", "formArea", "formCode", "formAddress",
                    "toProvince", "toCity", "toArea", "toCode", "toAddress");
            for (String k : new String[]{"formLatitude", "formLongitude", "toLatitude", "toLongitude"}) {
                o.put(k, a.d(k));
            }
            o.put("shipperGoodsWaybillAddress", a.get("shipperGoodsWaybillAddress"));
            out.add(o);
        }
        return ok("查询成功").set("current", r.page()).set("total", all.size()).set("data", out);
    }

    private Rec saveAddress(Req r, boolean edit) {
        Rec u = me(r);
        Rec a;
        if (edit) {
            a = st.addresses.get(r.s("id"));
            require(a != null, "地址不存在");
        } else {
            a = Rec.of("id", st.nextId(), "userId", u.s("id"));
        }
        require(r.has("province") && r.has("address"), "请选择装货地址");
        a.put("companyId", r.s("companyId"));
        a.put("label", r.s("label"));
        a.put("formProvince", r.s("province"));
        a.put("formCity", r.s("city"));
        a.put("formArea", r.s("area"));
        a.put("formAddress", r.s("address"));
        a.put("formCode", r.s("code"));
        a.put("formLongitude", r.d("longitude", 0));
        a.put("formLatitude", r.d("latitude", 0));
        List<Object> ends = jsonList(r.s("shipperGoodsWaybillAddress"));
        a.put("shipperGoodsWaybillAddress", ends);
        if (!ends.isEmpty() && ends.get(0) instanceof Map) {
            Map<?, ?> first = (Map<?, ?>) ends.get(0);
            for (String k : new String[]{"Province", "City", "Area", "Code", "Address"}) {
                a.put("to" + k, first.get("to" + k) == null ? "" : String.valueOf(first.get("to" + k)));
            }
            a.put("toLongitude", Req.toDouble(first.get("toLongitude"), 0));
            a.put("toLatitude", Req.toDouble(first.get("toLatitude"), 0));
        } else {
            a.put("toProvince", r.s("toProvince"));
            a.put("toCity", r.s("toCity"));
            a.put("toArea", r.s("toArea"));
            a.put("toAddress", r.s("toAddress"));
            a.put("toCode", r.s("toCode"));
            a.put("toLongitude", r.d("toLongitude", 0));
            a.put("toLatitude", r.d("toLatitude", 0));
        }
        st.addresses.put(a.s("id"), a);
        return ok(edit ? "地址已修改" : "地址已保存");
    }

    private Rec deleteAddress(Req r) {
        Rec u = me(r);
        Rec a = st.addresses.get(r.s("id"));
        require(a != null, "地址不存在");
        require(a.s("userId").equals(u.s("id")) || a.s("companyId").equals(r.s("companyId")), "无权删除该地址");
        st.addresses.remove(a.s("id"));
        return ok("地址已删除");
    }
}
