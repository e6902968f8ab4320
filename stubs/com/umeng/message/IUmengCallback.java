// Stand-in for com.umeng.message.IUmengCallback (Umeng push SDK, older API): result of turning push on or off.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
