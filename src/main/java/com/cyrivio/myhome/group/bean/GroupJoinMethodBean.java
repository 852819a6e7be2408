/*
 * One selectable way to join a group. It holds a code and a name, an optional list of verification
 * questions, and a local selected flag toggled by the screen.
 */
package com.cyrivio.myhome.group.bean;

import java.util.ArrayList;

/**
 * 群的参与方式Bean类
 */
public class GroupJoinMethodBean {

    /**
     * 验证加入标识符
     */
    public static final String VALIDATE_JOIN = "2";

    /**
     * 是否选中
     */
    private boolean bSelected;

    /**
     * 参与方式
     */
    private String participate_way;

    /**
     * 参与方式名称
     */
    private String participate_way_name;

    /**
     * 验证问题列表
     */
    private ArrayList<VerifyQuestionBean> question_lists;

    public void setSelected(boolean selected){
        bSelected = selected;
    }

    public boolean isSelected() {
        return bSelected;
    }

    public String getParticipateWay() {
        return participate_way;
    }

    public String getParticipateWayName() {
        return participate_way_name;
    }

    public ArrayList<VerifyQuestionBean> getQuestionList() {
        return question_lists;
    }

    /**
     * Stores the given reference without copying, so later edits to the list show up in this bean.
     */
    public void setQuestionList(ArrayList<VerifyQuestionBean> list) {
        question_lists = list;
    }
}
