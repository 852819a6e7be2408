/*
 * Carries one order's details as parsed from JSON, where @SerializedName gives the keys Gson reads
 * into renamed fields. Besides plain getters it turns raw values into display forms: the status
 * key into an order type, the pay method code into a label, the address parts into one line and
 * the reservation time into a message. Several string getters fall back to "" or a fixed label
 * when ValidationUtils.isNotNullOrPlaceholder rejects the value, so callers get text there rather
 * than null. The nested Group holds group-buy team data for the order.
 */
package com.cyrivio.myhome.mall.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.MyOrderBean;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

public class OrderBean {

    /**
     * Pay method codes compared with the pay_method value; getPayMethodStr has its own labels for
     * codes 1 to 4 only.
     */
    public static final int METHOD_ALIPAY = 1;
    public static final int METHOD_WXPAY = 2;
    public static final int METHOD_INTEGRAL = 3;
    public static final int METHOD_UNIONPAY = 4;
    public static final int METHOD_POS = 5;
    public static final int METHOD_ALIF2F = 6;
    public static final int METHOD_WXF2F = 7;


    /**
     * Prices are kept as plain ints; no unit conversion happens in this class.
     */
    @SerializedName("final_total_price")
    private int totalPrice;
    @SerializedName("origin_total_price")
    private int originPrice;
    @SerializedName("pay_method")
    private int method;
    @SerializedName("invoice_title")
    private String invoice;
    @SerializedName("product_total")
    private int count;
    private String delivery_time;
    private String delivery_model;
    private int bank_transfer;
    private int paytime_left;
    @SerializedName("order_num")
    private String orderNo;
    @SerializedName("contact_name")
    private String name;
    @SerializedName("contact_mobile")
    private String mobile;
    private String province;
    private String city;
    private int city_id;
    private String county;
    private int county_id;
    private int province_id;
    private String store_id;
    private String address;
    private Group group;
    /**
     * Raw status key that getOrderType translates; the separate order_status field is not read by
     * any logic here.
     */
    @SerializedName("status_front_key")
    private int status;
    @SerializedName("status_label")
    private String statusLabel;
    private String remainTime;
    private String auto_confirm_days;
    private int discount_integral;
    private String refund_msg;
    private String created_at;
    private String finished_at;
    private String shipped_at;
    private String payment_at;
    private int evaluate_status;
    private String access_code;
    private int sale_type;
    private String order_desc;
    private String remarks;
    private int transport_price;
    private String reward_bonus;
    private String promotion_business;
    private MyOrderBean.RaiseBean raise;

    private String is_reserve;
    private String reserve_at;
    private int mall_deduct;

    private int integral_back;
    private int order_status;

    public String getReward_bonus() {
        return reward_bonus;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }


    public int getIntegralBack() {
        return integral_back;
    }

