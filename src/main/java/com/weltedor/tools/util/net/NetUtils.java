/*
 * Sends every request as a form POST through OkGo and maps the reply onto one of two listener
 * styles. The public startRequest overloads wrap the listener in a private ResultHandler and pass
 * it to send. send joins host and path, tags the call with the request's context so cancelRequest
 * can drop it, copies the headers and optionally encrypts the parameters. When encryption is on,
 * the reply is decrypted in convertResponse. It is then parsed as a JSON envelope whose code
 * selects success or failure. RSA keys are read from assets once and cached in static fields
 * shared by all calls.
 */
package com.weltedor.tools.util.net;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.weltedor.freight_owner_android.old.rsa.AESUtils;
import com.weltedor.freight_owner_android.old.rsa.Base64Util;
import com.weltedor.freight_owner_android.old.rsa.RSAUtil;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.net.request.IRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 网络请求工具：表单POST，需要加密的请求按旧版 OkGoUtils 的方式加密
 * （参数值AES加密，AES密钥经服务器公钥RSA加密后放在请求头akey中；返回内容 {result, akey} 用应用私钥解开）。
 * 返回内容为 {code, message, ...}，code 为 0 表示成功；网络、HTTP及解密异常按 code -1 回调。回调均在主线程。
 */
public class NetUtils {

    /**
     * Used for every locally detected failure: transport or HTTP errors, unparsable or
     * undecryptable replies, and data that does not fit the listener's type.
     */
    private static final int ERROR_CODE = -1;
    private static final String ERROR_MESSAGE = "网络连接失败，请稍后重试";
    private static final String PARSE_ERROR_MESSAGE = "数据解析失败，请稍后重试";

    private static volatile NetUtils instance;
    /**
     * These keys are loaded lazily by serverPublicKey and appPrivateKey and kept for the life of
     * the process; volatile makes a loaded key visible to other threads.
     */
    private static volatile PublicKey serverPublicKey;
    private static volatile PrivateKey appPrivateKey;


    private NetUtils() {
    }

    public static NetUtils getInstance() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    public void startRequest(IRequest request, OnCompatibleResponseListener listener) {
        // Passes a null dialog, so no loading indicator is shown or dismissed.
        startRequest(request, null, listener);
    }

    public void startRequest(IRequest request, LoadingDialog loadingDialog, OnCompatibleResponseListener listener) {
        // Drops the parsed envelope and passes only the body text, on both success and failure.
        send(request, loadingDialog, new ResultHandler() {
            @Override
            public void onSuccess(JsonObject envelope, String body) {
                listener.onSuccess(body);
            }

            @Override
            public void onFailure(int code, String message, String body) {
                listener.onFailure(code, message, body);
            }
        });
    }

    public <T> void startRequest(IRequest request, OnResponseListener<T> listener) {
        startRequest(request, null, listener);
    }

