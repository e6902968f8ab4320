// Stand-in for org.android.agoo.huawei.HuaWeiRegister (Umeng's Huawei push channel): no vendor channel; does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