    /**
     * Maps the status key onto another numbering: 1 gives 1, 2 and 3 both give 4, 4 gives 7, 5
     * gives 2, and any other value, including 0, gives 0. For example status 3 returns 4, the same
     * as status 2.
     */
    public int getOrderType() {
        int res = 0;
        switch (status) {
            case 1:
                res = 1;
                break;
            case 2:
            case 3:
                res = 4;
                break;
            case 4:
                res = 7;
                break;
            case 5:
                res = 2;
                break;
        }
        return res;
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
     * Joins province, city, county and street address with no separators, skipping any part that
     * ValidationUtils.isNotNullOrPlaceholder rejects. With province "A", city null, county "C" and
     * address "D" the result is "ACD"; when every part is rejected it returns an empty string.
     */
    public String getDetailAddress() {
        StringBuilder stringBuilder = new StringBuilder();
        if (ValidationUtils.isNotNullOrPlaceholder(province)) {
            stringBuilder.append(province);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(city)) {
            stringBuilder.append(city);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(county)) {
            stringBuilder.append(county);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(address)) {
            stringBuilder.append(address);
        }
        return stringBuilder.toString();
    }

    public String getAddress() {
        return address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayMethod() {
        return method;
    }

    /**
     * Codes 1 to 4 get the labels for METHOD_ALIPAY, METHOD_WXPAY, METHOD_INTEGRAL and
     * METHOD_UNIONPAY in turn; any other code, including 0 and 5 to 7, gets the default "none"
     * label.
     */
    public String getPayMethodStr() {
        String res;
        switch (method) {
            case 1:
                res = "支付宝";
                break;
            case 2:
                res = "微信";
                break;
            case 3:
                res = "全积分";
                break;
            case 4:
                res = "银联";
                break;
            default:
                res = "暂无";
                break;
        }
        return res;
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

    /**
     * Falls back to a fixed "none" label rather than "" when there is no invoice title.
     */
    public String getInvoice() {
        if (ValidationUtils.isNotNullOrPlaceholder(invoice)) {
            return invoice;
        }
        return "无";
    }

    /**
     * This and the following timestamp getters return "" instead of a rejected value, so the
     * result can go straight into a text view.
     */
    public String getCreated_at() {
        if (ValidationUtils.isNotNullOrPlaceholder(created_at)) {
            return created_at;
        }
        return "";
    }

    public String getPayment_at() {
        if (ValidationUtils.isNotNullOrPlaceholder(payment_at)) {
            return payment_at;
        }
        return "";
    }

    public String getShipped_at() {
        if (ValidationUtils.isNotNullOrPlaceholder(shipped_at)) {
            return shipped_at;
        }
        return "";
    }

    public String getFinished_at() {
        if (ValidationUtils.isNotNullOrPlaceholder(finished_at)) {
            return finished_at;
        }
        return "";
    }

    public int getCount() {
        return count;
    }

    public int getPaytime_left() {
        return paytime_left;
    }

    public void setPaytime_left(int paytime_left) {
        this.paytime_left = paytime_left;
    }

    public String getAutoConfirmDays() {
        return auto_confirm_days;
    }

    public int getDiscount_integral() {
        return discount_integral;
    }

    public String getRefund_msg() {
        if (ValidationUtils.isNotNullOrPlaceholder(refund_msg)) {
            return refund_msg;
        }
        return "";
    }

    /**
     * True only when evaluate_status is 0; any other value, negatives included, gives false.
     */
    public boolean bShowJoyful() {
        return evaluate_status == 0;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public int getSaleType() {
        return sale_type;
    }

    /**
     * Any non-zero value counts as transferred, not only 1.
     */
    public boolean isBankTransferred() {
        return bank_transfer != 0;
    }

    /**
     * Only the exact lowercase string "true" counts; null, "1" or "TRUE" give false.
     */
    public boolean isReserve() {
        return "true".equals(is_reserve);
    }

    public String getReserveAt() {
        return reserve_at;
    }

    /**
     * Formats reserve_at with its weekday through TimeFormatUtils and puts a fixed reservation
     * notice in front of it; when the formatted text is rejected by
     * ValidationUtils.isNotNullOrPlaceholder it returns "" instead.
     */
    public String getReserveMsg() {
        String time = TimeFormatUtils.formatDateWithWeekday(reserve_at);
        if (ValidationUtils.isNotNullOrPlaceholder(time)) {
            return "已经预约，上门时间：" + time;
        } else {
            return "";
        }
    }

    public int getProvinceId() {
        return province_id;
    }

    public int getCityId() {
        return city_id;
    }

    public int getCountyId() {
        return county_id;
    }

    public String getOrderDesc() {
        return order_desc;
    }

    public String getAccessCode() {
        return access_code;
    }

    public String getStoreId() {
        return store_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDeliveryModel() {
        return delivery_model;
    }

    public int getMallDeduct() {
        return mall_deduct;
    }

    public String getPromotionBusiness() {
        if (ValidationUtils.isNotNullOrPlaceholder(promotion_business)) {
            return promotion_business;
        }
        return "";
    }

    public Group getGroup() {
        return group;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public MyOrderBean.RaiseBean getRaise() {
        return raise;
    }

    /**
     * Group-buy team state attached to an order; team_end_time is parsed, but only the seconds
     * field team_end_time_second has a getter.
     */
    public static class Group {
        private String product_id;
        private String team_id;
        private int team_status;
        private int team_num;
        private long team_end_time;
        private int team_end_time_second;
        private String team_fail_reason;
        private int pay_status;
        private ArrayList<TeamMember> team_member;

        public String getProduct_id() {
            return product_id;
        }

        public String getTeamId() {
            return team_id;
        }

        public int getTeamStatus() {
            return team_status;
        }

        public int getTeamNum() {
            return team_num;
        }

        /**
         * Returns team_end_time_second, not the team_end_time timestamp.
         */
        public int getCD() {
            return team_end_time_second;
        }

        public String getTeamFailReason() {
            return team_fail_reason;
        }

        public ArrayList<TeamMember> getTeamMember() {
            return team_member;
        }

        /**
         * Returns 0 for a null or empty member list, otherwise the list size.
         */
        public int getTeamMemberCount() {
            if (team_member != null && team_member.size() > 0) {
                return team_member.size();
            } else {
                return 0;
            }
        }

        public int getPayStatus() {
            return pay_status;
        }

        /**
         * True as soon as any member reports isUnpay(); false for a null or empty member list.
         */
        public boolean isGroupUnPay() {
            if (team_member != null && team_member.size() > 0) {
                int size = team_member.size();
                for (int i = 0; i < size; i++) {
                    if (team_member.get(i).isUnpay()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
