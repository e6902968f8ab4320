package com.weltedor.freight_owner_android.old.rsa;

/**
 * 同 rsa.Base64（标准Base64，不换行）
 */
@Deprecated
public class Base64 extends com.weltedor.freight_owner_android.rsa.Base64 {
}
