/*
 * Wraps one row of a goods-detail list for a BaseRecyclerViewAdapterHelper multi-item adapter. The
 * int passed to the constructor comes back from getItemType and picks the row kind, while
 * dataDetail or dynamics carries that row's data.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.life.bean.CommentListBean;

import java.io.Serializable;

public class GoodsSingleAdapterBean implements MultiItemEntity, Serializable {
    /**
     * Row kinds 0 through 8. Each value must stay distinct, because the adapter tells rows apart
     * only by the number getItemType returns.
     */
    public static final int TOP = 0;
    public static final int MAX_SHOW = 1;
    public static final int SHOW = 2;
    public static final int PARA = 3;
    public static final int CS = 4;
    public static final int SHOW_VIDEO = 5;
    public static final int LOOK_MORE_DYNAMIC = 6;
    public static final int IM_SERVICE = 7;
    public static final int CONTENT_H5 = 8;
    /**
     * Set once by the constructor; there is no setter, so a row cannot change kind after creation.
     */
    private int type;
    private GoodsSingleDetailsBean.Data dataDetail;
    /**
     * A single dynamic entry for this row, unlike Data.dynamics, which is a whole list.
     */
    private CommentListBean.Data dynamics;


    public CommentListBean.Data getDynamics() {
        return dynamics;
    }

    public void setDynamics(CommentListBean.Data dynamics) {
        this.dynamics = dynamics;
    }

    public GoodsSingleDetailsBean.Data getDataDetail() {
        return dataDetail;
    }

    public void setDataDetail(GoodsSingleDetailsBean.Data dataDetail) {
        this.dataDetail = dataDetail;
    }
    public GoodsSingleAdapterBean(int type) {
        super();
        this.type = type;
    }

    /**
     * Item type
     */
    @Override
    public int getItemType() {
        return type;
    }
}
