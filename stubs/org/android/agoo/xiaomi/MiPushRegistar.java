// Stand-in for org.android.agoo.xiaomi.MiPushRegistar (Umeng's Xiaomi push channel): no vendor channel; does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean isCheck) {
    }
}
