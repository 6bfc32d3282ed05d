/*
 * Converts objects to and from JSON with one shared Gson; parseObject returns null instead of
 * throwing when the text can't be parsed.
 */
package com.qq.e.o.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
