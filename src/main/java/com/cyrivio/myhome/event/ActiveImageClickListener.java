/*
 * On an image tap in a feed item, collects that item's image views and image URIs and passes them,
 * with the share info, to the activity's shareHelper to show. activity.pictureViews and
 * activity.pictureUris are rebuilt on every tap, so they only describe the latest one.
 */
package com.cyrivio.myhome.event;

import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

class ActiveImageClickListener implements LifeFeedAdapter.ImageClickListener {
    private final ActiveActivity activity;

    ActiveImageClickListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(ImageView imageView, int position, List<ImageInfo> imageInfo, int type, SharePicInfo info) {
        activity.pictureViews = new SparseArray<>();
        activity.pictureUris = new ArrayList<>();
        ViewGroup group = (ViewGroup) imageView.getParent();
        // The parent's children are taken in order, one per ImageInfo, so index i in pictureViews
        // matches imageInfo entry i.
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageView iv = (ImageView) group.getChildAt(i);
            activity.pictureViews.put(i, iv);
        }
        // Makes sure the entry at position is the tapped view itself.
        if (activity.pictureViews.get(position) != imageView) {
            activity.pictureViews.put(position, imageView);
        }
        // pictureUris was just emptied, so this check passes unless imageInfo is empty.
        if (activity.pictureUris.size() != imageInfo.size()) {
            for (ImageInfo imageInfo1 : imageInfo) {
                Uri uri = Uri.parse(imageInfo1.f());
                activity.pictureUris.add(uri);
            }
        }
        activity.shareHelper.setSharePicInfo(info);
        activity.shareHelper.showImages(imageView, activity.pictureViews, activity.pictureUris);
    }
}
