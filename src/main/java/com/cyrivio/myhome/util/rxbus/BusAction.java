/*
 * Defines a flat list of public constants: many String keys, all lower case with underscores, plus
 * three int values. The String fields and the two final ints are compile-time constants, so Java
 * copies their values into every class that reads them, and changing a value here means rebuilding
 * those classes too. One pair of names shares a single String value, and several values do not
 * spell their own name, so code should match on the constant rather than on retyped text. The only
 * mutable member is the static FOOD_GO_CONFIR, shared by the whole process.
 */
package com.cyrivio.myhome.util.rxbus;

/**
 * Has only static members, so it is read through the class name; an instance made with the
 * implicit constructor would hold nothing.
 */
public class BusAction {

    /**
     * 登录
     */
    public static final String LOGIN_REFRESH = "login_refresh";

    /**
     *  推送发来的通知
     */
    public static final String NOTIFY_NOTICE = "notify_notice";
    public static final String GET_NOTICE = "get_notice";

    /**
     * The value does not follow the constant's name, so a text search for one will not find the
     * other.
     */
    public static final String FRIST_UNFOLLOW_SHOW_TEXT_POINT = "frist_show_text_point";


    public static final String IM_FOLLOW = "im_follow";

    /**
     * 分享后弹窗点击后关注成功了，关闭当前弹出窗
     */
    public static final String SHARE_ATTENTION = "share_attention";
    /**
     * 邀请成功了，关闭当前弹出窗
     */
    public static final String SHARE_INVITE = "share_invite";

    /**
     * 切换头部模块
     */
    public static final String FEED_TOP_MODULE = "feed_top_module";

    public static final String CANCEL_TOP = "cancel_top";


    /**
     * The value ends in start_feed, not station; any code comparing raw strings must use
     * feed_start_feed exactly.
     */
    public static final String FEED_START_STATION = "feed_start_feed";

    /**
     *  关闭登录，注册页
     */
    public static final String FINISH_SELF = "finish_self";

    /**
     * 发完评论就消失界面
     */
    public static final String FINISH_REPLY = "finish_reply";

    /**
     * 完善个人信息
     */
    public static final String UPDATE_PERSONAL_INFO = "update_personal_info";

    public static final String UPDATE_MARK= "update_mark";

    /**
     * 主界面跳转到第一次评论
     */
    public static final String GO_FRIST_COMMENT = "go_frist_comment";

    /**
     * 主界面进入汇享圈
     */
    public static final String GO_FRIST_MOMENT = "go_frist_moment";

    public static final String FINISH_COUPON = "finish_coupon";

    /**
     * 定位成功回到定位当前的地址的动态列表
     */
    public static final String LOCATIONED_LOAD_FEEDD = "locationed_load_feed";
    /**
     * 分享商品成功后将优惠券弹窗显示
     */
    public static final String BACK_COUPON_DETAIL = "back_coupon_detail";

    /**
     * 动态关注与取消关注后 更新mainTabBean
     */
    public static final String UPDATE_RELATIONSHIP = "update_relationship";

    public static final String SHARE_GOODS_SUCCESS = "share_goods_success";
    /*
     * 成功发送动态情况下调用
     * */
    public static final String SEND_DYNAMIC_SUCCESS = "send_dynamic_success";
    // 从商城发布动态成功转发刷新动态列表
    public static final String SEND_FROM_MALL_DYNAMIC_SUCCESS = "send_from_mall_dynamic_success";
    /**
     * The value is spelled as written here and differs from the name; matching code must copy it
     * exactly.
     */
    public static final String SEND_DYNAMIC_FROM_MAIN_MALL = "send_dynamic_succes_from_main_mall";
    /**
     * 发布圈的动态成功
     */
    public static final String SEND_GROUP_DYNAMIC_SUCCESS = "send_group_dynamic_success";
    /**
     * Holds the same text as UNJOYFULED, so anything comparing by value treats the two names as
     * one key.
     */
    public static final String REFRESH_PAY_ORDER = "unjoyfuled";
    // 处理动态点赞后获取到的mainTabbean
    public static final String THUMPS_FROM_LIST = "thumps_from_list";
    // 处理Topic点赞后获取到的mainTabbean
    public static final String THUMPS_FROM_TOP = "thumps_from_top";

