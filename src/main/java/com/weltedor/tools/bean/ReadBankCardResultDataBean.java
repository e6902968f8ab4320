/*
 * Holds the bank card OCR result. Each field accepts both a snake_case and a camelCase key through
 * SerializedName alternates. getResult never returns null, so callers can read the card fields
 * without a check.
 */
package com.weltedor.tools.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 银行卡识别结果（ocr/getIdcard type 7 返回的 result，字段与百度银行卡识别接口一致）
 */
public class ReadBankCardResultDataBean {

    private ResultBean result;

    /**
     * When no result is present, a new empty ResultBean is returned (number null, type 0) and is
     * not stored.
     */
    public ResultBean getResult() {
        return result == null ? new ResultBean() : result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Both spellings of each key deserialize into the same field; if a response holds both, one
     * overwrites the other.
     */
    public static class ResultBean {
        /**
         * 银行卡号
         */
        @SerializedName(value = "bank_card_number", alternate = {"bankCardNumber"})
        private String bankCardNumber;
        /**
         * 银行卡类型：0 不能识别，1 借记卡，2 贷记卡 等
         */
        @SerializedName(value = "bank_card_type", alternate = {"bankCardType"})
        private int bankCardType;

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            this.bankCardNumber = bankCardNumber;
        }

        public int getBankCardType() {
            return bankCardType;
        }

        public void setBankCardType(int bankCardType) {
            this.bankCardType = bankCardType;
        }
    }
}
