package com.cyrivio.myhome.event.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

/**
 * A row of small pictures on the event's page: the faces of who enrolled (round) or the pictures of
 * the posts about it.
 */
public class EventPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final boolean avatars;

    public EventPhotoAdapter(int layoutResId, List<String> data, boolean avatars) {
        super(layoutResId, data);
        this.avatars = avatars;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView image = holder.getView(R.id.ivEventPhoto);
        if (avatars) {
            GlideImageLoader.loadImageWithTransforms(mContext, url, image, new CircleCropTransform(mContext));
        } else {
            GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(url, 2), image);
        }
    }
}
