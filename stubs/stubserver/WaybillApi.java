// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: waybills.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/waybill/request and the driver/platform side of waybills (called from AdminApi).
 * <p>
 * orderState: 1 等待司机签署协议, 2 待发运 (orderCarState 1: 运输中), 3 司机已送达, 4 待平台审核 (审核不通过), 5 待收货,
 * 6 待对账, 7 待支付(司机), 9 待支付(平台回款), 8 已完成, 10 已完成(平台垫付), 11 已取消.
 * List tab (GetWaybillListDataRequest state; tabState counts a loaded waybill as 3): 1 → {1,2}, 2 → {3}, 3 → {4},
 * 4 → {5}, 6 → {6}, 5 → {7,9}, 7 → {8,10}, 8 → {11}; 10 → orders with no earnest batch yet (broker), 11 → finished
 * orders with no commission batch.
 */
public class WaybillApi extends Api {

    static final String[] LIST_STR = {"formProvince", "formCity", "formArea", "formAddress", "fromLonLat",
            "toProvince", "toCity", "toArea", "toAddress", "toLonLat", "orderCarrierId", "orderReconRefuseMsg",
            "agentAuditState", "warningState", "orderWarning", "orderId", "orderNum", "accountTypeName", "platformId",
            "driverId", "driverName", "driverPhone", "driverPhoto", "carPlateNumber", "proxDriverName",
            "proxDriverPhone", "fleetName", "fleetPhoto", "receiverAuditState", "shipperGoodsDetailTypeName",
            "shipperGoodsActualNum", "loadAmount", "unloadAmount", "depositAmount", "platformDepositAmount",
            "companyId", "orderShipperReturnPic", "orderDriverReturnPic", "totalAmount", "feeInfo", "shipperAmount",
            "driverMoney", "captainCommission", "brokerAmount", "handleMessage", "orderPayMsg", "platformName",
            "shipperGoodsId", "goodsSourceCode", "auditRemark", "shipperGoodsExesUnit"};
    static final String[] LIST_INT = {"depositPayState", "platformDepositPayState", "orderCarState",
            "isTransitCheck", "orderIsFleet", "orderState", "shipperGoodsTransportType", "accountProgress",
            "evaluateRank", "platformPayment", "companyPayPlatformState", "accountType", "proxDriverAccountProgress",
            "isAuto", "isManyTime"};

