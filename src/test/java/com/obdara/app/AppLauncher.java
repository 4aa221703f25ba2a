/*
 * Boots the app under Robolectric the way a launcher would. It then prints the visible view tree
 * and writes a PNG of the screen for a person to inspect; it asserts nothing beyond not throwing.
 * The launch intent comes from the package manager, so the manifest decides which activity runs.
 * The wait loop gives Glide-backed images time to arrive before drawing, and native graphics mode
 * makes the bitmap hold real pixels.
 */
package com.obdara.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (its manifest's application, then its launcher activity), prints what the
 * screen shows and writes a picture of it to target/screen.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved by name from the intent rather than named in the test.
        // asSubclass throws ClassCastException if the manifest names something that is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Polls at most 100 times, 20 ms apart, so about two seconds in all. Idling the main
        // looper delivers results that Glide posted back, and the screen is drawn anyway if images
        // are still missing.
        for (int i = 0; i < 100 && !imagesLoaded(screen); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName() + ", title \"" + activity.getTitle() + "\"");
        print(screen, "");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Whether every shown image that Glide loads has its drawable. */
    private static boolean imagesLoaded(View view) {
        // Only shown ImageViews that carry Glide's target tag count. An image Glide never touched,
        // or a hidden one, does not hold up the wait.
        if (view instanceof ImageView && view.isShown() && view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, since isShown is false for every descendant as
        // well.
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // Prints the text size in pixels and the colour as eight hex digits with alpha first.
            // For example, a 16sp label in #212121 on a density-1 screen prints as 16px #FF212121.
            System.out.printf("%stext%s \"%s\" %.0fpx #%08X%n", indent, id, text.getText(), text.getTextSize(), text.getCurrentTextColor());
        } else if (view instanceof ImageView) {
            System.out.printf("%simage%s %dx%dpx%s%n", indent, id, view.getWidth(), view.getHeight(),
                    ((ImageView) view).getDrawable() == null ? " (no drawable)" : "");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
