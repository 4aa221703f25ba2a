/*
 * Sets up process-wide state before any activity runs. First comes the static ipDao, then the
 * AppConfig singleton, which XStream fills in place from assets/config.xml. Last, init derives the
 * remaining fields from those values.
 */
package com.obdara.app;

import android.app.Application;

import com.obdara.app.config.AppConfig;
import com.obdara.app.db.IpDao;
import com.obdara.app.modes.GuideImages;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app's database and loads its settings: assets/config.xml into the AppConfig singleton, then
 * init() derives the rest.
 */
public class MainApplication extends Application {
    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        ipDao = new IpDao(this);
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        // XStream refuses to build types it has not been told to allow, and the config may hold a
        // GuideImages element, so both classes are listed.
        xStream.allowTypes(new Class[]{AppConfig.class, GuideImages.class});
        try (InputStream input = getAssets().open("config.xml")) {
            // fromXML with a root object fills the existing singleton instead of making a new one.
            // init must therefore run after it, on the filled values.
            xStream.fromXML(input, AppConfig.getInstance(this));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/config.xml", e);
        }
        AppConfig.getInstance(this).init(this);
    }
}
