/*
 * Converts between byte arrays and Base64 text by delegating to the Base64 class in this package.
 */
package com.weltedor.freight_owner_android.rsa;

import java.io.IOException;

public class Base64Util {
    public static String byte2Base64(byte[] bytes) {
        return Base64.encode(bytes);
    }

    public static byte[] base642Byte(String base64Key) throws IOException {
        return Base64.decode(base64Key);
    }
}
