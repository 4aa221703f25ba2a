package com.obdara.app.web;

import java.util.Map;

/**
 * The replace rules that every web page shares: each text to find, mapped to its replacement.
 */
public class ReplaceConfig {
    /**
     * Static and shared by all pages. AppConfigTest finds it filled once the app has started.
     */
    public static Map<String, String> replaceRules;
}
