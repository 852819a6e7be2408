/*
 * Binds one logistics tracking step per row: its short time and message, highlight colours for the
 * first data row, and a large or small marker chosen by the step's status.
 */
package com.cyrivio.myhome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * 物流详情adapter
 */

public class ExpressPathAdapter extends BaseQuickAdapter<PackageBean.ExpressPath, BaseViewHolder> {

    /**
     * The layout must contain all the tvItemLD and vItemLD views that convert sets.
     */
    public ExpressPathAdapter(int id, ArrayList<PackageBean.ExpressPath> beans) {
        super(id, beans);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PackageBean.ExpressPath t) {
        // The row whose position equals getHeaderLayoutCount() gets main_tab_sel colours, and all others the dividing
        // colour. Both branches set both views so reused rows do not keep the wrong colour.
        if (holder.getAdapterPosition() == getHeaderLayoutCount()) {
            holder.setTextColor(R.id.tvItemLDTime, ResourceHelper.getColor(R.color.main_tab_sel));
            holder.setTextColor(R.id.tvItemLDMsg, ResourceHelper.getColor(R.color.main_tab_sel));
        } else {
            holder.setTextColor(R.id.tvItemLDTime, ResourceHelper.getColor(R.color.color_account_dividing));
            holder.setTextColor(R.id.tvItemLDMsg, ResourceHelper.getColor(R.color.color_account_dividing));
        }
        holder.setText(R.id.tvItemLDTime, t.getShortTime());
        // Status 1 shows the large marker, and any other status shows the small one; the status
        // text is hidden in both branches.
        if (1 == t.getStatus()) {
            holder.setVisible(R.id.tvItemLDStatus, false);
            holder.setVisible(R.id.vItemLDLarge, true);
            holder.setVisible(R.id.vItemLDSmall, false);
        } else {
            holder.setVisible(R.id.tvItemLDStatus, false);
            holder.setVisible(R.id.vItemLDLarge, false);
            holder.setVisible(R.id.vItemLDSmall, true);
        }
        holder.setText(R.id.tvItemLDMsg, t.getMsg());
    }
}
