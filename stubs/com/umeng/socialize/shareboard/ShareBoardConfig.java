// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (Umeng share SDK): the share board's title.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String titleText;
    private boolean titleVisibility = true;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visibility) {
        this.titleVisibility = visibility;
        return this;
    }

    public String getTitleText() {
        return titleVisibility ? titleText : null;
    }
}
