/*
 * Binds each NativeItemInfo into one row layout with two halves, left and right, each holding two
 * optional images and one optional text. Every image slot follows the same rule: an empty URL
 * hides it with GONE; otherwise it is shown, sized from the item's width and height through
 * AppUtils.dpToPx and ViewSizer, and loaded with Glide. Text slots set text, color and size when
 * text is present, and clear the text when it is not. The Context given to the constructor serves
 * both the size conversion and every Glide request.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdara.app.modes.NativeItemInfo;
import com.obdara.app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.xuexiang.xui.adapter.recyclerview.a_2;
import com.xuexiang.xui.adapter.recyclerview.b_2;

import uni.UNIE8A793A.R;

public class NativeItemAdapter extends a_2<NativeItemInfo> {
    /**
     * Used on every bind, for size conversion and as the scope passed to Glide.with.
     */
    private Context context;

    public NativeItemAdapter(Context context){
        this.context=context;
    }
    @Override
    protected int q(int position) {
        return R.layout.native_item_view_7;
    }

    @Override
    protected void f(b_2 holder, int position, NativeItemInfo item) {

        // Both branches set visibility, so a view hidden by an earlier bind of the same holder is
        // shown again once an item has an image. TextUtils.isEmpty treats null and "" alike.
        ImageView left_imgleft1=holder.c(R.id.imageleft1);
        if(TextUtils.isEmpty(item.getLeft_imgleft())){
            left_imgleft1.setVisibility(View.GONE);
        }else{
            left_imgleft1.setVisibility(View.VISIBLE);
            // Width and height are each converted through AppUtils.dpToPx on their own before the
            // view is sized, and Glide then loads the URL into it.
            ViewSizer.setSize(left_imgleft1, AppUtils.dpToPx(context,item.getLeft_imgleftwidth()),AppUtils.dpToPx(context,item.getLeft_imgleftheight()));
            Glide.with(context).load(item.getLeft_imgleft()).into(left_imgleft1);
        }

        ImageView left_imgright1=holder.c(R.id.imageright1);
        if(TextUtils.isEmpty(item.getLeft_imgright())){
            left_imgright1.setVisibility(View.GONE);
        }else{
            left_imgright1.setVisibility(View.VISIBLE);
            ViewSizer.setSize(left_imgright1, AppUtils.dpToPx(context,item.getLeft_imgrightwidth()),AppUtils.dpToPx(context,item.getLeft_imgrightheight()));
            Glide.with(context).load(item.getLeft_imgright()).into(left_imgright1);
        }

        // A non-empty text needs a color string that Color.parseColor recognises; otherwise
        // parseColor throws IllegalArgumentException during the bind.
        TextView left_text=holder.d(R.id.text1);
        if( !TextUtils.isEmpty(item.getLeft_text())){
            left_text.setText(item.getLeft_text());
            left_text.setTextColor(Color.parseColor(item.getLeft_textcolor()));
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            left_text.setTextSize(item.getLeft_textsize());
        }else{
            // Only the text is reset here; color and size keep whatever was last applied to this
            // view.
            left_text.setText("");
        }

        // The right half repeats the left half's rules using the right_* fields and the second set
        // of view ids.
        ImageView right_imgleft1=holder.c(R.id.imageleft2);
        if(TextUtils.isEmpty(item.getRight_imgleft())){
            right_imgleft1.setVisibility(View.GONE);
        }else{
            right_imgleft1.setVisibility(View.VISIBLE);
            ViewSizer.setSize(right_imgleft1, AppUtils.dpToPx(context,item.getRight_imgleftwidth()),AppUtils.dpToPx(context,item.getRight_imgleftheight()));
            Glide.with(context).load(item.getRight_imgleft()).into(right_imgleft1);
        }

        ImageView right_imgright1=holder.c(R.id.imageright2);
        if(TextUtils.isEmpty(item.getRight_imgright())){
            right_imgright1.setVisibility(View.GONE);
        }else{
            right_imgright1.setVisibility(View.VISIBLE);
            ViewSizer.setSize(right_imgright1, AppUtils.dpToPx(context,item.getRight_imgrightwidth()),AppUtils.dpToPx(context,item.getRight_imgrightheight()));
            Glide.with(context).load(item.getRight_imgright()).into(right_imgright1);
        }

        TextView right_text=holder.d(R.id.text2);
        if( !TextUtils.isEmpty(item.getRight_text())){
            right_text.setText(item.getRight_text());
            right_text.setTextColor(Color.parseColor(item.getRight_textcolor()));
            right_text.setTextSize(item.getRight_textsize());
        }else{
            right_text.setText("");
        }
    }
}
