package com.sdk.device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads fields of an org.json object without checked exceptions: a missing key gives the default
 * ("" for strings, 0 for numbers, false, null for arrays and objects).
 */
public class JsonUtils {

    public static String getString(String key, JSONObject jsonObject) {
        return jsonObject.optString(key, "");
    }

    public static int getInt(String key, JSONObject jsonObject) {
        return optInt(key, jsonObject, 0);
    }

    public static int optInt(String key, JSONObject jsonObject, int def) {
        return jsonObject.optInt(key, def);
    }

    public static long getLong(String key, JSONObject jsonObject) {
        return jsonObject.optLong(key, 0L);
    }

    public static boolean getBoolean(String key, JSONObject jsonObject) {
        return getBoolean(key, jsonObject, false);
    }

    /** Flags such as voteStatus may come as true/false or as 0/1. */
    public static boolean getBoolean(String key, JSONObject jsonObject, boolean def) {
        Object value = jsonObject.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String && "1".equals(value)) {
            return true;
        }
        return jsonObject.optBoolean(key, def);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        return jsonObject.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        return jsonObject.optJSONObject(key);
    }
}
