/*
 * Wraps one mall grid product parsed into nested product, organisation, price and flag parts.
 * Getters flatten these parts for display and return "" when a part is missing. Unlike
 * HomeGridBean's flags, these flags have no visibility: only the type string decides whether a
 * flag means new, sold out ("sale_out") or promotion. Each price is a single int formatted on
 * read, with 0 used when the price part is absent.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class MallGridBean implements Serializable{

    private ProductInfo product_info;
    private OrgInfo org_info;
    private Price price;
    private ArrayList<Flag> flags;
    private MallThumbsEntity thumbs;
    private MSUSelectedEntity msu_selected;
    private ArrayList<IconListEnity> icon_list;

    public ProductInfo getProduct_info() {

        return product_info;
    }

    public String getProductId() {
        if (product_info != null)
            return product_info.getProductId();
        return "";
    }

    /**
     * Styles the list image with style 15. getRawCover instead returns the first entry of the
     * image list unstyled, so the two can point to different pictures.
     */
    public String getCover() {
        if (product_info != null)
            return ImageUrlUtils.applyImageStyle(product_info.getListImg(), 15);
        return "";
    }

    public String getRawCover(){
        if(product_info != null){
            return  product_info.getRawCover();
        }
        return "";
    }

    public String getTitle() {
        if (product_info != null)
            return product_info.getTitle();
        return "";
    }
    public String getHighlight(){
        if (product_info != null)
            return product_info.getHighlight();
        return "";

    }

    public String getOrgUserId() {
        if (org_info != null)
            return org_info.getUserId();
        return "";
    }

    public String getOrgName() {
        if (org_info != null)
            return org_info.getName();
        return "";
    }

    /**
     * Styles the avatar with style 10; a missing org_info gives "".
     */
    public String getOrgAvatar() {
        if (org_info != null)
            return ImageUrlUtils.applyImageStyle(org_info.getAvatar(), 10);
        return "";
    }

    /**
     * A null price part is formatted as 0 rather than giving "", and getMarketPrice below does the
     * same.
     */
    public String getPrice() {
        return AppSettingsHelper.formatPriceYuan(price != null ? price.getNow() : 0);
    }

    public String getMarketPrice() {
        return AppSettingsHelper.formatPriceYuan(price != null ? price.getMarket() : 0);
    }

    /**
     * Any flag of type "new" counts, with no visibility check.
     */
    public boolean isNew() {
        if (flags != null)
            for (Flag flag : flags) {
                if ("new".equals(flag.getType())) {
                    return true;
                }
            }
        else
            return false;
        return false;
    }

    /**
     * Any type other than "new" or "sale_out" counts as a promotion, including a null type. For
     * example, types ["new", "discount"] give true, while ["new", "sale_out"] give false.
     */
    public boolean isPromotion(){
        if (flags != null){
            for (Flag flag : flags) {
                String type = flag.getType();
                if (!"new".equals(type) &&  !"sale_out".equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the titles of the same flags that isPromotion accepts, in order. The list is empty
     * when only new or sale_out flags exist, and null is returned when flags is null.
     */
    public ArrayList<String> getPromotionList() {
        if (flags != null) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (Flag flag : flags) {
                String type = flag.getType();
                if (!"new".equals(type) &&  !"sale_out".equals(type)) {
                    stringArrayList.add(flag.getTitle());
                }
            }
            return stringArrayList;
        }
        return null;
    }

    public boolean isSoldOut() {
        if (flags != null)
            for (Flag flag : flags) {
                if ("sale_out".equals(flag.getType())) {
                    return true;
                }
            }
        return false;
    }

    /**
     * True for any non-empty flag list, even one holding only new or sale_out flags.
     */
    public boolean hasTag() {
        return flags != null && flags.size() > 0;
    }

    public MSUSelectedEntity getMsu_selected() {
        return msu_selected;
    }


    public ArrayList<IconListEnity> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(ArrayList<IconListEnity> icon_list) {
        this.icon_list = icon_list;
    }

    public static class ProductInfo implements Serializable {
        private String product_id;
        private String title;
        private String list_img;
        private String highlight;

        private ArrayList<String> imgs;

        public String getProductId() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getHighlight(){
            return  highlight;
        }

        public String getListImg() {
            return list_img;
        }

        /**
         * Returns the first image, or "" when the list is null or empty.
         */
        public String getRawCover(){
            if(imgs != null && imgs.size() > 0 ){
                return imgs.get(0);
            }
            return "";
        }
    }

    public static class Price implements Serializable {
        private int now;
        private int market;

        public int getNow() {
            return now;
        }

        public int getMarket() {
            return market;
        }
    }

    public static class Flag implements Serializable{
        private String type;
        private String title;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
