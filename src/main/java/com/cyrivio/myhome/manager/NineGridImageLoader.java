/*
 * Loads images for the nine-grid view: a bitmap already attached to the ImageInfo is shown
 * directly, otherwise Glide loads the info's URL into the view. Nothing is drawn when the context
 * is null.
 */
package com.cyrivio.myhome.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridView;

public class NineGridImageLoader implements NineGridView.ImageLoader {

    public static String CACHE_TAG = "WhCahe&Feeds$Image";

    @Override
    public void displayImage(Context context, ImageView imageView, ImageInfo imageInfo) {
        if(context != null) {
            if(null != imageInfo.getDrawable()){
                imageView.setImageBitmap(imageInfo.getDrawable().getBitmap());
            }else {
                Glide.with(context).load(imageInfo.getUrl()).into(imageView);
            }
        }
    }
}
