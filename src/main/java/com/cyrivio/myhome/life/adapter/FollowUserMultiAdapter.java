/*
 * Binds InterestUserBean rows into a follow list that uses three layouts, chosen by each bean's
 * item type: a header with title and tip, user rows, and a footer with a change button. A user row
 * loads a circle-cropped avatar, sets the badge from brand level and user type, fills name and
 * signature, and styles the follow button from the relationship value. No taps are handled here:
 * avatar, name, signature, follow button and footer button are registered as child clicks, so the
 * host's item-child click listener acts on them.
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
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

public class FollowUserMultiAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {



    public FollowUserMultiAdapter(List<InterestUserBean> data) {
        super(data);

        // item types: 1 = top header, 0 = user, 2 = bottom footer
        addItemType(1, R.layout.item_follow_top);
        addItemType(0, R.layout.item_follow_user);
        addItemType(2, R.layout.item_follow_bottom);

    }


    @Override
    protected void convert(BaseViewHolder helper, InterestUserBean item) {
        switch (item.getItemType()) {
            case 1:

                helper.setText(R.id.tvTopTitle, item.getTitleResId());
                helper.setText(R.id.tvTopTip, item.getTipResId());

                break;
            case 0:

                ImageView ivHead = (ImageView) helper.getView(R.id.ivHead);

                GlideImageLoader.loadImageWithTransforms(mContext, item.getAvatar(), ivHead,
                        new BitmapTransformation[]{new CircleCropTransform(mContext)});

                ImageView ivType = (ImageView) helper.getView(R.id.ivType);
                ContentStyleHelper.setContentIconPlaceholder(ivType, item.getBrandLevel(),item.getUserType());

                TextView tvName = (TextView) helper.getView(R.id.tvName);
                tvName.setText(item.getName());

                TextView tvSign = (TextView) helper.getView(R.id.tvSign);
                tvSign.setText(item.getSign());

                TextView tvFollow = (TextView) helper.getView(R.id.btnFollow);
                CommonViewHelper.setFollowState(tvFollow, item.getRelationShip());

                // Each id is registered as a child click, so the host's listener receives the
                // position and the view and must tell these four targets apart by view id.
                helper.addOnClickListener(new int[]{R.id.ivHead});
                helper.addOnClickListener(new int[]{R.id.tvName});
                helper.addOnClickListener(new int[]{R.id.tvSign});

                helper.addOnClickListener(new int[]{R.id.btnFollow});

                break;
            case 2:
                helper.addOnClickListener(new int[]{R.id.btnBottomChange});
                break;
            default:

                // Types other than 0, 1 and 2 only log a message and leave the row's views
                // unbound.
                LogUtil.info("invalid item");
                break;
        }
    }

}
