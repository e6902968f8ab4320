// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: handler base.
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Base of the per-area handler classes: envelope helpers and the route table they fill. */
public abstract class Api {

    /** One endpoint: takes the parsed request, returns the envelope (code, message, payload keys). */
    public interface Handler {
        Rec handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer {code, message}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int TOKEN_EXPIRED = 501;

    protected final Store st;

    protected Api(Store st) {
        this.st = st;
    }

    /** Registers this area's paths (relative to /fr-rest-hz/, or absolute for others). */
    public abstract void register(Map<String, Handler> routes, java.util.Set<String> open);

    public static Rec ok() {
        return ok("操作成功");
    }

    public static Rec ok(String message) {
        return Rec.of("code", 0, "message", message);
    }

    public static Rec okData(Object data) {
        return ok("查询成功").set("data", data);
    }

    public static Fail fail(String message) {
        return new Fail(1, message);
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** The logged-in caller (token checked by the router for non-open paths). */
    protected Rec me(Req r) {
        if (r.user != null) {
            return r.user;
        }
        Rec u = st.users.get(r.uid());
        if (u == null) {
            throw fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The goods with that id, refused if there is none or it was deleted. */
    protected Rec liveGoods(String id) {
        Rec g = st.goods.get(id);
        require(g != null && !Boolean.TRUE.equals(g.get("deleted")), "货源不存在");
        return g;
    }

    /** A goods or waybill of the caller's own, or of one of his companies. */
    protected boolean ownedBy(Rec rec, Rec u) {
        return rec.s("shipperId").equals(u.s("id")) || st.companyIdsOf(u).contains(rec.s("companyId"));
    }

    /** Generation A's payType of a goods: 1 cash (also when never set), 2 现金+油. */
    protected static int oldPayType(Rec g) {
        return g.i("payType") == 0 ? 1 : g.i("payType");
    }

    /** A driver's payment account as generation A names it (processStatus): 8 = open (accountProgress 3 or more). */
    protected static int processStatus(Rec driver) {
        return driver.i("accountProgress") >= 3 ? 8 : driver.i("accountProgress");
    }

    protected static void require(boolean cond, String message) {
        if (!cond) {
            throw fail(message);
        }
    }

    protected static <T> List<T> filter(Collection<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** True if the filter param is absent or the value contains it. */
    protected static boolean like(Req r, String param, String value) {
        return !r.has(param) || (value != null && value.contains(r.s(param)));
    }

    protected static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    protected static String money(double v) {
        return String.format("%.2f", v);
    }
}
