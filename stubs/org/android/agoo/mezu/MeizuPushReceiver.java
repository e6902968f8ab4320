// Stand-in for org.android.agoo.mezu.MeizuPushReceiver (Umeng's Meizu push channel receiver): ignores broadcasts.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
