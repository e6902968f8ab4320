/*
 * Static helpers that pass byte arrays and strings straight through to Base64's encode and decode.
 */
package com.weltedor.freight_owner_android.old.rsa;

import java.io.IOException;

public class Base64Util {
	public static String byte2Base64(byte[] data){
		return Base64.encode(data);
	}
	
	public static byte[] base642Byte(String base64Key) throws IOException{
		return Base64.decode(base64Key);
	}
}
