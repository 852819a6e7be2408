/*
 * Binds recommended-user entries into cards showing follow state from is_followed, the user name,
 * a badge icon, a line of tags or the signature, and the avatar. Taps on the follow button and the
 * delete area go to the host as child clicks. Taps on the avatar, name and signature open the
 * user's homepage from the adapter, each wrapped in trace enter and exit calls. The item animation
 * is overridden so each item starts later the further down the list it is.
 */
package com.cyrivio.myhome.life.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.view.DrawableCenterTextView;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<CommentListBean.RecommendUser, BaseViewHolder> {


    public RecommendUserAdapter(int layoutResId, List<CommentListBean.RecommendUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean.RecommendUser user) {
        final DrawableCenterTextView followText = (DrawableCenterTextView) helper.getView(R.id.btnHPFollow);
        helper.addOnClickListener(new int[]{R.id.btnHPFollow});
        // The displayed fields all come from user.getData(), while the homepage id used in the
        // click handlers comes from user.getUser_id() on the outer object.
        CommonViewHelper.setFollowState(followText, user.getData().getIs_followed());

        helper.addOnClickListener(new int[]{R.id.clickDelete});

        helper.setText(R.id.tvUserName, user.getData().getUser_name() + "");
        ImageView ivType = (ImageView) helper.getView(R.id.ivBigV);
        // This adapter calls clearContentIcon with brand level and user type, where the other
        // adapters call setContentIconPlaceholder.
        ContentStyleHelper.clearContentIcon(ivType, user.getData().getBrandLevel(), user.getData().getUser_type());
        TextView signText = (TextView) helper.getView(R.id.tvSign);
        // show up to three tags, otherwise fall back to the signature
        if (user.getData().getTags() != null){
            if (user.getData().getTags().size() >0){
                if (user.getData().getTags().size() == 1){
                    signText.setText(user.getData().getTags().get(0));
                } else  if (user.getData().getTags().size() == 2){
                    signText.setText(user.getData().getTags().get(0) + " " + user.getData().getTags().get(1));
                } else  if (user.getData().getTags().size() >= 3){
                    signText.setText(user.getData().getTags().get(0) + " " + user.getData().getTags().get(1) + " " + user.getData().getTags().get(2));
                }
            } else {
                signText.setText(user.getData().getSigniture());
            }
        } else {
            signText.setText(user.getData().getSigniture());
        }

        com.bumptech.glide.Glide.with(mContext).load(user.getData().getUser_photo_url()).into((ImageView) helper.getView(R.id.ivHead));
        helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The id is concatenated with an empty string so it is passed to openHomepageById
                // as a String.
                ActivityNavigator.openHomepageById(mContext, user.getUser_id() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.getView(R.id.tvUserName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, user.getUser_id() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.getView(R.id.tvSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, user.getUser_id() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // The delay is set only when index is below the current item count. It grows by 150 ms per
        // position: index 3 waits 3 × 150 = 450 ms, because setStartDelay takes milliseconds.
        if (index < getItemCount()) {
            // stagger the item animations
            anim.setStartDelay(index * 150);
        }
    }
}
