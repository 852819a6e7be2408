/*
 * Binds coupon rows for a single-choice picker, where tapping a row toggles its check icon. The
 * selection is kept as both a ticket relation id and an adapter position. convert marks a row
 * selected when its id matches selectedTicketId, and the click handler updates both values.
 * getSelectedPosition exposes the position, with -1 meaning nothing is selected.
 */
package com.cyrivio.myhome.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.entity.CouponItemEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.PriceFormatter;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponItemEntity, BaseViewHolder> {
    /**
     * -1 while nothing is selected; besides clicks, convert sets it when a bound row matches
     * selectedTicketId.
     */
    private int selectedPosition = -1;
    /**
     * Starts as the id passed to the constructor and becomes "" on deselect, which matches no row.
     */
    private String selectedTicketId;

    public CouponListAdapter(List<CouponItemEntity> data,String selectedTicketId) {
        super(R.layout.item_recy_coupon_list, data);
        this.selectedTicketId = selectedTicketId;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CouponItemEntity item) {

        TextView tvMoney = (TextView) helper.getView(R.id.tvMoney);
        // Types other than reduce or discount show no amount.
        tvMoney.setText("");
        // A null getAProps() also leaves the amount blank.
        if (item.getAProps()!=null) {
            if ("reduce".equals(item.getAProps().getType())) {
                tvMoney.setText(PriceFormatter.formatCompactPrice(item.getAProps().getValues()));
            }else if ("discount".equals(item.getAProps().getType())) {
                tvMoney.setText(PriceFormatter.formatDiscountText(item.getAProps().getValues()));
            }
        }


        helper.setText(R.id.tvMoney_hint,item.getTicket_use_price_restrict());
        helper.setText(R.id.tvCouponName,item.getTicket_title());
        helper.setText(R.id.tvCouponDiscount,item.getTicket_use_restrict_range());
        helper.setText(R.id.tvDate,item.getUnlisted_time_desc());

        ImageView ivReceive = (ImageView)helper.getView(R.id.ivReceive);
        ivReceive.setVisibility(View.VISIBLE);
        // Selection is compared by id rather than by position, so a recycled row is redrawn with
        // the right icon; a row whose id is null would throw here.
        if (item.getTicket_relation_id().equals(selectedTicketId)) {
            selectedPosition = helper.getAdapterPosition();
            ivReceive.setImageResource(R.mipmap.selected_icon);
        }else{
            ivReceive.setImageResource(R.mipmap.selected_no_icon);

        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: with nothing selected the row becomes selected; tapping the
                // selected row clears both values; tapping another row selects it. In that last
                // case notifyItemChanged rebinds the old position, which now draws unchecked
                // because selectedTicketId has already changed, and only then does the position
                // move to this row.
                if (selectedPosition== -1) {
                    selectedPosition =  helper.getAdapterPosition();
                    selectedTicketId = item.getTicket_relation_id();
                    ivReceive.setImageResource(R.mipmap.selected_icon);
                }else{
                    if (item.getTicket_relation_id().equals(selectedTicketId)){
                        ivReceive.setImageResource(R.mipmap.selected_no_icon);
                        selectedPosition = -1;
                        selectedTicketId = "";
                    }else{
                        ivReceive.setImageResource(R.mipmap.selected_icon);
                        selectedTicketId = item.getTicket_relation_id();
                        notifyItemChanged(selectedPosition);
                        selectedPosition = helper.getAdapterPosition();
                    }
                }

            }
        });

    }

    /**
     * Position of the chosen coupon, or -1 when none is chosen.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

}
