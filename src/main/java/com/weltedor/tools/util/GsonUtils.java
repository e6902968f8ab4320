/*
 * Static JSON helpers that all go through the Gson instance returned by the inherited getGson(),
 * so parsing and serialising share one configuration.
 */
package com.weltedor.tools.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Gson 工具类（共用旧版 utils.GsonUtils 的 Gson 实例）
 */
public class GsonUtils extends com.weltedor.freight_owner_android.utils.GsonUtils {

    /**
     * 解析 Json 字符串为对象
     */
    public static <T> T format(String json, Class<T> clazz) {
        // Gson's fromJson returns null for null or empty input and throws JsonSyntaxException for
        // malformed JSON.
        return getGson().fromJson(json, clazz);
    }

    public static <T> T format(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    /**
     * object 中 key 的字符串值，没有或为 null 时为 ""
     */
    public static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // getAsString also converts primitives, so a number 1 becomes "1" and true becomes "true";
        // a nested object makes it throw.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * 对象转 Json 字符串
     */
    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
