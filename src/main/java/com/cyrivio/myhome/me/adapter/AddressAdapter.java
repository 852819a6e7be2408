/*
 * Binds each AddressBean to an address-list row: consignee, phone, region joined to street, and a
 * default-address toggle whose icon and text colour follow the bean's default flag. Clicks on the
 * toggle, edit and delete views are registered with the adapter, so the host receives them through
 * the adapter's child-click listener rather than through listeners set here.
 */
package com.cyrivio.myhome.me.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter(int layoutResId, ArrayList<AddressBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder holder, AddressBean item) {

        // 收件人姓名
        holder.setText(R.id.tvAddressName, item.getConsignee());
        // 收件人电话
        holder.setText(R.id.tvAddressPhone, item.getMobile());
        // 地址
        String address = item.getRegion() + item.getStreet();
        // Region and street are joined with no separator between them.
        holder.setText(R.id.tvAddressItem, address);

        // 默认选择
        TextView cbAddress = (TextView) holder.getView(R.id.cbAddress);

        // The icon is dp18 wide and high, truncated to whole pixels. setCompoundDrawables draws
        // nothing unless the drawable has bounds, so setBounds must run first.
        int dP18 = (int) ResourceHelper.getDimension(R.dimen.dp18);
        // Only the exact string "1" marks the default address. Any other value, including null,
        // takes the unselected branch. Both branches set icon, text and colour, so a recycled row
        // never keeps the previous row's state.
        if ("1".equals(item.getDefStr())) {
            Drawable drawable = ResourceHelper.getDrawable(R.mipmap.selected_icon);
            drawable.setBounds(0, 0, dP18, dP18);
            cbAddress.setCompoundDrawables(drawable, null, null, null);
            cbAddress.setText(R.string.text_default_address);
            cbAddress.setTextColor(ResourceHelper.getColor(R.color.color_b2));

        } else {
            Drawable drawable = ResourceHelper.getDrawable(R.mipmap.selected_no_icon);
            drawable.setBounds(0, 0, dP18, dP18);
            cbAddress.setCompoundDrawables(drawable, null, null, null);
            cbAddress.setText(R.string.text_default_address);
            cbAddress.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        }
        // Each child view is registered separately; the click position tells the host which
        // address was acted on.
        holder.addOnClickListener(new int[]{R.id.cbAddress});
        holder.addOnClickListener(new int[]{R.id.tvAddressEdit});
        holder.addOnClickListener(new int[]{R.id.tvAddressDelete});

    }
}
