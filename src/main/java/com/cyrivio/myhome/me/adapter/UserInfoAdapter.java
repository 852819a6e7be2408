/*
 * Shows UserInfo items as four row kinds keyed by item type. Types 1 and 2 share the mention
 * layout, 0 uses the follow layout, and 3 is a title-only tab row. Type 1 shows avatar, nickname,
 * formatted number and badge. Type 2 hides the avatar and shows "@" plus the nickname with a fixed
 * not-found line. Follow rows choose one of three arrangements of name, small tag and big tag, and
 * show the follow button except on the current user's own row. The layout helpers create their
 * RelativeLayout params lazily and keep them in fields, so every follow row is given the same
 * params objects.
 */
package com.cyrivio.myhome.me.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;

/**
 * 用户信息内容返回的通用处理
 */

public class UserInfoAdapter extends BaseMultiItemQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * The params fields are built on first use by the layout helpers and reused for every row.
     * Changing one of them changes it for all rows that use it.
     */
    private RelativeLayout.LayoutParams centerLayoutParams;
    private RelativeLayout.LayoutParams topMarginLayoutParams;
    private RelativeLayout.LayoutParams bottomMarginLayoutParams;
    private RelativeLayout.LayoutParams nameLayoutParams;
    private RelativeLayout.LayoutParams tagLayoutParams;
    /**
     * The dp10 dimension in pixels, read on first need. Zero means it has not been read yet.
     */
    private int avatarMargin;

    public UserInfoAdapter(ArrayList<UserInfo> list) {
        super(list);
        // Types 1 and 2 inflate the same layout; convert alone tells them apart.
        addItemType(1, R.layout.item_at);
        addItemType(2, R.layout.item_at);
        addItemType(0, R.layout.item_follow);
        addItemType(3, R.layout.item_at_tab);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserInfo item) {
        // A null item leaves the holder exactly as it was.
        if (item == null) return;
        // 用户可选项
        if (item.getItemType() == 1 || item.getItemType() == 2) {
            if (item.getItemType() == 2) {
                // setGone with false hides the avatar view for the not-found row.
                holder.setGone(R.id.ivItemAt, false);
                holder.setText(R.id.tvItemAt, "@" + item.getNickname());
                holder.setText(R.id.tvItemAtQuarizaNo, "未找到此用户");
            } else {
                // Only an http URL is loaded. For anything else, Glide.clear cancels a pending
                // load on the recycled view and the drawable is removed, so the previous user's
                // avatar cannot show.
                if (ValidationUtils.isHttpUrl(item.getAvatar())) {
                    final ImageView ivItemAt = (ImageView) holder.getView(R.id.ivItemAt);
                    GlideImageLoader.loadImageWithTransforms(mContext, item.getAvatar(), ivItemAt, new BitmapTransformation[]{new CircleCropTransform(mContext)});
                } else {
                    com.bumptech.glide.Glide.clear((ImageView) holder.getView(R.id.ivItemAt));
                    ((ImageView) holder.getView(R.id.ivItemAt)).setImageDrawable(null);
                }
                holder.setGone(R.id.ivItemAt, true);
                holder.setText(R.id.tvItemAt, item.getNickname());
                // The number is put into the text_quariza_no format resource.
                holder.setText(R.id.tvItemAtQuarizaNo, String.format(ResourceHelper.getString(R.string.text_quariza_no), item.getQuarizaNo()));
                ImageView ivItemAtBadge = (ImageView) holder.getView(R.id.ivItemAtBadge);
                ContentStyleHelper.setContentIconPlaceholder(ivItemAtBadge, item.getBrandLevel(), item.getUser_type());
            }

        } else if (item.getItemType() == 0) {
            TextView tvItemFollowName = (TextView) holder.getView(R.id.tvItemFollowName);
            TextView tvItemFollowSign = (TextView) holder.getView(R.id.tvItemFollowSign);
            TextView tvItemFollowTag = (TextView) holder.getView(R.id.tvItemFollowTag);
            tvItemFollowName.setText(item.getNickname());

            // Four cases. Middle tag plus custom tag: the custom layout, with the middle tag in
            // the small view and the tag in the big view. Middle tag without custom tag: the
            // middle layout, with the middle tag in the big view. Custom tag only: the middle
            // layout, with the tag in the big view. Neither: the name is centred and both tag
            // views are hidden.
            if (ValidationUtils.isNotNullOrPlaceholder(item.getMiddleTag())) {
                if (item.isCustomTagExist()) {
                    layoutWithCustomTag(tvItemFollowName, tvItemFollowSign, tvItemFollowTag, null);
                    holder.setText(R.id.tvItemFollowSign, item.getMiddleTag());
                    holder.setText(R.id.tvItemFollowTag, item.getTag());
                } else {
                    layoutWithMiddleTag(tvItemFollowName, tvItemFollowSign, tvItemFollowTag, null);
                    holder.setText(R.id.tvItemFollowTag, item.getMiddleTag());
                }
            } else {
                if (item.isCustomTagExist()) {
                    layoutWithMiddleTag(tvItemFollowName, tvItemFollowSign, tvItemFollowTag, null);
                    holder.setText(R.id.tvItemFollowTag, item.getTag());
                } else {
                    layoutWithoutTag(tvItemFollowName, tvItemFollowSign, tvItemFollowTag, null);
                }
            }
            ImageView ivItemFollowAvatar = (ImageView) holder.getView(R.id.ivItemFollowAvatar);
            // The avatar is always loaded and cropped to a circle, whatever tag case applies.
            GlideImageLoader.loadImageWithTransforms(mContext, item.getAvatar(), ivItemFollowAvatar, new BitmapTransformation[]{new CircleCropTransform(mContext)});
            ImageView ivLevel = (ImageView) holder.getView(R.id.ivItemFollowBadge);
            ContentStyleHelper.clearContentIcon(ivLevel, item.getBrandLevel(), item.getUser_type());
            TextView tvItemFollow = (TextView) holder.getView(R.id.btnItemFollow);
            // The follow button is hidden on the row whose user id equals the stored current user
            // id.
            if (AppSettingsHelper.getUserId().equals(item.getUserId())) {
                tvItemFollow.setVisibility(View.GONE);
            } else {
                tvItemFollow.setVisibility(View.VISIBLE);
                CommonViewHelper.setFollowState(tvItemFollow, item.getRelationship());
                // The click is registered only when the button is visible. setFollowState has
                // already styled it from the relationship.
                holder.addOnClickListener(new int[]{R.id.btnItemFollow});
            }

        } else if (item.getItemType() == 3) {
            holder.setText(R.id.tvTitle, item.getNickname());
        }
    }


    /**
     * Places the name to the right of the avatar with no margin. The big tag is placed right of
     * the avatar, aligned to its bottom and ending left of the follow button. Both tag views are
     * shown.
     */
    private void layoutWithCustomTag(TextView name, TextView small, TextView big, TextView arrow) {
        // 个性化标签
        if (nameLayoutParams == null) {
            nameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
        }
        name.setLayoutParams(nameLayoutParams);

        if (tagLayoutParams == null) {
            tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            tagLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivItemFollowAvatar);
            tagLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
        }
        big.setLayoutParams(tagLayoutParams);
        small.setVisibility(View.VISIBLE);
        big.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes the name down and the big tag up by avatarMargin, with the same horizontal rules as
     * the custom layout. The small tag is hidden.
     */
    private void layoutWithMiddleTag(TextView name, TextView small, TextView big, TextView arrow) {
        if (topMarginLayoutParams == null) {
            topMarginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topMarginLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            // The margin is read only once and then shared by both params objects.
            if (avatarMargin == 0) avatarMargin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            topMarginLayoutParams.setMargins(0, avatarMargin, 0, 0);
        }
        name.setLayoutParams(topMarginLayoutParams);

        if (bottomMarginLayoutParams == null) {
            bottomMarginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomMarginLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            bottomMarginLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivItemFollowAvatar);
            bottomMarginLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.btnItemFollow);
            if (avatarMargin == 0) avatarMargin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            bottomMarginLayoutParams.setMargins(0, 0, 0, avatarMargin);
        }
        big.setLayoutParams(bottomMarginLayoutParams);
        small.setVisibility(View.GONE);
        big.setVisibility(View.VISIBLE);
    }

    private void layoutWithoutTag(TextView name, TextView small, TextView big, TextView arrow) {
        // Centres the name vertically beside the avatar and hides both tag views, for rows that
        // have no tag.
        if (centerLayoutParams == null) {
            centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivItemFollowAvatar);
            centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        name.setLayoutParams(centerLayoutParams);
        small.setVisibility(View.GONE);
        big.setVisibility(View.GONE);
    }
}
