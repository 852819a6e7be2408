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

class GoodsDynamicListActivity$1 implements LifeFeedAdapter.ImageClickListener {
    final GoodsDynamicListActivity this$0;

    GoodsDynamicListActivity$1(GoodsDynamicListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onImageClick(ImageView thisView, int p, List<ImageInfo> ivList, int type, SharePicInfo bean) {
        // Fresh collections are created on every click so no earlier preview's entries remain.
        this.this$0.imageViews = new SparseArray<>();
        this.this$0.imageUris = new ArrayList<>();
        try {
            ViewGroup parentView = (ViewGroup) thisView.getParent();
            for (int i = 0; i < ivList.size(); i++) {
                // Views are taken from the parent by index, which requires its children to line up
                // with ivList.
                this.this$0.imageViews.put(i, (ImageView) parentView.getChildAt(i));
            }
            // Forces the clicked view into slot p in case the parent's child order differs.
            if (this.this$0.imageViews.get(p) != thisView) {
                this.this$0.imageViews.put(p, thisView);
            }
            // imageUris was just emptied, so this only skips when ivList is empty.
            if (this.this$0.imageUris.size() != ivList.size()) {
                for (ImageInfo info : ivList) {
                    this.this$0.imageUris.add(Uri.parse(info.getBigImageUrl()));
                }
            }
            this.this$0.imagePreview.setShareInfo(bean);
            this.this$0.imagePreview.show(thisView, this.this$0.imageViews, this.this$0.imageUris);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }
}
