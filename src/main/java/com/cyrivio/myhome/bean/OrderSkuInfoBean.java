/*
 * Holds a response made of a code, a message and a list of SKU entries. Each entry carries its own
 * attribute list and an optional nested product record. Every class here only stores private
 * fields behind getter and setter pairs, and no method computes or checks anything. An int that
 * was never set therefore reads 0, and a string, list or object that was never set reads null. The
 * nested classes are non-static inner classes, so code outside must create them through an outer
 * instance, as in bean.new Data().
 */
package com.cyrivio.myhome.bean;

import java.util.List;

public class OrderSkuInfoBean {

    /**
     * code is a String rather than a number, so any check of its value is a string comparison.
     */
    private String code;
    private String message;
    /**
     * data stays null until setData is called. The getter returns the stored list itself, not a
     * copy, so changes made through it show up in this bean.
     */
    private List<Data> data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One SKU entry. Its product_name and category_id also exist on Product_info, and the two
     * copies are set independently, so nothing here keeps them equal.
     */
    public class Data {

        private int id;
        /**
         * product_id, origin_sku_id and category_id are plain ints with no link to each other
         * checked here. Each reads 0 when it was never set.
         */
        private int product_id;
        private int origin_sku_id;
        private int category_id;
        private String series_name;
        private String series_num;
        private String sku_name;
        private String sku_headpic;
        /**
         * Both prices are Strings, not numbers, so callers must parse them before doing any
         * arithmetic. A null or non-numeric value is not caught in this class.
         */
        private String origin_price;
        private String final_price;
        /**
         * is_actived is an int flag that reads 0 when it was never set. It is separate from the
         * is_actived flag on each Sku_attributes row.
         */
        private int is_actived;
        /**
         * sku_sort is a String, so ordering by it directly is lexical: "10" sorts before "9".
         */
        private String sku_sort;
        /**
         * Timestamps are kept as the raw Strings that were stored, with no parsing or time-zone
         * handling.
         */
        private String created_at;
        private String updated_at;
        private String note;
        /**
         * product_info may be null, so a chain such as getProduct_info().getProduct_name() needs a
         * null check on the first call.
         */
        private Product_info product_info;
        private String photo;
        private String product_name;
        /**
         * Each Sku_attributes row carries its own t_sku_id. Nothing here checks that it matches
         * this entry's id.
         */
        private List<Sku_attributes> sku_attributes;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setOrigin_sku_id(int origin_sku_id) {
            this.origin_sku_id = origin_sku_id;
        }

        public int getOrigin_sku_id() {
            return origin_sku_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_num(String series_num) {
            this.series_num = series_num;
        }

        public String getSeries_num() {
            return series_num;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_headpic(String sku_headpic) {
            this.sku_headpic = sku_headpic;
        }

        public String getSku_headpic() {
            return sku_headpic;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setIs_actived(int is_actived) {
            this.is_actived = is_actived;
        }

        public int getIs_actived() {
            return is_actived;
        }

        public void setSku_sort(String sku_sort) {
            this.sku_sort = sku_sort;
        }

        public String getSku_sort() {
            return sku_sort;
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

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setSku_attributes(List<Sku_attributes> sku_attributes) {
            this.sku_attributes = sku_attributes;
        }

        public List<Sku_attributes> getSku_attributes() {
            return sku_attributes;
        }

        public void setProduct_info(Product_info product_info) {
            this.product_info = product_info;
        }

        public Product_info getProduct_info() {
            return product_info;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhoto() {
            return photo;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }


    }

    /**
     * One attribute of a SKU: ids and a type as ints, with the attribute name and value as
     * Strings. The display pair is therefore getT_attribute_name() together with
     * getT_attribute_value().
     */
    public class Sku_attributes {

        private int id;
        private int t_sku_id;
        private int t_attribute_id;
        /**
         * t_attribute_type is an int that reads 0 when it was never set. This class attaches no
         * meaning to its values.
         */
        private int t_attribute_type;
        private String t_attribute_value;
        private String created_at;
        private String updated_at;
        /**
         * Per-attribute flag, independent of the is_actived flag on Data.
         */
        private int is_actived;
        private String t_attribute_name;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setT_sku_id(int t_sku_id) {
            this.t_sku_id = t_sku_id;
        }

        public int getT_sku_id() {
            return t_sku_id;
        }

        public void setT_attribute_id(int t_attribute_id) {
            this.t_attribute_id = t_attribute_id;
        }

        public int getT_attribute_id() {
            return t_attribute_id;
        }

        public void setT_attribute_type(int t_attribute_type) {
            this.t_attribute_type = t_attribute_type;
        }

        public int getT_attribute_type() {
            return t_attribute_type;
        }

        public void setT_attribute_value(String t_attribute_value) {
            this.t_attribute_value = t_attribute_value;
        }

        public String getT_attribute_value() {
            return t_attribute_value;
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

        public void setIs_actived(int is_actived) {
            this.is_actived = is_actived;
        }

        public int getIs_actived() {
            return is_actived;
        }

        public void setT_attribute_name(String t_attribute_name) {
            this.t_attribute_name = t_attribute_name;
        }

        public String getT_attribute_name() {
            return t_attribute_name;
        }
    }

    /**
     * Describes the product a SKU entry belongs to: its ids, series name and number, name, a
     * descriptive sentence, tags, a show status and timestamps.
     */
    public class Product_info {

        private int id;
        private int category_id;
        private int brand_id;
        private String product_series_name;
        private String product_series_num;
        private String product_name;
        private String product_sentence;
        /**
         * product_tags is null when it was never set, not an empty list, so iterating it needs a
         * null check.
         */
        private List<String> product_tags;
        /**
         * show_status is an int that reads 0 when it was never set. No value is interpreted in
         * this class.
         */
        private int show_status;
        private String created_at;
        private String updated_at;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setProduct_series_name(String product_series_name) {
            this.product_series_name = product_series_name;
        }

        public String getProduct_series_name() {
            return product_series_name;
        }

        public void setProduct_series_num(String product_series_num) {
            this.product_series_num = product_series_num;
        }

        public String getProduct_series_num() {
            return product_series_num;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_sentence(String product_sentence) {
            this.product_sentence = product_sentence;
        }

        public String getProduct_sentence() {
            return product_sentence;
        }

        public void setProduct_tags(List<String> product_tags) {
            this.product_tags = product_tags;
        }

        public List<String> getProduct_tags() {
            return product_tags;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public int getShow_status() {
            return show_status;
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
}
