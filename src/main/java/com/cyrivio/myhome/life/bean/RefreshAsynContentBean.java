/*
 * Carries a list of RefreshAsynBean entries, each pairing an entity type and id with a State. The
 * State holds the like and follow flags as ints and the counts as a
 * CommentListBean.Entity_statistic. A caller matches each entry back to its own item by type and
 * id and copies the state over.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the feeds' "refresh content" call: for each item sent (type and id) its current like
 * and follow state and counts.
 */
public class RefreshAsynContentBean extends BaseBean {
    /**
     * Null until set; callers must check it before walking the list.
     */
    private List<RefreshAsynBean> data;

    public List<RefreshAsynBean> getData() {
        return data;
    }

    public void setData(List<RefreshAsynBean> data) {
        this.data = data;
    }

    public static class RefreshAsynBean implements Serializable {
        private String entity_type;
        /**
         * A String, so an item keyed by an int id has to be converted before it can be compared
         * with this.
         */
        private String entity_id;
        private State data;

        public String getEntity_type() {
            return entity_type;
        }

        public void setEntity_type(String entity_type) {
            this.entity_type = entity_type;
        }

        public String getEntity_id() {
            return entity_id;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public State getData() {
            return data;
        }

        public void setData(State data) {
            this.data = data;
        }
    }

    /** The item's state now: like (is_thumb), follow of its author (is_follow) and counts. */
    public static class State implements Serializable {
        /**
         * Has a getter but no setter, so is_follow is the only flag that can be changed on a State
         * that is already held.
         */
        private int is_thumb;
        private int is_follow;
        /**
         * Same count type as CommentListBean, so the returned counts can be put straight onto a
         * feed item.
         */
        private CommentListBean.Entity_statistic entity_statistic;

        public int getIs_thumb() {
            return is_thumb;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public CommentListBean.Entity_statistic getEntity_statistic() {
            return entity_statistic;
        }

        public void setEntity_statistic(CommentListBean.Entity_statistic entity_statistic) {
            this.entity_statistic = entity_statistic;
        }
    }
}
