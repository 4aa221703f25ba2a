package com.obdara.app.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a fixed size in pixels.
 */
class ViewSizer {
    /**
     * The view must already have layout params. Sizes are pixels; convert with dpToPx first.
     */
    static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
