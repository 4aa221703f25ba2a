package com.obdara.app.modes;

/**
 * The guide_images element of the app's config. Nothing reads its content yet.
 */
public class GuideImages {
}
