/*
 * Stand-in, not the UI library's code: the recycler adapter base that NativeItemAdapter extends, under the
 * obfuscated name that the app uses. No registry serves classes of this name. Built on the real RecyclerView,
 * with only the members that the app calls.
 */
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of rows, makes each row's view from the layout that {@link #q(int)} names and hands the row to
 * {@link #f(b_2, int, Object)} to bind.
 */
public abstract class a_2<T> extends RecyclerView.Adapter<b_2> {
    private final List<T> rows = new ArrayList<>();

    /** The layout resource of the row at this position. */
    protected abstract int q(int position);

    /** Binds the row at this position to the holder's views. */
    protected abstract void f(b_2 holder, int position, T item);

    /** Replaces the rows with these and shows them. */
    public void refresh(List<T> items) {
        rows.clear();
        rows.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return q(position);
    }

    @Override
    public b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new b_2(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(b_2 holder, int position) {
        f(holder, position, rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
