/*
 * Holds one row of an order list shown through a multi-type adapter. Each instance has a row type
 * that is passed once to the constructor and read back through getItemType. It also carries up to
 * four payloads, a header, a product line, a footer and a group object, each with its own getter
 * and setter. The class never checks that the payload set matches the type, so the code that
 * builds the rows decides which field is filled. Every payload stays null until set, and the
 * nested TopBean and BottomBean are plain holders for header and footer data.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.mall.bean.OrderListGroupBean;

public class MyOrderListItemBean implements MultiItemEntity {
    /**
     * These are the three row-type values meant for the constructor. They are distinct, so a
     * lookup on getItemType can tell header, product line and footer apart.
     */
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
     * There is no setter for this field, so a row keeps the type it was built with. Changing it
     * means building a new row.
     */
    private int itemType;
    /**
     * The constructor accepts any int without comparing it to TOP, LIST or BOTTOM. For example,
     * new MyOrderListItemBean(TOP) gives a row whose getItemType returns 1, and passing 7 gives a
     * row typed 7.
     */
    public MyOrderListItemBean(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Holds a single MyOrderBean.Sku_list element by reference. It is null until setLsitBean is
     * called.
     */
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

    /**
     * This group payload comes from the mall package and is independent of the other three, so a
     * row may carry it alongside any of them.
     */
    private OrderListGroupBean orderListGroupBean;

    public OrderListGroupBean getOrderListGroupBean() {
        return orderListGroupBean;
    }

    public void setOrderListGroupBean(OrderListGroupBean orderListGroupBean) {
        this.orderListGroupBean = orderListGroupBean;
    }
    /**
     * The header holder sets date and state in its constructor, and both can be replaced later
     * through the setters.
     */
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
        /** Seconds left to pay the order. */
        private int paytimeLeft;
        /**
         * The value is 0 until setPaytimeLeft is called, because the constructor leaves it alone.
         */
        public int getPaytimeLeft() {
            return paytimeLeft;
        }
        public void setPaytimeLeft(int paytimeLeft) {
            this.paytimeLeft = paytimeLeft;
        }
    }

    /**
     * The constructor fills only count, money, stateButton and id. Every other field keeps its
     * Java default, null, 0 or false, until its setter runs. Count and money are held as strings,
     * so any number formatting must be done before they are set.
     */
    public static class BottomBean {
        /**
         * The value stays 0 unless setUseIntegralNum is called, because the constructor does not
         * take it.
         */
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
        private String stationBottomInfo;
        public String getStationBottomInfo() {
            return stationBottomInfo;
        }
        public void setStationBottomInfo(String stationBottomInfo) {
            this.stationBottomInfo = stationBottomInfo;
        }
        private String productTitle;
        public String getProductTitle() {
            return productTitle;
        }
        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }
        private int status;
        public int getStatus() {
            return status;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        private String saleType;
        public String getSaleType() {
            return saleType;
        }
        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }
        /**
         * The three region ids are ints, so an id that was never set reads as 0 rather than null.
         */
        private int province_id;
        public int getProvince_id() {
            return province_id;
        }
        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }
        private int city_id;
        public int getCity_id() {
            return city_id;
        }
        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }
        private int county_id;
        public int getCounty_id() {
            return county_id;
        }
        public void setCounty_id(int county_id) {
            this.county_id = county_id;
        }
        private String accessCode;
        public String getAccessCode() {
            return accessCode;
        }
        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }
        private String contact_name;
        public String getContact_name() {
            return contact_name;
        }
        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }
        private String contact_mobile;
        public String getContact_mobile() {
            return contact_mobile;
        }
        public void setContact_mobile(String contact_mobile) {
            this.contact_mobile = contact_mobile;
        }
        private String payment_at;
        public String getPayment_at() {
            return payment_at;
        }
        public void setPayment_at(String payment_at) {
            this.payment_at = payment_at;
        }
        private String street;
        public String getStreet() {
            return street;
        }
        public void setStreet(String street) {
            this.street = street;
        }
        private String address;
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        private String storeId;
        public String getStoreId() {
            return storeId;
        }
        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
        /**
         * Holds a MyOrderBean.RaiseBean by reference, so changes made through the returned object
         * show up here as well.
         */
        private MyOrderBean.RaiseBean raiseBean;
        public MyOrderBean.RaiseBean getRaiseBean() {
            return raiseBean;
        }
        public void setRaiseBean(MyOrderBean.RaiseBean raiseBean) {
            this.raiseBean = raiseBean;
        }
        private boolean is_reserve;
        /**
         * The getter is named after the field and returns false until setIs_reserve(true) is
         * called.
         */
        public boolean isIs_reserve() {
            return is_reserve;
        }
        public void setIs_reserve(boolean is_reserve) {
            this.is_reserve = is_reserve;
        }
    }

}
