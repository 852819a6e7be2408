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
import com.cyrivio.myhome.util.common.CircleCropTransform;

import java.util.List;

/**
 * Binds two row kinds from InterestUserBean. Any type other than 0 and 6 is left unbound.
 */
public class InterestUserMultiAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {



    /**
     * These type numbers must match what getItemType() returns on the beans, and the bind switch
     * handles only the same two values.
     */
    public InterestUserMultiAdapter(List<InterestUserBean> data) {
        super(data);

        // item types: 0 = user, 6 = "more" entry
        a(0, R.layout.item_interest_user);
        a(6, R.layout.item_interest_user_more);

    }


    @Override
    protected void a(BaseViewHolder helper, InterestUserBean item) {
        switch (item.getItemType()) {
            case 0:

                ImageView ivInterestBg = (ImageView) helper.a(R.id.ivInterestBg);
                GlideImageLoader.loadImage(b_5, item.getBackground(), ivInterestBg);

                ImageView ivInterestAvatar = (ImageView) helper.a(R.id.ivInterestAvatar);
                // Only the avatar URL goes through applyImageStyle with 12 and a circle crop. The
                // background is loaded exactly as given.
                GlideImageLoader.loadImageWithTransforms(b_5,
                        ImageUrlUtils.applyImageStyle(item.getAvatar(),12),
                        ivInterestAvatar,
                        new BitmapTransformation[]{new CircleCropTransform(b_5)});

                helper.a(R.id.tvInterestName, item.getName());

                ImageView ivInterestBadge = (ImageView) helper.a(R.id.ivInterestBadge);
                ContentStyleHelper.setContentIconPlaceholder(ivInterestBadge, item.getBrandLevel(), item.getUserType());

                helper.a(R.id.tvInterestSign, item.getSign());

                TextView tvInterestFollow = (TextView) helper.a(R.id.btnInterestFollow);
                CommonViewHelper.setFollowState(tvInterestFollow, item.getRelationShip());

                helper.a(new int[]{R.id.btnInterestFollow});

                break;
            case 6:
                helper.a(new int[]{R.id.layoutInterestUserMore});
                break;
            // Unknown types are ignored silently here, while FollowUserMultiAdapter logs them.
            default:
                break;
        }
    }


}
