/*
 * Fills a song row with its name, a slash-joined singer list, a request button whose color and
 * label follow whether the song can be requested, and an optional line naming the user who
 * requested it.
 */
package com.cyrivio.myhome.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.MediaResultBean;

import java.util.ArrayList;

public class SongAdapter extends BaseQuickAdapter<MediaResultBean.MediaItemBean, BaseViewHolder> {

    public SongAdapter(ArrayList<MediaResultBean.MediaItemBean> data) {
        super(R.layout.item_shop_song, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaResultBean.MediaItemBean item) {
        helper.setText(R.id.tvItemSong, item.getName());
        // Singers are joined with "/" and no trailing separator, e.g. players A, B and C give
        // "A/B/C"; with no players the text is cleared, which matters because rows are reused. The
        // player list itself must not be null.
        if (item.getPlayers().size() > 0) {
            StringBuilder singers = new StringBuilder();
            for (int i = 0; i < item.getPlayers().size(); i++) {
                singers.append(item.getPlayers().get(i).getName());
                if (i != item.getPlayers().size() - 1) {
                    singers.append("/");
                }
            }
            helper.setText(R.id.tvItemSinger, singers.toString());
        } else {
            helper.setText(R.id.tvItemSinger, "");
        }


        SuperTextView btnItemPlay = (SuperTextView) helper.getView(R.id.btnItemPlay);
        if (item.isIs_demandable()) {
            btnItemPlay.setSolid(ContextCompat.getColor(mContext, R.color.main_tab_sel));
            btnItemPlay.setText("点歌");
        } else {
            btnItemPlay.setSolid(ContextCompat.getColor(mContext, R.color.line_account));
            btnItemPlay.setText("暂不可点");
        }
        // The click is registered in both button states, so the child-click handler also receives
        // taps on songs that cannot be requested.
        helper.addOnClickListener(new int[]{R.id.btnItemPlay});

        TextView tvDemand = (TextView) helper.getView(R.id.tvDemand);
        // Shown only when a requesting user with a non-empty name exists; the explicit VISIBLE
        // undoes a GONE left by a recycled row.
        if (item.getDemand_user() != null && !TextUtils.isEmpty(item.getDemand_user().getUser_name())) {
            tvDemand.setText(item.getDemand_user().getUser_name() + " 点了这首歌");
            tvDemand.setVisibility(View.VISIBLE);
        } else {
            tvDemand.setVisibility(View.GONE);
        }
    }


}
