package com.cyrivio.myhome.shop.adapter;

import android.widget.ImageView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class ImageAdapter extends b_2<String, c_2> {
    public ImageAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(c_2 helper, String item) {
        ImageView ivImage = (ImageView) helper.a(R.id.ivImage);
        com.bumptech.glide.i.b(b_5).a(ImageUrlUtils.applyImageStyle(item, 2)).a().a(ivImage);
    }
}
