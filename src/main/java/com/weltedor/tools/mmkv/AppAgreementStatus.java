/*
 * Stores the privacy agreement status as an int in its own MMKV instance. Reading before any write
 * returns 0, the not-agreed value.
 */
package com.weltedor.tools.mmkv;

import com.tencent.mmkv.MMKV;

/**
 * 隐私协议同意状态：0 未同意，1 已同意
 */
public class AppAgreementStatus {

    private static final String KEY_AGREEMENT_STATUS = "agreementStatus";

    private static final String MMKV_WITH_ID = "AppAgreement";

    private AppAgreementStatus() {

    }

    /**
     * Looked up on each call rather than cached in a field.
     */
    private static MMKV mmkvInstance() {
        return MMKV.mmkvWithID(MMKV_WITH_ID);
    }

    public static void setAgreementStatus(int status) {
        mmkvInstance().encode(KEY_AGREEMENT_STATUS, status);
    }

    public static int getAgreementStatus() {
        return mmkvInstance().decodeInt(KEY_AGREEMENT_STATUS, 0);
    }
}
