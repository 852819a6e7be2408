/*
 * Binds each Image in a picker grid to a cell with a picture, a delete badge and a play icon. Item
 * type 0 is the add tile, type 2 shows a video thumbnail, and any other type shows the image at
 * path. Taps on the picture or the badge are reported as child clicks.
 */
package com.cyrivio.myhome.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.myhome.R;

import java.util.ArrayList;

public class ImageSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Image, com.chad.library.adapter.base.BaseViewHolder> {


    /**
     * When 1, filled cells hide the delete badge; any other value shows it on every filled cell.
     */
    private int mode;

    public ImageSelectAdapter(int layoutResId, ArrayList<Image> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Image item) {
        ImageView iv = helper.getView(R.id.ivItemWrite);
        ImageView delete = helper.getView(R.id.ivItemDelete);
        if (item.getItemType() == 0) {
            // Cancels any Glide load still pending for this recycled view so it cannot overwrite
            // the add icon.
            com.bumptech.glide.Glide.clear(iv);
            iv.setImageResource(R.mipmap.discussion_ic_add);
            delete.setVisibility(View.GONE);
            helper.setGone(R.id.ivItemPlay, false);
        } else {
            if (mode == 1) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            // Type 2 loads the thumbnail field and shows the play icon; other filled types load
            // path and hide the icon.
            if (item.getItemType() == 2) {
                com.bumptech.glide.Glide.with(mContext).load(item
                        .thumbnail).fitCenter().into(iv);
                helper.setGone(R.id.ivItemPlay,true);
            } else {
                com.bumptech.glide.Glide.with(mContext).load(item
                        .path).fitCenter().into(iv);
                helper.setGone(R.id.ivItemPlay,false);
            }
        }
        helper.addOnClickListener(new int[]{R.id.ivItemWrite});
        helper.addOnClickListener(new int[]{R.id.ivItemDelete});
    }
}
