/*
 * Holds one promotion's data: ids, titles, a benchmark price and group flags. It also keeps start
 * and end times as Strings, three long time values, and slot and count figures. It is
 * Serializable, so it can be passed whole through Java serialization. Every member is a plain
 * getter or setter except getBusiness_type, which replaces a null or empty value with an empty
 * string.
 */
package com.cyrivio.myhome.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's members. Adding or
 * removing a field therefore makes copies serialized earlier unreadable.
 */
public class PromotionDetailBean  implements Serializable{

    private String activity_id;
    private String title;
    private String short_title;
    /**
     * left_slots is a String while remaining_num and total_num are ints. Slot figures thus arrive
     * in two forms, and the String one must be parsed before any comparison.
     */
    private String left_slots;
    private String business_type;
    private int benchmark_price;
    /**
     * whether_group is an int flag read alongside group_id and team_id, and it is 0 when it was
     * never set.
     */
    private int whether_group;
    private String group_id;
    private String start_time;
    private String end_time;
    /**
     * The three long time fields are stored exactly as given. No conversion or countdown happens
     * here, so callers decide their units.
     */
    private long remaining_time;
    private long activity_end_time;
    private long activity_time_diff;
    public String getTeam_id() {
        return team_id;
    }
    private String team_id;

    public void setActivity_end_time(long activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public void setActivity_time_diff(long activity_time_diff) {
        this.activity_time_diff = activity_time_diff;
    }

    private int remaining_num;
    private int total_num;

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public long getActivity_end_time() {
        return activity_end_time;
    }

    public long getActivity_time_diff() {
        return activity_time_diff;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getLeft_slots() {
        return left_slots;
    }

    public void setLeft_slots(String left_slots) {
        this.left_slots = left_slots;
    }

 

    /**
     * Unlike the other getters, this one never returns null: null and "" both come back as "", so
     * callers can call equals on the result directly.
     */
    public String getBusiness_type() {
        return TextUtils.isEmpty(business_type) ?"":business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public int getBenchmark_price() {
        return benchmark_price;
    }

    public void setBenchmark_price(int benchmark_price) {
        this.benchmark_price = benchmark_price;
    }

    public int getWhether_group() {
        return whether_group;
    }

    public void setWhether_group(int whether_group) {
        this.whether_group = whether_group;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(long remaining_time) {
        this.remaining_time = remaining_time;
    }

    public int getRemaining_num() {
        return remaining_num;
    }

    public void setRemaining_num(int remaining_num) {
        this.remaining_num = remaining_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
