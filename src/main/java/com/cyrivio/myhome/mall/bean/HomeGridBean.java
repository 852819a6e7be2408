/*
 * Wraps one product entry for a multi-type list. getItemType reports whichever TYPE_ constant the
 * caller stored with setItemType. The display getters read a nested Basic record, four integer
 * price bounds and the first OptionBean. Nearly every getter checks its source first and falls
 * back to "", false, 0 or null, so a partly filled item still renders without null checks at the
 * call site. Flag-based answers (new, hot, sold out, promotion, tag text) are worked out by
 * scanning Basic's flag list on each call rather than being cached. The optional gift show list
 * and goods detail are attached separately through their setters.
 */
package com.cyrivio.myhome.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeGridBean implements MultiItemEntity,Serializable {

    public static final int TYPE_COLLECT=0;
    public static final int TYPE_LARGE=1;
    public static final int TYPE_SMALL=2;
    public static final int TYPE_VIEW_MORE=3;
    public static final int TYPE_BROWSE = 4;
    /**
     * Stays 0, which equals TYPE_COLLECT, until setItemType is called, so an item that was never
     * tagged is reported as the collect type.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * Returns this so a parsed item can be tagged inline, e.g.
     * list.add(bean.setItemType(TYPE_LARGE)).
     */
    public HomeGridBean setItemType(int itemType){this.itemType=itemType;return this;}

    public String getProductId() {
        if (basic != null)
            return basic.getId();
        return "";
    }

    private GoodsSingleDetailsBean.Data goodsDetailBean;

    public GoodsSingleDetailsBean.Data getGoodsDetailBean() {
        return goodsDetailBean;
    }

    public void setGoodsDetailBean(GoodsSingleDetailsBean.Data goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }

    public String getListTitle() {
        if (basic != null)
            return basic.getListTitle();
        return "";
    }

    public String getListBrand() {
        if (basic != null)
            return basic.getListBrand();
        return "";
    }

    public String getTitle() {
        if (basic != null)
            return basic.getTitle();
        return "";
    }

    /**
     * Falls back to getTitle only when basic is null, and that also yields "". When basic is
     * present but its highlight is null, null is returned as is.
     */
    public String getHightlight() {
        if (basic != null)
            return basic.getHighlight();
        return getTitle();
    }

    /**
     * Collapses the options range to one formatted value when both bounds are equal. For example,
     * 1999 and 1999 give one formatted 1999, while 1999 and 2999 give both formatted values joined
     * by "-". Unset bounds are 0, so an item without prices shows a single formatted 0.
     */
    public String getPrice() {
        if (optionsMinPrice == optionsMaxPrice)
            return AppSettingsHelper.formatPriceYuan(optionsMinPrice);
        else
            return AppSettingsHelper.formatPriceYuan(optionsMinPrice) + "-" +
                    AppSettingsHelper.formatPriceYuan(optionsMaxPrice);
    }

    public String getMarketPrice() {
        if (marketMinPrice == marketMaxPrice)
            return AppSettingsHelper.formatPriceYuan(marketMinPrice);
        else
            return AppSettingsHelper.formatPriceYuan(marketMinPrice) + "-" +
                    AppSettingsHelper.formatPriceYuan(marketMaxPrice);
    }

    /**
     * Uses the same equality test as getPrice. A real range shows only the formatted lower bound
     * followed by the literal " 起" suffix, and the upper bound is dropped.
     */
    public String getPriceStart() {
        if (optionsMinPrice == optionsMaxPrice)
            return AppSettingsHelper.formatPriceYuan(optionsMinPrice);
        else
            return AppSettingsHelper.formatPriceYuan(optionsMinPrice) + " 起";
    }

    /**
     * True whenever the market minimum differs from the options minimum, whether higher or lower.
     * Equal minimums, including both left at 0, hide the market price.
     */
    public boolean isShowMarketPriceStart() {

        return marketMinPrice == optionsMinPrice ? false : true;
    }

    public String getMarketPriceStart() {
        if (marketMinPrice == marketMaxPrice)
            return AppSettingsHelper.formatPriceYuan(marketMinPrice);
        else
            return AppSettingsHelper.formatPriceYuan(marketMinPrice) + " 起";
    }
    public String getPriceReason() {
        return adjust_reason;
    }

    /**
     * Integer division by 100 drops any remainder. For example, 1999 becomes "19", and a range of
     * 1999 to 2550 becomes "19-25".
     */
    public String getIntegral() {
        if (optionsMinPrice == optionsMaxPrice)
            return "" + (optionsMinPrice / 100);
        else
            return optionsMinPrice / 100 + "-" + optionsMaxPrice / 100;
    }

    /**
     * getCover and getBigCover read the same cover URL but pass style 2 and style 1 to
     * ImageUrlUtils.applyImageStyle. getShareImg returns the same URL unstyled.
     */
    public String getCover() {
        if (basic != null)
            return ImageUrlUtils.applyImageStyle(basic.getCover(), 2);
        return "";
    }

    /**
     * The option getters below read only the first entry of options; any later options are
     * reachable only through getOptions.
     */
    public String getOptionImg() {
        if (options != null && options.size() > 0)
            return options.get(0).getOptionImg();
        return "";
    }

    public String getOptionPrice() {
        if (options != null && options.size() > 0)
            return options.get(0).getOptionPrice();
        return "";
    }

    public String getOptionTitle() {
        if (options != null && options.size() > 0)
            return options.get(0).getOptionTitle();
        return "";
    }
    public String getOptionBrand() {
        if (options != null && options.size() > 0)
            return options.get(0).getOptionBrand();
        return "";
    }
    public String getOptionSeries() {
        if (options != null && options.size() > 0)
            return options.get(0).getOptionSeries();
        return "";
    }

    public String getBigCover() {
        if (basic != null)
            return ImageUrlUtils.applyImageStyle(basic.getCover(), 1);
        return "";
    }

    public String getShareImg() {
        if (basic != null)
            return basic.getCover();
        return "";
    }

    public boolean isSoldOut() {
        if (basic != null)
            return basic.isSoldout();
        return false;
    }

    public boolean isNew() {
        if (basic != null)
            return basic.isNew();
        return false;
    }
    public boolean isQuariza() {
        if (basic != null)
            return basic.isQuariza();
        return false;
    }

    /**
     * Defaults to "QUARIZA" when basic is null, the same text Basic returns when it has no quariza
     * flag.
     */
    public String getQuarizaStr(){
        if(basic != null)
            return basic.getQuarizaStr();
        return "QUARIZA";
    }
    public String getTag() {
        if (basic != null)
            return basic.getTag();
        return "";
    }

    public String getProductListIcon() {
        if (basic != null)
            return basic.getProductListIcon();
        return "";
    }

    public boolean isHot() {
        if (basic != null)
            return basic.isHot();
        return false;
    }
    public boolean isPromotion(){
        if (basic != null)
            return basic.isPromotion();
        return false;
    }

    /**
     * Returns null when basic is null, and Basic itself can return null or an empty list, so
     * callers must handle both null and empty.
     */
    public ArrayList<String> getPromotionList() {
        if (basic != null) {
            return basic.getPromotionList();
        }
        return null;
    }
    public String getProductDesc(){
        if (basic != null)
            return basic.getDesc();
        return "";
    }
    /**
     * Gift show data is kept outside Basic and arrives only through setShowList; until then the
     * count getter gives 0 and the list and name getters give null.
     */
    private GiftShowListBean showList;
    private String share_url;
    public void setShowList(GiftShowListBean showList){
        this.showList=showList;
    }
    public GiftShowListBean getShowList() {
        return showList;
    }
    public String getShareUrl(){return share_url;}

    public int getShowListItemTotal(){
        if(showList != null)
            return showList.getTotal();
        return 0;
    }
    public ArrayList<GiftBuyShowBean> getBuyShowList(){
        if(showList != null)
            return showList.getBuyshows();
        return  null;
    }
    public String getCenterName(){
        if(showList != null)
            return showList.getCenterName();
        return null;
    }


    /**
     * When this record is absent, every getter that delegates to it returns its default instead of
     * throwing.
     */
    private Basic basic;
    /**
     * optionsMinPrice and optionsMaxPrice feed getPrice, getPriceStart and getIntegral, while the
     * market pair feeds the market price getters; all four are compared with == as plain ints.
     */
    private int optionsMinPrice;
    private int optionsMaxPrice;
    private int marketMinPrice;
    private int marketMaxPrice;
    private String badge;
    private ArrayList<OptionBean> options;

    public String getBadge(){return badge;}

    private String adjust_reason;

    public ArrayList<OptionBean> getOptions() {
        return options;
    }

    /**
     * Gives 0 for a null list, so callers can test the count instead of checking for null.
     */
    public int getOptionCount() {
        return null != options ? options.size() : 0;
    }

    /**
     * Builds the text only when the count is positive. For example, counts 12 and 30 give "12 条体验秀
     * | 30 人赞过", while a zero count or a missing basic gives "".
     */
    public String getBuyshowStr() {
        if (basic != null && basic.getBuyshowCount() > 0)
            return basic.getBuyshowCount() + " 条体验秀 | " + basic.getBuyshowThumbsCount()
                    + " 人赞过";
        return "";
    }

    /**
     * Each flag check here scans the list for a matching type string, and most also require
     * Flag.isVisible; a null flag list makes every check false.
     */
    static class Basic implements Serializable {
        private String id;
        private String list_subtitle;
        private String list_title;
        private String title;
        /**
         * Gson fills cover from the JSON key "list_headimg"; the other fields use their own names.
         */
        @SerializedName("list_headimg")
        private String cover;
        private String highlight;
        private String desc;
        private String product_list_icon;
        private ArrayList<Flag> flags;
        private int buyshow_count;
        private int buyshow_thumbs_count;
        private int new_flag;
        public String getId() {
            return id;
        }

        public String getListBrand(){return list_subtitle;}
        public String getListTitle(){return list_title;}
        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getHighlight() {
            return highlight;
        }

        /**
         * The else pairs with the outer if, so new_flag == 1 is consulted only when flags is null.
         * When a flag list exists, only a visible "new" flag counts, whatever new_flag holds.
         */
        public boolean isNew() {
            if (flags != null)
                for (Flag flag : flags) {
                    if ("new".equals(flag.getType()) && flag.isVisible()) {
                        return true;
                    }
                }
            else
                if (new_flag == 1)
                {
                    return true;
                }

            return false;
        }
        public boolean isHot() {
            if (flags != null)
                for (Flag flag : flags) {
                    if ("hot".equals(flag.getType()) && flag.isVisible()) {
                        return true;
                    }
                }
            return false;
        }

        /**
         * Unlike the other flag checks, quariza ignores visibility.
         */
        public boolean isQuariza() {
            if (flags != null)
                for (Flag flag : flags) {
                    if ("quariza".equals(flag.getType())) {
                        return true;
                    }
                }
            return false;
        }
        /**
         * Uses the title of the first quariza flag, even a hidden one.
         */
        public String getQuarizaStr(){
            if (flags != null)
                for (Flag flag : flags) {
                    if ("quariza".equals(flag.getType())) {
                        return flag.getTitle();
                    }
                }
            return "QUARIZA";
        }
        public boolean isPromotion(){
            if (flags != null){
                for (Flag flag : flags) {
                    if ("promotion".equals(flag.getType()) && flag.isVisible()) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Returns a new list of visible promotion titles in flag order, which is empty if none
         * match; null comes back only when flags is null.
         */
        public ArrayList<String> getPromotionList() {
            if (flags != null) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (Flag flag : flags) {
                    if ("promotion".equals(flag.getType()) && flag.isVisible()) {
                        stringArrayList.add(flag.getTitle());
                    }
                }
                return stringArrayList;
            }
            return null;
        }

        public boolean isSoldout() {
            if (flags != null)
                for (Flag flag : flags) {
                    if ("soldout".equals(flag.getType()) && flag.isVisible()) {
                        return true;
                    }
                }
            return false;
        }

        /**
         * Joins the titles of every visible flag regardless of type. For example, visible "A",
         * hidden "B" and visible "C" give "A | C"; hasTag keeps the separator off the front. No
         * visible flags give "".
         */
        public String getTag() {

            if (flags != null) {
                boolean hasTag = false;
                StringBuilder builder = new StringBuilder();
                for (Flag flag : flags) {
                    if (flag.isVisible()) {
                        if (hasTag)
                            builder.append(" | ");
                        builder.append(flag.getTitle());
                        hasTag = true;
                    }
                }
                return builder.toString();
            }
            return "";
        }

        public String getProductListIcon() {
            return product_list_icon;
        }
        public int getBuyshowCount() {
            return  buyshow_count;
        }
        public int getBuyshowThumbsCount(){ return buyshow_thumbs_count; }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One typed label on a product; isVisible treats only the value 1 as visible, so 0 or any
     * other number hides the flag.
     */
    public static class Flag implements Serializable {
        private String type;
        private String title;
        private int visible;//1为可访问；其他为不可以

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public boolean isVisible() {
            return visible == 1;
        }
    }

    /**
     * One purchasable option: its int price is formatted on each read, and only the first entry of
     * optionImgs is used, with style 2.
     */
    public static class OptionBean implements Serializable {
        private String optionId;
        private ArrayList<String> optionImgs;
        private int optionPrice;
        private int stock;

        public String getOptionId() {
            return optionId;
        }

        public int getStock() {
            return stock;
        }

        public String getOptionImg() {
            if (optionImgs != null && optionImgs.size() > 0)
                return ImageUrlUtils.applyImageStyle(optionImgs.get(0), 2);
            return "";
        }

        public String getOptionPrice() {
            return AppSettingsHelper.formatPriceYuan(optionPrice);
        }
        private String msu_title;

        public String getOptionTitle() {
            return msu_title;
        }
        private String msu_brand;

        public String getOptionBrand() {
            return msu_brand;
        }
        private String msu_series;

        public String getOptionSeries() {
            return msu_series;
        }

    }

}
