/*
 * Binds the shopping cart list, which mixes product rows, header rows with a select-all icon, an
 * empty-cart row and a recommendation grid, choosing each layout from the CartBean item type.
 * editMode switches product and header rows between a normal view, where selection follows
 * btnStatus, and an edit view with a quantity stepper, where selection follows editStatus. Product
 * rows also branch on the status that CartBean computes from the current quantity. Taps on the
 * checkbox, style and stepper views are registered as child clicks for the host to handle. The
 * recommendation grid gets its own inner adapter, which updateRecommend can append to later.
 */
package com.cyrivio.myhome.mall.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.decoration.RecyclerDecorations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CartAdapter extends BaseMultiItemQuickAdapter<CartBean, BaseViewHolder> {

    /**
     * Replaced by a new instance on every bind of a recommendation row, and null until the first
     * such bind.
     */
    private MallChannelsAdapter recommendAdapter;
    private String headerText = "", headerSubText;
    /**
     * 1 means edit mode, and any other value renders the normal view. Rows are styled only at bind
     * time, so the list must be refreshed after this changes.
     */
    private int editMode;
    /**
     * Created on the first header bind that needs them, then shared by all header rows.
     */
    private Drawable unselectedIcon, selectedIcon;
    private RecyclerView recyclerRecommend;
    private boolean recommendLoaded;
    /**
     * Pixel sizes read once in the constructor from dimension resources.
     */
    private int cbLeftPadding, cbRightPadding, invalidLeftPadding, invalidRightPadding, cbHeight;
    private int recommendItemWidth;

    public CartAdapter(ArrayList<CartBean> list) {
        super(list);
        // Type keys: 3 empty cart, 1 header, 0 product, 5 recommendations. convert branches on the
        // same numbers.
        addItemType(3, R.layout.layout_cart_empty);
        addItemType(1, R.layout.item_cart_tab);
        addItemType(0, R.layout.item_cart);
        addItemType(5, R.layout.item_cart_recommend);
        editMode = 0;
        cbLeftPadding = (int) ResourceHelper.getDimension(R.dimen.left_cb_cart_item);
        cbRightPadding = (int) ResourceHelper.getDimension(R.dimen.right_cb_cart_item);
        invalidLeftPadding = (int) ResourceHelper.getDimension(R.dimen.left_invalid_cart_item);
        invalidRightPadding = (int) ResourceHelper.getDimension(R.dimen.right_invalid_cart_item);
        cbHeight = (int) ResourceHelper.getDimension(R.dimen.height_cb_cart_item);
    }

    /**
     * {@link #editMode}
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public int getEditMode(){
        return this.editMode;
    }

    @Override
    public void convert(BaseViewHolder helper, CartBean bean) {
        if (bean.getItemType() == 0) {
            ImageView ivItemCart = (ImageView) helper.getView(R.id.ivItemCart);
            com.bumptech.glide.Glide.with(mContext).load(bean.getCover()).fitCenter().into(ivItemCart);

            ((TextView) helper.getView(R.id.tvItemCartTitle)).setText(bean.getProductTitle());

            TextView style = (TextView) helper.getView(R.id.tvItemCartStyle);
            style.setText(bean.getStyle());

            ((TextView) helper.getView(R.id.tvItemCartPrice)).setText(String.format(ResourceHelper.getString(R.string.text_price_all), AppSettingsHelper.formatPriceYuan(bean.getPrice())));

            // Computed once per bind and used by both the edit/normal block and the checkbox block
            // below.
            int calcStatus = bean.getCalcStatus(bean.getQuantity());
            TextView tip = (TextView) helper.getView(R.id.tvItemCartTipCount);
            TextView marketPrice = (TextView) helper.getView(R.id.tvItemCartMarketPrice);
            LinearLayout promotionTags = (LinearLayout) helper.getView(R.id.tvGiftSmallReason);

            // Edit mode: the style chip gets a bordered background and edit arrow, the quantity
            // stepper replaces the price and count text, and the tips, market price and promotion
            // tags are hidden.
            if (editMode == 1) {
                helper.setBackgroundRes(R.id.layoutItemCartStyle, R.drawable.bg_sku_count);
                helper.setVisible(R.id.ivItemCartEditStyle, true);
                style.setTextColor(ResourceHelper.getColor(R.color.color_item_cart_edit));
                style.setPadding((int) ResourceHelper.getDimension(R.dimen.dp4), (int) ResourceHelper.getDimension(R.dimen.dp3),
                        0, (int) ResourceHelper.getDimension(R.dimen.dp3));

                helper.setVisible(R.id.layoutItemCartCount, true);
                // setVisible(false) makes the view invisible, so it still takes up space, unlike
                // setGone(false).
                helper.setVisible(R.id.tvItemCartPrice, false);
                helper.setVisible(R.id.tvItemCartCount, false);


                helper.setText(R.id.tvItemCartEditCount, bean.getQuantity() + "");


                ImageView subIcon = (ImageView) helper.getView(R.id.layoutItemCartSub);
                ImageView addIcon = (ImageView) helper.getView(R.id.layoutItemCartAdd);
                // The stepper's plus and minus icons are chosen from the current quantity and the
                // stock count.
                CommonViewHelper.setAddMinusIcons(addIcon, subIcon, bean.getQuantity(), bean.getStocks());

                tip.setVisibility(View.GONE);
                helper.setGone(R.id.tvItemCartTip, false);
                helper.setGone(R.id.tvItemCartTip2, false);
                marketPrice.setVisibility(View.GONE);
                promotionTags.setVisibility(View.GONE);
            } else {
                // Normal mode resets every property that edit mode changes, because a recycled row
                // may last have been drawn in edit mode.
                helper.setBackgroundColor(R.id.layoutItemCartStyle, 0);
                helper.setVisible(R.id.ivItemCartEditStyle, false);
                style.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                style.setPadding(0, (int) ResourceHelper.getDimension(R.dimen.dp3), 0, (int) ResourceHelper.getDimension(R.dimen.dp3));
                helper.setVisible(R.id.layoutItemCartCount, false);

                helper.setText(R.id.tvItemCartCount, String.format(ResourceHelper.getString(R.string.text_count),
                        bean.getQuantity()));

                helper.setText(R.id.tvItemCartTip, bean.getTip());
                // setGone(id, true) shows the view, and false hides it as GONE.
                helper.setGone(R.id.tvItemCartTip, true);

                // For status 1, price and count show only when stock is below 1 and are hidden
                // while stock remains. Every other status shows them.
                if (calcStatus == 1) {
                    if (bean.getStocks() < 1) {
                        helper.setVisible(R.id.tvItemCartPrice, true);
                        helper.setVisible(R.id.tvItemCartCount, true);
                    } else {
                        helper.setVisible(R.id.tvItemCartPrice, false);
                        helper.setVisible(R.id.tvItemCartCount, false);
                    }
                } else {
                    helper.setVisible(R.id.tvItemCartPrice, true);
                    helper.setVisible(R.id.tvItemCartCount, true);
                }

                tip.setVisibility(View.VISIBLE);

                // The struck-through market price appears only when it differs from the selling
                // price.
                if (bean.getMarketPrice() != bean.getPrice()) {
                    marketPrice.setText(String.format(ResourceHelper.getString(R.string.text_price_all), AppSettingsHelper.formatPriceYuan(bean.getMarketPrice())));
                    marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    marketPrice.setVisibility(View.VISIBLE);
                } else {
                    marketPrice.setVisibility(View.GONE);
                }

                if (bean.getPromotion_tags() != null && bean.getPromotion_tags().size() > 0) {
                    promotionTags.setVisibility(View.VISIBLE);
                    // Tags left from a recycled row are cleared before one view is inflated per
                    // tag of this bean.
                    promotionTags.removeAllViews();

                    for (String title : bean.getPromotion_tags()) {
                        View v = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_tags, null);
                        TextView tvTags = (TextView) v.findViewById(R.id.tags_text);
                        tvTags.setText(title);
                        promotionTags.addView(v);
                    }
                } else {
                    promotionTags.setVisibility(View.GONE);
                }

                // The second tip line shows only when the sale description passes the
                // ValidationUtils check.
                if (ValidationUtils.isNotNullOrPlaceholder(bean.getSaleDesc())) {
                    helper.setText(R.id.tvItemCartTip2, bean.getSaleDesc());
                    helper.setGone(R.id.tvItemCartTip2, true);
                } else {
                    helper.setGone(R.id.tvItemCartTip2, false);
                }
            }


            // These ids are reported through the adapter's child-click listener, and the host
            // resolves the row from the click position.
            helper.addOnClickListener(new int[]{R.id.layoutItemCartStyle});
            helper.addOnClickListener(new int[]{R.id.layoutItemCartSub});
            helper.addOnClickListener(new int[]{R.id.layoutItemCartAdd});
            helper.addOnClickListener(new int[]{R.id.tvItemCartEditCount});
            ImageView cb = (ImageView) helper.getView(R.id.cbItemCart);
            ImageView iVIcon = (ImageView) helper.getView(R.id.ivItemCartStatus);
            // Statuses 2 and 3 are selectable. The checkbox image follows editStatus in edit mode
            // and btnStatus == 1 otherwise. In normal mode status 2 also shows the remaining stock
            // as a tip, and status 3 hides that tip.
            if (3 == calcStatus || 2 == calcStatus) {
                if (editMode == 1) {
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getEditStatus() ? R.mipmap.selected_icon : R.mipmap.selected_no_icon);
                } else {
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getBtnStatus() == 1 ? R.mipmap.selected_icon : R.mipmap.selected_no_icon);

                    if (3 == calcStatus) {
                        tip.setVisibility(View.GONE);
                    } else {
                        tip.setText(String.format(ResourceHelper.getString(R.string.tip_only_left), bean.getStocks()));
                        tip.setVisibility(View.VISIBLE);
                    }
                }

                iVIcon.setVisibility(View.GONE);
            } else if (1 == calcStatus) {
                // Status 1 rows never show a market price, whatever the normal-mode block set
                // above.
                marketPrice.setVisibility(View.GONE);

                if (editMode == 1) {
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getEditStatus() ? R.mipmap.selected_icon : R.mipmap.selected_no_icon);
                    iVIcon.setVisibility(View.GONE);
                } else {
                    // Writes btnStatus 2 back into the bean during binding, so code that reads
                    // btnStatus after a bind sees 2 for this row, not the selected value 1.
                    bean.setBtnStatus(2);
                    // With no stock the checkbox is blanked and the status icon is shown. With
                    // stock left, the invalid icon is drawn with its own padding.
                    if (bean.getStocks() < 1) {
                        cb.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        iVIcon.setVisibility(View.VISIBLE);
                    } else {
                        cb.setPadding(invalidLeftPadding, 0, invalidRightPadding, 0);
                        cb.setImageResource(R.mipmap.ic_invalid);
                        iVIcon.setVisibility(View.GONE);
                    }

                    // Clears the stock tip, which the normal-mode block above made visible.
                    tip.setText("");
                }
            }
            // Registered on every product row, including status 1 rows whose checkbox is blank or
            // shows the invalid icon.
            helper.addOnClickListener(new int[]{R.id.cbItemCart});
        } else if (bean.getItemType() == 1) {
            // The header text carries the select-all icon as a left compound drawable, chosen from
            // editStatus in edit mode and from btnStatus == 1 otherwise.
            TextView tab = (TextView) helper.getView(R.id.cbCartAll);
            tab.setText(bean.getTabStr());

            if (editMode == 1) {
                if (bean.getEditStatus()) {
                    if (selectedIcon == null) {
                        selectedIcon = ResourceHelper.getDrawable(R.mipmap.selected_icon);
                        // setCompoundDrawables draws with the drawable's existing bounds, so the
                        // cached icon is sized once to a cbHeight square.
                        selectedIcon.setBounds(0, 0, cbHeight, cbHeight);
                    }

                    tab.setCompoundDrawables(selectedIcon, null, null, null);
                } else {
                    if (unselectedIcon == null) {
                        unselectedIcon = ResourceHelper.getDrawable(R.mipmap.selected_no_icon);
                        unselectedIcon.setBounds(0, 0, cbHeight, cbHeight);
                    }

                    tab.setCompoundDrawables(unselectedIcon, null, null, null);
                }
            } else {
                if (bean.getBtnStatus() == 1) {
                    if (selectedIcon == null) {
                        selectedIcon = ResourceHelper.getDrawable(R.mipmap.selected_icon);
                        selectedIcon.setBounds(0, 0, cbHeight, cbHeight);
                    }

                    tab.setCompoundDrawables(selectedIcon, null, null, null);
                } else {
                    if (unselectedIcon == null) {
                        unselectedIcon = ResourceHelper.getDrawable(R.mipmap.selected_no_icon);
                        unselectedIcon.setBounds(0, 0, cbHeight, cbHeight);
                    }

                    tab.setCompoundDrawables(unselectedIcon, null, null, null);
                }
            }
        } else if (bean.getItemType() == 5) {
            recyclerRecommend = (RecyclerView) helper.getView(R.id.rvRecommend);
            // Each bind gives the grid a fresh two-column layout manager.
            recyclerRecommend.setLayoutManager(new LhGridLayoutManager(mContext, 2));

            if (recommendItemWidth == 0) {
                // Computed once per adapter: for example, a screen width of 1080 px and a grid
                // item width of 500 px give (1080 - 1000) / 3 = 26 px.
                recommendItemWidth = (DensityUtil.getScreenWidth(mContext) - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3;
            }

            // The decoration is added only on the first bind of each grid, so repeated binds
            // don't stack it.
            if (recyclerRecommend.getTag(R.id.rvRecommend) == null) {
                recommendLoaded = true;
                recyclerRecommend.setTag(R.id.rvRecommend, Boolean.TRUE);
                RecyclerDecorations.addAlternatingDecoration(recyclerRecommend, recommendAdapter);
            }
            // A new inner adapter wraps this bean's recommendation list on every bind.
            recommendAdapter = new MallChannelsAdapter(bean.getRecommendList());
            recyclerRecommend.setAdapter(recommendAdapter);
            // The listener reads the recommendAdapter field at click time, so it resolves the
            // position against the most recently bound grid.
            recommendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                    buryingExtraBean.setProduct_id(((MallChannelsItemEntity) recommendAdapter.getItem(position)).getProduct_info().getProduct_id());
                    buryingExtraBean.setRegionId(10);
                    // Opens the page of the tapped channel item.
                    ActivityNavigator.openMallChannelItem((MallChannelsItemEntity) recommendAdapter.getItem(position));
                }
            });
        } else if (bean.getItemType() == 3) {
            // The empty-cart row hides its button with setVisible(false), which keeps the button's
            // space.
            helper.setVisible(R.id.empty_cart_btn, false);
        }

    }

    /**
     * Appends only to the current grid. Calls made before any recommendation row has been bound do
     * nothing.
     */
    public void updateRecommend(List<MallChannelsItemEntity> list) {
        if (recyclerRecommend != null && recommendAdapter != null) {
            recommendAdapter.addData((Collection<MallChannelsItemEntity>) list);
        }
    }

    /**
     * Returns null until a recommendation row has been bound.
     */
    public MallChannelsAdapter getRecommendAdapter() {
        return recommendAdapter;
    }

    public void setHeaderText(String headerText, String headerSubText) {
        this.headerText = headerText;
        this.headerSubText = headerSubText;
    }
}
