/*
 * Nested holder for a recognition result: the top object wraps words_result, whose Chinese-named
 * fields each wrap a single words string.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 百度OCR身份证正面识别结果
 */
public class QianShenfenzhengEntity {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * These fields have no setters and are filled by name, so renaming one, Chinese
         * identifiers included, leaves it null; null-check each WordsBean before calling
         * getWords().
         */
        private WordsBean 住址;
        private WordsBean 公民身份号码;
        private WordsBean 出生;
        private WordsBean 性别;
        private WordsBean 民族;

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

        public WordsBean get民族() {
            return 民族;
        }

        public static class WordsBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
