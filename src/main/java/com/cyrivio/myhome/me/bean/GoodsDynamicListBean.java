package com.cyrivio.myhome.me.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

import java.util.List;

/**
 * A page of the posts about a product (mall/product dynamic list) or of an event's reviews, in the
 * feed's row shape.
 */
public class GoodsDynamicListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        private List<CommentListBean.Data> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<CommentListBean.Data> getData() {
            return data;
        }
    }
}
