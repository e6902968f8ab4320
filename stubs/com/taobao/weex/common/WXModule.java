// Stand-in for com.taobao.weex.common.WXModule (Weex SDK): base of a native module, bound to its page's instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
}
