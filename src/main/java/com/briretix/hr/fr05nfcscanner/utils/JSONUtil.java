/*
 * Null-tolerant helpers over org.json. Each getter returns a fallback (-1, an empty string, false,
 * or null for objects) instead of throwing when the key is missing, the value has the wrong type
 * or the object is null. addToJSONObject drops any put that fails. toJSONObject wraps an array in
 * a new object under a key, "data" by default.
 */
package com.briretix.hr.fr05nfcscanner.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static JSONObject toJSONObject(JSONArray data) {
        return toJSONObject(data, "data");
    }

    public static JSONObject toJSONObject(JSONArray data, String field) {
        try {
            // If put throws, the error is printed and null is returned, so callers must check for
            // null.
            return new JSONObject().put(field, data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any failure, including a null json, is silently ignored, and the field is then simply
     * absent.
     */
    public static void addToJSONObject(JSONObject json, String field, Object value) {
        try {
            json.put(field, value);
        } catch (Exception ignored) {
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String field) {
        JSONObject data;
        try {
            // Gives null when the field is absent or is not an object, or when json itself is
            // null.
            data = json.getJSONObject(field);
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static int getInt(JSONObject json, String field) {
        return getInt(json, field, -1);
    }

    public static int getInt(JSONObject json, String field, int defaultValue) {
        int number;
        try {
            number = json.getInt(field);
        } catch (Exception e) {
            number = defaultValue;
        }
        return number;
    }

    public static String getString(JSONObject json, String field) {
        return getString(json, field, "");
    }

    public static String getString(JSONObject json, String field, String defaultValue) {
        String str;
        try {
            str = json.getString(field);
        } catch (Exception e) {
            str = defaultValue;
        }
        return str;
    }

    public static boolean getBoolean(JSONObject json, String field) {
        return getBoolean(json, field, false);
    }

    public static boolean getBoolean(JSONObject json, String field, boolean defaultValue) {
        boolean bool;
        try {
            bool = json.getBoolean(field);
        } catch (Exception e) {
            bool = defaultValue;
        }
        return bool;
    }
}
