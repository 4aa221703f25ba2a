package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {

    /** The id of the app's drawable of that name, 0 for a blank name or none. */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Also 0 when no drawable has that name. The name has no extension, e.g. "js_go".
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
