package com.obdara.app.views;

import com.obdara.app.uiconfig.LayoutItem;

/**
 * Receives the menu entry that the user tapped.
 */
public interface MenuItemClickListener {
    /**
     * MainActivity opens the item's url with an ACTION_VIEW intent.
     */
    void menuItemClick(LayoutItem item);
}
