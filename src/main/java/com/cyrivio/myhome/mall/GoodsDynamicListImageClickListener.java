/*
 * On an image tap in a feed row, collects the sibling image views and the large-image URIs on the
 * activity. It then opens the activity's image preview from the tapped view, with the item's share
 * info.
 */
package com.cyrivio.myhome.mall;

import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

class GoodsDynamicListImageClickListener implements LifeFeedAdapter.ImageClickListener {
    final GoodsDynamicListActivity activity;

    GoodsDynamicListImageClickListener(GoodsDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(ImageView thisView, int p, List<ImageInfo> ivList, int type, SharePicInfo bean) {
        // Both collections are replaced on every tap, so nothing from an earlier row is kept.
        activity.imageViews = new SparseArray<>();
        activity.imageUris = new ArrayList<>();
        try {
            ViewGroup parentView = (ViewGroup) thisView.getParent();
            for (int i = 0; i < ivList.size(); i++) {
                // The i-th child of the tapped view's parent is taken as the view for the i-th
                // image. The tapped view is then put at index p itself.
                activity.imageViews.put(i, (ImageView) parentView.getChildAt(i));
            }
            if (activity.imageViews.get(p) != thisView) {
                activity.imageViews.put(p, thisView);
            }
            // imageUris was just emptied, so this adds every URI whenever ivList is not empty.
            if (activity.imageUris.size() != ivList.size()) {
                for (ImageInfo info : ivList) {
                    activity.imageUris.add(Uri.parse(info.getBigImageUrl()));
                }
            }
            activity.imagePreview.setShareInfo(bean);
            activity.imagePreview.show(thisView, activity.imageViews, activity.imageUris);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }
}
