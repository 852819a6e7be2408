package com.cyrivio.myhome.manager.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.entity.CouponListEntity;
import com.quariza.entity.CrowdfundingEventsEntity;
import com.quariza.entity.PagingDataEntity;
import com.quariza.entity.ProductEventsEntity;
import com.quariza.entity.SingleMSUEntity;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.BaseBeanString;
import com.cyrivio.myhome.bean.ConfirmOrderBean;
import com.cyrivio.myhome.bean.GetBounsBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.JoyfulBounsBean;
import com.cyrivio.myhome.bean.SKUInfoBean;
import com.cyrivio.myhome.bean.StringBeanData;
import com.cyrivio.myhome.bean.TagAlertBean;
import com.cyrivio.myhome.bean.TagInterestBean;
import com.cyrivio.myhome.bean.UnjoyfulDetailBean;
import com.cyrivio.myhome.bean.UserCollectBean;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.bean.WXPaySycReturnBean;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentV1Bean;
import com.cyrivio.myhome.group.bean.GroupInteractiveEntity;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.life.bean.ActiveDetailBean;
import com.cyrivio.myhome.life.bean.ArticleListBean;
import com.cyrivio.myhome.life.bean.DynamicListBean;
import com.cyrivio.myhome.life.bean.MainFollowBean;
import com.cyrivio.myhome.life.bean.PraiseListBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.life.bean.UninterestedPersonBean;
import com.cyrivio.myhome.mall.bean.AdvertisementEntity;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.mall.bean.ClassifyMallResultBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.CouponBean;
import com.cyrivio.myhome.mall.bean.CouponDetailBean;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.mall.bean.GoodsSingleShowListBean;
import com.cyrivio.myhome.mall.bean.MallChannelsEntity;
import com.cyrivio.myhome.mall.bean.ProductHistoryBean;
import com.cyrivio.myhome.mall.bean.SingleCouponResultBean;
import com.cyrivio.myhome.mall.bean.TransferBean;
import com.cyrivio.myhome.me.bean.BrandAccountAutnInfoBean;
import com.cyrivio.myhome.me.bean.GoodsDynamicListBean;
import com.cyrivio.myhome.me.bean.IntegralListBean;
import com.cyrivio.myhome.me.bean.MemberValueListBean;
import com.cyrivio.myhome.me.bean.PersonalRecommendBean;
import com.cyrivio.myhome.promotion.bean.BargainResultBean;
import com.cyrivio.myhome.promotion.bean.GroupListShareResultBean;
import com.cyrivio.myhome.promotion.bean.ShareBargainResultBean;
import com.cyrivio.myhome.promotion.bean.ShareGroupResultBean;
import com.cyrivio.myhome.shop.bean.AddBagResultBean;
import com.cyrivio.myhome.shop.bean.BagListResultBean;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.shop.bean.MenuListResultBean;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Retrofit-style declarations for the app's HTTP endpoints. Each method only describes a request;
 * nothing here sends anything until a caller uses the returned Observable or Call.
 */
