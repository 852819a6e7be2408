/*
 * Describes a mall module page: its title, share text and image, an optional description, and a
 * nested page of HomeGridBean items with a total count. Getters that read the nested Data return 0
 * or null when it is absent.
 */
package com.cyrivio.myhome.mall.bean;

import com.quariza.baselib.util.ValidationUtils;

import java.util.ArrayList;

public class ModuleDetailBean {

    private String id;
    private String title;
    private String module_mobile;
    private String share_url;
    private String desc;
    private String share_desc;
    private String share_img;
    private Data data;

    static class Data {
        private int total;
        private ArrayList<HomeGridBean> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<HomeGridBean> getData() {
            return data;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getShareDesc() {
        return share_desc;
    }

    public String getShareImg() {
        return share_img;
    }

    /**
     * True when ValidationUtils.isNotNullOrPlaceholder accepts desc; the description text itself
     * has no getter here.
     */
    public boolean isNeedLoadWV() {
        return ValidationUtils.isNotNullOrPlaceholder(desc);
    }

    /**
     * Returns 0, and getData below returns null, when the nested data block is absent.
     */
    public int getTotal() {
        if (data != null) {
            return data.getTotal();
        }
        return 0;
    }

    public ArrayList<HomeGridBean> getData() {
        if (data != null) {
            return data.getData();
        }
        return null;
    }

    public String getModuleMobile() {
        return module_mobile;
    }

}
