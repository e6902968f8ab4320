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

    public LegacyApi(Store st, ReplacementServer server) {
        super(st);
        this.users = new UserApi(st);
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
        rt.put("/ssoServer/shipperLogin/login", this::ssoLogin);
        rt.put("/ssoServer/shipperLogin/shipperRegist", this::ssoRegist);
        rt.put("shipper/login", this::oldLogin);
        rt.put("shipper/shipperRegist", this::ssoRegist);
        rt.put("shipper/checkTicket", this::checkTicket);
        rt.put("shipper/getCompanys", rt.get("shipper/getCompanys"));
        open.addAll(List.of("/ssoServer/shipperLogin/login", "/ssoServer/shipperLogin/shipperRegist", "shipper/login",
                "shipper/shipperRegist", "shipper/checkTicket"));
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
