// Stand-in for the app's backend (fr-rest-hz and SSO hosts), written for local runs and tests: the older paths.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The older generations' paths (api.md §6): SSO login/register (plain, answer a {@code ticket}), shipper/login and
 * shipper/checkTicket, and the old names of endpoints the current code renamed, which are served by the same handlers
 * (shipperGoods/* → tShipperGoods/*, order/* → tOrder/*, serviceMessage/* → tServiceMessage/*, dic/getTypes → tDic/getTypes...).
 * shipper/myInfo and orderRealtimeLocation/getlist answer from the same state in generation A's field names
 * (bean/UserInfoBean and MyBean, bean/TransportBean).
 */
public class LegacyApi extends Api {

    /** old path → current path served by the same handler. */
    private static final String[][] ALIASES = {
            {"shipperProving/getAddCode", "login/getAddCode"},
            {"shipperProving/getRegisterCode", "login/getRegisterCode"},
            // RegistActivity's URL has "fr-rest-hz//shipperProving"
            {"/shipperProving/getRegisterCode", "login/getRegisterCode"},
            {"shipperProving/findPasswordCode", "login/findPasswordCode"},
            {"shipper/findPassword", "login/findPassword"},
            {"shipperGoods/addGoods", "tShipperGoods/addGoods"},
            {"shipperGoods/findByGoodsId", "tShipperGoods/findByGoodsId"},
            {"shipperGoods/editMyGood", "tShipperGoods/editShipperGoods"},
            {"shipperGoods/delMyGood", "tShipperGoods/delMyGood"},
            {"shipperGoods/myGoods", "tShipperGoods/getMyShipperGoods"},
            {"shipperGoods/hideShipperGoods", "tShipperGoods/hideShipperGoods"},
            {"shipperGoods/getDic", "tDic/getDic"},
            {"order/orderDetailsShipper", "tOrder/orderDetailsShipper"},
            {"order/getPayOrderList", "tOrder/getPayOrderList"},
            {"order/getUpOrderList", "tOrder/getUpOrderList"},
            {"order/confirmationOrder", "tOrder/confirmationOrder"},
            {"order/addReturnPic", "tOrder/addReturnPic"},
            {"order/delReturnPic", "tOrder/delReturnBdPic"},
            {"serviceMessage/noReadCountType", "tServiceMessage/noReadCountType"},
            {"serviceMessage/selectServiceMessageType", "tServiceMessage/selectServiceMessageType"},
            {"serviceMessage/readSystem", "tServiceMessage/readSystem"},
            {"serviceMessage/readOrder", "tServiceMessage/readSystem"},
            {"serviceMessage/delSystem", "tServiceMessage/delSystem"},
            {"tBank/checkBankCard", "tBankPlat/checkBankCard"},
            {"tBank/bankList", "tBankPlat/getBankList"},
            {"shipperProving/getPayCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getPrivingPayCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getUpdateOldPhoneCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getPrivingOldPhoneCode", "tOrderPay/lfSendCode"},
            {"complaint/addComplaint", "tComplain/add"},
    };

    private final UserApi users;
    private final WaybillApi waybills;

    public LegacyApi(Store st, ReplacementServer server) {
        super(st);
        this.users = new UserApi(st);
        this.waybills = new WaybillApi(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        Map<String, Handler> added = new LinkedHashMap<>();
        for (String[] a : ALIASES) {
            Handler h = rt.get(a[1]);
            if (h != null && !rt.containsKey(a[0])) {
                added.put(a[0], h);
                if (open.contains(a[1])) {
                    open.add(a[0]);
                }
            }
        }
        rt.putAll(added);
        Handler myInfo = rt.get("login/myInfo");
        rt.put("shipper/myInfo", r -> oldMyInfo(myInfo.handle(r)));
        rt.put("orderRealtimeLocation/getlist", this::oldTrack);
        // publishing with "指派" (orderIsAssign 1): the goods is the order the driver is then assigned to
        Handler addGoods = rt.get("shipperGoods/addGoods");
        rt.put("shipperGoods/addGoods", r -> {
            Rec env = addGoods.handle(r);
            if (env.i("code") == 0 && r.i("orderIsAssign", 0) == 1) {
                env.put("orderId", env.s("shipperGoodsId"));
            }
            return env;
        });
        Handler orderDetail = rt.get("order/orderDetailsShipper");
        rt.put("order/orderDetailsShipper", r -> st.orders.containsKey(r.s("orderId")) || !st.goods.containsKey(r.s("orderId"))
                ? orderDetail.handle(r) : new Rec(st.goods.get(r.s("orderId"))).set("code", 0).set("message", "查询成功"));
        // bean/TypeEntity reads the lists at the top of the answer, not under data
        Handler types = rt.get("dic/getTypes");
        rt.put("dic/getTypes", r -> {
            Rec env = types.handle(r);
            if (env.get("data") instanceof Rec) {
                Rec data = (Rec) env.get("data");
                Rec dicMap = (Rec) data.get("dicMap");
                env.put("platformList", data.get("platformList"));
                env.put("carTypeList", dicMap.get("carTypeList"));
                env.put("carLengthList", dicMap.get("carLengthList"));
                env.put("isAgent", me(r).i("userType") == 1 ? 1 : 0);
            }
            return env;
        });
        // generation A's eight tabs (运输中, 待收货, 待审核, 待支付, 支付中, 支付失败, 已完成, 已取消) over the current tabs
        Handler payList = rt.get("order/getPayOrderList");
        rt.put("order/getPayOrderList", r -> oldPayList(payList, r));
        Handler upList = rt.get("order/getUpOrderList");
        rt.put("order/getUpOrderList", r -> oldUpList(upList, r));
        rt.put("shipperGoods/findByGoodsId", this::oldGoods);
        rt.put("serviceMessage/noReadCountType", this::oldUnread);
        rt.put("driver/findByPhone", this::driverByPhone);
        rt.put("order/assign", this::assign);
        rt.put("/ssoServer/shipperLogin/login", this::ssoLogin);
        rt.put("/ssoServer/shipperLogin/shipperRegist", this::ssoRegist);
        rt.put("shipper/login", this::oldLogin);
        rt.put("shipper/shipperRegist", r -> {
            // RegistActivity reads shipperId, shipperCardAudit and token from the answer: registered and logged in
            st.tickets.remove(ssoRegist(r).s("ticket"));
            Rec env = oldLoginEnvelope(st.userByPhone(r.s("phone")));
            env.put("message", "注册成功");
            return env;
        });
        rt.put("shipper/checkTicket", this::checkTicket);
        rt.put("shipper/getCompanys", rt.get("shipper/getCompanys"));
        open.addAll(List.of("/ssoServer/shipperLogin/login", "/ssoServer/shipperLogin/shipperRegist", "shipper/login",
                "shipper/shipperRegist", "shipper/checkTicket"));
    }

    private static final String[][] OLD_TABS = {{"1", "2"}, {"3", "4"}, {"6"}, {}, {"5"}, {}, {"7"}, {"8"}};

    @SuppressWarnings("unchecked")
    private Rec oldPayList(Handler current, Req r) throws Exception {
        int tab = r.i("state", 1);
        String[] tabs = tab >= 1 && tab <= OLD_TABS.length ? OLD_TABS[tab - 1] : new String[0];
        List<Object> all = new java.util.ArrayList<>();
        Rec env = ok("查询成功").set("result", Rec.of("canPay", "0", "orderList", all));
        for (String t : tabs) {
            r.params.put("state", t);
            Rec part = current.handle(r);
            if (part.i("code") != 0) {
                return part;
            }
            Rec result = (Rec) part.get("result");
            ((Rec) env.get("result")).put("canPay", result.s("canPay"));
            for (Object item : (List<Object>) result.get("orderList")) {
                // PayyundanAdapter reads orderConsignee ("1" = the captain receives) on every row
                ((Rec) item).putIfAbsent("orderConsignee", "0");
                all.add(item);
            }
        }
        return env;
    }

    /** ShouHuoListActivity reads [previous, this one, next]: neighbours among the waybills awaiting receipt, "0" if none. */
    @SuppressWarnings("unchecked")
    private Rec oldUpList(Handler current, Req r) throws Exception {
        Rec env = current.handle(r);
        if (env.i("code") != 0) {
            return env;
        }
        Rec o = st.orders.get(r.s("orderId"));
        List<String> waiting = new java.util.ArrayList<>();
        for (Rec x : st.orders.values()) {
            if (x.s("companyId").equals(o.s("companyId")) && (x.i("orderState") == 4 || x.i("orderState") == 5)) {
                waiting.add(x.s("orderId"));
            }
        }
        int at = waiting.indexOf(o.s("orderId"));
        List<Object> data = new java.util.ArrayList<>();
        data.add(Rec.of("orderId", at > 0 ? waiting.get(at - 1) : "0"));
        data.addAll((List<Object>) env.get("data"));
        data.add(Rec.of("orderId", at >= 0 && at + 1 < waiting.size() ? waiting.get(at + 1) : "0"));
        return env.set("data", data);
    }

    /**
     * bean/MesEntity: the system messages sent since startDate (the screen keeps them and their read state in its
     * own SQLite), and which other categories hold unread ones (generation A's 2 waybill ← 3, 3 service ← 2 and 5).
     */
    private Rec oldUnread(Req r) throws Exception {
        Rec u = me(r);
        long since = r.has("startDate") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.s("startDate")).getTime() : 0;
        List<Rec> system = new java.util.ArrayList<>();
        List<Rec> other = new java.util.ArrayList<>();
        for (Rec m : st.messages) {
            boolean mine = !Boolean.TRUE.equals(m.get("deleted")) && (("*".equals(m.s("userId")))
                    || (m.s("userId").equals(u.s("id")) && (m.s("companyId").isEmpty() || m.s("companyId").equals(r.s("companyId")))));
            if (!mine) {
                continue;
            }
            if (m.i("messageType") == 1) {
                if (m.l("sendTime") >= since) {
                    system.add(Rec.of("serviceMessageId", m.l("serviceMessageId"), "serviceMessageType", m.i("serviceMessageType"),
                            "serviceMessageName", m.s("serviceMessageName"), "serviceMessageContent", m.s("serviceMessageContent"),
                            "sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(m.l("sendTime")))));
                }
            } else if (m.i("readStatus") == 0) {
                other.add(Rec.of("messageType", m.i("messageType") == 3 ? 2 : 3));
            }
        }
        return ok("查询成功").set("result", Rec.of("systemMessage", system, "otherMessage", other));
    }

    /** bean/ZaiLaiYiDanBean: the goods as the older form sent it, at the top of the answer. */
    private Rec oldGoods(Req r) {
        Rec g = st.goods.get(r.s("shipperGoodsId"));
        require(g != null && !Boolean.TRUE.equals(g.get("deleted")), "货源不存在");
        Rec out = new Rec(g);
        for (String k : new String[]{"shipperGoodsFormLongitude", "shipperGoodsFormLatitude", "shipperGoodsToLongitude",
                "shipperGoodsToLatitude", "shipperGoodsPrice", "shipperGoodsUnitPrice"}) {
            out.put(k, g.d(k));
        }
        out.put("shipperGoodsVehicleType", g.i("shipperGoodsVehicleType"));
        return out.set("code", 0).set("message", "查询成功");
    }

    /** bean/DriverBean: the driver with that phone and the number of his waybills. */
    private Rec driverByPhone(Req r) {
        Rec d = st.driverByAny(r.s("phone"));
        require(d != null, "未找到该手机号的司机");
        int deals = filter(st.orders.values(), o -> o.s("driverId").equals(d.s("driverId"))).size();
        Rec map = Rec.of("driverId", d.s("driverId"), "driverName", d.s("driverName"), "driverPhone", d.s("driverPhone"),
                "driverPhoto", d.s("driverPhoto"), "carPlateNumber", d.s("carPlateNumber"), "driverDealNum", deals,
                "driverIsBlacklist", "0", "driverBlacklistMessage", "");
        return ok("查询成功").set("result", Rec.of("role", "driver", "serverAddress", "", "driverMap", map));
    }

    /** The goods published with "指派" goes to the chosen driver: its waybill, with the agreed terms. */
    private Rec assign(Req r) {
        me(r);
        Rec o = waybills.take(r.s("orderId"), r.s("orderDriverId"), 0, "");
        o.put("orderAppoint", r.s("orderAppoint"));
        o.put("orderOverdue", r.s("orderOverdue"));
        return ok("指派成功").set("orderId", o.s("orderId"));
    }

    private Rec userFor(Req r) {
        Rec u = st.userByPhone(r.s("phone"));
        require(u != null, "该手机号未注册");
        if (r.has("password")) {
            require(u.s("password").equals(r.s("password")), "账号或密码错误");
        } else {
            require(st.checkSms(r.s("phone"), r.any("code", "yzm", "smsCode")), "验证码错误");
        }
        return u;
    }

    private Rec ssoLogin(Req r) {
        Rec u = userFor(r);
        String ticket = UUID.randomUUID().toString();
        st.tickets.put(ticket, u.s("id"));
        return ok("登录成功").set("ticket", ticket).set("shipperId", u.s("id"));
    }

    private Rec ssoRegist(Req r) {
        String phone = r.s("phone");
        require(phone.matches("1\\d{10}"), "请输入正确的手机号");
        require(st.userByPhone(phone) == null, "该手机号已注册");
        require(st.checkSms(phone, r.any("code", "yzm", "smsCode")), "验证码错误");
        Rec u = st.newUser(phone, r.s("password"), 0);
        u.put("name", "用户" + phone.substring(7));
        String ticket = UUID.randomUUID().toString();
        st.tickets.put(ticket, u.s("id"));
        return ok("注册成功").set("ticket", ticket).set("shipperId", u.s("id"));
    }

    private Rec oldLogin(Req r) {
        Rec u = userFor(r);
        return oldLoginEnvelope(u);
    }

    private Rec checkTicket(Req r) {
        String id = st.tickets.remove(r.s("ticket"));
        require(id != null, "登录凭证无效");
        return oldLoginEnvelope(st.users.get(id));
    }

    /** login/myInfo's answer with generation A's names added: shipperName, shipperPhone, shipperCardAudit... */
    private Rec oldMyInfo(Rec env) {
        if (env.i("code") != 0) {
            return env;
        }
        env.put("shipperId", env.s("id"));
        env.put("shipperName", env.s("name"));
        env.put("shipperPhone", env.s("phone"));
        env.put("shipperPhoto", env.s("photo"));
        env.put("shipperCardNumber", env.s("cardNumber"));
        env.put("shipperCardAudit", env.i("cardAudit"));
        // the stored photo is a whole URL, so the prefix the older screens put before it is empty
        env.put("serverAddress", "");
        Object list = env.get("companyList");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Rec item = (Rec) o;
                Rec c = st.companies.get(item.s("companyId"));
                item.put("twoPayment", c == null ? 0 : c.i("twoPayment"));
                // bean/MyBean reads companyId as an int: "c12" goes out as 12 (ReplacementServer maps it back)
                if (item.s("companyId").matches("c\\d+")) {
                    item.put("companyId", Long.parseLong(item.s("companyId").substring(1)));
                }
            }
        }
        return env;
    }

    /** The waybill's track, newest point first, as bean/TransportBean reads it. */
    private Rec oldTrack(Req r) {
        Rec o = st.orders.get(r.s("orderId"));
        require(o != null, "运单不存在");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Rec> line = new java.util.ArrayList<>();
        for (Rec p : st.gps) {
            if (p.s("orderId").equals(o.s("orderId"))) {
                line.add(0, Rec.of("orderLat", p.d("lat"), "orderLng", p.d("lon"),
                        "orderLocation", p.s("location").isEmpty() ? p.s("lon") + "," + p.s("lat") : p.s("location"),
                        "orderLocationTime", f.format(new java.util.Date(p.l("time")))));
            }
        }
        return ok("查询成功").set("orderCreateTime", o.l("createTime")).set("orderArriveTime", o.l("arriveTime"))
                .set("lineList", line);
    }

    private Rec oldLoginEnvelope(Rec u) {
        Rec env = users.loginEnvelope(u, "登录成功");
        List<Rec> companies = st.companyList(u);
        env.put("code", 0);
        env.put("shipperId", u.s("id"));
        env.put("shipperCardAudit", u.i("cardAudit"));
        env.put("bangdingState", companies.isEmpty() ? 0 : 1);
        env.put("companyId", companies.isEmpty() ? "" : companies.get(0).s("companyId"));
        env.put("result", Rec.of("shipperId", u.s("id"), "token", env.s("token"), "phone", u.s("phone"),
                "name", u.s("name"), "shipperCardAudit", u.i("cardAudit")));
        return env;
    }
}
