/*
 * Builds one shared Retrofit client for the app's API server and declares the endpoint interfaces
 * that callers turn into services through getRetrofit().create(...). getRetrofit rebuilds the
 * client when ApiConfig.BASE_URL no longer matches the address the cached instance was built with,
 * so any switch of that setting takes effect on the next call. Each declared method returns a
 * Call<ResponseBody>, so callers get the raw body and parse it themselves. Most endpoints take a
 * sign query value and end with a QueryMap of extra parameters, and many also take lh_authinfo.
 * Paths without a leading slash resolve under the base URL's path, while paths with one resolve
 * from the host root.
 */
package com.cyrivio.myhome.manager;

import com.quariza.baselib.config.ApiConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.LoggingInterceptor;
import com.cyrivio.myhome.util.common.UserAgentInterceptor;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * All state here is static: the cached Retrofit, the address it was built for, and the nested
 * interfaces. Nothing in this class needs an instance to be used.
 */
@NBSInstrumented
public class ApiClient {
    /**
     * Null until the first getRetrofit call; built again when the server address changes.
     */
    private static Retrofit retrofit;
    /**
     * The base URL the cached retrofit was built with. getRetrofit compares it with
     * ApiConfig.BASE_URL to decide whether the instance is stale.
     */
    private static String retrofitBaseUrl;

