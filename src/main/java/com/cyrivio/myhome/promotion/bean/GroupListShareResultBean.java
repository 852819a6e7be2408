/*
 * Wraps a group list share response whose data block carries a single share image address.
 */
package com.cyrivio.myhome.promotion.bean;

import com.cyrivio.myhome.bean.BaseBean;

public class GroupListShareResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String share_image;

        public String getShare_image() {
            return share_image;
        }
    }
}
