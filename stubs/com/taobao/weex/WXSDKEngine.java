// Stand-in for com.taobao.weex.WXSDKEngine (Weex SDK): there is no JS engine; the host only keeps the registered
// native modules by name.
package com.taobao.weex;

import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    /**
     * A module that is told when its page goes away.
     */
    public abstract static class DestroyableModule extends WXModule implements Destroyable {
    }

    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
