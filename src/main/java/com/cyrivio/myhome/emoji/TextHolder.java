/*
 * Holds one string, null until setText replaces it.
 */
package com.cyrivio.myhome.emoji;

public class TextHolder {
    private String data = null;

    public void setText(String data) {
        this.data = data;
    }
}
