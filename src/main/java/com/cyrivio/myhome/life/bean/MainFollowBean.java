package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a page of the following feed (and of the feeds by type): the items, the paging counts
 * and the cursor of the next page (created_at and next_feed_type).
 */
public class MainFollowBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private int total;
        private int per_page;
        private int next_feed_type;
        private String created_at;
        private List<CommentListBean.Data> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getNext_feed_type() {
            return next_feed_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<CommentListBean.Data> getItems() {
            return items;
        }

        public void setItems(List<CommentListBean.Data> items) {
            this.items = items;
        }
    }
}
