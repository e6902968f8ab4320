// Stand-in for com.umeng.message.UTrack (Umeng push SDK): only its alias callback type is used.
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
