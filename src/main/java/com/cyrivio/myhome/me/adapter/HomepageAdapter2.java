/*
 * Shows homepage content as square cover thumbnails, each with a content-type badge; the square
 * size is worked out once from the screen width.
 */
package com.cyrivio.myhome.me.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.HpContentBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.List;

public class HomepageAdapter2 extends BaseQuickAdapter<HpContentBean, BaseViewHolder> {
    private int imageSize;
    private FrameLayout.LayoutParams imageParams;

    public HomepageAdapter2(List<HpContentBean> dataList) {
        super(R.layout.item_homepage, dataList);

    }

    @Override
    protected void convert(BaseViewHolder helper, HpContentBean item) {
        // The square side is the screen width less 6 px, divided by 3 with integer division. A
        // 1080 px screen gives (1080 - 6) / 3 = 358. The params are then shared by every
        // thumbnail.
        if (imageParams == null) {
            if (imageSize == 0) {
                imageSize = (DensityUtil.getScreenWidth(mContext) - 6) / 3;
            }

            imageParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        }

        ImageView ivPic = (ImageView) helper.getView(R.id.ivItemHP);
        ivPic.setLayoutParams(imageParams);
        GlideImageLoader.loadImageWithPlaceholder(mContext, item.getCover(), R.mipmap.ic_content_placeholder, ivPic);

        ImageView ivTag = (ImageView) helper.getView(R.id.ivItemHPBadge);
        ContentStyleHelper.setContentIcon(ivTag, item.getContentType());
    }


}
