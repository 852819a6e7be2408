/*
 * Holds a new-user gift: the sender's photo, a title, and tickets that each have a title, a
 * subtitle and an int reduction amount.
 */
package com.cyrivio.myhome.me.bean;

import com.quariza.baselib.util.ValidationUtils;

import java.util.ArrayList;

public class FresherGiftBean {
    private String userPhoto;
    private String sBtitle;
    private String sendTicteter;
    private ArrayList<Ticket> TicketList;

    /**
     * Appends the suffix 送你 unless the text already contains it, so Shop becomes Shop 送你 while a
     * text that has it is returned as is; a value failing isNotNullOrPlaceholder is returned
     * unchanged.
     */
    public String getSource() {
        if (ValidationUtils.isNotNullOrPlaceholder(sendTicteter)) {
            if (sendTicteter.contains("送你")) {
                return sendTicteter;
            } else {
                return sendTicteter + " 送你";
            }
        } else {
            return sendTicteter;
        }
    }

    public String getSourceUrl() {
        return userPhoto;
    }

    public String getTitle() {
        return sBtitle;
    }

    public ArrayList<Ticket> getTicketList() {
        return TicketList;
    }

    public static class Ticket {
        private String sTitle;
        private String sSubTitle;
        private int fTicketReducePrice;

        public int getReducePrice() {
            return fTicketReducePrice;
        }

        public String getTitle() {
            return sTitle;
        }

        public String getSubTitle() {
            return sSubTitle;
        }
    }
}
