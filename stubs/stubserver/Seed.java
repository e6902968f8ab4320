// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: the seed-data loader.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the seed data file at start: {@code stubs/stubserver/data/seed.json} relative to the working dir (or the
 * path given to main / start), falling back to the classpath resource {@code /stubserver/data/seed.json}.
 * <p>
 * Format (one JSON object; every key optional):
 * <pre>
 * {
 *   "users":     [{"id":"1","phone":"13800000001","password":"123456","userType":0 (0 shipper, 1 broker),
 *                  "name":"张三","companyIds":["c1"],"cardAudit":1,"accountProgress":0,"agreeSign":"1",
 *                  "cardNumber":"...","signState":"-1"}],
 *   "companies": [{"companyId":"c1","companyName":"...","companyName2":"...","phone":"...","companyAptitude":"",
 *                  "mobilePayment":1,"twoPayment":2 (运费二收款人 offered),"isTransitCheck":0,
 *                  "uniformCreditCode":"..."}],
 *   "platforms": [{"platformId":"1","platformName":"...","shortName":"...","formToPeople":0,"platformPayment":0,
 *                  "accountType":1,"accountTypeName":"...","advanceTicket":1,"gasPayState":1 (现金+油 offered),
 *                  "oilServiceRateList":[{"oilRate":"10","serviceRate":"3"}] (the service rate up to each oil rate)}],
 *   "dictionaries": {"carTypes":["..."],"carLengths":["..."],"modes":["..."],"exesunit":["吨"],
 *                  "goodsRemark":["..."],"banks":["..."],
 *                  "goodsNames":[{"id":"1","code":"01","name":"煤炭","pid":"0","price":"","scale":""}],
 *                  "provinces":[{"provinceName":"...","provinceCodeId":"...","citys":[{"cityName":"...",
 *                                "cityCodeId":"...","regions":[{"regionName":"...","regionCodeId":"..."}]}]}]},
 *   "drivers":   [{"driverId":"d1","driverName":"...","driverPhone":"...","carPlateNumber":"...","accountProgress":3,
 *                  "driverPhoto":"","vehicleEnergyTypeCode":"A","carType":"...","carLength":"13","carLoad":32,
 *                  "createTime":1700000000000 (registered, ms)}],
 *   "wallets":   [{"owner":"c1 (company id, or a broker's user id)","platformId":"1","accountType":1,
 *                  "accAmount":10000.0,"accountProgress":"3"}],
 *   "version":   {"newVersion":"1.0.0","versionCode":1,"apkFileUrl":"","updateOrNot":0,"updateNotes":""}
 * }
 * </pre>
 * Users given without a password log in by SMS code only.
 */
public final class Seed {

    private Seed() {
    }

    public static void load(Store st, String path) {
        String json = read(path);
        if (json == null) {
            System.out.println("Replacement server: no seed file found, starting empty");
            return;
        }
        Map<String, Object> root = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        for (Map<String, Object> m : list(root.get("users"))) {
            Rec u = st.newUser(str(m.get("phone")), str(m.get("password")), (int) Req.toDouble(m.get("userType"), 0));
            String oldId = u.s("id");
            List<String> cids = new ArrayList<>();
            Object c = m.get("companyIds");
            if (c instanceof List) {
                for (Object o : (List<?>) c) {
                    cids.add(str(o));
                }
            }
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (!"companyIds".equals(e.getKey())) {
                    u.put(e.getKey(), normalize(e.getValue()));
                }
            }
            u.put("companyIds", cids);
            if (!oldId.equals(u.s("id"))) {
                st.users.remove(oldId);
                st.users.put(u.s("id"), u);
            }
        }
        for (Map<String, Object> m : list(root.get("companies"))) {
            Rec c = new Rec();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                c.put(e.getKey(), normalize(e.getValue()));
            }
            st.companies.put(c.s("companyId"), c);
        }
        for (Map<String, Object> m : list(root.get("platforms"))) {
            Rec p = new Rec();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                p.put(e.getKey(), normalize(e.getValue()));
            }
            st.platforms.add(p);
        }
        for (Map<String, Object> m : list(root.get("drivers"))) {
            Rec d = new Rec();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                d.put(e.getKey(), normalize(e.getValue()));
            }
            st.drivers.add(d);
        }
        for (Map<String, Object> m : list(root.get("wallets"))) {
            Rec a = st.account(str(m.get("owner")), str(m.get("platformId")), (int) Req.toDouble(m.get("accountType"), 1));
            a.put("accAmount", Req.toDouble(m.get("accAmount"), 0));
            if (m.get("accountProgress") != null) {
                a.put("accountProgress", str(m.get("accountProgress")));
            }
        }
        Object dics = root.get("dictionaries");
        if (dics instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) dics).entrySet()) {
                String k = str(e.getKey());
                if ("goodsNames".equals(k)) {
                    for (Map<String, Object> m : list(e.getValue())) {
                        Rec g = new Rec();
                        for (Map.Entry<String, Object> f : m.entrySet()) {
                            g.put(f.getKey(), str(f.getValue()));
                        }
                        st.goodsNames.add(g);
                    }
                } else if ("provinces".equals(k)) {
                    st.provinces.addAll((List<?>) e.getValue());
                } else if (e.getValue() instanceof List) {
                    List<String> l = new ArrayList<>();
                    for (Object o : (List<?>) e.getValue()) {
                        l.add(str(o));
                    }
                    st.dicLists.put(k, l);
                }
            }
        }
        Object v = root.get("version");
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                st.version.put(str(e.getKey()), normalize(e.getValue()));
            }
        }
    }

    /** Whole-number doubles from Gson become ints, so they print as 1 instead of 1.0. */
    private static Object normalize(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
                return (int) d;
            }
        }
        return v;
    }

    private static String str(Object o) {
        if (o == null) {
            return "";
        }
        Object n = normalize(o);
        return String.valueOf(n);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                if (e instanceof Map) {
                    out.add((Map<String, Object>) e);
                }
            }
        }
        return out;
    }

    private static String read(String path) {
        try {
            File f = new File(path != null ? path : "stubs/stubserver/data/seed.json");
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            if (path != null) {
                throw new IllegalArgumentException("seed file not found: " + path);
            }
            InputStream in = Seed.class.getResourceAsStream("/stubserver/data/seed.json");
            if (in == null) {
                return null;
            }
            try (InputStream is = in) {
                return new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed file: " + e, e);
        }
    }
}
