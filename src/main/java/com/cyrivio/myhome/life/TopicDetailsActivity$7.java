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

class TopicDetailsActivity$7 implements LifeFeedAdapter.ImageClickListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$7(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void onImageClick(ImageView img, int index, List<ImageInfo> pInfoList, int count, SharePicInfo extraData) {
        // Both collections are rebuilt on every click, so nothing from an earlier grid carries
        // over.
        this.this$0.imageViews = new SparseArray<>();
        this.this$0.imageUris = new ArrayList<>();
        ViewGroup childLayout = (ViewGroup) img.getParent();
        for (int i = 0; i < pInfoList.size(); i++) {
            // Each index is mapped to the parent's child at that index; getChildAt returns null
            // past the child count.
            this.this$0.imageViews.put(i, (ImageView) childLayout.getChildAt(i));
        }
        // This makes sure the clicked view is the one mapped at index, whatever order the parent's
        // children are in.
        if (this.this$0.imageViews.get(index) != img) {
            this.this$0.imageViews.put(index, img);
        }
        if (this.this$0.imageUris.size() != pInfoList.size()) {
            for (ImageInfo data : pInfoList) {
                this.this$0.imageUris.add(Uri.parse(data.getBigImageUrl()));
            }
        }
        this.this$0.imageBrowser.setSharePicInfo(extraData);
        this.this$0.imageBrowser.show(img, this.this$0.imageViews, this.this$0.imageUris);
    }
}
