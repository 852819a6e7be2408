/*
 * Binds booking slot cells laid out four to a row. Each cell is sized to a quarter of the usable
 * screen width and styled by whether its slot is invalid or selected. It is then labelled with a
 * date, a number or a time, depending on the slot type.
 */
package com.cyrivio.myhome.shop.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.BookStationBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class BookStationAdapter extends BaseQuickAdapter<BookStationBean, BaseViewHolder> {
    private int itemWidth;

    public BookStationAdapter(ArrayList<BookStationBean> data) {
        super(R.layout.item_book_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookStationBean bookStationBean) {
        int bookType = bookStationBean.getType();
        TextView tvItemBook = (TextView) helper.getView(R.id.tvItemBook);
        ViewGroup.LayoutParams tvItemBookParams = tvItemBook.getLayoutParams();
        // The width is computed once and cached. For a 1080 px screen at density 3, 36 dp is 108
        // px, giving (1080 - 108) / 4 = 243 px per cell.
        if (itemWidth == 0) {
            itemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 36.0F)) / 4;
        }
        tvItemBookParams.width = itemWidth;
        tvItemBook.setLayoutParams(tvItemBookParams);
        // Invalid outranks selected: an invalid slot shows the invalid background even if its
        // selected flag is set.
        if (bookStationBean.isInvalid()) {
            tvItemBook.setBackgroundResource(R.mipmap.station_bg);
            tvItemBook.setTextColor(ResourceHelper.getColor(R.color.regis_account_exist));
        } else {
            if (bookStationBean.isSelected()) {
                tvItemBook.setBackgroundResource(R.drawable.bg_solid_main_sel);
                tvItemBook.setTextColor(Color.WHITE);
            } else {
                tvItemBook.setBackgroundResource(R.drawable.bg_solid_white_dp2);
                tvItemBook.setTextColor(ResourceHelper.getColor(R.color.regis_account_exist));
            }
        }
        // Type 2 shows a date, type 1 a number and type 0 a time; other types set no text.
        if (bookType == 2) {
            tvItemBook.setText(bookStationBean.getDateStr());
        } else if (bookType == 1) {
            tvItemBook.setText(bookStationBean.getNumberStr());
        } else if (bookType == 0) {
            // A valid, selected time slot shows its full range instead of the single time.
            if (!bookStationBean.isInvalid() && bookStationBean.isSelected()) {
                tvItemBook.setText(bookStationBean.getTimeRange());
            } else {
                tvItemBook.setText(bookStationBean.getTimeStr());
            }
        }
    }

}
