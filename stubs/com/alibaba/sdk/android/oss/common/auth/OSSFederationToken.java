// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationToken (Aliyun OSS Android SDK): an STS key set.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {

    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    /**
     * Never read here; the SDK's federation provider refreshes tokens nearing it.
     */
    private final long expiration;

    /**
     * @param expiration seconds since the epoch at which the token stops working
     */
    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.tempAk = tempAK;
        this.tempSk = tempSK;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() {
        return tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
