// Stand-in for the app's backend (fr-rest-hz and HotMap hosts), written for local runs and tests: suggestions, location, map.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** fo/other (suggestions, cars-in-map on the HotMap host) and fo/location (distance, reverse geocoding, district search). */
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
            if (!mine || o.i("orderState") != 3) {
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
