// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: broker business.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/agreement and fo/commission requests: broker agreements (agreeState 1 sent, 2 agreed, 3 refused; the 已签署 list,
 * agreeState=2, holds agreed and refused ones), commission batches (kept as applyState 0 申请中, 1 已完成, -1 失败) and
 * earnest (deposit) batches (kept as earnestState 0 申请中, 1 审核通过, -1 失败; depositPayState/amountPayState 0 unpaid,
 * 2 paid). The app reads other codes: commission applyState 1/2 审核中, 4 审核通过, else 驳回; earnestState 1 运营审核中,
 * 2 待支付, 3 运营驳回, 7 已完成; the lists ask state 1 (申请中) or 2 (已完结). Answers are given in the app's codes.
 */
public class CommissionApi extends Api {

    public CommissionApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tBroker/getSendAgreement", this::agreements);
        rt.put("tBroker/agreementDetail", this::answerAgreement);
        rt.put("tCommissionApply/brokerCommission", this::applyCommission);
        rt.put("tCommissionApply/earnestMoneyApply", this::applyEarnest);
        rt.put("tCommissionApply/commissionList", this::commissionList);
        rt.put("tCommissionApply/earnestList", this::earnestList);
        rt.put("tBankPlat/getBrokerAccountProgress", this::accountProgress);
        rt.put("tOrderPay/brokerPayPlatform", this::payPlatform);
        rt.put("tOrder/selectBatchTOrder", r -> batchOrders(r, true));
        rt.put("tOrder/selectCommissionTOrder", r -> batchOrders(r, false));
    }

    private Rec agreements(Req r) {
        Rec u = me(r);
        List<Rec> all = filter(st.agreements, a -> a.s("brokerId").equals(u.s("id"))
                && (!r.has("agreeState") || a.i("agreeState") == r.i("agreeState", 1)
                || (r.i("agreeState", 1) == 2 && a.i("agreeState") == 3)));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec a : Req.pageOf(all, r.page(), r.limit())) {
            out.add(a.pick("brokerId", "agreeStart", "agreeEnd", "platformId", "platformName", "agreeState",
                    "firstName", "creditCode", "second_name", "second_phone", "second_id", "agreeUrl"));
        }
        return ok("查询成功").set("current", r.page()).set("data", out);
    }

    private Rec answerAgreement(Req r) {
        Rec u = me(r);
        int state = r.i("agreeState", 2);
        require(state == 2 || state == 3, "操作类型错误");
        for (Rec a : st.agreements) {
            if (a.s("brokerId").equals(u.s("id")) && a.s("platformId").equals(r.s("platformId")) && a.i("agreeState") == 1) {
                a.put("agreeState", state);
                a.put("answerTime", Store.now());
                return ok(state == 2 ? "已同意协议" : "已拒绝协议");
            }
        }
        throw fail("没有待处理的协议");
    }

    private List<Rec> brokerOrders(Rec u, String orderIds, String batchKey) {
        List<Rec> list = new ArrayList<>();
        for (String id : WaybillApi.ids(orderIds)) {
            Rec o = st.orders.get(id);
            require(o != null, "运单不存在");
            require(o.s(batchKey).isEmpty(), "运单" + o.s("orderNum") + "已申请");
            list.add(o);
        }
        require(!list.isEmpty(), "请选择运单");
        String platform = list.get(0).s("platformId");
        for (Rec o : list) {
            require(o.s("platformId").equals(platform), "所选运单不属于同一网点公司");
        }
        return list;
    }

    private Rec applyCommission(Req r) {
        Rec u = me(r);
        List<Rec> list = brokerOrders(u, r.s("orderIds"), "commissionId");
        double total = 0;
        for (Rec o : list) {
            require(o.i("orderState") == 8 || o.i("orderState") == 10, "运单" + o.s("orderNum") + "未完成");
            // the app sums each waybill's captainCommission on the confirm page
            total += o.d("captainCommission");
        }
        Rec first = list.get(0);
        Rec p = st.platform(first.s("platformId"));
        Rec c = Rec.of("commissionId", st.nextId(), "commissionNum", st.nextNum("YJ"), "brokerId", u.s("id"),
                "applyState", 0, "messageState", "0", "totalAmount", round2(total), "platformId", first.s("platformId"),
                "platformName", first.s("platformName"), "shortName", p == null ? "" : p.s("shortName"),
                "createTime", Store.now(), "url", r.s("url"), "orderIds", joinIds(list));
        st.commissions.put(c.s("commissionId"), c);
        for (Rec o : list) {
            o.put("commissionId", c.s("commissionId"));
        }
        st.addMessage(u.s("id"), "", 2, 2, "佣金消息", "佣金申请" + c.s("commissionNum") + "已提交", "");
        return ok("佣金申请已提交").set("commissionId", c.s("commissionId"));
    }

    static double rate(Rec o) {
        return o.d("feeInfoRate") > 0 ? o.d("feeInfoRate") : 0.02;
    }

    private static String joinIds(List<Rec> list) {
        List<String> ids = new ArrayList<>();
        for (Rec o : list) {
            ids.add(o.s("orderId"));
        }
        return String.join(",", ids);
    }

    private Rec applyEarnest(Req r) {
        Rec u = me(r);
        List<Rec> list = brokerOrders(u, r.s("orderIds"), "earnestId");
        double total = 0;
        double deposit = 0;
        for (Rec o : list) {
            // the app's earnest list sums brokerAmount (保证金) and platformDepositAmount (定金) of each waybill
            total += o.d("brokerAmount");
            deposit += o.d("platformDepositAmount");
        }
        Rec first = list.get(0);
        Rec c = st.companies.get(first.s("companyId"));
        Rec e = Rec.of("earnestId", st.nextId(), "earnestNum", st.nextNum("BZ"), "brokerId", u.s("id"),
                "createTime", Store.now(), "depositPayState", 0, "amountPayState", 0, "earnestState", 0,
                "companyName", c == null ? "" : c.s("companyName"), "shortName", c == null ? "" : c.s("companyName"),
                "platformName", first.s("platformName"), "totalAmount", round2(total), "depositAmount", round2(deposit),
                "messageState", "0", "platformId", first.s("platformId"), "accountType", first.i("accountType"),
                "accountTypeName", first.s("accountTypeName"), "orderIds", joinIds(list));
        st.earnests.put(e.s("earnestId"), e);
        for (Rec o : list) {
            o.put("earnestId", e.s("earnestId"));
        }
        return ok("保证金申请已提交").set("earnestId", e.s("earnestId"));
    }

    Rec commissionItem(Rec c) {
        Rec d = c.pick("commissionId", "commissionNum", "messageState", "platformId", "platformName", "shortName", "url");
        d.put("id", c.s("commissionId"));
        int state = appCommissionState(c);
        d.put("applyState", state);
        d.put("messageState", state == 1 ? "审核中" : state == 4 ? "审核通过" : "已驳回");
        d.put("totalAmount", c.d("totalAmount"));
        d.put("createTime", c.l("createTime"));
        d.put("orderNum", WaybillApi.ids(c.s("orderIds")).size());
        return d;
    }

    Rec earnestItem(Rec e, Rec broker) {
        Rec d = e.pick("earnestId", "earnestNum", "companyName", "shortName", "platformName", "messageState",
                "platformId", "accountTypeName");
        d.put("createTime", e.l("createTime"));
        d.put("depositPayState", e.i("depositPayState"));
        d.put("amountPayState", e.i("amountPayState"));
        int state = appEarnestState(e);
        d.put("earnestState", state);
        d.put("messageState", state == 1 ? "运营审核中" : state == 2 ? "待支付" : state == 7 ? "已完成" : "运营驳回");
        d.put("totalAmount", e.d("totalAmount"));
        d.put("depositAmount", e.d("depositAmount"));
        d.put("accountType", e.i("accountType"));
        d.put("brokerBankPhone", broker == null ? "" : broker.s("walletPhone").isEmpty() ? broker.s("phone") : broker.s("walletPhone"));
        d.put("brokerAccountProgress", broker == null ? 0 : broker.i("accountProgress"));
        return d;
    }

    /** The app's applyState: 1 审核中, 4 审核通过, 3 驳回. */
    static int appCommissionState(Rec c) {
        return c.i("applyState") == 0 ? 1 : c.i("applyState") == 1 ? 4 : 3;
    }

    /** The app's earnestState: 1 运营审核中, 2 待支付 (passed, not all paid), 7 已完成, 3 运营驳回. */
    static int appEarnestState(Rec e) {
        if (e.i("earnestState") == 0) {
            return 1;
        }
        if (e.i("earnestState") < 0) {
            return 3;
        }
        return paidUp(e) ? 7 : 2;
    }

    private static boolean paidUp(Rec e) {
        return (e.d("depositAmount") <= 0 || e.i("depositPayState") == 2) && e.i("amountPayState") == 2;
    }

    /** List tab asked by the app: 1 申请中 (not yet final), 2 已完结 (completed or refused). */
    private static boolean inTab(Req r, boolean done) {
        return !r.has("state") || (r.i("state", 1) == 2) == done;
    }

    private Rec commissionList(Req r) {
        Rec u = me(r);
        List<Rec> all = filter(st.commissions.values(), c -> c.s("brokerId").equals(u.s("id"))
                && inTab(r, appCommissionState(c) != 1));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec c : Req.pageOf(all, r.page(), r.limit())) {
            out.add(commissionItem(c));
        }
        return ok("查询成功").set("current", r.page()).set("data", out);
    }

    private Rec earnestList(Req r) {
        Rec u = me(r);
        List<Rec> all = filter(st.earnests.values(), e -> e.s("brokerId").equals(u.s("id"))
                && inTab(r, appEarnestState(e) == 7 || appEarnestState(e) == 3));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec e : Req.pageOf(all, r.page(), r.limit())) {
            out.add(earnestItem(e, u));
        }
        return ok("查询成功").set("current", r.page()).set("data", out);
    }

    private Rec accountProgress(Req r) {
        Rec e = st.earnests.get(r.s("earnestId"));
        require(e != null, "保证金批次不存在");
        Rec b = st.users.get(e.s("brokerId"));
        return okData(b == null ? 0 : b.i("accountProgress"));
    }

    private Rec payPlatform(Req r) {
        Rec u = me(r);
        Rec e = st.earnests.get(r.s("earnestId"));
        require(e != null, "保证金批次不存在");
        int type = r.i("type", 1);
        String key = type == 2 ? "amountPayState" : "depositPayState";
        require(e.i(key) != 2, "该款项已支付");
        String phone = u.s("walletPhone").isEmpty() ? u.s("phone") : u.s("walletPhone");
        require(st.checkSms(phone, r.s("smsCode")) || st.checkSms(u.s("phone"), r.s("smsCode")), "验证码错误");
        // type 2 is the rest of the 保证金 after the deposit (定金), as the app's payment dialog shows it
        double amount = type == 2 ? round2(e.d("totalAmount") - e.d("depositAmount")) : e.d("depositAmount");
        Rec a = st.account(u.s("id"), e.s("platformId"), e.i("accountType"));
        require(a.d("accAmount") + 1e-6 >= amount, "账户余额不足，请先充值");
        st.book(a, -amount, 1, "支付保证金 " + e.s("earnestNum"), e.s("earnestId"));
        e.put(key, 2);
        for (String id : WaybillApi.ids(e.s("orderIds"))) {
            Rec o = st.orders.get(id);
            if (o != null && type == 1) {
                o.put("brokerDepositPayState", 2);
            }
        }
        if (paidUp(e)) {
            e.put("earnestState", 1);
        }
        return ok("支付成功");
    }

    private Rec batchOrders(Req r, boolean earnest) {
        Rec batch = earnest ? st.earnests.get(r.s("earnestId")) : st.commissions.get(r.s("commissionId"));
        require(batch != null, "批次不存在");
        WaybillApi w = new WaybillApi(st);
        List<Rec> all = new ArrayList<>();
        for (String id : WaybillApi.ids(batch.s("orderIds"))) {
            Rec o = st.orders.get(id);
            if (o != null) {
                all.add(o);
            }
        }
        if (r.i("type", 0) == 0) {
            List<Rec> out = new ArrayList<>();
            for (Rec o : all) {
                out.add(w.listItem(o));
            }
            Rec env = okData(out);
            if (earnest) {
                env.put("tEarnest", earnestItem(batch, st.users.get(batch.s("brokerId"))));
            } else {
                env.put("commission", commissionItem(batch));
            }
            return env;
        }
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            out.add(w.listItem(o));
        }
        return okData(Rec.of("current", r.page(), "total", all.size(), "records", out));
    }
}
