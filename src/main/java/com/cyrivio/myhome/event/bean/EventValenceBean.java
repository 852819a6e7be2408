/*
 * Holds an event's enrollment and experience figures and formats them for display. Getters for the
 * two photo lists return fresh copies capped at eight entries. getValence turns a stored fraction
 * into a percentage string, and getStrJoyFulText joins the two counts into one label.
 */
package com.cyrivio.myhome.event.bean;

import android.text.TextUtils;

import com.cyrivio.myhome.life.bean.CommentListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * des:期望值bean
 */
public class EventValenceBean implements Serializable {
    private String valence;                         //意向值
    private int enrolledNum;
    private List<String> enroll_photo;
    private int experience_show;                     //体验圈数量
    private List<String> experience_photo;          //体验圈图片
    private List<CommentListBean.Data> activity_dynamic_map;    //相关动态

    /**
     * Returns a new list with at most the first 8 photos, so changes to it leave the stored list
     * untouched; a null stored list throws NullPointerException.
     */
    public List<String> getEnroll_photo() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enroll_photo.size(); i++) {
            if (i == 8) {
                break;
            }
            list.add(enroll_photo.get(i));
        }
        return list;
    }

    public void setEnroll_photo(List<String> enroll_photo) {
        this.enroll_photo = enroll_photo;
    }

    public int getEnrolledNum() {
        return enrolledNum;
    }

    public void setEnrolledNum(int enrolledNum) {
        this.enrolledNum = enrolledNum;
    }

    public String getValence() {
        // Null or empty text is shown as "100%".
        if (TextUtils.isEmpty(valence)) {
            return "100%";
        }
        // The text is parsed as a float, scaled by 100 and truncated: "0.856" gives 85.6, then 85,
        // then "85%". Text that is not a number throws NumberFormatException.
        return new String((int) (new Float(valence) * 100) + "%");
    }

    public void setValence(String valence) {
        this.valence = valence;
    }

    public String getStrJoyFulText() {
        // Example: 12 enrolled and 3 experience posts give "12 人报名, 3 条活动动态".
        return enrolledNum + " 人报名, " + experience_show + " 条活动动态";
    }

    public int getExperience_show() {
        return experience_show;
    }

    public void setExperience_show(int experience_show) {
        this.experience_show = experience_show;
    }

    /**
     * Same 8-item cap, copying and null behavior as getEnroll_photo.
     */
    public List<String> getExperience_photo() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < experience_photo.size(); i++) {
            if (i == 8) {
                break;
            }
            list.add(experience_photo.get(i));
        }
        return list;
    }

    public void setExperience_photo(List<String> experience_photo) {
        this.experience_photo = experience_photo;
    }

    public List<CommentListBean.Data> getActivity_dynamic_map() {
        return activity_dynamic_map;
    }

    public void setActivity_dynamic_map(List<CommentListBean.Data> activity_dynamic_map) {
        this.activity_dynamic_map = activity_dynamic_map;
    }
}
