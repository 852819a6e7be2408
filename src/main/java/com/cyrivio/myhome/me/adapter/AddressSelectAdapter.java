/*
 * Binds AddressBean rows for the address picker and greys out addresses that cannot be delivered
 * to. Deliverability sets the colours of name, phone and address. The default flag "1" decides
 * whether the tag view is shown and, when it is shown, whether it is selected. Only the edit
 * button is registered as a child click.
 */
package com.cyrivio.myhome.me.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class AddressSelectAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressSelectAdapter(ArrayList<AddressBean> list) {
        super(R.layout.item_address_select, list);
    }


    @Override
    public void convert(BaseViewHolder holder, AddressBean item) {

        TextView nameTV = (TextView) holder.getView(R.id.tvAddressName);
        TextView phoneTV = (TextView) holder.getView(R.id.tvAddressPhone);
        TextView addressTagsTV = (TextView) holder.getView(R.id.address_tags);

        // 收件人姓名
        nameTV.setText(item.getConsignee());
        // 收件人电话
        phoneTV.setText(item.getMobile());
        // Deliverable rows colour name and phone with regis_account_exist; all other rows use
        // home_item_title_50.
        if (item.isValidDistribution()) {
            int regis_account_no_exist = ResourceHelper.getColor(R.color.regis_account_exist);
            nameTV.setTextColor(regis_account_no_exist);
            phoneTV.setTextColor(regis_account_no_exist);

        } else {
            int text_color_50 = ResourceHelper.getColor(R.color.home_item_title_50);
            nameTV.setTextColor(text_color_50);
            phoneTV.setTextColor(text_color_50);
        }

        // 地址
        TextView address = (TextView) holder.getView(R.id.tvAddressItem);
        // The tag is shown only for default addresses. The address text is built the same way in
        // both branches.
        if ("1".equals(item.getDefStr())) {

            addressTagsTV.setVisibility(View.VISIBLE);

            String addressStr = item.getRegion() + item.getStreet();
            address.setText(addressStr);

            // 默认选择
            if (item.isValidDistribution()) {
                // The tag's selected state follows deliverability, so a default address that
                // cannot be delivered to shows its tag unselected.
                addressTagsTV.setSelected(true);
                address.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            } else {
                addressTagsTV.setSelected(false);
                address.setTextColor(ResourceHelper.getColor(R.color.home_item_title_50));
            }

        } else {
            // Non-default rows must hide the tag explicitly, because a recycled holder may still
            // show it from an earlier default row.
            addressTagsTV.setVisibility(View.GONE);
            String addressStr = item.getRegion() + item.getStreet();
            address.setText(addressStr);
            if (item.isValidDistribution()) {
                address.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            } else {
                int text_color_50 = ResourceHelper.getColor(R.color.home_item_title_50);
                address.setTextColor(text_color_50);
            }

        }

        // Only the edit button is a registered child click; taps elsewhere reach the adapter's
        // item click.
        holder.addOnClickListener(new int[]{R.id.btnASEdit});

    }

}
