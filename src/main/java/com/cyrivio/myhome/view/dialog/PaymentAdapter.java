/*
 * Binds payment-type rows, each with an image loaded by Glide and a title, and keeps one selected
 * row whose position starts at 0 and is read back through getSelectedPosition. A tap moves the
 * selection and redraws only the row that lost it.
 */
package com.cyrivio.myhome.view.dialog;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PayTypeListBean;

import java.util.List;

class PaymentAdapter extends BaseQuickAdapter<PayTypeListBean, BaseViewHolder> {

    /**
     * Adapter position of the chosen row; row 0 counts as selected before any tap.
     */
    private int selectedPosition = 0;

    public PaymentAdapter(List<PayTypeListBean> data) {
        super(R.layout.item_payment_layout, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, PayTypeListBean item) {
        com.bumptech.glide.Glide.with(mContext).load(item.getResource_id()).into((ImageView) holder.getView(R.id.payment_image));
        holder.setText(R.id.payment_title, item.getTitle());
        final ImageView selectedIcon = (ImageView) holder.getView(R.id.payment_seleted);
        if (holder.getAdapterPosition() == selectedPosition) {
            selectedIcon.setImageResource(R.mipmap.selected_icon);
        }else {
            selectedIcon.setImageResource(R.mipmap.selected_no_icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (selectedPosition == holder.getAdapterPosition()){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The tapped row's icon is set directly and only the old row is rebound. With row
                // 0 selected, tapping row 2 marks row 2, stores 2 and calls notifyItemChanged(0),
                // so row 0 redraws as unselected.
                if (selectedPosition != holder.getAdapterPosition()) {
                    selectedIcon.setImageResource(R.mipmap.selected_icon);
                    int realPosition = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();
                    PaymentAdapter.this.notifyItemChanged(realPosition);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
