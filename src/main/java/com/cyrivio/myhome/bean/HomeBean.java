/*
 * Pairs two product grid cells as a left and right slot; the one-argument constructor leaves the
 * right slot null, so callers must check it.
 */
package com.cyrivio.myhome.bean;

public class HomeBean {
    private HomeGridBean left;
    private HomeGridBean right;

    public HomeBean(HomeGridBean left) {
        this.left = left;
    }

    public HomeBean(HomeGridBean left, HomeGridBean right) {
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
