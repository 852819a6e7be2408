/*
 * Holds one delivery address as public fields, together with postage figures and validity and
 * selection flags. An address can copy itself through clone.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;

/**
 *   Descibe: 收货地址实体类
 */
public class ReceiveAddress implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * A no-argument instance starts with id -1, every String field set to "" and isValid true.
     * Strings can therefore be used without null checks until something assigns null.
     */
    public int id = -1;      //ID
    public String consignee = "";//收货人姓名
    public String tel = "";     //收货人电话
    public String address = ""; //收货地址
    public double postage;      //普通邮费
    public double newPostage;   //新用户邮费
    public String postcode = ""; //邮编
    public String detailAddress = "";  //详细地址的信息
    public boolean isValid = true; //默认地址为合法
    public String validMsg = "";   //非法原因
    public String areaCode = "";
    public String provinceCode = "";
    public String cityCode = "";
    public boolean isSelected = false;
    public int first;
    public int next;
    public double nextPostage;

    public ReceiveAddress() {
    }

    /**
     * Assigns every field from its matching argument. clone passes its values in this exact
     * parameter order, so any reordering here must be mirrored there.
     */
    public ReceiveAddress(int id, String consignee, String tel, String address, double postage, double newPostage, String postcode,
                          String detailAddress, boolean isValid, String validMsg, String areaCode, String provinceCode, String cityCode,
                          boolean isSelected, int first, int next, double nextPostage) {
        this.id = id;
        this.consignee = consignee;
        this.tel = tel;
        this.address = address;
        this.newPostage = newPostage;
        this.postage = postage;
        this.postcode = postcode;
        this.detailAddress = detailAddress;
        this.isValid = isValid;
        this.validMsg = validMsg;
        this.areaCode = areaCode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.isSelected = isSelected;
        this.first = first;
        this.next = next;
        this.nextPostage = nextPostage;
    }

    /**
     * Builds a new instance from the current field values instead of calling super.clone, so no
     * Cloneable check or CloneNotSupportedException applies. The Strings are shared between the
     * two copies, which is harmless because Strings are immutable.
     */
    @Override
    public ReceiveAddress clone() {
        return new ReceiveAddress(id, consignee, tel, address, postage, newPostage, postcode, detailAddress, isValid, validMsg, areaCode, provinceCode, cityCode, isSelected, first, next, nextPostage);
    }
}
