/*
 * Tests AppConfig in the state MainApplication leaves it, after config.xml is read and init has
 * run. It also tests how init derives fields again when a test changes them and calls it once
 * more. A restart clears the singleton and calls the application's onCreate again. Before that,
 * the test writes a serialised update to the cache directory and a layout file to external
 * storage. The cached update's v_no is compared with the installed version code of 1, and only a
 * larger one takes effect.
 */
package com.obdara.app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdara.app.MainApplication;
import com.obdara.app.db.entity.IpEntity;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.MenuConfig;
import com.obdara.app.utils.JsonUtils;
import com.obdara.app.web.ReplaceConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings as MainApplication loads them (assets/config.xml, then init) and as init derives them. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private static final String MAIN_URL = "https://www.example.com/";
    private static final String UPDATE_URL = "https://www.example.com/v2";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        AppConfig.setInstance(null);
    }

    private AppConfig config() {
        return AppConfig.getInstance(app);
    }

    private static List<String> titles(MenuConfig menu) {
        List<String> titles = new ArrayList<>();
        for (LayoutItem item : menu.getItems()) {
            // Bottom tabs carry a title and left-menu entries a menuTitle, so whichever one is set
            // is listed.
            titles.add(item.getTitle() != null ? item.getTitle() : item.getMenuTitle());
        }
        return titles;
    }

    /** One layout entry of layout_Config.xml; a null value leaves its element out. */
    private static String item(String... values) {
        // Values are positional in this order. So item("A", url, null, "js_go", "js_go") writes
        // title, url, icon and selectedIcon and leaves out tabAction. Any trailing values not
        // given are left out as well.
        String[] names = {"title", "url", "tabAction", "icon", "selectedIcon", "menuTitle", "menuAction"};
        StringBuilder xml = new StringBuilder("<item>");
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                xml.append('<').append(names[i]).append('>').append(values[i]).append("</").append(names[i]).append('>');
            }
        }
        return xml.append("</item>").toString();
    }

    /** Caches an update of this v_no (the installed version code is 1), leaves this layout in external storage, and starts the app again. */
    private void restartWithUpdate(int vNo, int isBottomMenu, String layoutXml) throws Exception {
        // The update is built with Gson from JSON, the form UpdateMode describes, then
        // Java-serialised under bottom_json in the cache directory.
        UpdateMode update = new Gson().fromJson("{\"datas\":{\"v_no\":" + vNo + ",\"is_bottom_menu\":" + isBottomMenu
                + ",\"mainurl\":\"" + UPDATE_URL + "\"}}", UpdateMode.class);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getCacheDir(), "bottom_json")))) {
            out.writeObject(update);
        }
        Files.write(new File(app.getExternalFilesDir("xml"), "layout_Config.xml").toPath(), layoutXml.getBytes(StandardCharsets.UTF_8));
        // Clearing the singleton first makes onCreate fill a fresh AppConfig, instead of
        // overwriting the old one's fields in place.
        AppConfig.setInstance(null);
        app.onCreate();
    }

    private static String layout(int selectedIndex, String bottomItems, String leftItems) {
        return "<layout><bottomMenu><selectedIndex>" + selectedIndex + "</selectedIndex><items>" + bottomItems
                + "</items></bottomMenu><leftMenu><items>" + leftItems + "</items></leftMenu></layout>";
    }

    @Test
    public void bottomMenuOffGivesOneUntitledTabThatLoadsMainUrl() {
        AppConfig config = config();
        // With the bottom tabs off, init replaces them with one untitled tab on mainUrl, selected
        // at index 0.
        config.isBottomMenu = false;
        config.init(app);
        List<LayoutItem> tabs = config.layoutConfig.getBottomMenu().getItems();
        assertEquals(1, tabs.size());
        assertEquals("", tabs.get(0).getTitle());
        assertEquals(MAIN_URL, tabs.get(0).getUrl());
        assertEquals(0, config.layoutConfig.getBottomMenu().getSelectedIndex());
        assertFalse(config.isBottomMenu);
    }

    @Test
    public void invalidEntriesAreDroppedAndAnOutOfRangeSelectionFallsBackToTheFirstTab() throws Exception {
        // The update's v_no of 2 is above the installed 1, so the external layout applies. Its
        // selectedIndex of 5 is beyond the two bottom entries that survive.
        restartWithUpdate(2, 1, layout(5,
                item("A", "https://www.example.com/a", null, "js_go", "js_go")
                        + item("no url or action", null, null, "js_go", "js_go")
                        + item("no selected icon", "https://www.example.com/c", null, "js_go", null)
                        + item("B", null, "share", "js_qr", "js_qr"),
                item(null, "https://www.example.com/d", null, null, null, null, null)
                        + item(null, null, null, null, null, "no url or action", null)));
        AppConfig config = config();
        // Only A and B survive: A has a url, B has a tabAction, and both have a selectedIcon. The
        // entry with no url or action and the one with no selected icon are dropped.
        assertEquals(Arrays.asList("A", "B"), titles(config.layoutConfig.getBottomMenu()));
        assertEquals(0, config.layoutConfig.getBottomMenu().getSelectedIndex());
        // The first tab's url is replaced by the update's mainurl.
        assertEquals(UPDATE_URL, config.layoutConfig.getBottomMenu().getItems().get(0).getUrl());
        // Neither left entry survives, so the left list is empty and isLeftMenu comes out false.
        assertTrue(config.layoutConfig.getLeftMenu().getItems().isEmpty());
        assertFalse(config.isLeftMenu);
    }

    @Test
    public void onlyANewerCachedUpdateOverridesTheSettingsAndPicksTheExternalLayout() throws Exception {
        String external = layout(0, item("A", "https://www.example.com/a", null, "js_go", "js_go"),
                item(null, null, null, null, null, "External", "0"));
        // In a newer update, is_bottom_menu 0 turns the tabs off. One untitled tab remains even
        // though the external layout has tab A, while the left menu still comes from that layout.
        restartWithUpdate(2, 0, external);
        assertEquals(UPDATE_URL, config().mainUrl);
        assertFalse(config().isBottomMenu);
        assertEquals(Arrays.asList(""), titles(config().layoutConfig.getBottomMenu()));
        assertEquals(Arrays.asList("External"), titles(config().layoutConfig.getLeftMenu()));

        // A v_no of 1 equals the installed version code, so the cached update and the external
        // layout are both ignored and the packaged settings return.
        restartWithUpdate(1, 0, external);
        assertEquals(MAIN_URL, config().mainUrl);
        assertTrue(config().isBottomMenu);
        assertEquals(Arrays.asList("Home", "News", "About"), titles(config().layoutConfig.getBottomMenu()));
        assertEquals(Arrays.asList("Share", "Help"), titles(config().layoutConfig.getLeftMenu()));
    }

    @Test
    public void cacheTimeIsPositiveSecondsOrMinusOne() {
        AppConfig config = config();
        assertEquals(3600, config.cacheTimeMillis);
        // Zero, negative, non-numeric and null cache times all give -1.
        for (String unusable : new String[]{"0", "-5", "abc", null}) {
            config.cacheTime = unusable;
            config.init(app);
            assertEquals(unusable, -1, config.cacheTimeMillis);
        }
        config.cacheTime = "3600";
        config.isClearCache = false;
        config.init(app);
        // A valid time still gives -1 once isClearCache is off, so both conditions must hold for a
        // positive value.
        assertEquals(-1, config.cacheTimeMillis);
    }

    @Test
    public void pushToAudioStaysOffWhileTheSecretsAreEmpty() {
        AppConfig config = config();
        assertTrue(config.isTtsVoice);
        assertFalse(config.isPushToAudio);
        config.isPushToAudio = true;
        config.init(app);
        // Setting isPushToAudio and running init again does not keep it on with the packaged
        // settings.
        assertFalse(config.isPushToAudio);
    }

    @Test
    public void alphaTextIsNormalisedAndUnreadableAlphaIsOpaque() {
        AppConfig config = config();
        // 80 is what formatAlpha gives for 0.5: 0.5 times 255 is 127.5, which rounds to 128, hex
        // 80.
        assertEquals("80", config.navBarAlphaValue);
        assertEquals("FF", config.tabBarAlphaValue);
        config.navBarAlpha = "abc";
        config.tabBarAlpha = "";
        config.init(app);
        // Unreadable and blank alpha text both fall back to FF, fully opaque.
        assertEquals("FF", config.navBarAlphaValue);
        assertEquals("FF", config.tabBarAlphaValue);
    }

    @Test
    public void replaceRulesLoadAtStartAndMalformedJsonThrowsWhatInitCatches() {
        // The rules are loaded into the static ReplaceConfig map while the application starts, so
        // the test needs no call before reading them.
        assertEquals("Obdara", ReplaceConfig.replaceRules.get("Example Domain"));
        assertEquals("https://www.example.com/", ReplaceConfig.replaceRules.get("http://www.example.com/"));
        // A JSON array cannot become a map, so Gson throws JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.parseReplaceRules("[\"not\", \"a map\"]"));
    }

    @Test
    public void ipListComesFromTheDatabaseAndIsKept() {
        // Rows are written straight through the shared ipDao, so getIpEntries has to fetch them
        // from the ip table.
        SQLiteDatabase db = MainApplication.ipDao.getWritableDatabase();
        for (String ip : new String[]{"192.0.2.1", "192.0.2.2"}) {
            db.execSQL("INSERT INTO ip (ip) VALUES (?)", new Object[]{ip});
        }
        List<IpEntity> entries = config().getIpEntries();
        assertEquals(2, entries.size());
        assertEquals("192.0.2.1", entries.get(0).getIp());
        assertEquals("192.0.2.2", entries.get(1).getIp());
        db.execSQL("INSERT INTO ip (ip) VALUES (?)", new Object[]{"192.0.2.3"});
        // The third insert does not show up: getIpEntries returns the same list object as before,
        // so the list is read once and then kept.
        assertSame(entries, config().getIpEntries());
    }
}
