/*
 * Describes one purchasable SKU option with prices, stock counts, images, specs and its after-sale
 * service tickets, partly filled from JSON through Gson key mappings. Getters derive display
 * values: the first option image, spec titles as a style string, and for each ticket a reason and
 * a pickup time built from optional parts, with fixed fallback texts. It and its nested Ticket are
 * Serializable, and SpecBean is too, because Java serialization of the whole object fails if any
 * list element type is not.
 */
package com.cyrivio.myhome.mall.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuBean implements Serializable {
    private String highlight;
    private String sale_desc;
    private String optionId;
    /**
     * Gson reads this from JSON key productTitle rather than title.
     */
    @SerializedName(value = "productTitle")
    private String title;
    private ArrayList<String> optionImgs;
    private int marketPrice;
    private int price;
    private int quantity;
    /**
     * Filled from service_able_quantity; kept separate from quantity, which callers can overwrite
     * through setQuantity.
     */
    @SerializedName(value = "service_able_quantity")
    private int available;
    private String productId;
    private String option_show_title;
    private ArrayList<SpecBean> specs;
    /**
     * Filled from service_ticket; getTickets returns this list itself, which stays null when the
     * key is absent from the JSON.
     */
    @SerializedName("service_ticket")
    private ArrayList<Ticket> tickets;
    private int sale_type;
    private String stationDesc;

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getSaleDesc() {
        return sale_desc;
    }

    public void setSaleDesc(String saleDesc) {
        sale_desc = saleDesc;
    }

    /**
     * Only the first image is used; a null or empty list gives an empty string.
     */
    public String getUrl() {
        if (optionImgs != null && optionImgs.size() > 0) {
            return optionImgs.get(0);
        }
        return "";
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    /**
     * Replaces any loaded image list with a new one holding just img, so getUrl then returns img.
     */
    public void setOptionImg(String img) {
        optionImgs = new ArrayList<>();
        optionImgs.add(img);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public String getOptionId() {
        return optionId;
    }

    /**
     * Each spec title is followed by a space, so the result keeps a trailing space, e.g. Red and L
     * give "Red L "; no specs give an empty string.
     */
    public String getStyle() {
        StringBuilder styleBuilder = new StringBuilder();
        if (specs != null && specs.size() > 0) {
            for (SpecBean specBean : specs) {
                styleBuilder.append(specBean.getSpecItemTitle());
                styleBuilder.append(" ");
            }
        }
        return styleBuilder.toString();
    }


    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAvailable() {
        return available;
    }

    public String getProductId() {
        return productId;
    }

    public String getMsuTitle() {
        return option_show_title;
    }

    public void setMsuTitle(String title) {
        option_show_title = title;
    }

    public int getSaleType() {
        return sale_type;
    }

    public void setSaleType(int type) {
        sale_type = type;
    }

    public void setStationDesc(String stationDesc) {
        this.stationDesc = stationDesc;
    }

    public String getStationDesc(){
        return stationDesc;
    }
    public static class Ticket implements Serializable {
        private String service_no;
        private int af_status;
        private String express;
        private int service_type;
        private String reason_content;
        private String reason_tag;
        private int return_method;
        private String contact_name;
        private String contact_phone;
        private String contact_address;
        private String inhouse_date;
        private String inhouse_hours;
        private String created_at;
        private String updated_at;
        private int quantity;

        /**
         * Falls back to a fixed placeholder text when ValidationUtils rejects service_no.
         */
        public String getTicketNo() {
            return ValidationUtils.isNotNullOrPlaceholder(service_no) ? service_no : "暂无";
        }

        public int getStatus() {
            return af_status;
        }

        /**
         * Uses TextUtils.isEmpty, so a null or zero-length express both map to a fixed fallback
         * text.
         */
        public String getExpress() {
            return TextUtils.isEmpty(express) ? "暂无物流进度" : express;
        }

        public int getServiceType() {
            return service_type;
        }

        /**
         * Tag then content, separated by one space only when a tag exists; a tag alone leaves a
         * trailing space, and both empty give an empty string.
         */
        public String getReason() {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(reason_tag)) {
                stringBuilder.append(reason_tag);
                stringBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(reason_content)) {
                stringBuilder.append(reason_content);
            }
            return stringBuilder.toString();
        }

        public int getMethod() {
            return return_method;
        }

        /**
         * Same pattern as getReason for inhouse_date and inhouse_hours, but each part is checked
         * through ValidationUtils instead of TextUtils.
         */
        public String getPickupTime() {
            StringBuilder builder = new StringBuilder();
            if (ValidationUtils.isNotNullOrPlaceholder(inhouse_date)) {
                builder.append(inhouse_date);
                builder.append(" ");
            }
            if (ValidationUtils.isNotNullOrPlaceholder(inhouse_hours)) {
                builder.append(inhouse_hours);
            }
            return builder.toString();
        }

        public String getName() {
            return contact_name;
        }

        public String getPhone() {
            return contact_phone;
        }

        public String getAddress() {
            return contact_address;
        }

        public String getApplyTime() {
            return created_at;
        }

        public String getFinishTime() {
            return updated_at;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
