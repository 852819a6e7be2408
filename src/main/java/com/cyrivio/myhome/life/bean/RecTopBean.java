/*
 * Flattens a response whose payload sits in a nested DataWrapper. Each outer getter checks that
 * the wrapper exists before reading through it, so callers never handle the wrapper themselves.
 */
package com.cyrivio.myhome.life.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

public class RecTopBean extends BaseBean {

    private DataWrapper data;

    /**
     * Returns null both when the wrapper is missing and when the wrapper holds no list;
     * getDataSize reports 0 for both cases.
     */
    public List<CommentListBean.Data> getData() {
        return data != null ? data.getData() : null;
    }

    public int getDataSize() {
        return data != null && data.getData() != null ? data.getData().size() : 0;
    }

    public int getTotalNum() {
        return data != null ? data.getTotalNum() : 0;
    }

    public String getCreatedAt() {
        return data != null ? data.getCreatedAt() : "";

    }

    public static class DataWrapper {

        private int total_num;
        private String created_at;
        private List<CommentListBean.Data> data;

        public List<CommentListBean.Data> getData() {
            return data;
        }

        public int getTotalNum() {
            return total_num;
        }

        /**
         * Gives the stored time only when ValidationUtils accepts it, otherwise an empty string,
         * which matches the outer getter's result when the wrapper is absent.
         */
        public String getCreatedAt() {
            return ValidationUtils.isNotNullOrPlaceholder(created_at) ? created_at : "";
        }

    }
}
