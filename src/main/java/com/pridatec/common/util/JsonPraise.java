package com.pridatec.common.util;

import com.google.gson.Gson;

/** Reads a whole JSON reply into a bean; null for empty, malformed or mismatched input. */
public class JsonPraise {
    private static final Gson GSON = new Gson();

    public static <T> T optObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T jsonToObj(String json, Class<T> clazz) {
        return optObj(json, clazz);
    }
}
