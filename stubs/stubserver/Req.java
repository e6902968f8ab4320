// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: one parsed request.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A parsed request: path (after the host prefix), decrypted form params, headers, and the caller if logged in. */
public class Req {

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The user the token header names, or null. */
    public Rec user;

    public Req(String path) {
        this.path = path;
    }

    public boolean has(String k) {
        String v = params.get(k);
        return v != null && !v.trim().isEmpty();
    }

    public String s(String k) {
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    public String s(String k, String def) {
        return has(k) ? s(k) : def;
    }

    public int i(String k, int def) {
        return (int) toDouble(params.get(k), def);
    }

    public double d(String k, double def) {
        return toDouble(params.get(k), def);
    }

    /** First present key among the names. */
    public String any(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return s(k);
            }
        }
        return "";
    }

    public int page() {
        int p = (int) toDouble(any("page", "pageIndex", "pageNum", "current"), 1);
        return Math.max(p, 1);
    }

    public int limit() {
        int l = (int) toDouble(any("limit", "pageLimit", "pageSize"), 20);
        return l <= 0 ? 20 : l;
    }

    /** The caller's id: the token's user, else the first id param given. */
    public String uid() {
        if (user != null) {
            return user.s("id");
        }
        return any("shipperId", "userId", "brokerId", "customId", "useId", "id");
    }

    public static double toDouble(Object v, double def) {
        if (v == null) {
            return def;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        String s = String.valueOf(v).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The number of pages of limit() items that hold size items. */
    public int maxPage(int size) {
        return (size + limit() - 1) / limit();
    }

    public static <T> List<T> pageOf(List<T> all, int page, int limit) {
        int from = Math.min((page - 1) * limit, all.size());
        int to = Math.min(from + limit, all.size());
        return all.subList(from, to);
    }
}
