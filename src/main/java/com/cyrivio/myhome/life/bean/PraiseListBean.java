/*
 * Holds one page of the user's liked or collected items together with the page size and the number
 * of the last page. The items reuse CommentListBean.Data, the same entry type that
 * TopicDynamicBean carries for topic moments.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a page of the user's liked or collected items (articles or moments), with the paging
 * counts.
 */
public class PraiseListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private int per_page;
        /**
         * Compared with the page number a caller is on to tell whether another page can be asked
         * for; the camelCase accessors read and write this snake_case field.
         */
        private int last_page;
        private List<CommentListBean.Data> items;

        public int getPerPage() {
            return per_page;
        }

        public void setPerPage(int perPage) {
            this.per_page = perPage;
        }

        public int getLastPage() {
            return last_page;
        }

        public void setLastPage(int lastPage) {
            this.last_page = lastPage;
        }

        public List<CommentListBean.Data> getItems() {
            return items;
        }

        public void setItems(List<CommentListBean.Data> items) {
            this.items = items;
        }
    }
}
