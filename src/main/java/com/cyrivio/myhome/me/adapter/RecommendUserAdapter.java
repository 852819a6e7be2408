/*
 * Binds recommended-user cards: follow button state, name, badge, a tag or signature line and a
 * circle avatar. Taps on the follow button and the delete area go to the adapter's item-child
 * click listener. Taps on the avatar, name or sign line open that user's homepage directly. Item
 * entry animations are staggered by position.
 */
package com.cyrivio.myhome.me.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.DrawableCenterTextView;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<CommentListBean.RecommendUserData, BaseViewHolder> {

    public RecommendUserAdapter(int layoutResId, List<CommentListBean.RecommendUserData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean.RecommendUserData item) {
        DrawableCenterTextView btnHPFollow = (DrawableCenterTextView) helper.getView(R.id.btnHPFollow);
        // Both child ids are registered, so the host's child-click listener can tell follow from
        // delete by view id.
        helper.addOnClickListener(new int[]{R.id.btnHPFollow});
        CommonViewHelper.setFollowState(btnHPFollow, item.getIs_followed());

        helper.addOnClickListener(new int[]{R.id.clickDelete});
        helper.setText(R.id.tvUserName, item.getUser_name() + "");

        ImageView ivBigV = (ImageView) helper.getView(R.id.ivBigV);
        ContentStyleHelper.clearContentIcon(ivBigV, item.getBrandLevel(), item.getUser_type());

        TextView tvSign = (TextView) helper.getView(R.id.tvSign);
        // The sign line shows up to the first three tags joined by single spaces, so
        // ["a","b","c","d"] gives "a b c". A null or empty tag list falls back to the signature.
        if (item.getTags() != null) {
            if (item.getTags().size() > 0) {
                if (item.getTags().size() == 1) {
                    tvSign.setText(item.getTags().get(0));
                } else if (item.getTags().size() == 2) {
                    tvSign.setText(item.getTags().get(0) + " " + item.getTags().get(1));
                } else if (item.getTags().size() >= 3) {
                    tvSign.setText(item.getTags().get(0) + " " + item.getTags().get(1) + " " + item.getTags().get(2));
                }
            } else {
                tvSign.setText(item.getSigniture());
            }
        } else {
            tvSign.setText(item.getSigniture());
        }
        GlideImageLoader.loadImageWithTransforms(mContext, item.getUser_photo_url(), (ImageView) helper.getView(R.id.ivHead),
                new BitmapTransformation[]{new CircleCropTransform(mContext)});

        // The three listeners below are set again on each bind, replacing the previous ones, so a
        // recycled view opens the homepage of the item it now shows.
        helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls wrap the navigation, and the id is
                // turned into a string with + "" before it is passed.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, item.getId() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.getView(R.id.tvUserName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, item.getId() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.getView(R.id.tvSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, item.getId() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    //item的加载动画
    @Override
    protected void startAnim(Animator anim, int position) {
        super.startAnim(anim, position);
        if (position < getItemCount()) {
            // Each item waits position × 150 ms, so position 3 waits 450 ms. Positions at or
            // beyond getItemCount keep the delay they had.
            anim.setStartDelay(position * 150);
        }
    }
}
