/*
 * Names three theme colours to choose from: blue, white and black.
 */
package com.cyrivio.myhome.util.theme;

public enum ThemeColor {
    /**
     * 主题蓝
     */
    BLUE,

    /**
     * 主题白
     */
    WHITE,

    /**
     * 主题黑
     */
    BLACK
}
