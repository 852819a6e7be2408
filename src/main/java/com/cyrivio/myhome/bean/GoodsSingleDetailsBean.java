/*
 * Gson-mapped model of a product-detail response. GoodsSingleDetailsBean wraps one Data, and Data
 * gathers the product sections: Basic, the Specs and Options used for selection, params, Service,
 * JoyFul, content, the "extends" discount info and a dynamics list. Several getters replace null
 * with an empty list or a fallback URL so callers can iterate or share without checking, while
 * others return null unchanged. Data also keeps a mutable bagCount that callers adjust with
 * setBagCount or addBagCount. Options lazily builds and caches a FoodBean keyed by its optionId.
 */
package com.cyrivio.myhome.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.mall.bean.OrgInfo;
import com.cyrivio.myhome.mall.bean.TotalPromotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Its only field of its own is data; every product section is reached through getData().
 */
public class GoodsSingleDetailsBean extends BaseBean implements Serializable {

    /**
     * Filled from the JSON object keyed "extends" (see Data.discountInfo). Its two lists can be
     * null, because their getters add no fallback.
     */
    public class DiscountInfo implements Serializable {
        private String hot_rank;
        private String ticket_msg;
        private String spec_desc;
        private List<String> spec_imgs;
        private List<String> logi_desc;
        private String integral_desc;

        public String getHot_rank() {
            return hot_rank;
        }

        public void setHot_rank(String hot_rank) {
            this.hot_rank = hot_rank;
        }

        public String getTicket_msg() {
            return ticket_msg;
        }

        public void setTicket_msg(String ticket_msg) {
            this.ticket_msg = ticket_msg;
        }

        public String getSpec_desc() {
            return spec_desc;
        }

        public void setSpec_desc(String spec_desc) {
            this.spec_desc = spec_desc;
        }

        public List<String> getSpec_imgs() {
            return spec_imgs;
        }

        public void setSpec_imgs(List<String> spec_imgs) {
            this.spec_imgs = spec_imgs;
        }

        /**
         * No setter exists for logi_desc, so outside this class it can only be read.
         */
        public List<String> getLogi_desc() {
            return logi_desc;
        }

        public String getIntegral_desc() {
            return integral_desc;
        }

        public void setIntegral_desc(String integral_desc) {
            this.integral_desc = integral_desc;
        }
    }

    /**
     * Coordinates are kept as strings, so callers must parse them before any numeric use. The
     * class exposes getters only.
     */
    public class Store implements Serializable {
        private String store_desc;
        private String store_longitude;
        private String store_latitude;
        private String store_name;
        private String store_addr_detail;

        public String getStore_desc() {
            return store_desc;
        }

        public String getStore_longitude() {
            return store_longitude;
        }

        public String getStore_latitude() {
            return store_latitude;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_addr_detail() {
            return store_addr_detail;
        }
    }

    /**
     * Both lists hold CommentListBean.Data, the same element type as Data.dynamics. They are
     * returned as they are and may be null.
     */
    public class GoodsRContent implements Serializable {
        private String shareText1;
        private String shareText2;
        private List<CommentListBean.Data> recommend_read;
        private List<CommentListBean.Data> relevant_content;

        public String getShareText1() {
            return shareText1;
        }

        public String getShareText2() {
            return shareText2;
        }

        public List<CommentListBean.Data> getRecommend_read() {
            return recommend_read;
        }

        public List<CommentListBean.Data> getRelevant_content() {
            return relevant_content;
        }
    }

    /**
     * Unlike its siblings this nested class is static, so it holds no reference to an enclosing
     * GoodsSingleDetailsBean. Basic.getTopTitleName scans a list of these.
     */
    static class Flag implements Serializable {
        private String type;
        private String title;
        private int visible;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Only the exact value 1 counts as visible; 0, 2, or a field absent from the JSON (which
         * stays 0) all give false.
         */
        public boolean isVisible(){
            return visible == 1;
        }
    }

    /**
     * The fields are package-private, so code in this package can also reach them without the
     * getters.
     */
    public class Contact implements Serializable {
        String hotline;
        String service_hours;

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public String getService_hours() {
            return service_hours;
        }

        public void setService_hours(String service_hours) {
            this.service_hours = service_hours;
        }
    }

