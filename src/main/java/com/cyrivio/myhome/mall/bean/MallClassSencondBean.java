package com.cyrivio.myhome.mall.bean;

/**
 * 二级分类: one entry of the category screen's right side, either a second-level category (its
 * first- and second-level ids open the product list) or a banner that follows its own route.
 */
public class MallClassSencondBean {
    private String image;
    private String title;
    private String categoryId;
    private String categoryId2;
    private String route;

    public MallClassSencondBean(String image, String title, String categoryId, String categoryId2, String route) {
        this.image = image;
        this.title = title;
        this.categoryId = categoryId;
        this.categoryId2 = categoryId2;
        this.route = route;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryId2() {
        return categoryId2;
    }

    public String getRoute() {
        return route;
    }
}
