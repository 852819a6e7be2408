/*
 * Describes one row of a multi-type detail list. The int given to the constructor is what
 * getItemType returns to the adapter library, and the other fields carry the data that row kind
 * shows. The type cannot change after construction, and fields that are never set stay null.
 */
package com.cyrivio.myhome.event.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

import java.io.Serializable;

/**
 * des:详情二级item
 */
public class EventSingleAdapterBean implements MultiItemEntity, Serializable {

    /**
     * Values for the type passed to the constructor and returned by getItemType.
     */
    public static final int TOP = 0;
    /**
     * Each constant is a distinct row kind, so a new kind needs a value not used here.
     */
    public static final int MAX_SHOW = 1;
    public static final int SHOW = 2;
    public static final int ACTIVE_DETAIL = 3;
    public static final int ACTIVE_TIP = 4;
    public static final int SHOW_VIDEO = 5;
    public static final int LOOK_MORE_DYNAMIC = 6;
    public static final int IM_SERVICE = 7;

    /**
     * Set only by the constructor; there is no setter.
     */
    private int type;                               //类型
    private EventValenceBean joyful;                //预期值对象
    private String detailStr;                       //图文详情字符串
    private String tipStr;                          //注意事项
    private CommentListBean.Data dynamics;          //动态
    private GoodsSingleDetailsBean.Data dataDetail; //视频数据包

    /**
     * True for every type except SHOW, so TOP, MAX_SHOW and the other kinds all count as video.
     * Example: new EventSingleAdapterBean(SHOW_VIDEO) gives true, while SHOW gives false.
     */
    public boolean isVideo() {
        return getItemType() != SHOW;
    }

    public EventValenceBean getJoyful() {
        return joyful;
    }

    public void setJoyful(EventValenceBean joyful) {
        this.joyful = joyful;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

    public String getTipStr() {
        return tipStr;
    }

    public void setTipStr(String tipStr) {
        this.tipStr = tipStr;
    }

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

    public EventSingleAdapterBean(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
