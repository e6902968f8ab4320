// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK): the share and sign-in platforms.
package com.umeng.socialize.bean;

/**
 * This stub has only three platforms, while Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession", "微信"),
    WEIXIN_CIRCLE("wxtimeline", "微信朋友圈"),
    QQ("qq", "QQ");

    private final String keyword;
    private final String showWord;

    SHARE_MEDIA(String keyword, String showWord) {
        this.keyword = keyword;
        this.showWord = showWord;
    }

    public String getName() {
        return keyword;
    }

    /**
     * The name shown to the user, e.g. on the share board.
     */
    public String getShowWord() {
        return showWord;
    }
}
