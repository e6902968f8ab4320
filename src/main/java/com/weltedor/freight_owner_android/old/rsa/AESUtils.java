package com.weltedor.freight_owner_android.old.rsa;

/**
 * 接口参数AES加解密，算法同 rsa.AESUtils
 */
@Deprecated
public class AESUtils extends com.weltedor.freight_owner_android.rsa.AESUtils {

    //请求参数加密密钥（16位，每次启动随机生成，经RSA加密后放在请求头akey中）
    public static final String CRYPT_KEY = getRandomString(16);
}
