/*
 * Share payload split into two parts. The base part's title, content, image, link and mini-program
 * page path are read through getters. The extended part holds user and group display fields that
 * have no accessors in this class. Either part is null when not filled.
 */
package com.cyrivio.myhome.group.bean;

public class GroupShareBean {

    /** 基础分享数据 **/
    private ShareBase share_base;

    /** 扩展分享数据 **/
    private ShareExtend share_extend;

    public ShareBase getShareBase() {
        return share_base;
    }

    public ShareExtend getShareExtend() {
        return share_extend;
    }

    /**
     * 基础分享数据
     */
    public static class ShareBase {

        private String share_title;// 分享标题
        private String share_content;// 分享内容
        private String share_img;// 分享图片地址
        private String share_url;// 分享链接
        /**
         * Page path used when sharing to a mini program.
         */
        private String share_smallprogram_page;// 小程序页面路径


        public String getShareTitle() {
            return share_title;
        }

        public String getShareContent() {
            return share_content;
        }

        public String getShareImg() {
            return share_img;
        }

        public String getShareUrl() {
            return share_url;
        }

        /**
         * The getter keeps the field's underscore name, unlike the other getters here.
         */
        public String getShare_smallprogram_page() {
            return share_smallprogram_page;
        }
    }

    /**
     * 扩展分享数据
     */
    public static class ShareExtend {
        /**
         * These fields have no getters or setters in this class, so only code reading fields
         * directly can reach them.
         */
        private String user_name; //用户名称
        private String user_photo; //用户头像地址

        private String group_photo; //群头像地址
        private String group_name; //群名称
        private String group_member_num; //群成员人数
        private String group_send_post_num; //群发布内容数量
        private String group_back_img; //背景图片
    }
}