public interface MyHomeApi {
    /**
     * 获取关注详情
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "user/focus_tag_users")
    Observable<BaseResponseBean> focusTagUsers(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);
    /**
     * 下单前检查活动
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "mall/activity/check_before_create_order")
    Observable<BaseResponseBean<ProductEventsEntity>> checkBeforeCreateOrder(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 众筹下单前检查
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "mall/activity/crowdfunding/check_before_create_order")
    Observable<BaseResponseBean<CrowdfundingEventsEntity>> crowdfundingCheckBeforeCreateOrder(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 设为精华
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "content/conent_essence")
    Observable<BaseResponseBean> contentEssence(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);
    /**
     * 置顶
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "content/conents_top")
    Observable<BaseResponseBean> contentsTop(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);
    /**
     * 生成赞助订单
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/generate_sponsor_order")
    Observable<BaseResponseBean<Object>> generateSponsorOrder(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 获取赞助订单字符串
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/get_sponsor_order_string")
    Observable<BaseResponseBean> getSponsorOrderString(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 赞助订单微信预支付
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/sponsor_prepayment_wechat")
    Observable<BaseResponseBean<WXPayBean.Data>> sponsorPrepaymentWechat(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 赞助订单验签
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/sponsor_order_check_sign")
    Observable<BaseResponseBean> sponsorOrderCheckSign(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 赞助订单微信支付验签
     * @param sign sign
     * @param lhauthinfo lh_authinfo
     * @param body requestBody
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/sponsor_wechat_check_sign")
    Observable<BaseResponseBean> sponsorWechatCheckSign(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * Posts a request body to wxpay/quariza_return. The result is WXPaySycReturnBean itself, not
     * wrapped in BaseResponseBean the way the sponsor payment calls above are. activityWxreturn
     * returns the same type for its own path, so a change to that bean affects both calls.
     */
    @POST(value = "wxpay/quariza_return")
    Observable<WXPaySycReturnBean> wxpayQuarizaReturn(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * Shares its Java name and path with the GET version just below. Java picks the overload by
     * the type of the third argument: a RequestBody selects this POST, and an int selects the GET,
     * which sends it as action_type. A bare null literal can only match RequestBody, so it always
     * lands here. The two also differ in result: BaseBean here, and untyped Object for the GET.
     */
    @POST(value = "user_action_log")
    Observable<BaseBean> userActionLog(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Body RequestBody body, @QueryMap Map<String
            , String> paramMap);

    /**
     * 用户轨迹
     */
    @GET(value = "user_action_log")
    Observable<Object> userActionLog(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Query("action_type") int type, @QueryMap Map<String
            , String> paramMap);

    /**
     * 获取商品动态列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable goodsDynamicListBean
     */
    @GET(value = "/mall/product/dynamic/list")
    Observable<GoodsDynamicListBean> mallProductDynamicList(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("product_id") String productId,
                                                            @Query("page") int page, @Query("page_size") int pageSize, @QueryMap Map<String, String> mapParams);

    /**
     * 品鉴评论列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable goodsDynamicListBean
     */
    @GET(value = "content/activity_valence_list")
    Observable<GoodsDynamicListBean> activityValenceList(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("activity_id")
            String activity_id, @Query("page") int page, @QueryMap Map<String, String> mapParams);

    /**
     * 获取页面广告入口
     * @param sign sign
     * @param lhAuthinfo lh_authinfo
     * @param jsonString page_name
     * @param showType show_type
     * @param body body
     * @param mapParams params
     * @return observable
     */
    @POST(value = "v1/common/get_ad_entrance_per_page")
    Observable<BaseResponseBean<AdvertisementEntity>> adEntrancePerPage(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthinfo, @Query("page_name") String jsonString,
                                                                  @Query("show_type") String showType, @Body RequestBody body, @QueryMap Map<String, String> mapParams);

    /**
     * 获取商品详情
     *
     * @param lhAuthinfo      lhauthinfo
     * @param productId       productId
     * @param withParams      withParams
     * @param withOptions     withOptions
     * @param withOrgInfo     withOrgInfo
     * @param withBasic       withBasic
     * @param withJoyful      withJoyful
     * @param logFlag         logFlag
     * @param withDynamics    withDynamics
     * @param withSpecs       withSpecs
     * @param withOptionSkus  withOptionSkus
     * @param withOptionStocks withOptionStocks
     * @param businessType businessType
     * @param withTotalPromotion withTotalPromotion
     * @param stringMap       stringMap
     * @return observable goodsSingleDetailsBean
     */
    @GET(value = "/mall/product/product_info")
    Observable<GoodsSingleDetailsBean> mallProductInfo(@Query("sign") String token, @Query("lh_authinfo") String lhAuthinfo,
                                                       @Query("product_id") String productId, @Query("with_params") String withParams,
                                                       @Query("with_options") String withOptions, @Query("with_org_info") String withOrgInfo,
                                                       @Query("with_basic") String withBasic, @Query("with_joyful") String withJoyful,
                                                       @Query("log_flag") String logFlag, @Query("with_dynamics") String withDynamics,
                                                       @Query("with_specs") String withSpecs, @Query("with_option_skus") String withOptionSkus,
                                                       @Query("with_option_stocks") String withOptionStocks,@Query("business_type")String businessType,
                                                       @Query("with_total_promotion")String withTotalPromotion, @QueryMap Map<String, String> stringMap);


    /**
     * 获取商品详情（新）
     *
     * @param sign          sign
     * @param lhAuthinfo    lhauthinfo
     * @param product_id    product_id
     * @param with_specs    with_specs
     * @param with_params   with_params
     * @param with_options  with_options
     * @param with_dynamics with_dynamics
     * @param stringMap     stringMap
     * @return observable goodsSingleDetailsBean
     */
    @GET(value = "mall/product/info")
    Observable<GoodsSingleDetailsBean> mallProductInfo(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthinfo,
                                                       @Query("product_id") String product_id, @Query("with_specs") String with_specs, @Query("with_params") String with_params,
                                                       @Query("with_options") String with_options, @Query("with_option_skus") String with_option_skus, @Query("with_option_stocks") String
                                                               with_option_stocks, @Query("with_dynamics") String with_dynamics,@Query("with_cart_quantity") String with_cart_quantity,
                                                       @Query("with_basic") String with_basic,@Query("with_service") String with_service, @Query("with_joyful") String with_joyful, @QueryMap
                                                               Map<String, String> stringMap);

    /**
     * 获取餐品详情
     *
     * @param sign          sign
     * @param lhAuthinfo    lhauthinfo
     * @param product_id    product_id
     * @param with_options  with_options
     * @param store_id store_id
     * @param with_basic with_basic
     * @param with_joyful with_joyful
     * @param with_dynamics with_dynamics
     * @param stringMap     stringMap
     * @return observable goodsSingleDetailsBean
     */
    @GET(value = "mall/diet/info")
    Observable<GoodsSingleDetailsBean> dietInfo(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthinfo,
                                                @Query("product_id") String product_id, @Query("with_options") String with_options,
                                                @Query("store_id") String store_id, @Query("with_basic") String with_basic, @Query("with_joyful") String with_joyful, @Query("with_dynamics") String with_dynamics,
                                                @QueryMap Map<String, String> stringMap);

    /**
     * 举报动态
     *
     * @param token     token
     * @param userId    userId
     * @param mapParams params
     * @return observable BaseBean
     */
    @GET(value = "report_user")
    Observable<BaseBean> reportUser(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("report_user_id") String objectId, @Query(
            "type") String type, @Query("info_type") String infotype, @Query("info_id") String entity_id, @QueryMap Map<String, String> mapParams);

    /**
     * 贊列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable thumpsListBean
     */
    @GET(value = "content/thumb_up_list")
    Observable<ThumpsListBean> thumbUpList(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("entity_type") String entity_type, @Query(
            "entity_id") String entity_id, @Query("page") String page, @QueryMap Map<String, String> mapParams);

    /**
     * 活动报名列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable enrollListBean
     */
    @GET(value = "content/getactivity_user")
    Observable<EnrollListBean> activityUser(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("activity_id") String activity_id, @Query(
            "page") String page, @QueryMap Map<String, String> mapParams);

    /**
     * 获取文章详情
     *
     * @param token     token
     * @param articleId articleId
     * @param userId    userId
     * @param mapParams params
     * @return observable articleDetailsBean
     */
    @GET(value = "/article_detail")
    Observable<ArticleDetailsBean> articleDetail(@Query("sign") String token, @Query("article_id") String articleId, @Query("lh_authinfo") String userId,
                                                 @QueryMap Map<String, String> mapParams);

    /**
     * 账号切换列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable BrandAccountAutnInfoBean
     */
    @GET(value = "user/account_brand_list")
    Observable<BaseResponseBean<List<BrandAccountAutnInfoBean>>> accountBrandList(@Query("sign") String token, @Query("lh_authinfo") String userId, @QueryMap
            Map<String, String> mapParams);

    /**
     * 微信预支付交易单
     *
     * @param token     token
     * @param userId    userId
     * @param body     body
     * @param mapParams params
     * @return observable WXPayBean
     */
    @POST(value = "quariza_wxpay")
    Observable<WXPayBean> quarizaWxpay(@Query("sign") String token, @Query("lh_authinfo") String userId, @Body RequestBody body, @QueryMap Map<String, String>
            mapParams);

    /**
     * Third mallProductInfo overload and the second one on mall/product/info. All three take only
     * String parameters, so Java tells them apart purely by argument count: 16 for
     * /mall/product/product_info, 14 for the longer mall/product/info form, and 9 here. Adding or
     * removing a parameter on any of them can make a call bind to a different overload or fail to
     * compile. This form never sends with_dynamics, with_cart_quantity, with_basic, with_service
     * or with_joyful. A caller that needs any of them must use the 14-argument form or put them in
     * stringMap.
     */
    @GET(value = "mall/product/info")
    Observable<GoodsSingleDetailsBean> mallProductInfo(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthinfo,
                                                       @Query("product_id") String product_id, @Query("with_specs") String with_specs, @Query("with_params") String with_params,
                                                       @Query("with_options") String with_options, @Query("with_option_skus") String with_option_skus, @Query("with_option_stocks") String
                                                               with_option_stocks, @QueryMap Map<String, String> stringMap);

    /**
     * 获取频道产品列表（新）
     *
     * @return observable
     */
    @GET(value = "mall/product/channel_product_list")
    Observable<BaseResponseBean<MallChannelsEntity>> channelProductList(@Query("sign") String token, @Query("channel_id") String channel_id, @Query("page") String
            page, @Query("type") String type, @Query("refresh_storage") String refresh_storage, @Query("lh_authinfo") String lhAuthInfo, @QueryMap Map<String,
            String> stringMap);

    /**
     * 根据piao券详情获取商品列表
     * @param token token
     * @param channel_id channel_id
     * @param id id
     * @param page page
     * @param userId userId
     * @param stringMap stringMap
     * @return observable
     */
    @GET(value = "asset/ticket_product_list")
    Observable<BaseResponseBean<MallChannelsEntity>> ticketProductList(@Query("sign") String token, @Query("channel_id") String channel_id, @Query("ticket_relation_id") String id, @Query("page") String
            page, @Query("lh_authinfo") String userId, @QueryMap Map<String,
            String> stringMap);

    /**
     * 点赞列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable praiseListBean
     */
    @GET(value = "content/userpraise")
    Observable<PraiseListBean> userPraise(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("type") String type, @Query("page") String page,
                                          @QueryMap Map<String, String> mapParams);

    /**
     * 我的收藏列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable praiseListBean
     */
    @GET(value = "usercollect_list")
    Observable<PraiseListBean> usercollectList(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("type") String type, @Query("page") String
            page, @QueryMap Map<String, String> mapParams);

    /**
     * 积分记录列表
     *
     * @param token     token
     * @param mapParams params
     * @return observable IntegralListBean
     */
    @GET(value = "/bonus_records")
    Observable<IntegralListBean> bonusRecords(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("page") String page, @QueryMap
            Map<String, String> mapParams);

    /**
     * 获取首页频道列表（新）
     *
     * @return 首页频道列表结果
     */
    @GET(value = "mall/index/home_page_channel_list")
    Observable<BaseResponseBean<List<ChannelsItemTitleEntity>>> homePageChannelList(@Query("sign") String token, @Query("lh_authinfo") String lhAuthInfo, @QueryMap
            Map<String, String> stringMap);

    /**
     * 微信预支付交易单
     *
     * @param token     token
     * @param userId    userId
     * @param body     body
     * @param mapParams params
     * @return observable WXPayBean
     */
    @POST(value = "activity_wxpay")
    Observable<WXPayBean> activityWxpay(@Query("sign") String token, @Query("lh_authinfo") String userId, @Body RequestBody body, @QueryMap Map<String, String>
            mapParams);

    /**
     * 加入购物车
     * @param sign sign
     * @param lhauthinfo lhauthinfo
     * @param optionId optionId
     * @param quantity quantity
     * @param check_inventory check_inventory
     * @param discountId store_id
     * @param stringMap params
     * @return observable addBagResultBean
     */
    @GET(value = "mall/bag_add")
    Observable<AddBagResultBean> bagAdd(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Query("option_id") String optionId, @Query(
            "quantity") String quantity, @Query("check_inventory") String check_inventory, @Query("store_id") String discountId, @QueryMap Map<String,
            String> stringMap);

    /**
     * 点餐记录
     * @param sign sign
     * @param lhauthinfo lhauthinfo
     * @param brickstore_id store_id
     * @param offset offset
     * @param limit limit
     * @param stringMap params
     * @return MediaResultBean
     */
    @GET(value = "/mall/brickstore/media/list")
    Observable<MediaResultBean> brickstoreMediaList(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Query("store_id") String brickstore_id, @Query(
            "offset") String offset, @Query("limit") String limit, @QueryMap Map<String, String> stringMap);

    /**
     * 收藏与取消
     * @param token token
     * @param userId userId
     * @param body body
     * @param mapParams mapParams
     * @return observable userCollectBean
     */
    @POST(value = "usercollect")
    Observable<UserCollectBean> usercollect(@Query("sign") String token, @Query("lh_authinfo") String userId,@Body RequestBody body , @QueryMap Map<String, String> mapParams);

    /**
     * 会员价值记录
     * @param sign sign
     * @param lhauthinfo lhauthinfo
     * @param page page
     * @param stringMap stringMap
     * @return observable MemberValueListBean
     */
    @GET(value = "/lhubvalue_records")
    Observable<MemberValueListBean> lhubvalueRecords(@Query("sign") String sign, @Query("lh_authinfo") String lhauthinfo, @Query(
            "page") String page, @QueryMap Map<String, String> stringMap);

    /**
     * 分享团购列表
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param paramMap paramMap
     * @return GroupListShareResultBean
     */
    @GET(value = "group_sale/share_group_sale_list")
    Observable<GroupListShareResultBean> shareGroupSaleList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> paramMap);

