/*
 * Holds one Gson instance that is created when the class loads and handed to every caller.
 */
package com.weltedor.freight_owner_android.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson = new Gson();

    public static Gson getGson(){
        return gson;
    }
}
