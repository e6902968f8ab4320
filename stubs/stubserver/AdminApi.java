// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: the platform's other side.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain-JSON admin endpoint, never called by the app: {@code POST /admin/<action>} with form params (GET with a
 * query string works too). Answers {code:0, message, data}. It plays the drivers, the platform staff and the bank:
 * <pre>
 * sms            phone                                    → data: last SMS code sent to the phone
 * createUser     phone, [password], [userType 0|1], [name], [companyId], [cardAudit]   → data: user id
 * createCompany  companyName, [companyName2], [phone], [mobilePayment 1], [isTransitCheck 0], [uniformCreditCode],
 *                [bindPhone | bindUserId]                  → data: companyId
 * bindCompany    phone | userId, companyId                → binds a user to a company
 * unbindCompany  phone | userId, companyId
 * auditCert      phone | userId, [pass 1|0]               → cardAudit 3 (passed) or 2 (refused)
 * auditSeal      phone | userId, [companyId], [pass], [message] → signState "1" / "2"
 * auditCompany   companyId, [pass], [message]             → company auditState, message to its users
 * auditGoods     shipperGoodsId, [pass]                   → goods state 0 (正常) or 1 (下架)
 * addDriver      driverName, driverPhone, carPlateNumber, [accountProgress 3], [fleetName], [carType], [carLength],
 *                [carLoad]                                → data: driverId
 * takeGoods      shipperGoodsId, driver (id|phone|plate), [loadAmount], [brokerId] → waybill, data: orderId
 * sign | load | unload | audit | warn   orderId, [loadAmount] [unloadAmount] [pass, message] [warningState]
 * receive        orderId                                  → the platform's receipt: state 3-5 → 6 (待对账), freight
 *                                                           = the waybill's price × its unloaded amount
 * weighSlip      orderId, url, [orderSplitId]             → adds a driver's receipt/weigh-slip picture
 * split          orderId, loadAmount, unloadAmount        → adds one trip of a many-trip waybill
 * gps            orderId, lon, lat, [spd], [hgt], [agl], [mlg], [location] (place name for the older track list)
 * recon          companyId, [orderIds]                    → opens a reconciliation batch over state-6 waybills
 * recharge       (companyId | owner), [platformId], [accountType], amount → the bank credits a recharge
 * message        (phone | userId | "*" for everyone), [companyId], [messageType 1], [serviceMessageType 1], [title], content, [orderId]
 * version        newVersion, [versionCode (one more)], [apkFileUrl], [updateOrNot], [updateNotes]
 * agreement      phone | brokerId, platformId, [agreeStart], [agreeEnd], [firstName], [creditCode], [agreeUrl]
 * auditCommission commissionId, [pass]                    → applyState 1 (broker credited) or -1
 * auditEarnest   earnestId, [pass]                        → earnestState 1 or -1
 * handleProposal id, [handleMsg], [handleName]
 * driverEvaluate orderId, [evaluateRank 1 好评 | 2 中评 | 3 差评], [evaluateText]
 * openResult     phone | userId, pass, [reason]           → broker wallet opening result
 * state          kind (users|companies|goods|orders|messages|accounts|bills|bankCards|withdrawals|proposals|
 *                evaluations|complaints|agreements|commissions|earnests|recons|addresses|drivers|oss) → data: the collection
 * </pre>
 */
public class AdminApi extends Api {

    private final WaybillApi waybills;

    public AdminApi(Store st, ReplacementServer server) {
        super(st);
        this.waybills = new WaybillApi(st);
    }

