/*
 * Holds a tip's display fields plus an optional nested Extend that carries product, option and
 * order ids. The id getters read through Extend and fall back to an empty string only when Extend
 * itself is absent. An Extend whose id is null still yields null.
 */
package com.cyrivio.myhome.life.bean;

public class RecentTipBean {
    //显示样式
    private int show_status;
    private String title;
    private String subtitle;
    private String img;
    private Extend extend;
    private String option_show_title;

    public int getStatus() {
        return show_status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImgUrl() {
        return img;
    }

    public String getProductId() {
        return extend != null ? extend.getProductId() : "";
    }

    /**
     * Reads option_id from Extend, while the matching title, getMsuTitle, comes from the top-level
     * option_show_title.
     */
    public String getMsuId() {
        return extend != null ? extend.getOptionId() : "";
    }

    public String getMsuTitle() {
        return option_show_title;
    }

    public String getOrderId() {
        return extend != null ? extend.getOrderId() : "";
    }

    /**
     * Static and package-private, so it needs no outer instance and is reached only through the
     * outer getters.
     */
    static class Extend {

        private String product_id;
        private String option_id;
        private String order_id;

        public String getProductId() {
            return product_id;
        }

        public String getOptionId() {
            return option_id;
        }

        public String getOrderId() {
            return order_id;
        }
    }
}
