package com.cyrivio.myhome.promotion.bean;

import com.cyrivio.myhome.bean.BaseBean;

/**
 * Reply of a bargain (砍价) launch: on success its data goes to the bargain screen.
 */
public class BargainResultBean extends BaseBean {
    private BargainBean data;

    public BargainBean getData() {
        return data;
    }

    public static class BargainBean {
    }
}
