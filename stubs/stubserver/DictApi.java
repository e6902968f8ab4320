// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: dictionaries, STS, version.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** fo/request: dictionaries, platforms, provinces, OCR token, OSS STS token, app version. */
public class DictApi extends Api {

    private final ReplacementServer server;

    public DictApi(Store st, ReplacementServer server) {
        super(st);
        this.server = server;
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("tDic/getDic", this::getDic);
        rt.put("ocr/getAccesstoken", r -> ok("查询成功").set("accessToken", "ocr-" + UUID.randomUUID()));
        rt.put("sts/getToken", r -> stsToken());
        rt.put("/freight/sts/getToken", r -> stsToken());
        rt.put("tDic/getPlatform", this::platforms);
        rt.put("resource/getResourse", r -> okData(st.provinces));
        rt.put("tPhoneUpdate/selectVersion", this::version);
        // generation A compares newVersion with the app's versionCode
        rt.put("tPhoneUpdate/selectMaxVersion", r -> {
            Rec env = version(r);
            ((Rec) env.get("data")).put("newVersion", String.valueOf(st.version.i("versionCode")));
            return env;
        });
        rt.put("tDic/getTypes", this::types);
        rt.put("dic/getTypes", this::types);
        rt.put("tDic/getDicByNameTree", this::dicTree);
        rt.put("tDic/getDicByNameTrees", this::dicTree);
        rt.put("tDicSpecs/getDicByName", this::dicSpecsByName);
        open.addAll(List.of("sts/getToken", "/freight/sts/getToken", "tPhoneUpdate/selectVersion",
                "tPhoneUpdate/selectMaxVersion"));
    }

    private Rec getDic(Req r) {
        List<Rec> out = new ArrayList<>();
        for (String v : st.dicLists.getOrDefault(r.s("dicName"), List.of())) {
            out.add(Rec.of("value", v, "name", v, "dicName", v));
        }
        // generation A's FaHuoActivity (bean/DanweiEntity) reads the list as tDicList of dicName
        return okData(out).set("tDicList", out);
    }

    /** STS credentials; the endpoint points the OSS stand-in back at this server's /oss/. */
    Rec stsToken() {
        Rec cred = Rec.of("accessKeyId", "STS.stub" + st.nextId(), "accessKeySecret", UUID.randomUUID().toString(),
                "securityToken", UUID.randomUUID().toString().replace("-", ""),
                "expiration", System.currentTimeMillis() + 3600_000L, "endpoint", server.baseUrl() + "/oss",
                "bucket", "freight-bucket", "baseUrl", server.baseUrl() + "/oss/freight-bucket/");
        return ok("查询成功").set("result", cred).set("data", cred);
    }

    private Rec platforms(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : st.platforms) {
            out.add(Rec.of("platformId", p.i("platformId"), "platformName", p.s("platformName")));
        }
        return okData(out);
    }

    private Rec version(Req r) {
        Rec v = new Rec(st.version);
        String current = r.s("version");
        boolean newer = !current.isEmpty() && compare(v.s("newVersion"), current) > 0;
        v.put("isNew", newer ? 1 : 0);
        v.put("needUpdate", newer);
        return ok("查询成功").set("data", v).set("result", v);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? (int) Req.toDouble(x[i], 0) : 0;
            int q = i < y.length ? (int) Req.toDouble(y[i], 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private Rec types(Req r) {
        List<Rec> plats = new ArrayList<>();
        for (Rec p : st.platforms) {
            plats.add(Rec.of("formToPeople", p.i("formToPeople"), "id", p.i("platformId"), "name", p.s("platformName"),
                    "gasPayState", p.i("gasPayState")));
        }
        Rec dicMap = Rec.of("modesList", st.dicLists.getOrDefault("modes", List.of()),
                "carTypeList", st.dicLists.getOrDefault("carTypes", List.of()),
                "carLengthList", st.dicLists.getOrDefault("carLengths", List.of()));
        return okData(Rec.of("platformList", plats, "dicMap", dicMap));
    }

    /**
     * Generation A's goods search (FaHuoActivity, bean/FenleiParentEntity): the goods names without children whose
     * name holds dicName, with their class (parentName) and spec (specs, price per ton-km, scale).
     */
    private Rec dicSpecsByName(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : st.goodsNames) {
            boolean leaf = true;
            String parentName = "";
            for (Rec o : st.goodsNames) {
                leaf &= !o.s("pid").equals(g.s("id"));
                if (o.s("id").equals(g.s("pid"))) {
                    parentName = o.s("name");
                }
            }
            if (leaf && g.s("name").contains(r.s("dicName"))) {
                out.add(Rec.of("dicName", g.s("name"), "dicValue", g.s("id"), "dicSpecsId", g.s("id"),
                        "parentName", parentName, "specs", g.s("specs"), "price", g.s("price"), "scale", g.s("scale")));
            }
        }
        return okData(out);
    }

    private Rec dicTree(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : st.goodsNames) {
            boolean match;
            if (r.has("id")) {
                match = g.s("pid").equals(r.s("id"));
            } else if (r.has("dicName")) {
                match = g.s("name").contains(r.s("dicName"));
            } else {
                match = g.s("pid").isEmpty() || "0".equals(g.s("pid"));
            }
            if (match) {
                int children = 0;
                for (Rec c : st.goodsNames) {
                    if (c.s("pid").equals(g.s("id"))) {
                        children++;
                    }
                }
                String parentName = "";
                for (Rec p : st.goodsNames) {
                    if (p.s("id").equals(g.s("pid"))) {
                        parentName = p.s("name");
                    }
                }
                // the app's goods-name list reads childrenNum as a flag: 1 offers the next level
                out.add(Rec.of("id", g.s("id"), "code", g.s("code"), "name", g.s("name"), "price", g.s("price"),
                        "scale", g.s("scale"), "childrenNum", children > 0 ? 1 : 0, "pid", g.s("pid"),
                        "parentName", parentName));
            }
        }
        return okData(out);
    }
}
