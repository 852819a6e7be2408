/*
 * Opens the image browser from a tapped picture in a topic-detail row. Fresh containers on the
 * activity collect the sibling image views and the big-image URIs, and the browser is shown
 * starting from the tapped view with the row's share info.
 */
package com.cyrivio.myhome.life;

import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

class TopicDetailsImageClickListener implements LifeFeedAdapter.ImageClickListener {
    final TopicDetailsActivity screen;

    TopicDetailsImageClickListener(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onImageClick(ImageView img, int index, List<ImageInfo> pInfoList, int count, SharePicInfo extraData) {
        screen.imageViews = new SparseArray<>();
        screen.imageUris = new ArrayList<>();
        ViewGroup childLayout = (ViewGroup) img.getParent();
        // Assumes the grid's children match pInfoList by index; for example, three infos map to
        // children 0, 1 and 2.
        for (int i = 0; i < pInfoList.size(); i++) {
            screen.imageViews.put(i, (ImageView) childLayout.getChildAt(i));
        }
        // Forces the tapped view into its own slot when the child at that index is a different
        // view.
        if (screen.imageViews.get(index) != img) {
            screen.imageViews.put(index, img);
        }
        // The lists were recreated above, so for a non-empty pInfoList this adds every big-image
        // URI in order.
        if (screen.imageUris.size() != pInfoList.size()) {
            for (ImageInfo data : pInfoList) {
                screen.imageUris.add(Uri.parse(data.getBigImageUrl()));
            }
        }
        screen.imageBrowser.setSharePicInfo(extraData);
        screen.imageBrowser.show(img, screen.imageViews, screen.imageUris);
    }
}
