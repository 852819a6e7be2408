/*
 * Binds each invited-user row: the avatar loaded with Glide, the name, the update date, and a
 * status text whose colour depends on the numeric status code.
 */
package com.cyrivio.myhome.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.FriendInviteBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class FriendInviteAdapter extends BaseQuickAdapter<FriendInviteBean.InviteUser, BaseViewHolder> {

    public FriendInviteAdapter(ArrayList<FriendInviteBean.InviteUser> data) {
        super(R.layout.item_friend_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInviteBean.InviteUser item) {
        ImageView ivInvite = (ImageView) helper.getView(R.id.ivItemInviteAvatar);
        Glide.with(mContext)
                .load(item.getInvitePhoto())
                .into(ivInvite);

        helper.setText(R.id.tvItemInviteName, item.getUserName());
        helper.setText(R.id.tvItemInviteTime, item.getUpdateDate());

        TextView tvDesc = (TextView) helper.getView(R.id.tvItemInviteDesc);
        tvDesc.setText(item.getStatus());

        int status = item.getStatusCode();
        // Status codes 1 and 2 use the main red colour and any other code uses the normal content
        // colour. The colour is set in both branches because rows are recycled.
        if (status == 1 || status == 2) {
            tvDesc.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
        } else {
            tvDesc.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        }

    }
}
