package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the order list for a multi-type adapter. getItemType picks the row layout from TOP,
 * LIST or BOTTOM.
 */
public class MyOrderListItemBean implements MultiItemEntity {
    public static final int TOP = 1;
    public static final int LIST = 2;
    public static final int BOTTOM = 3;
    private String nextUrl;
    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
    /**
     * Fixed at construction, with no setter. Nothing ties it to which of topBean, lsitBean or
     * bottomBean is filled. The caller must set the bean that matches the type, or that bean's
     * getter returns null.
     */
    private int itemType;
    public MyOrderListItemBean(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    private MyOrderBean.Sku_list lsitBean;

    public MyOrderBean.Sku_list getLsitBean() {
        return lsitBean;
    }

    public void setLsitBean(MyOrderBean.Sku_list lsitBean) {
        this.lsitBean = lsitBean;
    }

    private TopBean topBean;

    public TopBean getTopBean() {
        return topBean;
    }

    public void setTopBean(TopBean topBean) {
        this.topBean = topBean;
    }

    public BottomBean getBottomBean() {
        return bottomBean;
    }

    public void setBottomBean(BottomBean bottomBean) {
        this.bottomBean = bottomBean;
    }

    private BottomBean bottomBean;
    public static class TopBean {
        private String date;
        private String state;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public String getState() {
            return state;
        }
        public void setState(String state) {
            this.state = state;
        }
        public TopBean(String date, String state) {
            this.date = date;
            this.state = state;
        }
    }

    /**
     * useIntegralNum is not a constructor argument, so it stays 0 until setUseIntegralNum is
     * called.
     */
    public static class BottomBean {
        private int useIntegralNum;
        private String count;
        private String money;
        private String stateButton;
        private String id;

        public int getUseIntegralNum() {
            return useIntegralNum;
        }

        public void setUseIntegralNum(int useIntegralNum) {
            this.useIntegralNum = useIntegralNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCount() {
            return count;
        }
        public void setCount(String count) {
            this.count = count;
        }
        public String getMoney() {
            return money;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        public String getStateButton() {
            return stateButton;
        }
        public void setStateButton(String stateButton) {
            this.stateButton = stateButton;
        }
        public BottomBean(String count, String money, String stateButton, String id) {
            this.count = count;
            this.money = money;
            this.stateButton = stateButton;
            this.id = id;
        }
    }

}
