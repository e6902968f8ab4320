// Stand-in for com.taobao.weex.WXSDKInstance (Weex SDK): one page of the Weex host; modules reach its context.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
