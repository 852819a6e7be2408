/*
 * Describes one purchased SKU line, mapped from JSON, together with the after-sale service tickets
 * raised against it. Getters turn raw fields into display text: the first option image as the URL,
 * the spec item titles joined into a style string, and, for each Ticket, a reason, a pickup window
 * and fixed placeholder text when tracking or service numbers are missing. available holds the
 * remaining quantity that can still be returned, as sent by the server.
 */
package com.cyrivio.myhome.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuBean implements Serializable {

   private String productId;
   private int marketPrice;
   private String optionId;
   private String orderId;
   private ArrayList<String> optionImgs;
   // 购买数量
   private int quantity;
   // 购买单价
   private int price;
   // 商品信息
   @SerializedName("productTitle")
   private String title;
   private ArrayList<SpecBean> specs;
   @SerializedName("service_ticket")
   private ArrayList<Ticket> tickets;
   // 剩余可退数量
   @SerializedName("service_able_quantity")
   private int available;

   /**
    * Returns the first option image, or "" when the list is null or empty, so callers never get
    * null from this getter.
    */
   public String getUrl() {
      return (null != this.optionImgs && optionImgs.size() > 0) ? this.optionImgs.get(0) : "";
   }

   public String getTitle() {
      return this.title;
   }

   public int getPrice() {
      return this.price;
   }

   public String getOptionId() {
      return this.optionId;
   }

   /**
    * Appends each spec's item title followed by a space, leaving a trailing space. For example,
    * titles "A" and "B" give "A B ". A null title is appended as "null". No specs gives "".
    */
   public String getStyle() {
      StringBuilder style = new StringBuilder();
      if (null != specs && specs.size() > 0) {
         for (SpecBean bean : specs) {
            style.append(bean.getSpecItemTitle()).append(" ");
         }
      }
      return style.toString();
   }

   public ArrayList<Ticket> getTickets() {
      return this.tickets;
   }

   public int getQuantity() {
      return quantity;
   }

   public String getOrderId() {
      return orderId;
   }

   public int getAvailable() {
      return available;
   }

   public String getProductId() {
      return productId;
   }

   /**
    * One after-sale service record from the service_ticket array. Its getters rename fields, for
    * example getStatus reads af_status and getMethod reads return_method.
    */
   public static class Ticket implements Serializable {

      private int service_type;
      private String reason_tag;
      private String reason_content;
      private int return_method;
      private String contact_name;
      private String contact_phone;
      private String contact_address;
      private String inhouse_date;
      private String inhouse_hours;
      private String created_at;
      private String updated_at;
      private int quantity;
      // 物流信息
      private String express;
      // 单号
      private String service_no;
      // 退货状态
      private int af_status;

      /**
       * Shows a fixed placeholder when the service number is null or empty.
       */
      public String getTicketNo() {
         return ValidationUtils.isNotEmpty(service_no) ? service_no : "暂无";
      }

      public int getStatus() {
         return this.af_status;
      }

      /**
       * TextUtils.isEmpty treats null and "" alike, so either one gets the fixed "no logistics
       * progress" text.
       */
      public String getExpress() {
         return TextUtils.isEmpty(express) ? "暂无物流进度" : express;
      }

      public int getServiceType() {
         return service_type;
      }

      /**
       * Builds the reason from the tag and the content. Both give "tag content", only a tag gives
       * "tag ", and neither gives "".
       */
      public String getReason() {
         StringBuilder reason = new StringBuilder();
         if (!TextUtils.isEmpty(reason_tag)) {
            reason.append(reason_tag).append(" ");
         }
         if (!TextUtils.isEmpty(reason_content)) {
            reason.append(reason_content);
         }
         return reason.toString();
      }

      public int getMethod() {
         return this.return_method;
      }

      /**
       * Same joining pattern as getReason, with the date and hours as the two parts.
       */
      public String getPickupTime() {
         StringBuilder builder = new StringBuilder();
         if (ValidationUtils.isNotEmpty(inhouse_date)) {
            builder.append(inhouse_date).append(" ");
         }
         if (ValidationUtils.isNotEmpty(inhouse_hours)) {
            builder.append(inhouse_hours);
         }
         return builder.toString();
      }

      public String getName() {
         return this.contact_name;
      }

      public String getPhone() {
         return this.contact_phone;
      }

      public String getAddress() {
         return this.contact_address;
      }

      public String getApplyTime() {
         return this.created_at;
      }

      public String getFinishTime() {
         return this.updated_at;
      }

      public int getQuantity() {
         return this.quantity;
      }
   }
}
