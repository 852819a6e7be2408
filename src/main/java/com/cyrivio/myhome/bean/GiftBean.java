/*
 * Holds a price string, a ShowMessage with rule text and a Share with sharing fields. The
 * flattened getters return an empty string when the nested object is missing instead of failing.
 */
package com.cyrivio.myhome.bean;

import java.util.ArrayList;

public class GiftBean {

    /**
     * price : 3172.50
     * show_message : {"title":"积分额度规则","message":["1.面值怎么算？","2.额度怎么算？","3.数量提高？"]}
     * share : {"content":"11","share_img":"11","share_url":"33","title":"11"}
     */

    private String price;
    private ShowMessage show_message;
    private Share share;

    public String getShowTitle() {
        if (show_message != null) {
            return show_message.getTitle();
        }
        return "";
    }

    public String getShowMessage() {
        if (show_message != null) {
            return show_message.getMessage();
        }
        return "";
    }

    public String getPrice() {
        return price;
    }

    public Share getShare() {
        return share;
    }

    /**
     * Only a missing Share yields an empty string; when share exists, its title is returned as is
     * and may itself be null. The other share getters follow the same rule.
     */
    public String getShareTitle() {
        if (share != null) {
            return share.getTitle();
        }
        return "";
    }

    public String getShareContent() {
        if (share != null) {
            return share.getContent();
        }
        return "";
    }


    public String getShareImg() {
        if (share != null) {
            return share.getShareImg();
        }
        return "";
    }

    public String getShareUrl() {
        if (share != null) {
            return share.getShareUrl();
        }
        return "";
    }


    /**
     * Package-private, so code outside this package reads it only through GiftBean's getShowTitle
     * and getShowMessage.
     */
    static class ShowMessage {
        /**
         * title : 积分额度规则
         * message : ["1.面值怎么算？","2.额度怎么算？","3.数量提高？"]
         */

        private String title;
        private ArrayList<String> message;

        public String getTitle() {
            return title;
        }


        /**
         * Joins the message lines with newline separators and no trailing one. isLine is false
         * only for the first element, so the list a, b, c becomes a, newline, b, newline, c. A
         * null or empty list gives an empty string, and a null element is appended as the text
         * null.
         */
        public String getMessage() {
            if (message != null && message.size() > 0) {
                StringBuilder difMessage = new StringBuilder();

                boolean isLine = false;
                for (String s : message) {
                    if (isLine) {
                        difMessage.append("\n");
                    }

                    difMessage.append(s);
                    isLine = true;
                }


                return difMessage.toString();

            } else {
                return "";
            }
        }


    }

    public static class Share {
        /**
         * content : 11
         * share_img : 11
         * share_url : 33
         * title : 11
         */

        private String content;
        private String share_img;
        private String share_url;
        private String title;

        /**
         * Package-private constructor: code outside this package can read a Share but cannot
         * create one with new.
         */
        Share() {
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }


        public String getShareImg() {
            return share_img;
        }

        public String getShareUrl() {
            return share_url;
        }
    }


}
