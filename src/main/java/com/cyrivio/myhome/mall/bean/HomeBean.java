/*
 * Pairs up to two grid items for one row; the one-argument constructor leaves right null, so check
 * getRight for null before using it.
 */
package com.cyrivio.myhome.mall.bean;

public class HomeBean {

    private HomeGridBean left;
    private HomeGridBean right;

    public HomeBean(HomeGridBean left) {
        this.left = left;
    }

    public HomeBean(HomeGridBean left,HomeGridBean right) {
        this.left = left;
        this.right = right;
    }


    public HomeGridBean getLeft() {
        return left;
    }

    public HomeGridBean getRight() {
        return right;
    }
}
