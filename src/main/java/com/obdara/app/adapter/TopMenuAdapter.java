/*
 * Renders a list of LayoutItem entries as menu rows, each with a centred title, a divider and a
 * clickable container. Text color and divider color are shared by all rows and come from the
 * constructor as color strings. Each item may also set its own text size. A click on a row's
 * container passes that row's LayoutItem to the MenuItemClickListener taken from the constructor's
 * context.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.views.MenuItemClickListener;

import java.util.List;

import uni.UNIE8A793A.R;

public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.MenuViewHolder> {
    private List<LayoutItem> items;
    private MenuItemClickListener listener;
    /**
     * Color strings in a form Color.parseColor accepts, such as "#FF0000". An empty or null value
     * leaves the view's own color unchanged.
     */
    private String textColor;
    private String backgroundColor;

    public TopMenuAdapter(Context context, List<LayoutItem> items, String textColor,String backgroundColor) {
        this.items = items;
        // The context must implement MenuItemClickListener, or this cast throws
        // ClassCastException. A null context gives a null listener, which onClick checks.
        listener = (MenuItemClickListener) context;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    // 创建新的 ViewHolder
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    // 绑定数据到 ViewHolder
    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final LayoutItem item = items.get(position);
        // The size arrives as a string: "14" becomes 14 sp, while a value such as "12sp" makes
        // Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getTextSize())) {
            holder.title.setTextSize(Float.parseFloat(item.getTextSize()));
        }
        if (!TextUtils.isEmpty(textColor)) {
            holder.title.setTextColor(Color.parseColor(textColor));
        }
        // 设置文字水平垂直方向居中
        holder.title.setGravity(Gravity.CENTER);
        holder.title.setText(item.getTitle());
        // A new listener is set on every bind and captures the item at this position, so a reused
        // view reports the item it was last bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.menuItemClick(item);
                }
            }
        });
        // The shared background color is applied to the divider only, not to the whole row.
        if(!TextUtils.isEmpty(backgroundColor)){
            holder.divider.setBackgroundColor(Color.parseColor(backgroundColor));
        }

    }

    // 返回数据项的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    // ViewHolder 类
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View divider;
        View container;

        public MenuViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on each bind.
            title = view.findViewById(R.id.text);
            divider = view.findViewById(R.id.ivDivider);
            container = view.findViewById(R.id.rlView);
        }
    }
}
