/*
 * Binds group entries to list rows through BaseQuickAdapter. Each row shows only the group avatar,
 * loaded as a rounded image from a style-adjusted URL; no text is bound.
 */
package com.quariza.view.component;

import android.widget.ImageView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class GroupSelectionAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GroupItemBean, com.chad.library.adapter.base.BaseViewHolder> {


    public GroupSelectionAdapter(ArrayList<GroupItemBean> data) {
        super(R.layout.item_group_seletction, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, GroupItemBean item) {
        ImageView ivAvatar = (ImageView) helper.getView(R.id.group_seletction_avatar);
        // The avatar URL is style-adjusted before GlideImageLoader.loadRoundedAvatar loads it into
        // the row's image view.
        GlideImageLoader.loadRoundedAvatar(mContext, ImageUrlUtils.applyImageStyle(item.getSGroupAvatar(), 14), ivAvatar, 4);

    }
}
