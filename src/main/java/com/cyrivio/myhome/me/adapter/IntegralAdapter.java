/*
 * Binds point-record rows: date, reason as title, an optional contents line, a signed point amount
 * and, for state 2, a dimmed look with a frozen description.
 */
package com.cyrivio.myhome.me.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.IntegralListBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<IntegralListBean.IntegralItem, BaseViewHolder> {

    public IntegralAdapter(int layoutResId, List<IntegralListBean.IntegralItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.IntegralItem item) {
        TextView tvTitleName = (TextView) helper.getView(R.id.tvTitleName);
        helper.setText(R.id.tvDate, item.getCreated_at());

        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        TextView tvInvalid = (TextView) helper.getView(R.id.tvInvalid);
        TextView tvNum = (TextView) helper.getView(R.id.tvNum);

        // TextUtils.isEmpty treats null as empty, so a missing contents value hides the view too.
        if (TextUtils.isEmpty(item.getContents())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContents());
        }

        // Bonus arrives as a string in tenths. "25" is shown as "+2.5" in the title colour and
        // "-30" as "-3.0" in red. A non-numeric value leaves the amount blank and is reported.
        int num = 0;
        try {
            num = Integer.parseInt(item.getBonus());
            if (num >= 0) {
                tvNum.setText("+" + num * 1f / 10f);
                tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.home_item_title));
            } else {
                tvNum.setText("" + num * 1f / 10f);
                tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_red));
            }
        } catch (NumberFormatException e) {
            tvNum.setText("");
            ErrorReporter.reportException("catch", e);
        }

        tvTitleName.setText(item.getUsed_reason());

        TextView tvDesc = (TextView) helper.getView(R.id.tvDesc);
        // State 2 dims the title and amount to half opacity and shows the frozen description.
        // Every other state restores full opacity and hides it, since recycled rows keep their old
        // values.
        if (item.getState() == 2) {
            tvTitleName.setAlpha(0.5f);
            tvNum.setAlpha(0.5f);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(item.getFrozenDesc());
        } else {
            tvTitleName.setAlpha(1f);
            tvNum.setAlpha(1f);
            tvDesc.setVisibility(View.GONE);
        }

    }
}