    /**
     * 动态到达时间处理
     */
    public static final String BUS_ACTION_UPDATE_COUNTDOWN = "bus_action_update_countdown";
    /**
     * 退出群聊(群主解散群聊，群成员退出群聊)
     */
    public static final String BUS_ACTION_EXIT_GROUP = "bus_action_exit_group";
    /**
     * 加入群聊
     */
    public static final String BUS_ACTION_JOIN_GROUP = "bus_action_join_group";
    public static final String SEND_QUESTION_SUCCESS = "send_question_success";
    public static final String UPDATE_CART_COUNT = "update_cart_count";


    public static final String LOAD_ARTICLE_WEB_SUCCESS = "load_article_web_success";
    public static final String SEND_DYNAMIC_FAIL = "send_dynamic_fail";

    public static final String SEND_ARTICLE_FAIL = "send_article_fail";
    public static final String SEND_GROUP_ARTICLE_FAIL = "send_group_article_fail";
    public static final String WX_PAY_CANCEL = "wx_pay_cancel";

    public static final String CACHE_GROUP_ARTICLE = "cache_group_article";
    public static final String CACHE_ARTICLE = "cache_article";
    public static final String EXIT_CONVERSATION = "exit_conversation";
    public static final String PAY_SHARE_ORDER = "pay_share_order";
    public static final String GO_TAB_ME = "go_tab_me";
    /**
     * The value splits home and page with an underscore that the name does not have.
     */
    public static final String SHARE_HOMEPAGE_SUCCESS = "share_home_page_success";
    public static final String POS_PAY_SUCCESS = "pos_pay_success";
    public static final String WX_PAY_SUCCESS = "wx_pay_success";


    public static final String SHARE_BOUNS_HM = "share_bouns_hash_map";
    public static final String SHARE_PROMOTION_HM = "share_promotion_hash_map";


    public static final String TOAST_SHARE_ADD_BOUNS = "toast_share_add_bouns";
    public static final String SHARE_ORDER_SUCCESS = "share_order_success";

    /**
     * Distinct from SHARE_INVITE, whose value has no _success suffix, so the two never match each
     * other.
     */
    public static final String SHARE_INVETE_SUCCESS = "share_invite_success";


    public static final String SHARE_TOPIC_SUCCESS = "share_topic_success";
    public static final String SHARE_EVENT_SUCCESS = "share_event_success";
    public static final String SHARE_ARTICLE_SUCCESS = "share_article_success";


    public static final String CHANGE_MALL_TYPE = "change_mall_type";
    public static final String SHARE_DYNAMIC_SUCCESS = "share_dynamic_success";
    public static final String CHANGE_GROUP_MEMBER = "change_group_member";
    public static final String CHANGE_GROUP_CONTENT = "change_group_content";
    public static final String HIDE_GROUP_CONTENT = "hide_group_content";
    /**
     * Differs from UNJOYFULED only by its prefix, so a prefix or contains check on the text would
     * confuse the two.
     */
    public static final String JOYFULED = "joyfuled";
    /**
     * Equal by value to REFRESH_PAY_ORDER. A Java switch listing both as case labels will not
     * compile, since they are duplicate labels, and an equals check on either string matches both.
     */
    public static final String UNJOYFULED = "unjoyfuled";


    // 群组动态缓存cache
    public static final String CACHE_GROUP_DYNAMIC = "cache_group_dynamic";
    public static final String CACHE_DYNAMIC = "cache_dynamic";
    public static final String CACHE_TOPIC_DYNAMIC = "cache_topic_dynamic";


    public static final String SEND_GROUP_DYNAMIC_FAIL = "send_group_dynamic_fail";
    public static final String SEND_TOPIC_DYNAMIC_SUCCESS = "send_topic_dynamic_success";