    /**
     * Returns the shared instance, built on the first call and again whenever ApiConfig.BASE_URL
     * has changed since (the environment switch), so calls go to the server set now.
     */
    public static synchronized Retrofit getRetrofit() {
        // Example: the first call sees retrofit null and builds for address A. Later calls with
        // BASE_URL still A return the cache. After BASE_URL becomes B, equals fails and a new
        // instance is built for B. BASE_URL is the receiver of equals, so it must not be null here
        // or the call throws NullPointerException. The method is synchronized, so two threads
        // cannot build at once or see a half-set pair of fields.
        if (retrofit == null || !ApiConfig.BASE_URL.equals(retrofitBaseUrl)) {
            // Recorded before the build, so the next comparison is against the address the new
            // instance actually uses.
            retrofitBaseUrl = ApiConfig.BASE_URL;
            // A fresh builder is set up on every rebuild, so the new instance gets its own
            // OkHttpClient with these settings and does not reuse the previous one. Each of the
            // three timeouts caps one phase of a call at 30 seconds.
            OkHttpClient.Builder httpClientBuilder = NBSOkHttp3Instrumentation
                    .builderInit()
                    .connectTimeout(30, TimeUnit.SECONDS) // 拨号的超时时间
                    .writeTimeout(30, TimeUnit.SECONDS) // 写入的超时时间
                    .readTimeout(30, TimeUnit.SECONDS) // 读取的超时时间
                    .proxy(Proxy.NO_PROXY) // 关闭系统默认的 ProxySelector 功能
                    .addInterceptor(new UserAgentInterceptor());
            // The logging interceptor is added only when debug logging is on. Application
            // interceptors run in the order they were added, so LoggingInterceptor sits inside
            // UserAgentInterceptor and sees each request as that interceptor passes it on.
            OkHttpClient okHttpClient = LogUtil.isDebugEnabled() ? httpClientBuilder.addInterceptor(new LoggingInterceptor()).build() : httpClientBuilder.build();
            // Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL, or for
            // one whose path does not end in '/'. Such a BASE_URL makes this call fail.
            retrofit = new Retrofit.Builder()
                    .baseUrl(retrofitBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        // Services already created from an earlier instance keep that instance's base URL. Only
        // services created from this return value send to the current address.
        return retrofit;
    }

    public interface UserApi {

        // 用户反馈意见
        @POST("user_feedback")
        Call<ResponseBody> postUserFeedback(@Query("sign") String sign, @Body RequestBody body, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // [用户资料]编辑
        @POST("update_user")
        Call<ResponseBody> postUpdateUser(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * Leading slash, so this path ignores the base URL's path. offset and limit are strings,
         * so callers format the numbers themselves. Query values go into the URL in parameter
         * order: sign, lh_authinfo, user_id, funs, offset, limit, then the map entries.
         */
        @GET("/user/new_follow_fans_list")
        Call<ResponseBody> getNewFollowFansList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("user_id") String user_id, @Query("funs") String funs, @Query("offset") String offset, @Query("limit") String limit, @QueryMap Map<String, String> queryMap);

        /**
         * Takes no lh_authinfo, so the request carries only sign, user_id, size and the map
         * entries.
         */
        @GET("users/user_qrcode")
        Call<ResponseBody> getUserQrcode(@Query("sign") String sign, @Query("user_id") String user_id, @Query("size") String size, @QueryMap Map<String, String> queryMap);

        /**
         * user_name is URL-encoded as a query value, so spaces and reserved characters in it are
         * escaped before sending.
         */
        @GET("users/ait_find_username")
        Call<ResponseBody> getAitFindUsername(@Query("sign") String sign, @Query("user_name") String user_name, @QueryMap Map<String, String> queryMap);

        /**
         * A root path with only sign and the map, so every other value has to travel in queryMap.
         */
        @GET("/users/agreement")
        Call<ResponseBody> getAgreement(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 拉入黑名单
        @POST("blacklist_add")
        Call<ResponseBody> postBlacklistAdd(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 用户黑名单列表
        @GET("blacklist")
        Call<ResponseBody> getBlacklist(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 举报
        @POST("inform_add")
        Call<ResponseBody> postInformAdd(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 移出黑名单
        @GET("blacklist_out")
        Call<ResponseBody> getBlacklistOut(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("be_blacklist_user_id") String be_blacklist_user_id, @QueryMap Map<String, String> queryMap);

        // @好友
        @POST("users/user_ait")
        Call<ResponseBody> postUserAit(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 关注
        @GET("/user/new_follow")
        Call<ResponseBody> getNewFollow(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("bigshotid") String bigshotid, @QueryMap Map<String, String> queryMap);

        /**
         * A POST whose RequestBody is sent exactly as the caller built it, including its content
         * type. sign and lh_authinfo still go in the query string, not in the body.
         */
        @POST("user/user_search")
        Call<ResponseBody> postUserSearch(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 取消关注
        @GET("/user/cancel_follow")
        Call<ResponseBody> getCancelFollow(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("bigshotid") String bigshotid,@QueryMap Map<String, String> queryMap);

        // @粉丝
        @POST("users/user_ait_follower")
        Call<ResponseBody> postUserAitFollower(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 特别关注或取消特别关注
        @POST("/user/interest_person_follow")
        Call<ResponseBody> postInterestPersonFollow(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 批量关注
        @POST("/user/batch_follow_user")
        Call<ResponseBody> postBatchFollowUser(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 搜索关注的人
        @POST("/user/user_search_follow")
        Call<ResponseBody> postUserSearchFollow(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 在群内搜索可@的成员
        @POST("/group/search_ait_user")
        Call<ResponseBody> postSearchAitUser(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Eleven of the eighteen endpoints here take no lh_authinfo parameter, so their requests carry
     * no such query value. Every path except the random products one is relative to the base URL's
     * path.
     */
    public interface LoginApi {

        /**
         * The body parameter sits between the query parameters. Retrofit binds each argument by
         * its annotation, so the URL still reads sign, then lh_authinfo, then the map entries.
         */
        @POST("internal_binding")
        Call<ResponseBody> postInternalBinding(@Query("sign") String sign, @Body RequestBody body, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * The request holds only sign and the map in the query. Everything else must be in the
         * RequestBody.
         */
        @POST("logininfo")
        Call<ResponseBody> postLoginInfo(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * forgot is sent verbatim as a string. Passing null leaves the parameter out of the URL
         * entirely, which is not the same as sending an empty value.
         */
        @GET("validate_code")
        Call<ResponseBody> getValidateCode(@Query("sign") String sign, @Query("mobile") String mobile, @Query("country_num") String country_num, @Query("forgot") String forgot, @QueryMap Map<String, String> queryMap);

        /**
         * Same query shape as getValidateCode but without forgot, under a different relative path.
         */
        @GET("login/regiseter_code")
        Call<ResponseBody> getRegisterCode(@Query("sign") String sign, @Query("mobile") String mobile, @Query("country_num") String country_num, @QueryMap Map<String, String> queryMap);

        // 退出登陆
        @GET("login_out")
        Call<ResponseBody> getLogout(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 微信登陆
        @POST("wechat_login")
        Call<ResponseBody> postWechatLogin(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取用户信息(带时间戳)
        @GET("user_detail")
        Call<ResponseBody> getUserDetailWithTimestamp(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("other_user_id") String other_user_id, @Query("timestamp") String timestamp, @QueryMap Map<String, String> queryMap);

        // 获取用户信息
        @GET("user_detail")
        Call<ResponseBody> getUserDetail(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("other_user_id") String other_user_id, @QueryMap Map<String, String> queryMap);

        /**
         * A GET with no endpoint-specific arguments beyond sign and lh_authinfo. Anything else
         * goes through queryMap.
         */
        @GET("user_sign")
        Call<ResponseBody> getUserSign(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

        // 获取openId
        @POST("get_open_id")
        Call<ResponseBody> postOpenId(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 随机获取产品
        @GET("/mall/misc/random_products")
        Call<ResponseBody> getRandomProducts(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("rand_type") String rand_type, @Query("page_size") String page_size,  @QueryMap Map<String, String> queryMap);

        // 解除第三方账号绑定
        @GET("users/unbind_3rd_account")
        Call<ResponseBody> unbindThirdAccount(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("account") String account,  @QueryMap Map<String, String> queryMap);

        // 注册检查api
        @POST("registerinfo")
        Call<ResponseBody> postRegisterInfo(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 绑定检查api
        @POST("bindinginfo")
        Call<ResponseBody> postBindingInfo(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 动态密码登录接口
        @POST("dynamic_login")
        Call<ResponseBody> postDynamicLogin(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 验证码检查api
        @POST("checkcode")
        Call<ResponseBody> postCheckCode(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 注册信息检查
        @POST("is_register")
        Call<ResponseBody> postIsRegister(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * Same signature as postIsRegister; the two requests differ only in their path.
         */
        @POST("is_binding")
        Call<ResponseBody> postIsBinding(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Every path here starts with a slash except user_message_count and slider. Those two alone
     * resolve under the base URL's path.
     */
    public interface MallApi {

        /**
         * A POST from the host root. The RequestBody is passed through unchanged and is not
         * serialized by Gson.
         */
        @POST("/mall/product/list_buyshows")
        Call<ResponseBody> postBuyShows(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取专题产品信息
        @GET("/product/special")
        Call<ResponseBody> getSpecialProducts(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @Query("id") String id, @QueryMap Map<String, String> queryMap);

        // 获取新的通知消息数量
        @GET("user_message_count")
        Call<ResponseBody> getUserMessageCount(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 获取商品列表
        @GET("/mall/product/list")
        Call<ResponseBody> getProductList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap, @QueryMap() Map<String, String> otherParam);

        // 获取首页Banner
        @GET("slider")
        Call<ResponseBody> getSlider(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        /**
         * A GET with only sign, lh_authinfo and the map in its query.
         */
        @GET("/mall/product/cart/count")
        Call<ResponseBody> getCartCount(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * The two QueryMaps are appended in order, queryMap first and then otherParam. A key
         * present in both appears twice in the URL; it is not overwritten. getProductList above
         * behaves the same way.
         */
        @GET("/mall/product/channel_product_list")
        Call<ResponseBody> getChannelProductList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap, @QueryMap() Map<String, String> otherParam);

        /**
         * Takes no lh_authinfo, so the request has sign plus the map entries only.
         */
        @GET("/mall/misc/hot")
        Call<ResponseBody> getHotSearch(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        /**
         * A root-path GET carrying sign, lh_authinfo and the map.
         */
        @GET("/mall/broadcast/list")
        Call<ResponseBody> getBroadcastList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * keyword is URL-encoded like any query value. A null keyword drops the parameter rather
         * than sending it empty.
         */
        @GET("/mall/misc/hint")
        Call<ResponseBody> getSearchHint(@Query("sign") String sign, @Query("keyword") String keyword, @QueryMap Map<String, String> queryMap);

        @GET("/mall/misc/search_history")
        Call<ResponseBody> getSearchHistory(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 清除搜索历史
        @POST("/mall/misc/reset_search_history")
        Call<ResponseBody> postResetSearchHistory(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

    }

    /**
     * Both relative and root paths appear here: the first two endpoints resolve under the base
     * URL's path, the two thumbs endpoints from the host root.
     */
    public interface ProductFeedApi {
        /**
         * page is declared before lh_authinfo, so the URL order is sign, page, lh_authinfo, then
         * the map.
         */
        @GET("mall/product/home_page_recommend_list")
        Call<ResponseBody> getHomePageRecommendList(@Query("sign") String sign, @Query("page") String page, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

        // 订单买家秀晒单
        @POST("my/order_sharesup")
        Call<ResponseBody> postOrderShareUp(@Query("sign") String sign, @Body RequestBody body, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

        /**
         * thumbs and product_id are plain string query values. Whatever the caller passes is sent
         * as text after URL encoding.
         */
        @GET("/mall/product/thumbs_up_down")
        Call<ResponseBody> thumbProductUpDown(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,
                                              @Query("thumbs") String thumbs, @Query("product_id") String product_id, @QueryMap Map<String, String> queryMap);

        /**
         * product_ids travels as a single query parameter value. The caller supplies it as one
         * string.
         */
        @GET("/mall/product/thumbs_up_info")
        Call<ResponseBody> getThumbsUpInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,
                                              @Query("product_ids") String product_ids, @QueryMap Map<String, String> queryMap);
    }

    /**
     * The path already holds a fixed query of isnocheck=1, and Retrofit appends the annotated
     * values after it, e.g. comments_list?isnocheck=1&page=2&product_id=... There is no sign
     * parameter. page is an int and is converted to text with its string form.
     */
    public interface CommentApi {

        // 获取商品评论列表
        @GET("comments_list?isnocheck=1")
        Call<ResponseBody> getProductComments(@Query("page") int page, @Query("product_id") String product_id, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Every path is relative except get_address_detail. That one takes only sign and the map, so
     * all its other inputs must be put in queryMap.
     */
    public interface AddressApi {
        // 新增常用地址
        @POST("add_address")
        Call<ResponseBody> postAddAddress(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 地址列表
        @GET("address_list")
        Call<ResponseBody> getAddressList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("sale_type") String sale_type,  @Query("source") String source,  @QueryMap Map<String, String> queryMap);

        // 删除地址
        @GET("address_del")
        Call<ResponseBody> deleteAddress(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("address_id") String address_id, @QueryMap Map<String, String> queryMap);

        // 获取地址详情
        @GET("/get_address_detail")
        Call<ResponseBody> getAddressDetail(@Query("sign") String sign,  @QueryMap Map<String, String> queryMap);

        // 编辑地址信息
        @POST("address_edit")
        Call<ResponseBody> postEditAddress(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 设置默认地址
        @GET("set_default")
        Call<ResponseBody> setDefaultAddress(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("address_id") String address_id, @QueryMap Map<String, String> queryMap);

    }

    public interface CartApi {

        // 添加购物车
        @GET("/mall/product/cart/add")
        Call<ResponseBody> addToCart(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("option_id") String option_id, @Query("quantity") String quantity, @Query("check_inventory") String check_inventory, @QueryMap Map<String, String> queryMap);

        // 删除购物车
        @GET("/mall/product/cart/delete")
        Call<ResponseBody> deleteCartItems(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("option_ids") String option_ids, @QueryMap Map<String, String> queryMap);

        // 获取购物车列表
        @GET("/mall/product/cart/newlist")
        Call<ResponseBody> getCartList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 修改购物车
        @GET("/mall/product/cart/modify")
        Call<ResponseBody> modifyCart(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,
                                      @Query("option_id") String option_id, @Query("quantity") String quantity, @Query("check_inventory") String check_inventory, @QueryMap Map<String, String> queryMap);

        // 购物车合并
        @POST("/mall/product/cart/merge")
        Call<ResponseBody> postMergeCart(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

    }

    // 通用接口
    public interface MiscApi {

        // 用户行为日志统计
        @POST("user_action_log")
        Call<ResponseBody> postUserActionLog(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取产品分类信息
        @GET("/mall/category/list")
        Call<ResponseBody> getCategoryList(@Query("sign") String sign, @Query("category_id") String category_id, @Query("children_level") String children_level, @QueryMap Map<String, String> queryMap);

        /**
         * A root-path GET with sign, lh_authinfo and the map only.
         */
        @GET("/arrival_first")
        Call<ResponseBody> getArrivalFirst(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 检测版本更新
        @GET("/config/check_version")
        Call<ResponseBody> getCheckVersion(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 获取服务条款
        @GET("https://m.homeapp.example/ts.html")
        Call<ResponseBody> getTermsPage(@QueryMap Map<String, String> queryMap, @Query("desc") String desc);

        // 记录用户协议状态
        @POST("/protocol/record_user_protocol_status")
        Call<ResponseBody> postProtocolStatus(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取用户协议内容数据
        @GET("/protocol/get_protocol_data")
        Call<ResponseBody> getProtocolData(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 获取国家代码
        @GET("/get_country_num_list")
        Call<ResponseBody> getCountryNumList(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 获取全局数据
        @GET("/config/global")
        Call<ResponseBody> getGlobalConfig(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 获取新用户礼品
        @GET("new_user_gift")
        Call<ResponseBody> getNewUserGift(@Query("sign") String sign,  @QueryMap Map<String, String> queryMap);

        // 赠送的文案
        @GET("gift_copywriting")
        Call<ResponseBody> getGiftCopywriting(@Query("sign") String sign,  @QueryMap Map<String, String> queryMap);
    }

    /**
     * addShare sends content as a URL query value, so the text is encoded into the URL rather than
     * a body. getShareData accepts nothing but sign and the map.
     */
    public interface ShareApi {

        // 添加分享记录
        @GET("/users/add_share")
        Call<ResponseBody> addShare(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,
                                    @Query("shared_to") String shared_to, @Query("share_type") String share_type, @Query("share_entity_id") String share_entity_id, @Query("content") String content, @QueryMap Map<String, String> queryMap);

        // 获取分享链接
        @GET("/users/share_url")
        Call<ResponseBody> getShareUrl(@Query("sign") String sign, @Query("schema") String schema,  @QueryMap Map<String, String> queryMap);

        // 获取分享内容
        @GET("/group/get_share_data")
        Call<ResponseBody> getShareData(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 获取分享链接内容
        @GET("/users/get_shareurl_content")
        Call<ResponseBody> getShareUrlContent(@Query("sign") String sign, @Query("auto_module_id") String auto_module_id,  @QueryMap Map<String, String> queryMap);

    }

    /**
     * All three annotations hold absolute URLs, so Retrofit ignores the configured base URL for
     * them. They still go through the shared OkHttpClient and its interceptors. The fixed
     * grant_type query in each URL comes before the annotated parameters. They take no sign or
     * map, so each request carries only the listed values.
     */
    public interface WeixinApi {

        //  刷新微信AccessToken
        @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token?grant_type=refresh_token")
        Call<ResponseBody> refreshWeixinToken(@Query("appid") String appid, @Query("refresh_token") String refresh_token);

        //  获取微信AccessToken
        @GET("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code")
        Call<ResponseBody> getWeixinAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code);

        //  获取微信用户信息
        @GET("https://api.weixin.qq.com/sns/userinfo")
        Call<ResponseBody> getWeixinUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    }

    public interface MessageApi {
        // 获取消息聚合列表
        @POST("aggregate_message_list")
        Call<ResponseBody> postAggregateMessages(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 消息分类
        @GET("/type_message_list")
        Call<ResponseBody> getTypeMessageList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("type") String type, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 查看某人发来的消息
        @GET("readImMessage")
        Call<ResponseBody> getReadImMessage(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("from_user_id") String from_user_id, @QueryMap Map<String, String> queryMap);

        // 用户消息未读
        @GET("type_message_count")
        Call<ResponseBody> getTypeMessageCount(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

        // 海报图
        @POST("/users/getPosterQc")
        Call<ResponseBody> postPosterQc(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("shareType") String shareType, @Query("productDanyOrder") String productDanyOrder, @QueryMap Map<String, String> queryMap);

        // 积分详情
        @GET("bonus_log_detail")
        Call<ResponseBody> getBonusLogDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("bonus_log_id") String bonus_log_id, @QueryMap Map<String, String> queryMap);

        // 分享拼团detail
        @GET("/group_sale/share_group_sale_detail")
        Call<ResponseBody> getShareGroupSaleDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("product_id") String product_id, @Query("team_id") String team_id, @QueryMap Map<String, String> queryMap);

        // 积分分享图片二维码
        @GET("share_bonus_qrcode")
        Call<ResponseBody> getShareBonusQrcode(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("size") String size, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Every path here is relative, so all of them resolve under the base URL's path. Paging comes
     * in two forms: created_at with page_size, or offset with limit, depending on the endpoint.
     */
    public interface MomentApi {

        // 发布动态
        @POST("content/addmoment")
        Call<ResponseBody> postAddMoment(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 列出评论
        @GET("content/comments_list")
        Call<ResponseBody> listComments(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_type") String entity_type, @Query("entity_id") String entity_id, @Query("created_at") String created_at, @Query("page_size") String page_size, @QueryMap Map<String, String> queryMap);

        // 点赞
        @GET("content/addthumbup")
        Call<ResponseBody> addThumbUp(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_id") String entity_id, @Query("entity_type") String entity_type,  @Query("object_user_id") String object_user_id,  @QueryMap Map<String, String> queryMap);

        // 删除动态
        @GET("content/del_moment")
        Call<ResponseBody> deleteMoment(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_id") String entity_id, @Query("sync_index") String sync_index,  @QueryMap Map<String, String> queryMap);

        // 动态详情
        @GET("content/moment_detail")
        Call<ResponseBody> getMomentDetail(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("entity_id") String entity_id,  @QueryMap Map<String, String> queryMap);

        // 添加评论
        @POST("content/addcomment")
        Call<ResponseBody> postAddComment(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 评论列表
        @GET("content/getCommentList")
        Call<ResponseBody> getCommentList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_type") String entity_type, @Query("entity_id") String entity_id, @Query("offset") String offset, @Query("limit") String limit, @QueryMap Map<String, String> queryMap);

        /**
         * Pages by offset and limit strings, like getCommentList, but without entity_type.
         */
        @GET("content/new_comment_list")
        Call<ResponseBody> getNewCommentList(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @Query("entity_id") String entity_id, @Query("offset") String offset, @Query("limit") String limit,  @QueryMap Map<String, String> queryMap);

        // 用户发布动态
        @GET("content/get_user_dynamic")
        Call<ResponseBody> getUserDynamic(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("created_at") String created_at, @Query("other_user_id") String other_user_id, @QueryMap Map<String, String> queryMap);

        // 删除评论
        @GET("content/del_comment")
        Call<ResponseBody> deleteComment(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("comment_id") String comment_id, @QueryMap Map<String, String> queryMap);

        // 机构达人详情-商品
        @GET("mall/product/org_product_list")
        Call<ResponseBody> getOrgProductList(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @Query("page_size") String page_size, @Query("org_user_id") String org_user_id, @QueryMap Map<String, String> queryMap);

        /**
         * Takes the same query values as getUserDynamic, sign, lh_authinfo, created_at and
         * other_user_id, under a different path.
         */
        @GET("content/relationship_list")
        Call<ResponseBody> getRelationshipList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("created_at") String created_at, @Query("other_user_id") String other_user_id, @QueryMap Map<String, String> queryMap);

        /**
         * Takes no lh_authinfo. The request carries sign, entity_type, entity_id and the map.
         */
        @GET("content/check_content_group")
        Call<ResponseBody> checkContentGroup(@Query("sign") String sign,@Query("entity_type")  String entity_type, @Query("entity_id") String entity_id, @QueryMap Map<String, String> queryMap);

        /**
         * Same parameter shape as getRelationshipList; only the relative path differs.
         */
        @GET("personal_article_list")
        Call<ResponseBody> getPersonalArticleList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("created_at") String created_at, @Query("other_user_id") String other_user_id, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Both upload methods build multipart POSTs with the sign value fixed inside the path's query
     * string, so callers pass no sign. uploadImage takes a prebuilt MultipartBody.Part, whose own
     * headers name the part. uploadImageParts turns each map key into a part name and sends each
     * RequestBody as that part's content. The map and its keys and values must be non-null.
     * postVideoAccessToken is an ordinary POST with its body passed through unchanged.
     */
    public interface UploadApi {
        // 上传图片
        @Multipart
        @POST("upload_image?sign=UPLOAD_SIGN_PLACEHOLDER")
        Call<ResponseBody> uploadImage(@Part MultipartBody.Part image);

        // 获取视频上传凭证
        @POST("content/get_video_access_token")
        Call<ResponseBody> postVideoAccessToken(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo,  @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 上传图片
        @Multipart
        @POST("upload_image?sign=UPLOAD_SIGN_PLACEHOLDER")
        Call<ResponseBody> uploadImageParts(@PartMap Map<String, RequestBody> mapParams);
    }

    /**
     * All four paths are relative. Only getEnjoyList takes lh_authinfo; the other three carry sign
     * and the map alone.
     */
    public interface EnjoyApi {
        /**
         * A GET with sign, lh_authinfo and the map.
         */
        @GET("content/enjoy_list")
        Call<ResponseBody> getEnjoyList(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * Any input besides sign has to be supplied through queryMap.
         */
        @GET("content/enjoy")
        Call<ResponseBody> getEnjoy(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        /**
         * Same shape as getEnjoy, under a different path.
         */
        @GET("content/activity_topics")
        Call<ResponseBody> getActivityTopics(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        /**
         * Same shape again; only the relative path changes.
         */
        @GET("content/enjoy_article_list")
        Call<ResponseBody> getEnjoyArticleList(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);
    }

    /**
     * getEachDynamicList declares entity_type and entity_id before lh_authinfo, so the URL order
     * is sign, entity_type, entity_id, lh_authinfo, page, then the map. getDynamicList alone uses
     * a root path.
     */
    public interface DynamicApi {
        // 查看每个动态
        @GET("content/each_dynamic_list")
        Call<ResponseBody> getEachDynamicList(@Query("sign") String sign, @Query("entity_type") String entity_type, @Query("entity_id") String entity_id, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 点赞列表
        @GET("content/thumb_up_list")
        Call<ResponseBody> getThumbUpList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_type") String entity_type, @Query("entity_id") String entity_id, @QueryMap Map<String, String> queryMap);

        // 获取用户动态信息
        @GET("/content/dynamic_list")
        Call<ResponseBody> getDynamicList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("created_at") String created_at, @QueryMap Map<String, String> queryMap);

    }

    /**
     * One relative POST and one root-path GET.
     */
    public interface NoteApi {

        /**
         * The RequestBody is sent unchanged, with sign and lh_authinfo in the query.
         */
        @POST("revise_notes")
        Call<ResponseBody> postReviseNotes(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 精选列表
        @GET("/choice_content_list")
        Call<ResponseBody> getChoiceContentList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

    }

    /**
     * postAddArticle resolves from the host root, while deleteArticle resolves under the base
     * URL's path.
     */
    public interface ArticleApi {

        // 添加文章
        @POST("/article_add")
        Call<ResponseBody> postAddArticle(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 删除文章
        @GET("content/del_article")
        Call<ResponseBody> deleteArticle(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("article_id") String article_id, @QueryMap Map<String, String> queryMap);

    }

    /**
     * words is URL-encoded as a query value, and a null page drops that parameter. getSharp takes
     * only sign, lh_authinfo and the map.
     */
    public interface SearchApi {

        // 内容搜索
        @GET("/content/search")
        Call<ResponseBody> searchContent(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("words") String words, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 获取需要加#的标签文字
        @GET("/content/sharp")
        Call<ResponseBody> getSharp(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);
    }

    /**
     * The single endpoint pages by current_page rather than the page name used elsewhere.
     */
    public interface AcListApi {

        /**
         * Root path. current_page is a string that the caller formats.
         */
        @GET("/content/AcList")
        Call<ResponseBody> getAcList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("current_page") String current_page,  @QueryMap Map<String, String> queryMap);
    }

    /**
     * Root-path GET taking sign and topic_id, with no lh_authinfo.
     */
    public interface TopicApi {

        // 话题详情
        @GET("/topic_detail")
        Call<ResponseBody> getTopicById(@Query("sign") String sign, @Query("topic_id") String topic_id, @QueryMap Map<String, String> queryMap);
    }
    
    /**
     * A relative POST whose body is passed through unchanged.
     */
    public interface OrderServiceApi {

        // 订单售后
        @POST("my/order_service")
        Call<ResponseBody> postOrderService(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

    }

    /**
     * cancelOrder and deleteOrder use root paths, while the other four are relative. With a base
     * path of /api/, getOrderDetail goes to /api/my/order_detail but cancelOrder goes to
     * /my/order_cancel.
     */
    public interface OrderApi {

        // 订单详情
        @GET("my/order_detail")
        Call<ResponseBody> getOrderDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 获取订单二维码
        @GET("my/order_qrcode")
        Call<ResponseBody> getOrderQrcode(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 取消订单
        @GET("/my/order_cancel")
        Call<ResponseBody> cancelOrder(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 删除订单
        @GET("/my/order_delete")
        Call<ResponseBody> deleteOrder(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 包裹详情
        @GET("my/get_package_detail")
        Call<ResponseBody> getPackageDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("package_id") String package_id, @QueryMap Map<String, String> queryMap);

        /**
         * A relative GET taking order_id, like getOrderDetail.
         */
        @GET("my/already_paid")
        Call<ResponseBody> getAlreadyPaid(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);
    }

    /**
     * cancelMyOrder uses the relative my/order_cancel, while OrderApi.cancelOrder uses
     * /my/order_cancel. The two reach the same URL only when the base URL's path is just "/".
     */
    public interface MyOrderApi {

        // 我的订单列表
        @GET("/my/order_list")
        Call<ResponseBody> getMyOrderList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_status") String order_status, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 取消订单
        @GET("my/order_cancel")
        Call<ResponseBody> cancelMyOrder(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 延迟确认收货
        @GET("/my/order_delay_confirm")
        Call<ResponseBody> getOrderDelayConfirm(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);

        // 我的订单---确认收货
        @GET("/my/order_confirm")
        Call<ResponseBody> getOrderConfirm(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("order_id") String order_id, @QueryMap Map<String, String> queryMap);
    }

    /**
     * All four are relative POSTs. Each sends its RequestBody unchanged, with sign and lh_authinfo
     * in the query.
     */
    public interface PayApi {

        // 支付
        @POST("pay/quariza_app_pay")
        Call<ResponseBody> postAppPay(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取后台支付签名校验结果
        @POST("pay/quariza_check_app_sign")
        Call<ResponseBody> postCheckAppSign(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 活动支付
        @POST("pay/activity_quariza_app_pay")
        Call<ResponseBody> postActivityAppPay(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 活动支付成功以后同步结果
        @POST("pay/activity_quariza_check_sync")
        Call<ResponseBody> postActivityCheckSync(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

    }

    /**
     * One relative POST with a body, sign and lh_authinfo.
     */
    public interface OrderReserveApi {

        // 订单预约
        @POST("my/user_order_reserve")
        Call<ResponseBody> postUserOrderReserve(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);
    }

    /**
     * add and del are POSTs that carry their data in the body, while list is a GET paged by page
     * and page_size query strings. All three use root paths.
     */
    public interface FavoriteApi {

        // 添加收藏
        @POST("/my/favorite/add")
        Call<ResponseBody> postAddFavorite(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 收藏列表
        @GET("/my/favorite/list")
        Call<ResponseBody> getFavoriteList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("entity_type") String entity_type, @Query("page") String page, @Query("page_size") String page_size, @QueryMap Map<String, String> queryMap);

        // 取消收藏
        @POST("/my/favorite/del")
        Call<ResponseBody> postDeleteFavorite(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

    }

    /**
     * Every path is root-based except getActivityDetail, which resolves under the base URL's path.
     */
    public interface ActivityApi {

        // 计算活动订单价格
        @POST("/activity/order/calc_order_price")
        Call<ResponseBody> postCalcOrderPrice(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 活动列表
        @GET("/activity/list")
        Call<ResponseBody> getActivityList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @Query("store_id") String store_id, @QueryMap Map<String, String> queryMap);

        // 活动详情
        @GET("content/getactivity_detail")
        Call<ResponseBody> getActivityDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("activity_id") String activity_id, @QueryMap Map<String, String> queryMap);

        // 我的活动列表
        @GET("/activity/my_order")
        Call<ResponseBody> getMyActivityOrder(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 创建活动订单
        @POST("/activity/order/create")
        Call<ResponseBody> postCreateOrder(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 我的活动详情
        @GET("/activity/order/info")
        Call<ResponseBody> getActivityOrderInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("activity_order_id") String activity_order_id, @QueryMap Map<String, String> queryMap);

    }

    /**
     * postInviteRecordList sends its body unchanged; the other endpoints are GETs carrying their
     * values in the query.
     */
    public interface InviteApi {
        // 邀请记录列表
        @POST("/users/getInviteRecordList")
        Call<ResponseBody> postInviteRecordList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * content is sent as an encoded query value. A null content omits the parameter.
         */
        @GET("/user_invite_promptly")
        Call<ResponseBody> getInvitePromptly(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("content") String content, @QueryMap Map<String, String> queryMap);

        /**
         * Only sign, lh_authinfo and the map.
         */
        @GET("/user_invite_detail")
        Call<ResponseBody> getInviteDetail(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * Two QueryMaps are appended in declared order, queryMap then typeMap. A key present in
         * both is sent twice, not replaced.
         */
        @GET("/users/invite_user_share")
        Call<ResponseBody> getInviteUserShare(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap, @QueryMap Map<String, String> typeMap);

        /**
         * Same shape as getInviteDetail, under another root path.
         */
        @GET("/users/invite_share_desc")
        Call<ResponseBody> getInviteShareDesc(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);
    }

    /**
     * All paths are relative. getImUserDetail takes nothing beyond sign, lh_authinfo and the map.
     */
    public interface ImUserApi {

        // 获取信息请求
        @POST("get_user_name")
        Call<ResponseBody> postUserName(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 黑名单检查
        @GET("whether_at_blacklist")
        Call<ResponseBody> getWhetherAtBlacklist(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("target_user_id") String target_user_id, @QueryMap Map<String, String> queryMap);

        // 对方信息获取
        @GET("get_im_user_detail")
        Call<ResponseBody> getImUserDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

    }

    /**
     * Both endpoints are root-path GETs.
     */
    public interface DiscoveryApi {

        /**
         * Paged by a page string.
         */
        @GET("/user/discovery_user")
        Call<ResponseBody> getDiscoveryUsers(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 发现二级界面
        @GET("/content/discovery")
        Call<ResponseBody> getDiscovery(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);


    }

    /**
     * A mix of POSTs with bodies and GETs. searchTopics, getMemberList, the found_group endpoints,
     * getBrandUserActivity, getTopicDetail, getGroupEssenceList and getBrandCrowdFoundList take no
     * lh_authinfo. All paths are root-based except get_group_essence_list.
     */
    public interface GroupApi {

        // 话题搜索
        @POST("/group/topic_search")
        Call<ResponseBody> searchTopics(@Query("sign") String sign, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 保存群信息
        @POST("/group/save_group")
        Call<ResponseBody> saveGroup(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 群详情
        @GET("/group/group_detail")
        Call<ResponseBody> getGroupDetail(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("iGroupId") String iGroupId, @QueryMap Map<String, String> queryMap);

        // 入群方式列表
        @GET("/group/participate_way_list")
        Call<ResponseBody> getParticipateWayList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 获取群组成员列表
        @GET("/group/member_list")
        Call<ResponseBody> getMemberList(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 退群
        @POST("/group/logout_group")
        Call<ResponseBody> logoutGroup(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 用户在群内的权限
        @GET("/user_permissions_group")
        Call<ResponseBody> getUserPermissionsGroup(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("group_id") String group_id, @QueryMap Map<String, String> queryMap);

        /**
         * Only sign and the map.
         */
        @GET("/group/found_group_recommend")
        Call<ResponseBody> getFoundGroupRecommend(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 入群请求
        @POST("/group/apply_group")
        Call<ResponseBody> applyGroup(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * Same shape as getFoundGroupRecommend, under a different root path.
         */
        @GET("/group/found_group_recommend_more")
        Call<ResponseBody> getFoundGroupRecommendMore(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 群组信息字段校验
        @POST("/group/groupinfo_validate_field")
        Call<ResponseBody> validateGroupInfoField(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * Only sign and the map, so all inputs go through queryMap.
         */
        @GET("/group/found_search_group")
        Call<ResponseBody> searchFoundGroups(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 群管理踢人
        @POST("/group/kick_out_group")
        Call<ResponseBody> kickOutGroup(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 获取品牌用户活动数据
        @GET("/get_brand_user_activity")
        Call<ResponseBody> getBrandUserActivity(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 修改群成员角色
        @POST("/group/change_member_role")
        Call<ResponseBody> changeMemberRole(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        /**
         * Only sign and the map.
         */
        @GET("/group/topic_detail")
        Call<ResponseBody> getTopicDetail(@Query("sign") String sign, @QueryMap Map<String, String> queryMap);

        // 群精华列表
        @GET("content/get_group_essence_list")
        Call<ResponseBody> getGroupEssenceList(@Query("sign") String sign,   @QueryMap Map<String, String> queryMap);

        /**
         * The /v1 prefix is taken from the host root, so the base URL's own path is dropped from
         * this request.
         */
        @GET("/v1/content/get_brand_crowd_found_list")
        Call<ResponseBody> getBrandCrowdFoundList(@Query("sign") String sign,   @QueryMap Map<String, String> queryMap);

    }

    /**
     * A root-path GET paged by a page string.
     */
    public interface BargainApi {

        // 砍价用户列表
        @GET("/marketTool/bargain/user_list")
        Call<ResponseBody> getBargainUserList(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("page") String page, @QueryMap Map<String, String> queryMap);
    }

    /**
     * Both endpoints take activity_id. getAddonList also takes category_id and page.
     */
    public interface TotalPriceReachApi {
        // 获取加购产品的分类
        @GET("/markettools/totalpricereach/addon_categories")
        Call<ResponseBody> getAddonCategories(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("activity_id") String activity_id, @QueryMap Map<String, String> queryMap);

        // 加购某类产品列表
        @GET("/markettools/totalpricereach/addon_list")
        Call<ResponseBody> getAddonList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("activity_id") String activity_id, @Query("category_id") String category_id, @Query("page") String page,@QueryMap Map<String, String> queryMap);
    }

    /**
     * postLifeTags uses a root path; every other endpoint here resolves under the base URL's path.
     */
    public interface ContentApi {
        /**
         * The RequestBody is sent unchanged, with sign and lh_authinfo in the query.
         */
        @POST("/content/lifeTags")
        Call<ResponseBody> postLifeTags(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 个性推荐
        @GET("user/personalize_info")
        Call<ResponseBody> getPersonalizeInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("created_at") String created_at, @Query("feed_type") String feed_type, @Query("page_size") String page_size, @Query("offset") String offset, @QueryMap Map<String, String> queryMap);

        // 品牌话题列表
        @GET("content/brand_talk_list")
        Call<ResponseBody> getBrandTalkList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("product_id") String product_id, @Query("offset") String offset, @Query("limit") String limit, @QueryMap Map<String, String> queryMap);

        // 历史足迹列表
        @GET("user/get_history_content")
        Call<ResponseBody> getHistoryContent(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("offset") String offset, @Query("limit") String limit, @QueryMap Map<String, String> queryMap);

        // 曝光日志上传
        @POST("user/exposure_content")
        Call<ResponseBody> postExposureContent(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body,   @QueryMap Map<String, String> queryMap);

        // 社区推荐内容
        @GET("user/community_recommend")
        Call<ResponseBody> getCommunityRecommend(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("offset") String offset, @Query("limit") String limit,@Query("new_content") String new_content,@Query("created_at") String created_at, @QueryMap Map<String, String> queryMap);

    }

    /**
     * Mostly root paths. appoint_product_list and top_homepage_channel are the relative ones.
     */
    public interface MallProductApi {
        /**
         * type, id and page are sent in that order after sign and lh_authinfo.
         */
        @GET("mall/product/appoint_product_list")
        Call<ResponseBody> getAppointProductList(@Query("sign") String sign,@Query("lh_authinfo")  String lh_authinfo, @Query("type") String type, @Query("id") String id, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        /**
         * Paged by a page string alongside type.
         */
        @GET("/mall/product/auto_module_detail")
        Call<ResponseBody> getAutoModuleDetail(@Query("sign") String sign,@Query("lh_authinfo") String lh_authinfo, @Query("type") String type,@Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 更多推荐
        @GET("/mall/product/more_recommend")
        Call<ResponseBody> getMoreRecommend(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        /**
         * Only sign, lh_authinfo and the map.
         */
        @GET("/mall/product/product_list_artificial")
        Call<ResponseBody> getArtificialProductList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo,  @QueryMap Map<String, String> queryMap);

        // 专题活动列表
        @GET("/mall/product/manual_module_detail")
        Call<ResponseBody> getManualModuleDetail(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("module_id") String module_id, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 首页专题活动
        @GET("/mall/index/modules")
        Call<ResponseBody> getIndexModules(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("modules") String modules, @QueryMap Map<String, String> queryMap);

        // 获取首页主要分类数据
        @GET("/mall/product/homepage_channel")
        Call<ResponseBody> getHomepageChannel(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 品牌信息页面详情
        @GET("/mall/misc/brand_page")
        Call<ResponseBody> getBrandPage(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("product_id") String product_id, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 获取所有营销活动
        @GET("/mall/index/marketing")
        Call<ResponseBody> getMarketing(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        /**
         * Relative path, so unlike the neighbouring /mall endpoints it resolves under the base
         * URL's path.
         */
        @GET("mall/product/top_homepage_channel")
        Call<ResponseBody> getTopHomepageChannel(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

        // 首页福利中心
        @GET("/mall/index/weifare")
        Call<ResponseBody> getWelfare(@Query("sign") String sign,  @Query("lh_authinfo") String lh_authinfo, @QueryMap Map<String, String> queryMap);

    }

    public interface AssetScanApi {

        // 扫一扫
        @POST("/asset/scan/ticket")
        Call<ResponseBody> postScanTicket(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 商城扫码
        @GET("/mall/misc/scan")
        Call<ResponseBody> getScan(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("text") String text, @Query("type") String json, @QueryMap Map<String, String> queryMap);

        // 扫码信息
        @POST("/asset/scan/info")
        Call<ResponseBody> postScanInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 产品链接
        @POST("/asset/link/ticket")
        Call<ResponseBody> postLinkTicket(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

        // 店账号的登录返回对应的token的信息
        @POST("/user/get_lbs_login_web")
        Call<ResponseBody> postLbsLoginWeb(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Body RequestBody body, @QueryMap Map<String, String> queryMap);

    }

    /**
     * All root-path GETs under /mall. Coordinates are passed as strings, so callers choose the
     * number format that goes into the URL.
     */
    public interface BrickstoreApi {

        /**
         * The Java parameter brickId is sent as brick_id. The eight query values follow parameter
         * order, then the map.
         */
        @GET("/mall/brickstore/info")
        Call<ResponseBody> getBrickstoreInfo(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("brick_id") String brickId, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("loc_type") String loc_type, @Query("with_activities") String with_activities, @Query("with_menu") String with_menu, @QueryMap Map<String, String> queryMap);

        /**
         * Takes the same latitude, longitude and loc_type strings as getBrickstoreInfo, keyed by
         * relevant_store_id instead.
         */
        @GET("/mall/brickstore/list")
        Call<ResponseBody> getBrickstoreList(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("relevant_store_id") String relevant_store_id, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("loc_type") String loc_type, @QueryMap Map<String, String> queryMap);

        /**
         * brickstore_id and page are query strings. Null values are left out of the URL.
         */
        @GET("/mall/misc/view_log")
        Call<ResponseBody> getViewLog(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("brickstore_id") String brickstore_id, @Query("page") String page, @QueryMap Map<String, String> queryMap);

        // 门店推荐
        @GET("/mall/misc/store_recommend")
        Call<ResponseBody> getStoreRecommend(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("brickstore_id") String brickstore_id, @QueryMap Map<String, String> queryMap);

        // 获取预约状态
        @GET("/mall/brickstore/workstation/reserve_status")
        Call<ResponseBody> getReserveStatus(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id, @Query("start_time") String start_time, @Query("end_time") String end_time,@Query("quantity") String quantity, @QueryMap Map<String, String> queryMap);

        // 获取门店图片
        @GET("/mall/brickstore/media/grid")
        Call<ResponseBody> getMediaGrid(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id, @Query("count") String count, @QueryMap Map<String, String> queryMap);

        // 获取工位属性列表
        @GET("/mall/brickstore/workstation/grid")
        Call<ResponseBody> getWorkstationGrid(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id,  @QueryMap Map<String, String> queryMap);

        // 工位预约
        @GET("/mall/brickstore/workstation/reserve")
        Call<ResponseBody> getWorkstationReserve(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id, @Query("start_time") String start_time, @Query("end_time") String end_time, @Query("quantity") String quantity, @QueryMap Map<String, String> queryMap);

        /**
         * key is an ordinary encoded query value sent after store_id.
         */
        @GET("/mall/brickstore/workstation/sentence")
        Call<ResponseBody> getSentence(@Query("sign") String sign, @Query("lh_authinfo") String lh_authinfo, @Query("store_id") String store_id, @Query("key") String key, @QueryMap Map<String, String> queryMap);

    }

}
