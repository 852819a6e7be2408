/*
 * List entry for after-sale screens that acts as one row of a multi-type list. getItemType reports
 * the row kind fixed by the constructor, one of TYPE_NO, TYPE_DETAIL or TYPE_DIVIDER. Each
 * constructor fills only the fields its row kind uses, and the grouped setters setService and
 * setPickup fill the service and pickup fields afterwards. Two getters derive display text instead
 * of returning raw fields: getMethodStr turns the method code into a string resource, and
 * getLogistics substitutes fixed text when no usable logistics value is stored.
 */
package com.cyrivio.myhome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.io.Serializable;

/**
 * 售后
 */
public class AfterSaleBean implements MultiItemEntity, Serializable {

    /**
     * Row kinds returned by getItemType. The three values are distinct, so each can map to its own
     * row layout.
     */
    public static final int TYPE_NO = 1;
    public static final int TYPE_DETAIL = 2;
    public static final int TYPE_DIVIDER = 3;


    /**
     * 退款中
     */
    public static final int STATUS_REFUNDING = 1;
    /**
     * 已退款
     */
    public static final int STATUS_REFUNDED = 2;
    /**
     * 换货中
     */
    public static final int STATUS_EXCHANGING = 3;
    /**
     * 已换货
     */
    public static final int STATUS_EXCHANGED = 4;
    public static final int STATUS_CONFIRM = 5;
    /**
     * 待审核
     */
    public static final int STATUS_WAIT_REVIEW = 6;


    private String ticketNo;
    /**
     * Written only by setService; no constant here defines its values.
     */
    private int serviceType;
    /**
     * 原因
     */
    private String reason;
    /**
     * 方法
     */
    private int method;

    /**
     * 上门提货时间
     */
    private String pickupTime;
    /**
     * 联系人
     */
    private String name;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 地址
     */
    private String address;

    /**
     * 申请时间
     */
    private String applyTime;
    /**
     * 完成时间
     */
    private String finishTime;

    /**
     * Holds one of the STATUS_ codes. Only the three-argument and eight-argument constructors or
     * setStatus set it, so other rows keep 0, which matches no constant.
     */
    private int status;


    /**
     * Row kind, also returned by getItemType, so changing it through setType changes which layout
     * the row is treated as.
     */
    private int type;
    private String url;
    private String title;
    private String price;
    private String style;
    private int count;
    private String logistics;


    @Override
    public int getItemType() {
        return type;
    }

    public AfterSaleBean(int type) {
        this.type = type;
    }

    public AfterSaleBean(int type, String ticketNo, int status) {
        this.type = type;
        this.ticketNo = ticketNo;
        this.status = status;
    }

    /**
     * Detail row with product data; status stays 0 unless set later.
     */
    public AfterSaleBean(int type, String url, String title, String price, String style, int count, String logistics) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.price = price;
        this.style = style;
        this.count = count;
        this.logistics = logistics;
    }

    public AfterSaleBean(int type, String url, String title, String price, String style, int count, String logistics, int status) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.price = price;
        this.style = style;
        this.count = count;
        this.logistics = logistics;
        this.status = status;
    }

    /**
     * Sets all four service fields at once; ticketNo here overwrites any value given to the
     * three-argument constructor.
     */
    public void setService(String ticketNo, int serviceType, String reason, int method) {
        this.ticketNo = ticketNo;
        this.serviceType = serviceType;
        this.reason = reason;
        this.method = method;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getReason() {
        return reason;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Maps the method code to display text: 1 gives the text_return_pick_up resource, 2 gives
     * text_return_myself, and any other value, including the default 0, gives an empty string. The
     * local variable shadows the field, so the comparisons need this.method.
     */
    public String getMethodStr() {
        String method = "";
        if (this.method == 1) {
            method = ResourceHelper.getString(R.string.text_return_pick_up);
        } else if (this.method == 2) {
            method = ResourceHelper.getString(R.string.text_return_myself);
        }
        return method;
    }


    /**
     * Sets the four pickup fields together; none of them is checked.
     */
    public void setPickup(String pickupTime, String name, String phone, String address) {
        this.pickupTime = pickupTime;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishTime() {
        return finishTime;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the title field, the same value as getTitle; there is no separate order-number
     * field.
     */
    public String getOrderNo() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored logistics text when ValidationUtils.isNotNullOrPlaceholder accepts it;
     * otherwise returns a fixed Chinese message meaning no logistics information yet, so this
     * getter never returns null.
     */
    public String getLogistics() {
        if (ValidationUtils.isNotNullOrPlaceholder(logistics)) {
            return logistics;
        }
        return "暂无物流信息";
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
