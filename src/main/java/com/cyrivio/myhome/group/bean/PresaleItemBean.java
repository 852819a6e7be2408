/*
 * Adds a selection flag to the presale event data it extends, so a list can mark which option is
 * chosen.
 */
package com.cyrivio.myhome.group.bean;

/**
 * @description 预售选项列表数据Bean
 */
public class PresaleItemBean extends PresaleEventsEntity {

    private boolean isSelected;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
