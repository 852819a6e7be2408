/*
 * Groups orders into three buckets: not paid, paid and ended, and paid but not started. Each
 * getter returns its bucket's list, or null when that bucket's wrapper is absent. Callers must
 * therefore check for null as well as for an empty list.
 */
package com.cyrivio.myhome.event.bean;

import java.util.ArrayList;

/**
 * 活动报名预订单数据实体
 */
public class EventOrderBeanParent {

    private EventOrderBeanWrapper not_paid;
    private EventOrderBeanWrapper paid_and_end;
    private EventOrderBeanWrapper paid_but_not_start;

    public ArrayList<EventOrderBean> getNotPaidOrders() {
        return (not_paid != null) ? not_paid.getOrders() : null;
    }

    public ArrayList<EventOrderBean> getNotStartOrders() {
        return (paid_but_not_start != null) ? paid_but_not_start.orders : null;
    }

    public ArrayList<EventOrderBean> getEndOrders() {
        return (paid_and_end != null) ? paid_and_end.getOrders() : null;
    }

    public static class EventOrderBeanWrapper {
        private ArrayList<EventOrderBean> orders;

        public ArrayList<EventOrderBean> getOrders() {
            return orders;
        }
    }

}