    private void put(Map<String, Handler> rt, Set<String> open, String action, Handler h) {
        rt.put("/admin/" + action, h);
        open.add("/admin/" + action);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        put(rt, open, "sms", r -> {
            String code = st.smsCodes.get(r.s("phone"));
            require(code != null, "没有发往该手机号的验证码");
            return okData(code);
        });
        put(rt, open, "createUser", this::createUser);
        put(rt, open, "createCompany", this::createCompany);
        put(rt, open, "bindCompany", r -> bind(r, true));
        put(rt, open, "unbindCompany", r -> bind(r, false));
        put(rt, open, "auditCert", r -> {
            Rec u = user(r);
            u.put("cardAudit", r.i("pass", 1) == 1 ? 3 : 2);
            st.addMessage(u.s("id"), "", 1, 1, "认证消息", r.i("pass", 1) == 1 ? "实名认证已通过" : "实名认证未通过", "");
            return okData(u.i("cardAudit"));
        });
        put(rt, open, "auditSeal", r -> {
            Rec u = user(r);
            boolean pass = r.i("pass", 1) == 1;
            u.put("signState", pass ? "1" : "2");
            Rec c = st.companies.get(r.s("companyId"));
            if (c != null) {
                c.put("signatureHandleMsg", pass ? "" : r.s("message", "印章不清晰"));
            }
            u.put("signatureHandleMsg", pass ? "" : r.s("message", "印章不清晰"));
            return okData(u.s("signState"));
        });
        put(rt, open, "auditCompany", r -> {
            Rec c = company(r);
            boolean pass = r.i("pass", 1) == 1;
            c.put("auditState", pass ? 1 : 2);
            for (Rec u : st.users.values()) {
                if (st.companyIdsOf(u).contains(c.s("companyId"))) {
                    st.addMessage(u.s("id"), c.s("companyId"), 1, 1, "公司消息",
                            "公司" + c.s("companyName") + (pass ? "审核已通过" : "审核未通过：" + r.s("message")), "");
                }
            }
            return okData(c.i("auditState"));
        });
        put(rt, open, "auditGoods", r -> {
            Rec g = st.goods.get(r.s("shipperGoodsId"));
            require(g != null, "货源不存在");
            g.put("shipperGoodsStateType", r.i("pass", 1) == 1 ? 0 : 1);
            g.put("shipperGoodsHandleName", "平台审核员");
            g.put("shipperGoodsHandleTime", Store.now());
            return okData(g.i("shipperGoodsStateType"));
        });
        put(rt, open, "addDriver", r -> {
            require(r.has("driverPhone") && r.has("carPlateNumber"), "缺少司机手机号或车牌号");
            Rec d = Rec.of("driverId", "d" + st.nextId(), "driverName", r.s("driverName", "司机"), "driverPhone",
                    r.s("driverPhone"), "carPlateNumber", r.s("carPlateNumber"), "accountProgress",
                    r.i("accountProgress", 3), "driverPhoto", "", "vehicleEnergyTypeCode", "A",
                    "carType", r.s("carType"), "carLength", r.s("carLength"), "carLoad", r.d("carLoad", 0), "createTime", Store.now());
            if (r.has("fleetName")) {
                // a fleet captain: the older screens assign goods to him (order/assignForCaptain)
                d.put("fleetName", r.s("fleetName"));
                d.put("fleetPhoto", "");
            }
            st.drivers.add(d);
            return okData(d.s("driverId"));
        });
        put(rt, open, "takeGoods", r -> {
            Rec o = waybills.take(r.s("shipperGoodsId"), r.s("driver"), r.d("loadAmount", 0), r.s("brokerId"));
            return okData(o.s("orderId")).set("orderNum", o.s("orderNum"));
        });
        for (String a : new String[]{"sign", "load", "unload", "audit", "receive", "warn"}) {
            put(rt, open, a, r -> okData(waybills.advance(a, r.s("orderId"), r).i("orderState")));
        }
        put(rt, open, "weighSlip", r -> {
            Rec o = waybills.weighSlip(r.s("orderId"), r.s("url"), r.s("orderSplitId"));
            return okData(o.s("orderDriverReturnPic"));
        });
        put(rt, open, "split", r -> okData(waybills.addSplit(r.s("orderId"), r.d("loadAmount", 0),
                r.d("unloadAmount", 0)).s("orderSplitId")));
        put(rt, open, "gps", r -> {
            Rec o = waybills.order(r.s("orderId"));
            // gtm "yyyyMMdd/HHmmss", as GetOrderGpsDataBean.getNowTime() parses it
            Rec p = Rec.of("orderId", o.s("orderId"), "gtm", new java.text.SimpleDateFormat("yyyyMMdd/HHmmss")
                    .format(new java.util.Date(Store.now())), "lon", r.s("lon"),
                    "lat", r.s("lat"), "hgt", r.s("hgt", "0"), "mlg", r.s("mlg", "0"), "agl", r.s("agl", "0"),
                    "spd", r.s("spd", "0"), "location", r.s("location"), "time", Store.now());
            st.gps.add(p);
            return ok();
        });
        put(rt, open, "recon", r -> okData(waybills.recon(r.s("companyId"), r.s("orderIds")).s("id")));
        put(rt, open, "recharge", this::recharge);
        put(rt, open, "message", this::message);
        put(rt, open, "version", r -> {
            require(r.has("newVersion"), "缺少版本号");
            for (String k : new String[]{"newVersion", "apkFileUrl", "updateNotes"}) {
                if (r.has(k)) {
                    st.version.put(k, r.s(k));
                }
            }
            st.version.put("version", r.s("newVersion"));
            st.version.put("versionCode", r.i("versionCode", st.version.i("versionCode") + 1));
            st.version.put("updateOrNot", r.i("updateOrNot", 0));
            return okData(st.version);
        });
        put(rt, open, "agreement", r -> {
            Rec u = r.has("brokerId") ? st.users.get(r.s("brokerId")) : st.userByPhone(r.s("phone"));
            require(u != null, "经纪人不存在");
            Rec p = st.platform(r.s("platformId"));
            require(p != null, "网点公司不存在");
            Rec a = Rec.of("brokerId", u.s("id"), "agreeStart", r.s("agreeStart"), "agreeEnd", r.s("agreeEnd"),
                    "platformId", p.s("platformId"), "platformName", p.s("platformName"), "agreeState", 1,
                    "firstName", r.s("firstName", p.s("platformName")), "creditCode", r.s("creditCode"),
                    "second_name", u.s("name"), "second_phone", u.s("phone"), "second_id", u.s("cardNumber"),
                    "agreeUrl", r.s("agreeUrl"));
            st.agreements.add(a);
            st.addMessage(u.s("id"), "", 1, 1, "协议消息", p.s("platformName") + "向您发送了经纪人协议", "");
            return ok();
        });
        put(rt, open, "auditCommission", r -> {
            Rec c = st.commissions.get(r.s("commissionId"));
            require(c != null, "佣金批次不存在");
            require(c.i("applyState") == 0, "该批次已处理");
            boolean pass = r.i("pass", 1) == 1;
            c.put("applyState", pass ? 1 : -1);
            if (pass) {
                Rec a = st.account(c.s("brokerId"), c.s("platformId"), 1);
                st.book(a, c.d("totalAmount"), 3, "佣金 " + c.s("commissionNum"), c.s("commissionId"));
            } else {
                for (String id : WaybillApi.ids(c.s("orderIds"))) {
                    Rec o = st.orders.get(id);
                    if (o != null) {
                        o.put("commissionId", "");
                    }
                }
            }
            st.addMessage(c.s("brokerId"), "", 2, 2, "佣金消息", "佣金批次" + c.s("commissionNum") + (pass ? "已发放" : "未通过"), "");
            return okData(c.i("applyState"));
        });
        put(rt, open, "auditEarnest", r -> {
            Rec e = st.earnests.get(r.s("earnestId"));
            require(e != null, "保证金批次不存在");
            e.put("earnestState", r.i("pass", 1) == 1 ? 1 : -1);
            return okData(e.i("earnestState"));
        });
        put(rt, open, "handleProposal", r -> {
            Rec p = st.proposals.get(r.s("id"));
            require(p != null, "意见不存在");
            p.put("handleState", 1);
            p.put("handleMsg", r.s("handleMsg", "已处理"));
            p.put("handleName", r.s("handleName", "客服"));
            p.put("handleTime", Store.now());
            return ok();
        });
        put(rt, open, "driverEvaluate", r -> {
            Rec o = waybills.order(r.s("orderId"));
            require(r.i("evaluateRank", 1) >= 1 && r.i("evaluateRank", 1) <= 3, "evaluateRank 为 1 好评、2 中评、3 差评");
            Rec e = Rec.of("id", st.nextId(), "direction", "driver", "shipperId", o.s("shipperId"),
                    "companyId", o.s("companyId"), "orderId", o.s("orderId"), "orderNum", o.s("orderNum"),
                    "evaluateRank", r.i("evaluateRank", 1), "evaluateLabel", r.s("evaluateLabel"),
                    "evaluateText", r.s("evaluateText"), "evaluatePic", "", "createTime", Store.now());
            st.evaluations.put(e.s("id"), e);
            return okData(e.s("id"));
        });
        put(rt, open, "openResult", r -> {
            Rec u = user(r);
            boolean pass = r.i("pass", 1) == 1;
            u.put("accountProgress", pass ? Math.max(1, u.i("accountProgress")) : 0);
            u.put("openRefused", !pass);
            u.put("openFailReason", pass ? "" : r.s("reason", "开户资料有误"));
            return okData(u.i("accountProgress"));
        });
        put(rt, open, "state", this::state);
    }

