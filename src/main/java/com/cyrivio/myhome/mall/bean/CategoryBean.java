/*
 * Models a serializable category tree node. Each node wraps an Obj holding an id and a name, may
 * hold child nodes returned by getSecondCategory, and carries a display type string.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBean implements Serializable{
    public static final String VALID_CATEGORY = "1";
    public static final String INVALID_ID = "-9999";

    private ArrayList<CategoryBean> children;
    private String display_type;
    private Obj obj;

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * Falls back to "0" when obj is null, so a node without data still yields a non-null id.
     */
    public String getId() {
        if (obj != null) {
            return obj.getId();
        }
        return "0";
    }

    /**
     * Returns "" rather than null when obj is missing, matching the fallback behaviour of getId.
     */
    public String getName() {
        if (obj != null) {
            return obj.getName();
        }
        return "";
    }

    public ArrayList<CategoryBean> getSecondCategory() {
        return this.children;
    }

    public String getDisplayType() {
        return this.display_type;
    }

    public static class Obj implements Serializable{
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
