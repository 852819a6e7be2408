/*
 * Binds each relation row: the other user's name, an optional sign-line tag and bottom tag, a
 * circle-cropped avatar, a verification badge and a follow button. convert picks one of three
 * layouts. The choice depends on whether a middle tag (looked up with tagType) and a custom tag
 * exist. The layout helpers then swap the RelativeLayout params and visibility of the name and tag
 * views. The params objects and spacing are built on first use and shared by every row this
 * adapter binds.
 */
package com.cyrivio.myhome.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;

public class FollowAdapter extends BaseQuickAdapter<RelationBean, BaseViewHolder> {

    /**
     * Passed unchanged to getMiddleTagV2 for each row, so all rows of one adapter read the middle
     * tag the same way.
     */
    private int tagType;

    public FollowAdapter(int layoutResId, ArrayList<RelationBean> data, int tagType) {
        super(layoutResId, data);
        this.tagType = tagType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RelationBean item) {
        TextView tvName = (TextView) helper.getView(R.id.tvItemFollowName);
        TextView tvSign = (TextView) helper.getView(R.id.tvItemFollowSign);
        TextView tvTag = (TextView) helper.getView(R.id.tvItemFollowTag);

        /**
         * layout style
         * 1 layoutWithCustomTag
         * 2 layoutWithMiddleTag
         * 3 layoutWithoutTag
         */

        tvName.setText(item.getObject_user_name());
        // If both a middle tag and a custom tag exist, case 1 puts the middle tag in tvSign and
        // the custom tag in tvTag. If only one exists, case 2 puts it in tvTag. If neither exists,
        // case 3 shows just the centred name.
        if (ValidationUtils.isNotNullOrPlaceholder(item.getMiddleTagV2(tagType))) {

            if (item.isCustomTagExist()) {
                //layout case 1
                layoutWithCustomTag(tvName, tvSign, tvTag, null);

                helper.setText(R.id.tvItemFollowSign, item.getMiddleTagV2(tagType));
                helper.setText(R.id.tvItemFollowTag, item.getTag());
            } else {
                //layout case 2
                layoutWithMiddleTag(tvName, tvSign, tvTag, null);
                helper.setText(R.id.tvItemFollowTag, item.getMiddleTagV2(tagType));
            }

        } else if (item.isCustomTagExist()) {
            //layout case 2
            layoutWithMiddleTag(tvName, tvSign, tvTag, null);
            helper.setText(R.id.tvItemFollowTag, item.getTag());
        } else {
            //layout case 3
            layoutWithoutTag(tvName, tvSign, tvTag, null);
        }

        //头像
        ImageView ivHead = (ImageView) helper.getView(R.id.ivItemFollowAvatar);
        GlideImageLoader.loadImageWithTransforms(mContext, item.getObject_user_photo(), ivHead,
                new BitmapTransformation[]{new CircleCropTransform(mContext)});

        //认证标识
        ImageView ivBadge = (ImageView) helper.getView(R.id.ivItemFollowBadge);
        ContentStyleHelper.clearContentIcon(ivBadge, item.getBrandLevel(), item.getUser_type());

        //关注按钮
        final TextView tvFollow = (TextView) helper.getView(R.id.btnItemFollow);
        // The row for the signed-in user gets no follow button; rows are matched by equality of
        // the user id strings.
        if (AppSettingsHelper.getUserId().equals(item.getRealObjectUserId())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled; a reused row could
            // otherwise keep a button hidden for another user.
            tvFollow.setVisibility(View.VISIBLE);
            CommonViewHelper.setFollowState(tvFollow, item.getRelationship());
            // Registering the id lets the adapter's item-child click listener receive the button's
            // taps; the follow action itself is not handled here.
            helper.addOnClickListener(new int[]{R.id.btnItemFollow});
        }

    }

    /**
     * Built lazily by the layout helpers and reused for every row, so each view gets the same
     * params instance whenever its layout is chosen.
     */
    private RelativeLayout.LayoutParams centerParams, nameParams, signParams, tagAlignParams, tagBottomParams;

    /**
     * Pixel size of the dp10 dimension; 0 means it has not been read yet, so it is loaded on first
     * need.
     */
    private int spacing;

    /**
     * Case 1: the name sits right of the avatar with no vertical rule. The tag sits on the
     * avatar's bottom edge, left of the follow button. Both tvSign and tvTag are made visible.
     */
    private void layoutWithCustomTag(TextView tvName, TextView tvSign, TextView tvTag, TextView tvFollow) {
        if (nameParams == null) {
            nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
        }
        tvName.setLayoutParams(nameParams);

        if (tagAlignParams == null) {
            tagAlignParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagAlignParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            tagAlignParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivItemFollowAvatar);
            tagAlignParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
        }
        tvTag.setLayoutParams(tagAlignParams);

        tvSign.setVisibility(View.VISIBLE);
        tvTag.setVisibility(View.VISIBLE);
    }

    /**
     * Case 2: the name gets a top margin of spacing and the tag a bottom margin of spacing, both
     * beside the avatar. tvSign is hidden, so only two lines show.
     */
    private void layoutWithMiddleTag(TextView tvName, TextView tvSign, TextView tvTag, TextView tvFollow) {
        if (signParams == null) {
            signParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            signParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            if (spacing == 0) {
                spacing = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }
            signParams.setMargins(0, spacing, 0, 0);
        }
        tvName.setLayoutParams(signParams);

        if (tagBottomParams == null) {
            tagBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagBottomParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            tagBottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivItemFollowAvatar);
            tagBottomParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
            if (spacing == 0) {
                spacing = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }
            tagBottomParams.setMargins(0, 0, 0, spacing);
        }
        tvTag.setLayoutParams(tagBottomParams);

        tvSign.setVisibility(View.GONE);
        tvTag.setVisibility(View.VISIBLE);
    }

    /**
     * Case 3: the name is centred vertically beside the avatar and both tag views are hidden.
     */
    private void layoutWithoutTag(TextView tvName, TextView tvSign, TextView tvTag, TextView tvFollow) {
        if (centerParams == null) {
            centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            centerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        tvName.setLayoutParams(centerParams);

        tvSign.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
    }

}