    /**
     * 活动微信支付结果回调
     * @param token token
     * @param userId userId
     * @param body body
     * @param mapParams mapParams
     * @return observable WXPaySycReturnBean
     */
    @POST(value = "activity_wxreturn")
    Observable<WXPaySycReturnBean> activityWxreturn(@Query("sign") String token, @Query("lh_authinfo") String userId, @Body RequestBody body , @QueryMap Map<String, String>
            mapParams);

    /**
     * 举报用户
     * @param token sign
     * @param report_user_id report_user_id
     * @param info_id info_id
     * @param userId lh_authinfo
     * @param type type
     * @param info_type info_type
     * @param mapParams more
     * @return observable
     */
    @GET(value = "report_user")
    Observable<BaseResponseBean> reportUserByInfo(@Query("sign") String token, @Query("lh_authinfo") String userId, @Query("report_user_id") String report_user_id,
                                                  @Query("info_id") String info_id,@Query("info_type") String info_type,@Query("type") String type, @QueryMap Map<String, String> mapParams);

    /**
     * 获取群内容列表
     *
     * @param token     token
     * @param group_id      group_id
     * @param offset    offset
     * @param limit   limit
     * @param stringMap params
     * @return observable
     */
    @GET(value = "v1/content/get_group_content_list")
    Observable<BaseResponseBean<GroupHomeContentV1Bean>> groupContentList(@Query("sign") String token, @Query("lh_authinfo") String userId,
                                                                          @Query("group_id") String group_id, @Query("offset") String offset,
                                                                          @Query("limit") String limit, @QueryMap Map<String, String> stringMap);

