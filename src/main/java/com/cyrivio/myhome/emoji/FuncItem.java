package com.cyrivio.myhome.emoji;

/**
 * One entry of the keyboard's function panel (照片, 拍摄 ...): its icon and its name.
 */
public class FuncItem {

    private final int iconRes;
    private final String name;

    public FuncItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
