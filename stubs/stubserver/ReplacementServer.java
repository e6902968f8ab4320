// Stand-in for the app's backend (fr-rest-hz, HotMap, STS, SSO and OSS hosts), written for local runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The replacement server. Every host the app names is pointed at http://127.0.0.1:PORT with the path kept:
 * <ul>
 * <li>/fr-rest-hz/&lt;path&gt; — the shipper backend, AES/RSA encrypted (see {@link Crypto}), form POST;</li>
 * <li>/hotmap/&lt;path&gt; — the in-transit car map, plain JSON;</li>
 * <li>/freight/sts/getToken and /ssoServer/shipperLogin/{login,shipperRegist} — older plain services;</li>
 * <li>PUT/GET /oss/&lt;bucket&gt;/&lt;object&gt; — the OSS stand-in's file store;</li>
 * <li>/admin/&lt;action&gt; — plain JSON for tests and tried runs (the platform's other side), see {@link AdminApi}.</li>
 * </ul>
 * A token that names no logged-in user answers code 501 "登录已过期，请重新登录".
 * Start: {@code java stubserver.ReplacementServer [port, default 8182] [seed path]}.
 */
public class ReplacementServer {

    public static final int DEFAULT_PORT = 8182;

    private final HttpServer server;
    private final Store store;
    private final Crypto crypto;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Api.Handler> routes = new LinkedHashMap<>();
    private final Set<String> open = new HashSet<>();

    private ReplacementServer(int port, String seedPath) throws IOException {
        store = new Store();
        Seed.load(store, seedPath);
        crypto = Crypto.loadDefault();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        List<Api> apis = new ArrayList<>();
        apis.add(new UserApi(store));
        apis.add(new DictApi(store, this));
        apis.add(new GoodsApi(store));
        apis.add(new WaybillApi(store));
        apis.add(new WalletApi(store));
        apis.add(new HomeApi(store));
        apis.add(new CommissionApi(store));
        apis.add(new OtherApi(store, this));
        apis.add(new LegacyApi(store, this));
        apis.add(new AdminApi(store, this));
        for (Api a : apis) {
            a.register(routes, open);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts a server with the default seed file (stubs/stubserver/data/seed.json or the classpath copy). */
    public static ReplacementServer start(int port) {
        return start(port, null);
    }

    public static ReplacementServer start(int port, String seedPath) {
        try {
            return new ReplacementServer(port, seedPath);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String seed = args.length > 1 ? args[1] : null;
        ReplacementServer s = start(port, seed);
        System.out.println("Replacement server listening on " + s.baseUrl() + " (port " + s.port() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/oss/")) {
                handleOss(ex, path.substring("/oss/".length()), method);
                return;
            }
            if (path.startsWith("/fr-rest-hz/")) {
                handleEncrypted(ex, path.substring("/fr-rest-hz/".length()));
                return;
            }
            String key = path;
            if (path.startsWith("/hotmap/")) {
                key = "/hotmap/" + path.substring("/hotmap/".length());
            }
            Api.Handler h = routes.get(key);
            Req r = parse(ex, key, null);
            String json;
            if (h == null) {
                json = gson.toJson(Rec.of("code", 404, "message", "接口不存在: " + path));
            } else {
                json = call(h, r, key);
            }
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(Rec.of("code", -1, "message", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=utf-8");
        }
    }

    private void handleEncrypted(HttpExchange ex, String rel) throws Exception {
        String aesKey = crypto.unwrapRequestKey(ex.getRequestHeaders().getFirst("akey"));
        if (aesKey == null) {
            send(ex, 200, gson.toJson(Rec.of("code", -1, "message", "请求密钥无效")).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=utf-8");
            return;
        }
        String json;
        Req r;
        try {
            r = parse(ex, rel, aesKey);
        } catch (Exception e) {
            r = null;
        }
        if (r == null) {
            json = gson.toJson(Rec.of("code", -1, "message", "请求参数解密失败"));
        } else {
            Api.Handler h = routes.get(rel);
            if (h == null) {
                h = routes.get(rel.trim());
            }
            json = h == null ? gson.toJson(Rec.of("code", 404, "message", "接口不存在: " + rel)) : call(h, r, rel.trim());
        }
        String[] enc = crypto.encryptResponse(json);
        Map<String, String> body = new LinkedHashMap<>();
        body.put("result", enc[0]);
        body.put("akey", enc[1]);
        send(ex, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** The handler's answer as JSON, written while the store's lock is held (its records may change after). */
    private String call(Api.Handler h, Req r, String key) {
        synchronized (store) {
            return gson.toJson(answer(h, r, key));
        }
    }

    private Rec answer(Api.Handler h, Req r, String key) {
        try {
            numericCompanyIds(r);
            String token = r.headers.get("token");
            r.user = store.userByToken(token);
            if (!open.contains(key) && r.user == null) {
                return Rec.of("code", Api.TOKEN_EXPIRED, "message", "登录已过期，请重新登录");
            }
            Rec env = h.handle(r);
            return env == null ? Api.ok() : env;
        } catch (Api.Fail f) {
            return Rec.of("code", f.code, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Rec.of("code", 500, "message", "服务器处理失败: " + e.getMessage());
        }
    }

    /**
     * Generation A reads and sends company ids as numbers (bean/MyBean), so shipper/myInfo gives "c12" as 12:
     * a company-id param that is digits only and names no company is read as "c" + digits.
     */
    private void numericCompanyIds(Req r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            if ((k.endsWith("ompanyId") || "evaluateAccusedId".equals(k)) && v.matches("\\d+")
                    && !store.companies.containsKey(v) && store.companies.containsKey("c" + v)) {
                e.setValue("c" + v);
            }
        }
    }

    private void handleOss(HttpExchange ex, String key, String method) throws IOException {
        synchronized (store) {
            // A POST here stores the raw request body under the key, just as a PUT does, whereas
            // public OSS takes a POST upload as a multipart form. No request signature or
            // Authorization header is checked, whereas OSS checks the signature unless the bucket
            // allows anonymous writes.
            if ("PUT".equals(method) || "POST".equals(method)) {
                store.ossFiles.put(key, readAll(ex.getRequestBody()));
                // The ETag is the hex hash code of the object key, so it stays the same when the
                // content changes, whereas OSS gives the content's MD5 as the ETag of a simple
                // upload.
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
                send(ex, 200, new byte[0], "text/plain");
                return;
            }
            if ("DELETE".equals(method)) {
                store.ossFiles.remove(key);
                send(ex, 204, new byte[0], "text/plain");
                return;
            }
            byte[] data = store.ossFiles.get(key);
            if (data == null) {
                // A missing object answers 404 with the plain text NoSuchKey, whereas OSS sends an
                // XML error document whose Code is NoSuchKey.
                send(ex, 404, "NoSuchKey".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                // Any Range header is ignored and the whole object comes back with status 200,
                // whereas OSS answers a range request with 206 and only the requested bytes.
                send(ex, 200, "HEAD".equals(method) ? new byte[0] : data, guessType(key));
            }
        }
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private Req parse(HttpExchange ex, String key, String aesKey) throws Exception {
        Req r = new Req(key);
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) {
                r.headers.put(k.toLowerCase(), v.get(0));
            }
        });
        Map<String, String> raw = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            parseForm(q, raw);
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = r.headers.getOrDefault("content-type", "");
        if (ct.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, ct, raw, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), raw);
        }
        for (Map.Entry<String, String> e : raw.entrySet()) {
            String v = e.getValue();
            if (aesKey != null && v != null && !v.isEmpty()) {
                v = Crypto.aesDecrypt(aesKey, v);
            }
            r.params.put(e.getKey(), v);
        }
        // A plain request to an older service may still carry encrypted values: decrypt where possible.
        if (aesKey == null && r.headers.containsKey("akey")) {
            String k = crypto.unwrapRequestKey(r.headers.get("akey"));
            if (k != null) {
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    try {
                        e.setValue(Crypto.aesDecrypt(k, e.getValue()));
                    } catch (Exception ignored) {
                        // keep the plain value
                    }
                }
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> out) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String ct, Map<String, String> out, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    String key = "uploads/" + store.nextId() + "_" + filename;
                    synchronized (store) {
                        store.ossFiles.put(key, data);
                    }
                    r.files.put(name, data);
                    out.put(name, baseUrl() + "/oss/" + key);
                } else {
                    out.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    public Gson gson() {
        return gson;
    }
}
