// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: the in-memory state.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All state of the replacement server. Every handler runs while holding this object's monitor
 * (ReplacementServer synchronizes on it), so the collections are plain.
 */
public class Store {

    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    public final Map<String, Rec> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Tokens of generation A's logins (shipper/login, shipper/checkTicket). */
    public final Set<String> olderTokens = new HashSet<>();
    /** phone -> last SMS code sent. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<String, Rec> companies = new LinkedHashMap<>();
    public final List<Rec> platforms = new ArrayList<>();
    public final List<Rec> drivers = new ArrayList<>();
    /** Dictionaries: carTypes, carLengths, modes, exesunit, goodsRemark, banks (lists of strings). */
    public final Map<String, List<String>> dicLists = new LinkedHashMap<>();
    /** Goods-name tree: {id, code, name, pid, price, scale}. */
    public final List<Rec> goodsNames = new ArrayList<>();
    /** Province tree in the CityListBean shape. */
    public final List<Object> provinces = new ArrayList<>();

    public final Map<String, Rec> goods = new LinkedHashMap<>();
    public final Map<String, Rec> orders = new LinkedHashMap<>();
    public final Map<String, Rec> orderSplits = new LinkedHashMap<>();
    public final Map<String, Rec> recons = new LinkedHashMap<>();
    public final List<Rec> gps = new ArrayList<>();
    public final List<Rec> messages = new ArrayList<>();
    public final Map<String, Rec> addresses = new LinkedHashMap<>();
    public final List<Rec> accounts = new ArrayList<>();
    public final List<Rec> bankCards = new ArrayList<>();
    public final List<Rec> bills = new ArrayList<>();
    public final List<Rec> withdrawals = new ArrayList<>();
    public final Map<String, Rec> proposals = new LinkedHashMap<>();
    public final Map<String, Rec> evaluations = new LinkedHashMap<>();
    public final List<Rec> complaints = new ArrayList<>();
    public final List<Rec> cancelApplies = new ArrayList<>();
    public final List<Rec> agreements = new ArrayList<>();
    public final Map<String, Rec> commissions = new LinkedHashMap<>();
    public final Map<String, Rec> earnests = new LinkedHashMap<>();
    public final Map<String, byte[]> ossFiles = new LinkedHashMap<>();
    public final Map<String, String> tickets = new LinkedHashMap<>();
    /** Latest app version: {version, newVersion, versionCode, apkFileUrl, updateOrNot, updateNotes}. */
    public Rec version = Rec.of("newVersion", "1.0.0", "version", "1.0.0", "versionCode", 1, "apkFileUrl", "",
            "updateOrNot", 0, "updateNotes", "");

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String nextNum(String prefix) {
        return prefix + System.currentTimeMillis() / 1000 + ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- users, tokens, SMS

    public Rec userByPhone(String phone) {
        for (Rec u : users.values()) {
            if (u.s("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public Rec userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public String issueToken(Rec user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user.s("id"));
        user.put("token", t);
        return t;
    }

    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Checks and consumes the code last sent to the phone. */
    public boolean checkSms(String phone, String code) {
        String c = smsCodes.get(phone);
        if (c != null && c.equals(code == null ? "" : code.trim())) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    public Rec newUser(String phone, String password, int userType) {
        Rec u = Rec.of("id", nextId(), "phone", phone, "password", password == null ? "" : password,
                "userType", userType, "name", "", "photo", "", "start", 0, "unionid", "", "cardAudit", 0,
                "accountProgress", 0, "agreeSign", "0", "cardPic", "", "handCardPic", "", "backIdPic", "",
                "cardNumber", "", "facePic", "", "signState", "-1", "roleId", "1", "signaturePic", "",
                "signatureHandleMsg", "", "companyIds", new ArrayList<String>(), "createTime", now());
        users.put(u.s("id"), u);
        return u;
    }

    @SuppressWarnings("unchecked")
    public List<String> companyIdsOf(Rec user) {
        Object o = user.get("companyIds");
        if (!(o instanceof List)) {
            List<String> l = new ArrayList<>();
            user.put("companyIds", l);
            return l;
        }
        return (List<String>) o;
    }

    /** The user's companies as CompanyListDataBean objects. */
    public List<Rec> companyList(Rec user) {
        List<Rec> out = new ArrayList<>();
        for (String cid : companyIdsOf(user)) {
            Rec c = companies.get(cid);
            if (c != null) {
                out.add(Rec.of("companyId", c.s("companyId"), "mobilePayment", c.i("mobilePayment"),
                        "companyName", c.s("companyName"), "isTransitCheck", c.i("isTransitCheck")));
            }
        }
        return out;
    }

    public Rec platform(String platformId) {
        for (Rec p : platforms) {
            if (p.s("platformId").equals(platformId)) {
                return p;
            }
        }
        return null;
    }

    public Rec driverByAny(String key) {
        for (Rec d : drivers) {
            if (d.s("driverId").equals(key) || d.s("driverPhone").equals(key) || d.s("carPlateNumber").equals(key)) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- messages

    /**
     * messageType = category (1 system, 2 balance, 3 waybill, 5 announcement); serviceMessageType = kind
     * (7 waybill state, 43 waybill payment...). companyId may be "" for a broker's own message.
     */
    public Rec addMessage(String userId, String companyId, int messageType, int serviceMessageType, String title,
                          String content, String orderId) {
        Rec m = Rec.of("serviceMessageId", nextId(), "userId", userId == null ? "" : userId,
                "companyId", companyId == null ? "" : companyId, "messageType", messageType,
                "serviceMessageType", serviceMessageType, "serviceMessageTitle", title,
                "serviceMessageName", title, "serviceMessageContent", content, "serviceMessageOperate", 0,
                "orderId", orderId == null ? "" : orderId, "readStatus", 0, "sendTime", now(), "endTime", 0L,
                "messageUrl", "", "messageMold", 0, "messagePic", "", "serviceMessageLevel", 1, "deleted", false);
        messages.add(m);
        return m;
    }

    /** A waybill message to the goods' shipper and company. */
    public void orderMessage(Rec order, int serviceMessageType, String content) {
        addMessage(order.s("shipperId"), order.s("companyId"), 3, serviceMessageType, "运单消息", content,
                order.s("orderId"));
    }

    // ---------------------------------------------------------------- wallet

    /** Owner key of a wallet: the company for a shipper (cid), the user for a broker. */
    public Rec account(String owner, String platformId, int accountType) {
        for (Rec a : accounts) {
            if (a.s("owner").equals(owner) && a.s("platformId").equals(platformId) && a.i("accountType") == accountType) {
                return a;
            }
        }
        Rec p = platform(platformId);
        Rec a = Rec.of("owner", owner, "platformId", platformId, "platformName", p == null ? "" : p.s("platformName"),
                "accountType", accountType, "accAmount", 0.0, "accountProgress", "0",
                "accountNo", "62" + String.format("%014d", Math.abs(random.nextLong()) % 100000000000000L));
        accounts.add(a);
        return a;
    }

    public List<Rec> accountsOf(String owner) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : accounts) {
            if (a.s("owner").equals(owner)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Moves money: amount > 0 credits, < 0 debits. billType: 1 pay, 2 withdraw, 3 income, 4 recharge. */
    public void book(Rec account, double amount, int billType, String title, String relatedId) {
        double v = Math.round((account.d("accAmount") + amount) * 100) / 100.0;
        account.put("accAmount", v);
        bills.add(Rec.of("billId", nextId(), "owner", account.s("owner"), "platformId", account.s("platformId"),
                "platformName", account.s("platformName"), "accountType", account.i("accountType"),
                "type", billType, "title", title, "amount", amount, "balance", v, "relatedId",
                relatedId == null ? "" : relatedId, "createTime", now()));
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
