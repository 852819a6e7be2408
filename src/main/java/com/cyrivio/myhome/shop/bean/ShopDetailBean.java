/*
 * Wraps one shop's detail, which is its ShopBasicBean, events, menu, recent-view flag, in-store id
 * and notice. It serves as a row in a multi-type list through MultiItemEntity, with itemType
 * choosing the row layout. List helpers delegate to basic and fall back to an empty string when
 * basic is null. The notice getters instead return null when notice is missing, so callers must
 * treat the two groups differently.
 */
package com.cyrivio.myhome.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;

public class ShopDetailBean implements MultiItemEntity {
    /**
     * Starts at 0, which equals ITEM_SHOP, until setItemType changes it; that setter returns this
     * so it can be chained.
     */
    private int itemType;

    public final static int ITEM_SHOP = 0;
    public final static int ITEM_FURTURE = 1;

    private ShopBasicBean basic;
    private ArrayList<EventBean> activities;
    private ArrayList<GoodsSingleDetailsBean.Data> menu;

    private int recent_view_flag;
    private String in_store;
    private Notice notice;

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public ShopDetailBean setItemType(int type) {
        itemType = type;
        return this;
    }

    public ShopBasicBean getBasic() {
        return basic;
    }

    public ArrayList<EventBean> getEventList() {
        return activities;
    }

    public ArrayList<GoodsSingleDetailsBean.Data> getFoodList() {
        return menu;
    }

    public String getBrickId() {
        if (basic != null) {
            return basic.getBrickId();
        } else {
            return "";
        }
    }

    public String getListImage() {
        if (basic != null) {
            return basic.getCover();
        } else {
            return "";
        }
    }

    public String getListName() {
        if (basic != null) {
            return basic.getListName();
        }
        return "";
    }

    public String getListTip() {
        if (basic == null) return "";

        String distance = basic.getDistance();
        // The distance is read as whole meters: 2500 becomes "2 Km" by integer division, while
        // 1000 is not above the threshold and stays "1000 m".
        if (ValidationUtils.isNotNullOrPlaceholder(distance)) {
            try {
                int distanceInt = Integer.parseInt(distance);
                String str = "";
                if (distanceInt > 1000) {
                    str = (distanceInt / 1000) + " Km";
                } else {
                    str = distanceInt + " m";
                }
                return basic.getStoreStatusDesc() + "，距你 " + str;
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
        }
        return basic.getStoreStatusDesc();
    }

    public int getRecentViewFlag() {
        return recent_view_flag;
    }

    public String getInStoreId() {
        return in_store;
    }

    public String getNoticeDesc() {
        if (notice != null) {
            return notice.getDesc();
        }
        return null;
    }

    public String getNoticeUrl() {
        if (notice != null) {
            return notice.getUrl();
        }
        return null;
    }

    public static class Notice {
        private String desc;
        private String url;

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
