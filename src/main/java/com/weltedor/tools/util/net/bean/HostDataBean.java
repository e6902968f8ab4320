/*
 * Plain holder for the common code and message pair. An instance never filled from JSON has code
 * 0, which reads as success, and a null message.
 */
package com.weltedor.tools.util.net.bean;

/**
 * 接口返回数据基类：code 为 0 表示成功，message 为提示信息
 */
public class HostDataBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
