/*
 * Pairs one comment-list item with a view type for a multi-type list adapter: getItemType returns
 * the int given to the constructor, and the declared values are SHOW (2) and SHOW_VIDEO (5).
 */
package com.cyrivio.myhome.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.CommentListBean;

import java.io.Serializable;

public class GoodsDynamicListAdapterBean implements MultiItemEntity, Serializable {

    public static final int SHOW = 2;
    public static final int SHOW_VIDEO = 5;

    private CommentListBean.Data dynamics;
    private int type;
    /**
     * type cannot change after construction because it has no setter. Java serialization of this
     * object also writes dynamics, so that object must be Serializable too.
     */
    public GoodsDynamicListAdapterBean(int type, CommentListBean.Data dynamics) {
        this.type = type;
        this.dynamics = dynamics;
    }

    public CommentListBean.Data getDynamics() {
        return dynamics;
    }

    public void setDynamics(CommentListBean.Data dynamics) {
        this.dynamics = dynamics;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
