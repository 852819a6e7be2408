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
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.CircleCropTransform;

import java.util.List;

/**
 * Header, user and footer rows all share InterestUserBean. Types other than 1, 0 and 2 are only
 * logged.
 */
public class FollowUserMultiAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {



    public FollowUserMultiAdapter(List<InterestUserBean> data) {
        super(data);

        // item types: 1 = top header, 0 = user, 2 = bottom footer
        a(1, R.layout.item_follow_top);
        a(0, R.layout.item_follow_user);
        a(2, R.layout.item_follow_bottom);

    }


    @Override
    protected void a(BaseViewHolder helper, InterestUserBean item) {
        switch (item.getItemType()) {
            case 1:

                // Header rows read getTitleResId() and getTipResId(), so header beans must carry
                // both values.
                helper.a(R.id.tvTopTitle, item.getTitleResId());
                helper.a(R.id.tvTopTip, item.getTipResId());

                break;
            case 0:

                ImageView ivHead = (ImageView) helper.a(R.id.ivHead);

                // Unlike the interest and hot adapters, the avatar URL is loaded without
                // applyImageStyle.
                GlideImageLoader.loadImageWithTransforms(b_5, item.getAvatar(), ivHead,
                        new BitmapTransformation[]{new CircleCropTransform(b_5)});

                ImageView ivType = (ImageView) helper.a(R.id.ivType);
                ContentStyleHelper.setContentIconPlaceholder(ivType, item.getBrandLevel(),item.getUserType());

                TextView tvName = (TextView) helper.a(R.id.tvName);
                tvName.setText(item.getName());

                TextView tvSign = (TextView) helper.a(R.id.tvSign);
                tvSign.setText(item.getSign());

                TextView tvFollow = (TextView) helper.a(R.id.btnFollow);
                CommonViewHelper.setFollowState(tvFollow, item.getRelationShip());

                helper.a(new int[]{R.id.ivHead});
                helper.a(new int[]{R.id.tvName});
                helper.a(new int[]{R.id.tvSign});

                helper.a(new int[]{R.id.btnFollow});

                break;
            case 2:
                helper.a(new int[]{R.id.btnBottomChange});
                break;
            default:

                // Unknown types are logged and left unbound instead of throwing.
                LogUtil.info("invalid item");
                break;
        }
    }

}
