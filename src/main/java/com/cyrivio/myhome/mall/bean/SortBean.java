/*
 * Sort option with a name and ids; getSortId returns only the first id, or an empty string for a
 * null or empty list.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SortBean implements Serializable {
    private String name;
    private ArrayList<String> sort_ids;

    public String getName() {
        return name;
    }

    public String getSortId() {
        if (sort_ids != null && sort_ids.size() > 0) {
            return sort_ids.get(0);
        }
        return "";
    }
}
