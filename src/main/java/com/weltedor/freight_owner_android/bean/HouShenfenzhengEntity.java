/*
 * Holds the back-side OCR result as a words_result object with three entries, each wrapping one
 * words string.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 百度OCR身份证反面识别结果
 */
public class HouShenfenzhengEntity {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * Field names are Chinese identifiers, which Java allows; any entry is null when absent,
         * so check it before calling getWords().
         */
        private WordsBean 签发机关;
        private WordsBean 签发日期;
        private WordsBean 失效日期;

        public WordsBean get签发机关() {
            return 签发机关;
        }

        public WordsBean get签发日期() {
            return 签发日期;
        }

        public WordsBean get失效日期() {
            return 失效日期;
        }

        public static class WordsBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
