/*
 * Holds a total-order promotion: id, title, minimum price and strategy description, with
 * snake_case getters and setters and a second set of camelCase getters.
 */
package com.cyrivio.myhome.mall.bean;

import java.io.Serializable;

public class TotalPromotion implements Serializable {
    private String activity_id;
    private String activity_title;
    private int min_price;
    private String strategy_description;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public String getStrategy_description() {
        return strategy_description;
    }

    public void setStrategy_description(String strategy_description) {
        this.strategy_description = strategy_description;
    }

    /**
     * These four getters read the same fields as the snake_case ones, so a value set through
     * setActivity_id or the other setters shows up here too; getDesc returns strategy_description.
     */
    public String getActivityId() {
        return activity_id;
    }

    public String getActivityTitle() {
        return activity_title;
    }

    public int getMinPrice() {
        return min_price;
    }

    public String getDesc() {
        return strategy_description;
    }
}
