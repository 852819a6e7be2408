/*
 * Holds one page of a product's comments: BaseBean's code and message, the comments, and a page
 * block. A caller asks for the next page while page.next_page_url is set. Each Data entry carries
 * the commenter, the text, the store reply and the comment's image URLs.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a product's comments: the comments and the page block, whose next_page_url is set
 * while more pages follow.
 */
public class CommentListBean extends BaseBean {
    private Page page;
    private List<Data> data;

    public Page getPage() {
        return page;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Page implements Serializable {
        /**
         * Null or absent on the last page.
         */
        private String next_page_url;

        public String getNext_page_url() {
            return next_page_url;
        }
    }

    public static class Data implements Serializable {
        private String user_name;
        private String user_image;
        private String comment;
        private String reply;
        /**
         * May be null when a comment has no images.
         */
        private List<String> comment_image;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getComment() {
            return comment;
        }

        public String getReply() {
            return reply;
        }

        public List<String> getComment_image() {
            return comment_image;
        }
    }
}
