/*
 * Adapter for an after-sale list built from flat AfterSaleBean rows, where each row's item type
 * chooses its layout. Type 1 is a header with ticket number and status, type 2 shows a product
 * image and title, and type 3 is a divider that needs no binding.
 */
package com.cyrivio.myhome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class AfterSaleAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<AfterSaleBean, com.chad.library.adapter.base.BaseViewHolder> {

    public AfterSaleAdapter(ArrayList<AfterSaleBean> list) {
        super(list);
        addItemType(1, R.layout.item_after_no);
        addItemType(2, R.layout.item_after_detail);
        addItemType(3, R.layout.item_after_divider);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, AfterSaleBean item) {
        switch (item.getItemType()) {
            case 1:
                // The ticket number is inserted into the text_after_sale_no format string.
                helper.setText(R.id.tvAfterNo, String.format(ResourceHelper.getString(R.string.text_after_sale_no), item.getTicketNo()));
                TextView afterStatus = (TextView) helper.getView(R.id.tvAfterStatus);
                // Statuses 1 to 6 map to six status labels; any other value leaves the text view
                // untouched.
                if (item.getStatus() == 1) {
                    afterStatus.setText(R.string.btn_refunding);
                } else if (item.getStatus() == 2) {
                    afterStatus.setText(R.string.btn_refunded);
                } else if (item.getStatus() == 3) {
                    afterStatus.setText(R.string.btn_exchanging);
                } else if (item.getStatus() == 4) {
                    afterStatus.setText(R.string.btn_exchanged);
                } else if (item.getStatus() == 5) {
                    afterStatus.setText(R.string.btn_confirm_receive);
                } else if (item.getStatus() == 6) {
                    afterStatus.setText(R.string.btn_review);
                }
                break;
            case 2:
                ImageView dialogIcon = (ImageView) helper.getView(R.id.ivAfter);
                // Glide shows bg_place_color until the image arrives, then fits the image inside
                // the view.
                com.bumptech.glide.Glide.with(mContext)
                        .load(item.getUrl())
                        .placeholder(R.drawable.bg_place_color)
                        .fitCenter()
                        .into(dialogIcon);
                helper.setText(R.id.tvAfterTitle, item.getTitle());
                break;
            // Type 3 and unknown types fall through here with nothing to bind.
            default:
                break;
        }
    }

}
