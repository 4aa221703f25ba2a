package com.obdara.app.uiconfig;

/**
 * The UI configuration helper that AppConfig keeps. The app reads none of its members yet.
 */
public class UiConfigHelper {
}