    public <T> void startRequest(IRequest request, LoadingDialog loadingDialog, OnResponseListener<T> listener) {
        send(request, loadingDialog, new ResultHandler() {
            @Override
            public void onSuccess(JsonObject envelope, String body) {
                T data;
                try {
                    // When data is absent, get returns null and Gson returns null for it, so such
                    // a reply still reaches onSuccess with null data. A shape mismatch throws
                    // instead, the listener gets a -1 failure, and onSuccess is skipped.
                    data = GsonUtils.getGson().fromJson(envelope.get("data"), dataType(listener));
                } catch (RuntimeException e) {
                    listener.onFailure(ERROR_CODE, PARSE_ERROR_MESSAGE);
                    return;
                }
                listener.onSuccess(message(envelope), data);
            }

            @Override
            public void onFailure(int code, String message, String body) {
                // The body is dropped because this listener style has no parameter for it.
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * 取消以该上下文构建的全部请求
     */
    public void cancelRequest(Context context) {
        // Works because send tags each OkGo call with the request's context, so every pending
        // request built with the same context is cancelled together.
        OkGo.getInstance().cancelTag(context);
    }

    private void send(IRequest request, LoadingDialog loadingDialog, ResultHandler handler) {
        // The context serves both as the cancel tag and as the source of the key files in assets.
        Context context = request.getContext();
        boolean encrypt = request.isNeedToEncrypt();
        HttpParams params = new HttpParams();
        params.put(request.getParams());
        // getHost is expected to end with "/", so plain concatenation forms the address: a host
        // ending in "/" plus path "api/x" gives "…/api/x".
        PostRequest<String> post = OkGo.<String>post(request.getHost() + request.getUrl())
                .tag(context)
                .retryCount(request.retryCount());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            post.headers(header.getKey(), header.getValue());
        }
        post.headers("source", "android");
        if (encrypt) {
            // The same AES key from AESUtils encrypts every request's parameters. Only its
            // RSA-encrypted Base64 form travels, in the akey header.
            String aesCryptKey = AESUtils.CRYPT_KEY;
            try {
                byte[] encryptByte = RSAUtil.publicEncrypt(aesCryptKey.getBytes(StandardCharsets.UTF_8), serverPublicKey(context));
                post.headers("akey", Base64Util.byte2Base64(encryptByte));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                // The value list is rendered with List.toString. A single value abc gives "[abc]",
                // and the brackets are stripped to "abc". Two values a and b give "[a, b]", which
                // becomes the one string "a, b" before encryption.
                String content = String.valueOf(entry.getValue());
                if ("[]".equals(content)) {
                    // An empty value list is left as it is, not encrypted as an empty string.
                    continue;
                }
                if (content.startsWith("[") && content.length() > 2) {
                    content = content.substring(1, content.length() - 1);
                }
                List<String> encryptList = new ArrayList<>();
                encryptList.add(AESUtils.encrypt(aesCryptKey, AESUtils.IV_STRING, content));
                // The encrypted text replaces the whole list, so each key sends exactly one value.
                entry.setValue(encryptList);
            }
        }
        // Callback order: onStart shows the dialog, convertResponse produces the body string,
        // onSuccess or onError reports the result, and onFinish hides the dialog.
        post.params(params).execute(new AbsCallback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // The isShowing checks keep a dialog that is already showing from being shown
                // again.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                ResponseBody body = response.body();
                // A missing body becomes "", which later fails JSON parsing and ends as a -1
                // failure.
                String bodyString = body == null ? "" : body.string();
                // An exception thrown while decrypting leaves convertResponse, so OkGo reports it
                // through onError with the network message, not the parse message.
                return encrypt ? decrypt(context, bodyString) : bodyString;
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JsonObject envelope;
                try {
                    // A body that is not a JSON object (an array, plain text or "") throws here
                    // and is reported as a parse failure together with the raw body.
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    handler.onFailure(ERROR_CODE, PARSE_ERROR_MESSAGE, body);
                    return;
                }
                JsonElement code = envelope.get("code");
                int codeValue;
                try {
                    // A missing or null code counts as 0, which is success. A non-numeric code
                    // such as "ok" makes getAsInt throw and becomes a parse failure.
                    codeValue = code == null || code.isJsonNull() ? 0 : code.getAsInt();
                } catch (RuntimeException e) {
                    handler.onFailure(ERROR_CODE, PARSE_ERROR_MESSAGE, body);
                    return;
                }
                if (codeValue == 0) {
                    handler.onSuccess(envelope, body);
                } else {
                    // Server-reported failures keep the server's code and its message member.
                    handler.onFailure(codeValue, message(envelope), body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport and HTTP errors, and exceptions from convertResponse, all arrive here
                // with no body, so handlers receive null.
                handler.onFailure(ERROR_CODE, ERROR_MESSAGE, null);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 解开 {result, akey}：akey 用应用私钥解出本次的AES密钥，再用它解密 result
     */
    private static String decrypt(Context context, String bodyString) throws Exception {
        JsonObject jsonObject = JsonParser.parseString(bodyString).getAsJsonObject();
        // If result or akey is missing, get returns null and getAsString throws, which surfaces as
        // an error callback.
        String result = jsonObject.get("result").getAsString();
        String akey = jsonObject.get("akey").getAsString();
        byte[] bytes = RSAUtil.privateDecrypt(Base64Util.base642Byte(akey), appPrivateKey(context));
        String aesKey = new String(bytes, StandardCharsets.UTF_8);
        String decrypt = AESUtils.decrypt(aesKey, AESUtils.IV_STRING, result);
        // A null from AESUtils.decrypt is turned into an exception, so a failed decryption reaches
        // the caller as a failure instead of as a null body.
        if (decrypt == null) {
            throw new IllegalStateException("decrypt failed");
        }
        return decrypt;
    }

    private static PublicKey serverPublicKey(Context context) throws Exception {
        // The key is read from the asset only on first use. If opening or parsing fails, the
        // exception propagates, nothing is cached, and the next call tries again.
        if (serverPublicKey == null) {
            serverPublicKey = RSAUtil.loadPublicKey(context.getAssets().open("rsa_public_key.pem"));
        }
        return serverPublicKey;
    }

    private static PrivateKey appPrivateKey(Context context) throws Exception {
        // Same lazy caching as serverPublicKey, but read from its own asset file.
        if (appPrivateKey == null) {
            appPrivateKey = RSAUtil.loadPrivateKey(context.getAssets().open("pkcs8_private_key.pem"));
        }
        return appPrivateKey;
    }

    private static String message(JsonObject envelope) {
        return GsonUtils.getString(envelope, "message");
    }

    /**
     * data 的解析类型：监听器声明了具体的泛型类型（如 OnResponseListener<Double>）时按该类型，否则按 Object
     */
    private static Type dataType(Object listener) {
        // Walks the listener's class and its superclasses looking for a directly implemented
        // OnResponseListener<X>. An anonymous new OnResponseListener<Double>() {…} yields Double.
        // A lambda or a raw declaration exposes no usable argument.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnResponseListener.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // Only concrete classes and parameterized types such as List<Foo> are
                    // accepted; wildcards and type variables fall through.
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return Object.class;
    }

    /**
     * Contract between send and the public overloads. Success carries the parsed envelope and the
     * raw body. Failure carries code, message and body, where the body is null for transport
     * errors.
     */
    private interface ResultHandler {
        void onSuccess(JsonObject envelope, String body);

        void onFailure(int code, String message, String body);
    }
}
