// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider (Aliyun OSS Android SDK): a
// fixed STS key set given by the caller.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId == null ? null : accessKeyId.trim();
        this.secretKeyId = secretKeyId == null ? null : secretKeyId.trim();
        this.securityToken = securityToken == null ? null : securityToken.trim();
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(accessKeyId, secretKeyId, securityToken, Long.MAX_VALUE);
    }
}