    /**
     * 屏蔽内容
     * @param sign sign
     * @param userId lh_authinfo
     * @param entity_id entity_id
     * @param entity_type type
     * @param stringMap params
     * @return observable
     */
    @GET(value = "/user/block_content")
    Observable<Object> blockContent(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("entity_type") String entity_type, @Query("entity_id") String entity_id, @QueryMap Map<String, String> stringMap);

    /**
     * 获取关注用户的动态列表
     * @param token token
     * @param userid userid
     * @param params curpage
     * @param stringMap stringMap
     * @return observable dynamicListBean
     */
    @GET(value = "user/interest_dynamic")
    Observable<DynamicListBean> interestDynamic(@Query("sign") String token, @Query("lh_authinfo") String userid, @Query("curpage") String params
            , @QueryMap Map<String, String> stringMap);

    /**
     * 获取上次未晒单的订单
     * @param token token
     * @param userId userId
     * @param stringMap stringMap
     * @return observable
     */
    @GET(value = "mall/order/last_unshare")
    Observable<UnShareOrderBean> lastUnshare(@Query("sign") String token, @Query("lh_authinfo") String userId, @QueryMap Map<String, String> stringMap);

    /**
     * 获取群精华列表
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param group_id group_id
     * @param offset offset
     * @param limit limit
     * @param paramMap params
     * @return observable
     */
    @GET(value = "content/group_essence_list")
    Observable<BaseResponseBean<GroupHomeContentV1Bean>> groupEssenceList(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                          @Query("group_id") String group_id, @Query("offset") String offset,
                                                                          @Query("limit") String limit, @QueryMap Map<String, String> paramMap);

