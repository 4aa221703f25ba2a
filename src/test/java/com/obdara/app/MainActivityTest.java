/*
 * Drives MainActivity through Robolectric against the packaged assets and checks what a user would
 * see. That covers the three configured tabs with their text sizes and colours, and the two native
 * rows with their texts and Glide images at their dp sizes. It also checks that a tap opens the
 * tab's url with the configured transition. The expected values mirror the shipped asset files, so
 * changing those files means changing these numbers.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.adapter.NativeItemAdapter;
import com.obdara.app.config.AppConfig;
import com.obdara.app.modes.NativeItemInfo;
import com.obdara.app.utils.AppUtils;
import com.obdara.app.utils.JsonUtils;
import com.xuexiang.xui.adapter.recyclerview.b_2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import uni.UNIE8A793A.R;

/** The main screen as the app starts it: the top menu of the config's tabs and the native rows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void resetConfig() {
        // Without this, the singleton and any field a test changed on it would carry over into the
        // next test's start.
        AppConfig.setInstance(null);
    }

    private static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so both RecyclerViews have
        // laid out their children before a test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static float sp(float size) {
        // Converts sp to pixels with the same display metrics the views use, so the result
        // compares directly with what getTextSize returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void appStartsFromItsManifestAndShowsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start();
        // getChildCount counts rows that are laid out. It matches the item count only while every
        // row fits on the screen.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.top_menu)).getChildCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.native_list)).getChildCount());
    }

    @Test
    public void topMenuListsTheConfiguredTabs() {
        RecyclerView menu = start().findViewById(R.id.top_menu);
        String[] titles = {"Home", "News", "About"};
        // Home is 16sp and the other two tabs are 14sp, as the configured tabs set them.
        float[] sizes = {16, 14, 14};
        for (int i = 0; i < titles.length; i++) {
            View row = menu.getChildAt(i);
            TextView text = row.findViewById(R.id.text);
            assertEquals(titles[i], text.getText().toString());
            assertEquals(sp(sizes[i]), text.getTextSize(), 0.01f);
            assertEquals(Color.parseColor("#212121"), text.getCurrentTextColor());
            // Every tab's divider shares the nav bar line colour that MainActivity passes to
            // TopMenuAdapter.
            assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) row.findViewById(R.id.ivDivider).getBackground()).getColor());
        }
    }

    @Test
    public void tappedEntryOpensItsUrlWithTheConfiguredTransition() {
        MainActivity activity = start();
        RecyclerView menu = activity.findViewById(R.id.top_menu);
        // Index 1 is the News tab. Clicking its rlView goes through the adapter to
        // MainActivity.menuItemClick.
        menu.getChildAt(1).findViewById(R.id.rlView).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/news", opened.getDataString());
        // enterType 2 in config.xml
        assertEquals(R.anim.pull_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    private static void assertText(View row, int id, String text, String color, int size) {
        TextView view = row.findViewById(id);
        assertEquals(text, view.getText().toString());
        assertEquals(Color.parseColor(color), view.getCurrentTextColor());
        assertEquals(sp(size), view.getTextSize(), 0.01f);
    }

    private static void assertImage(View row, int id, int widthDp, int heightDp) throws InterruptedException {
        ImageView image = row.findViewById(id);
        // Glide decodes in the background and delivers on the main looper.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, image.getVisibility());
        // Sizes are compared in pixels through dpToPx, which rounds dp times density. For example,
        // 24dp at density 1.5 is 36px.
        assertEquals(AppUtils.dpToPx(row.getContext(), widthDp), image.getLayoutParams().width);
        assertEquals(AppUtils.dpToPx(row.getContext(), heightDp), image.getLayoutParams().height);
        assertNotNull(image.getDrawable());
    }

    private static void assertGone(View row, int... ids) {
        for (int id : ids) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void nativeRowsShowTheirTextsAndEachImageAtItsOwnSize() throws InterruptedException {
        RecyclerView rows = start().findViewById(R.id.native_list);
        View first = rows.getChildAt(0);
        assertText(first, R.id.text1, "Share", "#1E88E5", 16);
        assertText(first, R.id.text2, "Scan", "#43A047", 14);
        assertImage(first, R.id.imageleft1, 24, 20);
        assertImage(first, R.id.imageright1, 16, 12);
        assertImage(first, R.id.imageleft2, 28, 22);
        assertImage(first, R.id.imageright2, 18, 14);
        View second = rows.getChildAt(1);
        assertText(second, R.id.text1, "About", "#8E24AA", 18);
        assertText(second, R.id.text2, "Settings", "#212121", 12);
        assertImage(second, R.id.imageleft1, 32, 30);
        // The second row has only its first half's left image. The other three image views must be
        // GONE, not merely empty.
        assertGone(second, R.id.imageright1, R.id.imageleft2, R.id.imageright2);
    }

    @Test
    public void holderBoundAgainToARowWithoutImagesOrTextsClearsThem() {
        MainActivity activity = start();
        NativeItemAdapter adapter = new NativeItemAdapter(activity);
        List<NativeItemInfo> items = JsonUtils.parseNativeItems(AppUtils.readString(activity, "native_items.json"));
        // A default NativeItemInfo, with every field null or 0, is added as a third row to test
        // binding an empty row.
        items.add(new NativeItemInfo());
        adapter.refresh(items);
        // One holder is bound to rows 0, 1 and 2 in turn, as RecyclerView does when it reuses a
        // view. State set for one row must therefore not survive into the next.
        b_2 holder = adapter.onCreateViewHolder(activity.findViewById(R.id.native_list), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.c(R.id.imageright2).getVisibility());
        // Binding the second row after the first must hide the images that the first row made
        // visible.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.c(R.id.imageleft1).getVisibility());
        assertGone(holder.itemView, R.id.imageright1, R.id.imageleft2, R.id.imageright2);
        // A row whose texts are null must leave empty text, not the labels of the row bound before
        // it.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", holder.d(R.id.text1).getText().toString());
        assertEquals("", holder.d(R.id.text2).getText().toString());
    }
}
