// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider (Aliyun OSS Android SDK): the
// caller fetches STS key sets itself (e.g. from its own server) in getFederationToken.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {

    /**
     * Called every attempt; SDK caches until expiry.
     */
    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
