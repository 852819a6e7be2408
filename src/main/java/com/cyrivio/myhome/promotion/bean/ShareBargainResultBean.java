/*
 * Wraps a bargain share response. Its data holds the user's image, a friends message, the assist
 * count, three prices in cents, the wx_message entries and the item's msu details. The price
 * getters return yuan strings. getSpecialFriendMsg turns the friends message into HTML, showing
 * its numeric part in red with a ¥ in front.
 */
package com.cyrivio.myhome.promotion.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.TopicTextUtil;

import java.util.List;

public class ShareBargainResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String user_image;
        private String friends_message;
        private String assist_numbers;
        private int msu_origin_price_cent;
        private int purpose_price_cent;
        private int current_price_cent;
        private List<Wx> wx_message;
        private MsuInfo msu_info;

        public String getAssit＿member() {
            return assist_numbers;
        }

        public String getUser_image() {
            return user_image;
        }

        /**
         * Cent fields are formatted as yuan by AppSettingsHelper; a field absent from the JSON
         * stays 0 after Gson parsing.
         */
        public String getMsu_origin_price() {
            return AppSettingsHelper.formatPriceYuan(msu_origin_price_cent);

        }

        public String getPurpose_price() {
            return AppSettingsHelper.formatPriceYuan(purpose_price_cent);
        }

        public MsuInfo getMsu_info() {
            return msu_info;
        }

        public String getFriends_message() {
            return friends_message;
        }

        public String getSpecialFriendMsg() {
            if (ValidationUtils.isNotNullOrPlaceholder(friends_message)) {
                // A message that already contains ¥ is returned unchanged, with no markup added.
                if (friends_message.contains("¥")) {
                    return friends_message;
                }
                // Everything from index to end inclusive is wrapped. For "cut 12.5 off", if the
                // helpers return 4 and 7, the result is "cut <font color='#d60a07'>¥12.5</font>
                // off".
                int index = TopicTextUtil.indexOfFirstDigit(friends_message);
                int end = TopicTextUtil.lastIndexOfDigit(friends_message);
                // If either bound is negative, no span is marked and the plain message is
                // returned.
                if (index >= 0 && end >= 0) {
                    return new StringBuilder(friends_message.substring(0, index))
                            .append("<font color='#d60a07'>¥")
                            .append(friends_message.substring(index, end + 1))
                            .append("</font>")
                            .append(friends_message.substring(end + 1))
                            .toString();
                }
                return friends_message;
            }
            // A null or placeholder message yields an empty string rather than null.
            return "";
        }

        public List<Wx> getWx_message() {
            return wx_message;
        }
    }

    public class Wx {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public class MsuInfo {
        private String msu_id;
        private String title;
        private String item_id;
        private String highlight;
        private List<String> list_headimg;

        public String getTitle() {
            return title;
        }

        public String getMsu_id() {
            return msu_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getHighlight() {
            return highlight;
        }

        public List<String> getList_headimg() {
            return list_headimg;
        }
    }
}
