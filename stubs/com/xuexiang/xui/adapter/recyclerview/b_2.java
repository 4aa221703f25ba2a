/*
 * Stand-in, not the UI library's code: the view holder of the recycler adapter base a_2, under the obfuscated
 * name that the app uses. No registry serves classes of this name. Only the members that the app calls.
 */
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the image and text views of one row.
 */
public class b_2 extends RecyclerView.ViewHolder {

    public b_2(View itemView) {
        super(itemView);
    }

    /** The row's image view with this id. */
    public ImageView c(int id) {
        return itemView.findViewById(id);
    }

    /** The row's text view with this id. */
    public TextView d(int id) {
        return itemView.findViewById(id);
    }
}