    public WaybillApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tOrder/getPayOrderList", this::list);
        rt.put("tOrder/orderDetailsShipper", this::detail);
        rt.put("orderCancel/applyCancel", this::cancel);
        rt.put("tOrder/editState", this::receiptReturn);
        rt.put("tOrder/getUpOrderList", r -> receiptData(r, false));
        rt.put("tOrder/getUpOrderSplitList", r -> receiptData(r, true));
        rt.put("tOrder/confirmationOrder", this::confirm);
        rt.put("tOrder/confirmationOrderNew", this::confirmSmart);
        rt.put("tOrder/batchConfirmationOrderNew", this::batchConfirmSmart);
        rt.put("tOrder/updateMethod", this::calculate);
        rt.put("tOrder/getNewGoodsOrderList", this::smartList);
        rt.put("tOrder/addReturnPic", r -> pic(r, "add"));
        rt.put("tOrder/updateReturnPic", r -> pic(r, "update"));
        rt.put("tOrder/delReturnBdPic", r -> pic(r, "del"));
        rt.put("tOrder/subWaybillAddReturnPic", r -> splitPic(r, "add"));
        rt.put("tOrder/subWaybillUpdateReturnPic", r -> splitPic(r, "update"));
        rt.put("tOrder/getOrderReturnPic", this::getPics);
        rt.put("tOrder/splitOrderDetails", this::splitDetails);
        rt.put("tOrder/orderSplitModifyloadAmount", this::modifySplit);
        rt.put("tOrder/subWaybillModifyUnloadAmount", this::modifySplit);
        rt.put("tOrder/getOrderGps", this::gps);
        rt.put("tOrder/getlist", this::gps);
        rt.put("tComplain/add", this::complain);
        rt.put("orderEvaluate/addEvaluate", this::addEvaluate);
        rt.put("orderEvaluate/delEvaluate", this::delEvaluate);
        rt.put("orderEvaluate/getEvaluateCount", this::evaluateCount);
        rt.put("orderEvaluate/getShipperTime", this::evaluateYears);
        rt.put("orderEvaluate/getEvaluateList", this::evaluateList);
        rt.put("tOrderReconciliation/getShipperReconList", this::reconList);
        rt.put("tOrderReconciliation/getOrderByReconId", this::reconOrders);
        rt.put("tOrderReconciliation/companyAffixOfficial", this::affix);
        rt.put("tOrderPay/lfCompanySendCode", this::payCode);
        rt.put("tOrderPay/companyPayDeposit", this::payDeposit);
        rt.put("tOrderPay/companyPayment", this::payFreight);
    }

    // ------------------------------------------------------------------------------------ helpers

    Rec order(String id) {
        Rec o = st.orders.get(id);
        if (o == null) {
            for (Rec w : st.orders.values()) {
                if (w.s("orderNum").equals(id)) {
                    return w;
                }
            }
        }
        require(o != null, "运单不存在");
        return o;
    }

    /** Orders the caller may see: company orders (shipper), own goods, or a broker's orders. */
    static boolean mine(Rec o, Rec u, String companyId) {
        if (companyId != null && !companyId.isEmpty() && !"0".equals(companyId) && companyId.equals(o.s("companyId"))) {
            return true;
        }
        return o.s("shipperId").equals(u.s("id")) || o.s("brokerId").equals(u.s("id"));
    }

    static Set<Integer> tabStates(int tab) {
        switch (tab) {
            case 1: return Set.of(1, 2);
            case 2: return Set.of(3);
            case 3: return Set.of(4);
            case 4: return Set.of(5);
            case 5: return Set.of(7, 9);
            case 6: return Set.of(6);
            case 7: return Set.of(8, 10);
            case 8: return Set.of(11);
            default: return Set.of();
        }
    }

    /** The state a list tab files the waybill under: a loaded one (2, the car under way) shows with 3 on 运输中. */
    static int tabState(Rec o) {
        return o.i("orderState") == 2 && o.i("orderCarState") > 0 ? 3 : o.i("orderState");
    }

    static double price(Rec o) {
        return o.d("orderPrice");
    }

    /** The older screens' unit price: the driver's (司机单价) that the goods keeps, else the waybill's. */
    static double driverPrice(Rec g, Rec o) {
        return g != null && g.d("shipperGoodsUnitPrice") > 0 ? g.d("shipperGoodsUnitPrice") : price(o);
    }

    /** Freight = unit price × settled amount (unloaded if known, else loaded) − deducted, per car if the unit is 车. */
    static double freight(Rec o) {
        if ("车".equals(o.s("shipperGoodsExesUnit")) || "趟".equals(o.s("shipperGoodsExesUnit"))) {
            return round2(price(o) - o.d("deductExes"));
        }
        double basis = o.d("unloadAmount") > 0 ? o.d("unloadAmount") : o.d("loadAmount");
        return round2(Math.max(0, price(o) * basis - o.d("deductExes") * price(o)));
    }

    Rec listItem(Rec o) {
        Rec out = GoodsApi.typed(o, LIST_STR, LIST_INT, new String[0], new String[]{"feeInfoRate"});
        out.put("selectedStatus", false);
        for (String k : new String[]{"loadAmount", "unloadAmount", "depositAmount", "platformDepositAmount",
                "totalAmount", "feeInfo", "shipperAmount", "driverMoney", "captainCommission", "brokerAmount"}) {
            out.put(k, money(o.d(k)));
        }
        return out;
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.replace("[", "").replace("]", "").replace("\"", "").split("[,;]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------ lists and detail

    private Rec list(Req r) {
        Rec u = me(r);
        int tab = r.i("state", 1);
        Set<Integer> states = tabStates(tab);
        String cid = r.s("companyId");
        List<Rec> all = filter(st.orders.values(), o -> {
            if (!mine(o, u, cid)) {
                return false;
            }
            if (tab == 10) {
                if (o.i("orderState") < 2 || o.i("orderState") == 11 || !o.s("earnestId").isEmpty()) {
                    return false;
                }
            } else if (tab == 11) {
                if ((o.i("orderState") != 8 && o.i("orderState") != 10) || !o.s("commissionId").isEmpty()) {
                    return false;
                }
            } else if (!states.contains(tabState(o))) {
                return false;
            }
            // the date range: whole days beginTime..endTime of the time its dateType names
            long day = dateOf(o, r.i("dateType", 0));
            return like(r, "carPlateNumber", o.s("carPlateNumber"))
                    && (!r.has("beginTime") || day >= GoodsApi.parseDate(r.s("beginTime"))
                    && day < GoodsApi.parseDate(r.s("endTime")) + 86_400_000L)
                    && (!r.has("formAddress") || (o.s("formProvince") + o.s("formCity") + o.s("formArea") + o.s("formAddress")).contains(r.s("formAddress")))
                    && (!r.has("toAddress") || (o.s("toProvince") + o.s("toCity") + o.s("toArea") + o.s("toAddress")).contains(r.s("toAddress")))
                    && (!r.has("shipperGoodId") || o.s("goodsSourceCode").contains(r.s("shipperGoodId")) || o.s("shipperGoodsId").equals(r.s("shipperGoodId")))
                    && like(r, "orderNum", o.s("orderNum"))
                    && like(r, "auditRemark", o.s("auditRemark"))
                    && (!r.has("platformId") || o.s("platformId").equals(r.s("platformId")))
                    && (!r.has("isAuto") || o.i("isAuto") == r.i("isAuto", 0))
                    && (!r.has("companyName") || companyName(o).contains(r.s("companyName")))
                    && (!r.has("driverInfo") || (o.s("driverName") + o.s("driverPhone") + o.s("carPlateNumber")).contains(r.s("driverInfo")));
        });
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            out.add(listItem(o));
        }
        Rec c = st.companies.get(cid);
        String canPay = c != null && c.i("mobilePayment") == 1 ? "1" : "0";
        return ok("查询成功").set("current", r.page()).set("total", all.size())
                .set("result", Rec.of("canPay", canPay, "orderList", out));
    }

    /** The time the list's date range filters by (WaybillFilterDataBean dateType): 0 创建, 1 接单 (signed), 2 送达, else 支付. */
    static long dateOf(Rec o, int dateType) {
        return o.l(dateType == 0 ? "createTime" : dateType == 1 ? "agreementTime"
                : dateType == 2 ? "arriveTime" : "payTime");
    }

    String companyName(Rec o) {
        Rec c = st.companies.get(o.s("companyId"));
        return c == null ? "" : c.s("companyName");
    }

    private Rec detail(Req r) {
        Rec o = order(r.s("orderId"));
        Rec d = ok("查询成功");
        for (String k : new String[]{"captainName", "captainPhone", "fleetPhoto", "fleetName", "platformName",
                "orderId", "orderNum", "orderDriverReturnPic", "orderShipperReturnPic", "driverPhoto", "driverName",
                "driverPhone", "carPlateNumber", "shipperGoodsTypeName", "shipperGoodsDetailTypeName",
                "shipperGoodsExesUnit", "shipperGoodsFormProvince", "shipperGoodsFormCity",
                "shipperGoodsFormArea", "shipperGoodsFormAddress", "shipperGoodsToProvince", "shipperGoodsToCity",
                "shipperGoodsToArea", "shipperGoodsToAddress", "orderDistance", "handleMessage", "auditRemark"}) {
            d.put(k, o.s(k));
        }
        // generation A's OrderDetailsActivity shows why the platform refused the waybill
        d.put("agentAuditCause", o.s("agentAuditCause"));
        d.put("collectionDriverName", o.s("proxDriverName"));
        d.put("collectionDriverPhone", o.s("proxDriverPhone"));
        for (String k : new String[]{"platformId", "orderState", "orderCarState", "orderIsFleet", "isAuto",
                "agentAuditState", "warningState", "orderWarning", "platformDepositPayState", "companyPayPlatformState",
                "shipperGoodsTransportType", "isManyTime", "manyTime", "isTransitCheck"}) {
            d.put(k, o.i(k));
        }
        d.put("shipperDepositPayState", o.i("depositPayState"));
        d.put("brokerDepositPayState", o.i("brokerDepositPayState"));
        for (String k : new String[]{"captainCommission", "quantity", "platformDepositAmount", "shipperGoodsRangeTon",
                "shipperGoodsRiseTon", "shipperAmount", "loadAmount", "unloadAmount", "feeInfo", "brokerAmount",
                "shipperGoodsFormLatitude", "shipperGoodsFormLongitude", "shipperGoodsToLatitude",
                "shipperGoodsToLongitude", "shipperGoodsMoney", "totalAmount"}) {
            d.put(k, o.d(k));
        }
        d.put("shipperDepositAmount", o.d("depositAmount"));
        d.put("shipperGoodsExes", o.d("shipperGoodsActualNum"));
        d.put("shipperGoodsSumExes", money(o.d("totalAmount")));
        d.put("shipperGoodsPrice", price(o));
        d.put("shipperGoodsFinalPrice", price(o));
        // generation A's OrderDetailsActivity reads the loading address and the unit price (司机单价) under its names
        Rec g = st.goods.containsKey(o.s("shipperGoodsId")) ? st.goods.get(o.s("shipperGoodsId")) : new Rec();
        d.put("shipperGoodsFormAdderss", o.s("shipperGoodsFormAddress"));
        d.put("shipperGoodsUnitPrice", driverPrice(g, o));
        d.put("orderDriverAgreement", fmtTime(o.l("agreementTime")));
        d.put("orderArriveTime", fmtTime(o.l("arriveTime")));
        d.put("orderReceiveTime", fmtTime(o.l("receiveTime")));
        d.put("companyPayPlatformTime", fmtTime(o.l("payTime")));
        d.put("shipperGoodsSwaybillAddress", o.get("shipperGoodsSwaybillAddress") == null ? new ArrayList<>()
                : o.get("shipperGoodsSwaybillAddress"));
        if (r.has("earnestId")) {
            d.put("earnestId", r.s("earnestId"));
        }
        return d;
    }

    static String fmtTime(long t) {
        return t <= 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t));
    }

    private Rec cancel(Req r) {
        Rec u = me(r);
        Rec o = order(r.s("orderId"));
        require(mine(o, u, "") || st.companyIdsOf(u).contains(o.s("companyId")), "无权操作该运单");
        int s = o.i("orderState");
        require(s >= 1 && s <= 4, "当前运单状态不能取消");
        require(o.i("depositPayState") != 2, "已支付定金的运单不能取消");
        o.put("orderState", 11);
        o.put("handleCause", r.s("handleCause"));
        o.put("orderPayMsg", "运单已取消");
        st.cancelApplies.add(Rec.of("orderId", o.s("orderId"), "handleCause", r.s("handleCause"), "createTime", Store.now()));
        st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已取消");
        return ok("运单已取消");
    }

    private Rec receiptReturn(Req r) {
        Rec o = order(r.s("orderId"));
        o.put("receiptReturned", 1);
        return ok("操作成功");
    }

    // ------------------------------------------------------------------------------------ receipt (收货)

    private Rec receiptItem(Rec o) {
        Rec d = new Rec();
        for (String k : new String[]{"orderId", "orderNum", "shipperGoodsFormCity", "shipperGoodsFormArea",
                "shipperGoodsToCity", "shipperGoodsToArea", "shipperGoodsToAddress", "orderDistance",
                "orderDriverReturnPic", "orderShipperReturnPic", "driverName", "captainName", "driverPhoto",
                "fleetPhoto", "driverPhone", "captainPhone", "carPlateNumber", "vehicleEnergyTypeCode",
                "shipperGoodsTypeName", "shipperGoodsDetailTypeName", "shipperGoodsExesUnit"}) {
            d.put(k, o.s(k));
        }
        d.put("shipperGoodsFormAdderss", o.s("shipperGoodsFormAddress"));
        d.put("orderIsFleet", o.i("orderIsFleet"));
        d.put("orderDriverAgreement", o.l("agreementTime"));
        d.put("orderArriveTime", o.l("arriveTime"));
        d.put("shipperGoodsTransportType", o.i("shipperGoodsTransportType"));
        d.put("orderPrice", money(price(o)));
        d.put("loadAmount", o.s("loadAmount"));
        d.put("unloadAmount", o.s("unloadAmount"));
        d.put("isManyTime", o.i("isManyTime"));
        d.put("depositAmount", o.d("depositAmount"));
        d.put("quantityLimit", o.d("shipperGoodsActualNum"));
        d.put("isPlatformOilPay", 0);
        // generation A's ShouhuoAdapter: goods paid 现金+油 (payType 2) show their oil rate and ask the platform's bands
        Rec g = st.goods.get(o.s("shipperGoodsId"));
        d.put("payType", g == null ? 1 : oldPayType(g));
        d.put("oilRate", g == null ? 0 : g.d("oilRate"));
        d.put("shipperGoodsUnitPrice", driverPrice(g, o));
        d.put("orderType", oldOrderType(o));
        // the goods' second freight payee (运费二收款人, shipperGoods/editInfoTwo): the row asks 运费二 for him
        d.put("proxyDriverName", g == null ? "" : g.s("twoName"));
        d.put("proxyDriverPhone", g == null ? "" : g.s("twoPhone"));
        return d;
    }

    private List<Rec> splitsOf(Rec o) {
        return filter(st.orderSplits.values(), s -> s.s("orderId").equals(o.s("orderId")));
    }

    private Rec splitItem(Rec s, Rec o) {
        Rec d = new Rec();
        for (String k : new String[]{"captainName", "captainPhone", "carPlateNumber", "driverName", "driverPhone",
                "driverPhoto", "fleetName", "fleetPhoto", "formAddress", "formArea", "formCity", "toAddress", "toArea",
                "toCity", "orderNum", "shipperGoodsDetailTypeName", "shipperGoodsExesUnit", "shipperGoodsName",
                "shipperGoodsRiseRangeTonType"}) {
            d.put(k, o.s(k));
        }
        d.put("shipperGoodsName", o.s("shipperGoodsDetailTypeName"));
        d.put("orderId", o.s("orderId"));
        d.put("orderSplitId", s.s("orderSplitId"));
        d.put("orderState", o.i("orderState"));
        d.put("orderIsFleet", o.i("orderIsFleet"));
        d.put("isAuto", o.i("isAuto"));
        d.put("isManyTime", o.i("isManyTime"));
        d.put("driverRule", o.i("driverRule"));
        d.put("zhangdunState", 0);
        d.put("loadAmount", s.d("loadAmount"));
        d.put("unloadAmount", s.d("unloadAmount"));
        d.put("loadExes", s.s("loadAmount"));
        d.put("unLoadExes", s.s("unloadAmount"));
        d.put("deductExes", s.s("deductExes"));
        d.put("distance", o.s("orderDistance"));
        d.put("depositAmount", o.d("depositAmount"));
        d.put("orderPrice", money(price(o)));
        d.put("totalAmount", money(round2(price(o) * (s.d("unloadAmount") > 0 ? s.d("unloadAmount") : s.d("loadAmount")))));
        d.put("shipperGoodsMoney", o.s("shipperGoodsMoney"));
        d.put("shipperGoodsRangeTon", o.s("shipperGoodsRangeTon"));
        d.put("shipperGoodsRiseTon", o.s("shipperGoodsRiseTon"));
        d.put("orderDriverReturnPic", s.s("orderDriverReturnPic"));
        d.put("orderShipperReturnPic", s.s("orderShipperReturnPic"));
        d.put("orderArriveTime", s.l("arriveTime"));
        d.put("orderDriverAgreement", o.l("agreementTime"));
        return d;
    }

    private Rec receiptData(Req r, boolean split) {
        Rec o = order(r.s("orderId"));
        List<Rec> splits = new ArrayList<>();
        if (split) {
            for (Rec s : splitsOf(o)) {
                splits.add(splitItem(s, o));
            }
        }
        // The receipt pages read data as [previous, current, next]; a missing neighbour has orderId "0".
        Rec u = me(r);
        List<Rec> waiting = filter(st.orders.values(), w -> mine(w, u, r.s("companyId"))
                && w.i("orderState") >= 3 && w.i("orderState") <= 5 && split == (w.i("isManyTime") == 1 || w.i("shipperGoodsTransportType") == 7));
        int i = waiting.indexOf(o);
        Rec none = Rec.of("orderId", "0");
        Rec previous = i > 0 ? receiptItem(waiting.get(i - 1)) : none;
        Rec next = i >= 0 && i + 1 < waiting.size() ? receiptItem(waiting.get(i + 1)) : none;
        return ok("查询成功").set("data", List.of(previous, receiptItem(o), next)).set("orderSplitList", splits);
    }

    /** Shipper confirms the receipt: state 3, 4 or 5 → 6 (待对账), amounts settled. */
    private Rec confirm(Req r) {
        Rec o = order(r.s("orderId"));
        int s = o.i("orderState");
        if (s < 3 || s > 5) {
            throw fail(201, "该运单已确认收货或状态已变更");
        }
        if (r.has("loadAmount")) {
            o.put("loadAmount", r.d("loadAmount", o.d("loadAmount")));
        }
        if (r.has("unloadAmount")) {
            o.put("unloadAmount", r.d("unloadAmount", o.d("unloadAmount")));
        }
        if (r.has("quantity")) {
            o.put("quantity", r.d("quantity", 1));
        }
        if (r.has("exesUnit")) {
            o.put("shipperGoodsExesUnit", r.s("exesUnit"));
        }
        if (r.has("shipperMoney")) {
            o.put("shipperAmount", r.d("shipperMoney", 0));
        }
        if (r.has("driverMoneyOne")) {
            // generation A's receipt: its 平台结算数 and the freight typed (运费一 + 运费二) with the service of the
            // platform's band for its oil rate (gasRate) on top, the 合计 its form shows
            o.put("shipperGoodsActualNum", r.s("shipperGoodsActualNum", o.s("shipperGoodsActualNum")));
            double rate = 0;
            for (Object b : (List<?>) ((Rec) oldGasRates(r).get("result")).get("gasServiceList")) {
                if (r.d("gasRate", 0) > ((Rec) b).d("gasRateMin") && r.d("gasRate", 0) <= ((Rec) b).d("gasRate")) {
                    rate = ((Rec) b).d("serviceRate");
                }
            }
            o.put("shipperAmount", round2((r.d("driverMoneyOne", 0) + r.d("driverMoneyTwo", 0)) / (1 - rate / 100)));
            // kept as its rows and audit / pay dialogs read them (bean/PayyundanEntity)
            o.put("amount", r.d("driverMoneyOne", 0));
            o.put("infoAmount", r.d("driverMoneyTwo", 0));
            o.put("feeInfo", round2(o.d("shipperAmount") - r.d("driverMoneyOne", 0) - r.d("driverMoneyTwo", 0)));
            o.put("oilRate", r.s("gasRate"));
        }
        if (r.has("auditRemark")) {
            o.put("auditRemark", r.s("auditRemark"));
        }
        settle(o);
        return ok("确认收货成功");
    }

    void settle(Rec o) {
        // the receipt form's 货主总运费 (shipperMoney) or generation A's 合计 is the total, else price × amount
        double total = round2(o.d("shipperAmount") > 0 ? o.d("shipperAmount") : freight(o));
        o.put("totalAmount", total);
        // A deposit already paid is taken off what is still owed for the freight.
        o.put("driverMoney", round2(total - (o.i("depositPayState") == 2 ? o.d("depositAmount") : 0)));
        o.put("orderState", 6);
        o.put("receiveTime", Store.now());
        o.put("agentAuditState", "1");
        st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已确认收货，运费" + money(total) + "元");
    }

    private void applyExes(Rec o, Req r) {
        if (r.has("loadAmount")) {
            o.put("loadAmount", r.d("loadAmount", 0));
        }
        if (r.has("unloadAmount")) {
            o.put("unloadAmount", r.d("unloadAmount", 0));
        }
        for (String k : new String[]{"loadExes", "unLoadExes", "deductExes"}) {
            if (r.has(k)) {
                o.put(k, r.d(k, 0));
            }
        }
    }

    private Rec confirmSmart(Req r) {
        Rec o = order(r.s("orderId"));
        require(o.i("orderState") >= 3 && o.i("orderState") <= 5, "该运单已确认收货或状态已变更");
        applyExes(o, r);
        if (r.has("auditRemark")) {
            o.put("auditRemark", r.s("auditRemark"));
        }
        settle(o);
        return ok("确认收货成功");
    }

    private Rec batchConfirmSmart(Req r) {
        List<String> list = ids(r.s("orderIds"));
        require(!list.isEmpty(), "请选择运单");
        int n = 0;
        for (String id : list) {
            Rec o = order(id);
            if (o.i("orderState") >= 3 && o.i("orderState") <= 5) {
                if (r.has("auditRemark")) {
                    o.put("auditRemark", r.s("auditRemark"));
                }
                settle(o);
                n++;
            }
        }
        require(n > 0, "所选运单状态已变更");
        return ok("已确认收货" + n + "单");
    }

    private Rec calculate(Req r) {
        Rec o = order(r.s("orderId"));
        Rec copy = new Rec(o);
        applyExes(copy, r);
        double total = round2(freight(copy) + copy.d("shipperAmount"));
        return okData(Rec.of("totalAmount", money(total), "deductExes", money(copy.d("deductExes"))));
    }

    private Rec smartList(Req r) {
        Rec u = me(r);
        int type = r.i("shipperGoodsTransportType", 5);
        List<Rec> all = filter(st.orders.values(), o -> mine(o, u, r.s("companyId"))
                && o.i("shipperGoodsTransportType") == type && o.i("orderState") >= 3 && o.i("orderState") <= 5
                && like(r, "carPlateNumber", o.s("carPlateNumber"))
                && like(r, "orderNum", o.s("orderNum"))
                && like(r, "auditRemark", o.s("auditRemark"))
                && (!r.has("formAddress") || (o.s("formCity") + o.s("formArea") + o.s("formAddress")).contains(r.s("formAddress")))
                && (!r.has("toAddress") || (o.s("toCity") + o.s("toArea") + o.s("toAddress")).contains(r.s("toAddress")))
                && (!r.has("shipperGoodId") || o.s("goodsSourceCode").contains(r.s("shipperGoodId")))
                && (!r.has("driverInfo") || (o.s("driverName") + o.s("driverPhone")).contains(r.s("driverInfo"))));
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            Rec d = new Rec();
            for (String k : new String[]{"toAddress", "toArea", "toCity", "toProvince", "formAddress", "formArea",
                    "formCity", "formProvince", "orderId", "orderNum", "driverName", "driverPhoto", "fleetName",
                    "fleetPhoto", "carPlateNumber", "vehicleEnergyTypeCode", "shipperGoodsExesUnit",
                    "shipperGoodsRiseRangeTonType", "shipperGoodsRangeTon", "shipperGoodsRiseTon", "shipperGoodsMoney"}) {
                d.put(k, o.s(k));
            }
            d.put("shipperGoodsName", o.s("shipperGoodsDetailTypeName"));
            d.put("isManyTime", o.i("isManyTime"));
            d.put("isSelected", false);
            d.put("isShowDetail", false);
            d.put("loadAmount", money(o.d("loadAmount")));
            d.put("unloadAmount", money(o.d("unloadAmount")));
            d.put("orderPrice", money(price(o)));
            d.put("loadExes", money(o.d("loadExes") > 0 ? o.d("loadExes") : o.d("loadAmount")));
            d.put("unLoadExes", money(o.d("unLoadExes") > 0 ? o.d("unLoadExes") : o.d("unloadAmount")));
            d.put("deductExes", money(o.d("deductExes")));
            d.put("ticketRule", o.i("ticketRule"));
            d.put("totalAmount", money(freight(o)));
            d.put("quantityLimit", o.d("shipperGoodsActualNum"));
            d.put("zhangdunState", 0);
            d.put("shipperGoodsTransportType", o.i("shipperGoodsTransportType"));
            d.put("orderIsFleet", o.i("orderIsFleet"));
            out.add(d);
        }
        return ok("查询成功").set("result", Rec.of("orderList", out)).set("current", r.page());
    }

    // ------------------------------------------------------------------------------------ pictures

    @SuppressWarnings("unchecked")
    static List<String> picList(Rec o, String key) {
        Object v = o.get(key);
        if (!(v instanceof List)) {
            List<String> l = new ArrayList<>();
            o.put(key, l);
            return l;
        }
        return (List<String>) v;
    }

    static void joinPics(Rec o) {
        List<String> all = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            all.addAll(picList(o, "shipperPics" + t));
        }
        o.put("orderShipperReturnPic", String.join(",", all));
    }

    private Rec pic(Req r, String mode) {
        if (r.i("transportType", 2) == 1) {
            // SpiltReceiptListAdapter deletes a trip's slip: orderId is the trip's
            return splitPic(r, mode);
        }
        Rec o = order(r.s("orderId"));
        int type = r.i("type", 2);
        // type 1 is the driver's grid of the receipt pages: his own slips
        List<String> pics = type == 1 ? new ArrayList<>(ids(o.s("orderDriverReturnPic")))
                : picList(o, "shipperPics" + type);
        if ("add".equals(mode)) {
            require(r.has("url"), "请上传图片");
            pics.add(r.s("url"));
        } else if ("update".equals(mode)) {
            int i = pics.indexOf(r.s("oldUrl"));
            require(i >= 0, "原图片不存在");
            pics.set(i, r.s("newUrl"));
        } else {
            boolean removed = pics.remove(r.s("oldUrl"));
            if (!removed) {
                // the driver's pictures can be removed too
                List<String> driver = new ArrayList<>(ids(o.s("orderDriverReturnPic")));
                require(driver.remove(r.s("oldUrl")), "图片不存在");
                o.put("orderDriverReturnPic", String.join(",", driver));
            }
        }
        if (type == 1) {
            o.put("orderDriverReturnPic", String.join(",", pics));
        }
        joinPics(o);
        return ok("del".equals(mode) ? "图片已删除" : "图片已保存");
    }

    private Rec splitPic(Req r, String mode) {
        Rec s = st.orderSplits.get(r.has("orderSplitId") ? r.s("orderSplitId") : r.s("orderId"));
        require(s != null, "分段运单不存在");
        // type 1 is the trip's driver grid (SpiltReceiptListAdapter): his own slips
        String key = r.i("type", 2) == 1 ? "orderDriverReturnPic" : "orderShipperReturnPic";
        List<String> pics = new ArrayList<>(ids(s.s(key)));
        if ("update".equals(mode)) {
            int i = pics.indexOf(r.s("oldUrl"));
            require(i >= 0, "原图片不存在");
            pics.set(i, r.s("newUrl"));
        } else if ("add".equals(mode)) {
            require(r.has("url"), "请上传图片");
            pics.add(r.s("url"));
        } else {
            require(pics.remove(r.s("oldUrl")), "图片不存在");
        }
        s.put(key, String.join(",", pics));
        return ok("del".equals(mode) ? "图片已删除" : "图片已保存");
    }

    private Rec getPics(Req r) {
        Rec o = order(r.s("orderId"));
        return ok("查询成功").set("orderDriverReturnPic", o.s("orderDriverReturnPic"))
                .set("orderShipperReturnPic", o.s("orderShipperReturnPic"));
    }

    // ------------------------------------------------------------------------------------ splits

    private Rec splitDetails(Req r) {
        Rec o = order(r.s("orderId"));
        List<Rec> out = new ArrayList<>();
        for (Rec s : splitsOf(o)) {
            out.add(splitItem(s, o));
        }
        return ok("查询成功").set("orderState", o.i("orderState")).set("isManyTime", o.i("isManyTime"))
                .set("isAuto", o.i("isAuto")).set("shipperGoodsExesUnit", o.s("shipperGoodsExesUnit")).set("data", out);
    }

    private Rec modifySplit(Req r) {
        Rec s = st.orderSplits.get(r.s("orderSplitId"));
        require(s != null, "分段运单不存在");
        if (r.has("loadAmount")) {
            s.put("loadAmount", r.d("loadAmount", 0));
        }
        require(r.has("unloadAmount"), "请输入卸货数量");
        s.put("unloadAmount", r.d("unloadAmount", 0));
        Rec o = st.orders.get(s.s("orderId"));
        if (o != null) {
            double load = 0;
            double unload = 0;
            for (Rec x : splitsOf(o)) {
                load += x.d("loadAmount");
                unload += x.d("unloadAmount");
            }
            o.put("loadAmount", round2(load));
            o.put("unloadAmount", round2(unload));
        }
        return okData(Rec.of("loadAmount", s.d("loadAmount"), "unloadAmount", s.d("unloadAmount")));
    }

    // ------------------------------------------------------------------------------------ tracking, complaints

    private Rec gps(Req r) {
        Rec o = order(r.has("orderNum") ? r.s("orderNum") : r.s("orderId"));
        List<Rec> out = new ArrayList<>();
        for (Rec p : st.gps) {
            if (p.s("orderId").equals(o.s("orderId"))) {
                out.add(p.pick("gtm", "lon", "lat", "hgt", "mlg", "agl", "spd"));
            }
        }
        return okData(out);
    }

    private Rec complain(Req r) {
        Rec u = me(r);
        require(r.has("content"), "请输入投诉内容");
        Rec o = order(r.s("orderNum"));
        st.complaints.add(Rec.of("id", st.nextId(), "userId", u.s("id"), "orderNum", o.s("orderNum"),
                "content", r.s("content"), "createTime", Store.now()));
        return ok("投诉已提交");
    }

    // ------------------------------------------------------------------------------------ evaluations

    private Rec addEvaluate(Req r) {
        Rec u = me(r);
        Rec o = order(r.s("orderNum"));
        require(o.i("orderState") == 8 || o.i("orderState") == 10, "运单完成后才能评价");
        require(o.i("evaluateRank") == 0, "该运单已评价");
        int rank = r.i("evaluateRank", 0);
        require(rank >= 1 && rank <= 3, "请选择评价等级");
        Rec e = Rec.of("id", st.nextId(), "direction", "shipper", "shipperId", u.s("id"), "companyId", o.s("companyId"),
                "orderId", o.s("orderId"), "orderNum", o.s("orderNum"), "evaluateRank", rank,
                "evaluateLabel", r.s("evaluateLabel"), "evaluateText", r.s("evaluateText"),
                "evaluatePic", r.s("evaluatePic"), "createTime", Store.now());
        st.evaluations.put(e.s("id"), e);
        o.put("evaluateRank", rank);
        return ok("评价成功");
    }

    private Rec delEvaluate(Req r) {
        Rec e = st.evaluations.remove(r.s("evaluateId"));
        require(e != null, "评价不存在");
        Rec o = st.orders.get(e.s("orderId"));
        if (o != null && "shipper".equals(e.s("direction"))) {
            o.put("evaluateRank", 0);
        }
        return ok("评价已删除");
    }

    private Rec evaluateCount(Req r) {
        String cid = r.s("evaluateAccusedId");
        long hp = 0;
        long zp = 0;
        long cp = 0;
        for (Rec e : st.evaluations.values()) {
            if ("driver".equals(e.s("direction")) && e.s("companyId").equals(cid)) {
                // evaluateRank: 1 好评, 2 中评, 3 差评 (CommentActivity)
                int rank = e.i("evaluateRank");
                if (rank == 1) {
                    hp++;
                } else if (rank == 2) {
                    zp++;
                } else if (rank == 3) {
                    cp++;
                }
            }
        }
        long all = hp + zp + cp;
        // the rate without "%": CommentListActivity and SeejianjieActivity append it
        String hpl = all == 0 ? "100" : String.valueOf(Math.round(hp * 100.0 / all));
        return okData(Rec.of("hp", hp, "zp", zp, "cp", cp, "hpl", hpl));
    }

    private Rec evaluateYears(Req r) {
        Set<Integer> years = new LinkedHashSet<>();
        Calendar c = Calendar.getInstance();
        years.add(c.get(Calendar.YEAR));
        for (Rec o : st.orders.values()) {
            if (o.s("shipperId").equals(r.s("shipperId"))) {
                c.setTimeInMillis(o.l("createTime"));
                years.add(c.get(Calendar.YEAR));
            }
        }
        List<Integer> out = new ArrayList<>(years);
        Collections.sort(out, Collections.reverseOrder());
        return okData(out);
    }

    private boolean inYear(long t, String year) {
        if (year.isEmpty()) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return String.valueOf(c.get(Calendar.YEAR)).equals(year.length() > 4 ? year.substring(0, 4) : year);
    }

    private Rec evaluateList(Req r) {
        Rec u = me(r);
        int type = r.i("type", 0);
        String year = r.s("year");
        String cid = r.s("companyId");
        List<Rec> out = new ArrayList<>();
        List<Rec> src = new ArrayList<>();
        if (type == 0) {
            for (Rec o : st.orders.values()) {
                if (mine(o, u, cid) && (o.i("orderState") == 8 || o.i("orderState") == 10) && o.i("evaluateRank") == 0
                        && inYear(o.l("createTime"), year)) {
                    src.add(Rec.of("id", "", "orderId", o.s("orderId"), "orderNum", o.s("orderNum"), "evaluateRank", 0,
                            "evaluateLabel", "", "evaluateText", "", "evaluatePic", "", "createTime", o.l("createTime")));
                }
            }
        } else {
            String dir = type == 1 ? "shipper" : "driver";
            for (Rec e : st.evaluations.values()) {
                boolean who = type == 1 ? (e.s("shipperId").equals(u.s("id")) || (!cid.isEmpty() && cid.equals(e.s("companyId"))))
                        : (!cid.isEmpty() && cid.equals(e.s("companyId"))) || e.s("shipperId").equals(u.s("id"));
                if (dir.equals(e.s("direction")) && who && inYear(e.l("createTime"), year)
                        && (!r.has("evaluateRank") || e.i("evaluateRank") == r.i("evaluateRank", 0))) {
                    src.add(e);
                }
            }
        }
        Collections.reverse(src);
        for (Rec e : Req.pageOf(src, r.page(), r.limit())) {
            Rec o = st.orders.get(e.s("orderId"));
            Rec d = e.pick("id", "orderId", "orderNum", "evaluateLabel", "evaluateText", "evaluatePic");
            d.put("evaluateId", e.s("id"));
            d.put("evaluateRank", e.i("evaluateRank"));
            d.put("createTime", e.l("createTime"));
            d.put("evaluatePicList", ids(e.s("evaluatePic")));
            if (o != null) {
                for (String k : new String[]{"driverName", "driverPhoto", "driverPhone", "carPlateNumber", "formCity",
                        "toCity", "shipperGoodsDetailTypeName"}) {
                    d.put(k, o.s(k));
                }
            }
            out.add(d);
        }
        return ok("查询成功").set("current", r.page()).set("data", out);
    }

    // ------------------------------------------------------------------------------------ reconciliation

    Rec reconItem(Rec b) {
        Rec d = b.pick("id", "reconNum", "shipperName", "reconShipperName", "platformName", "accountName",
                "shipperDepositAmount", "totalAmount", "financeName", "reconVoucher", "refuseMsg", "refusePic");
        d.put("platformPayment", b.i("platformPayment"));
        d.put("advaceTicket", b.i("advaceTicket"));
        d.put("reconState", b.i("reconState"));
        d.put("operationTime", b.l("operationTime"));
        d.put("reconYardmanTime", b.l("reconYardmanTime"));
        d.put("financeTime", b.l("financeTime"));
        double load = 0;
        double unload = 0;
        double total = 0;
        double deposit = 0;
        for (String id : ids(b.s("orderIds"))) {
            Rec o = st.orders.get(id);
            if (o != null) {
                load += o.d("loadAmount");
                unload += o.d("unloadAmount");
                total += o.d("totalAmount");
                deposit += o.d("depositAmount");
            }
        }
        d.put("loadAmount", round2(load));
        d.put("unloadAmount", round2(unload));
        d.put("quantity", round2(unload));
        d.put("totalAmount", money(total));
        d.put("shipperDepositAmount", money(deposit));
        return d;
    }

    private Rec reconList(Req r) {
        Rec u = me(r);
        String cid = r.s("companyId");
        List<Rec> all = filter(st.recons.values(), b -> (b.s("companyId").equals(cid) || b.s("shipperId").equals(u.s("id")))
                && like(r, "reconNum", b.s("reconNum")));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec b : Req.pageOf(all, r.page(), r.limit())) {
            out.add(reconItem(b));
        }
        return okData(Rec.of("current", r.page(), "total", all.size(), "records", out));
    }

    private Rec reconOrders(Req r) {
        Rec b = st.recons.get(r.s("reconId"));
        require(b != null, "对账批次不存在");
        List<Rec> all = new ArrayList<>();
        for (String id : ids(b.s("orderIds"))) {
            Rec o = st.orders.get(id);
            if (o != null) {
                all.add(o);
            }
        }
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            out.add(listItem(o));
        }
        // the agree button: the batch awaits the caller's company's agreement and the company pays on mobile
        Rec c = st.companies.get(b.s("companyId"));
        String canPay = b.i("reconState") == 0 && ownedBy(b, me(r)) && c != null && c.i("mobilePayment") == 1
                ? "1" : "0";
        return ok("查询成功").set("current", r.page()).set("result", Rec.of("canPay", canPay, "orderList", out));
    }

    /**
     * Shipper signs the reconciliation: 1 agree (orders → 7; the batch 3 已完成 with its sealed voucher), 2 refuse all
     * (the batch 4 货主已拒绝), 3 refuse the given orders (the batch back to 1 对账中, the others → 7).
     */
    private Rec affix(Req r) {
        Rec b = st.recons.get(r.s("orderReconId"));
        require(b != null, "对账批次不存在");
        require(b.i("reconState") == 0, "该对账批次已处理");
        int state = r.i("state", 1);
        b.put("reconYardmanTime", Store.now());
        List<String> refused = ids(r.s("orderIds"));
        if (state == 1) {
            b.put("reconState", 3);
            b.put("reconVoucher", "voucher/" + b.s("reconNum") + ".pdf");
            for (String id : ids(b.s("orderIds"))) {
                Rec o = st.orders.get(id);
                if (o != null) {
                    o.put("orderState", o.i("platformPayment") != 0 ? 9 : 7);
                    st.orderMessage(o, 43, "运单" + o.s("orderNum") + "已对账，等待支付运费");
                }
            }
            return ok("已确认对账");
        }
        require(r.has("refuseMsg"), "请输入拒绝原因");
        b.put("reconState", 4);
        // no finance name: the shipper refused it (货主已拒绝)
        b.put("financeName", "");
        b.put("refuseMsg", r.s("refuseMsg"));
        b.put("refusePic", r.s("refusePic"));
        List<String> kept = new ArrayList<>();
        for (String id : ids(b.s("orderIds"))) {
            Rec o = st.orders.get(id);
            if (o == null) {
                continue;
            }
            if (state == 2 || refused.contains(id)) {
                o.put("reconId", "");
                o.put("orderReconRefuseMsg", r.s("refuseMsg"));
            } else {
                kept.add(id);
                o.put("orderState", o.i("platformPayment") != 0 ? 9 : 7);
            }
        }
        if (state == 3 && !kept.isEmpty()) {
            b.put("reconState", 1);
            b.put("orderIds", String.join(",", kept));
        }
        return ok("已拒绝对账");
    }

    // ------------------------------------------------------------------------------------ payment

    private Rec payCode(Req r) {
        Rec u = me(r);
        Rec c = st.companies.get(r.s("companyId"));
        require(c != null, "公司不存在");
        String phone = c.s("payPhone").isEmpty() ? u.s("phone") : c.s("payPhone");
        st.sendSms(phone);
        return ok("验证码已发送").set("phone", phone).set("data", 60L).set("name", c.s("companyName"));
    }

    private void checkPayCode(Req r, Rec u) {
        Rec c = st.companies.get(r.s("companyId"));
        String phone = c == null || c.s("payPhone").isEmpty() ? u.s("phone") : c.s("payPhone");
        require(r.has("smsCode"), "请输入验证码");
        require(st.checkSms(phone, r.s("smsCode")), "验证码错误");
    }

    private Rec payDeposit(Req r) {
        Rec u = me(r);
        List<Rec> list = new ArrayList<>();
        for (String id : ids(r.s("orderIds"))) {
            Rec o = order(id);
            require(o.d("depositAmount") > 0 && (o.i("depositPayState") == 0 || o.i("depositPayState") == 3), "运单" + o.s("orderNum") + "无需支付定金");
            list.add(o);
        }
        require(!list.isEmpty(), "请选择运单");
        checkPayCode(r, u);
        pay(r.s("companyId"), list, "depositAmount", "支付定金", 0);
        for (Rec o : list) {
            o.put("depositPayState", 2);
            st.orderMessage(o, 43, "运单" + o.s("orderNum") + "定金" + money(o.d("depositAmount")) + "元已支付");
        }
        return ok("定金支付成功");
    }

    private Rec payFreight(Req r) {
        Rec u = me(r);
        List<Rec> list = payable(r);
        checkPayCode(r, u);
        payFreight(r.s("companyId"), list, 0);
        return ok("运费支付成功");
    }

    /** The orders of orderIds that await their freight (7/9, unpaid or failed); refuses if none or the company may not pay. */
    List<Rec> payable(Req r) {
        List<Rec> list = new ArrayList<>();
        for (String id : ids(r.s("orderIds"))) {
            Rec o = order(id);
            require((o.i("orderState") == 7 || o.i("orderState") == 9)
                    && (o.i("companyPayPlatformState") == 0 || o.i("companyPayPlatformState") == 3), "运单" + o.s("orderNum") + "当前不能支付");
            list.add(o);
        }
        require(!list.isEmpty(), "请选择运单");
        Rec c = st.companies.get(r.s("companyId"));
        require(c != null && c.i("mobilePayment") == 1, "您没有支付权限");
        return list;
    }

    /** Pays the orders' freight from the company's account of that channel (0: each order's own): they are finished. */
    void payFreight(String companyId, List<Rec> list, int accountType) {
        pay(companyId, list, "driverMoney", "支付运费", accountType);
        for (Rec o : list) {
            o.put("companyPayPlatformState", 2);
            o.put("orderState", o.i("orderState") == 9 ? 10 : 8);
            o.put("payTime", Store.now());
            o.put("orderPayMsg", "运费已支付");
            st.orderMessage(o, 43, "运单" + o.s("orderNum") + "运费" + money(o.d("driverMoney")) + "元已支付");
        }
    }

    /** Debits the company's account of each order's platform/channel; refuses if any balance is short. */
    private void pay(String companyId, List<Rec> list, String amountKey, String title, int accountType) {
        Map<Rec, Double> need = new java.util.LinkedHashMap<>();
        for (Rec o : list) {
            Rec a = st.account(companyId, o.s("platformId"), accountType == 0 ? o.i("accountType") : accountType);
            need.merge(a, o.d(amountKey), Double::sum);
        }
        for (Map.Entry<Rec, Double> e : need.entrySet()) {
            require(e.getKey().d("accAmount") + 1e-6 >= e.getValue(), "账户余额不足，请先充值");
        }
        for (Rec o : list) {
            Rec a = st.account(companyId, o.s("platformId"), accountType == 0 ? o.i("accountType") : accountType);
            st.book(a, -o.d(amountKey), 1, title + " " + o.s("orderNum"), o.s("orderId"));
            Rec d = st.driverByAny(o.s("driverId"));
            if (d != null) {
                d.put("income", round2(d.d("income") + o.d(amountKey)));
            }
        }
    }

    // ------------------------------------------------------------------------------------ generation A's payment

    /**
     * bean/PayyundanEntity's orderType: 1 (第一类) the platform pays the driver and the company pays the platform back
     * (platformPayment), 2 (第二类) the company pays the carrier itself.
     */
    static int oldOrderType(Rec o) {
        return o.i("platformPayment") != 0 ? 1 : 2;
    }

    /** order/payForOrders (第一类): the orders paid from the company's balance at their platform (网点). */
    Rec oldPayForOrders(Req r) {
        me(r);
        payFreight(r.s("companyId"), payable(r), 1);
        return ok("支付成功");
    }

    /** tOrderPay/companyTwoPay (第二类, 国都过渡账户): the orders paid from the company's channel-2 account at their platform. */
    Rec oldTwoPay(Req r) {
        me(r);
        payFreight(r.s("companyId"), payable(r), 2);
        return ok("支付完成");
    }

    /** tOrderPay/companyBalancePay (第二类, 余额): a pay bill over the orders; the code for it goes to the company's pay phone. */
    Rec oldBalancePay(Req r) {
        me(r);
        List<Rec> list = payable(r);
        String phone = payCode(r).s("phone");
        String bill = st.nextId();
        for (Rec o : list) {
            o.put("bkPayBillId", bill);
        }
        return ok("查询成功").set("result", Rec.of("bkPayBillId", bill, "processStatus", true,
                "resultMsg", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)));
    }

    /** tOrderPay/companyPayConfirm: the pay bill's orders paid from the company's balance once its code is right. */
    Rec oldPayConfirm(Req r) {
        Rec u = me(r);
        List<String> ids = new ArrayList<>();
        String companyId = "";
        for (Rec o : st.orders.values()) {
            if (r.has("bkPayBillId") && o.s("bkPayBillId").equals(r.s("bkPayBillId"))) {
                ids.add(o.s("orderId"));
                companyId = o.s("companyId");
            }
        }
        require(!ids.isEmpty(), "支付单不存在");
        r.params.put("orderIds", String.join(",", ids));
        r.params.put("companyId", companyId);
        List<Rec> list = payable(r);
        checkPayCode(r, u);
        payFreight(companyId, list, 1);
        for (Rec o : list) {
            o.remove("bkPayBillId");
        }
        return ok("支付成功");
    }

    // ------------------------------------------------------------------------------------ generation A's waybill paths

    /** The caller's own waybill (his company's, his goods'). */
    private Rec ownOrder(Req r) {
        Rec u = me(r);
        Rec o = order(r.s("orderId"));
        require(ownedBy(o, u), "无权操作该运单");
        return o;
    }

    /** order/rollbackAudit (OrderDetailsActivity 重新审核): a waybill the platform refused goes back to its audit. */
    Rec oldRollbackAudit(Req r) {
        Rec o = ownOrder(r);
        require("2".equals(o.s("agentAuditState")), "该运单不在审核不通过状态");
        o.put("agentAuditState", "0");
        st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已重新提交平台审核");
        return ok("已重新提交审核");
    }

    /**
     * order/editAfterConfirmation (ShenheFragment's 审核 of a fleet waybill): the settled amount (平台结算数) and the
     * carrier's freight (运费一, shipperAmount); the total is grossed up by the service rate, as the dialog shows it.
     */
    Rec oldEditAfterConfirmation(Req r) {
        Rec o = ownOrder(r);
        require(o.i("orderState") == 6 && o.s("reconId").isEmpty(), "该运单已审核或状态已变更");
        double one = r.d("driverMoneyOne", 0);
        o.put("shipperGoodsActualNum", r.s("shipperGoodsActualNum", o.s("shipperGoodsActualNum")));
        o.put("shipperAmount", one);
        double total = round2(one / (1 - o.d("feeInfoRate") / 100.0));
        o.put("totalAmount", total);
        o.put("feeInfo", round2(total - one));
        o.put("driverMoney", round2(total - (o.i("depositPayState") == 2 ? o.d("depositAmount") : 0)));
        return ok("修改成功");
    }

    /**
     * tCompanyPlatformGasrate/listByOrderId (bean/RateBean): the 现金+油 rates of the waybill's platform (its
     * oilServiceRateList, as dic/getTypes gives them) as bands: oil rate in (the previous rate, this rate] → service rate.
     */
    @SuppressWarnings("unchecked")
    Rec oldGasRates(Req r) {
        me(r);
        Rec o = order(r.s("orderId"));
        Rec p = st.platform(o.s("platformId"));
        List<Rec> rates = new ArrayList<>();
        if (p != null && p.get("oilServiceRateList") instanceof List) {
            for (Object x : (List<?>) p.get("oilServiceRateList")) {
                rates.add(new Rec((Map<String, ?>) x));
            }
        }
        rates.sort((a, b) -> Double.compare(a.d("oilRate"), b.d("oilRate")));
        List<Rec> bands = new ArrayList<>();
        double min = 0;
        for (Rec x : rates) {
            bands.add(Rec.of("id", bands.size() + 1, "gasRateMin", min, "gasRate", x.d("oilRate"),
                    "serviceRate", x.d("serviceRate"), "gasType", 1));
            min = x.d("oilRate");
        }
        return ok("查询成功").set("result", Rec.of("gasServiceList", bands));
    }

    /** order/orderAgreement (bean/AgreementBean): the waybill's transport agreement, its goods' terms and both parties. */
    Rec oldAgreement(Req r) {
        Rec o = ownOrder(r);
        Rec g = st.goods.containsKey(o.s("shipperGoodsId")) ? st.goods.get(o.s("shipperGoodsId")) : new Rec();
        Rec shipper = st.users.get(o.s("shipperId"));
        Rec env = ok("查询成功");
        for (String k : new String[]{"orderNum", "driverName", "driverPhone", "driverPhoto", "carPlateNumber",
                "captainName", "captainPhone", "fleetName", "fleetPhoto", "shipperGoodsFormProvince", "shipperGoodsFormCity",
                "shipperGoodsFormArea", "shipperGoodsToProvince", "shipperGoodsToCity", "shipperGoodsToArea",
                "shipperGoodsToAddress", "shipperGoodsExesUnit", "shipperGoodsTypeName", "shipperGoodsDetailTypeName",
                "orderOverdue", "orderAppoint", "orderLoadDate", "orderLoadTime"}) {
            env.put(k, o.s(k).isEmpty() ? g.s(k) : o.s(k));
        }
        for (String k : new String[]{"shipperGoodsWeight", "shipperGoodsVolume", "shipperGoodsNeedCarModel",
                "shipperGoodsNeedCarLength", "shipperGoodsVehicleType"}) {
            env.put(k, g.s(k));
        }
        env.put("shipperGoodsFormAdderss", o.s("shipperGoodsFormAddress"));
        env.put("orderIsFleet", String.valueOf(o.i("orderIsFleet")));
        env.put("orderState", o.i("orderState"));
        env.put("payType", oldPayType(g));
        env.put("oilRate", g.d("oilRate"));
        // the older screens' unit price is the driver's (司机单价) the goods keeps, apart from the contract price
        env.put("shipperGoodsUnitPrice", driverPrice(g, o));
        env.put("shipperGoodsSumExes", o.d("totalAmount"));
        env.put("shipperName", shipper == null ? "" : shipper.s("name"));
        env.put("shipperPhone", shipper == null ? "" : shipper.s("phone"));
        env.put("shipperPhoto", shipper == null ? "" : shipper.s("photo"));
        env.put("companyName", companyName(o));
        env.put("orderShipperAgreement", fmtTime(o.l("createTime")));
        env.put("orderDriverAgreement", fmtTime(o.l("agreementTime")));
        env.put("orderUnloadDate", fmtTime(o.l("arriveTime")));
        env.put("orderUnloadTime", "");
        env.put("serverAddress", "");
        return env;
    }

    /** ModifyLoadingActivity's order/updateOrder: the goods published for assignment (orderId = its goods id) changed. */
    Rec oldUpdateOrder(Req r, Handler editGoods) throws Exception {
        liveGoods(r.s("orderId"));
        r.params.put("shipperGoodsId", r.params.remove("orderId"));
        r.params.put("shipperGoodsFormAddress", r.s("shipperGoodsFormAdderss"));
        r.params.put("shipperGoodsActualNum", r.has("shipperGoodsWeight") ? r.s("shipperGoodsWeight") : r.s("shipperGoodsVolume"));
        Rec env = editGoods.handle(r);
        return env.i("code") == 0 ? ok("修改成功") : env;
    }

    /**
     * order/orderAllByShipperId (bean/OrderyunshuBean): the company's waybills of generation A's list types, newest
     * first: 7 运输中 (1, 2), 4 待收货 (3-5), 5 支付中 (7, 9), 6 已完成 (8, 10), by plate if asked.
     */
    Rec oldOrderAll(Req r) {
        Rec u = me(r);
        String type = r.s("type");
        Set<Integer> states = "7".equals(type) ? Set.of(1, 2) : "4".equals(type) ? Set.of(3, 4, 5)
                : "5".equals(type) ? Set.of(7, 9) : "6".equals(type) ? Set.of(8, 10) : Set.of();
        List<Rec> all = filter(st.orders.values(), o -> mine(o, u, r.s("companyId")) && states.contains(o.i("orderState"))
                && like(r, "carPlateNum", o.s("carPlateNumber")));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec o : Req.pageOf(all, r.page(), r.limit())) {
            Rec g = st.goods.containsKey(o.s("shipperGoodsId")) ? st.goods.get(o.s("shipperGoodsId")) : new Rec();
            Rec item = o.pick("orderId", "orderNum", "shipperGoodsFormProvince", "shipperGoodsFormCity",
                    "shipperGoodsFormArea", "shipperGoodsToProvince", "shipperGoodsToCity", "shipperGoodsToArea",
                    "shipperGoodsToAddress", "shipperGoodsTypeName", "shipperGoodsExesUnit", "shipperGoodsActualNum",
                    "carPlateNumber", "driverName", "driverPhoto", "driverPhone", "captainName", "captainPhone",
                    "fleetName", "fleetPhoto", "oilMoney");
            item.putAll(g.pick("shipperGoodsWeight", "shipperGoodsVolume", "shipperGoodsNeedCarLength",
                    "shipperGoodsNeedCarModel", "shipperGoodsHandling", "shipperGoodsVehicleType"));
            item.put("shipperGoodsFormAdderss", o.s("shipperGoodsFormAddress"));
            item.put("orderCreateTime", fmtTime(o.l("createTime")));
            item.put("orderDriverId", o.s("driverId"));
            item.put("orderIsFleet", String.valueOf(o.i("orderIsFleet")));
            // WaybillSendingAdapter reads a delivered waybill as its 4 (运输中, delivered by orderCarState 2)
            item.put("orderState", o.i("orderState") == 3 ? 4 : o.i("orderState"));
            item.put("orderCarState", o.i("orderCarState"));
            item.put("payType", oldPayType(g));
            item.put("oilRate", g.d("oilRate"));
            item.put("shipperGoodsUnitPrice", money(driverPrice(g, o)));
            item.put("shipperGoodsExes", money(o.d("totalAmount")));
            out.add(item);
        }
        return ok("查询成功").set("serverAddress", "").set("maxPage", r.maxPage(all.size())).set("orderList", out);
    }

    // ------------------------------------------------------------------------------------ driver / platform side

    /** A driver takes a goods source: creates the waybill in state 1. */
    Rec take(String goodsId, String driverKey, double loadAmount, String brokerId) {
        Rec g = liveGoods(goodsId);
        require(g.i("shipperGoodsStateType") == 0, "货源未上架");
        Rec d = st.driverByAny(driverKey);
        require(d != null, "司机不存在");
        Rec p = st.platform(g.s("platformId"));
        Rec o = new Rec();
        String id = st.nextId();
        o.put("orderId", id);
        o.put("orderNum", st.nextNum("YD"));
        o.put("shipperGoodsId", g.s("shipperGoodsId"));
        o.put("goodsSourceCode", g.s("goodsSourceCode"));
        o.put("shipperId", g.s("shipperId"));
        o.put("companyId", g.s("companyId"));
        o.put("brokerId", brokerId == null ? "" : brokerId);
        o.put("platformId", g.s("platformId"));
        o.put("platformName", g.s("platformName"));
        o.put("platformPayment", p == null ? 0 : p.i("platformPayment"));
        o.put("accountType", p == null ? 1 : Math.max(1, p.i("accountType")));
        o.put("accountTypeName", p == null ? "" : p.s("accountTypeName"));
        for (String k : new String[]{"driverId", "driverName", "driverPhone", "driverPhoto", "carPlateNumber",
                "vehicleEnergyTypeCode"}) {
            o.put(k, d.s(k));
        }
        o.put("proxDriverName", d.s("driverName"));
        o.put("proxDriverPhone", d.s("driverPhone"));
        o.put("accountProgress", d.i("accountProgress"));
        o.put("proxDriverAccountProgress", d.i("accountProgress"));
        o.put("receiverAuditState", "已认证");
        for (String k : new String[]{"Province", "City", "Area", "Address"}) {
            o.put("form" + k, g.s("shipperGoodsForm" + k));
            o.put("to" + k, g.s("shipperGoodsTo" + k));
            o.put("shipperGoodsForm" + k, g.s("shipperGoodsForm" + k));
            o.put("shipperGoodsTo" + k, g.s("shipperGoodsTo" + k));
        }
        for (String k : new String[]{"shipperGoodsFormLatitude", "shipperGoodsFormLongitude", "shipperGoodsToLatitude",
                "shipperGoodsToLongitude"}) {
            o.put(k, g.d(k));
        }
        o.put("fromLonLat", g.d("shipperGoodsFormLongitude") + "," + g.d("shipperGoodsFormLatitude"));
        o.put("toLonLat", g.d("shipperGoodsToLongitude") + "," + g.d("shipperGoodsToLatitude"));
        o.put("shipperGoodsSwaybillAddress", g.get("shipperGoodsSwaybillAddress"));
        for (String k : new String[]{"shipperGoodsDetailTypeName", "shipperGoodsTypeName", "shipperGoodsExesUnit",
                "shipperGoodsActualNum", "shipperGoodsMoney", "shipperGoodsRiseRangeTonType", "shipperGoodsRangeTon",
                "shipperGoodsRiseTon", "totalDistance"}) {
            o.put(k, g.s(k));
        }
        o.put("orderDistance", g.s("totalDistance"));
        o.put("shipperGoodsTransportType", g.i("shipperGoodsTransportType"));
        o.put("isAuto", g.i("isAuto"));
        o.put("isManyTime", g.i("isManyTime"));
        o.put("ticketRule", g.i("ticketRule"));
        o.put("driverRule", g.i("driverRule"));
        Rec c = st.companies.get(g.s("companyId"));
        o.put("isTransitCheck", c == null ? 0 : c.i("isTransitCheck"));
        o.put("orderPrice", Req.toDouble(g.get("shipperGoodsPrice"), 0));
        o.put("depositAmount", Req.toDouble(g.get("shipperGoodsDeposit"), 0));
        o.put("depositPayState", 0);
        o.put("loadAmount", loadAmount);
        o.put("unloadAmount", 0.0);
        o.put("totalAmount", 0.0);
        // a broker's waybill carries his earnest (保证金: the freight of the load taken), its deposit (定金) and his
        // commission: his lists, their totals and his batches show these
        boolean broker = !o.s("brokerId").isEmpty();
        o.put("brokerAmount", broker ? freight(o) : 0.0);
        o.put("platformDepositAmount", broker ? o.d("depositAmount") : 0.0);
        o.put("captainCommission", broker ? round2(freight(o) * CommissionApi.rate(o)) : 0.0);
        o.put("orderState", 1);
        o.put("orderCarState", 0);
        o.put("companyPayPlatformState", 0);
        o.put("agentAuditState", "0");
        o.put("warningState", "0");
        o.put("orderWarning", "0");
        o.put("earnestId", "");
        o.put("commissionId", "");
        o.put("reconId", "");
        o.put("createTime", Store.now());
        st.orders.put(id, o);
        st.orderMessage(o, 7, "司机" + d.s("driverName") + "(" + d.s("carPlateNumber") + ")已接单，运单号" + o.s("orderNum"));
        return o;
    }

    /** Moves a waybill along the driver/platform steps; returns it. */
    Rec advance(String action, String orderId, Req r) {
        Rec o = order(orderId);
        int s = o.i("orderState");
        switch (action) {
            case "sign":
                require(s == 1, "运单不在待签协议状态");
                o.put("orderState", 2);
                o.put("agreementTime", Store.now());
                o.put("handleMessage", "运输协议已签署");
                st.orderMessage(o, 7, "司机已签署运单" + o.s("orderNum") + "的运输协议");
                break;
            case "load":
                require(s == 2 || s == 1, "运单不在待发运状态");
                if (s == 1) {
                    o.put("agreementTime", Store.now());
                }
                o.put("orderState", 2);
                o.put("orderCarState", 1);
                o.put("loadAmount", r.d("loadAmount", o.d("loadAmount")));
                o.put("loadTime", Store.now());
                st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已装货，装货量" + o.s("loadAmount"));
                break;
            case "unload":
                require(s == 2 && o.i("orderCarState") == 1, "运单不在运输中");
                o.put("orderState", 3);
                o.put("orderCarState", 2);
                o.put("unloadAmount", r.d("unloadAmount", o.d("loadAmount")));
                o.put("arriveTime", Store.now());
                st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已卸货，卸货量" + o.s("unloadAmount"));
                break;
            case "audit":
                require(s == 3 || s == 4, "运单不在待审核状态");
                if (r.i("pass", 1) == 1) {
                    o.put("orderState", 5);
                    o.put("agentAuditState", "1");
                    st.orderMessage(o, 7, "运单" + o.s("orderNum") + "已通过平台审核，请确认收货");
                } else {
                    o.put("orderState", 4);
                    o.put("agentAuditState", "2");
                    o.put("handleMessage", r.s("message", "回单不清晰"));
                    o.put("agentAuditCause", o.s("handleMessage"));
                    st.orderMessage(o, 7, "运单" + o.s("orderNum") + "审核不通过：" + o.s("handleMessage"));
                }
                break;
            case "receive":
                // the platform's receipt (the app hides 确认收货): its unloaded amount at its own price, as confirm does
                require(s >= 3 && s <= 5, "该运单已确认收货或状态已变更");
                settle(o);
                break;
            case "warn":
                o.put("orderWarning", "2");
                o.put("warningState", r.s("warningState", "1"));
                break;
            default:
                throw fail("未知操作: " + action);
        }
        return o;
    }

    /** The driver uploads a weigh slip / receipt picture (comma-joined into orderDriverReturnPic). */
    Rec weighSlip(String orderId, String url, String splitId) {
        Rec o = order(orderId);
        require(url != null && !url.isEmpty(), "请上传磅单");
        if (splitId != null && !splitId.isEmpty()) {
            Rec s = st.orderSplits.get(splitId);
            require(s != null, "分段运单不存在");
            List<String> l = new ArrayList<>(ids(s.s("orderDriverReturnPic")));
            l.add(url);
            s.put("orderDriverReturnPic", String.join(",", l));
        } else {
            List<String> l = new ArrayList<>(ids(o.s("orderDriverReturnPic")));
            l.add(url);
            o.put("orderDriverReturnPic", String.join(",", l));
        }
        return o;
    }

    Rec addSplit(String orderId, double load, double unload) {
        Rec o = order(orderId);
        Rec s = Rec.of("orderSplitId", st.nextId(), "orderId", o.s("orderId"), "loadAmount", load, "unloadAmount", unload,
                "deductExes", "0", "orderDriverReturnPic", "", "orderShipperReturnPic", "", "arriveTime", Store.now());
        st.orderSplits.put(s.s("orderSplitId"), s);
        double l = 0;
        double u = 0;
        for (Rec x : splitsOf(o)) {
            l += x.d("loadAmount");
            u += x.d("unloadAmount");
        }
        o.put("loadAmount", round2(l));
        o.put("unloadAmount", round2(u));
        o.put("manyTime", splitsOf(o).size());
        return s;
    }

    /** The platform opens a reconciliation batch over the company's orders in state 6 (or the given ids). */
    Rec recon(String companyId, String orderIds) {
        List<String> list = orderIds == null || orderIds.isEmpty() ? new ArrayList<>() : ids(orderIds);
        if (list.isEmpty()) {
            for (Rec o : st.orders.values()) {
                if (o.i("orderState") == 6 && o.s("companyId").equals(companyId) && o.s("reconId").isEmpty()) {
                    list.add(o.s("orderId"));
                }
            }
        }
        require(!list.isEmpty(), "没有待对账的运单");
        Rec first = order(list.get(0));
        Rec c = st.companies.get(first.s("companyId"));
        Rec shipper = st.users.get(first.s("shipperId"));
        Rec b = Rec.of("id", st.nextId(), "reconNum", st.nextNum("DZ"), "companyId", first.s("companyId"),
                "shipperId", first.s("shipperId"), "shipperName", shipper == null ? "" : shipper.s("name"),
                "reconShipperName", c == null ? "" : c.s("companyName"), "platformName", first.s("platformName"),
                "accountName", first.s("accountTypeName"), "platformPayment", first.i("platformPayment"),
                "advaceTicket", 1, "reconState", 0, "reconYardmanTime", Store.now(), "orderIds", String.join(",", list),
                "operationTime", Store.now(),
                "financeName", "平台财务", "financeTime", Store.now(), "reconVoucher", "", "refuseMsg", "", "refusePic", "");
        for (String id : list) {
            Rec o = order(id);
            require(o.i("orderState") == 6, "运单" + o.s("orderNum") + "不在待对账状态");
            o.put("reconId", b.s("id"));
        }
        st.recons.put(b.s("id"), b);
        st.addMessage(first.s("shipperId"), first.s("companyId"), 3, 7, "对账消息",
                "平台发起对账批次" + b.s("reconNum") + "，共" + list.size() + "单", "");
        return b;
    }

}
