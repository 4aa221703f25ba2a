/*
 * Builds the main screen once, at creation. A horizontal top menu is fed from the bottom-menu
 * entries of the AppConfig singleton and styled with its nav text and line colours. Below it, a
 * vertical list shows the native rows parsed from the asset native_items.json. The activity is
 * itself the menu's click listener, so a tapped entry comes back to menuItemClick. That method
 * opens the entry's url in a VIEW intent and then plays the configured transition. The code relies
 * on MainApplication having loaded and initialised AppConfig before any activity is created.
 */
package com.obdara.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.adapter.NativeItemAdapter;
import com.obdara.app.adapter.TopMenuAdapter;
import com.obdara.app.config.AppConfig;
import com.obdara.app.transition.ActivityTransition;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.utils.AppUtils;
import com.obdara.app.utils.JsonUtils;
import com.obdara.app.views.MenuItemClickListener;

import uni.UNIE8A793A.R;

/**
 * The main screen: the top menu of the layout's tabs and, below it, the native rows that ship in the assets.
 * A tapped menu entry opens its url with the configured transition.
 */
public class MainActivity extends Activity implements MenuItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppConfig config = AppConfig.getInstance(this);

        RecyclerView topMenu = findViewById(R.id.top_menu);
        topMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Passing this as the listener routes every tap back to menuItemClick. The entries are the
        // config's bottom tabs, even though they are shown at the top here.
        topMenu.setAdapter(new TopMenuAdapter(this, config.layoutConfig.getBottomMenu().getItems(),
                config.navTextColor, config.navBarLineColor));

        RecyclerView nativeList = findViewById(R.id.native_list);
        nativeList.setLayoutManager(new LinearLayoutManager(this));
        NativeItemAdapter nativeAdapter = new NativeItemAdapter(this);
        // The rows are parsed once, here. Malformed JSON throws JsonSyntaxException, which makes
        // the creation of the activity fail.
        nativeAdapter.refresh(JsonUtils.parseNativeItems(AppUtils.readString(this, "native_items.json")));
        nativeList.setAdapter(nativeAdapter);
    }

    @Override
    public void menuItemClick(LayoutItem item) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        // enterType is text from the config, so Integer.parseInt throws NumberFormatException if
        // it is not a whole number. The transition is requested right after startActivity so that
        // it animates this launch; with enterType 2 the tests expect pull_in_right and
        // push_out_left.
        new ActivityTransition().startTransition(Integer.parseInt(AppConfig.getInstance(this).enterType), this);
    }
}
