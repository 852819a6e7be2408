/*
 * Binds a product grid in which each list row holds up to two products, taken from the HomeBean's
 * left and right HomeGridBean. convert fills the left cell's cover, texts, and either its
 * formatted integral price or a sold-out label. It then does the same for the right cell when one
 * exists and hides the right cell otherwise. Tapping a cell opens GoodsSingleDetailActivity for
 * that cell's product id.
 */
package com.cyrivio.myhome.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.HomeBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(int layoutResId, ArrayList<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final HomeBean item) {

        ImageView ivHomeImg=(ImageView) helper.getView(R.id.ivItemHome);
        // Covers are loaded with Glide into the cell, using a placeholder color and fitCenter.
        com.bumptech.glide.Glide.with(mContext).load(getLeftGrid(item).getCover()).placeholder(R.drawable.bg_place_color).fitCenter().into(ivHomeImg);

        helper.setText(R.id.tvItemHomeBrand, getLeftGrid(item).getListTitle());
        helper.setText(R.id.tvItemHomeTitle, getLeftGrid(item).getListBrand());
        TextView tvIntegrel = (TextView) helper.getView(R.id.tvItemHomePrice);
        TextView tvItemHomeSoldOut = (TextView) helper.getView(R.id.tvItemHomeSoldOut);
        // A sold-out product hides the price and shows the sold-out label. Otherwise the integral
        // value is formatted into the text_integral string resource and the label is hidden.
        if(getLeftGrid(item).isSoldOut()){
            tvIntegrel.setVisibility(View.GONE);
            tvItemHomeSoldOut.setVisibility(View.VISIBLE);
        }else {
            tvIntegrel.setVisibility(View.VISIBLE);
            tvItemHomeSoldOut.setVisibility(View.GONE);
            tvIntegrel.setText(String.format(ResourceHelper.getString(R.string.text_integral),getLeftGrid(item).getIntegral()));
        }

        helper.setOnClickListener(R.id.layoutItemHome, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is converted to a String, and an empty string is passed as the
                // second argument.
                GoodsSingleDetailActivity.Companion.start((getLeftGrid(item).getProductId())+"", "", mContext);
            }
        });
        // A null right product hides the whole right layout. Making it visible again in the other
        // branch is needed because a recycled row may have hidden it.
        if (getRightGrid(item) != null) {

            helper.setVisible(R.id.layoutItemHomeR, true);
            ImageView ivHomeRImg=(ImageView) helper.getView(R.id.ivItemHomeR);
            com.bumptech.glide.Glide.with(mContext).load(getRightGrid(item).getCover()).placeholder(R.drawable.bg_place_color).fitCenter().into(ivHomeRImg);
            helper.setText(R.id.tvItemHomeBrandR, getRightGrid(item).getListTitle());
            helper.setText(R.id.tvItemHomeTitleR, getRightGrid(item).getListBrand());

            TextView tvIntegrelRight=(TextView) helper.getView(R.id.tvItemHomePriceR);
            TextView tvItemHomeSoldOutRight = (TextView) helper.getView(R.id.tvItemHomeSoldOutR);
            if(getRightGrid(item).isSoldOut()){
                tvIntegrelRight.setVisibility(View.GONE);
                tvItemHomeSoldOutRight.setVisibility(View.VISIBLE);
            }else {
                tvIntegrelRight.setVisibility(View.VISIBLE);
                tvItemHomeSoldOutRight.setVisibility(View.GONE);
                tvIntegrelRight.setText(String.format(ResourceHelper.getString(R.string.text_integral),getRightGrid(item).getIntegral()));
            }
            helper.setOnClickListener(R.id.layoutItemHomeR, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsSingleDetailActivity.Companion.start((getRightGrid(item).getProductId())+"", "", mContext);
                }
            });
        } else {
            helper.setVisible(R.id.layoutItemHomeR, false);
        }
    }

    /**
     * Both accessors just read the bean; convert calls them repeatedly instead of keeping the cell
     * in a variable.
     */
    public HomeGridBean getLeftGrid(HomeBean data) {
        return data.getLeft();
    }

    public HomeGridBean getRightGrid(HomeBean data) {
        return data.getRight();
    }
}
