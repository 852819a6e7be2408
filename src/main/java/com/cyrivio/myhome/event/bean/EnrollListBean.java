/*
 * Holds one page of user entries and turns each entry's raw counts and signature into display
 * text. The outer bean carries a Data page with the total, current page, last page and page size.
 * Each Items entry exposes its counters and builds tag strings from them.
 */
package com.cyrivio.myhome.event.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class EnrollListBean extends BaseBean {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * This is an inner, non-static class, so each Data instance is tied to an enclosing
     * EnrollListBean.
     */
    public class Data {

        private int total;
        private int last_page;
        private int current_page;
        private int per_page;
        private List<Items> items;

        public int getTotal() {
            return total;
        }

        public int getLastPage() {
            return last_page;
        }

        public int getCurrentPage() {
            return current_page;
        }

        public List<Items> getItems() {
            // Never returns null. A missing list gives a new empty list on each call, so items
            // added to that result are not kept in the bean.
            if (items != null) {
                return items;
            } else {
                return new ArrayList<>();
            }
        }

        public int getPerPage() {
            return per_page;
        }
    }

    public static class Items {

        private int user_id;
        private String user_name;
        private int user_type;
        private String user_photo;
        private String signiture;
        private int fans;
        private int dynamic_num;

        /**
         * Read from the JSON key "IsBrand" rather than from the field name.
         */
        @SerializedName("IsBrand")
        private int brandLevel;


        private int member_grade;

        public int getMemberGrade() {
            return member_grade;
        }

        private int is_followed;

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public int getId() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getBrandLevel() {
            return brandLevel;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getSigniture() {
            return signiture;
        }

        public int getFans() {
            return fans;
        }

        public int getMoment_num() {
            return dynamic_num;
        }

        public boolean isCustomTagExist() {
            // True when either counter is non-zero. For example, 0 fans and a moment count of 3
            // still shows the tag.
            return getFans() != 0 || getMoment_num() != 0;
        }

        public String getTag() {
            // Fills the follow-tag string resource with the fan count first and the moment count
            // second, so that format needs two placeholders in that order.
            return String.format(ResourceHelper.getString(R.string.text_follow_tag), getFans(), getMoment_num());
        }

        public String getFeedTag() {
            // A fixed prefix plus the fan count. For example, 12 fans gives "粉丝 12".
            return "粉丝 " + getFans();
        }

        public String getMiddleTag() {
            // Falls back to an empty string, never null, when the validator rejects the signature.
            if (ValidationUtils.isNotNullOrPlaceholder(signiture)) {
                return signiture;
            } else {
                return "";
            }
        }
    }
}
