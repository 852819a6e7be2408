/*
 * Binds a package row with its express name, thumbnail, multi-item label, title, progress and
 * status. Tapping the row opens LogisticsDetailActivity with the package attached.
 */
package com.cyrivio.myhome.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.LogisticsDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.PackageBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 包裹列表适配
 */

public class PackageAdapter extends BaseQuickAdapter<PackageBean, BaseViewHolder> {

    public PackageAdapter(int id,ArrayList<PackageBean> beans) {
        super(id,beans);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PackageBean t) {
        holder.setText(R.id.tvItemLExpress, t.getExpress());
        ImageView img = (ImageView)holder.getView(R.id.ivItemL);
        // The thumbnail is scaled with fitCenter, so the whole image fits inside the view.
        com.bumptech.glide.Glide.with(mContext).load(t.getUrl()).fitCenter()
                .into(img);
        // A count above 1 shows the multi-item label; a count of 1 or less hides it.
        if (t.getCount() > 1) {
            holder.setText(R.id.tvItemLCount, "多件商品");
            holder.setVisible(R.id.tvItemLCount, true);
        } else {
            holder.setVisible(R.id.tvItemLCount, false);
        }
        holder.setText(R.id.tvItemLTitle, t.getName());
        holder.setText(R.id.tvItemLTip, t.getCurrentProgress());
        holder.setText(R.id.tvItemLStatus, t.getStatusStr());

        // The listener is set again on each bind, so a recycled row opens its current package.
        holder.setOnClickListener(R.id.layoutItemExpress, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LogisticsDetailActivity.class);
                // The "from" extra is set to "logistics".
                intent.putExtra("from", "logistics");
                // The package is read from the data list at the row's position at tap time. The
                // cast needs PackageBean to be Serializable, or it throws a ClassCastException.
                intent.putExtra("package", (Serializable) mData.get(holder.getAdapterPosition()));
                mContext.startActivity(intent);
            }
        });
    }
}
