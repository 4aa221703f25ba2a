package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One menu entry of layout_Config.xml: a bottom tab (title, url or tab action, icons, text size) or a left
 * menu entry (menu title, url or menu action).
 */
@XStreamAlias("item")
public class LayoutItem {
    /**
     * Each field name is an element name inside item, and a missing element leaves it null.
     * AppConfigTest shows init dropping a tab that has neither url nor tabAction, or has no
     * selectedIcon.
     */
    private String title;
    private String url;
    /**
     * Kept as text, as XStream reads it; whoever uses it parses it.
     */
    private String textSize;
    private String tabAction;
    private String icon;
    private String selectedIcon;
    private String menuAction;
    private String menuTitle;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The text size in sp as written in the XML, e.g. "14". */
    public String getTextSize() {
        return textSize;
    }

    public String getTabAction() {
        return tabAction;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getMenuAction() {
        return menuAction;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
