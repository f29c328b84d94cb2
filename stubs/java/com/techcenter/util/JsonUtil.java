package com.techcenter.util;

import java.util.Map;

import com.google.gson.Gson;

/**
 * Stand-in for the messaging platform's JSON helper; Gson does the work.
 */
public final class JsonUtil {

    private static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static String convert2Json(Map<String, Object> map) {
        return gson.toJson(map);
    }
}
