/*
 * Mutable holder for one essay's id, URL and title. The constructor sets all three values and the
 * setters can change them later; there are no fallbacks, so a null passed in is returned as it is.
 */
package com.cyrivio.myhome.life.bean;

public class DiscoverEssayBean {
    private int essayId;
    private String essayUrl;
    private String essayTitle;

    public DiscoverEssayBean(int essayId, String essayUrl, String essayTitle) {
        this.essayId = essayId;
        this.essayUrl = essayUrl;
        this.essayTitle = essayTitle;
    }

    public int getEssayId() {
        return essayId;
    }

    public void setEssayId(int essayId) {
        this.essayId = essayId;
    }

    public String getEssayUrl() {
        return essayUrl;
    }

    public void setEssayUrl(String essayUrl) {
        this.essayUrl = essayUrl;
    }

    public String getEssayTitle() {
        return essayTitle;
    }

    public void setEssayTitle(String essayTitle) {
        this.essayTitle = essayTitle;
    }
}