    /**
     * 不感兴趣的用户
     * @param sign sign
     * @param userId userId
     * @param object_user_id object_user_id
     * @param recommend_id recommend_id
     * @param paramMap params
     * @return observable
     */
    @GET(value = "/user/user_hate")
    Observable<UninterestedPersonBean> userHate(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("object_user_id") String object_user_id,
                                                @Query("recommend_id") String recommend_id, @QueryMap Map<String, String> paramMap);

    /**
     * 个人推荐
     * @param target_user_id target_user_id
     * @param sign sign
     * @param userId userId
     * @param paramMap params
     * @return observable PersonalRecommendBean
     */
    @GET(value = "users/personal_recommend")
    Observable<PersonalRecommendBean> personalRecommend(@Query("target_user_id") String target_user_id, @Query("sign") String sign, @Query("lh_authinfo") String userId
            , @QueryMap Map<String, String> paramMap);

    /**
     * 用户标签提示
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap params
     * @return observable TagAlertBean
     */
    @GET(value = "user_tag_alert")
    Observable<BaseResponseBean<TagAlertBean>> userTagAlert(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                            @QueryMap Map<String, String> paramMap);

    /**
     * 生活标签
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param paramMap params
     * @return observable MainFollowBean
     */
    @POST(value = "/content/lifeTags")
    Observable<MainFollowBean> lifeTags(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);

    /**
     * 话题动态列表
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param topic_id topic_id
     * @param offset offset
     * @param limit limit
     * @param paramMap params
     * @return observable
     */
    @GET(value = "group/topic_dynamic_list")
    Observable<BaseResponseBean<GroupHomeContentBean>> topicDynamicList(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                        @Query("topic_id") String topic_id, @Query("offset") String offset,
                                                                        @Query("limit") String limit, @QueryMap Map<String, String> paramMap);

    /**
     * 文章列表
     * @param sign sign
     * @param userId userId
     * @param page page
     * @param column_id column_id
     * @param paramMap params
     * @return observable ArticleListBean
     */
    @GET(value = "/article_list")
    Observable<ArticleListBean> articleList(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("page") String page,
                                            @Query("column_id") String column_id, @QueryMap Map<String, String> paramMap);

    /**
     * 点赞推送
     * @param sign sign
     * @param userId userId
     * @param type type
     * @param paramMap params
     * @return observable
     */
    @GET(value = "thumb_up_push")
    Observable<BaseBean> thumbUpPush(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("type") String type
            , @QueryMap Map<String, String> paramMap);

    /**
     * 发送分享奖励
     * @param token token
     * @param userId userId
     * @param body body
     * @param paramMap stringMap
     * @return observable
     */
    @POST(value = "users/sendShareBonus")
    Observable<BaseBeanString> sendShareBonus(@Query("sign") String token, @Query("lh_authinfo") String userId,@Body RequestBody body, @QueryMap Map<String, String> paramMap);

    /**
     * 获取用户标签
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap params
     * @return observable TagInterestBean
     */
    @GET(value = "user/user_tags_list")
    Observable<BaseResponseBean<List<TagInterestBean>>> userTagsList(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                           @QueryMap Map<String, String> paramMap);

    /**
     * 切换用户
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param body body
     * @param QueryMap params
     * @return observable
     */
    @POST(value = "user/change_account")
    Observable<BaseResponseBean> changeAccount(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo, @Body RequestBody body, @QueryMap Map<String, String>
            QueryMap);

    /**
     * 删除动态
     *
     * @param token sign
     * @param userid lh_authinfo
     * @param entity_id entity_id
     * @param sync_index sync_index
     * @param stringMap params
     * @return observable
     */
    @GET(value = "content/del_moment")
    Observable<BaseBean> delMoment(@Query("sign") String token, @Query("lh_authinfo") String userid, @Query("entity_id") String entity_id, @Query(
            "sync_index") String sync_index, @QueryMap Map<String, String> stringMap);

    /**
     * piao券渠道
     * @param sign sign
     * @param ticket_relation_id ticket_relation_id
     * @param lh_authinfo lh_authinfo
     * @param parmaMap params
     * @return observable
     */
    @GET(value = "asset/ticket_channel_range")
    Observable<BaseResponseBean<List<ChannelsItemTitleEntity>>> ticketChannelRange(@Query("sign") String sign, @Query("ticket_relation_id") String ticket_relation_id, @Query("lh_authinfo") String
            lh_authinfo, @QueryMap Map<String, String> parmaMap);

    /**
     * sku_info.
     * @param sign sign
     * @param lq_authinfo lq_authinfo
     * @param body body
     * @param paramMap paramMap
     * @return observable
     */
    @POST(value = "product/sku_info")
    Observable<SKUInfoBean> skuInfo(@Query("sign") String sign, @Query("lh_authinfo") String lq_authinfo, @Body RequestBody body, @QueryMap Map<String, String> paramMap);

