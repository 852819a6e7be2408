/*
 * Binds InterestUserBean rows into a hot-user list with two layouts, chosen by item type: user
 * cards and a "more" entry. A user card loads the avatar through applyImageStyle with a circle
 * crop, shows the name and badge, and colors the follow button text from the relationship value.
 * Taps on the avatar, name, follow button and more entry are all passed to the host as child
 * clicks.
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

public class HotUserMultiAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {



    public HotUserMultiAdapter(List<InterestUserBean> data) {
        super(data);

        // item types: 0 = user, 6 = "more" entry
        addItemType(0, R.layout.item_hot_user);
        addItemType(6, R.layout.item_hot_user_more);

    }


    @Override
    protected void convert(BaseViewHolder helper, InterestUserBean item) {
        switch (item.getItemType()) {
            case 0:
                ImageView ivHotAvatar = (ImageView) helper.getView(R.id.ivHotAvatar);
                // The avatar URL is first rewritten by applyImageStyle with argument 12, then
                // cropped to a circle when it loads.
                GlideImageLoader.loadImageWithTransforms(mContext,
                        ImageUrlUtils.applyImageStyle(item.getAvatar(),12),
                        ivHotAvatar,
                        new BitmapTransformation[]{new CircleCropTransform(mContext)});

                helper.setText(R.id.tvHotName, item.getName());

                ImageView ivHotBadge = (ImageView) helper.getView(R.id.ivHotBadge);
                ContentStyleHelper.setContentIconPlaceholder(ivHotBadge, item.getBrandLevel(), item.getUserType());

                TextView tvHotFollow = (TextView) helper.getView(R.id.btnHotFollow);
                // This list only recolors the follow text through setFollowTextColor, where the
                // follow and interest lists call setFollowState.
                CommonViewHelper.setFollowTextColor(tvHotFollow, item.getRelationShip());

                helper.addOnClickListener(new int[]{R.id.ivHotAvatar});
                helper.addOnClickListener(new int[]{R.id.tvHotName});
                helper.addOnClickListener(new int[]{R.id.btnHotFollow});
                break;
            case 6:
                helper.addOnClickListener(new int[]{R.id.layoutHotUserMore});
                break;
            // Other types are left unbound and, unlike the follow list adapter, nothing is logged.
            default:
                break;
        }
    }


}
