/*
 * One page of invited friends: the total count, a reward figure and the entries, typed as
 * FriendInviteBean.InviteUser so they share that class's fields and getters.
 */
package com.cyrivio.myhome.me.bean;

import java.util.ArrayList;

public class FriendInviteListBean {

    private int total;
    private int RecommendRewards;
    private ArrayList<FriendInviteBean.InviteUser> list;

    public int getRecommendRewards() {
        return RecommendRewards;
    }

    public void setRecommendRewards(int recommendRewards) {
        RecommendRewards = recommendRewards;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<FriendInviteBean.InviteUser> getList() {
        return list;
    }

    public void setList(ArrayList<FriendInviteBean.InviteUser> list) {
        this.list = list;
    }
}
