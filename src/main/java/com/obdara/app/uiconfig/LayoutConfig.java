package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The app's layout as read from layout_Config.xml: the bottom tabs and the left menu.
 */
@XStreamAlias("layout")
public class LayoutConfig {
    /**
     * XStream maps elements to fields by name, so the XML elements are bottomMenu and leftMenu.
     */
    private MenuConfig bottomMenu;
    private MenuConfig leftMenu;

    public MenuConfig getBottomMenu() {
        return bottomMenu;
    }

    public MenuConfig getLeftMenu() {
        return leftMenu;
    }
}
