/*
 * Parses layout_Config.xml into a LayoutConfig from one of two places: the packaged asset, or the
 * copy in the external files directory's xml folder. Both loaders open their stream and hand it to
 * the same read, so the two sources give the same structure. A read failure surfaces as
 * IllegalStateException, never as a null result.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads layout_Config.xml with XStream: the copy that ships in the assets, or the one that a newer update
 * left in the external files directory "xml".
 */
public class UiConfigFactory {
    private static final String FILE_NAME = "layout_Config.xml";

    public static LayoutConfig loadDefault(Context context) {
        try (InputStream input = context.getAssets().open(FILE_NAME)) {
            return read(input);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + FILE_NAME, e);
        }
    }

    public static LayoutConfig loadFromExternal(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable. new File then
        // treats the name as a path relative to the working directory, and the open fails.
        File file = new File(context.getExternalFilesDir("xml"), FILE_NAME);
        try (InputStream input = new FileInputStream(file)) {
            return read(input);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static LayoutConfig read(InputStream input) {
        XStream xStream = new XStream();
        xStream.processAnnotations(LayoutConfig.class);
        xStream.allowTypes(new Class[]{LayoutConfig.class, MenuConfig.class, LayoutItem.class});
        return (LayoutConfig) xStream.fromXML(input);
    }
}
