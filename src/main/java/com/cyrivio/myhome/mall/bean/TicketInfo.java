/*
 * Summarises the applied tickets and their deduction amount.
 */
package com.cyrivio.myhome.mall.bean;

import java.util.ArrayList;

public class TicketInfo {
    private ArrayList<TicketBean> aTickets;
    private int iDeduct;

    /**
     * Several tickets give the first title plus a count suffix, e.g. three tickets whose first is
     * titled A give "A等3张"; one ticket gives its title alone; none gives an empty string.
     */
    public String getTicketName() {
        if (aTickets != null && aTickets.size() > 0) {
            int size = aTickets.size();
            if (size > 1) {
                return aTickets.get(0).getTicketTitle() + "等" + size + "张";
            }
            return aTickets.get(0).getTicketTitle();
        }
        return "";
    }

    public int getTicketDeduct() {
        return iDeduct;
    }

    public static class TicketBean {
        private String sTicketTitle;

        public String getTicketTitle() {
            return sTicketTitle;
        }
    }
}
