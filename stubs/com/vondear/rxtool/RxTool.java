// Stand-in for RxTool (com.vondear.rxtool.RxTool): the application context the context-free helpers use (set by
// init, else the running application).
package com.vondear.rxtool;

import android.annotation.SuppressLint;
import android.content.Context;

public class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Unlike the library, which throws without init, this falls back to the running
        // application.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("RxTool.init(context) was not called", e);
            }
        }
        return context;
    }
}