    /**
     * Shape shared by Service.postage and Service.return_policy: one title and one text value.
     */
    public class ReturnPolicy implements Serializable {
        String title;
        String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Same shape as ReturnPolicy except that value is a list of strings; Service.genenal holds
     * one.
     */
    public class Genenal implements Serializable {
        String title;
        List<String> value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    /**
     * Any of the four sections can be null when the response omits it, because no getter supplies
     * a default.
     */
    public class Service implements Serializable {
        private Contact contact;
        private ReturnPolicy postage;
        private ReturnPolicy return_policy;
        private Genenal genenal;

        public Genenal getGenenal() {
            return genenal;
        }

        public void setGenenal(Genenal genenal) {
            this.genenal = genenal;
        }

        public ReturnPolicy getReturn_policy() {
            return return_policy;
        }

        public void setReturn_policy(ReturnPolicy return_policy) {
            this.return_policy = return_policy;
        }


        public ReturnPolicy getPostage() {
            return postage;
        }

        public void setPostage(ReturnPolicy postage) {
            this.postage = postage;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }
    }

    public class Buyers implements Serializable {
        private int user_id;
        private String user_name;
        private String avatar;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * show_status is kept as a raw int; no helper here decides what its values mean.
     */
    public class JoyFul implements Serializable {
        private String title;
        private String subtitle;
        private String value;
        private int show_status;
        /**
         * 评论数
         */
        @SerializedName(value = "buyers_count")
        private int commentNum;
        /**
         * 买家秀数
         */
        @SerializedName(value = "shares_count")
        private int volume;
        /**
         * May be null after deserialization, so read it through getBuyers.
         */
        private List<Buyers> buyers;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public List<Buyers> getBuyers() {
            // A missing list yields a fresh empty ArrayList that is not stored back, so anything
            // added to it is lost on the next call.
            if (buyers == null) {
                return new ArrayList<>();
            }
            return buyers;
        }

