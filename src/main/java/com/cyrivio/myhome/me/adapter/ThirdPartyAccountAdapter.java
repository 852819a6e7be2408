/*
 * Shows each coded item's code in the account text view, or a fixed Chinese fallback text when the
 * code is null or empty.
 */
package com.cyrivio.myhome.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.model.CodedItem;

import java.util.List;

public class ThirdPartyAccountAdapter extends BaseQuickAdapter<CodedItem, BaseViewHolder> {

    public ThirdPartyAccountAdapter(int layoutResId, List<CodedItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodedItem item) {
        // TextUtils.isEmpty is true for null as well as empty codes, so both get the fallback.
        if (TextUtils.isEmpty(item.getCode())) {
            helper.setText(R.id.tvAccount, "这是一个第三方登录账号");
        } else {
            helper.setText(R.id.tvAccount, item.getCode());
        }
    }
}
