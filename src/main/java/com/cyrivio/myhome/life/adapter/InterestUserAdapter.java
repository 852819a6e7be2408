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
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

/**
 * Binds four row types for a follow-suggestion and search screen: a user card (0), a hot-search
 * header with a change button (3), a history header with a delete-all button (4) and a history
 * entry (5). Buttons and tappable text on every row type go to the host's child click listener by
 * view id.
 */
public class InterestUserAdapter extends BaseMultiItemQuickAdapter<InterestUserBean, BaseViewHolder> {
    public InterestUserAdapter(List<InterestUserBean> data) {
        super(data);
        addItemType(0, R.layout.item_recy_first_follow);
        addItemType(3, R.layout.item_search_hot_tab);
        addItemType(4, R.layout.item_search_history_tab);
        addItemType(5, R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterestUserBean item) {
        // Switching on the item type matches the view type, since both come from the ids
        // registered with addItemType. Unregistered types bind nothing.
        switch (item.getItemType()) {
            case 0:
                ImageView headImg = helper.getView(R.id.ivHead);
                GlideImageLoader.loadImageWithTransforms(mContext,item.getAvatar(), headImg, new BitmapTransformation[]{new CircleCropTransform(mContext)});

                ImageView ivType = helper.getView(R.id.ivType);
                // The badge comes from brand level and user type.
                ContentStyleHelper.setContentIconPlaceholder(ivType, item.getBrandLevel(), item.getUserType());

                TextView tvName = helper.getView(R.id.tvName);
                tvName.setText(item.getName());

                TextView tvSign = helper.getView(R.id.tvSign);
                // This line shows the quariza number formatted through text_quariza_no, not a
                // signature.
                tvSign.setText(String.format(ResourceHelper.getString(R.string.text_quariza_no), item.getQuarizaNo()));

                TextView btnFollow = helper.getView(R.id.btnFollow);
                // The follow button's look comes entirely from the relationship value.
                CommonViewHelper.setFollowState(btnFollow, item.getRelationShip());

                // All four views report to the same child click listener, which tells them apart
                // by view id.
                helper.addOnClickListener(new int[]{R.id.ivHead});
                helper.addOnClickListener(new int[]{R.id.tvName});
                helper.addOnClickListener(new int[]{R.id.tvSign});
                helper.addOnClickListener(new int[]{R.id.btnFollow});
                break;
            case 3:
                helper.addOnClickListener(new int[]{R.id.btnSearchChange});
                break;
            case 4:
                helper.addOnClickListener(new int[]{R.id.btnSearchDelete});
                break;
            // A history entry has two targets: tapping the text reuses the query, and the delete
            // button removes only that entry.
            case 5:
                helper.setText(R.id.tvSearchContent, item.getContent());
                helper.addOnClickListener(new int[]{R.id.tvSearchContent});
                helper.addOnClickListener(new int[]{R.id.btnSearchDeleteItem});
                break;
        }

    }
}
