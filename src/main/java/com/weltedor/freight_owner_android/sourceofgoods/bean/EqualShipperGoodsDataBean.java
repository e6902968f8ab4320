/*
 * Result of a goods check: an integer code, a goods id and a message. Both string getters trim the
 * value or return "" when DataUtils.isNullString flags it, so callers get either trimmed text or
 * an empty string.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.tools.util.DataUtils;

public class EqualShipperGoodsDataBean {

    private int code;
    private String shipperGoodsId;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getShipperGoodsId() {
        return DataUtils.isNullString(shipperGoodsId) ? "" : shipperGoodsId.trim();
    }

    public void setShipperGoodsId(String shipperGoodsId) {
        this.shipperGoodsId = shipperGoodsId;
    }

    public String getMessage() {
        return DataUtils.isNullString(message) ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
