package com.obdara.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AppUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest. For example, 10 dp at density 2.625 is 26.25, which gives 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns an alpha from the config XML, a fraction from 0 (clear) to 1 (opaque) such as "0.5", into two
     * upper-case hex digits ("80") that go before a colour's RRGGBB. Values outside 0..1 are clamped; a blank
     * or unreadable value gives "FF", fully opaque.
     */
    public static String formatAlpha(String alpha) {
        // 0.5 × 255 = 127.5 rounds to 128, which is hex 80. An input of 1.5 clamps to 1 and gives
        // 255, FF.
        float fraction;
        try {
            fraction = Math.max(0f, Math.min(1f, Float.parseFloat(alpha.trim())));
        } catch (NullPointerException | NumberFormatException e) {
            fraction = 1f;
        }
        return String.format("%02X", Math.round(fraction * 255));
    }

    /** The installed version code, or 0 when the package manager does not know this app. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean fileExists(String path) {
        // False for directories as well as for missing paths.
        return new File(path).isFile();
    }

    /** The text of the app's asset file of that name, or null when there is none. */
    public static String readString(Context context, String name) {
        try (InputStream input = context.getAssets().open(name)) {
            // Decoded as UTF-8 whatever the device charset.
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, not only a missing asset, gives null.
            return null;
        }
    }
}
