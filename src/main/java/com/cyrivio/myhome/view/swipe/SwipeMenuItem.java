/*
 * Holds the look of one swipe menu button. The public setters return this so calls can be chained,
 * and the package-private getters let the swipe menu code read the values back.
 */
package com.cyrivio.myhome.view.swipe;

import android.content.Context;

/**
 * One button of a swipe menu: its text, colours, text size (sp) and size (px; -1 fills the row's
 * height).
 */
public class SwipeMenuItem {

    /**
     * Kept only to hand back through getContext.
     */
    private final Context context;
    /**
     * A colour value, 0 by default, which as an ARGB colour is fully transparent.
     */
    private int background;
    private String text;
    private int textColor;
    private int textSize = 14;
    /**
     * -2 is not a pixel size; it equals Android's LayoutParams.WRAP_CONTENT, just as the -1
     * default of height equals MATCH_PARENT.
     */
    private int width = -2;
    private int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.background = color;
        return this;
    }

    /**
     * Alias of setBackgroundColor on the same field, so whichever is called last wins; the title
     * setters below alias the text setters the same way.
     */
    public SwipeMenuItem setBackground(int color) {
        return setBackgroundColor(color);
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTitle(String title) {
        return setText(title);
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setTitleColor(int color) {
        return setTextColor(color);
    }

    public SwipeMenuItem setTextSize(int sizeSp) {
        this.textSize = sizeSp;
        return this;
    }

    public SwipeMenuItem setTitleSize(int sizeSp) {
        return setTextSize(sizeSp);
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    int getBackground() {
        return background;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    int getTextSize() {
        return textSize;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
