/*
 * Holds a reservation window with its total and remaining quantity; isReservable is true only when
 * is_reservable is exactly the string "true", so null, "True" or "1" give false.
 */
package com.cyrivio.myhome.shop.bean;

public class ReserveStatusBean {

    private String is_reservable;
    private long start_time;
    private long end_time;
    private int quantity;
    private int remain_quantity;

    public long getStartTime(){
        return start_time;
    }

    public long getEndTime(){
        return end_time;
    }

    public int getQuantity(){
        return quantity;
    }

    public int getRemainQuantity(){
        return remain_quantity;
    }

    public boolean isReservable(){
        if("true".equals(is_reservable)){
            return true;
        }
        return false;
    }
}
