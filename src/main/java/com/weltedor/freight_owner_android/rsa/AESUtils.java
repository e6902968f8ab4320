/*
 * Encrypts and decrypts text with AES in CBC mode, turning the key and IV strings into raw UTF-8
 * bytes and passing ciphertext as Base64 through this package's Base64 class. encrypt and decrypt
 * each get a fresh Cipher from cipher(), so calls share no cipher state, and both turn any failure
 * into null.
 */
package com.weltedor.freight_owner_android.rsa;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具（AES/CBC/PKCS5Padding，密钥和偏移量均为16位字符串，密文为Base64）
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    //二维码内容加密密钥
    public static final String KEY = "qU7dF3kZ9wLc2Rb5";
    //偏移量
    public static final String IV_STRING = "fo2iv9K3mTq8Lw5e";

    /**
     * 加密，失败返回null
     */
    public static String encrypt(String key, String iv, String content) {
        try {
            // PKCS5 padding rounds the output up to whole 16-byte blocks: a 20-byte UTF-8 text
            // gives 32 bytes, which Base64 writes as 44 characters; a null content also ends in
            // the catch and yields null.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，失败返回null
     */
    public static String decrypt(String key, String iv, String content) {
        try {
            // Invalid Base64, or a key or IV that breaks the padding check, throws and is caught
            // below, so callers must test for null.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 随机字母数字字符串
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; a length of 0 gives an empty
            // string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must encode to 16, 24 or 32 bytes and the IV to 16, or init throws and the
        // caller returns null; 16 ASCII characters give 16 bytes, but a non-ASCII character takes
        // several bytes.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
