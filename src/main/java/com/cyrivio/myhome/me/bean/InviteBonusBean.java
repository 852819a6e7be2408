/*
 * Describes one invite bonus item by its type and two highlight flags, one for the item and one
 * for its line, all set by the caller.
 */
package com.cyrivio.myhome.me.bean;

public class InviteBonusBean {
    public static final int TYPE_STAR = 0;
    public static final int TYPE_GIFT = 1;

    /**
     * 类型{@link #TYPE_STAR} {@link #TYPE_GIFT}
     */
    private int type;
    private boolean bHighlight;
    private boolean bLineHighlight;

    /**
     * Until this is called, type holds the int default 0, which is TYPE_STAR.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setHighlight(boolean highlight) {
        bHighlight = highlight;
    }

    public boolean isHighlight() {
        return bHighlight;
    }

    public void setLineHighlight(boolean lineHighlight) {
        bLineHighlight = lineHighlight;
    }

    public boolean isLineHighlight() {
        return bLineHighlight;
    }
}
