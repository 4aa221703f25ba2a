package com.obdara.app.uiconfig;

import java.util.List;

/**
 * One menu of the layout (the bottom tabs or the left menu): its entries and the selected one.
 */
public class MenuConfig {
    /**
     * An index into items. init resets an out-of-range value to 0, the first tab.
     */
    private int selectedIndex;
    /**
     * Null when the XML has no items element.
     */
    private List<LayoutItem> items;

    public List<LayoutItem> getItems() {
        return items;
    }

    public void setItems(List<LayoutItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
