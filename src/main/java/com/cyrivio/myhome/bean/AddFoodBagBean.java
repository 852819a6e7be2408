package com.cyrivio.myhome.bean;

/**
 * An option the user put into the store's shopping bag on this page: option and product id,
 * name, spec, unit price in cents and count.
 */
public class AddFoodBagBean {
    private String optionId;
    private String productId;
    private String name;
    private String spec;
    private int price;
    private int quantity;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
