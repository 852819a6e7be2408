package com.cyrivio.myhome.me.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.IntegralListBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class IntegralAdapter extends b_2<IntegralListBean.IntegralItem, c_2> {

    public IntegralAdapter(int layoutResId, List<IntegralListBean.IntegralItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(c_2 helper, IntegralListBean.IntegralItem item) {
        TextView tvTitleName = (TextView) helper.a(R.id.tvTitleName);
        helper.a(R.id.tvDate, item.getCreated_at());

        TextView tvContent = (TextView) helper.a(R.id.tvContent);
        TextView tvInvalid = (TextView) helper.a(R.id.tvInvalid);
        TextView tvNum = (TextView) helper.a(R.id.tvNum);

        if (TextUtils.isEmpty(item.getContents())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContents());
        }

        int num = 0;
        try {
            // Bonus is counted in tenths. For example, 15 shows as "+1.5", -5 as "-0.5" and 0 as
            // "+0.0".
            num = Integer.parseInt(item.getBonus());
            if (num >= 0) {
                tvNum.setText("+" + num * 1f / 10f);
                tvNum.setTextColor(ContextCompat.getColor(b_5, R.color.home_item_title));
            } else {
                tvNum.setText("" + num * 1f / 10f);
                tvNum.setTextColor(ContextCompat.getColor(b_5, R.color.color_main_red));
            }
        } catch (NumberFormatException e) {
            tvNum.setText("");
            ErrorReporter.reportException("catch", e);
        }

        tvTitleName.setText(item.getUsed_reason());

        TextView tvDesc = (TextView) helper.a(R.id.tvDesc);
        // State 2 dims the title and number to half opacity and shows the frozen description.
        // Every other state restores full opacity and hides the description.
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
