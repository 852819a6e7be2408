/*
 * Binds UserInfo items to user cards: a circle-cropped avatar, a badge chosen from brand level and
 * user type, the nickname and the signature. Both the avatar and the nickname open that user's
 * homepage by user id. Each click is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome.me.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;

public class UserCardAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public UserCardAdapter(int layoutResId, ArrayList<UserInfo> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserInfo user) {

        //头像
        ImageView avatardrawee = (ImageView) holder.getView(R.id.ivItemBLAvatar);
        // The avatar is loaded with a circle-crop transform built from the adapter's context.
        GlideImageLoader.loadImageWithTransforms(mContext, user.getAvatar(), avatardrawee, new BitmapTransformation[]{new CircleCropTransform(mContext)});

        //身份角标
        ImageView badgedrawee = (ImageView) holder.getView(R.id.ivItemBLBadge);
        // Brand level and user type together decide which badge, if any, is shown.
        ContentStyleHelper.setContentIconPlaceholder(badgedrawee, user.getBrandLevel(), user.getUser_type());


        //昵称
        holder.setText(R.id.tvItemBLName, user.getNickname());
        //个性签名
        holder.setText(R.id.tvItemBLSign, user.getSignature());

        // A new listener is created on every bind and captures the final user, so a recycled card
        // opens the homepage of the user it currently shows.
        avatardrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls surround the navigation and must stay paired in the
                // same order.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, user.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 昵称
        holder.setOnClickListener(R.id.tvItemBLName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, user.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
}
