/*
 * Binds one row of users who liked something: signature, name, avatar, badge and a follow button.
 * convert picks one of three layouts from which of two tags the user has, middleTag and the custom
 * tag. The matching layout method repositions the name and tag views and sets whether the
 * signature and tag views are shown. The params those methods apply are built once on first use
 * and kept in fields, so every row given the same layout receives the same params objects.
 */
package com.cyrivio.myhome.life.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

/**
 * Description: 点赞 adapter
 */
public class ThumbsListAdapter extends BaseQuickAdapter<ThumpsListBean.Items, BaseViewHolder> {

    public ThumbsListAdapter(int layoutResId, List<ThumpsListBean.Items> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThumpsListBean.Items items) {
        // When the signature fails isNotNullOrPlaceholder, the default signature string is used.
        // The tag branches below may then replace this text or hide the view.
        if (ValidationUtils.isNotNullOrPlaceholder(items.getSigniture())) {
            helper.setText(R.id.tvSign, items.getSigniture());
        } else {
            helper.setText(R.id.tvSign, R.string.default_me_signature);
        }
        helper.setText(R.id.tvUserName, items.getUser_name());
        TextView tvUserName= (TextView) helper.getView(R.id.tvUserName);
        TextView tvSign=(TextView) helper.getView(R.id.tvSign);
        TextView tvTag=(TextView) helper.getView(R.id.tvItemFollowTag);
        tvUserName.setText(items.getUser_name());
        // There are four cases. With both tags, the inline layout puts middleTag in the signature
        // slot and the custom tag in the tag slot. With only middleTag or only the custom tag, the
        // stacked layout puts that tag in the tag slot. With neither, the name is centered and
        // both other views are hidden.
        if (ValidationUtils.isNotNullOrPlaceholder(items.getMiddleTag())) {
            //有系统标签
            if (items.isCustomTagExist()) {
                layoutTagInline(tvUserName,tvSign,tvTag,null);
                helper.setText(R.id.tvSign, items.getMiddleTag());
                helper.setText(R.id.tvItemFollowTag, items.getTag());
            } else {
                layoutTagStacked(tvUserName,tvSign,tvTag,null);
                helper.setText(R.id.tvItemFollowTag, items.getMiddleTag());
            }
        }else {
            if (items.isCustomTagExist()) {
                layoutTagStacked(tvUserName,tvSign,tvTag,null);
                helper.setText(R.id.tvItemFollowTag, items.getTag());
            }else {
                // 没有标签
                layoutNameCentered(tvUserName,tvSign,tvTag,null);
            }
        }


        // The avatar is loaded with a circle crop only when its URL is non-empty; otherwise ivHead
        // is left untouched in this bind.
        if (!TextUtils.isEmpty(items.getUser_photo_url())) {
            GlideImageLoader.loadImageWithTransforms(mContext, items.getUser_photo_url(), (ImageView) helper.getView(R.id.ivHead), new BitmapTransformation[]{new CircleCropTransform(mContext)});
        }

        // Registering the id routes taps on the follow button to the adapter's item-child click
        // listener. CommonViewHelper then draws the button from the is_followed value.
        helper.addOnClickListener(new int[]{R.id.btnItemFollow});
        int is_Followed = items.getIs_followed();
        TextView btnAttentionSolution = (TextView) helper.getView(R.id.btnItemFollow);
        CommonViewHelper.setFollowState(btnAttentionSolution, is_Followed);

        // The numeric id is concatenated into a string and compared with the stored user id. For
        // id 42, the button is hidden only when getUserId returns "42".
        if ((new String(items.getId() + "")).equals(AppSettingsHelper.getUserId())) {
            btnAttentionSolution.setVisibility(View.GONE);
        } else {
            btnAttentionSolution.setVisibility(View.VISIBLE);
        }
        ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivBadge), items.getBrandLevel(), items.getUser_type());

    }



    /**
     * Holds the margin in pixels from the dp10 dimension. A value of 0 means it has not been read
     * yet, so whichever stacked params object is built first loads it.
     */
    private int margin =0;
    /**
     * These params are built lazily and then shared across rows. nameParams and tagParams serve
     * the inline layout, the two Margin fields serve the stacked layout, and centerParams serves
     * the centered name.
     */
    private RelativeLayout.LayoutParams nameParams;
    private RelativeLayout.LayoutParams tagParams;
    private RelativeLayout.LayoutParams nameMarginParams;
    private RelativeLayout.LayoutParams tagMarginParams;
    private RelativeLayout.LayoutParams centerParams;
    /**
     * 名字、签名和标签都显示的布局
     * @param tvUserName 用户名
     * @param signature 签名
     * @param tag 标签
     */
    private void layoutTagInline(TextView tvUserName,TextView signature,TextView tag,TextView pureTag){
        // The name goes right of the avatar with no vertical rule. The tag goes right of the
        // avatar, bottom-aligned to it and left of the follow button.
        if (nameParams==null){
            nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        }
        tvUserName.setLayoutParams(nameParams);
        if (tagParams==null){
            tagParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
            tagParams.addRule(RelativeLayout.LEFT_OF,R.id.btnItemFollow );
        }
        tag.setLayoutParams(tagParams);
        signature.setVisibility(View.VISIBLE);
        tag.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏签名，名字和标签上下排列的布局
     * @param tvUserName 用户名
     * @param signature 签名隐藏
     * @param tag 标签
     */
    private void layoutTagStacked(TextView tvUserName,TextView signature,TextView tag,TextView pureTag){
        // These use the same placement rules as the inline params, plus a top margin on the name
        // and a bottom margin on the tag, both equal to margin. The extra space spreads the two
        // lines apart now that the signature between them is hidden.
        if (nameMarginParams==null){
            nameMarginParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameMarginParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            if (margin ==0) {
                margin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }
            nameMarginParams.setMargins(0, margin, 0, 0);
        }
        tvUserName.setLayoutParams(nameMarginParams);
        if (tagMarginParams==null){
            tagMarginParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagMarginParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tagMarginParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
            tagMarginParams.addRule(RelativeLayout.LEFT_OF,R.id.btnItemFollow );
            if (margin ==0) {
                margin = (int) ResourceHelper.getDimension(R.dimen.dp10);
            }
            tagMarginParams.setMargins(0, 0, 0, margin);
        }
        tag.setLayoutParams(tagMarginParams);
        signature.setVisibility(View.GONE);
        tag.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏签名和标签的情况下 名字在居中显示
     */
    private void layoutNameCentered(TextView tvUserName,TextView signature,TextView tag,TextView pureTag){
        // Only the name is placed, right of the avatar and vertically centered in the row, since
        // signature and tag are both hidden.
        if (centerParams==null){
            centerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            centerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        tvUserName.setLayoutParams(centerParams);
        signature.setVisibility(View.GONE);
        tag.setVisibility(View.GONE);
    }
}
