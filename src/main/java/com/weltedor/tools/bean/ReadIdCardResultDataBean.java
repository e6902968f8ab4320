/*
 * Holds the ID card OCR result. The top-level fields accept snake_case or camelCase keys. The
 * recognized fields sit in WordsResultBean, where each field is a WordsBean holding the recognized
 * text. getWordsResult never returns null, but the per-field getters return null for any field
 * that was not recognized.
 */
package com.weltedor.tools.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证识别结果（ocr/getIdcard 返回的 result，字段与百度身份证识别接口一致）
 */
public class ReadIdCardResultDataBean {

    /**
     * 识别出的字段个数
     */
    @SerializedName(value = "words_result_num", alternate = {"wordsResultNum"})
    private int wordsResultNum;
    /**
     * 图片状态：normal 正常，unknown 未知 等
     */
    @SerializedName(value = "image_status", alternate = {"imageStatus"})
    private String imageStatus;
    /**
     * 身份证号码校验：-1 未知，0 号码不合法，1 合法，2 与性别/出生不一致 等
     */
    @SerializedName(value = "idcard_number_type", alternate = {"idCardNumberType"})
    private int idCardNumberType;
    /**
     * Read through getWordsResult, which replaces a missing value with an empty bean.
     */
    @SerializedName(value = "words_result", alternate = {"wordsResult"})
    private WordsResultBean wordsResult;

    public int getWordsResultNum() {
        return wordsResultNum;
    }

    public void setWordsResultNum(int wordsResultNum) {
        this.wordsResultNum = wordsResultNum;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    public int getIdCardNumberType() {
        return idCardNumberType;
    }

    public void setIdCardNumberType(int idCardNumberType) {
        this.idCardNumberType = idCardNumberType;
    }

    /**
     * The empty bean returned here is new on each call, is not stored and has every field null.
     */
    public WordsResultBean getWordsResult() {
        return wordsResult == null ? new WordsResultBean() : wordsResult;
    }

    public void setWordsResult(WordsResultBean wordsResult) {
        this.wordsResult = wordsResult;
    }

    /**
     * 识别出的各字段，没识别到的字段为 null
     */
    public static class WordsResultBean {
        // 人像面
        private WordsBean 姓名;
        /**
         * These fields have no SerializedName, so the response keys must match these Chinese field
         * names exactly.
         */
        private WordsBean 民族;
        private WordsBean 住址;
        private WordsBean 公民身份号码;
        private WordsBean 出生;
        private WordsBean 性别;
        // 国徽面
        private WordsBean 签发机关;
        private WordsBean 签发日期;
        private WordsBean 失效日期;

        /**
         * May be null, for example when the other side of the card was scanned, so callers must
         * null-check before getWords.
         */
        public WordsBean get姓名() {
            return 姓名;
        }

        public WordsBean get民族() {
            return 民族;
        }

        public WordsBean get住址() {
            return 住址;
        }

        public WordsBean get公民身份号码() {
            return 公民身份号码;
        }

        public WordsBean get出生() {
            return 出生;
        }

        public WordsBean get性别() {
            return 性别;
        }

        public WordsBean get签发机关() {
            return 签发机关;
        }

        public WordsBean get签发日期() {
            return 签发日期;
        }

        public WordsBean get失效日期() {
            return 失效日期;
        }
    }

    /**
     * Only the words key is read; it may be null even when the field object is present.
     */
    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