    private Rec user(Req r) {
        Rec u = r.has("userId") ? st.users.get(r.s("userId")) : st.userByPhone(r.s("phone"));
        require(u != null, "用户不存在");
        return u;
    }

    private Rec company(Req r) {
        Rec c = st.companies.get(r.s("companyId"));
        require(c != null, "公司不存在");
        return c;
    }

    private Rec createUser(Req r) {
        require(r.s("phone").matches("1\\d{10}"), "手机号格式不正确");
        require(st.userByPhone(r.s("phone")) == null, "该手机号已注册");
        Rec u = st.newUser(r.s("phone"), r.s("password"), r.i("userType", 0));
        u.put("name", r.s("name", "用户" + r.s("phone").substring(7)));
        u.put("cardAudit", r.i("cardAudit", 0));
        if (r.has("cardNumber")) {
            u.put("cardNumber", r.s("cardNumber"));
        }
        if (r.has("companyId")) {
            require(st.companies.containsKey(r.s("companyId")), "公司不存在");
            st.companyIdsOf(u).add(r.s("companyId"));
        }
        return okData(u.s("id"));
    }

    private Rec createCompany(Req r) {
        require(r.has("companyName"), "缺少公司名称");
        Rec c = Rec.of("companyId", r.s("companyId", "c" + st.nextId()), "companyName", r.s("companyName"),
                "companyName2", r.s("companyName2", r.s("companyName")), "phone", r.s("phone"),
                "companyAptitude", r.s("companyAptitude"), "mobilePayment", r.i("mobilePayment", 1),
                "isTransitCheck", r.i("isTransitCheck", 0), "uniformCreditCode", r.s("uniformCreditCode"),
                "auditState", 1, "signaturePic", "", "signatureHandleMsg", "", "payPhone", r.s("payPhone"));
        st.companies.put(c.s("companyId"), c);
        Rec u = r.has("bindUserId") ? st.users.get(r.s("bindUserId")) : r.has("bindPhone") ? st.userByPhone(r.s("bindPhone")) : null;
        if (u != null) {
            st.companyIdsOf(u).add(c.s("companyId"));
        }
        return okData(c.s("companyId"));
    }

