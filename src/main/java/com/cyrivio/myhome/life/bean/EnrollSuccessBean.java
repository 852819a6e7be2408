/*
 * Enrollment result that adds a data object to BaseBean. The data object holds an id, two link
 * strings and the activity text, and each of them has a getter and a setter.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class EnrollSuccessBean extends BaseBean {

    /**
     * Data is a non-static inner class, so creating one in code needs an enclosing instance, as in
     * bean.new Data().
     */
    public class Data{
        private int id;
        private String suctexthref;
        private String sucahref;
        private String activity_information;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSuctexthref() {
            return suctexthref;
        }

        public void setSuctexthref(String suctexthref) {
            this.suctexthref = suctexthref;
        }

        public String getSucahref() {
            return sucahref;
        }

        public void setSucahref(String sucahref) {
            this.sucahref = sucahref;
        }

        public String getActivity_information() {
            return activity_information;
        }

        public void setActivity_information(String activity_information) {
            this.activity_information = activity_information;
        }
    }

    /**
     * Null until setData is called or the field is filled from the response.
     */
    private EnrollSuccessBean.Data data ;

    public EnrollSuccessBean.Data getData() {
        return data;
    }

    public void setData(EnrollSuccessBean.Data data) {
        this.data = data;
    }
}
