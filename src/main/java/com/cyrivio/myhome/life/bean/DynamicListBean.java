package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a page of moments of interest (the tiles of the discover page): each entry holds the
 * moment under "info".
 */
public class DynamicListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private List<DynamicListItemBean> data;

        public List<DynamicListItemBean> getData() {
            return data;
        }

        public void setData(List<DynamicListItemBean> data) {
            this.data = data;
        }
    }

    public static class DynamicListItemBean implements Serializable {
        private CommentListBean.Data info;

        public CommentListBean.Data getInfo() {
            return info;
        }

        public void setInfo(CommentListBean.Data info) {
            this.info = info;
        }
    }
}
