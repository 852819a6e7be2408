/*
 * Binds commodity subject modules to image cards from item_commodity_subject, showing only each
 * module's hot subject image.
 */
package com.quariza.view.component;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.entity.CommoditySubjectModuleEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

public class CommoditySubjectAdapter extends BaseQuickAdapter<CommoditySubjectModuleEntity, BaseViewHolder> {
    public CommoditySubjectAdapter(ArrayList<CommoditySubjectModuleEntity> data) {
        super(R.layout.item_commodity_subject, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommoditySubjectModuleEntity item) {
      ImageView iv =   helper.getView(R.id.item_brands_image);
      // The URL is read from the item's module info, and loading uses the image view's own
      // context. The value 6 is the rounding argument passed to loadRoundedAvatar.
      GlideImageLoader.loadRoundedAvatar(iv.getContext(),item.getModule_info().getHotSubjectImageUrl(),iv,6);
    }
}
