package com.obdara.app.modes;

import java.io.Serializable;

/**
 * An update that the server sent (JSON) and the app keeps in its cache under "bottom_json".
 */
public class UpdateMode implements Serializable {
    /**
     * UpdateMode and Datas are Serializable because CacheUtils reads them back with Java
     * serialisation. Neither declares a serialVersionUID, so changing a field makes old cached
     * copies unreadable, and readObject then gives null.
     */
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    /**
     * Field names match the JSON keys that Gson fills.
     */
    public static class Datas implements Serializable {
        private int v_no;
        private int is_bottom_menu;
        private String mainurl;

        /** The version code of the build that the update belongs to. */
        public int getV_no() {
            return v_no;
        }

        /** 1 turns the bottom tabs on, anything else off. */
        public int getIs_bottom_menu() {
            return is_bottom_menu;
        }

        public String getMainurl() {
            return mainurl;
        }
    }
}
