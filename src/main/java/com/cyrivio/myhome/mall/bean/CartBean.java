/*
 * Represents one row of the shopping cart list. The row may be a product, a section tab, an empty
 * placeholder or a recommendation strip, and the MultiItemEntity interface reports which kind
 * through itemType. Product rows turn their raw fields into display values: getCover picks the
 * first option image, getStyle joins the spec titles, and getCalcStatus sorts the row into one of
 * three states from the listing state, stock and quantity.
 */
package com.cyrivio.myhome.mall.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车 商品详情 item
 */
public class CartBean implements MultiItemEntity, Serializable {
    /**
     * Row kinds stored in itemType and returned by getItemType; a bean built with the no-argument
     * constructor keeps the default 0, which is ITEM_PRODUCT.
     */
    public static final int ITEM_PRODUCT = 0;
    public static final int ITEM_TAB = 1;
    public static final int TYPE_EMPTY = 3;
    public static final int ITEM_RECOMMEND = 5; // 推荐位

    private int itemType;
    private boolean editStatus;// 编辑状态

    private int productType;
    private String productTitle;//title
    private ArrayList<String> promotion_tags;//标签

    private ArrayList<MallChannelsItemEntity> recommendList;

    /**
     * Gson fills this field from the JSON key optionId, so getId and setId work with the option
     * id, not with a key named id.
     */
    @SerializedName(value ="optionId")
    private String id;
    private String group_id;
    private String productId;
    private int quantity;//购买数量
    private String productSubtitle;//副标题
    private ArrayList<String> optionImgs;//购物车商品图
    private int price;//商品现价
    private int marketPrice;//原价
    private int maxbuy;
    private ArrayList<SpecBean> specs;
    /**
     * Listing state kept as the text "true" or "false"; getCalcStatus compares it by string
     * equality, so any other value, null included, matches neither branch that names it.
     */
    private String state;//true/false //商品上下架状态
    private String tip;//购物车提示
    private String sale_desc;
    private String activity_id;//活动id

    private int btnStatus; //按钮状态
    private int stocks;
    private int type;
    private String team_id;
    private String business_type;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getBusiness_type() {
        // Turns a null or empty business_type into "", so callers can compare or concatenate the
        // result without a null check.
        if (TextUtils.isEmpty(business_type)) {
            return "";
        }
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getProductType() {
        return productType;
    }

    public CartBean() {

    }

    /**
     * Builds a section tab row: itemType is forced to ITEM_TAB, and productTitle doubles as the
     * tab text that setTabStr and getTabStr work on.
     */
    public CartBean(int productType, String productTitle) {
        this.itemType = ITEM_TAB;
        this.productType = productType;
        this.productTitle = productTitle;
    }

    /**
     * Builds a row with only its kind set, such as TYPE_EMPTY; every product field keeps its
     * default value.
     */
    public CartBean(int type) {
        this.itemType = type;
    }

    /**
     * Builds a row of the given kind that carries recommended items; the list reference is stored
     * as passed and returned by getRecommendList.
     */
    public CartBean(int type, ArrayList<MallChannelsItemEntity> recommendList) {
        this.itemType = type;
        this.recommendList = recommendList;
    }

    public void setTabStr(String title) {
        this.productTitle = title;
    }

    public String getTabStr() {
        return productTitle;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Classifies the row for the given quantity: 1 when unlisted or out of stock, 2 when listed
     * but the quantity exceeds stock, otherwise 3. Example: state "true", stocks 5 and quantity 7
     * give 2; with stocks 0 the result is 1; state "false" gives 1 whatever the stock. A null
     * state with stocks 5 and quantity 7 falls through to 3, because the quota check also requires
     * "true".
     */
    public int getCalcStatus(int quantity) {
        int calcStatus;

        // Listed rows with productType 2 return 3 before any stock check, so stocks 0 or a
        // quantity above stock never lowers them to 1 or 2.
        if ("true".equals(state) && productType == 2) {
            calcStatus = 3;
        } else if ("false".equals(state) || stocks < 1) {//已下架或已售罄
            calcStatus = 1;
        } else if ("true".equals(state) && quantity > stocks) {//商品限额
            calcStatus = 2;
        } else {
            calcStatus = 3;
        }

        return calcStatus;
    }

    /**
     * Applies the same classification to the stored quantity, so the result changes after
     * setQuantity or setStocks.
     */
    public int getCalcStatus() {
        return getCalcStatus(quantity);
    }


    public int getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }

    public boolean getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductSubtitle() {
        return productSubtitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the first option image with style 14 applied, or "" when optionImgs is null or
     * empty; only index 0 is ever read.
     */
    public String getCover() {
        if (optionImgs != null && optionImgs.size() > 0) {
            return ImageUrlUtils.applyImageStyle(optionImgs.get(0), 14);

        }
        return "";
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    //现价
    public int getPrice() {
        return price;
    }

    //原价
    public int getMarketPrice() {
        return marketPrice;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    /**
     * Joins the spec item titles with single spaces in list order: titles "Red" and "XL" give "Red
     * XL". A null or empty specs list gives "".
     */
    public String getStyle() {
        StringBuilder optionStr = new StringBuilder();
        if (specs != null && specs.size() > 0) {
            int size = specs.size();
            for (int i = 0; i < size; i++) {
                // The separator goes before every title except the first, so the result has no
                // leading or trailing space.
                if (i != 0) {
                    optionStr.append(" ");
                }
                optionStr.append(specs.get(i).getSpecItemTitle());
            }
            return optionStr.toString();
        }
        return "";
    }

    public int getStocks() {
        return stocks;
    }

    public String getTip() {
        return tip;
    }

    public String getSaleDesc() {
        return sale_desc;
    }

    public ArrayList<String> getPromotion_tags() {
        return promotion_tags;
    }

    public void setPromotion_tags(ArrayList<String> promotion_tags) {
        this.promotion_tags = promotion_tags;
    }

    public ArrayList<MallChannelsItemEntity> getRecommendList() {
        return recommendList;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

}
