/*
 * Thin wrapper over java.util.Base64 that encodes without line breaks and reports bad input to
 * decode as an IOException.
 */
package com.weltedor.freight_owner_android.rsa;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 标准Base64编解码（不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * 非法的Base64内容以IOException抛出
     */
    public static byte[] decode(String data) throws IOException {
        try {
            // The MIME decoder skips line separators and other characters outside the Base64
            // alphabet, so wrapped text still decodes.
            return java.util.Base64.getMimeDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
