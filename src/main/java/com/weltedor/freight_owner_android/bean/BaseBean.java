/*
 * A common response envelope. code is a String, so checks compare text rather than numbers.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 通用返回：code("0"为成功)和message
 */
public class BaseBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
