/*
 * Holds a list of typed entries, each linking an entity to a short activity summary. A reader
 * calls getData().getActivity_type() and then each element's getAtlist() to get its id, title and
 * joins count. All nested classes are inner classes, so creating one directly needs an enclosing
 * ActiveTopicListBean. Setters assign values as given, with no checks.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class ActiveTopicListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wrapper whose only content is the activity_type list. That list is null until
     * setActivity_type runs.
     */
    public  class Data {
        private List<Activity_type> activity_type;

        public void setActivity_type(List<Activity_type> activity_type) {
            this.activity_type = activity_type;
        }

        public List<Activity_type> getActivity_type() {
            return activity_type;
        }
    }

    /**
     * Each entry pairs several int ids and an int entity_type with a String entity_status. The
     * status is not parsed into a number here. atlist stays null when absent, so check it before
     * reading the title or joins.
     */
    public  class Activity_type {

        private int id;
        private int entity_id;
        private int enjoy_id;
        private int entity_type;
        private String entity_status;
        private String updated_at;
        private String created_at;
        private Atlist atlist;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public int getEntity_id() {
            return entity_id;
        }

        public void setEnjoy_id(int enjoy_id) {
            this.enjoy_id = enjoy_id;
        }

        public int getEnjoy_id() {
            return enjoy_id;
        }

        public void setEntity_type(int entity_type) {
            this.entity_type = entity_type;
        }

        public int getEntity_type() {
            return entity_type;
        }

        public void setEntity_status(String entity_status) {
            this.entity_status = entity_status;
        }

        public String getEntity_status() {
            return entity_status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setAtlist(Atlist atlist) {
            this.atlist = atlist;
        }

        public Atlist getAtlist() {
            return atlist;
        }
    }

    public  class Atlist {

        private int id;
        private String activity_title;
        /**
         * joins is a plain int that reads 0 when unset. Nothing in this class counts or validates
         * it.
         */
        private int joins;

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setJoins(int joins) {
            this.joins = joins;
        }

        public int getJoins() {
            return joins;
        }
    }
}
