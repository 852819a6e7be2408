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

    /** The bargain just started: the team, who cut and by how much ({@link BargainDetailBean}). */
    public static class BargainBean extends BargainDetailBean {
    }
}
