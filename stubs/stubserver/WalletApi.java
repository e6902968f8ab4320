// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: wallet and bank cards.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * fo/purse/request: balances (company accounts for shippers, own accounts for brokers), wallet opening, bank
 * cards, SMS checks, withdrawals, bills. Money only moves here, in WaybillApi payments and in admin recharges.
 */
public class WalletApi extends Api {

    public WalletApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tBankPlat/userBalQuery", r -> balance(r, me(r).s("id")));
        rt.put("tBankPlat/companyBalQuery", r -> balance(r, r.s("companyId")));
        rt.put("tBankPlat/getBindCardList", this::cards);
        rt.put("tBankPlat/brokerBindCard", this::bindCard);
        rt.put("tBankPlat/brokerNewBindCard", this::bindCard);
        rt.put("tBankPlat/brokerWithdrawApply", this::withdraw);
        rt.put("tBankPlat/checkBankCard", this::checkCard);
        rt.put("tBankPlat/checkPayPwd", this::checkPayPwd);
        rt.put("tBroker/faceRecognition", this::face);
        rt.put("tBankPlat/getBankList", this::banks);
        rt.put("tBankPlat/getPlatformAccount", this::rechargeAccounts);
        rt.put("tBankPlat/getAllBills", this::bills);
        rt.put("tBankPlat/lfOpenState", this::openState);
        rt.put("tOrderPay/lfSendCode", this::sendCode);
        rt.put("tBankPlat/sendCode", this::sendCode);
        rt.put("tBankPlat/brokerDelBindCard", this::unbind);
        rt.put("tBankPlat/brokerUpdateBankPhone", this::updateBankPhone);
        rt.put("tBankPlat/brokerUpdateIdPhoto", this::updateIdPhoto);
        rt.put("tBankPlat/updatePassword", this::setPayPwd);
        rt.put("tBankPlat/setDriverPaymentPwd", this::setPayPwd);
        rt.put("tBankPlat/brokerAccountOpen", this::openAccount);
        rt.put("ocr/getIdcard", this::ocr);
        // generation A's bank cards (activity/my/wallet/BankCardActivity 1-3; the list tBank/bankList is LegacyApi's)
        rt.put("tBank/checkBankCard", this::oldCheckCard);
        rt.put("tBank/addPersonalCardNew", this::applyCard);
        rt.put("tBank/getValidateSms", this::applySms);
        rt.put("tBank/verificationCode", this::verifyCard);
        rt.put("tBank/setUnbundling", this::oldUnbind);
        // generation A's recharge (view/dialog/RechargeDialog): the payment order for the Alipay / WeChat SDK; nothing
        // is credited here (the payment stays unpaid until a bank credit, the admin recharge)
        rt.put("shipper/aliRecharge", r -> oldRecharge(r, true));
        rt.put("shipper/wechatPayInfo", r -> oldRecharge(r, false));
    }

    /** RechargeDialog signs shipperId and money (salt = md5 of their JSON string) and reads msg when refused. */
    private Rec oldRecharge(Req r, boolean ali) throws Exception {
        Rec u = me(r);
        String money = r.s("money");
        String key = new com.google.gson.Gson().toJson("shipperId:" + r.s("shipperId") + "money:" + money);
        StringBuilder salt = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            salt.append(String.format("%02x", b));
        }
        String refused = !u.s("id").equals(r.s("shipperId")) || !salt.toString().equals(r.s("salt")) ? "签名错误"
                : Req.toDouble(money, 0) <= 0 ? "请输入正确的充值金额" : "";
        if (!refused.isEmpty()) {
            return Rec.of("code", 1, "message", refused, "msg", refused);
        }
        String tradeNo = st.nextNum("CZ");
        String amount = money(Req.toDouble(money, 0));
        if (ali) {
            String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"货主充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The order string's sign is the literal "unsigned" and its app_id is "stub". A real
            // Alipay app-pay order must carry an RSA2 signature that Alipay verifies, so this one
            // cannot start a real payment.
            return ok("下单成功").set("aliData", "app_id=stub&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0&sign=unsigned");
        }
        // The WeChat fields carry a fixed appid and partnerid and the sign "unsigned". A real
        // WeChat Pay app request needs a merchant signature over these fields, so the SDK cannot
        // complete a payment with them.
        return ok("下单成功").set("appid", "wxstub").set("partnerid", "stub").set("prepayid", "wx" + tradeNo)
                .set("package", "Sign=WXPay").set("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""))
                .set("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).set("sign", "unsigned")
                .set("outTradeNo", tradeNo).set("totalFee", amount);
    }

    /** Shipper companies see one account per platform (made on first look); brokers see the ones they opened. */
    private Rec balance(Req r, String owner) {
        require(!owner.isEmpty() && !"0".equals(owner), "未绑定公司");
        if (st.companies.containsKey(owner)) {
            for (Rec p : st.platforms) {
                st.account(owner, p.s("platformId"), Math.max(1, p.i("accountType")));
            }
        }
        double total = 0;
        List<Rec> list = new ArrayList<>();
        for (Rec a : st.accountsOf(owner)) {
            if (r.has("platformId") && !a.s("platformId").equals(r.s("platformId"))) {
                continue;
            }
            if (r.has("accountType") && a.i("accountType") != r.i("accountType", 0)) {
                continue;
            }
            total += a.d("accAmount");
            list.add(Rec.of("accountType", a.i("accountType"), "accAmount", money(a.d("accAmount")),
                    "accountProgress", a.s("accountProgress"), "accountNo", a.s("accountNo"),
                    "platformId", a.s("platformId"), "platformName", a.s("platformName")));
        }
        return okData(Rec.of("totalAmount", money(total), "list", list));
    }

    private List<Rec> cardsOf(String userId) {
        return filter(st.bankCards, c -> c.s("userId").equals(userId));
    }

    private Rec cards(Req r) {
        Rec u = me(r);
        List<Rec> out = new ArrayList<>();
        for (Rec c : cardsOf(u.s("id"))) {
            out.add(c.pick("bankName", "bindCard", "platformId", "accountType", "state", "failReason"));
        }
        String phone = cardsOf(u.s("id")).isEmpty() ? u.s("phone") : cardsOf(u.s("id")).get(0).s("phone");
        return ok("查询成功").set("phone", phone).set("data", out);
    }

    static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = card.length() - 1; i >= 0; i--) {
            int d = card.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private String bankName(String card) {
        List<String> banks = st.dicLists.getOrDefault("banks", List.of("银行"));
        if (banks.isEmpty()) {
            return "银行";
        }
        // The bank is picked from the "banks" dictionary by the card number's hash, not by its
        // issuer prefix as a card-BIN lookup would. The same number always maps to the same bank
        // while that list is unchanged.
        return banks.get(Math.abs(card.hashCode()) % banks.size());
    }

    private Rec bindCard(Req r) {
        Rec u = me(r);
        String card = r.s("bindCard").replace(" ", "");
        require(card.matches("\\d{12,19}"), "请输入正确的银行卡号");
        require(r.s("phone").matches("1\\d{10}"), "请输入正确的预留手机号");
        require(st.checkSms(r.s("phone"), r.s("smsCode")), "验证码错误");
        bind(u, bankName(card), card, r.s("phone"), r.s("platformId"), r.s("accountType"));
        cardBound(u);
        return ok("银行卡绑定成功");
    }

    private void requireUnbound(Rec u, String card) {
        for (Rec c : cardsOf(u.s("id"))) {
            require(!c.s("bindCard").equals(card), "该银行卡已绑定");
        }
    }

    private void bind(Rec u, String bank, String card, String phone, String platformId, String accountType) {
        requireUnbound(u, card);
        Rec c = Rec.of("userId", u.s("id"), "bankName", bank, "bindCard", card, "phone", phone,
                "platformId", platformId, "accountType", accountType, "state", "2", "failReason", "",
                "createTime", Store.now());
        st.bankCards.add(c);
    }

    /** The user's wallet (and its accounts) now at progress 3: card bound. */
    private void cardBound(Rec u) {
        u.put("accountProgress", 3);
        for (Rec a : st.accountsOf(u.s("id"))) {
            a.put("accountProgress", "3");
        }
    }

    /** Bank name → the bank's code, as generation A's assets/bank_name.json maps it back. */
    private static final Map<String, String> BANK_CODES = Map.ofEntries(Map.entry("中国工商银行", "ICBC"),
            Map.entry("中国建设银行", "CCB"), Map.entry("中国农业银行", "ABC"), Map.entry("中国银行", "BOC"),
            Map.entry("交通银行", "COMM"), Map.entry("招商银行", "CMB"), Map.entry("中国邮政储蓄银行", "PSBC"),
            Map.entry("兴业银行", "CIB"), Map.entry("中信银行", "CITIC"), Map.entry("中国民生银行", "CMBC"),
            Map.entry("中国光大银行", "CEB"), Map.entry("平安银行", "SPABANK"), Map.entry("华夏银行", "HXBANK"),
            Map.entry("上海浦东发展银行", "SPDB"), Map.entry("广发银行", "GDB"));

    /** Generation A's card check (cardNo): result.bank is the bank's code, as the card-BIN services answer. */
    private Rec oldCheckCard(Req r) {
        String card = r.s("cardNo").replace(" ", "");
        require(luhn(card), "银行卡号不正确");
        String bank = bankName(card);
        return ok("查询成功").set("result", Rec.of("cardType", "DC", "bank", BANK_CODES.getOrDefault(bank, bank),
                "key", card, "validated", true, "stat", "ok"));
    }

    /** Cards applied for through generation A's form, waiting for the SMS code sent to their phone: bankId → card. */
    private final Map<String, Rec> cardApplies = new LinkedHashMap<>();

    /** Generation A's form (holder, card, ID card, reserved mobile, bank): the application's bankId. */
    private Rec applyCard(Req r) {
        Rec u = me(r);
        String card = r.s("accountNo").replace(" ", "");
        require(card.matches("\\d{12,19}"), "请输入正确的银行卡号");
        require(r.s("mobile").matches("1\\d{10}"), "请输入正确的预留手机号");
        require(r.has("name") && r.has("idCard"), "请填写持卡人和身份证号");
        requireUnbound(u, card);
        String bankId = st.nextId();
        cardApplies.put(bankId, Rec.of("userId", u.s("id"), "bankName", r.s("bankName", bankName(card)), "bindCard", card,
                "phone", r.s("mobile"), "name", r.s("name"), "idCard", r.s("idCard")));
        return ok("提交成功").set("bankId", bankId);
    }

    private Rec applySms(Req r) {
        me(r);
        require(r.s("mobile").matches("1\\d{10}"), "请输入正确的手机号");
        st.sendSms(r.s("mobile"));
        return ok("验证码已发送");
    }

    /** The code sent to the applied card's phone binds it, as the current bind does. */
    private Rec verifyCard(Req r) {
        Rec u = me(r);
        Rec a = cardApplies.get(r.s("bankId"));
        require(a != null && a.s("userId").equals(u.s("id")), "银行卡信息不存在，请重新添加");
        require(st.checkSms(a.s("phone"), r.s("code")), "验证码错误");
        bind(u, a.s("bankName"), a.s("bindCard"), a.s("phone"), "", "");
        cardApplies.remove(r.s("bankId"));
        if (u.i("accountProgress") > 0) {
            // only an opened wallet moves on to "card bound"
            cardBound(u);
        }
        return ok("银行卡绑定成功");
    }

    /** Generation A's unbind of the chosen cards (bankId: their numbers, comma-separated); it reads "result" either way. */
    private Rec oldUnbind(Req r) {
        Rec u = me(r);
        List<String> chosen = java.util.Arrays.asList(r.s("bankId").split(","));
        List<Rec> gone = filter(cardsOf(u.s("id")), c -> chosen.contains(c.s("bindCard")));
        if (gone.isEmpty()) {
            return Rec.of("code", 1, "message", "请选择要解绑的银行卡", "result", "请选择要解绑的银行卡");
        }
        st.bankCards.removeAll(gone);
        if (cardsOf(u.s("id")).isEmpty() && u.i("accountProgress") > 0) {
            u.put("accountProgress", 1);
        }
        return ok("银行卡已解绑").set("result", "银行卡已解绑");
    }

    private Rec withdraw(Req r) {
        Rec u = me(r);
        double amount = r.d("amount", 0);
        require(amount > 0, "请输入提现金额");
        require(!cardsOf(u.s("id")).isEmpty(), "请先绑定银行卡");
        require(st.checkSms(cardsOf(u.s("id")).get(0).s("phone"), r.s("smsCode"))
                || st.checkSms(u.s("phone"), r.s("smsCode")), "验证码错误");
        Rec a = st.account(u.s("id"), r.s("platformId"), r.i("accountType", 1));
        require(a.d("accAmount") + 1e-6 >= amount, "可提现余额不足");
        st.book(a, -amount, 2, "提现", "");
        st.withdrawals.add(Rec.of("id", st.nextId(), "userId", u.s("id"), "amount", amount, "platformId", a.s("platformId"),
                "bindCard", cardsOf(u.s("id")).get(0).s("bindCard"), "state", 1, "createTime", Store.now()));
        st.addMessage(u.s("id"), "", 2, 2, "余额消息", "提现" + money(amount) + "元申请已提交", "");
        return ok("提现申请已提交");
    }

    private Rec checkCard(Req r) {
        String card = r.s("bindCard").replace(" ", "");
        require(card.matches("\\d{12,19}"), "银行卡号格式不正确");
        return okData(Rec.of("bankName", bankName(card), "bindCard", card, "valid", luhn(card)));
    }

    private Rec checkPayPwd(Req r) {
        Rec u = me(r);
        require(!u.s("payPwd").isEmpty(), "请先设置支付密码");
        require(u.s("payPwd").equals(r.s("password")), "支付密码错误");
        return ok("验证通过");
    }

    private Rec face(Req r) {
        Rec u = me(r);
        require(r.has("faceUrl"), "人脸采集失败");
        u.put("facePic", r.s("faceUrl"));
        return ok("人脸识别通过");
    }

    private Rec banks(Req r) {
        List<Rec> out = new ArrayList<>();
        for (String b : st.dicLists.getOrDefault("banks", List.of())) {
            if (!r.has("bankName") || b.contains(r.s("bankName"))) {
                out.add(Rec.of("bankName", b));
            }
        }
        return okData(out);
    }

    private Rec rechargeAccounts(Req r) {
        Rec u = me(r);
        List<Rec> out = new ArrayList<>();
        List<String> owners = new ArrayList<>(st.companyIdsOf(u));
        owners.add(u.s("id"));
        for (String owner : owners) {
            if (st.companies.containsKey(owner)) {
                for (Rec p : st.platforms) {
                    st.account(owner, p.s("platformId"), Math.max(1, p.i("accountType")));
                }
            }
            for (Rec a : st.accountsOf(owner)) {
                Rec p = st.platform(a.s("platformId"));
                out.add(Rec.of("acctSeqNo", a.s("accountNo"), "unBindAcctSeqNo", a.s("accountNo"),
                        "bankName", p == null ? "" : p.s("bankName"), "platformId", a.s("platformId"),
                        "platformName", a.s("platformName"), "shortName", p == null ? "" : p.s("shortName")));
            }
        }
        return okData(out);
    }

    private Rec bills(Req r) {
        Rec u = me(r);
        List<String> owners = new ArrayList<>(st.companyIdsOf(u));
        owners.add(u.s("id"));
        String begin = r.s("beginDate").replaceAll("\\D", "");
        String month = begin.length() >= 6 ? begin.substring(0, 6) : "";
        SimpleDateFormat mf = new SimpleDateFormat("yyyyMM");
        List<Rec> all = filter(st.bills, b -> owners.contains(b.s("owner"))
                && (!r.has("type") || b.i("type") == r.i("type", 0))
                && (month.isEmpty() || mf.format(new Date(b.l("createTime"))).equals(month)));
        Collections.reverse(all);
        List<Rec> out = new ArrayList<>();
        for (Rec b : Req.pageOf(all, r.page(), r.limit())) {
            Rec d = b.pick("billId", "title", "platformId", "platformName", "relatedId");
            d.put("id", b.s("billId"));
            d.put("type", b.i("type"));
            d.put("tradeType", b.i("type"));
            d.put("amount", money(b.d("amount")));
            d.put("tradeAmount", money(b.d("amount")));
            d.put("balance", money(b.d("balance")));
            d.put("createTime", b.l("createTime"));
            d.put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.l("createTime"))));
            out.add(d);
        }
        return ok("查询成功").set("current", r.page()).set("result", out);
    }

    private Rec openState(Req r) {
        Rec u = me(r);
        List<Rec> cards = cardsOf(u.s("id"));
        int progress = u.i("accountProgress");
        int state = progress > 0 ? 2 : (Boolean.TRUE.equals(u.get("openRefused")) ? 3 : 0);
        return okData(Rec.of("state", state, "failReason", u.s("openFailReason"), "accountProgress", progress > 0 ? 1 : 0,
                "bindCard", cards.isEmpty() ? "" : cards.get(0).s("bindCard")));
    }

    private Rec sendCode(Req r) {
        Rec u = me(r);
        String phone = r.has("phone") ? r.s("phone") : u.s("phone");
        require(phone.matches("1\\d{10}"), "请输入正确的手机号");
        st.sendSms(phone);
        return ok("验证码已发送").set("data", 60);
    }

    private Rec unbind(Req r) {
        Rec u = me(r);
        List<Rec> cards = cardsOf(u.s("id"));
        require(!cards.isEmpty(), "没有已绑定的银行卡");
        if (r.has("code")) {
            require(st.checkSms(cards.get(0).s("phone"), r.s("code")) || st.checkSms(u.s("phone"), r.s("code")), "验证码错误");
        }
        st.bankCards.removeAll(cards);
        u.put("accountProgress", 1);
        return ok("银行卡已解绑");
    }

    private Rec updateBankPhone(Req r) {
        Rec u = me(r);
        require(r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
        if (r.has("code")) {
            require(st.checkSms(r.s("phone"), r.s("code")), "验证码错误");
        }
        for (Rec c : cardsOf(u.s("id"))) {
            c.put("phone", r.s("phone"));
        }
        return ok("预留手机号已修改");
    }

    private Rec updateIdPhoto(Req r) {
        Rec u = me(r);
        require(st.checkSms(u.s("phone"), r.s("code")), "验证码错误");
        u.put("idPhotoUpdated", Store.now());
        return ok("身份信息已更新");
    }

    private Rec setPayPwd(Req r) {
        Rec u = me(r);
        String pwd = r.any("paymentPwd", "password");
        require(pwd.matches("\\d{6}"), "支付密码为6位数字");
        if (r.has("code")) {
            require(st.checkSms(r.s("phone", u.s("phone")), r.s("code")), "验证码错误");
        }
        u.put("payPwd", pwd);
        return ok("支付密码已设置");
    }

    private Rec openAccount(Req r) {
        Rec u = me(r);
        require(u.i("cardAudit") == 3 || !u.s("cardNumber").isEmpty(), "请先完成实名认证");
        String platformId = r.has("platformId") ? r.s("platformId") : (st.platforms.isEmpty() ? "1" : st.platforms.get(0).s("platformId"));
        Rec a = st.account(u.s("id"), platformId, r.i("accountType", 1));
        a.put("accountProgress", "1");
        if (u.i("accountProgress") == 0) {
            u.put("accountProgress", 1);
        }
        if (r.has("phone")) {
            u.put("walletPhone", r.s("phone"));
        }
        st.addMessage(u.s("id"), "", 2, 2, "余额消息", "钱包开户成功", "");
        return ok("开户成功");
    }

    /** The ID card fields an image may carry as "key=value" text lines after its picture data. */
    private static final List<String> ID_FIELDS = java.util.Arrays.asList("姓名", "民族", "住址", "公民身份号码", "出生", "性别",
            "签发机关", "签发日期", "失效日期");

    /**
     * OCR stand-in: the ID card fields, or a bank card's number (银行卡号), are read from "key=value" lines after the
     * picture data of the uploaded image (base64); an image without them reads nothing.
     */
    private Rec ocr(Req r) {
        me(r);
        int type = r.i("type", 1);
        String json;
        String text;
        try {
            text = new String(java.util.Base64.getMimeDecoder().decode(r.s("image")), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            text = "";
        }
        com.google.gson.JsonObject words = new com.google.gson.JsonObject();
        for (String line : text.split("[\\r\\n]+")) {
            int eq = line.indexOf('=');
            String key = eq > 0 ? line.substring(0, eq).trim() : "";
            if ((type == 7 ? "银行卡号".equals(key) : ID_FIELDS.contains(key)) && !line.substring(eq + 1).trim().isEmpty()) {
                com.google.gson.JsonObject w = new com.google.gson.JsonObject();
                w.addProperty("words", line.substring(eq + 1).trim());
                words.add(key, w);
            }
        }
        if (type == 7) {
            String num = words.has("银行卡号") ? words.getAsJsonObject("银行卡号").get("words").getAsString() : "";
            json = "{\"result\":{\"bankCardNumber\":\"" + num + "\",\"bank_card_number\":\"" + num
                    + "\",\"bankCardType\":" + (num.isEmpty() ? 0 : 1) + ",\"bank_card_type\":" + (num.isEmpty() ? 0 : 1) + "}}";
        } else {
            String status = words.size() == 0 ? "unknown" : "normal";
            int numberType = words.has("公民身份号码") ? 1 : 0;
            json = "{\"wordsResultNum\":" + words.size() + ",\"words_result_num\":" + words.size() + ",\"imageStatus\":\"" + status
                    + "\",\"image_status\":\"" + status + "\",\"idCardNumberType\":" + numberType + ",\"idcard_number_type\":"
                    + numberType + ",\"wordsResult\":" + words + ",\"words_result\":" + words + "}";
        }
        return ok("识别完成").set("result", json);
    }
}
