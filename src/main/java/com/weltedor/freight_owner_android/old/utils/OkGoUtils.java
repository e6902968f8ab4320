/*
 * Sends an encrypted POST through OkGo and hands the decrypted reply to a listener. normalRequest
 * wraps the AES key with the RSA public key from assets and sends it in the akey header. It
 * replaces each parameter value with its AES ciphertext and attaches the stored token.
 * convertResponse unwraps the server's AES key with the bundled private key and decrypts the
 * result field before onSuccess or onError see the body. Codes 501 and 503 cancel every pending
 * OkGo request and skip the listener, and printJson logs a formatted body capped at 3072
 * characters.
 */
package com.weltedor.freight_owner_android.old.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.app.MyApplication;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.rsa.AESUtils;
import com.weltedor.freight_owner_android.old.rsa.Base64Util;
import com.weltedor.freight_owner_android.old.rsa.RSAUtil;
import com.weltedor.tools.util.FormatJsonUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@Deprecated
public class OkGoUtils {
    private static final String TAG = "NetworkResponse";

    public static void normalRequest(String url, Context applicationContext, HttpParams params, onNormalRequestListener onNormalRequestListener) {
        // The same AES key encrypts every parameter, and the server receives it as the RSA-wrapped
        // copy in the akey header.
        String aesCryptKey = AESUtils.CRYPT_KEY;
        String encryptkey = "";


        try {
            PublicKey publicKey = RSAUtil.loadPublicKey(MyApplication.mContext.getResources().getAssets().open("rsa_public_key.pem"));
            //非对称加密公钥
            byte[] encryptByte = RSAUtil.publicEncrypt(aesCryptKey.getBytes(), publicKey);
            //加密后的数据转为Base64
            encryptkey = Base64Util.byte2Base64(encryptByte);
        } catch (Exception e) {
            // If loading the key or encrypting fails, encryptkey stays empty and the request still
            // goes out with an empty akey header.
            e.printStackTrace();
        }

        //加密
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            // String.valueOf of the list gives its bracketed form, for example [abc] for one value
            // or [a, b] for two.
            String content = String.valueOf(entry.getValue());
            // Parameters with no values are skipped and left as they are.
            if ("[]".equals(content)) {
                continue;
            }
            // The brackets are stripped, so [abc] becomes abc, and several values stay joined as
            // "a, b" and are encrypted as one string.
            if (content.startsWith("[") && content.length() > 2) {
                //[""]格式内容进行转换
                content = content.substring(1, content.length() - 1);
            }
            String encryptContent = AESUtils.encrypt(aesCryptKey, AESUtils.IV_STRING, content);
            List<String> encryptList = new ArrayList<>();
            encryptList.add(encryptContent);
            // The ciphertext becomes the key's only entry, discarding the original list.
            params.urlParamsMap.put(entry.getKey().toString(), encryptList);
        }

        String token = RxSPTool.getString(MyApplication.mContext, "token");
        // Concatenation turns a null token into the text "null" rather than passing null to the
        // header.
        token = token + "";
        // The context tag lets requests be cancelled by that tag, failures are retried up to three
        // times, and cached responses are kept for five seconds.
        OkGo.<String>post(url)//
                .tag(applicationContext)//
                .retryCount(3)//
                .cacheTime(5 * 1000)//缓存
                .params(params)//
                .headers("akey", encryptkey + "")
                .headers("source", "android")
                .headers("token", token)
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        onNormalRequestListener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            // The body here is already the decrypted string from convertResponse,
                            // and codes 501 and 503 cancel every OkGo request, including unrelated
                            // ones, then return without notifying the listener.
                            if (503 == code) {
                                OkGo.getInstance().cancelAll();
                                return;
                            }
                            if (501 == code) {
                                OkGo.getInstance().cancelAll();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Listener exceptions are caught and printed so they do not propagate back
                        // into OkGo's callback.
                        try {
                            onNormalRequestListener.onSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error body may be null or not JSON, in which case the parse failure
                        // is caught and the listener still gets onError.
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            if (503 == code) {
                                OkGo.getInstance().cancelAll();
                                return;
                            }
                            if (501 == code) {
                                OkGo.getInstance().cancelAll();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            onNormalRequestListener.onError(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        onNormalRequestListener.onFinish();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // The raw body must be JSON with result and akey fields, where akey is
                        // Base64 of the server's AES key encrypted for the bundled private key.
                        // That recovered key then decrypts result with the shared IV, and a
                        // missing field or a failed decryption throws, which OkGo reports through
                        // onError.
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyString = body.string();
                            JSONObject jsonObject = new JSONObject(bodyString);
                            String result = jsonObject.getString("result");
                            String akey = jsonObject.getString("akey");

                            PrivateKey priKey = RSAUtil.loadPrivateKey(MyApplication.mContext.getResources().getAssets().open("pkcs8_private_key.pem"));
                            byte[] bytes = RSAUtil.privateDecrypt(Base64Util.base642Byte(akey), priKey);
                            //解密后的 AES 密钥
                            String aesKey = new String(bytes);

                            String decrypt = AESUtils.decrypt(aesKey, AESUtils.IV_STRING, result);
                            return decrypt;
                        } else {
                            // A missing body becomes an empty string, which onSuccess fails to
                            // parse as JSON and then passes on to the listener.
                            return "";
                        }
                    }
                });
    }


    /**
     * Pretty-prints a body and logs it at error level when isError is true, otherwise at info
     * level.
     */
    private static void printJson(String bodyString, boolean isError) {
        String json = FormatJsonUtils.formatJson(bodyString);
        // Nothing is logged if formatting produces an empty result.
        if (TextUtils.isEmpty(json)) {
            //空内容
            return;
        }
        // The cutoff is 3 * 1024 = 3072 characters, the figure named in the truncation notice, and
        // longer output is cut to its first 3072 characters.
        if (json.length() <= 3 * 1024L) {
            //解析正常，内容在3K以内，直接打印
            if (isError) {
                Log.e(TAG, "body:\n" + json);
            } else {
                Log.i(TAG, "body:\n" + json);
            }
        } else {
            //解析正常，但内容大于3K
            json = json.substring(0, 3 * 1024);
            if (isError) {
                Log.e(TAG, "body:\n" + json + "\n==============★当前body体内容过长，此处仅展示前3072字节解析数据，后续结果暂无法显示★==============");
            } else {
                Log.i(TAG, "body:\n" + json + "\n==============★当前body体内容过长，此处仅展示前3072字节解析数据，后续结果暂无法显示★==============");
            }
        }
    }

}
