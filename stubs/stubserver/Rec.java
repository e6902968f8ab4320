// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: one stored record.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** A stored record (user, company, goods, waybill...): an ordered map with typed reads. */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> m) {
        if (m != null) {
            putAll(m);
        }
    }

    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    public Rec set(String k, Object v) {
        put(k, v);
        return this;
    }

    public String s(String k) {
        Object v = get(k);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public int i(String k) {
        return (int) Req.toDouble(get(k), 0);
    }

    public long l(String k) {
        return (long) Req.toDouble(get(k), 0);
    }

    public double d(String k) {
        return Req.toDouble(get(k), 0);
    }

    /** A copy holding only the given keys, with defaults for missing ones (strings ""). */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            Object v = get(k);
            r.put(k, v == null ? "" : v);
        }
        return r;
    }
}
