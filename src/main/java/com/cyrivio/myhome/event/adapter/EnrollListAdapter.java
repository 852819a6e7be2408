/*
 * Binds one row of an enrollment list: signature, user name, a tag line, avatar, follow button and
 * badge. The middle tag and the custom tag choose among three layouts. Each layout's LayoutParams
 * are built once, kept in fields and reused for every row with that layout. The follow button is
 * registered as a child click and is hidden only on the viewer's own row.
 */
package com.cyrivio.myhome.event.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

public class EnrollListAdapter extends BaseQuickAdapter<EnrollListBean.Items, BaseViewHolder> {

    /**
     * Pixel size of R.dimen.dp10, loaded the first time a layout needs it; 0 means it has not been
     * loaded yet.
     */
    private int dp10Margin;
    /**
     * Each params object is created on first use and then shared by every row with that layout.
     */
    private RelativeLayout.LayoutParams nameParams, tagParams, centerParams,nameTopParams,tagBottomParams;


    public EnrollListAdapter(int layoutResId, List<EnrollListBean.Items> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, EnrollListBean.Items data) {

        // Falls back to the default signature text when the signature is null or a placeholder;
        // the tag branches below may replace it.
        if (ValidationUtils.isNotNullOrPlaceholder(data.getSigniture())) {
            holder.setText(R.id.tvSign, data.getSigniture());
        } else {
            holder.setText(R.id.tvSign,  R.string.default_me_signature);
        }

        TextView tvName = holder.getView(R.id.tvUserName);
        tvName.setText(data.getUser_name());
        TextView tvSign = holder.getView(R.id.tvSign);
        TextView tvAuth = holder.getView(R.id.tvItemFollowTag);


        // With both a middle tag and a custom tag, the middle tag goes in the signature line and
        // the custom tag in the tag line. With only the middle tag, it goes in the tag line below
        // the name. With only the custom tag, that goes in the tag line. With neither, the name
        // stands alone, centered.
        if (ValidationUtils.isNotNullOrPlaceholder(data.getMiddleTag())) {
            if (data.isCustomTagExist()) {
                layoutSignAndTag(tvName, tvSign, tvAuth, null);
                holder.setText(R.id.tvSign, data.getMiddleTag());
                holder.setText(R.id.tvItemFollowTag, data.getTag());
            } else {
                layoutTagBelowName(tvName, tvSign, tvAuth, null);
                holder.setText(R.id.tvItemFollowTag, data.getMiddleTag());
            }
        } else if (data.isCustomTagExist()){
            layoutTagBelowName(tvName, tvSign, tvAuth, null);
            holder.setText(R.id.tvItemFollowTag, data.getTag());
        } else {
            layoutNameOnly(tvName, tvSign, tvAuth, null);
        }

        // An empty photo URL loads nothing, so the avatar and any load still under way are cleared.
        if (!TextUtils.isEmpty(data.getUser_photo())) {
            GlideImageLoader.loadImageWithTransforms(mContext, data.getUser_photo(), holder.getView(R.id.ivHead),
                    new BitmapTransformation[]{new CircleCropTransform(mContext)});

        } else {
            ImageView ivHead = holder.getView(R.id.ivHead);
            Glide.clear(ivHead);
        }


        holder.addOnClickListener(new int[]{R.id.btnItemFollow});
        int is_followed = data.getIs_followed();
        TextView btnFollow = holder.getView(R.id.btnItemFollow);
        CommonViewHelper.setFollowState(btnFollow, is_followed);
        // The "" + turns the numeric id into a string to compare with the stored user id.
        if (AppSettingsHelper.getUserId().equals("" + data.getId())) {
            btnFollow.setVisibility(View.GONE);
        }else{
            btnFollow.setVisibility(View.VISIBLE);
        }
        ImageView ivType = holder.getView(R.id.ivBadge);
        ContentStyleHelper.setContentIconPlaceholder(ivType, data.getBrandLevel(), data.getUser_type());

    }

    /**
     * The name sits beside the avatar at the top with the signature visible below it; the tag
     * aligns with the avatar's bottom and stays left of the follow button.
     */
    private void layoutSignAndTag(TextView tvName, TextView tvSign, TextView tvAuth, TextView tvBeauty) {
        if (nameParams == null) {
            nameParams = new RelativeLayout.LayoutParams(
                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                     RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        }
        tvName.setLayoutParams(nameParams);
        if (tagParams == null) {
            tagParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
            tagParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
        }
        tvAuth.setLayoutParams(tagParams);
        tvSign.setVisibility(View.VISIBLE);
        tvAuth.setVisibility(View.VISIBLE);
    }
    /**
     * The name is pushed down 10dp and the tag pushed up 10dp from the avatar's bottom, with the
     * signature hidden, so the two lines sit nearer the middle.
     */
    private void layoutTagBelowName(TextView tvName, TextView tvSign, TextView tvAuth, TextView tvBeauty) {
        if (nameTopParams == null) {
            nameTopParams = new RelativeLayout.LayoutParams(
                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                     RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameTopParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            // Checked in both blocks because either params object may be built first.
            if (dp10Margin == 0) {
                dp10Margin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }
            nameTopParams.setMargins(0, dp10Margin, 0, 0);
        }
        tvName.setLayoutParams(nameTopParams);
        if (tagBottomParams == null) {
            tagBottomParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagBottomParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tagBottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
            tagBottomParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
            if (dp10Margin == 0) {
                dp10Margin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }

            tagBottomParams.setMargins(0, 0, 0, dp10Margin);
        }

        tvAuth.setLayoutParams(tagBottomParams);
        tvSign.setVisibility(View.GONE);
        tvAuth.setVisibility(View.VISIBLE);
    }
    /**
     * The name is centered vertically beside the avatar, with the signature and tag hidden.
     */
    private void layoutNameOnly(TextView tvName, TextView tvSign, TextView tvAuth, TextView tvBeauty) {
        if (centerParams == null) {
            centerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            centerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        tvName.setLayoutParams(centerParams);
        tvSign.setVisibility(View.GONE);
        tvAuth.setVisibility(View.GONE);
    }
}