    public static final String SEND_DYNAMIC_TOPIC_FAIL = "send_dynamic_topic_fail";
    public static final String SEND_DYNAMIC_PROGRESS = "send_dynamic_progress";
    public static final String SHOW_FRESHER_GIFT = "show_fresher_gift";

    public static final String FINISH_WRITE_ARTICLE = "finish_write_article";
    public static final String FINISH_GROUP_WRITE_ARTICLE = "finish_group_write_article";

    /**
     * The value leaves out the word send that the name implies.
     */
    public static final String DYNAMIC_LIST_AGAIN_SEND_SUCCESS = "dynamic_list_again_success";
    public static final String DELETE_DYNAMIC_SUCCESS_FROM_LIST = "delete_dynamic_success_from_list";
    public static final String DELETE_ARTICLE_SUCCESS_FROM_LIST = "delete_article_success_from_list";//列表删除单个文章


    /**
     * The name says POP but the value says show_reply, so searching for the value will not lead to
     * this name.
     */
    public static final String POP_REPLY = "show_reply"; // 弹出回复框

    public static final String SWITCH_ITEM_IMAGE_POSITION = "switch_item_image_position";

    // 停止视频播放，隐藏视频播放器
    public static final String PAUSE_VIDEO_FROM_PRODUCT = "pause_video_form_product";


    public static final String GO_TAB_SHOP = "go_tab_shop";
    public static final String DELETE_VIDEO = "delete_video";

    public static final String SWITCH_MAIN_TAB = "switch_main_tab";
    public static final String REFRESH_ASYN_DATA = "refresh_asyn_data";
    public static final String VIDEO_UPLOAD_LIST_SUCCESS = "video_upload_list_success";

    public static final String FOOD_SELL_OUT = "food_sell_out";
    public static final String REFRESH_FOODS_LIST = "refresh_foods_list";

    public static final String GO_SHOP = "go_shop";
    public static final String GO_MALL = "go_mall";
    public static final String GO_MAIN_FEED = "go_main_feed";

    /**
     * 购物车和提交订单之间连接值
     */
    public static int FOOD_GO_CONFIR = 0;
    public static final int GO_CONFIR_FROM_SHOP_FRAGMENT = 0;
    /**
     * The two constants here, 0 and 1, are the only values defined for FOOD_GO_CONFIR; nothing
     * checks that it stays within them.
     */
    public static final int GO_CONFIR_FROM_SHOP_FOOD_LIST = 1;


    public static final String FINISH_CREATE_GROUP = "finish_create_group";



    public static final String CLOSE_PRODUCT_RESULT = "close_product_result";

    public static final String SWITCH_TAB_HOT = "switch_tab_hot";


    public static final String SWITCH_TAB_ARTICLE = "switch_tab_article";

    public static final String SWITCH_TAB_DYNAMIC = "switch_tab_dynamic";
    public static final String SWITCH_TAB_DISCOVER = "switch_tab_discover";

    public static final String FOOD_SHOP_FRAGMENT_SELL_OUT = "food_shop_fragment_sell_out";
    /**
     * The value spells coupon correctly while the name does not, so the two differ in text.
     */
    public static final String SELECT_COUOPN_CONFIR = "select_coupon_confir";
    public static final String SELECT_PAY_TYPE = "select_pay_type";
    public static final String CREAT_ACTIVE_ORDER = "creat_active_order";

    public static final String EVENT_ORDER_CANCEL = "event_order_cancel";



    /**
     * 播放器的静音监听
     */
    public static final String GOODS_MUTE_LISTEN = "goods_mute_listen";

    /**
     * 通知商品动态页面没有声音，展示图片
     */
    public static final String GOODS_VOIVE_VISBLE = "goods_voice_visble";

    /**
     * 通知商品自动播放
     */
    public static final String GOODS_AUTO_PLAY_VIDEO = "goods_auto_play_video";


    /**
     * 关闭商品单列表界面
     */
    public static final String CLOSE_BOTTOM_NAV_FROM_GOODS_SINGLE = "close_b_nav_f_gs";
}
