/*
 * Uploads a local file to OSS in two asynchronous steps. uploadFile checks that the file exists
 * and, when suffixes are given, that its extension is allowed, then requests temporary STS
 * credentials through NetUtils. On success, readCredentials pulls the credential object out of the
 * response, compressImage optionally shrinks the image, and startUpload builds an OSSClient and
 * puts the object. Every outcome reaches the caller once through callBack, either as success with
 * the object key or as error with a message.
 */
package com.weltedor.tools.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 阿里云 OSS 上传工具：先通过 STS 接口获取临时凭证（accessKeyId、accessKeySecret、securityToken、endpoint、bucket），
 * 再把本地文件上传到 OSS，成功后回调文件的对象名
 */
public final class OSSUtils {

    /**
     * STS 接口没有返回时使用的 endpoint 与 bucket
     */
    private static final String DEFAULT_ENDPOINT = "https://oss-cn-huhehaote.aliyuncs.com";
    /**
     * Used whenever the STS response leaves bucket blank, just as the endpoint above is used for a
     * blank endpoint.
     */
    private static final String DEFAULT_BUCKET = "freight-bucket";

    /**
     * 压缩图片的 JPEG 质量
     */
    private static final int COMPRESS_QUALITY = 80;

    private OSSUtils() {
    }

