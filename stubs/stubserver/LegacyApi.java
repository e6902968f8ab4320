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
            {"serviceMessage/readSystem", "tServiceMessage/readSystem"},
            {"serviceMessage/readOrder", "tServiceMessage/readSystem"},
            {"serviceMessage/delSystem", "tServiceMessage/delSystem"},
            {"shipperProving/getPayCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getPrivingPayCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getUpdateOldPhoneCode", "tOrderPay/lfSendCode"},
            {"shipperProving/getPrivingOldPhoneCode", "tOrderPay/lfSendCode"},
            {"complaint/addComplaint", "tComplain/add"},
    };

    private final UserApi users;
    private final WaybillApi waybills;
    private final HomeApi home;
    private final ReplacementServer server;

    public LegacyApi(Store st, ReplacementServer server) {
        super(st);
        this.server = server;
        this.users = new UserApi(st);
        this.waybills = new WaybillApi(st);
        this.home = new HomeApi(st);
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
        // generation A's company pickers (SelectCompanyActivity, SettingActivity) keep the id they are given, which its
        // main screen compares with the profile's: a session of its login gets the same numbers there
        Handler companies = rt.get("shipper/getCompanys");
        rt.put("shipper/getCompanys", r -> st.olderTokens.contains(r.headers.get("token"))
                ? oldCompanies(companies.handle(r), "companyLists") : companies.handle(r));
        rt.put("orderRealtimeLocation/getlist", this::oldTrack);
        // generation A deletes a receipt picture by picUrl, the one the current handler reads as oldUrl
        Handler delPic = rt.get("order/delReturnPic");
        rt.put("order/delReturnPic", r -> {
            r.params.putIfAbsent("oldUrl", r.s("picUrl"));
            return delPic.handle(r);
        });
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
                ? oldDetail(orderDetail.handle(r)) : goodsAsOrder(st.goods.get(r.s("orderId"))));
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
                // DeliveryAndSourceOfGoodAcitvity reads each platform's 现金+油 rates (none kept unless the platform has them)
                for (Object item : (List<?>) data.get("platformList")) {
                    Rec p = st.platform(((Rec) item).s("id"));
                    ((Rec) item).put("oilServiceRateList", p != null && p.get("oilServiceRateList") instanceof List
                            ? p.get("oilServiceRateList") : new java.util.ArrayList<>());
                }
            }
            return env;
        });
        // generation A's eight tabs (运输中, 待收货, 待审核, 待支付, 支付中, 支付失败, 已完成, 已取消) over the current tabs
        Handler payList = rt.get("order/getPayOrderList");
        rt.put("order/getPayOrderList", r -> oldPayList(payList, r));
        rt.put("shipperGoods/findByGoodsId", this::oldGoods);
        rt.put("tBank/accountBalance", this::oldBalance);
        rt.put("ticket/findTicketByParams", this::tickets);
        rt.put("tCompany/getCompanyOilOrder", this::oilBonus);
        rt.put("tCompany/list", this::bonusSpent);
        rt.put("ticket/findDetailById", this::ticket);
        rt.put("order/getChargeBill", r -> oldBills(r, 4, "chargeBills", "chargeTime"));
        rt.put("order/getPayBill", r -> oldBills(r, 1, "payBills", "payTime"));
        rt.put("tBank/bankList", this::oldCards);
        rt.put("shipper/myCoupon", r -> ok("查询成功").set("result",
                me(r).get("coupons") instanceof List ? me(r).get("coupons") : new java.util.ArrayList<>()));
        rt.put("serviceMessage/noReadCountType", this::oldUnread);
        rt.put("serviceMessage/selectServiceMessageType", this::oldMessages);
        // UserAvatarActivity sends the OSS object key of bucket "duolala" as shipperPhoto: stored as its whole URL
        Handler photo = rt.get("shipper/photoAudit");
        rt.put("shipper/photoAudit", r -> {
            if (!r.has("photo") && r.has("shipperPhoto")) {
                r.params.put("photo", server.baseUrl() + "/oss/duolala" + r.s("shipperPhoto"));
            }
            return photo.handle(r);
        });
        // generation A sends shipperName / shipperCardNumber where the current screens send userName / cardNumber
        Handler proveCard = rt.get("shipper/updatePhoneProvingCard");
        rt.put("shipper/updatePhoneProvingCard", r -> {
            r.params.putIfAbsent("userName", r.s("shipperName"));
            r.params.putIfAbsent("cardNumber", r.s("shipperCardNumber"));
            return proveCard.handle(r);
        });
        // generation A's 审核 (财务审核) of received waybills: they are reconciled and the shipper agrees at once
        Handler affix = rt.get("tOrderReconciliation/companyAffixOfficial");
        rt.put("order/financeAudit", r -> {
            me(r);
            Rec batch = waybills.recon(r.s("companyId"), r.s("orderIds"));
            Req agree = new Req("tOrderReconciliation/companyAffixOfficial");
            agree.user = r.user;
            agree.params.put("orderReconId", batch.s("id"));
            agree.params.put("state", "1");
            Rec env = affix.handle(agree);
            return env.i("code") == 0 ? ok("审核成功") : env;
        });
        // generation A's payment of the audited waybills (ShenheFragment): 第一类, 国都过渡账户, 余额 + SMS code
        rt.put("order/payForOrders", waybills::oldPayForOrders);
        rt.put("tOrderPay/companyTwoPay", waybills::oldTwoPay);
        rt.put("tOrderPay/companyBalancePay", waybills::oldBalancePay);
        rt.put("tOrderPay/companyPayConfirm", waybills::oldPayConfirm);
        // generation A's waybill detail, audit and agreement paths (OrderDetailsActivity, CancelOrderActivity, ShenheFragment,
        // ShouhuoAdapter, ProtocolDetailsActivity, ModifyLoadingActivity, the Waybill*Fragment lists)
        rt.put("order/rollbackAudit", waybills::oldRollbackAudit);
        rt.put("order/cancelAuditOrder", rt.get("orderCancel/applyCancel"));
        rt.put("order/editAfterConfirmation", waybills::oldEditAfterConfirmation);
        rt.put("tCompanyPlatformGasrate/listByOrderId", waybills::oldGasRates);
        rt.put("order/orderAgreement", waybills::oldAgreement);
        Handler editGoods = rt.get("tShipperGoods/editShipperGoods");
        rt.put("order/updateOrder", r -> waybills.oldUpdateOrder(r, editGoods));
        rt.put("order/orderAllByShipperId", waybills::oldOrderAll);
        rt.put("shipper/shipperAudit", this::certify);
        rt.put("driver/findByPhone", this::driverByPhone);
        rt.put("order/assign", this::assign);
        // generation A's 车队长 (a driver who leads a fleet: fleetName set): found by phone with type 1, assigned a goods
        Handler findDriver = rt.get("driver/findByPhone");
        rt.put("driver/findByPhone", r -> "1".equals(r.s("type")) ? captainByPhone(r) : findDriver.handle(r));
        rt.put("order/assignForCaptain", this::assignForCaptain);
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
        open.addAll(List.of("/ssoServer/shipperLogin/login", "/ssoServer/shipperLogin/shipperRegist", "shipper/login",
                "shipper/shipperRegist", "shipper/checkTicket"));
    }

    private static final String[][] OLD_TABS = {{"1", "2"}, {"2", "3", "4"}, {"6"}, {"5"}, {"5"}, {"5"}, {"7"}, {"8"}};
    /** 待支付, 支付中 and 支付失败 are the current tab 5 (7/9) by companyPayPlatformState 0, 1, 3. */
    private static final String[] OLD_PAY_STATES = {"", "", "", "0", "1", "3", "", ""};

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
                ((Rec) item).put("orderType", WaybillApi.oldOrderType((Rec) item));
                // bean/PayyundanEntity names the driver who is paid (实际司机, proxDriverName) proxyDriverName
                ((Rec) item).put("proxyDriverName", ((Rec) item).s("proxDriverName"));
                // the current 运输中 tab also holds the delivered waybills (3): generation A lists them as 待收货
                if ("2".equals(t) && (tab == 1) == (((Rec) item).i("orderState") == 3)) {
                    continue;
                }
                if (!OLD_PAY_STATES[tab - 1].isEmpty() && !OLD_PAY_STATES[tab - 1].equals(String.valueOf(((Rec) item).i("companyPayPlatformState")))) {
                    continue;
                }
                // the rows read orderState in generation A's numbering (as oldDetail), and what its receipt kept
                Rec o = st.orders.get(((Rec) item).s("orderId"));
                ((Rec) item).put("orderState", oldOrderState(((Rec) item).i("orderState")));
                ((Rec) item).put("amount", o.d("amount"));
                ((Rec) item).put("infoAmount", o.d("infoAmount"));
                Rec g = st.goods.getOrDefault(o.s("shipperGoodsId"), new Rec());
                ((Rec) item).put("oilRate", o.containsKey("oilRate") ? o.s("oilRate") : g.s("oilRate"));
                ((Rec) item).put("payType", oldPayType(g));
                Rec d = st.driverByAny(o.s("driverId"));
                ((Rec) item).put("processStatus", d == null ? 0 : processStatus(d));
                all.add(item);
            }
        }
        return env;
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
            if (!oldMine(m, r, u)) {
                continue;
            }
            if (m.i("messageType") == 1) {
                if (m.l("sendTime") >= since) {
                    system.add(Rec.of("serviceMessageId", m.l("serviceMessageId"), "serviceMessageType", m.i("serviceMessageType"),
                            "serviceMessageName", m.s("serviceMessageName"), "serviceMessageContent", m.s("serviceMessageContent"),
                            "sendTime", WaybillApi.fmtTime(m.l("sendTime"))));
                }
            } else if (!home.isRead(m, u)) {
                other.add(Rec.of("messageType", oldCategory(m)));
            }
        }
        return ok("查询成功").set("result", Rec.of("systemMessage", system, "otherMessage", other));
    }

    /** The user's message: his own (of this company or of none), or one shared by all that he has not deleted. */
    private boolean oldMine(Rec m, Req r, Rec u) {
        return "*".equals(m.s("userId")) ? home.forMe(m, r, u) : !Boolean.TRUE.equals(m.get("deleted"))
                && m.s("userId").equals(u.s("id")) && (m.s("companyId").isEmpty() || m.s("companyId").equals(r.s("companyId")));
    }

    /** Generation A's category of a message that is not a system one: 2 waybill ← 3, 3 service ← the others. */
    private static int oldCategory(Rec m) {
        return m.i("messageType") == 3 ? 2 : 3;
    }

    /**
     * FenleiMesActivity's 运单消息 (2) and 客服消息 (3) (bean/MessageBean): the user's read and unread messages of the
     * category, newest first, under result.date, each with its read state for him.
     */
    private Rec oldMessages(Req r) {
        Rec u = me(r);
        List<Rec> all = new java.util.ArrayList<>();
        for (Rec m : st.messages) {
            if (m.i("messageType") != 1 && oldCategory(m) == r.i("messageType", 2) && oldMine(m, r, u)) {
                all.add(0, m);
            }
        }
        List<Rec> out = new java.util.ArrayList<>();
        for (Rec m : Req.pageOf(all, r.page(), r.limit())) {
            out.add(Rec.of("serviceMessageId", m.l("serviceMessageId"), "serviceMessageType", m.i("serviceMessageType"),
                    "serviceMessageOperate", m.i("serviceMessageOperate"), "orderId", m.l("orderId"),
                    "readStatus", home.isRead(m, u) ? 1 : 0, "serviceMessageName", m.s("serviceMessageName"),
                    "serviceMessageContent", m.s("serviceMessageContent"),
                    "sendTime", WaybillApi.fmtTime(m.l("sendTime"))));
        }
        return ok("查询成功").set("result", Rec.of("date", out));
    }

    /** bean/ZaiLaiYiDanBean: the goods as the older form sent it, at the top of the answer. */
    private Rec oldGoods(Req r) {
        Rec g = liveGoods(r.s("shipperGoodsId"));
        Rec out = new Rec(g);
        for (String k : new String[]{"shipperGoodsFormLongitude", "shipperGoodsFormLatitude", "shipperGoodsToLongitude",
                "shipperGoodsToLatitude", "shipperGoodsPrice", "shipperGoodsUnitPrice"}) {
            out.put(k, g.d(k));
        }
        out.put("shipperGoodsVehicleType", g.i("shipperGoodsVehicleType"));
        // ModifyYuanActivity reads today's plan and tomorrow's (what shipperGoods/editMyGood last set): 0 = 不限
        out.put("maxAgree", g.s("maxAgree").isEmpty() ? "0" : g.s("maxAgree"));
        out.put("tomorrowMaxAgree", g.s("tomorrowMaxAgree").isEmpty() ? out.get("maxAgree") : g.s("tomorrowMaxAgree"));
        return out.set("code", 0).set("message", "查询成功");
    }

    /** Reward income (奖励金): the company's waybills paid partly in oil, with the oil share as the bonus. */
    private Rec oilBonus(Req r) {
        me(r);
        List<Rec> all = new java.util.ArrayList<>();
        for (Rec o : st.orders.values()) {
            if (o.s("companyId").equals(r.s("companyId")) && o.d("oilMoney") > 0) {
                all.add(0, Rec.of("orderNum", o.s("orderNum"), "driverName", o.s("driverName"),
                        "orderDriverPlateNumber", o.s("carPlateNumber"), "platformName", o.s("platformName"),
                        "oilType", r.s("oilType"), "oilMoney", o.d("oilMoney"), "oilBonus", o.d("oilBonus"),
                        "createTime", o.l("createTime")));
            }
        }
        return ok("查询成功").set("current", r.page()).set("data", Req.pageOf(all, r.page(), r.limit()));
    }

    /** Reward payouts: the company's bills paid out of the reward (none are kept apart yet, so bills titled 奖励金). */
    private Rec bonusSpent(Req r) {
        me(r);
        List<Rec> all = new java.util.ArrayList<>();
        for (Rec b : st.bills) {
            if (b.s("owner").equals(r.s("companyId")) && b.s("title").contains("奖励金")) {
                all.add(0, Rec.of("id", b.s("billId"), "companyId", b.s("owner"), "orderId", b.s("relatedId"),
                        "orderNum", b.s("relatedId"), "oilFeeInfo", Math.abs(b.d("amount")), "beforeBonus",
                        b.d("balance") - b.d("amount"), "afterBonus", b.d("balance"), "userTime", b.l("createTime")));
            }
        }
        return ok("查询成功").set("current", r.page()).set("data", Req.pageOf(all, r.page(), r.limit()));
    }

    /** A reconciliation batch is what the older screens call a ticket (发票): 0, 1 → 1 未审核, 3 → 4 财务通过, else 5 财务拒绝. */
    private static int ticketState(Rec b) {
        return b.i("reconState") <= 1 ? 1 : b.i("reconState") == 3 ? 4 : 5;
    }

    /** bean/InvoiceManagementBean: the company's batches, newest first, by state if asked. */
    private Rec tickets(Req r) {
        me(r);
        List<Rec> all = new java.util.ArrayList<>();
        for (Rec b : st.recons.values()) {
            if (b.s("companyId").equals(r.s("companyId"))
                    && (!r.has("ticketSatate") || r.s("ticketSatate").equals(String.valueOf(ticketState(b))))) {
                all.add(0, Rec.of("ticketId", b.s("id"), "ticketState", ticketState(b), "createTime", b.s("reconYardmanTime")));
            }
        }
        return ok("查询成功").set("ticketList", Req.pageOf(all, r.page(), r.limit()));
    }

    /** bean/InvoiceDetailsBean of one batch: its company, waybill count and amounts. */
    private Rec ticket(Req r) {
        me(r);
        Rec b = st.recons.get(r.s("ticketId"));
        require(b != null, "发票不存在");
        Rec c = st.companies.get(b.s("companyId"));
        double exes = 0;
        double service = 0;
        List<String> ids = WaybillApi.ids(b.s("orderIds"));
        for (String id : ids) {
            Rec o = st.orders.get(id);
            if (o != null) {
                exes += o.d("totalAmount");
                service += o.d("feeInfo");
            }
        }
        return ok("查询成功").set("companyName", c == null ? "" : c.s("companyName"))
                .set("dutyNumber", c == null ? "" : c.s("uniformCreditCode")).set("createTime", b.s("reconYardmanTime"))
                .set("ticketOrderNumber", String.valueOf(ids.size())).set("ticketExes", money(exes))
                .set("ticketServiceExes", money(service)).set("pickupName", b.s("shipperName"))
                .set("pickupPhone", c == null ? "" : c.s("phone")).set("pickupAddress", "").set("courierName", "")
                .set("courierNumber", "");
    }

    /** bean/MoneyEntity: the company's wallet per platform (platform channel = balance, the others = accountTwo). */
    private Rec oldBalance(Req r) {
        me(r);
        String owner = r.s("companyId");
        require(st.companies.containsKey(owner), "未绑定公司");
        double total = 0;
        List<Rec> list = new java.util.ArrayList<>();
        for (Rec p : st.platforms) {
            double main = 0;
            double two = 0;
            for (Rec a : st.accountsOf(owner)) {
                if (a.s("platformId").equals(p.s("platformId"))) {
                    if (a.i("accountType") <= 1) {
                        main += a.d("accAmount");
                    } else {
                        two += a.d("accAmount");
                    }
                }
            }
            total += main;
            list.add(Rec.of("platformId", p.s("platformId"), "platformName", p.s("platformName"),
                    "balance", money(main), "accountTwo", money(two)));
        }
        return ok("查询成功").set("result", Rec.of("balance", money(total), "platformList", list));
    }

    /** bean/ZhangdanEntity and ZhichuEntity: the company's recharge (4) or payment (1) bills, newest first. */
    private Rec oldBills(Req r, int type, String listName, String timeName) {
        me(r);
        String owner = r.s("companyId");
        Rec c = st.companies.get(owner);
        List<Rec> all = new java.util.ArrayList<>();
        for (Rec b : st.bills) {
            if (b.s("owner").equals(owner) && b.i("type") == type) {
                all.add(0, Rec.of(timeName, b.s("createTime"),
                        "companyName", c == null ? "" : c.s("companyName"), "platformName", b.s("platformName"),
                        "money", money(Math.abs(b.d("amount")))));
            }
        }
        return ok("查询成功").set("result", Rec.of(listName, Req.pageOf(all, r.page(), r.limit())));
    }

    /** bean/BankBean: the caller's bound cards. */
    private Rec oldCards(Req r) {
        Rec u = me(r);
        List<Rec> list = new java.util.ArrayList<>();
        for (Rec c : st.bankCards) {
            if (c.s("userId").equals(u.s("id"))) {
                list.add(Rec.of("bankId", c.s("bindCard"), "bankName", c.s("bankName"), "bankNo", c.s("bindCard")));
            }
        }
        return ok("查询成功").set("list", list);
    }

    /**
     * Generation A's details read orderState in its numbering (OtherApi.oldState: 2 待签署, 4 待收货 / 运输中, 5 待支付,
     * 6 已完成, 7 已取消); they know no 3, so a waybill signed but not yet loaded is one in transport (4).
     */
    private static Rec oldDetail(Rec env) {
        if (env.i("code") == 0) {
            env.put("orderState", oldOrderState(env.i("orderState")));
        }
        return env;
    }

    /** A waybill's orderState as generation A's details and rows read it (see oldDetail). */
    private static int oldOrderState(int s) {
        return OtherApi.oldState(s == 2 ? 3 : s);
    }

    /** bean/OrderDetailsBean of a goods published for assignment: its numbers as numbers. */
    private static Rec goodsAsOrder(Rec g) {
        Rec out = new Rec(g);
        for (String k : new String[]{"shipperFeeInfo", "isManyTime", "manyTime", "orderType", "shipperAmount", "oilMoney",
                "oilRate", "payType", "orderIsFleet", "shipperGoodsUnitPrice", "feeInfo", "quantity", "loadAmount",
                "unloadAmount", "platformId", "orderDriverId", "orderState", "shipperGoodsToLongitude",
                "shipperGoodsServiceRate", "shipperGoodsFormLatitude", "shipperGoodsFormLongitude",
                "shipperGoodsToLatitude", "orderOverdue", "cancelType", "oilStatus"}) {
            out.put(k, g.d(k));
        }
        return out.set("code", 0).set("message", "查询成功");
    }

    /**
     * Real-name certification of generation A: the ID card read by OCR and its two photos (OSS keys of bucket
     * "freight-bucket"); isRight 1 = the OCR agreed with what was typed, so it passes (3), else the platform audits it (1).
     */
    private Rec certify(Req r) {
        Rec u = me(r);
        require(r.has("shipperName") && r.has("shipperCardNumber"), "请填写姓名和身份证号");
        require(r.has("shipperFrontCardPic") && r.has("shipperBackCardPic"), "请上传身份证正反面");
        u.put("name", r.s("shipperName"));
        u.put("cardNumber", r.s("shipperCardNumber"));
        u.put("cardPic", server.baseUrl() + "/oss/freight-bucket" + r.s("shipperFrontCardPic"));
        u.put("backIdPic", server.baseUrl() + "/oss/freight-bucket" + r.s("shipperBackCardPic"));
        u.put("cardAudit", r.i("isRight", 0) == 1 ? 3 : 1);
        return ok(r.i("isRight", 0) == 1 ? "实名认证成功" : "已提交，等待平台审核");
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

    /** bean/DriverBean's captain answer: the fleet captain with that phone. */
    private Rec captainByPhone(Req r) {
        Rec c = st.driverByAny(r.s("phone"));
        require(c != null && !c.s("fleetName").isEmpty(), "未找到该手机号的车队长");
        Rec captain = Rec.of("captainId", c.s("driverId"), "captainName", c.s("driverName"), "captainPhone",
                c.s("driverPhone"), "fleetName", c.s("fleetName"), "fleetPhoto", c.s("fleetPhoto"));
        return ok("查询成功").set("result", Rec.of("role", "captain", "serverAddress", "", "captainList", List.of(captain)));
    }

    /**
     * ZhipaiCheActivity: the goods becomes the captain's fleet waybill (orderIsFleet 1), loaded when and where the
     * screen confirmed; goodsConsignee 1 = the captain confirms receipt (orderConsignee), isCaptainPay 1 = the
     * captain pays the drivers, 2 = the shipper does.
     */
    private Rec assignForCaptain(Req r) {
        Rec u = me(r);
        Rec g = st.goods.get(r.s("shipperGoodsId"));
        require(g != null && ownedBy(g, u), "货源不存在");
        Rec c = st.driverByAny(r.s("captainId"));
        require(c != null && !c.s("fleetName").isEmpty(), "车队长不存在");
        Rec o = waybills.take(g.s("shipperGoodsId"), c.s("driverId"), 0, "");
        o.put("orderIsFleet", 1);
        o.put("captainId", c.s("driverId"));
        o.put("captainName", c.s("driverName"));
        o.put("captainPhone", c.s("driverPhone"));
        o.put("fleetName", c.s("fleetName"));
        o.put("fleetPhoto", c.s("fleetPhoto"));
        o.put("orderConsignee", r.s("goodsConsignee", "1"));
        o.put("isCaptainPay", r.s("isCaptainPay", "1"));
        for (String k : new String[]{"orderAppoint", "orderOverdue", "orderLoadDate", "orderLoadTime"}) {
            o.put(k, r.s(k));
        }
        for (String end : new String[]{"form", "to"}) {
            String big = "form".equals(end) ? "Form" : "To";
            for (String k : new String[]{"Province", "City", "Area", "Address"}) {
                if (r.has(end + k)) {
                    o.put(end + k, r.s(end + k));
                    o.put("shipperGoods" + big + k, r.s(end + k));
                }
            }
            if (r.d(end + "Latitude", 0) != 0) {
                o.put("shipperGoods" + big + "Latitude", r.d(end + "Latitude", 0));
                o.put("shipperGoods" + big + "Longitude", r.d(end + "Longitude", 0));
                o.put("form".equals(end) ? "fromLonLat" : "toLonLat", r.d(end + "Longitude", 0) + "," + r.d(end + "Latitude", 0));
            }
        }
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
        return oldCompanies(env, "companyList");
    }

    /** The companies under key as generation A reads them (MyBean, CompanyEntity): twoPayment, ids as numbers. */
    private Rec oldCompanies(Rec env, String key) {
        Object list = env.get(key);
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
        st.olderTokens.add(env.s("token"));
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
