/*
 * Holds group-buy team data for one entry in an order list: team id, status, size, deadlines,
 * failure reason, whether the user joined, and the member list. Two getters fill in missing data,
 * so callers get "" in place of a null or empty reason and an empty list in place of a null member
 * list.
 */
package com.cyrivio.myhome.mall.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListGroupBean {
    
    private String team_id;
    private int team_status;
    private int team_num;
    private long team_end_time;
    private int team_end_time_second;
    private String team_fail_reason;
    private boolean join;
    private int pay_status;

    public int getTeam_end_time_second() {
        return team_end_time_second;
    }

    public void setTeam_end_time_second(int team_end_time_second) {
        this.team_end_time_second = team_end_time_second;
    }

    public String getTeam_id() {
        return team_id;
    }

    public int getTeam_status() {
        return team_status;
    }

    public int getTeam_num() {
        return team_num;
    }

    public long getTeam_end_time() {
        return team_end_time;
    }

    public String getTeam_fail_reason() {
        // TextUtils.isEmpty treats null and "" alike, so both return "".
        if (TextUtils.isEmpty(team_fail_reason)){
            return "";
        }else {
            return team_fail_reason;
        }
    }

    public boolean isJoin() {
        return join;
    }

    public int getPay_status() {
        return pay_status;
    }

    private String created_at;
    private String order_id;
    private String order_num;
    private List<GroupTeamMemberBean> team_member;

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }
    public List<GroupTeamMemberBean> getTeam_member() {
        // A new list is returned on each call while the field is null, so items added to it are
        // not kept on this bean; setTeam_member is what stores members.
        if (team_member == null){
            return new ArrayList<>();
        }
        return team_member;
    }
    public void setTeam_member(List<GroupTeamMemberBean> team_member) {
        this.team_member = team_member;
    }

    public String getProduct_id() {
        return product_id;
    }

    private String product_id;
}
