// Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS Android SDK): really uploads, in the replacement
// server's form: "PUT <origin>/oss/<bucket>/<objectKey>" with the bytes, signed as OSS does (Authorization
// "OSS <ak>:<signature>", x-oss-security-token), over java.net.HttpURLConnection. <origin> is the endpoint's
// scheme://host:port, replaced by the app's server setting (system property "foa.server", applied by
// com.weltedor.tools.util.net.ServerAddress) when that is set. Asynchronous uploads run on a background thread
// and report to the callback there, as the SDK does.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.weltedor.tools.util.net.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-upload");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    /**
     * The context is never read in this stub, unlike the SDK, which keeps the application context.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, null);
    }

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        if (endpoint == null || endpoint.trim().isEmpty()) {
            throw new IllegalArgumentException("endpoint can not be null.");
        }
        String e = endpoint.trim();
        this.endpoint = e.startsWith("http://") || e.startsWith("https://") ? e : "http://" + e;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? ClientConfiguration.getDefaultConf() : conf;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        Future<PutObjectResult> future = EXECUTOR.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (completedCallback != null) {
                    completedCallback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, e, null);
                }
                throw e;
            } catch (ServiceException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, null, e);
                }
                throw e;
            }
        });
        return new OSSAsyncTask<>(future);
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        // Only nulls are rejected here; the SDK also checks bucket-name and object-key format
        // before sending anything.
        if (request == null || request.getBucketName() == null || request.getObjectKey() == null) {
            throw new ClientException("bucket name or object key is null");
        }
        byte[] body = readBody(request);
        ClientException lastError = null;
        for (int attempt = 0; attempt <= Math.max(0, conf.getMaxErrorRetry()); attempt++) {
            try {
                return send(request, body);
            } catch (IOException e) {
                lastError = new ClientException(e.getMessage(), e);
            }
        }
        throw lastError;
    }

    /**
     * The address an uploaded object is read back from: "<base>/oss/<bucket>/<objectKey>".
     */
    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return objectUrl(bucketName, objectKey);
    }

    private static byte[] readBody(PutObjectRequest request) throws ClientException {
        if (request.getUploadData() != null) {
            return request.getUploadData();
        }
        String path = request.getUploadFilePath();
        if (path == null) {
            throw new ClientException("upload file path or data is null");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new ClientException("File doesn't exist: " + path);
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new ClientException("Failed to read " + path, e);
        }
    }

    private PutObjectResult send(PutObjectRequest request, byte[] body) throws IOException, ClientException,
            ServiceException {
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        String contentType = URLConnection.guessContentTypeFromName(key);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = gmt.format(new Date());

        HttpURLConnection conn = (HttpURLConnection) new URL(objectUrl(bucket, key)).openConnection();
        conn.setRequestMethod("PUT");
        conn.setConnectTimeout(conf.getConnectionTimeout());
        conn.setReadTimeout(conf.getSocketTimeout());
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setRequestProperty("Date", date);
        OSSFederationToken token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        if (token != null && token.getTempAK() != null && token.getTempSK() != null) {
            String ossHeaders = "";
            if (token.getSecurityToken() != null && !token.getSecurityToken().isEmpty()) {
                conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
                ossHeaders = "x-oss-security-token:" + token.getSecurityToken() + "\n";
            }
            String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n" + ossHeaders + "/" + bucket + "/" + key;
            conn.setRequestProperty("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), stringToSign));
        }
        try (OutputStream out = conn.getOutputStream()) {
            int chunk = 16 * 1024;
            for (int off = 0; off < body.length; off += chunk) {
                int n = Math.min(chunk, body.length - off);
                out.write(body, off, n);
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, off + n, body.length);
                }
            }
        }
        int status = conn.getResponseCode();
        String requestId = conn.getHeaderField("x-oss-request-id");
        if (status / 100 != 2) {
            String raw = readAll(conn.getErrorStream());
            conn.disconnect();
            // The error code is the HTTP status as text and the host id is the URL's host, unlike
            // the SDK, which takes Code and HostId from the XML error body.
            throw new ServiceException(status, "upload failed: HTTP " + status, String.valueOf(status), requestId,
                    conn.getURL().getHost(), raw);
        }
        String answer = readAll(conn.getInputStream());
        PutObjectResult result = new PutObjectResult();
        result.setStatusCode(status);
        result.setRequestId(requestId);
        result.setETag(conn.getHeaderField("ETag"));
        result.setServerCallbackReturnBody(answer);
        conn.disconnect();
        return result;
    }

    /**
     * Builds a path-style address under /oss for every endpoint, unlike the SDK, which for a
     * normal endpoint puts the bucket in the host name (bucket.host/key).
     */
    private String objectUrl(String bucket, String key) {
        // An OSS endpoint is a bare scheme://host[:port]; any path on it is dropped.
        String origin = endpoint;
        int schemeEnd = origin.indexOf("://");
        int pathStart = origin.indexOf('/', schemeEnd + 3);
        if (pathStart > 0) {
            origin = origin.substring(0, pathStart);
        }
        // The server setting (foa.server) is applied where every request of the app gets it.
        return ServerAddress.rewrite(origin + "/oss/" + encode(bucket) + "/" + encode(key));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%2F", "/").replace("%7E", "~");
        } catch (IOException e) {
            return s;
        }
    }

    private static String sign(String secret, String stringToSign) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ClientException("Failed to sign the request", e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
