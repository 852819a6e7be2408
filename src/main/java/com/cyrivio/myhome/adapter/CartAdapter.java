/*
 * Binds shopping cart rows and switches each row between a normal layout and an edit layout by
 * editMode, where only the value 1 means edit mode. In normal mode the price and count show unless
 * the item is unavailable. In edit mode a quantity field and a style editor show instead. The
 * check icon follows the bean's edit status in edit mode and its button status otherwise, while
 * the status image and title color follow the stock status from getCalcStatus. Taps on the style,
 * minus, plus, count and check views are reported through the base adapter's child click
 * listeners.
 */
package com.cyrivio.myhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class CartAdapter
  extends BaseQuickAdapter<CartBean, BaseViewHolder>
{
  /**
   * Read on every bind, so a change made through setEditMode shows on each row when that row is
   * next bound.
   */
  private int editMode = 0;
  
  public CartAdapter(int layoutResId, ArrayList<CartBean> list)
  {
    super(layoutResId, list);
  }
  
  public int getEditMode()
  {
    return this.editMode;
  }
  
  @Override
  public void convert(BaseViewHolder holder, CartBean bean)
  {
    ImageView coverImage = (ImageView)holder.getView(R.id.ivItemCart);
    Glide.with(this.mContext).load(bean.getCover()).fitCenter().into(coverImage);
    TextView titleText = (TextView)holder.getView(R.id.tvItemCartTitle);
    titleText.setText(bean.getProductTitle());
    TextView styleText = (TextView)holder.getView(R.id.tvItemCartStyle);
    styleText.setText(bean.getStyle());
    ((TextView)holder.getView(R.id.tvItemCartPrice)).setText(String.format(ResourceHelper.getString(R.string.text_price_all), AppSettingsHelper.formatPriceYuan(bean.getPrice())));
    // 1: unavailable, 2: not enough stock, 3: available
    int calcStatus = bean.getCalcStatus(bean.getQuantity());
    if (this.editMode == 1)
    {
      holder.setBackgroundColor(R.id.layoutItemCartStyle, ResourceHelper.getColor(R.color.home_dot_nor));
      holder.setVisible(R.id.ivItemCartEditStyle, true);
      styleText.setTextColor(ResourceHelper.getColor(R.color.color_item_cart_edit));
      styleText.setPadding((int)ResourceHelper.getDimension(R.dimen.dp5), 0, 0, 0);
      holder.setVisible(R.id.layoutItemCartCount, true);
      holder.setVisible(R.id.tvItemCartPrice, false);
      holder.setVisible(R.id.tvItemCartCount, false);
      holder.setText(R.id.tvItemCartEditCount, "" + bean.getQuantity());
    }
    else
    {
      // Normal mode resets everything the edit branch changes, because a recycled holder may still
      // carry edit-mode styling.
      holder.setBackgroundColor(R.id.layoutItemCartStyle, 0);
      holder.setVisible(R.id.ivItemCartEditStyle, false);
      styleText.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
      styleText.setPadding(0, 0, 0, 0);
      holder.setVisible(R.id.layoutItemCartCount, false);
      if (calcStatus == 1)
      {
        holder.setVisible(R.id.tvItemCartPrice, false);
        holder.setVisible(R.id.tvItemCartCount, false);
      }
      else
      {
        holder.setVisible(R.id.tvItemCartPrice, true);
        holder.setVisible(R.id.tvItemCartCount, true);
        holder.setText(R.id.tvItemCartCount, String.format(ResourceHelper.getString(R.string.text_count), bean.getQuantity()));
      }
    }
    holder.addOnClickListener(R.id.layoutItemCartStyle);
    holder.addOnClickListener(R.id.layoutItemCartSub);
    holder.addOnClickListener(R.id.layoutItemCartAdd);
    holder.addOnClickListener(R.id.tvItemCartEditCount);
    ImageView checkImage = (ImageView)holder.getView(R.id.cbItemCart);
    ImageView statusImage = (ImageView)holder.getView(R.id.ivItemCartStatus);
    if ((3 != calcStatus) && (2 != calcStatus))
    {
      if (1 == calcStatus)
      {
        if (this.editMode == 1)
        {
          checkImage.setImageResource(bean.getEditStatus() ? R.mipmap.select_ic_shopping_cart_blue : R.mipmap.select_ic_shopping_cart);
        }
        else
        {
          // Binding changes the bean itself: an unavailable item in normal mode gets button status
          // 2 and shows the invalid icon instead of a checkbox.
          bean.setBtnStatus(2);
          checkImage.setImageResource(R.mipmap.ic_invalid);
        }
        statusImage.setVisibility(View.GONE);
        titleText.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
      }
    }
    else
    {
      if (this.editMode == 1) {
        checkImage.setImageResource(bean.getEditStatus() ? R.mipmap.select_ic_shopping_cart_blue : R.mipmap.select_ic_shopping_cart);
      } else {
        // Button status 1 shows the item as checked; a stock status of 2 also shows the not-enough
        // icon below.
        checkImage.setImageResource(bean.getBtnStatus() == 1 ? R.mipmap.select_ic_shopping_cart_blue : R.mipmap.select_ic_shopping_cart);
      }
      if (3 == calcStatus)
      {
        statusImage.setVisibility(View.GONE);
      }
      else
      {
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.mipmap.ic_not_enough);
      }
      titleText.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
    }
    holder.addOnClickListener(R.id.cbItemCart);
  }
  
  public void setEditMode(int editMode)
  {
    this.editMode = editMode;
  }
}
