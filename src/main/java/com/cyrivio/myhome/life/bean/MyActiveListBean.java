package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the "life activities" the user enrolled in; a row opens its enrolment info by aid.
 */
public class MyActiveListBean extends BaseBean {
    private List<DataList> data;

    public List<DataList> getData() {
        return data;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    public static class DataList implements Serializable {
        private int aid;
        private String title;

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }
    }
}
