/*
 * Response bean extending BaseBean whose data field, getter and setter use EnrollSuccessBean.Data.
 * It also declares its own inner Data with an int id and three string fields, each with a plain
 * getter and setter.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class PreEnrollSuccessBean extends BaseBean {
    private EnrollSuccessBean.Data data;

    public EnrollSuccessBean.Data getData() {
        return data;
    }

    public void setData(EnrollSuccessBean.Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing PreEnrollSuccessBean instance.
     */
    public class Data {

        private int id;
        private String pretexthref;
        private String preahref;
        private String activity_information;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPretexthref() {
            return pretexthref;
        }

        public void setPretexthref(String pretexthref) {
            this.pretexthref = pretexthref;
        }

        public String getPreahref() {
            return preahref;
        }

        public void setPreahref(String preahref) {
            this.preahref = preahref;
        }

        public String getActivity_information() {
            return activity_information;
        }

        public void setActivity_information(String activity_information) {
            this.activity_information = activity_information;
        }
    }
}
