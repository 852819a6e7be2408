/*
 * Describes one filter entry in the mall list, either a category or a sort option according to
 * type, which is fixed at construction. For sort entries the id is one of the SORT_ codes.
 * Selection state and the chained setters let callers toggle and relabel an entry in place.
 */
package com.cyrivio.myhome.mall.bean;

public class MallFilterBean {

    public static final int TYPE_CATEGORY   = 0;
    public static final int TYPE_SORT       = 1;

    public static final String SORT_COMPLEX    = "1";
    public static final String SORT_PRICE_UP   = "2";
    public static final String SORT_PRICE_DOWN = "3";

    private String id;
    private String name;
    private boolean bSelected;
    private int type;

    /**
     * Leaves id and name null and the entry unselected; fill them through the setters, which
     * return this so calls can be chained.
     */
    public MallFilterBean(int type) {
        this.type = type;
    }

    public MallFilterBean(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
        bSelected = false;
    }

    public MallFilterBean(int type, String id, String name, boolean selected) {
        this.type = type;
        this.id = id;
        this.name = name;
        bSelected = selected;
    }

    public String getId() {
        return id;
    }

    public MallFilterBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public MallFilterBean setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelected() {
        return bSelected;
    }

    public MallFilterBean setSelected(boolean selected) {
        bSelected = selected;
        return this;
    }

    public int getType() {
        return type;
    }
}
