// Stand-in for com.taobao.weex.common.Destroyable (Weex SDK): something released when its page goes away.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
