package com.cyrivio.myhome.adapter;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * 物流详情adapter
 */

public class ExpressPathAdapter extends b_2<PackageBean.ExpressPath, c_2> {

    public ExpressPathAdapter(int id, ArrayList<PackageBean.ExpressPath> beans) {
        super(id, beans);
    }

    @Override
    public void a(final c_2 holder, final PackageBean.ExpressPath t) {
        // The row whose position equals k() gets main_tab_sel colours, and all others the dividing
        // colour. Both branches set both views so reused rows do not keep the wrong colour.
        if (holder.getAdapterPosition() == k()) {
            holder.e(R.id.tvItemLDTime, ResourceHelper.getColor(R.color.main_tab_sel));
            holder.e(R.id.tvItemLDMsg, ResourceHelper.getColor(R.color.main_tab_sel));
        } else {
            holder.e(R.id.tvItemLDTime, ResourceHelper.getColor(R.color.color_account_dividing));
            holder.e(R.id.tvItemLDMsg, ResourceHelper.getColor(R.color.color_account_dividing));
        }
        holder.a(R.id.tvItemLDTime, t.getShortTime());
        // Status 1 shows the large marker and any other value shows the small one. The status text
        // is hidden either way.
        if (1 == t.getStatus()) {
            holder.b(R.id.tvItemLDStatus, false);
            holder.b(R.id.vItemLDLarge, true);
            holder.b(R.id.vItemLDSmall, false);
        } else {
            holder.b(R.id.tvItemLDStatus, false);
            holder.b(R.id.vItemLDLarge, false);
            holder.b(R.id.vItemLDSmall, true);
        }
        holder.a(R.id.tvItemLDMsg, t.getMsg());
    }
}
