package com.obdara.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdara.app.modes.NativeItemInfo;

import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * One shared instance; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /** A JSON object of text to find and its replacement. Malformed JSON throws JsonSyntaxException. */
    public static Map<String, String> parseReplaceRules(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
    }

    /** A JSON array of native rows. Malformed JSON throws JsonSyntaxException. */
    public static List<NativeItemInfo> parseNativeItems(String json) {
        // The TypeToken keeps the element type, so the list holds NativeItemInfo, not maps. Null
        // or empty input gives null.
        return GSON.fromJson(json, new TypeToken<List<NativeItemInfo>>() { }.getType());
    }
}
