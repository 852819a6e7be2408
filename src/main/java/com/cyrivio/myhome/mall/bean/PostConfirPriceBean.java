package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.PostMyOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the order confirmation sends to have its price worked out: the products and their
 * quantities, the coupons, the points to use, the address, and the cart row type with the
 * business fields of an activity order.
 */
public class PostConfirPriceBean implements Serializable {
    private List<PostMyOrderBean.SKUInfo> products = new ArrayList<>();
    private int integral_amount;
    private List<String> tickets;
    private PostMyOrderBean.Address_info address_info;
    /** The cart row type; 3 is a store order, priced by store instead of address. */
    private int type;
    private String business_type = "";
    private String teamId;
    private String activity_id;

    public List<PostMyOrderBean.SKUInfo> getProducts() {
        return products;
    }

    public void setProducts(List<PostMyOrderBean.SKUInfo> products) {
        this.products = products;
    }

    public int getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(int integral_amount) {
        this.integral_amount = integral_amount;
    }

    public List<String> getTickets() {
        return tickets;
    }

    public void setTickets(List<String> tickets) {
        this.tickets = tickets;
    }

    public PostMyOrderBean.Address_info getAddress_info() {
        return address_info;
    }

    public void setAddress_info(PostMyOrderBean.Address_info address_info) {
        this.address_info = address_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