        public int getShow_status() {
            return show_status;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

    /**
     * One selectable value inside Specs.items. Its specItemId is the same id field an
     * Options.specItems entry carries next to a specId.
     */
    public class Items implements Serializable {
        private int specItemId;
        private String specItemTitle;
        private int displayOrder;
        private String snapshot;

        public String getSnapshot() {
            return snapshot;
        }

        public void setSpecItemId(int specItemId) {
            this.specItemId = specItemId;
        }

        public int getSpecItemId() {
            return specItemId;
        }

        public void setSpecItemTitle(String specItemTitle) {
            this.specItemTitle = specItemTitle;
        }

        public String getSpecItemTitle() {
            return specItemTitle;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }
    }

    /**
     * Core product fields. dimensional_imgs, video_infos and headimgs are all lists, but only
     * getHeadimgs turns null into an empty list.
     */
    public class Basic implements Serializable {
        private List<String> dimensional_imgs;
        private int id;
        private String title;
        private String subtitle;
        private int type;
        private String cates;
        private int status;
        private String unit;
        private String highlight;
        private String list_title;
        private String list_subtitle;
        private String created_at;
        private String updated_at;
        private List<String> headimgs;
        /**
         * Read by getTopTitleName; a null or empty list switches it to the brand and series
         * fallback.
         */
        private List<Flag> flags;

        private String brand;
        private String series;
        private float reward_integral;

        private String logistics_msg;
        private int total_group_num;
        private String description;
        private String description_url;
        private float deduction_price;//最大抵消价格
        private String store_desc;//点击购买的提示
        private String product_banner;//商品提示banner，不显示为空
        private String product_banner_link;// h5 link,(没有h5则原生）
        /**
         * Returned as it is, with no setter; it may be null when the response has no such section.
         */
        private FserviceInfo furniture_service_info;

        public int getTotal_group_num() {
            return total_group_num;
        }

        /**
         * video_infos has no null fallback, unlike headimgs, so callers must check before
         * iterating.
         */
        private List<VideoInfo> video_infos;
        private String list_headimg;
        private int favorite;
        private int local_sale_status;
        private Store store;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public Store getStore() {
            return store;
        }

        public String getLogistics_msg() {
            return logistics_msg;
        }

        public float getReward_integral() {
            return reward_integral;
        }

        public String getStore_desc() {
            return store_desc;
        }

        public float getDeduction_price() {
            return deduction_price;
        }

        public String getProduct_banner() {
            return product_banner;
        }

        public void setProduct_banner(String product_banner) {
            this.product_banner = product_banner;
        }

        public String getProduct_banner_link() {
            return product_banner_link;
        }

        public void setProduct_banner_link(String product_banner_link) {
            this.product_banner_link = product_banner_link;
        }

        public String getDescription() {
            return description;
        }

        public int getLocal_sale_status() {
            return local_sale_status;
        }

        public void setLocal_sale_status(int local_sale_status) {
            this.local_sale_status = local_sale_status;
        }

        public List<String> getDimensional_imgs() {
            return dimensional_imgs;
        }

        public String getList_title() {
            return list_title;
        }

        public void setList_title(String list_title) {
            this.list_title = list_title;
        }

        /**
         * With non-empty flags, returns the title of the first Flag whose type equals "quariza",
         * or "" if none matches, and never falls back to brand in that case. With null or empty
         * flags, returns brand, a space, then series: brand "Oak" and series "Classic" give "Oak
         * Classic". A null part is written as the text "null" by string concatenation.
         */
        public String getTopTitleName(){
            if(flags!=null&& flags.size()>0){
                for(Flag item: flags){
                    // Putting the constant first keeps a Flag with a null type from throwing.
                    if("quariza".equals(item.getType())){
                        return item.getTitle();
                    }
                }
                return "";
            }else{
                return getBrand()+" "+getSeries();
            }
        }

        public FserviceInfo getFurniture_service_info() {
            return furniture_service_info;
        }

        public void setDimensional_imgs(List<String> imgs) {
            this.dimensional_imgs = imgs;
        }

        public List<VideoInfo> getVideo_infos() {
            return video_infos;
        }

        public void setVideo_infos(List<VideoInfo> videos) {
            this.video_infos = videos;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public List<String> getHeadimgs() {
            // Same pattern as JoyFul.getBuyers: null yields a new empty list that is not saved
            // into the field.
            if (headimgs == null) {
                return new ArrayList<>();
            }
            return headimgs;
        }

        public void setHeadimgs(List<String> headimgs) {
            this.headimgs = headimgs;
        }

        public String getDescription_url() {
            return description_url;
        }

        public void setDescription_url(String description_url) {
            this.description_url = description_url;
        }

        public String getList_headimg() {
            return list_headimg;
        }

        public void setList_headimg(String list_headimg) {
            this.list_headimg = list_headimg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setCates(String cates) {
            this.cates = cates;
        }

        public String getCates() {
            return cates;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }

    /**
     * Holds three video URLs at different named sizes plus a cover image; nothing in this class
     * chooses among them.
     */
    public class VideoInfo implements Serializable {
        private String video_id;
        private String url_video_900;
        private String url_video_1500;
        private String url_video_origin;
        private String cover_img;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getUrl_video_900() {
            return url_video_900;
        }

        public void setUrl_video_900(String url_video_900) {
            this.url_video_900 = url_video_900;
        }

        public String getUrl_video_1500() {
            return url_video_1500;
        }

        public void setUrl_video_1500(String url_video_1500) {
            this.url_video_1500 = url_video_1500;
        }

        public String getUrl_video_origin() {
            return url_video_origin;
        }

        public void setUrl_video_origin(String url_video_origin) {
            this.url_video_origin = url_video_origin;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }

    /**
     * getItems returns null when the response has no items; there is no empty-list fallback like
     * Data.getSpecs has.
     */
    public class Specs implements Serializable {
        private int specId;
        private String specTitle;
        private int displayOrder;
        private List<Items> items;

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecTitle(String specTitle) {
            this.specTitle = specTitle;
        }

        public String getSpecTitle() {
            return specTitle;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }
    }

    /**
     * One specId/specItemId pair in Options.specItems. The ids match the fields found on Specs and
     * on Items.
     */
    public class SpecItems implements Serializable {
        private int specId;
        private int specItemId;

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecItemId(int specItemId) {
            this.specItemId = specItemId;
        }

        public int getSpecItemId() {
            return specItemId;
        }
    }

    /**
     * A skuId with a count num, listed in Options.skuItems.
     */
    public class SkuItems implements Serializable {
        private int skuId;
        private int num;

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * One purchasable option. Prices and stock are ints, and maxbuy is kept as delivered with no
     * check against stock here.
     */
    public class Options implements Serializable {
        private int optionId;
        private List<String> optionImgs;
        private int optionPrice;
        private int marketPrice;
        private int maxbuy;
        private int stock;
        private List<SpecItems> specItems;
        private List<SkuItems> skuItems;
        private int sale_type;//销售方式 整套或零售
        private FoodBean foodBean;
        private int local_sale_status;
        private String adjust_reason;//调价理由
        /**
         * Read through getTotalPromotion, whose name does not follow the field name; there is no
         * setter.
         */
        private ArrayList<TotalPromotion> total_promotion;

        public ArrayList<TotalPromotion> getTotalPromotion() {
            return total_promotion;
        }

        /**
         * No setter; null when the response carries no promotion detail.
         */
        private PromotionDetailBean promotion_detail;

        public String getAdjust_reason() {
            return adjust_reason;
        }

        public PromotionDetailBean getPromotion_detail() {
            return promotion_detail;
        }

        public int getLocal_sale_status() {
            return local_sale_status;
        }

        public void setLocal_sale_status(int local_sale_status) {
            this.local_sale_status = local_sale_status;
        }

        public FoodBean getFoodBean() {
            // Lazy: the first call builds a FoodBean whose id is optionId as text and stores it,
            // so later calls return that same instance. For example, optionId 42 gives id "42".
            // The id is fixed when the bean is built, so a later setOptionId does not change it
            // unless setFoodBean replaces the bean.
            if(foodBean==null){
                foodBean=new FoodBean();
                foodBean.setId(optionId+"");
                return foodBean;
            }
            return foodBean;
        }

        public void setFoodBean(FoodBean foodBean) {
            this.foodBean = foodBean;
        }

        public int getSale_type() {
            return sale_type;
        }

        public void setSale_type(int sale_type) {
            this.sale_type = sale_type;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public int getOptionId() {
            return optionId;
        }

        public void setOptionImgs(List<String> optionImgs) {
            this.optionImgs = optionImgs;
        }

        public List<String> getOptionImgs() {
            return optionImgs;
        }

        public void setOptionPrice(int optionPrice) {
            this.optionPrice = optionPrice;
        }

        public int getOptionPrice() {
            return optionPrice;
        }

        public void setMarketPrice(int marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public void setMaxbuy(int maxbuy) {
            this.maxbuy = maxbuy;
        }

        public int getMaxbuy() {
            return maxbuy;
        }

        public void setSpecItems(List<SpecItems> specItems) {
            this.specItems = specItems;
        }

        public List<SpecItems> getSpecItems() {
            return specItems;
        }

        public void setSkuItems(List<SkuItems> skuItems) {
            this.skuItems = skuItems;
        }

        public List<SkuItems> getSkuItems() {
            return skuItems;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getStock() {
            return stock;
        }
    }

    public class FserviceInfo implements Serializable {
        private List<String> imgs;
        private String h5url;

        public List<String> getImgs() {
            return imgs;
        }

        public String getH5url() {
            return h5url;
        }
    }

    /**
     * Null until it is set or deserialized; getData returns it without a check.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing GoodsSingleDetailsBean, unlike the
     * inner section classes its fields refer to.
     */
    public static class Data implements Serializable {
        private String id;
        private boolean isGoneLine;//是否 灰显
        private String category_id;
        private String categoryName;

        private boolean headOption;//true ：这条数据是对套系的

        private Basic basic;
        private List<Specs> specs;
        /**
         * Uses the top-level GoodsParamsBean rather than a nested class.
         */
        private List<GoodsParamsBean> params;
        private List<Options> options;
        private String share_url;
        private String list_share_url;
        private String buyershow_share_url;
        private Service service;
        private JoyFul joyful;
        /**
         * Read through getOrgInfo; there is no setter.
         */
        private OrgInfo org_info;
        private String adjust_reason;

        private GoodsRContent content;

        /**
         * "extends" is a Java keyword and cannot be a field name, so this annotation maps that
         * JSON key onto discountInfo.
         */
        @SerializedName("extends")
        private DiscountInfo discountInfo;
        private List<CommentListBean.Data> dynamics;

        /**
         * Kept non-negative by setBagCount, but not by addBagCount.
         */
        private int bagCount;
        /**
         * 商品最高价格
         */
        private int marketMaxPrice;
        /**
         * 商品最低价格
         */
        private int marketMinPrice;
        /**
         * Stored as long, unlike the int market prices. Neither of the two has a setter in this
         * class.
         */
        private long optionsMinPrice;
        private long optionsMaxPrice;

        public OrgInfo getOrgInfo(){
            return org_info;
        }

        public DiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public String getAdjust_reason() {
            return adjust_reason;
        }
        public GoodsRContent getContent() {
            return content;
        }

        public void setAdjust_reason(String adjust_reason) {
            this.adjust_reason = adjust_reason;
        }

        public int getMarketMinPrice() {
            return marketMinPrice;
        }

        public void setMarketMinPrice(int marketMinPrice) {
            this.marketMinPrice = marketMinPrice;
        }

        public int getMarketMaxPrice() {
            return marketMaxPrice;
        }

        public void setMarketMaxPrice(int marketMaxPrice) {
            this.marketMaxPrice = marketMaxPrice;
        }

        public String getList_share_url() {
            // TextUtils.isEmpty is true for both null and "", and either case returns a fixed
            // fallback address instead of the field.
            if(TextUtils.isEmpty(list_share_url)) return "http://www.shop.example/";
            return list_share_url;
        }

        public void setList_share_url(String list_share_url) {
            this.list_share_url = list_share_url;
        }
        public int getBagCount() {
            return bagCount;
        }

        public void setBagCount(int count) {
            // Negative counts are raised to 0: setBagCount(-2) stores 0, while setBagCount(3)
            // stores 3.
            if(count<0)count=0;
            this.bagCount = count;
        }

        public void addBagCount(int count){
            // No floor here: a bagCount of 1 followed by addBagCount(-3) leaves -2. Use
            // setBagCount where the value must not go below zero.
            this.bagCount += count;
        }
        public boolean isHeadOption() {
            return headOption;
        }

        public void setHeadOption(boolean headOption) {
            this.headOption = headOption;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isGoneLine() {
            return isGoneLine;
        }

        public void setGoneLine(boolean goneLine) {
            isGoneLine = goneLine;
        }

        public Service getService() {
            return service;
        }

        public void setService(Service service) {
            this.service = service;
        }

        public String getShare_url() {
            // Same null-or-empty fallback as getList_share_url.
            if(TextUtils.isEmpty(share_url)) return "http://www.shop.example/";
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getBuyershow_share_url() {
            // Same fallback again; this field has no setter, so its value comes only from
            // deserialization inside this class.
            if(TextUtils.isEmpty(buyershow_share_url)) return "http://www.shop.example/";
            return buyershow_share_url;
        }


        public JoyFul getJoyful() {
            return joyful;
        }

        public void setJoyful(JoyFul joyful) {
            this.joyful = joyful;
        }

        public List<CommentListBean.Data> getDynamics() {
            // Null becomes a fresh empty list that is not stored, so iterating is always possible
            // but additions to it are not kept.
            if(dynamics==null){
                return new ArrayList<>();
            }
            return dynamics;
        }

        public void setDynamics(List<CommentListBean.Data> dynamics) {
            this.dynamics = dynamics;
        }

        public long getOptionsMaxPrice() {
            return optionsMaxPrice;
        }

        public long getOptionsMinPrice() {
            return optionsMinPrice;
        }

        public void setBasic(Basic basic) {
            this.basic = basic;
        }

        public Basic getBasic() {
            return basic;
        }

        public void setSpecs(List<Specs> specs) {
            this.specs = specs;
        }

        public List<Specs> getSpecs() {
            // Same unstored empty-list fallback, so getSpecs never returns null.
            if(specs==null){
                return new ArrayList<>();
            }
            return specs;
        }

        public void setParams(List<GoodsParamsBean> params) {
            this.params = params;
        }

        public List<GoodsParamsBean> getParams() {
            // Unlike getSpecs, this can return null when the response has no params.
            return params;
        }

        public void setOptions(List<Options> options) {
            this.options = options;
        }

        public List<Options> getOptions() {
            // No fallback: this returns null when options is missing, so callers must check before
            // iterating.
            return options;
        }
    }
}
