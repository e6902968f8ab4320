/*
 * Holds the access token from the OCR token request as a single string field, with no default and
 * no checks.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 获取 OCR 鉴权 Token 接口返回数据（ocr/getAccesstoken）
 */
public class GetOcrTokenDataBean extends HostDataBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
