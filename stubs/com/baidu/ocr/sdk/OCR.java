// Stand-in for com.baidu.ocr.sdk.OCR (Baidu OCR SDK): no recognition service. The token is granted locally, and an
// ID card is "read" from a text file beside the picture, "<picture>.txt", with one "字段=值" line per field
// (姓名, 性别, 民族, 出生, 住址, 公民身份号码 on the front; 签发机关, 签发日期, 失效日期 on the back). Without that
// file, or with nothing in it, the error listener hears that nothing was read. Answers come on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OCR {

    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    private static OCR sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString(),
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        accessToken = token;
        if (listener != null) {
            handler.post(() -> listener.onResult(token));
        }
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (listener == null) {
            return;
        }
        OCRError error = null;
        IDCardResult result = null;
        if (accessToken == null || accessToken.hasExpired()) {
            error = new OCRError(110, "Access token invalid or no longer valid");
        } else if (params == null || params.getImageFile() == null || !params.getImageFile().isFile()) {
            error = new OCRError(216201, "image format error");
        } else {
            Map<String, String> fields = readSidecar(params.getImageFile());
            if (fields.isEmpty()) {
                error = new OCRError(OCRError.NO_RESULT, "未识别到身份证信息");
            } else {
                result = new IDCardResult(params.getIdCardSide(), fields);
            }
        }
        final OCRError e = error;
        final IDCardResult r = result;
        handler.post(() -> {
            if (e != null) {
                listener.onError(e);
            } else {
                listener.onResult(r);
            }
        });
    }

    public void release() {
        accessToken = null;
    }

    private static Map<String, String> readSidecar(File image) {
        Map<String, String> fields = new LinkedHashMap<>();
        File sidecar = new File(image.getPath() + ".txt");
        if (!sidecar.isFile()) {
            return fields;
        }
        try {
            for (String line : Files.readAllLines(sidecar.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    String key = line.substring(0, eq).trim();
                    String value = line.substring(eq + 1).trim();
                    if (!key.isEmpty() && !value.isEmpty()) {
                        fields.put(key, value);
                    }
                }
            }
        } catch (IOException ignored) {
            fields.clear();
        }
        return fields;
    }
}
