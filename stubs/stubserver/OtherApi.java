// Stand-in for the app's backend (fr-rest-hz and HotMap hosts), written for local runs and tests: suggestions, location, map.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/other (suggestions, cars-in-map on the HotMap host) and fo/location (distance, reverse geocoding, district search);
 * the older generations' driver pages, second freight payee and garage (熟车) lists.
 */
public class OtherApi extends Api {

    public OtherApi(Store st, ReplacementServer server) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("proposal/getMyProposal", this::proposals);
        rt.put("proposal/addProposal", r -> saveProposal(r, false));
        rt.put("proposal/editProposal", r -> saveProposal(r, true));
        rt.put("tOrder/applyDistance", this::distance);
        rt.put("gps/decodeAddressTianDiTu", this::decode);
        rt.put("gps/xzqhSearchTianDiTu", this::district);
        rt.put("/hotmap/Hotimg/getNewCompanyOrderTransportPLFB", this::carsInMap);
        open.add("/hotmap/Hotimg/getNewCompanyOrderTransportPLFB");
        // generation A/B's driver pages (AssighDriverActivity → DriverIntroductionActivity → TransportRecordActivity,
        // old SeejianjieActivity), the second freight payee of a goods, and the garage (熟车) lists
        rt.put("driver/findDriverById", this::oldDriver);
        rt.put("shipper/aboutOrder", this::oldOrdersWithDriver);
        rt.put("shipperGoods/getInfiTwo", this::payeeByPhone);
        rt.put("shipperGoods/editInfoTwo", this::setPayee);
        rt.put("orderEvaluate/driverInfo", this::driverInfo);
        rt.put("orderEvaluate/selectFleetInfo", this::fleetInfo);
        rt.put("orderEvaluate/shipperInfo", this::shipperInfo);
        rt.put("driver/findDriverByParams", this::garageDrivers);
        rt.put("shipperDriver/myFamiliar", this::familiarDrivers);
        rt.put("shipperDriver/addFamiliar", this::addFamiliar);
    }

    // ------------------------------------------------------------------------------------ older driver pages

    /** A driver by id, phone or plate; generation A's garage beans carry "d12" as the number 12. */
    private Rec driver(String key) {
        Rec d = st.driverByAny(key);
        if (d == null && key.matches("\\d+")) {
            d = st.driverByAny("d" + key);
        }
        require(d != null && !key.isEmpty(), "司机不存在");
        return d;
    }

    private static Object numericId(Rec d) {
        String id = d.s("driverId");
        return id.matches("d\\d+") ? (Object) Long.parseLong(id.substring(1)) : id;
    }

    /** The caller's waybills carried by the driver, oldest first. */
    private List<Rec> ordersWith(Rec u, Rec d) {
        return filter(st.orders.values(), o -> o.s("driverId").equals(d.s("driverId")) && ownedBy(o, u));
    }

    private static String day(long millis) {
        return millis == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(millis));
    }

    /** old/bean/DriverDetailsBean: the driver, his car, the caller's waybills with him and the routes he ran for the caller. */
    private Rec oldDriver(Req r) {
        Rec u = me(r);
        Rec d = driver(r.s("driverId"));
        List<Rec> orders = ordersWith(u, d);
        List<Rec> lines = new ArrayList<>();
        Set<String> seen = new java.util.HashSet<>();
        for (Rec o : orders) {
            Rec line = Rec.of("startProvince", o.s("shipperGoodsFormProvince"), "startCity", o.s("shipperGoodsFormCity"),
                    "startContry", o.s("shipperGoodsFormArea"), "endProvince", o.s("shipperGoodsToProvince"),
                    "endCity", o.s("shipperGoodsToCity"), "endContry", o.s("shipperGoodsToArea"));
            if (seen.add(line.values().toString())) {
                lines.add(line);
            }
        }
        return ok("查询成功").set("driverName", d.s("driverName")).set("driverPhone", d.s("driverPhone"))
                .set("driverPhoto", d.s("driverPhoto")).set("serverAddress", "").set("driverTime", day(d.l("createTime")))
                .set("carPlateNumber", d.s("carPlateNumber")).set("carType", d.s("carType"))
                .set("carLength", d.s("carLength")).set("carLoad", d.d("carLoad"))
                .set("partnershipNum", orders.size()).set("driverLines", lines);
    }

    /** The current orderState (WaybillApi) as generation A's record list names it: 2 签协议, 3 待发运, 4 运输中, 5 已确认收货, 6 已完成, 7 已取消. */
    static int oldState(int s) {
        return s == 1 ? 2 : s == 2 ? 3 : s <= 5 ? 4 : s == 6 || s == 7 || s == 9 ? 5 : s == 8 || s == 10 ? 6 : 7;
    }

    /** bean/RecordingBean: the caller's waybills with the driver, newest first, with their goods. */
    private Rec oldOrdersWithDriver(Req r) {
        Rec u = me(r);
        List<Rec> all = ordersWith(u, driver(r.s("driverId")));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            Rec g = st.goods.getOrDefault(o.s("shipperGoodsId"), new Rec());
            Rec item = Rec.of("orderState", oldState(WaybillApi.tabState(o)), "orderCreateTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(o.l("createTime"))),
                    "shipperGoodsFormAdderss", o.s("shipperGoodsFormAddress"), "shipperGoodsToAddress", o.s("shipperGoodsToAddress"),
                    "shipperGoodsTypeName", g.s("shipperGoodsTypeName").isEmpty() ? g.s("shipperGoodsDetailTypeName") : g.s("shipperGoodsTypeName"));
            for (String k : new String[]{"shipperGoodsFormProvince", "shipperGoodsFormCity", "shipperGoodsFormArea",
                    "shipperGoodsToProvince", "shipperGoodsToCity", "shipperGoodsToArea"}) {
                item.put(k, o.s(k));
            }
            for (String k : new String[]{"shipperGoodsNeedCarLength", "shipperGoodsNeedCarModel", "shipperGoodsVehicleType",
                    "shipperGoodsVolume", "shipperGoodsWeight"}) {
                item.put(k, g.s(k));
            }
            out.add(item);
        }
        return ok("查询成功").set("maxPage", r.maxPage(all.size())).set("orderList", out);
    }

    /**
     * bean/SearchTwoEntity: the driver or fleet captain (type 1 driver, 2 captain) who may receive the second part of
     * the freight; processStatus 8 = his payment account is open (accountProgress 3).
     */
    private Rec payeeByPhone(Req r) {
        me(r);
        Rec d = st.driverByAny(r.s("phone"));
        require(d != null && d.s("driverPhone").equals(r.s("phone")), "未找到该手机号的司机或车队长");
        return okData(Rec.of("id", d.s("driverId"), "name", d.s("driverName"), "photo", d.s("driverPhoto"),
                "type", d.s("fleetName").isEmpty() ? "1" : "2", "processStatus", processStatus(d),
                "driverIsBlacklist", "0", "driverBlacklistMessage", ""));
    }

    /** The goods' second freight payee, under the names the publish form sends (goodsProxyCaptainId, goodsInfoProxyType) and the list reads (twoName, twoPhone). */
    private Rec setPayee(Req r) {
        Rec u = me(r);
        Rec g = liveGoods(r.s("shipperGoodsId"));
        require(ownedBy(g, u), "货源不存在");
        Rec d = driver(r.s("id"));
        require(d.i("accountProgress") >= 3, "该用户未开通支付授权，无法成为运费二收款人");
        g.put("goodsProxyCaptainId", d.s("driverId"));
        g.put("goodsInfoProxyType", r.s("type", d.s("fleetName").isEmpty() ? "1" : "2"));
        g.put("twoName", d.s("driverName"));
        g.put("twoPhone", d.s("driverPhone"));
        return ok("设置成功");
    }

    /** The evaluations that count (evaluateRank 1 好评, 3 差评): {bad, good rate %}. */
    private int[] rated(java.util.function.Predicate<Rec> counts) {
        int good = 0;
        int bad = 0;
        int all = 0;
        for (Rec e : st.evaluations.values()) {
            if (counts.test(e)) {
                all++;
                good += e.i("evaluateRank") == 1 ? 1 : 0;
                bad += e.i("evaluateRank") == 3 ? 1 : 0;
            }
        }
        return new int[]{bad, all == 0 ? 100 : Math.round(good * 100f / all)};
    }

    /** The shipper evaluations of the driver's waybills: {deals, bad, good rate %}. */
    private int[] ratings(Rec d) {
        int deals = filter(st.orders.values(), o -> o.s("driverId").equals(d.s("driverId"))).size();
        int[] rt = rated(e -> {
            Rec o = st.orders.get(e.s("orderId"));
            return "shipper".equals(e.s("direction")) && o != null && o.s("driverId").equals(d.s("driverId"));
        });
        return new int[]{deals, rt[0], rt[1]};
    }

    /** old/bean/SeeJianjieBean of a driver (result): the server's drivers are all verified (2), as their waybills say. */
    private Rec driverInfo(Req r) {
        me(r);
        Rec d = driver(r.s("driverId"));
        int[] rt = ratings(d);
        return ok("查询成功").set("result", Rec.of("driverName", d.s("driverName"), "driverPhone", d.s("driverPhone"),
                "driverPhoto", d.s("driverPhoto"), "driverTime", d.l("createTime"), "driverrealnameAuth", 2,
                "driverDealNum", rt[0], "commentBad", rt[1], "feedbackRate", rt[2]));
    }

    /** old/bean/SeeJianjieBean of a fleet captain (top level): his fleet and its members (drivers under the fleet name). */
    private Rec fleetInfo(Req r) {
        me(r);
        Rec c = driver(r.s("captainId"));
        require(!c.s("fleetName").isEmpty(), "车队长不存在");
        int[] rt = ratings(c);
        int members = filter(st.drivers, x -> c.s("fleetName").equals(x.s("fleetName"))).size();
        return ok("查询成功").set("Name", c.s("driverName")).set("phone", c.s("driverPhone")).set("Photo", c.s("fleetPhoto"))
                .set("creatTime", c.l("createTime")).set("captainRealnameAuth", 2).set("fleetName", c.s("fleetName"))
                .set("fleetNumber", members).set("dealnum", rt[0]).set("commentBad", rt[1]).set("feedbackRate", rt[2]);
    }

    /** old/bean/SeeJianjieBean of the shipper himself (result): his goods count and the drivers' evaluations of his company. */
    private Rec shipperInfo(Req r) {
        Rec u = me(r);
        int sent = filter(st.goods.values(), g -> g.s("shipperId").equals(u.s("id")) && !Boolean.TRUE.equals(g.get("deleted"))).size();
        int[] rt = rated(e -> "driver".equals(e.s("direction")) && st.companyIdsOf(u).contains(e.s("companyId")));
        return ok("查询成功").set("result", Rec.of("shipperName", u.s("name"), "shipperPhone", u.s("phone"),
                "shipperPhoto", u.s("photo"), "shipperTime", u.l("createTime"), "shippercardAudit", u.i("cardAudit"),
                "sendNum", sent, "commentBad", rt[0], "feedbackRate", rt[1]));
    }

    // ------------------------------------------------------------------------------------ garage (熟车)

    /** The drivers of fragment/garage's search (phone, car length/type/use as far as the server knows them). */
    private List<Rec> garageFilter(Req r, List<Rec> drivers) {
        return filter(drivers, d -> like(r, "driverPhone", d.s("driverPhone")) && like(r, "carLength", d.s("carLength"))
                && like(r, "carType", d.s("carType")) && like(r, "carUseType", d.s("carUseType")));
    }

    @SuppressWarnings("unchecked")
    private List<String> familiar(Rec u) {
        if (!(u.get("familiarDrivers") instanceof List)) {
            u.put("familiarDrivers", new ArrayList<String>());
        }
        return (List<String>) u.get("familiarDrivers");
    }

    /** bean/CheYuanBean (driverList, maxPage): every driver, with his waybill count. */
    private Rec garageDrivers(Req r) {
        me(r);
        List<Rec> all = garageFilter(r, st.drivers);
        List<Rec> out = new ArrayList<>();
        for (Rec d : Req.pageOf(all, r.page(), r.limit())) {
            out.add(Rec.of("driverId", numericId(d), "driverName", d.s("driverName"), "driverPhone", d.s("driverPhone"),
                    "driverPhoto", d.s("driverPhoto"), "driverMakeGood", String.valueOf(ratings(d)[0]),
                    "carLength", d.s("carLength"), "carPlateNumber", d.s("carPlateNumber"), "carUseType", d.s("carUseType"),
                    "picAddress", ""));
        }
        return ok("查询成功").set("maxPage", r.maxPage(all.size())).set("driverList", out);
    }

    /** bean/ShuCheListBean (shipperDriverList, maxPage, serverAddress): the caller's familiar drivers. */
    private Rec familiarDrivers(Req r) {
        Rec u = me(r);
        List<Rec> mine = new ArrayList<>();
        for (String id : familiar(u)) {
            Rec d = st.driverByAny(id);
            if (d != null) {
                mine.add(d);
            }
        }
        List<Rec> all = garageFilter(r, mine);
        List<Rec> out = new ArrayList<>();
        for (Rec d : Req.pageOf(all, r.page(), r.limit())) {
            out.add(Rec.of("driver_id", numericId(d), "driver_name", d.s("driverName"), "driver_phone", d.s("driverPhone"),
                    "driver_photo", d.s("driverPhoto"), "car_plate_number", d.s("carPlateNumber"),
                    "car_length", d.s("carLength"), "car_use_type", d.s("carUseType"),
                    "driver_make_good", ordersWith(u, d).size()));
        }
        return ok("查询成功").set("serverAddress", "").set("maxPage", r.maxPage(all.size()))
                .set("shipperDriverList", out);
    }

    private Rec addFamiliar(Req r) {
        Rec u = me(r);
        Rec d = driver(r.s("driverId"));
        require(!familiar(u).contains(d.s("driverId")), "该司机已是熟车");
        familiar(u).add(d.s("driverId"));
        return ok("添加成功");
    }

    private Rec proposals(Req r) {
        Rec u = me(r);
        List<Rec> all = filter(st.proposals.values(), p -> p.s("userId").equals(u.s("id"))
                && (!r.has("handleState") || p.i("handleState") == r.i("handleState", 0)));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec p : Req.pageOf(all, r.page(), r.limit())) {
            Rec d = p.pick("id", "proposalContent", "proposalPic", "handleName", "handleMsg");
            d.put("createTime", p.l("createTime"));
            d.put("handleState", p.i("handleState"));
            d.put("handleTime", p.l("handleTime"));
            out.add(d);
        }
        return ok("查询成功").set("current", r.page()).set("data", out);
    }

    private Rec saveProposal(Req r, boolean edit) {
        Rec u = me(r);
        require(r.has("proposalContent"), "请输入意见内容");
        Rec p;
        if (edit) {
            p = st.proposals.get(r.s("proposalId"));
            require(p != null && p.s("userId").equals(u.s("id")), "意见不存在");
            require(p.i("handleState") == 0, "已处理的意见不能修改");
        } else {
            p = Rec.of("id", st.nextId(), "userId", u.s("id"), "userType", r.s("userType"), "handleState", 0,
                    "handleName", "", "handleMsg", "", "handleTime", 0L, "createTime", Store.now());
            st.proposals.put(p.s("id"), p);
        }
        p.put("proposalContent", r.s("proposalContent"));
        p.put("proposalPic", r.s("proposalPic"));
        return ok(edit ? "意见已修改" : "意见已提交");
    }

    static double haversineKm(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double[] lonLat(String s) {
        String[] p = s.split(",");
        require(p.length == 2, "坐标格式错误");
        return new double[]{Req.toDouble(p[0], 0), Req.toDouble(p[1], 0)};
    }

    private Rec distance(Req r) {
        double[] a = lonLat(r.s("form"));
        double[] b = lonLat(r.s("to"));
        return ok("计算成功").set("data", Math.round(haversineKm(a[0], a[1], b[0], b[1]) * 100) / 100.0);
    }

    /** Reverse geocoding from what the server knows: the nearest stored goods/address point within 1 km, else the nearest seed district. */
    private Rec decode(Req r) {
        double lat = r.d("lat", 0);
        double lon = r.d("lon", 0);
        String province = "";
        String city = "";
        String county = "";
        String address = "";
        String code = "";
        double best = 1.0;
        for (Rec g : st.goods.values()) {
            double d = haversineKm(lon, lat, g.d("shipperGoodsFormLongitude"), g.d("shipperGoodsFormLatitude"));
            if (g.d("shipperGoodsFormLatitude") != 0 && d < best) {
                best = d;
                province = g.s("shipperGoodsFormProvince");
                city = g.s("shipperGoodsFormCity");
                county = g.s("shipperGoodsFormArea");
                address = g.s("shipperGoodsFormAddress");
                code = g.s("shipperGoodsFormCode");
            }
        }
        for (Rec a : st.addresses.values()) {
            double d = haversineKm(lon, lat, a.d("formLongitude"), a.d("formLatitude"));
            if (a.d("formLatitude") != 0 && d < best) {
                best = d;
                province = a.s("formProvince");
                city = a.s("formCity");
                county = a.s("formArea");
                address = a.s("formAddress");
                code = a.s("formCode");
            }
        }
        if (province.isEmpty()) {
            Map<?, ?> dist = nearestDistrict(lat, lon);
            if (dist != null) {
                province = String.valueOf(dist.get("province"));
                city = String.valueOf(dist.get("city"));
                county = String.valueOf(dist.get("county"));
                code = String.valueOf(dist.get("code"));
                address = province + city + county;
            }
        }
        Rec result = Rec.of("location", Rec.of("lon", lon, "lat", lat),
                "addressComponent", Rec.of("poi", address, "province", province, "city", city, "county", county,
                        "address", address));
        return okData(Rec.of("status", "0", "result", result, "regionCode", code));
    }

    /** The seed district nearest the point (districts may carry lat/lng), flattened. */
    private Map<String, Object> nearestDistrict(double lat, double lon) {
        Map<String, Object> best = null;
        double bestD = Double.MAX_VALUE;
        for (Map<String, Object> d : districts()) {
            double dd = haversineKm(lon, lat, Req.toDouble(d.get("lng"), 0), Req.toDouble(d.get("lat"), 0));
            if (best == null || dd < bestD) {
                best = d;
                bestD = dd;
            }
        }
        return best;
    }

    /** Every province, city and region of the seed as {name, gb/code, lat, lng, province, city, county}. */
    private List<Map<String, Object>> districts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object po : st.provinces) {
            if (!(po instanceof Map)) {
                continue;
            }
            Map<?, ?> p = (Map<?, ?>) po;
            String pn = String.valueOf(p.get("provinceName"));
            out.add(district(pn, p.get("provinceCodeId"), p, pn, "", ""));
            Object cs = p.get("citys");
            if (cs instanceof List) {
                for (Object co : (List<?>) cs) {
                    Map<?, ?> c = (Map<?, ?>) co;
                    String cn = String.valueOf(c.get("cityName"));
                    out.add(district(cn, c.get("cityCodeId"), c, pn, cn, ""));
                    Object rs = c.get("regions");
                    if (rs instanceof List) {
                        for (Object ro : (List<?>) rs) {
                            Map<?, ?> g = (Map<?, ?>) ro;
                            String gn = String.valueOf(g.get("regionName"));
                            out.add(district(gn, g.get("regionCodeId"), g, pn, cn, gn));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static Map<String, Object> district(String name, Object code, Map<?, ?> src, String p, String c, String r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", name);
        d.put("code", code == null ? "" : String.valueOf(code).replaceAll("\\.0$", ""));
        d.put("lat", Req.toDouble(src.get("lat"), 0));
        d.put("lng", Req.toDouble(src.get("lng"), 0));
        d.put("province", p);
        d.put("city", c);
        d.put("county", r);
        return d;
    }

    private Rec district(Req r) {
        String word = r.s("searchWord");
        List<Rec> out = new ArrayList<>();
        for (Map<String, Object> d : districts()) {
            if (!word.isEmpty() && (String.valueOf(d.get("name")).contains(word) || word.equals(String.valueOf(d.get("code"))))) {
                out.add(Rec.of("gb", "156" + d.get("code"), "name", d.get("name"),
                        "center", Rec.of("lat", d.get("lat"), "lng", d.get("lng"))));
            }
        }
        return okData(Rec.of("status", 200, "message", out.isEmpty() ? "未找到" : "成功",
                "data", Rec.of("district", out)));
    }

    /** HotMap (plain JSON): the company's cars in transit with their last GPS point, and counts per province. */
    private Rec carsInMap(Req r) {
        String cid = r.s("companyId");
        String sid = r.s("shipperId");
        List<Rec> real = new ArrayList<>();
        Map<String, Integer> perProvince = new LinkedHashMap<>();
        for (Rec o : st.orders.values()) {
            boolean mine = (!cid.isEmpty() && !"0".equals(cid) && cid.equals(o.s("companyId"))) || o.s("shipperId").equals(sid);
            if (!mine || o.i("orderState") != 2 || o.i("orderCarState") != 1) {
                continue;
            }
            Rec last = null;
            for (Rec p : st.gps) {
                if (p.s("orderId").equals(o.s("orderId"))) {
                    last = p;
                }
            }
            double lat = last != null ? last.d("lat") : o.d("shipperGoodsFormLatitude");
            double lon = last != null ? last.d("lon") : o.d("shipperGoodsFormLongitude");
            boolean online = last != null && Store.now() - last.l("time") < 30 * 60_000L;
            real.add(Rec.of("offlineState", online ? "在线" : "离线", "lat", lat, "lon", lon,
                    "carPlateNum", o.s("carPlateNumber"), "orderNum", o.s("orderNum")));
            perProvince.merge(o.s("formProvince"), 1, Integer::sum);
        }
        List<Rec> fb = new ArrayList<>();
        for (Map.Entry<String, Integer> e : perProvince.entrySet()) {
            fb.add(Rec.of(e.getKey(), e.getValue()));
        }
        return okData(Rec.of("realOrder", real, "FB", fb));
    }
}
