// Stand-in for com.umeng.message.api.UPushSettingCallback (Umeng push SDK): result of turning push on or off.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
