package com.obdara.app.uiconfig;

import android.content.Context;

/**
 * Makes the UI configuration helper that AppConfig keeps.
 */
public class UiConfigLoader {
    /**
     * The context is unused; each call gives a fresh, empty helper.
     */
    public static UiConfigHelper load(Context context) {
        return new UiConfigHelper();
    }
}
