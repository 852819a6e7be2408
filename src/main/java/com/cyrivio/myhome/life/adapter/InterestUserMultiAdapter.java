/*
 * Binds InterestUserBean rows into an interest list with two layouts, chosen by item type: user
 * cards and a "more" entry. A user card loads a background image, a styled and circle-cropped
 * avatar, the name, badge and signature, and sets the follow button state from the relationship
 * value. Only the follow button and the more entry are registered as child clicks; the avatar and
 * name are not.
 */
package com.cyrivio.myhome.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

public class InterestUserMultiAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {



    public InterestUserMultiAdapter(List<InterestUserBean> data) {
        super(data);

        // item types: 0 = user, 6 = "more" entry
        addItemType(0, R.layout.item_interest_user);
        addItemType(6, R.layout.item_interest_user_more);

    }


    @Override
    protected void convert(BaseViewHolder helper, InterestUserBean item) {
        switch (item.getItemType()) {
            case 0:

                ImageView ivInterestBg = (ImageView) helper.getView(R.id.ivInterestBg);
                // The background is loaded with no transform, unlike the avatar below, which is
                // styled and circle-cropped.
                GlideImageLoader.loadImage(mContext, item.getBackground(), ivInterestBg);

                ImageView ivInterestAvatar = (ImageView) helper.getView(R.id.ivInterestAvatar);
                GlideImageLoader.loadImageWithTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getAvatar(),12),
                        ivInterestAvatar,
                        new BitmapTransformation[]{new CircleCropTransform(mContext)});

                helper.setText(R.id.tvInterestName, item.getName());

                ImageView ivInterestBadge = (ImageView) helper.getView(R.id.ivInterestBadge);
                ContentStyleHelper.setContentIconPlaceholder(ivInterestBadge, item.getBrandLevel(), item.getUserType());

                helper.setText(R.id.tvInterestSign, item.getSign());

                TextView tvInterestFollow = (TextView) helper.getView(R.id.btnInterestFollow);
                CommonViewHelper.setFollowState(tvInterestFollow, item.getRelationShip());

                // This is the only child click on a user card, so a tap elsewhere on the card
                // reaches only the adapter's ordinary item click, if the host has set one.
                helper.addOnClickListener(new int[]{R.id.btnInterestFollow});

                break;
            case 6:
                helper.addOnClickListener(new int[]{R.id.layoutInterestUserMore});
                break;
            // Types other than 0 and 6 are left unbound.
            default:
                break;
        }
    }


}
