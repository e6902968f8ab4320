/*
 * Runs NetUtils requests against an in-process HTTP server on a free loopback port and checks both
 * sides of each exchange. The handler records every request's headers and form values, decrypting
 * the values with the AES key unwrapped from the akey header. It then replies with the envelope in
 * answer, wrapped as result/akey when encryptAnswer is set. Each test sets answer, starts a
 * request through one of the nested request classes, blocks in waitFor until the listener stores
 * something, and then reads the recorded maps under the seenParams lock. setUp must run first,
 * since it points ServerAddress at the server and stores the user whose token the header carries.
 */
package com.weltedor.tools.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.HotMapHostRequest;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Crypto;

/**
 * NetUtils against a local HTTP endpoint: the AES/RSA round trip, the envelope, code -1, the token header
 * and the typed data. The endpoint decrypts with the replacement server's keys (stubs/stubserver/keys).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetUtilsTest {

    private HttpServer server;
    private Crypto crypto;
    private Context context;
    /** What the endpoint saw last: headers (lower case) and decrypted form values. */
    private final Map<String, String> seenHeaders = new HashMap<>();
    /**
     * Also the lock that both the handler and the assertions take, so a test never reads the two
     * maps half filled.
     */
    private final Map<String, String> seenParams = new HashMap<>();
    /** The envelope the endpoint answers with next, and whether it encrypts it. */
    private volatile String answer = "{\"code\":0,\"message\":\"ok\"}";
    private volatile boolean encryptAnswer = true;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        crypto = Crypto.loadDefault();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress()
        // when the server address property is set below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request clears the previous request's values first, so after a second request
            // the maps hold only what that request sent.
            synchronized (seenParams) {
                seenHeaders.clear();
                seenParams.clear();
                // Keys are lower-cased so that lookups such as "akey" and "token" match however
                // the header name is cased; only the first value of a repeated header is kept.
                exchange.getRequestHeaders().forEach((k, v) -> seenHeaders.put(k.toLowerCase(), v.get(0)));
                // The request path is stored among the headers under the key "path", so tests can
                // check the URL the request class built.
                seenHeaders.put("path", exchange.getRequestURI().getPath());
                // A null key leaves the form values as they were sent, which is how a plain host's
                // request gets recorded.
                String aesKey = crypto.unwrapRequestKey(seenHeaders.get("akey"));
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    // Splitting at the first '=' only keeps any '=' that appears inside the
                    // encoded value as part of the value.
                    String[] kv = pair.split("=", 2);
                    String value = URLDecoder.decode(kv[1], "UTF-8");
                    try {
                        seenParams.put(kv[0], aesKey == null ? value : Crypto.aesDecrypt(aesKey, value));
                    } catch (Exception e) {
                        // A value that fails to decrypt is recorded as a marker instead of
                        // aborting the handler, so the test's equality check reports the mismatch.
                        seenParams.put(kv[0], "<undecryptable>");
                    }
                }
            }
            String body = answer;
            // With encryptAnswer set, the plain envelope is replaced by an object holding the
            // encrypted result and its wrapped key, which NetUtils must decrypt before the
            // listener sees it.
            if (encryptAnswer) {
                try {
                    String[] wrapped = crypto.encryptResponse(answer);
                    body = "{\"result\":\"" + wrapped[0] + "\",\"akey\":\"" + wrapped[1] + "\"}";
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count: a body with Chinese text is
            // longer in UTF-8 bytes than in characters.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        MMKV.initialize(context); // BaseApplication does this in the app
        // UserInfoData stores into MMKV, so MMKV is initialized first; the token stored here is
        // what the token header must carry.
        UserInfoData.setUserInfo("7", "张三", "13800000000", 1, "tok-123", 0);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps a later test from using the address of this stopped server.
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void encryptedRoundTripAndTokenHeader() {
        answer = "{\"code\":0,\"message\":\"成功\",\"token\":\"abc\"}";
        AtomicReference<String> body = new AtomicReference<>();
        NetUtils.getInstance().startRequest(new ShipperRequest(context), body::set);
        waitFor(body);
        // The listener gets the envelope exactly as the server wrote it, which shows the encrypted
        // reply was decrypted back character for character.
        assertEquals(answer, body.get());
        synchronized (seenParams) {
            assertEquals("/fr-rest-hz/test/echo", seenHeaders.get("path"));
            assertNotNull("akey sent", seenHeaders.get("akey"));
            assertEquals("android", seenHeaders.get("source"));
            assertEquals("tok-123", seenHeaders.get("token"));
            assertEquals("13800000000", seenParams.get("phone"));
            // Numbers added with addParam arrive in their string form: the int 1 as "1" and the
            // double 30.5 as "30.5".
            assertEquals("1", seenParams.get("version"));
            assertEquals("30.5", seenParams.get("lat"));
        }

        AtomicReference<String> second = new AtomicReference<>();
        NetUtils.getInstance().startRequest(new NoTokenRequest(context), second::set);
        waitFor(second);
        synchronized (seenParams) {
            // The handler cleared the maps for this second request, so the missing token header
            // belongs to this request alone.
            assertFalse("no token header when isCheckToken() is false", seenHeaders.containsKey("token"));
            assertEquals("13800000000", seenParams.get("phone"));
        }
    }

    @Test
    public void failureEnvelopesAndDeadPort() throws Exception {
        // A non-zero code goes to onFailure with the code, the message and, as the third argument,
        // the whole envelope, so extra fields such as shipperGoodsId stay readable.
        answer = "{\"code\":301,\"message\":\"货源已存在\",\"shipperGoodsId\":\"g1\"}";
        AtomicReference<String> failure = new AtomicReference<>();
        NetUtils.getInstance().startRequest(new ShipperRequest(context), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                failure.set("success?");
            }

            @Override
            public void onFailure(int code, String message, String data) {
                failure.set(code + "|" + message + "|" + data);
            }
        });
        waitFor(failure);
        assertEquals("301|货源已存在|" + answer, failure.get());

        answer = "{\"code\":500,\"message\":\"失败\"}";
        AtomicReference<String> typed = new AtomicReference<>();
        // The typed overload, called with null as its second argument, routes a non-zero code to
        // the two-argument onFailure.
        NetUtils.getInstance().startRequest(new ShipperRequest(context), null, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                typed.set("success?");
            }

            @Override
            public void onFailure(int code, String message) {
                typed.set(code + "|" + message);
            }
        });
        waitFor(typed);
        assertEquals("500|失败", typed.get());

        int deadPort;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Only this request goes to the dead port; tearDown clears the property again.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + deadPort);
        AtomicReference<String> dead = new AtomicReference<>();
        NetUtils.getInstance().startRequest(new PlainRequest(context), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                dead.set("success?");
            }

            @Override
            public void onFailure(int code, String message) {
                dead.set(String.valueOf(code));
            }
        });
        waitFor(dead);
        // A request that gets no answer at all reports code -1 through the two-argument onFailure.
        assertEquals("-1", dead.get());
    }

    @Test
    public void onResponseListenerGetsGsonTypedData() {
        answer = "{\"code\":0,\"message\":\"验证码已发送\",\"data\":60}";
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicReference<String> message = new AtomicReference<>();
        // Gson reads the JSON number 60 as a Double, so the lambda's Double parameter receives
        // 60.0.
        NetUtils.getInstance().startRequest(new ShipperRequest(context), null, (String msg, Double seconds) -> {
            message.set(msg);
            data.set(seconds);
        });
        waitFor(data);
        assertEquals("验证码已发送", message.get());
        assertEquals(60.0, (Double) data.get(), 0);

        // Plain (unencrypted) host; a lambda erases to Object, so a number arrives as Double and a list as List.
        encryptAnswer = false;
        answer = "{\"code\":0,\"message\":\"ok\",\"data\":[2024,2025]}";
        AtomicReference<Object> list = new AtomicReference<>();
        // PlainRequest goes to the HotMap host, which neither encrypts the form nor sends an akey
        // header.
        NetUtils.getInstance().startRequest(new PlainRequest(context), null, (msg, value) -> list.set(value));
        waitFor(list);
        assertTrue(list.get() instanceof List);
        // The array [2024,2025] arrives as a List whose first element is the Double 2024.0.
        assertEquals(2024.0, ((List<?>) list.get()).get(0));
        synchronized (seenParams) {
            assertNull("no akey for a plain host", seenHeaders.get("akey"));
            assertEquals("q", seenParams.get("keyword"));
        }
    }

    private static void waitFor(AtomicReference<?> ref) {
        // Polls every 5 ms for up to 10 s, idling the main looper between checks so that callbacks
        // delivered on the main thread can run.
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A null after the deadline fails the test here, instead of letting later assertions fail
        // on missing data.
        assertNotNull("callback arrived", ref.get());
    }

    /** An encrypted ShipperHost request; its base adds the token header when isCheckToken() (default true). */
    private static class ShipperRequest extends ShipperHostRequest {
        ShipperRequest(Context context) {
            super(context);
            // These three values are what encryptedRoundTripAndTokenHeader expects to find,
            // decrypted, at the server.
            addParam("phone", "13800000000");
            addParam("version", 1);
            addParam("lat", 30.5);
        }

        @Override
        public String getUrl() {
            // A relative path: the shipper host adds its own prefix, so the server sees
            // /fr-rest-hz/test/echo.
            return "test/echo";
        }
    }

    /** As a login request: no token header. */
    private static class NoTokenRequest extends ShipperRequest {
        /**
         * Inherits all three parameters, so the missing token header is the only thing that sets
         * this request apart.
         */
        NoTokenRequest(Context context) {
            super(context);
        }

        @Override
        protected boolean isCheckToken() {
            return false;
        }
    }

    /** A plain (unencrypted) HotMap request. */
    private static class PlainRequest extends HotMapHostRequest {
        PlainRequest(Context context) {
            super(context);
            // The handler records this value exactly as sent, since no AES key comes with a plain
            // request.
            addParam("keyword", "q");
        }

        @Override
        public String getUrl() {
            return "test/plain";
        }
    }
}
