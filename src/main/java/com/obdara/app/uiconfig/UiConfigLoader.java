package com.obdara.app.uiconfig;

import android.content.Context;

/**
 * Loads the UI configuration helper from the layout that ships in the assets.
 */
public class UiConfigLoader {
    public static UiConfigHelper load(Context context) {
        return new UiConfigHelper(UiConfigFactory.loadDefault(context));
    }
}
