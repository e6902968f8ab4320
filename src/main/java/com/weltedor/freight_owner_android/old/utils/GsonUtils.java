/*
 * Holds one shared Gson instance with default settings, handed out by getGson.
 */
package com.weltedor.freight_owner_android.old.utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
@Deprecated
public class GsonUtils {
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

}
