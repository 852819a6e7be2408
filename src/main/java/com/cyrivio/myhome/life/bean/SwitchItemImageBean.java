package com.cyrivio.myhome.life.bean;

/**
 * Immutable pair of a list position and an int code. getHCode returns the stored field, and the
 * class does not override hashCode(), so getHCode is not the object's own hash.
 */
public class SwitchItemImageBean {
    private int itemPosition;
    private int hashCode;

    public SwitchItemImageBean(int itemPosition, int hashCode) {
        this.itemPosition = itemPosition;
        this.hashCode = hashCode;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getHCode() {
        return hashCode;
    }
}
