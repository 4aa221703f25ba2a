package com.obdara.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class CacheUtils {

    /**
     * The object Java-serialised under that key (a file of that name) in the app's cache directory, or null
     * when there is none or it can't be read.
     */
    public static Object readObject(Context context, String key) {
        // The key is used directly as a file name, so a separator in it would point into a
        // subdirectory.
        try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), key)))) {
            return input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
