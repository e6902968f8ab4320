// Stand-in for com.umeng.commonsdk.utils.UMUtils (Umeng common SDK): tells whether this is the app's main process.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class UMUtils {

    /**
     * True when the current process is named after the package (the main process).
     */
    public static boolean isMainProgress(Context context) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        // Without a process list the process is taken as the main one.
        return name == null || name.equals(context.getPackageName());
    }
}
