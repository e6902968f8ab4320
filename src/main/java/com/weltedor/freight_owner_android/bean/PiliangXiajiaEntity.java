/*
 * Read-only code and message; with no setters, the fields are filled reflectively.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 批量下架的返回
 */
public class PiliangXiajiaEntity {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
