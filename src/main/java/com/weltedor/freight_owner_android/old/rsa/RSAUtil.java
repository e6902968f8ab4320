/*
 * Loads RSA keys from PEM text streams and encrypts or decrypts byte arrays with them: readPem
 * strips the armour markers and whitespace and Base64-decodes the body, the public key is parsed
 * as X.509 and the private key as PKCS#8, and each cipher call uses a fresh Cipher.
 */
package com.weltedor.freight_owner_android.old.rsa;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具（RSA/ECB/PKCS1Padding，PEM格式密钥：公钥X.509，私钥PKCS#8）
 */
@Deprecated
public class RSAUtil {

    /**
     * PKCS#1 v1.5 padding limits each plaintext to key size minus 11 bytes, e.g. 245 bytes for a
     * 2048-bit key; doFinal throws on longer input.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 从PEM文件流读取公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readPem(in)));
    }

    /**
     * 从PEM文件流读取私钥
     */
    public static PrivateKey loadPrivateKey(InputStream in) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readPem(in)));
    }

    /**
     * 公钥加密
     */
    public static byte[] publicEncrypt(byte[] content, PublicKey publicKey) throws Exception {
        // A new Cipher per call, so no cipher state is shared between calls or threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(content);
    }

    /**
     * 私钥解密
     */
    public static byte[] privateDecrypt(byte[] content, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(content);
    }

    private static byte[] readPem(InputStream in) throws Exception {
        // The caller's stream is closed here once it has been read.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String pem = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // Removes the dash-enclosed BEGIN and END markers and every whitespace character,
            // leaving only the Base64 body for decoding.
            return Base64Util.base642Byte(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
        }
    }
}
