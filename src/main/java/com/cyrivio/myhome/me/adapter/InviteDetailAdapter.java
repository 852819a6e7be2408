/*
 * Binds each user in an invite detail list: a Glide-loaded photo, the user name, and a time line
 * built by formatting the finish-time string resource with the user's timestamp value.
 */
package com.cyrivio.myhome.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.InviteDetail;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class InviteDetailAdapter extends BaseQuickAdapter<InviteDetail.UserInfo, BaseViewHolder> {

    public InviteDetailAdapter(ArrayList<InviteDetail.UserInfo> data) {
        super(R.layout.item_invite_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetail.UserInfo item) {
        ImageView ivInvite = (ImageView) helper.getView(R.id.ivItemInviteAvatar);
        Glide.with(mContext)
                .load(item.getUserPhoto())
                .into(ivInvite);

        helper.setText(R.id.tvItemInivteName, item.getUserName());
        // String.format fills the resource's placeholder with getYuelanAt, so the resource must
        // contain a matching format specifier.
        helper.setText(R.id.tvItemInviteTime,
                String.format(ResourceHelper.getString(R.string.text_invite_finish_time), item.getYuelanAt()));

    }
}
