/*
 * Binds value-record rows: title, date, optional contents line and a value amount coloured by its
 * sign. The amount is shown as the raw string and parsed only to pick its colour.
 */
package com.cyrivio.myhome.me.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.MemberValueListBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class MemberValueAdapter extends BaseQuickAdapter<MemberValueListBean.MemberValueItem, BaseViewHolder> {

    public MemberValueAdapter(int layoutResId, List<MemberValueListBean.MemberValueItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberValueListBean.MemberValueItem item) {
        TextView tvTitleName = (TextView) helper.getView(R.id.tvTitleName);
        // The title is set only for a real value. Otherwise the view's text is cleared.
        if (ValidationUtils.isNotNullOrPlaceholder(item.getUsed_reason())) {
            tvTitleName.setText(item.getUsed_reason());
        } else {
            tvTitleName.setText("");
        }
        helper.setText(R.id.tvDate, item.getCreated_at());

        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        TextView tvInvalid = (TextView) helper.getView(R.id.tvInvalid);
        TextView tvNum = (TextView) helper.getView(R.id.tvNum);

        if (TextUtils.isEmpty(item.getContents())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContents());
        }

        // The raw text is shown first; if parsing fails below, it is cleared again.
        tvNum.setText(item.getQuarizaValue());

        // num starts at 0, so a value that fails to parse still takes the title-colour path. "abc"
        // gives a blank amount in the title colour, and "-5" shows "-5" in red.
        int num = 0;
        try {
            num = Integer.parseInt(item.getQuarizaValue());
        } catch (NumberFormatException e) {
            tvNum.setText("");
            ErrorReporter.reportWithTag("catch", e, "MemberValueListAdapter");
        }

        // Zero counts as non-negative and uses the title colour.
        if (num >= 0) {
            tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_title));
        } else {
            tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_red));
        }
    }
}
