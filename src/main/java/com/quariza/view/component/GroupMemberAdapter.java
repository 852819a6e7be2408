/*
 * Binds group member entries to list rows through BaseQuickAdapter. For each row the library
 * passes to convert, it loads the member's bordered avatar, lets ContentStyleHelper choose the
 * badge icon, and shows the member's name and role title.
 */
package com.quariza.view.component;

import android.widget.ImageView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

/**
 * @description：群成员
 */
public class GroupMemberAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GroupUserBean, com.chad.library.adapter.base.BaseViewHolder> {

    public GroupMemberAdapter(ArrayList<GroupUserBean> data) {
        super(R.layout.item_group_member_component, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, GroupUserBean item) {

        GlideImageLoader.loadImageWithBorder(mContext,
                ImageUrlUtils.applyImageStyle(item.getAvatar(), 11),
                (ImageView) helper.getView(R.id.ivMemberAvatar));
        // The badge image is picked from the brand level and user type together, not set here
        // directly.
        ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivMemberBadge),
                item.getBrandLevel(), item.getUserType());
        helper.setText(R.id.tvMemberName,item.getUserName());
        // The role title fills the line under the name.
        helper.setText(R.id.tvMemberSign,item.getUserRoleTitle());

    }
}
