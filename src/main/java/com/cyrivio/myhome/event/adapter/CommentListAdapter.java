/*
 * Binds one comment-list row: author avatar, name, signature, follow button, relative date, brief,
 * cover image, title and, for rows with extra info, an enroll button. Most visibility and layout
 * settings are made in both branches of each check, because rows are recycled and would otherwise
 * keep an earlier row's state. The avatar, name and date each open the author's homepage when user
 * info exists. setNameLayout moves the name between a centered spot beside the avatar and a
 * top-aligned spot, depending on whether a signature line is shown.
 */
package com.cyrivio.myhome.event.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.Data, BaseViewHolder> {


    public CommentListAdapter(int layoutResId, List<CommentListBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommentListBean.Data data) {
        TextView tvName = holder.getView(R.id.tvName);
        ImageView ivHead = holder.getView(R.id.ivHead);
        TextView tv = holder.getView(R.id.tvSign);
        // Registered as a child click, so the adapter's OnItemChildClickListener handles it rather
        // than this method.
        holder.addOnClickListener(new int[]{R.id.clickFollow});
        TextView btnFollow = holder.getView(R.id.btnItemFollow);
        CommonViewHelper.setFollowState(btnFollow, data.getIs_followed());
        // Follow states 2 and 3 hide the button; any other value shows it.
        if (data.getIs_followed()  == 2 ||  data.getIs_followed() == 3 ){
            btnFollow.setVisibility(View.GONE);
        }else{
            btnFollow.setVisibility(View.VISIBLE);
        }
        // Rows flagged by isOperateFollow keep the button visible even in states 2 or 3.
        if (data.isOperateFollow()){
            btnFollow.setVisibility(View.VISIBLE);
        }
        // The signature shows only when user info exists and the signature is not null or a
        // placeholder; otherwise the name is centered against the avatar.
        if (data.getEntity_user_info() != null && ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())){
            tv.setText(data.getEntity_user_info().getSigniture());
            tv.setVisibility(View.VISIBLE);
            setNameLayout(tvName,false);
        }else{
            setNameLayout(tvName,true);
            tv.setVisibility(View.GONE);
        }


        // Runs after the other follow-button checks, so the viewer's own comment hides the button
        // even when isOperateFollow is set. The "" + turns the numeric id into a string to compare
        // with the stored user id.
        if( data.getEntity_user_info()!=null && AppSettingsHelper.getUserId().equals(""+ data.getEntity_user_info().getId())){
            btnFollow.setVisibility(View.GONE);
        }

        // 头像点击进入用户个人主页
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the click body so the instrumentation library can
                // trace the click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if( data.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext, ""+data.getEntity_user_info().getId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 昵称点击进入用户个人主页
        holder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if( data.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext, ""+data.getEntity_user_info().getId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //添加时间
        holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getPublish_time(), true));
        // 时间点击进入用户个人主页
        holder.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if( data.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext, ""+data.getEntity_user_info().getId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if( data.getEntity_user_info()!=null) {
            ImageView ivUserType = holder.getView(R.id.ivItemFollowBadge);
            // The badge is chosen from the author's brand level and user type.
            ContentStyleHelper.setContentIconPlaceholder(ivUserType,
                    data.getEntity_user_info()
                            .getBrandLevel(), data.getEntity_user_info().getUser_type());
        }
        ImageView imageView = holder.getView(R.id.ivContent);
        if( data.getEntity_user_info()!=null) {
            GlideImageLoader.loadImageWithTransforms(mContext, data.getEntity_user_info().getUser_photo_url(), ivHead,
                    new BitmapTransformation[]{new CircleCropTransform(mContext)});
        }
        TextView tvContent = holder.getView(R.id.tvContent);
        // Both branches size the cover image to full width with a height of 0.56 of screen width,
        // placed below the brief. Only the top margin differs: 12dp when the brief is hidden, 4dp
        // when it is shown. On a 1080px-wide screen the height is (int)(1080 * 0.56) = 604px.
        if (TextUtils.isEmpty(data.getEntity_brief())){
            tvContent.setVisibility(View.GONE);

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            linearParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            linearParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            imageView.setLayoutParams(linearParams);

        }else{
            tvContent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            linearParams.setMargins(0, DensityUtil.dpToPx(mContext, 4), 0, 0);
            linearParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            imageView.setLayoutParams(linearParams);

            holder.setText(R.id.tvContent, data.getEntity_brief());
        }
        // This drops the first five characters of the title. A five-character title leaves the
        // view empty, and shorter titles are shown in full.
        if (data.getEntity_title().length()>=5){
            TextView tvContent1 = holder.getView(R.id.tvTitleName);
            tvContent1.setText(data.getEntity_title().substring(5,data.getEntity_title().length()));
        } else {
            holder.setText(R.id.tvTitleName, data.getEntity_title());
        }


        GlideImageLoader.loadImageWithPlaceholder(mContext,data.getListImage(),R.drawable.bg_place_color, imageView);
        // Missing user info gives an empty name, so a recycled row does not keep the previous
        // author's name.
        holder.setText(R.id.tvName, data.getEntity_user_info() != null ? data.getEntity_user_info().getUser_name() : "");
        // Rows without extra info hide the enroll button. With extra info, the button
        // shows only while enrollment is ongoing, tinted with the event color.
        if( data.getEntity_extra()!=null) {
            TextView btnEventEnroll = holder.getView(R.id.btnEventEnroll);
            CommentListBean.Entity_extra extra = data.getEntity_extra();
            boolean showEnroll = EventEnrollHelper.isEnrollOngoing(extra.isJoin(),
                    extra.getActivity_enroll_state(),
                    extra.getActivity_state(),
                    extra.getEnroll_num(),
                    extra.getEnroll_limit());
            if (showEnroll) {
                btnEventEnroll.setVisibility(View.VISIBLE);
                btnEventEnroll.setBackgroundColor(extra.getEventEnrollColor());
            } else {
                btnEventEnroll.setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.btnEventEnroll).setVisibility(View.GONE);
        }

    }
    /**
     * With isDefaultSign true there is no signature line, so the name gets a fixed 35dp height and
     * is centered vertically beside the avatar. With false it aligns with the avatar's top,
     * leaving room below for the signature. Both cases use a 10dp left margin.
     */
    private void setNameLayout(TextView tvName, boolean isDefaultSign) {
        RelativeLayout.LayoutParams nameParams;
        if (isDefaultSign) {
            nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dpToPx(mContext, 35));
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
        } else {
            nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            nameParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            tvName.setGravity(Gravity.NO_GRAVITY);
        }
        tvName.setLayoutParams(nameParams);
    }
}
