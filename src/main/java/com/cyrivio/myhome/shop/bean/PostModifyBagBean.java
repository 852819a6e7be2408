/*
 * Carries one bag change request item, an option id with its quantity, both kept as strings, set
 * by the constructor and changeable through plain setters.
 */
package com.cyrivio.myhome.shop.bean;

public class PostModifyBagBean {

    private String option_id;
    private String quantity;

    public PostModifyBagBean(String option_id, String quantity) {
        this.option_id = option_id;
        this.quantity = quantity;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
