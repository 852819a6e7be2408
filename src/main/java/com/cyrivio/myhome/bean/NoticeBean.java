/*
 * Holds one notice with an error status and message, a message type and title, ticket fields and a
 * nested TicketDesc. It implements Serializable, and so does TicketDesc, so a whole notice can be
 * written with Java serialization.
 */
package com.cyrivio.myhome.bean;

import com.quariza.baselib.util.ValidationUtils;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    private int errStatus;
    private String errMsg;

    private int message_type;
    private String message_title;

    /**
     * Two int codes sitting beside message_type; nothing in this class checks message_type against
     * them.
     */
    public static final int NOTICE_COUPON_ARRIVAL = 1;
    public static final int NOTICE_COUPON_ORDER = 2;

    private String ticket_title;
    private String ticket_subtitle;
    private String ticket_jumpurl;
    private String time_start;
    private String time_end;
    private int ticket_status;
    private String unlisted_time_desc;
    private String ticket_userestrictinfo;
    private String source;
    private String source_image;


    /**
     * Stored as aProps but read through getTicketDesc; there is no setter.
     */
    private TicketDesc aProps;

    /**
     * Has no accessor in this class.
     */
    private int ticket_status_detail;


    public void setErrStatus(int errStatus) {
        this.errStatus = errStatus;
    }

    public int getErrStatus() {
        return errStatus;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setMessageType(int message_type) {
        this.message_type = message_type;
    }

    public int getMessageType() {
        return message_type;
    }

    public String getMessageTitle() {
        return message_title;
    }

    public String getTicketTitle() {
        return ticket_title;
    }

    public String getTicketSubTitle() {
        return ticket_subtitle;
    }

    public String getTicketJumpurl() {
        return ticket_jumpurl;
    }

    public TicketDesc getTicketDesc() {
        return aProps;
    }

    public String getTimeStart() {
        return time_start;
    }

    public String getTimeEnd() {
        return time_end;
    }

    public String getUnlistedTimeDesc() {
        return unlisted_time_desc;
    }

    public String getSource() {
        return source;
    }

    public String getSourceImage() {
        return source_image;
    }

    public int getTicketStatus() {
        return ticket_status;
    }

    public String getTicketUserestrictinfo() {
        return ticket_userestrictinfo;
    }

    /**
     * Must itself be Serializable, because it is a non-transient field of NoticeBean; otherwise
     * serializing a notice that holds one throws NotSerializableException.
     */
    public static class TicketDesc implements Serializable {
        private String values;
        private String type;
        private double product_price_egt;// 最低消费

        public String getType() {
            // Returns type only when ValidationUtils.isNotNullOrPlaceholder accepts it, and an
            // empty string otherwise, so a rejected value never reaches the caller.
            if (ValidationUtils.isNotNullOrPlaceholder(type)) {
                return type;
            }
            return "";
        }

        /**
         * Unlike getType, returns the raw value with no check, so it may be null.
         */
        public String getValues() {
            return values;
        }

        public double getProductPriceEgt() {
            return product_price_egt;
        }
    }

}
