/*
 * Checks two older helpers. RexUtisl's ID-card, plate and name validators are called directly with
 * good and bad inputs. OkGoUtils.normalRequest is checked with a real POST to a local
 * ReplacementServer, and its answer is read back as JSON. The network test must give MyApplication
 * a base context, publish it as MyApplication.mContext and point the ServerAddress property at the
 * server before any request; the finally block undoes the server and the property. The post helper
 * turns the asynchronous listener callback into a return value by polling the main looper.
 */
package com.weltedor.freight_owner_android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.app.MyApplication;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.net.ServerAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.ReplacementServer;

/**
 * Rules the older helpers hold: RexUtisl's ID-card and plate checks, and old/utils/OkGoUtils decrypting the
 * server's {result, akey} answer with the app's key files (assets) into the plain envelope the callers parse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldHelpersTest {

    /**
     * Each check covers a different rule: the check digit, the 15-digit form, the month range and
     * the overall length, each with its own message from IDCardValidate.
     */
    @Test
    public void idCardChecks() throws Exception {
        // 18 digits with a right check digit (sum of weights % 11 → "X"), and a 15-digit old card
        assertTrue(RexUtisl.checkIdCard("11010519491231002X"));
        // The final X is accepted in either case.
        assertTrue(RexUtisl.checkIdCard("11010519491231002x"));
        // The old 15-digit form of the same card: region 110105, birth date 491231 with no
        // century, sequence 002, and no check digit.
        assertTrue(RexUtisl.checkIdCard("110105491231002"));
        // The date part 19491331 has month 13, so the card fails although its length is right.
        assertFalse("month 13", RexUtisl.checkIdCard("110105194913310021"));
        assertFalse("17 digits", RexUtisl.checkIdCard("11010519491231002"));
        assertFalse(RexUtisl.checkIdCard(""));

        assertEquals("该身份证有效！", RexUtisl.IDCardValidate("11010519491231002X"));
        // Same card with the check digit changed from X to 1, so only the checksum rule fails.
        assertEquals("身份证无效，不是合法的身份证号码", RexUtisl.IDCardValidate("110105194912310021"));
        // Region prefix 99 in place of 11 is rejected before the birthday is looked at.
        assertEquals("身份证地区编码错误。", RexUtisl.IDCardValidate("99010519491231002X"));
        // Birth date 19490230 names a 30 February, which does not exist.
        assertEquals("身份证生日无效。", RexUtisl.IDCardValidate("110105194902300021"));
        assertEquals("身份证号码长度应该为15位或18位。", RexUtisl.IDCardValidate("1101051949"));
        // Letters inside the first 17 places produce the digits-only message; only its start is
        // compared.
        assertTrue(RexUtisl.IDCardValidate("1101051949123100AX").startsWith("身份证15位号码都应为数字"));
    }

    @Test
    public void plateAndNameChecks() {
        // A plate is a province character, an upper-case letter, then five more places; new-energy
        // plates have six, and trailer plates end in 挂.
        assertTrue(RexUtisl.checkVehicleNo("蒙A12345"));
        assertTrue("new energy, 8 places", RexUtisl.checkVehicleNo("京AD12345"));
        assertTrue("trailer", RexUtisl.checkVehicleNo("晋A1234挂"));
        assertFalse("I and O are not used", RexUtisl.checkVehicleNo("蒙A1234O"));
        assertFalse("lower case", RexUtisl.checkVehicleNo("蒙a12345"));
        assertFalse("too short", RexUtisl.checkVehicleNo("蒙A1234"));
        // A name made of Chinese characters joined by a middle dot is accepted, but a digit inside
        // a name is not.
        assertTrue(RexUtisl.isChineseWord("阿依古丽·买买提"));
        assertFalse(RexUtisl.isChineseWord("张3"));
    }

    @Test
    public void okGoUtilsDecryptsTheServersAnswer() throws Exception {
        // MyApplication is built by hand, so Robolectric never attaches a context to it.
        Context base = RuntimeEnvironment.getApplication();
        MyApplication app = new MyApplication();
        // attachBaseContext is protected in ContextWrapper, so reflection is used to give the new
        // application the Robolectric context to delegate to.
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        // The static context is set before any request, because OkGoUtils reaches the app through
        // it.
        MyApplication.mContext = app;
        // Port 0 lets the server take any free port; baseUrl() reports the one it got.
        ReplacementServer server = ReplacementServer.start(0);
        // The system property redirects the fixed host used in the request URL to this local
        // server.
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
        try {
            // the older code's own fixed host, rewritten to the local server; values AES-encrypted, key RSA-wrapped
            JSONObject ok = post("http://shipper.freight.example:8182/fr-rest-hz/shipper/login",
                    "phone", "13800000001", "password", "123456");
            // Code 0 is success; the login answer carries the shipper id and a token.
            assertEquals(0, ok.getInt("code"));
            assertEquals("1", ok.getString("shipperId"));
            // The server's own token table must map the returned token to shipper 1, so the token
            // is a real one and not just echoed text.
            assertEquals("1", server.store().tokens.get(ok.getString("token")));

            JSONObject refused = post("http://shipper.freight.example:8182/fr-rest-hz/shipper/login",
                    "phone", "13800000001", "password", "wrong");
            // A wrong password still arrives through onSuccess as a readable envelope, with a
            // nonzero code and the refusal message.
            assertEquals("账号或密码错误", refused.getString("message"));
            assertTrue(refused.getInt("code") != 0);
        } finally {
            // Stopping the server and clearing the property in finally keeps a failed assertion
            // from leaving the redirect set for later tests.
            server.stop();
            System.clearProperty(ServerAddress.PROPERTY);
        }
    }

    /** Sends through OkGoUtils and returns the body its listener got (the decrypted JSON). */
    private static JSONObject post(String url, String... kv) throws Exception {
        // Builds the form from alternating key and value arguments.
        HttpParams params = new HttpParams();
        // The i + 1 < length bound silently drops a trailing key that has no value.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // An AtomicReference lets the callback thread hand its body to the polling loop below.
        AtomicReference<String> body = new AtomicReference<>();
        OkGoUtils.normalRequest(url, RuntimeEnvironment.getApplication(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The body stored here is the plain JSON that the caller parses.
                body.set(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // An error body gets a prefix that is not JSON, so the parse below throws and the
                // test fails with that text.
                body.set("error: " + response.body());
            }

            @Override
            public void onFinish() {
            }
        });
        // Waits at most ten seconds for either callback.
        long end = System.currentTimeMillis() + 10_000;
        while (body.get() == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks that were posted to it; the short sleep gives
            // the HTTP thread time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // A timeout ends here, with a message, instead of failing on a null parse.
        assertNotNull("answer arrived", body.get());
        return new JSONObject(body.get());
    }
}
