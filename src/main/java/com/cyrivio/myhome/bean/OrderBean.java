/*
 * Maps an order record from JSON with Gson. SerializedName ties server keys to shorter field
 * names, and fields without it match keys by their own names. The getters turn raw values into
 * display values: the status key becomes an app order type, the pay-method code becomes a label,
 * and the address parts are joined. Several getters also replace empty strings with a fallback.
 * Only paytime_left has a setter, so every other field is set by Gson while parsing.
 */
package com.cyrivio.myhome.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;

public class OrderBean {

    /**
     * This field stores status_front_key, not the label. getOrderType translates it into a
     * different numbering.
     */
    @SerializedName("status_front_key")
    private int status;
    @SerializedName("status_label")
    private String statusLabel;
    @SerializedName("contact_mobile")
    private String mobile;
    private String province;
    private String city;
    private String county;
    @SerializedName("invoice_title")
    private String invoice;
    private String finished_at;
    private String shipped_at;
    private String payment_at;
    private String remainTime;
    @SerializedName("product_total")
    private int count;
    @SerializedName("contact_name")
    private String name;
    private String address;
    @SerializedName("order_num")
    private String orderNo;
    @SerializedName("pay_method")
    private int method;
    /**
     * Prices are stored as the ints the server sends. Nothing here converts them into a decimal
     * amount.
     */
    @SerializedName("origin_total_price")
    private int originPrice;
    private int transport_price;
    @SerializedName("final_total_price")
    private int totalPrice;
    private String created_at;
    private String auto_confirm_days;

    public int getDiscount_integral() {
        return discount_integral;
    }

    private int discount_integral;

    // Maps the server's status key to the app's order type; unknown keys give 0
    public int getOrderType() {
        int type = 0;
        switch (status) {
            // For example, status 3 gives type 4 and status 5 gives type 2. The two numbering
            // schemes differ, so a raw status must not be compared with an order type.
            case 1:
                type = 1;
                break;
            case 2:
                type = 6;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 7;
                break;
            case 5:
                type = 2;
                break;
        }
        return type;
    }


    public String getStatusLabel() {
        return statusLabel;
    }


    public String getRemainTime() {
        return remainTime;
    }


    public String getName() {
        return name;
    }


    public String getMobile() {
        return mobile;
    }


    /**
     * Joins the parts with no separator and skips any part that ValidationUtils reports as empty.
     * For example, province "A", city null, county "C" and address "D" give "ACD". When all four
     * parts are missing, the result is an empty string.
     */
    public String getDetailAddress() {
        StringBuilder sb = new StringBuilder();
        if (ValidationUtils.isNotEmpty(province))
            sb.append(province);
        if (ValidationUtils.isNotEmpty(city))
            sb.append(city);
        if (ValidationUtils.isNotEmpty(county))
            sb.append(county);
        if (ValidationUtils.isNotEmpty(address))
            sb.append(address);
        return sb.toString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayMethod() {
        String result;
        // Codes 1, 2 and 3 map to fixed Chinese labels. Any other code, including 0 when the key
        // is absent, falls to the placeholder label in the default branch.
        switch (method) {
            case 1:
                result = "支付宝";
                break;
            case 2:
                result = "微信";
                break;
            case 3:
                result = "银联";
                break;
            default:
                result = "暂无";
                break;
        }
        return result;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getTransport_price() {
        return transport_price;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getInvoice() {
        // Unlike the date getters below, an empty invoice title returns a fixed Chinese label
        // instead of an empty string.
        return ValidationUtils.isNotEmpty(invoice) ? invoice : "无";
    }

    public String getCreated_at() {
        // Returns "" whenever ValidationUtils reports the value as empty. The same fallback
        // applies to the payment, shipped and finished dates.
        return ValidationUtils.isNotEmpty(created_at) ? created_at : "";
    }

    public String getPayment_at() {
        return ValidationUtils.isNotEmpty(payment_at) ? payment_at : "";
    }

    public String getShipped_at() {
        return ValidationUtils.isNotEmpty(shipped_at) ? shipped_at : "";
    }

    public String getFinished_at() {
        return ValidationUtils.isNotEmpty(finished_at) ? finished_at : "";
    }

    public int getCount() {
        return count;
    }

    /**
     * This int is 0 when the JSON key is absent. It is the only field whose value can be changed
     * after parsing.
     */
    public int getPaytime_left() {
        return paytime_left;
    }

    public void setPaytime_left(int paytime_left) {
        this.paytime_left = paytime_left;
    }

    private int paytime_left;


    public String getAutoConfirmDays() {
        // The value is returned without any fallback, so it can be null when the key is missing,
        // unlike the date getters.
        return auto_confirm_days;
    }

    public String getRefund_msg() {
        return ValidationUtils.isNotEmpty(refund_msg) ? refund_msg : "";
    }

    private String refund_msg;
}
