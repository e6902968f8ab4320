/*
 * Builds a search request for the v2/search path. The constructor fixes the type parameter to
 * query. setPostStrData packs the keyword and scope, together with fixed paging and query values,
 * into a JSON string sent as the postStr parameter.
 */
package com.weltedor.location.request;

import android.content.Context;

import com.weltedor.tools.util.GsonUtils;

/**
 * 天地图V2搜索接口
 */
public class V2SearchRequest extends TianDiTuHostRequest {


    public V2SearchRequest(Context mContext, String tk) {
        super(mContext, tk);
        addParam("type", "query");
    }


    @Override
    public String getUrl() {
        // A relative path with no host and no leading slash.
        return "v2/search";
    }

    /**
     * 自定义提交参数
     * @param keyWord 搜索关键字
     * @param specify 搜索规则
     * @return 当前请求对象
     */
    public V2SearchRequest setPostStrData(String keyWord, String specify) {
        PostStrData postStrData = new PostStrData();
        postStrData.setKeyWord(keyWord);
        postStrData.setSpecify(specify);

        // These four values are the same on every call; callers can set only keyWord and specify,
        // so each search sends start 0 and count 30.
        postStrData.setQueryType(12);
        postStrData.setStart(0);
        postStrData.setCount(30);
        postStrData.setShow(2);
        // The whole PostStrData object becomes one JSON string held in a single parameter, not
        // separate fields.
        addParam("postStr", GsonUtils.toJson(postStrData));
        // Returns this so the call can be chained right after construction.
        return this;
    }

    /**
     * 属性类
     */
    private static class PostStrData {

        //搜索的关键字
        private String keyWord;
        //搜索范围
        private String specify;
        // 设置搜索类型，默认为12
        private int queryType = 12;

        /**
         * These stay 0 until setPostStrData assigns them.
         */
        private int start;
        private int count;
        private int show;

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getSpecify() {
            return specify;
        }

        public void setSpecify(String specify) {
            this.specify = specify;
        }

        public int getQueryType() {
            return queryType;
        }

        public void setQueryType(int queryType) {
            this.queryType = queryType;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
