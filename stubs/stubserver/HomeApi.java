// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: messages, workbench.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/home/request: service messages (messageType 1 system, 2 balance, 3 waybill, 5 announcement; read tab type 0 unread,
 * 1 read), workbench figures and chart, broker sign.
 */
public class HomeApi extends Api {

    public HomeApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tServiceMessage/noReadCountType", this::unreadCount);
        rt.put("tServiceMessage/selectServiceMessageType", this::listMessages);
        rt.put("tServiceMessage/readSystem", this::read);
        rt.put("tServiceMessage/readAll", this::readAll);
        rt.put("tServiceMessage/delSystem", this::delete);
        rt.put("tServiceMessage/getNoticeMessage", this::notices);
        rt.put("tOrder/getWorkbench", this::workbench);
        rt.put("tOrder/getOrderCount", this::chart);
        rt.put("tBroker/register", this::brokerSign);
    }

    /** userType 4 = broker (own messages); 3 = shipper (company messages, plus own ones). */
    boolean forMe(Rec m, Req r, Rec u) {
        if (Boolean.TRUE.equals(m.get("deleted"))) {
            return false;
        }
        if (m.s("userId").equals(u.s("id")) && (m.s("companyId").isEmpty() || r.i("userType", 3) == 4
                || m.s("companyId").equals(r.s("companyId")))) {
            return true;
        }
        if ("*".equals(m.s("userId"))) {
            return !users(m, "deletedBy").contains(u.s("id"));
        }
        String cid = r.s("companyId");
        return r.i("userType", 3) == 3 && !cid.isEmpty() && !"0".equals(cid) && cid.equals(m.s("companyId"));
    }

    boolean isRead(Rec m, Rec u) {
        if ("*".equals(m.s("userId"))) {
            return users(m, "readers").contains(u.s("id"));
        }
        return m.i("readStatus") == 1;
    }

    /** The users who read (readers) or deleted (deletedBy) a message shared by all (userId "*"). */
    @SuppressWarnings("unchecked")
    private List<String> users(Rec m, String key) {
        Object o = m.get(key);
        if (!(o instanceof List)) {
            List<String> l = new ArrayList<>();
            m.put(key, l);
            return l;
        }
        return (List<String>) o;
    }

    private void markRead(Rec m, Rec u) {
        if ("*".equals(m.s("userId"))) {
            if (!users(m, "readers").contains(u.s("id"))) {
                users(m, "readers").add(u.s("id"));
            }
        } else {
            m.put("readStatus", 1);
        }
    }

    private Rec unreadCount(Req r) {
        Rec u = me(r);
        Map<Integer, Rec> byType = new LinkedHashMap<>();
        for (Rec m : st.messages) {
            if (forMe(m, r, u) && !isRead(m, u)) {
                Rec d = byType.computeIfAbsent(m.i("messageType"), t -> Rec.of("messageType", t, "count", 0, "num", 0,
                        "readStatus", 0, "serviceMessageContent", "", "sendTime", 0L));
                d.put("count", d.i("count") + 1);
                d.put("num", d.i("count"));
                d.put("serviceMessageContent", m.s("serviceMessageContent"));
                d.put("sendTime", m.l("sendTime"));
            }
        }
        return ok("查询成功").set("date", new ArrayList<>(byType.values()));
    }

    Rec messageItem(Rec m, Rec u) {
        Rec d = m.pick("serviceMessageId", "serviceMessageTitle", "serviceMessageContent", "serviceMessageName",
                "orderId", "messageUrl", "messagePic");
        d.put("serviceMessageType", m.i("serviceMessageType"));
        d.put("messageType", m.i("messageType"));
        d.put("serviceMessageOperate", m.i("serviceMessageOperate"));
        d.put("messageMold", m.i("messageMold"));
        d.put("serviceMessageLevel", m.i("serviceMessageLevel"));
        d.put("readStatus", isRead(m, u) ? 1 : 0);
        d.put("sendTime", m.l("sendTime"));
        d.put("endTime", m.l("endTime"));
        return d;
    }

    private Rec listMessages(Req r) {
        Rec u = me(r);
        int type = r.i("type", 0);
        int messageType = r.i("messageType", 1);
        List<Rec> all = filter(st.messages, m -> forMe(m, r, u) && m.i("messageType") == messageType
                && (messageType == 5 || (type == 0) != isRead(m, u)));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec m : Req.pageOf(all, r.page(), r.limit())) {
            out.add(messageItem(m, u));
            if (messageType == 5) {
                // the app sends no read for an announcement: listed to the user, it counts as read for him
                markRead(m, u);
            }
        }
        return ok("查询成功").set("current", r.page()).set("date", out);
    }

    private Rec find(Req r) {
        for (Rec m : st.messages) {
            if (m.s("serviceMessageId").equals(r.s("serviceMessageId")) && !Boolean.TRUE.equals(m.get("deleted"))) {
                return m;
            }
        }
        throw fail("消息不存在");
    }

    private Rec read(Req r) {
        markRead(find(r), me(r));
        return ok("已读");
    }

    private Rec readAll(Req r) {
        Rec u = me(r);
        int messageType = r.i("messageType", 1);
        int n = 0;
        for (Rec m : st.messages) {
            if (forMe(m, r, u) && m.i("messageType") == messageType && !isRead(m, u)) {
                markRead(m, u);
                n++;
            }
        }
        return ok("已全部标记为已读(" + n + ")");
    }

    private Rec delete(Req r) {
        Rec m = find(r);
        if ("*".equals(m.s("userId"))) {
            // an announcement is shared by all users: deleted for the one who deletes it
            users(m, "deletedBy").add(me(r).s("id"));
        } else {
            m.put("deleted", true);
        }
        return ok("消息已删除");
    }

    private Rec notices(Req r) {
        Rec u = me(r);
        List<Rec> out = new ArrayList<>();
        for (Rec m : st.messages) {
            if (forMe(m, r, u) && m.i("messageType") == 5) {
                out.add(messageItem(m, u));
            }
        }
        Collections.reverse(out);
        return okData(out);
    }

    private List<Rec> ordersOf(Req r, Rec u) {
        return filter(st.orders.values(), o -> WaybillApi.mine(o, u, r.s("companyId")));
    }

    private Rec workbench(Req r) {
        Rec u = me(r);
        String cid = r.s("companyId");
        double balance = 0;
        for (Rec a : st.accountsOf(st.companies.containsKey(cid) ? cid : u.s("id"))) {
            balance += a.d("accAmount");
        }
        int goods = 0;
        for (Rec g : st.goods.values()) {
            if (!Boolean.TRUE.equals(g.get("deleted")) && g.i("shipperGoodsStateType") == 0
                    && (g.s("shipperId").equals(u.s("id")) || (!cid.isEmpty() && cid.equals(g.s("companyId"))))) {
                goods++;
            }
        }
        int orders = 0;
        double paid = 0;
        double unpaid = 0;
        for (Rec o : ordersOf(r, u)) {
            int s = o.i("orderState");
            if (s >= 1 && s <= 7 || s == 9) {
                orders++;
            }
            if (s == 8 || s == 10) {
                paid += o.d("totalAmount");
            } else if (s == 6 || s == 7 || s == 9) {
                unpaid += o.d("driverMoney");
            }
        }
        long days = (Store.now() - u.l("createTime")) / 86_400_000L + 1;
        Rec c = st.companies.get(cid);
        return okData(Rec.of("totalAmount", money(balance), "amount", money(paid),
                "filePath", c == null ? "" : c.s("companyAptitude"), "days", String.valueOf(days),
                "goods", String.valueOf(goods), "orders", String.valueOf(orders), "unPaidAmount", money(unpaid)));
    }

    /** Bars of the order summary (type 0): the waybill list's tabs, each with the states it holds (WaybillApi.tabState). */
    private static final String[] SUMMARY_NAMES = {"待发运", "运输中", "待审核", "待收货", "待对账", "待支付", "已完成"};
    private static final int[][] SUMMARY_STATES = {{1, 2}, {3}, {4}, {5}, {6}, {7, 9}, {8, 10}};

    /**
     * type 0 (订单汇总): one entry per waybill state group, {@code name} the x label and {@code value} the count,
     * maxNum the largest count. type 1 (运费汇总): one entry per month of startTime..endTime ("yyyy-MM", default the
     * last six months), {@code time} the x label and {@code shipperTotalAmount} the freight in 万元 (the chart's unit).
     */
    private Rec chart(Req r) {
        Rec u = me(r);
        int type = r.i("type", 0);
        if (type == 0) {
            int[] counts = new int[SUMMARY_NAMES.length];
            for (Rec o : ordersOf(r, u)) {
                for (int g = 0; g < SUMMARY_STATES.length; g++) {
                    for (int s : SUMMARY_STATES[g]) {
                        if (WaybillApi.tabState(o) == s) {
                            counts[g]++;
                        }
                    }
                }
            }
            int max = 0;
            List<Rec> out = new ArrayList<>();
            for (int g = 0; g < SUMMARY_NAMES.length; g++) {
                max = Math.max(max, counts[g]);
                out.add(Rec.of("time", "", "value", String.valueOf(counts[g]), "shipperTotalAmount", "0.00",
                        "name", SUMMARY_NAMES[g]));
            }
            return okData(out).set("maxNum", max);
        }
        SimpleDateFormat mf = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        String end = r.has("endTime") ? r.s("endTime").substring(0, Math.min(7, r.s("endTime").length())) : mf.format(c.getTime());
        String start;
        if (r.has("startTime")) {
            start = r.s("startTime").substring(0, Math.min(7, r.s("startTime").length()));
        } else {
            c.add(Calendar.MONTH, -5);
            start = mf.format(c.getTime());
        }
        Map<String, double[]> months = new LinkedHashMap<>();
        try {
            Calendar k = Calendar.getInstance();
            k.setTime(mf.parse(start));
            Date e = mf.parse(end);
            for (int i = 0; i < 36 && !k.getTime().after(e); i++) {
                months.put(mf.format(k.getTime()), new double[2]);
                k.add(Calendar.MONTH, 1);
            }
        } catch (Exception ex) {
            throw fail("时间格式错误");
        }
        for (Rec o : ordersOf(r, u)) {
            double[] v = months.get(mf.format(new Date(o.l("createTime"))));
            if (v != null && o.i("orderState") != 11) {
                v[0] += 1;
                v[1] += o.d("totalAmount");
            }
        }
        double max = 0;
        List<Rec> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : months.entrySet()) {
            // 元 → 万元, four places so that small sums still show
            String wan = new java.math.BigDecimal(e.getValue()[1]).divide(new java.math.BigDecimal(10000), 4,
                    java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            max = Math.max(max, Double.parseDouble(wan));
            out.add(Rec.of("time", e.getKey(), "value", wan, "shipperTotalAmount", wan, "name", "运费"));
        }
        return okData(out).set("maxNum", max);
    }

    private Rec brokerSign(Req r) {
        Rec u = me(r);
        require(u.i("userType") == 1, "仅经纪人需要签约");
        u.put("agreeSign", "1");
        u.put("signState", "1");
        return ok("签名成功");
    }
}