    /**
     * 上传文件
     *
     * @param tokenRequest 获取 STS 临时凭证的请求
     * @param objectKey    OSS 对象名（见 {@link OSSUrlConfig}）
     * @param localPath    本地文件路径
     * @param isCompress   是否先把图片压缩为 JPEG 再上传（不是图片或压缩后更大时上传原文件）
     * @param callBack     上传状态回调（上传线程回调）
     * @param suffixes     允许上传的文件后缀（不传时不限）
     */
    public static void uploadFile(IRequest tokenRequest, String objectKey, String localPath, boolean isCompress,
                                  OSSStatusCallBack callBack, String... suffixes) {
        if (DataUtils.isNullString(localPath) || !new File(localPath).isFile()) {
            callBack(callBack, null, "文件不存在，请重新选择");
            return;
        }
        // Matching is case-insensitive on the whole path; for example, suffixes "jpg" and "PNG"
        // accept "/a/B.Png". An empty suffix list skips the check.
        if (suffixes.length > 0) {
            String name = localPath.toLowerCase();
            boolean allowed = false;
            for (String suffix : suffixes) {
                // Keeps checking after a match; any single match is enough.
                allowed |= name.endsWith("." + suffix.toLowerCase());
            }
            if (!allowed) {
                callBack(callBack, null, "文件格式不支持，请重新选择");
                return;
            }
        }
        NetUtils.getInstance().startRequest(tokenRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                JsonObject credentials = readCredentials(response);
                if (credentials == null) {
                    callBack(callBack, null, "上传凭证获取失败，请稍后再试");
                    return;
                }
                // Compression happens only after credentials arrive. compressImage falls back to
                // the original path whenever it can't produce a smaller JPEG.
                String uploadPath = isCompress ? compressImage(tokenRequest.getContext(), localPath) : localPath;
                startUpload(tokenRequest.getContext(), credentials, objectKey, uploadPath, callBack);
            }

            @Override
            public void onFailure(int code, String message) {
                // A blank failure message is replaced with the generic credential error, so error
                // always gets text here.
                callBack(callBack, null, DataUtils.isNullString(message) ? "上传凭证获取失败，请稍后再试" : message);
            }
        });
    }

    /**
     * 上传图片文件（图片按 {@link #uploadFile} 的方式上传）
     */
    public static void uploadImageFile(IRequest tokenRequest, String objectKey, String localPath, boolean isCompress,
                                       OSSStatusCallBack callBack) {
        // No suffix filter is passed, so any existing file is accepted.
        uploadFile(tokenRequest, objectKey, localPath, isCompress, callBack);
    }

    /**
     * 从 STS 接口的返回中取出凭证对象（data，旧接口为 result）
     */
    private static JsonObject readCredentials(String response) {
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data == null || !data.isJsonObject()) {
                data = root.get("result");
            }
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            JsonObject credentials = data.getAsJsonObject();
            // accessKeyId and securityToken must both be non-empty; accessKeySecret, endpoint and
            // bucket are not checked here.
            if (DataUtils.isNullString(GsonUtils.getString(credentials, "accessKeyId"))
                    || DataUtils.isNullString(GsonUtils.getString(credentials, "securityToken"))) {
                return null;
            }
            return credentials;
        } catch (Exception e) {
            // A response that isn't JSON or isn't an object throws in the parser and ends up here,
            // where it is logged and treated as missing credentials.
            LogUtils.getInstance().showErrorLog("STS 凭证解析失败：" + e.getMessage());
            return null;
        }
    }

    private static void startUpload(Context context, JsonObject credentials, String objectKey, String localPath,
                                    OSSStatusCallBack callBack) {
        // Endpoint and bucket are optional in the response and fall back to the defaults when
        // blank.
        String endpoint = GsonUtils.getString(credentials, "endpoint");
        String bucket = GsonUtils.getString(credentials, "bucket");
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                GsonUtils.getString(credentials, "accessKeyId"),
                GsonUtils.getString(credentials, "accessKeySecret"),
                GsonUtils.getString(credentials, "securityToken"));
        OSSClient oss = new OSSClient(context.getApplicationContext(),
                DataUtils.isNullString(endpoint) ? DEFAULT_ENDPOINT : endpoint, provider);
        PutObjectRequest put = new PutObjectRequest(DataUtils.isNullString(bucket) ? DEFAULT_BUCKET : bucket,
                objectKey, localPath);
        // Asynchronous put. Success reports the objectKey passed in, not anything read from the
        // result.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callBack(callBack, objectKey, null);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A client error takes precedence over a service error when both are present. The
                // detailed message is only logged, and the caller gets a fixed retry message.
                String message = null;
                if (clientException != null) {
                    message = clientException.getMessage();
                } else if (serviceException != null) {
                    message = serviceException.getMessage();
                }
                LogUtils.getInstance().showErrorLog("OSS 上传失败：" + objectKey + "，" + message);
                callBack(callBack, null, "文件上传失败，请重新上传");
            }
        });
    }

    /**
     * 把图片压缩为 JPEG 存入缓存目录，返回压缩后的路径；不能解码为图片或压缩后不更小时返回原路径
     */
    private static String compressImage(Context context, String localPath) {
        // Decodes the whole file at full size. A null result means it isn't a decodable image, so
        // the original is uploaded.
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap == null) {
            return localPath;
        }
        // The name uses the current millisecond time, so each call writes a new cache file.
        File target = new File(context.getCacheDir(), "oss_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream outputStream = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, outputStream)) {
                return localPath;
            }
        } catch (Exception e) {
            return localPath;
        } finally {
            // The bitmap is recycled in every case once writing ends, including the early returns
            // above.
            bitmap.recycle();
        }
        // Example: a 3 MB photo that compresses to 600 KB uploads the copy. An empty copy, or one
        // of 3 MB or more, is deleted and the original is kept.
        if (target.length() <= 0 || target.length() >= new File(localPath).length()) {
            target.delete();
            return localPath;
        }
        try {
            // Re-encoding with Bitmap.compress writes no EXIF data, so the original orientation
            // tag is copied onto the JPEG to keep it the right way up. If that copying fails, the
            // JPEG is discarded.
            String orientation = new ExifInterface(localPath).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(target.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
        } catch (Exception e) {
            target.delete();
            return localPath;
        }
        return target.getAbsolutePath();
    }

    /**
     * Single exit for all results: a non-null key means success, otherwise error is called with
     * the message. A null callback silently drops the result.
     */
    private static void callBack(OSSStatusCallBack callBack, String ossUrlKey, String errorMessage) {
        if (callBack == null) {
            return;
        }
        if (ossUrlKey != null) {
            callBack.success(ossUrlKey);
        } else {
            callBack.error(errorMessage);
        }
    }
}
