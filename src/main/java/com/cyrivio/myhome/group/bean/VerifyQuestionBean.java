package com.cyrivio.myhome.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question a user answers to join a group (participate way "2"). Item type 0 is a question row
 * of the question editor, 1 its "add a question" row; the type is the editor's and is not sent.
 */
public class VerifyQuestionBean implements MultiItemEntity, java.io.Serializable {

    private transient int itemType;

    private String question_title;

    public VerifyQuestionBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getQuestionTitle() {
        return question_title;
    }

    public void setQuestionTitle(String questionTitle) {
        this.question_title = questionTitle;
    }
}
