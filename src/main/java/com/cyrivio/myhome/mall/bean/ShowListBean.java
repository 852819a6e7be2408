/*
 * Pairs up to two show items for one two-column row; the single-item constructor leaves right
 * null, so callers must check getRight.
 */
package com.cyrivio.myhome.mall.bean;

public class ShowListBean {
    private ShowItemBean left;
    private ShowItemBean right;

    public ShowListBean(ShowItemBean left) {
        this.left = left;
    }

    public ShowListBean(ShowItemBean left, ShowItemBean right) {
        this.left = left;
        this.right = right;
    }

    public ShowItemBean getLeft() {
        return left;
    }

    public ShowItemBean getRight() {
        return right;
    }
}
