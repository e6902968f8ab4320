/*
 * Carries an upload reply as a code and a message; the code is a String, so compare it with
 * equals.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 回单上传的返回
 */
public class HuidanBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
