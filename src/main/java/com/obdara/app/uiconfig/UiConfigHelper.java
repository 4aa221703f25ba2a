package com.obdara.app.uiconfig;

/**
 * The layout that the app ships with, kept for the screens that build their menus from it.
 */
public class UiConfigHelper {
    public final LayoutConfig defaultLayout;

    public UiConfigHelper(LayoutConfig defaultLayout) {
        this.defaultLayout = defaultLayout;
    }
}
