// Stand-in for org.android.agoo.vivo.VivoRegister (Umeng's vivo push channel): no vendor channel; does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
