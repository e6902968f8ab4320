// Stand-in for com.baidu.ocr.sdk.model.AccessToken (Baidu OCR SDK): the token recognition calls need.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresTime;
    }
}
