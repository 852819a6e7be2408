package com.cyrivio.myhome.me.adapter;

import android.widget.ImageView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.bumptech.glide.i;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.InviteDetail;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * Lists invited users with photo, name and a finish-time line on the fixed item_invite_detail
 * layout.
 */
public class InviteDetailAdapter extends b_2<InviteDetail.UserInfo, c_2> {

    public InviteDetailAdapter(ArrayList<InviteDetail.UserInfo> data) {
        super(R.layout.item_invite_detail, data);
    }

    @Override
    protected void a(c_2 helper, InviteDetail.UserInfo item) {
        ImageView ivInvite = (ImageView) helper.a(R.id.ivItemInviteAvatar);
        i.b(b_5)
                .a(item.getUserPhoto())
                .a(ivInvite);

        helper.a(R.id.tvItemInivteName, item.getUserName());
        // text_invite_finish_time must take exactly one argument, which is filled with
        // getYuelanAt().
        helper.a(R.id.tvItemInviteTime,
                String.format(ResourceHelper.getString(R.string.text_invite_finish_time), item.getYuelanAt()));

    }
}