    /**
     * 不感兴趣个人
     * @param token 口令
     * @param user_id lh_authinfo
     * @param look_user_id look_user_id
     * @param hate_user_id hate_user_id
     * @param stringMap stringMap
     * @return observable PersonalRecommendBean
     */
    @GET(value = "users/personal_hate_user")
    Observable<PersonalRecommendBean> personalHateUser(@Query("sign") String token, @Query("lh_authinfo") String user_id, @Query("look_user_id") String look_user_id, @Query(
            "hate_user_id") String hate_user_id,  @QueryMap Map<String, String> stringMap);

    /**
     * 获取赞过的产品列表
     * @param token token
     * @param page page
     * @param lh_authinfo lh_authinfo
     * @param stringMap params
     * @return MallChannelsEntity.
     */
    @GET(value = "mall/product/get_thumbed_up_list")
    Observable<BaseResponseBean<MallChannelsEntity>> getThumbedUpList(@Query("sign") String token, @Query("page") String page, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String
            , String> stringMap);

    /**
     * 生成订单
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param body body
     * @param paramMap params
     * @return observable
     */
    @POST(value = "my/generate_order")
    Observable<ConfirmOrderBean> generateOrder(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> paramMap);

    /**
     * 获取商城左侧目录列表
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param category_id category_id
     * @param children_level children_level
     * @param paramMap params
     * @return observable
     */
    @GET(value = "/mall/category/list")
    Observable<ClassifyMallResultBean> categoryList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("category_id") String category_id,
                                                    @Query("children_level") String children_level, @QueryMap Map<String, String> paramMap);


    /**
     * GET on mall/diet/menu for one store_id, returning MenuListResultBean directly rather than
     * inside BaseResponseBean. store_id is the only key besides sign and lh_authinfo, so any other
     * filter has to travel in paramMap. Unlike dietInfo, it takes no with_* switches.
     */
    @GET(value = "mall/diet/menu")
    Observable<MenuListResultBean> dietMenu(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id
            , @QueryMap Map<String, String> paramMap);
    /**
     * 满额活动商品详情
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param product_id activity_id
     * @param team_id product_id
     * @param params params
     * @return observable
     */
    @GET(value = "/markettools/totalpricereach/product_info")
    Observable<GoodsSingleDetailsBean> totalPriceReachProductInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("activity_id") String product_id, @Query(
            "product_id") String team_id, @QueryMap Map<String, String> params);

    /**
     * 购物车列表
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param channel_id store_id
     * @param paramMap params
     * @return observable
     */
    @GET(value = "mall/bag_list")
    Observable<BagListResultBean> bagList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String channel_id
            , @QueryMap Map<String, String> paramMap);

    /**
     * 购物车删除
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param optionIds optionIds
     * @param discountId store_id
     * @param paramMap params
     * @return observable
     */
    @GET(value = "mall/bag_delete")
    Observable<BaseBean> bagDelete(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("option_ids") String optionIds,@Query("store_id") String discountId
            , @QueryMap Map<String, String> paramMap);

    /**
     * 购物车修改数量
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param body body
     * @param paramMap params
     * @return observable
     */
    @POST(value = "mall/bag_modify")
    Observable<BaseBean> bagModify(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);


    /**
     * 发起砍价
     * @param sign sign
     * @param userId id
     * @param body body
     * @param paramMap params
     * @return observable
     */
    @POST(value = "/marketTool/bargain/launch")
    Observable<BargainResultBean> bargainLaunch(@Query("sign") String sign, @Query("lh_authinfo") String userId , @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);

    /**
     * 拼团分享获取列表详情
     * @param sign sign
     * @param userId userId
     * @param product_id product_id
     * @param paramMap parmap
     * @return observable
     */
    @GET(value = "/group_sale/share_group_detail_data")
    Observable<ShareGroupResultBean> shareGroupDetailData(@Query("sign") String sign,@Query("lh_authinfo") String userId, @Query("product_id") String product_id
            ,@QueryMap Map<String, String> paramMap);

    /**
     * 分享获取砍价结果
     * @param sign sign
     * @param userId userId
     * @param order_id order_id
     * @param team_id team_id
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "/marketTool/bargain/share")
    Observable<ShareBargainResultBean> bargainShare(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("teamId") String team_id, @Query
            ("orderId") String order_id , @QueryMap Map<String, String> paramMap);

    /**
     * piao券详情
     * @param sign sign
     * @param userId userId
     * @param ticket_relation_id ticket_relation_id
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "/asset/ticket_detail")
    Observable<CouponDetailBean> ticketDetail(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("ticket_relation_id") String ticket_relation_id
            , @QueryMap Map<String, String> paramMap);

    /**
     * 确认收货
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param paramMap paramMap
     * @return observable
     */
    @POST(value = "my/order_confirm")
    Observable<BaseBean> orderConfirm(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);

    /**
     * q券列表
     * @param sign sign
     * @param userId userId
     * @param page page
     * @param pageSize pageSize
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "/asset/ticket_list")
    Observable<CouponListBean> ticketList(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("page") String page, @Query("pagesize") String pageSize
            , @QueryMap Map<String, String> paramMap);

    /**
     * 商品详情页领券
     * @param sign sign
     * @param userId userId
     * @param product_id product_id
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "asset/product/product_detail_get_ticket")
    Observable<SingleCouponResultBean> productDetailGetTicket(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("product_id") String product_id
            , @QueryMap Map<String, String> paramMap);

    /**
     * 订单评价
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param paramMap paramMap
     * @return observable
     */
    @POST(value = "my/order_evaluate")
    Observable<JoyfulBounsBean> orderEvaluate(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);

    /**
     * 浏览日志
     * @param sign sign
     * @param userId userId
     * @param brickstore_id brickstore_id
     * @param page page
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "/mall/misc/view_log")
    Observable<ProductHistoryBean> viewLog(@Query("sign") String sign, @Query("lh_authinfo") String userId
            , @Query("brickstore_id") String brickstore_id, @Query("page") String page, @QueryMap Map<String, String> paramMap);

    /**
     * 判断是否有等待菜单
     * @param sign sign
     * @param userId userId
     * @param store_id store_id
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "mall/brickstore/media/waiting_count")
    Observable<StringBeanData> mediaWaitingCount(@Query("sign") String sign, @Query("lh_authinfo") String userId
            , @Query("store_id") String store_id, @QueryMap Map<String, String> paramMap);

    /**
     * 订单不满意
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param paramMap paramMap
     * @return observable
     */
    @POST(value = "my/order_unpleasant")
    Observable<UnjoyfulDetailBean> orderUnpleasant(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody
            body, @QueryMap Map<String, String> paramMap);

    /**
     * 服务员通知
     * @param sign sign
     * @param store_id store_id
     * @param userId userId
     * @param media_hash media_hash
     * @param paramMap paramMap
     * @return observable
     */
    @GET(value = "mall/brickstore/media/demand_score")
    Observable<StringBeanData> mediaDemandScore(@Query("sign") String sign,@Query("store_id") String store_id,@Query("lh_authinfo") String userId
            , @Query("media_hash") String media_hash, @QueryMap Map<String, String> paramMap);

    /**
     * 获取详情
     * @param sign sign
     * @param userId userId
     * @param activity_id activity_id
     * @param params params
     * @return observable
     */
    @GET(value = "content/getactivity_detail")
    Observable<ActiveDetailBean> activityDetail(@Query("sign") String sign, @Query("lh_authinfo") String userId
            , @Query("activity_id") String activity_id, @QueryMap Map<String, String> params);

    /**
     * 异步更新内容
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param body body
     * @param paramMap paramMap
     * @return observable
     */
    @POST(value = "content/asyn_upd_content")
    Observable<RefreshAsynContentBean> asynUpdContent(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body
            , @QueryMap Map<String, String> paramMap);


    /**
     * 订单完成
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param order_id order_id
     * @param source source
     * @param params params
     * @return observable
     */
    @GET(value = "my/order_commit_sucess")
    Observable<TransferBean> orderCommitSucess(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id
            , @Query("source") String source, @QueryMap Map<String, String> params);

    /**
     * 获取用户详情
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param other_user_id other_user_id
     * @param paramMap paramsMap
     * @return observable
     */
    @GET(value = "user_detail")
    Observable<GetBounsBean> userDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("other_user_id") String other_user_id
            , @QueryMap Map<String, String> paramMap);

    /**
     * 获取小程序页面二维码
     * @param sign sign
     * @param lh_authinfo lh_authinfo
     * @param pagename pagename
     * @param id id
     * @param params params
     * @return call
     */
    @GET(value = "wechat/xcx/getpagenameqr")
    Call<ResponseBody> pageCode(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("pagename") String pagename
            , @Query("id") String id, @QueryMap Map<String, String> params);

    /**
     * 订单晒单
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "my/order_sharesup")
    Observable<GoodsSingleShowListBean> orderSharesup(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 取消关注
     * @param sign sign
     * @param userId userId
     * @param bigshotid bigshotid
     * @param params params
     * @return observable
     */
    @GET(value = "user/new_follow")
    Observable<BaseResponseBean> newFollow(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("bigshotid") String bigshotid
            , @QueryMap Map<String, String> params);

    /**
     * 计算订单价格
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "/mall/order/calc_order_price")
    Observable<ConfirPriceBean> calcOrderPrice(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 群列表
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 offset
     * @param paramMap2 limit
     * @param paramMap params
     * @return observable
     */
    @GET(value = "group/group_list")
    Observable<BaseResponseBean<PagingDataEntity<GroupItemBean>>> groupList(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                                  @Query("offset") String paramMap1, @Query("limit") String paramMap2,
                                                                                  @QueryMap Map<String, String> paramMap);
    /**
     * piao兑换
     * @param sign sign
     * @param userId userId
     * @param code code
     * @param paramMap params
     * @return observable
     */
    @GET(value = "asset/code_convert_ticket")
    Observable<BaseResponseBean> codeConvertTicket(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Query("code") String code
            , @QueryMap Map<String, String> paramMap);

    /**
     * 订单下列表
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "/asset/ticket_order_list")
    Observable<BaseResponseBean<CouponListEntity>> ticketOrderList(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 获取用户的动态
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 created_at
     * @param paramMap2 other_user_id
     * @param paramMap params
     * @return observable
     */
    @GET(value = "content/get_user_dynamic")
    Observable<BaseResponseBean<GroupHomeContentBean>> userDynamic(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                         @Query("created_at") String paramMap1, @Query("other_user_id") String paramMap2,
                                                                         @QueryMap Map<String, String> paramMap);
    /**
     * 获取群详情
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 iGroupId
     * @param paramMap params
     * @return observable
     */
    @GET(value = "group/group_detail")
    Observable<BaseResponseBean<GroupDetailBean>> groupDetail(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                    @Query("iGroupId") String paramMap1,
                                                                    @QueryMap Map<String, String> paramMap);

    /**
     * 获取最大优惠券
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "/asset/max_ticket")
    Observable<CouponBean> maxTicket(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 点赞列表
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 type
     * @param paramMap2 page
     * @param paramMap params
     * @return observable
     */
    @GET(value = "content/userpraise")
    Observable<BaseResponseBean<GroupHomeContentBean>> userPraiseContent(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                        @Query("type") String paramMap1, @Query("page") String paramMap2,
                                                                        @QueryMap Map<String, String> paramMap);
    /**
     * 群昨日数据
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 group_id
     * @param paramMap param
     * @return observable
     */
    @GET(value = "group/get_group_yesterday_data")
    Observable<BaseResponseBean<GroupInteractiveEntity>> groupYesterdayData(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                       @Query("group_id") String paramMap1,
                                                                       @QueryMap Map<String, String> paramMap);
    /**
     * 呼叫服务
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "/mall/brickstore/media/demand")
    Observable<StringBeanData> mediaDemand(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 删除文章
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 article_id
     * @param paramMap2 group_id
     * @param paramMap param
     * @return observable
     */
    @GET(value = "content/del_article")
    Observable<BaseResponseBean> delArticle(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                  @Query("article_id") String paramMap1, @Query("group_id") String paramMap2,
                                                  @QueryMap Map<String, String> paramMap);
    /**
     * 获取精华文章
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 created_at
     * @param paramMap param
     * @return observable
     */
    @GET(value = "content/group_content_essence_list")
    Observable<BaseResponseBean<GroupHomeContentBean>> groupContentEssenceList(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                          @Query("created_at") String paramMap1,
                                                                          @QueryMap Map<String, String> paramMap);

    /**
     * Despite its name, paramMap1 is the POST body and is sent as the request payload. Only the
     * final paramMap is added to the query string. The result is a bare BaseBean, so no typed data
     * comes back beyond what that bean holds.
     */
    @POST(value = "my/sendTurnMoneyMsg")
    Observable<BaseBean> sendTurnMoneyMsg(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                          @Body RequestBody paramMap1, @QueryMap Map<String, String> paramMap);


    /**
     * 删除群内动态
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 entity_id
     * @param paramMap2 group_id
     * @param paramMap param
     * @return observable
     */
    @GET(value = "content/del_moment")
    Observable<BaseResponseBean> delMomentInGroup(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                               @Query("entity_id") String paramMap1, @Query("group_id") String paramMap2,
                                               @QueryMap Map<String, String> paramMap);

    /**
     * 众筹档位
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param activity_id activity_id
     * @param params params
     * @return observable
     */
    @GET(value = "mall/activity/crowdfunding/grading_info")
    Observable<BaseResponseBean<List<SingleMSUEntity>>> crowdfundingGradingInfo(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo
            , @Query("activity_id") String activity_id, @QueryMap Map<String, String> params);
    /**
     * 获取活动详情
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "content/activity_detail")
    Observable<ActiveDetailBean> activityDetail(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 大群详情页-推荐接口
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 iOffset
     * @param paramMap2 iLimit
     * @param paramMap params
     * @return observable
     */
    @GET(value = "group/group_recommend")
    Observable<BaseResponseBean<PagingDataEntity<GroupItemBean>>> groupRecommend(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                               @Query("iOffset") String paramMap1, @Query("iLimit") String paramMap2,
                                                                               @QueryMap Map<String, String> paramMap);

    /**
     * 取消收藏
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "my/favorite/del")
    Observable<BaseBean> favoriteDel(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 清空收藏 (path chosen from the call, beside my/favorite/add and my/favorite/del)
     */
    @POST(value = "my/favorite/clear")
    Observable<BaseBean> favoriteClear(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 获取支付后活动入口
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 orderId
     * @param paramMap2 type
     * @param paramMap params
     * @return observable
     */
    @GET(value = "v1/common/get_activity_after_pay")
    Observable<BaseResponseBean<AdvertisementEntity>> activityAfterPay(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo,
                                                                       @Query("order_id") String paramMap1, @Query("show_type") String paramMap2,
                                                                  @QueryMap Map<String, String> paramMap);

    /**
     * 收藏
     * @param sign sign
     * @param userId userId
     * @param body body
     * @param params params
     * @return observable
     */
    @POST(value = "my/favorite/add")
    Observable<BaseBean> favoriteAdd(@Query("sign") String sign, @Query("lh_authinfo") String userId, @Body RequestBody body
            , @QueryMap Map<String, String> params);

    /**
     * 动态取消置顶
     * @param sign sign
     * @param lhAuthInfo lhAuthInfo
     * @param paramMap1 body
     * @param params param
     * @return observable
     */
    @POST(value = "content/dislike_top")
    Observable<BaseBean> dislikeTop(@Query("sign") String sign, @Query("lh_authinfo") String lhAuthInfo, @Body RequestBody paramMap1,
                                    @QueryMap Map<String, String> params);
}
