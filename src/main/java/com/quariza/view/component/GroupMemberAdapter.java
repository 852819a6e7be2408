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
public class GroupMemberAdapter extends com.b.a.a.a.b_2<GroupUserBean, com.b.a.a.a.c_2> {

    /**
     * Each row uses item_group_member_component and binds one GroupUserBean.
     */
    public GroupMemberAdapter(ArrayList<GroupUserBean> data) {
        super(R.layout.item_group_member_component, data);
    }

    @Override
    public void a(com.b.a.a.a.c_2 helper, GroupUserBean item) {

        GlideImageLoader.loadImageWithBorder(b_5,
                ImageUrlUtils.applyImageStyle(item.getAvatar(), 11),
                (ImageView) helper.a(R.id.ivMemberAvatar));
        // The badge depends on both brand level and user type, so changing either field on the
        // bean changes which badge is shown.
        ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.a(R.id.ivMemberBadge),
                item.getBrandLevel(), item.getUserType());
        helper.a(R.id.tvMemberName,item.getUserName());
        helper.a(R.id.tvMemberSign,item.getUserRoleTitle());

    }
}
