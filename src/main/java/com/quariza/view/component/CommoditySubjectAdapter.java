package com.quariza.view.component;

import android.widget.ImageView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.quariza.entity.CommoditySubjectModuleEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

/**
 * Row layout is item_commodity_subject, showing the module's hot-subject image.
 */
public class CommoditySubjectAdapter extends b_2<CommoditySubjectModuleEntity, c_2> {
    public CommoditySubjectAdapter(ArrayList<CommoditySubjectModuleEntity> data) {
        super(R.layout.item_commodity_subject, data);
    }

    @Override
    public void a(c_2 helper, CommoditySubjectModuleEntity item) {
      ImageView iv =   helper.a(R.id.item_brands_image);
      // The entity's module info must be non-null here, or binding throws NullPointerException.
      GlideImageLoader.loadRoundedAvatar(iv.getContext(),item.getModule_info().getHotSubjectImageUrl(),iv,6);
    }
}