    private Rec bind(Req r, boolean bind) {
        Rec u = user(r);
        Rec c = company(r);
        List<String> ids = st.companyIdsOf(u);
        if (bind) {
            require(!ids.contains(c.s("companyId")), "已绑定该公司");
            ids.add(c.s("companyId"));
            st.addMessage(u.s("id"), c.s("companyId"), 1, 1, "公司消息", "您已绑定公司" + c.s("companyName"), "");
        } else {
            require(ids.remove(c.s("companyId")), "未绑定该公司");
        }
        return okData(st.companyList(u));
    }

    private Rec recharge(Req r) {
        String owner = r.has("companyId") ? r.s("companyId") : r.s("owner");
        require(!owner.isEmpty(), "缺少账户");
        double amount = r.d("amount", 0);
        require(amount > 0, "金额必须大于0");
        String platformId = r.has("platformId") ? r.s("platformId") : st.platforms.isEmpty() ? "1" : st.platforms.get(0).s("platformId");
        Rec p = st.platform(platformId);
        int accountType = r.i("accountType", p == null ? 1 : Math.max(1, p.i("accountType")));
        Rec a = st.account(owner, platformId, accountType);
        st.book(a, amount, 4, "充值", "");
        Rec c = st.companies.get(owner);
        for (Rec u : st.users.values()) {
            if (u.s("id").equals(owner) || (c != null && st.companyIdsOf(u).contains(owner))) {
                st.addMessage(u.s("id"), c == null ? "" : owner, 2, 2, "余额消息", "账户充值" + money(amount) + "元已到账", "");
            }
        }
        return okData(a.d("accAmount"));
    }

    private Rec message(Req r) {
        String userId;
        if ("*".equals(r.s("userId"))) {
            userId = "*";
        } else {
            userId = user(r).s("id");
        }
        require(r.has("content"), "缺少消息内容");
        Rec m = st.addMessage(userId, r.s("companyId"), r.i("messageType", 1), r.i("serviceMessageType", 1),
                r.s("title", "系统消息"), r.s("content"), r.s("orderId"));
        return okData(m.s("serviceMessageId"));
    }

    private Rec state(Req r) {
        String kind = r.s("kind");
        Object data;
        switch (kind) {
            case "users": data = new ArrayList<>(st.users.values()); break;
            case "companies": data = new ArrayList<>(st.companies.values()); break;
            case "goods": data = new ArrayList<>(st.goods.values()); break;
            case "orders": data = new ArrayList<>(st.orders.values()); break;
            case "orderSplits": data = new ArrayList<>(st.orderSplits.values()); break;
            case "messages": data = st.messages; break;
            case "accounts": data = st.accounts; break;
            case "bills": data = st.bills; break;
            case "bankCards": data = st.bankCards; break;
            case "withdrawals": data = st.withdrawals; break;
            case "proposals": data = new ArrayList<>(st.proposals.values()); break;
            case "evaluations": data = new ArrayList<>(st.evaluations.values()); break;
            case "complaints": data = st.complaints; break;
            case "agreements": data = st.agreements; break;
            case "commissions": data = new ArrayList<>(st.commissions.values()); break;
            case "earnests": data = new ArrayList<>(st.earnests.values()); break;
            case "recons": data = new ArrayList<>(st.recons.values()); break;
            case "addresses": data = new ArrayList<>(st.addresses.values()); break;
            case "drivers": data = st.drivers; break;
            case "oss": data = new ArrayList<>(st.ossFiles.keySet()); break;
            default: throw fail("未知类型: " + kind);
        }
        return okData(data);
    }
}
