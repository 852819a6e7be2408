package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.CouponListActivity;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.quariza.view.activity.ProductEventsActivity;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.event.EventEnrollProofActivity;
import com.cyrivio.myhome.event.EventListActivity;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.GroupTopicDetailActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.ArticleListActivity;
import com.cyrivio.myhome.life.BounsRedPacketActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.DynamicListActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.ThemeDetailsActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.mall.GoodsDynamicListActivity;
import com.cyrivio.myhome.mall.MallActivity;
import com.cyrivio.myhome.mall.MallCategoryActivity;
import com.cyrivio.myhome.mall.ModuleDetailActivity;
import com.cyrivio.myhome.mall.MyOrderActivity;
import com.cyrivio.myhome.mall.OrderDetailActivity;
import com.cyrivio.myhome.mall.ProductTopicActivity;
import com.cyrivio.myhome.me.FirstFollowActivity;
import com.cyrivio.myhome.me.FirstPackageActivity;
import com.cyrivio.myhome.me.FresherGiftActivity;
import com.cyrivio.myhome.me.FriendInviteActivity;
import com.cyrivio.myhome.me.HomepageV2Activity;
import com.cyrivio.myhome.me.IntegralDetailsListActivity;
import com.cyrivio.myhome.me.IntegralGetIntroduceActivity;
import com.cyrivio.myhome.me.LaneMemberActivity;
import com.cyrivio.myhome.me.MemberInviteActivity;
import com.cyrivio.myhome.me.PhoneLoginActivity;
import com.cyrivio.myhome.me.ProfileActivity;
import com.cyrivio.myhome.promotion.BargainDetailActivity;
import com.cyrivio.myhome.promotion.BargainListActivity;
import com.cyrivio.myhome.promotion.GrouponDetailsActivity;
import com.cyrivio.myhome.promotion.GrouponListActivity;
import com.cyrivio.myhome.shop.FoodsDetailsActivity;
import com.cyrivio.myhome.shop.ScanResultActivity;
import com.cyrivio.myhome.shop.ShopActivity;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.util.log.ErrorReporter;

/**
 * 处理应用的内部通信协议
 */
public class AppProtocolRouter {
    /**
     * Context passed to every Intent constructor here. It is set once in the constructor and then
     * only read, so every returned Intent targets a component in this context's package.
     */
    private Context context;

    /**
     * Stores the context as given, without a null check. It is used only when a route matches and
     * an Intent is built.
     */
    public AppProtocolRouter(Context context) {
        this.context = context;
    }

    /**
     * 根据intent生成新的intent
     */
    public Intent getIntentFromIntent(Intent intent) {
        // Reads only the data URI of the incoming intent and ignores its action, extras and
        // component. An intent with no data reaches getIntentFromUri as null, which logs "invalid
        // uri" and returns null. A null result therefore covers both a null intent and one without
        // data.
        LogUtil.info("AppProtocol", "getIntentFromIntent");
        if (intent != null) {
            return getIntentFromUri(intent.getData());
        }
        return null;
    }

    /**
     * 根据string转换为uri
     */
    public Intent getIntentFromString(String url) {
        // Only strings accepted by ValidationUtils.isNotNullOrPlaceholder are parsed; anything
        // else returns null before routing. The string still has to use the quariza scheme and
        // myhome host. An http link passed here is rejected by that check, and such links are
        // handled by getIntentFromUrl.
        LogUtil.info("AppProtocol", "getIntentFromString");
        if (ValidationUtils.isNotNullOrPlaceholder(url)) {
            return getIntentFromUri(Uri.parse(url));
        } else {
            return null;
        }
    }

    /**
     * 根据uri生成新的intent
     */
    public Intent getIntentFromUri(Uri uri) {
        LogUtil.info("AppProtocol", "getIntentFromUri");
        if (uri != null) {
            LogUtil.info("AppProtocol", "uri=" + uri.toString());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            LogUtil.info("AppProtocol", "scheme=" + scheme + ",host=" + host);
            // Both tests use String.equals, so scheme and host must match exactly, including case.
            // Anything else skips the whole chain and goes to the "invalid scheme or host" log.
            if ("quariza".equals(scheme) && "myhome".equals(host)) {
                String path = uri.getPath();
                // id is null when the query has no id parameter. Most branches pass it on
                // unchanged, so the target screen gets a null extra in that case.
                String id = uri.getQueryParameter("id");
                LogUtil.info("AppProtocol", "path=" + path + ",id=" + id);
                // The containment test is reversed: a branch is taken when the path is a substring
                // of the literal, not when the path contains it. So "/article_detail" and
                // "/article_detail/" both match here, but "/article_detail/5" does not, which
                // means ids must travel in the query string. Branches are tried top to bottom. A
                // short path can therefore be claimed by an early branch: a path of "/" is
                // contained in this first literal and opens the article screen.
                if ("/article_detail/".contains(path)) {
                    /*h5文章详情 */
                    return new Intent(context, ArticleDetailsActivity.class)
                            .putExtra("lifeDetailid", id)
                            .putExtra("group", "article");
                } else if ("/moment_detail/".contains(path)) {
                    /* 声音详情*/
                    return new Intent(context, DynamicDetailActivity.class)
                            .putExtra("group", "dynamic")
                            .putExtra("from", "topic")
                            .putExtra("entity_id", id)
                            .putExtra("comment_id", uri.getQueryParameter("comment_id"))
                            .putExtra("user_name", uri.getQueryParameter("user_name"));
                } else if ("/life/group_detail".contains(path)) {
                    /* 小组 */
                    return new Intent(context, GroupHomeDetailActivity.class)
                            .putExtra("groupId", id);
                } else if ("/life/group_article".contains(path)) {
                    /* 小组文章 */
                    return new Intent(context, GroupArticleActivity.class)
                            .putExtra("lifeDetailid", id);
                } else if ("/life/group_moment".contains(path)) {
                    /* 小组声音 */
                    return new Intent(context, GroupDynamicActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", id)
                            .putExtra("comment_id", uri.getQueryParameter("comment_id"))
                            .putExtra("user_name", uri.getQueryParameter("user_name"));
                } else if ("/profile/".contains(path)) {
                    /* 用户个人中心*/
                    return new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_id", id)
                            .putExtra("timestamp", uri.getQueryParameter("timestamp"));
                } else if ("/activity_detail/".contains(path)) {
                    /*线下活动详情页*/
                    try {
                        // Building the Intent is wrapped in a try block. If it throws, the
                        // exception goes to ErrorReporter and control falls out of the chain to
                        // the final return null.
                        return new Intent(context, EventActivity.class)
                                .putExtra("active_id", id);
                    }catch (Exception e) {
                        ErrorReporter.reportException("catch", e);
                    }
                } else if ("/topic_detail/".contains(path)) {
                    /* 主题详情*/
                    return new Intent(context, TopicDetailsActivity.class)
                            .putExtra("topic_id", id);
                } else if ("/theme_detail/".equals(path)) {
                    // This is the only branch in the chain that uses equals, so only the exact
                    // path "/theme_detail/" routes here. "/theme_detail" without the trailing
                    // slash is not contained in any literal and returns null. No id or other extra
                    // is passed.
                    return new Intent(context, ThemeDetailsActivity.class);
                } else if ("/homepage/".contains(path)) {
                    /* 发现页*/
                    return new Intent(context, MainActivity.class)
                            .putExtra("fromProtocol", true)
                            .putExtra("fromProtocolId", id);
                } else if ("/life/lifehome/group_discovery".contains(path)) {
                    // Same MainActivity entry as the homepage branch above, with fromProtocol
                    // true. Here fromProtocolId is fixed to "2" instead of being taken from the
                    // query.
                    return new Intent(context, MainActivity.class)
                            .putExtra("fromProtocol", true)
                            .putExtra("fromProtocolId", "2");
                } else if ("/product_detail/".contains(path)) {
                    /* 商品单品详情页*/
                    if (TextUtils.isEmpty(id)) {
                        // TextUtils.isEmpty treats null and "" alike, so a product link without an
                        // id routes nowhere and the caller receives null. When an id is present,
                        // option_id is read on its own and may still be null.
                        return null;
                    }
                    return new Intent(context, GoodsSingleDetailActivity.class)
                            .putExtra("product_id", id)
                            .putExtra("option_id", uri.getQueryParameter("option_id"));
                } else if ("/shop_list/".contains(path)) {
                    /* 发现店铺列表*/
                    return new Intent(context, MainActivity.class)
                            .putExtra("maintab", 3);
                } else if ("/buyershow/".contains(path)) {
                    /* 商品详情买家秀*/
                    return new Intent(context, GoodsDynamicListActivity.class)
                            .putExtra("product_id", id);
                } else if ("/message_center/".contains(path)) {
                    // The message center opens MainActivity on tab 1 only for a logged-in user.
                    // Otherwise setLoginFrom records "2" before the phone login intent is
                    // returned. The bonus branch below records the same value, while the direct
                    // /phone_login route records "1".
                    if (AppSettingsHelper.isLoggedIn()) {
                        return new Intent(context, MainActivity.class)
                                .putExtra("maintab", 1);
                    } else {
                        AppSettingsHelper.setLoginFrom("2");
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if ("/my_bonus_log/".contains(path)) {
                    // Two checks run in order: login first, then whether id passes
                    // ValidationUtils.isNotNullOrPlaceholder. A logged-in user with an id gets
                    // BounsRedPacketActivity, and one without an id gets
                    // IntegralGetIntroduceActivity. A logged-out user gets phone login with source
                    // "2" whatever the id is.
                    if (AppSettingsHelper.isLoggedIn()) {
                        if (ValidationUtils.isNotNullOrPlaceholder(id)) {
                            return new Intent(context, BounsRedPacketActivity.class)
                                    .putExtra("id", id);
                        } else {
                            return new Intent(context, IntegralGetIntroduceActivity.class);
                        }
                    } else {
                        AppSettingsHelper.setLoginFrom("2");
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if ("/order_detail/".contains(path)) {
                    /* 订单详情*/
                    return new Intent(context, OrderDetailActivity.class)
                            .putExtra("order_id", id);
                } else if ("/choose_joyful/".contains(path)) {
                    // Opens the order list with no extras. "/show_list/" and "/evaluation_joyful"
                    // lead to the same MyOrderActivity target.
                    return new Intent(context, MyOrderActivity.class);
                } else if ("/show_list/".contains(path)) {
                    /* 订单列表*/
                    return new Intent(context, MyOrderActivity.class);
                } else if ("/enroll_proof/".contains(path)) {
                    /* 报名凭证*/
                    return new Intent(context, EventEnrollProofActivity.class)
                            .putExtra("activity_order_id", id);
                } else if ("/activityshow/".contains(path)) {
                    /*活动详情底部-全部评论*/
                    return new Intent(context, GoodsDynamicListActivity.class)
                            .putExtra("product_id", id)
                            .putExtra("from", false);
                } else if ("/new_user_gift".contains(path)) {
                    /*新人礼包领取*/
                    return new Intent(context, FirstPackageActivity.class);
                } else if ("/new_gift".contains(path)) {
                    /*新人礼包领取*/
                    return new Intent(context, FresherGiftActivity.class);
                } else if ("/phone_login".contains(path)) {
                    // A direct login link records login source "1" before opening the login
                    // screen. The gated branches record "2" or nothing at all.
                    AppSettingsHelper.setLoginFrom("1");
                    return new Intent(context, PhoneLoginActivity.class);
                } else if ("/article_list".contains(path)) {
                    return new Intent(context, ArticleListActivity.class);
                } else if ("/activity_list".contains(path)) {
                    /*活动列表*/
                    return new Intent(context, EventListActivity.class);
                } else if ("/moment_list ".contains(path)) {
                    /*声音列表*/
                    return new Intent(context, DynamicListActivity.class);
                } else if ("/food_list".contains(path)) {
                    /*餐饮店铺列表*/
                    return new Intent(context, ShopFoodListActivity.class)
                            .putExtra("store_id", uri.getQueryParameter("store_id"))
                            .putExtra("contact_name", uri.getQueryParameter("store_name"));
                } else if ("/food_show/".contains(path)) {
                    /*餐饮单品*/
                    return new Intent(context, FoodsDetailsActivity.class)
                            .putExtra("product_id", uri.getQueryParameter("food_id"))
                            .putExtra("store_id", uri.getQueryParameter("store_id"));
                } else if ("/product_topic/".contains(path)) {
                    return new Intent(context, ProductTopicActivity.class)
                            .putExtra("id", id);
                } else if ("/manualList_detail/".contains(path)) {
                    /*手动专题*/
                    return new Intent(context, ModuleDetailActivity.class)
                            .putExtra("isauto", false)
                            .putExtra("id", uri.getQueryParameter("module_id"));
                } else if ("/automaticList_detail/".contains(path)) {
                    /*自动专题*/
                    return new Intent(context, ModuleDetailActivity.class)
                            .putExtra("isauto", true)
                            .putExtra("id", uri.getQueryParameter("type"));
                } else if ("/member_invite/".contains(path)) {
                    // The member invite, membership and coupon routes require login. Unlike the
                    // message center, they call no setLoginFrom before returning the login intent.
                    if (AppSettingsHelper.isLoggedIn()) {
                        return new Intent(context, MemberInviteActivity.class);
                    } else {
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if ("/quariza_member/".contains(path)) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        // member_rating carries the raw id query value, which may be null.
                        return new Intent(context, LaneMemberActivity.class)
                                .putExtra("member_rating", id);
                    } else {
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if ("/coupon_list".contains(path)) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        return new Intent(context, CouponListActivity.class);
                    } else {
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if ("/exhibit_list".contains(path)) {
                    // The scan result screen takes the code query parameter, not id.
                    return new Intent(context, ScanResultActivity.class)
                            .putExtra("code", uri.getQueryParameter("code"));
                } else if ("/store_page".contains(path)) {
                    return new Intent(context, ShopActivity.class)
                            .putExtra("store_id", id);
                } else if ("/evaluation_joyful".contains(path)) {
                    return new Intent(context, MyOrderActivity.class);
                } else if ("/mall_all_category".contains(path)) {
                    return new Intent(context, MallCategoryActivity.class);
                } else if ("/mall_category_list".contains(path)) {
                    // MallActivity gets id and second_id straight from the query, and either may
                    // be null.
                    return new Intent(context, MallActivity.class)
                            .putExtra("id", id)
                            .putExtra("second_id", uri.getQueryParameter("second_id"));
                } else if ("/friend_invite".contains(path)) {
                    return new Intent(context, FriendInviteActivity.class);
                } else if ("/special_column".contains(path)) {
                    return new Intent(context, ArticleListActivity.class)
                            .putExtra("article_column", id);
                } else if ("/product_module".contains(path)) {
                    /*网页跳转，内嵌商品*/
                    return new Intent(context, H5DetailsActivity.class)
                            .putExtra("module_id", id);
                } else if ("/web_page".contains(path)) {
                    /*网页*/
                    String originUrlStr = uri.getQueryParameter("url");
                    // Without a usable url parameter, the completion step is skipped. An address
                    // that lacks the substring "http" anywhere is treated as relative and prefixed
                    // with one of the app's web hosts.
                    if (ValidationUtils.isNotNullOrPlaceholder(originUrlStr)) {
                        if (!originUrlStr.contains("http")) {
                            // 相对地址按当前环境补全域名
                            StringBuilder baseUrl = new StringBuilder();
                            // The host is picked from the "environment" value saved through
                            // SpUtils2, read with an empty default. Only the exact value "release"
                            // selects the https host. Every other value, including a missing one,
                            // selects the test host over plain http.
                            if ("release".equals((String) SpUtils2.getValue(WhApplication.getContext(), "environment", ""))) {
                                baseUrl.append("https://m.shop.example");
                            } else {
                                baseUrl.append("http://m.test.shop.example");
                            }
                            if (originUrlStr.startsWith("/")) {
                                baseUrl.append(originUrlStr);
                            } else {
                                baseUrl.append("/");
                                baseUrl.append(originUrlStr);
                            }
                            originUrlStr = baseUrl.toString();
                        }
                    }
                    if (originUrlStr != null && isAppWebHost(originUrlStr.toString())) {
                        originUrlStr = AppSettingsHelper.appendCommonParams(originUrlStr.toString());
                    }
                    // The page title comes from the title query parameter and may be null.
                    return new Intent(context, H5DetailsActivity.class)
                            .putExtra("topTitle", uri.getQueryParameter("title"))
                            .putExtra("h5Url", originUrlStr);
                } else if ("/groupon_list".contains(path)) {
                    return new Intent(context, GrouponListActivity.class);
                } else if ("/bargain_list".contains(path)) {
                    return new Intent(context, BargainListActivity.class);
                } else if ("/bargain_detail".contains(path)) {
                    // Bargain detail reads team_id and product_id straight from the query rather
                    // than from id. The groupon branch below likewise reads order_id.
                    return new Intent(context, BargainDetailActivity.class)
                            .putExtra("team_id", uri.getQueryParameter("team_id"))
                            .putExtra("product_id", uri.getQueryParameter("product_id"));
                } else if ("/groupon_detail".contains(path)) {
                    return new Intent(context, GrouponDetailsActivity.class)
                            .putExtra("order_id", uri.getQueryParameter("order_id"));
                } else if ("/personInfo".contains(path)) {
                    return new Intent(context, ProfileActivity.class);
                } else if ("/personMaybeInterested".contains(path)) {
                    return new Intent(context, FirstFollowActivity.class);
                } else if ("/personIntegralRecords".contains(path)) {
                    return new Intent(context, IntegralDetailsListActivity.class);
                } else if ("/life/group_topic".contains(path)) {
                    /* 小组 */
                    return new Intent(context, GroupTopicDetailActivity.class)
                            .putExtra("topic_id", id);
                } else if ("/mall/activity_detail".contains(path)) {
                    // This branch comes after "/activity_detail/" but is still reachable. Because
                    // the test asks whether the path lies inside the literal,
                    // "/mall/activity_detail" is not a substring of "/activity_detail/" and
                    // reaches here.
                    return new Intent(context, ProductEventsActivity.class)
                            .putExtra("activity_id", id);
                } else if ("/mall/raise_detail".contains(path)) {
                    return new Intent(context, CrowdfundingEventsActivity.class)
                            .putExtra("activity_id", id);
                }

            } else {
                // Logs the rejection; the method then falls through to return null.
                LogUtil.info("AppProtocol", "invalid scheme or host");
            }
        } else {
            LogUtil.info("AppProtocol", "invalid uri");
        }
        // Shared exit for every unmatched case: a null URI, a foreign scheme or host, an unknown
        // path, or an EventActivity intent that failed to build.
        return null;
    }

    /**
     * 判断地址是否属于应用自身的网页域名
     */
    private static boolean isAppWebHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("https".equals(scheme) || "http".equals(scheme))
                && ("m.shop.example".equals(host) || "m.test.shop.example".equals(host));
    }

    /**
     * 从http/https解析
     */
    public Intent getIntentFromUrl(String url) {
        // Maps links to the shop's mobile web pages onto the same native screens. Unlike
        // getIntentFromUri, each branch tests whether the path contains the literal, so the id may
        // sit in the path. Some routes use different path names from the quariza scheme, such as
        // /product/artificial, /product/auto_list and /product/mall_module.
        LogUtil.info("AppProtocol", "getIntentFromUrl");
        // null and "" both return null here, before any parsing.
        if (TextUtils.isEmpty(url)) {
            LogUtil.info("url is empty");
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            LogUtil.info("AppProtocol", "uri=" + uri.toString());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            LogUtil.info("AppProtocol", "scheme=" + scheme + ",host=" + host);
            if (("https".equals(scheme) || "http".equals(scheme)) && ("m.shop.example".equals(host) || "m.test.shop.example".equals(host))) {
                String path = uri.getPath();
                String idStr = uri.getQueryParameter("id");
                // 没有id参数时取路径最后一段
                if (!ValidationUtils.isNotNullOrPlaceholder(idStr)) {
                    // When the id query parameter is missing or rejected by ValidationUtils, the
                    // last path segment becomes the id. "/article_detail/123" gives "123", while
                    // "/article_detail/" with a trailing slash gives "". A path with no slash
                    // leaves idStr unchanged.
                    int index = path.lastIndexOf("/");
                    if (index >= 0) {
                        idStr = path.substring(index + 1);
                    }
                }
                LogUtil.info("AppProtocol", "path=" + path + ",idStr=" + idStr);
                // The first matching branch wins, and literals can overlap.
                // "/mall/activity_detail/9" contains "/activity_detail/", so the EventActivity
                // branch above the mall branch takes it. New routes must be placed with this order
                // in mind.
                if (path.contains("/article_detail/")) {/*h5文章详情 */
                    return new Intent(context, ArticleDetailsActivity.class)
                            .putExtra("lifeDetailid", idStr)
                            .putExtra("group", "article");
                } else if (path.contains("/moment_detail/")) {/* 声音详情*/
                    return new Intent(context, DynamicDetailActivity.class)
                            .putExtra("group", "dynamic")
                            .putExtra("from", "topic")
                            .putExtra("entity_id", idStr)
                            .putExtra("comment_id", uri.getQueryParameter("comment_id"))
                            .putExtra("user_name", uri.getQueryParameter("user_name"));
                } else if (path.contains("/life/group_article")) {/* 小组文章 */
                    // Group articles here also get group set to "article", which the quariza route
                    // does not pass.
                    return new Intent(context, GroupArticleActivity.class)
                            .putExtra("lifeDetailid", idStr)
                            .putExtra("group", "article");
                } else if (path.contains("/life/group_moment")) {/* 小组声音 */
                    return new Intent(context, GroupDynamicActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", idStr)
                            .putExtra("comment_id", uri.getQueryParameter("comment_id"))
                            .putExtra("user_name", uri.getQueryParameter("user_name"));
                } else if (path.contains("/profile/")) {/* 用户个人中心*/
                    return new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_id", idStr)
                            .putExtra("timestamp", uri.getQueryParameter("timestamp"));
                } else if (path.contains("/activity_detail/")) {/*线下活动详情页*/
                    try {
                        // If building the Intent throws, the exception is reported and this branch
                        // returns null at once instead of falling through.
                        return new Intent(context, EventActivity.class)
                                .putExtra("active_id", idStr);
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch", e);
                    }
                    return null;
                } else if (path.contains("/topic_detail/")) {/* 主题详情*/
                    return new Intent(context, TopicDetailsActivity.class)
                            .putExtra("topic_id", idStr);
                } else if (path.contains("/product_detail/")) {/* 商品单品详情页*/
                    // With the fallback above, "/product_detail/" and no id query give an empty
                    // idStr, so this returns null. Only product_id is passed, with no option_id as
                    // the quariza route has.
                    if (TextUtils.isEmpty(idStr)) {
                        return null;
                    }
                    return new Intent(context, GoodsSingleDetailActivity.class)
                            .putExtra("product_id", idStr);
                } else if (path.contains("/shop_list/")) {/* 发现店铺列表*/
                    return new Intent(context, MainActivity.class)
                            .putExtra("maintab", 3);
                } else if (path.contains("/buyershow/")) {/* 商品详情买家秀*/
                    return new Intent(context, GoodsDynamicListActivity.class)
                            .putExtra("product_id", idStr);
                } else if (path.contains("/enroll_proof/")) {/* 报名凭证*/
                    return new Intent(context, EventEnrollProofActivity.class)
                            .putExtra("activity_order_id", idStr);
                } else if (path.contains("/activityshow/")) {/*活动详情底部-全部评论*/
                    return new Intent(context, GoodsDynamicListActivity.class)
                            .putExtra("product_id", idStr)
                            .putExtra("from", false);
                } else if (path.contains("/new_user_gift")) {/*新人礼包领取*/
                    return new Intent(context, FirstPackageActivity.class);
                } else if (path.contains("/new_gift")) {/*新人礼包领取*/
                    return new Intent(context, FresherGiftActivity.class);
                } else if (path.contains("/phone_login")) {
                    // Records login source "1", matching the quariza /phone_login route.
                    AppSettingsHelper.setLoginFrom("1");
                    return new Intent(context, PhoneLoginActivity.class);
                } else if (path.contains("/article_list")) {
                    return new Intent(context, ArticleListActivity.class);
                } else if (path.contains("/activity_list")) /*活动列表*/ {
                    return new Intent(context, EventListActivity.class);
                } else if (path.contains("/food_list")) {
                    /*餐饮店铺列表*/
                    return new Intent(context, ShopFoodListActivity.class)
                            .putExtra("store_id", uri.getQueryParameter("store_id"))
                            .putExtra("contact_name", uri.getQueryParameter("store_name"));
                } else if (path.contains("/food_show/")) {
                    /*餐饮单品*/
                    return new Intent(context, FoodsDetailsActivity.class)
                            .putExtra("product_id", uri.getQueryParameter("food_id"))
                            .putExtra("store_id", uri.getQueryParameter("store_id"));
                } else if (path.contains("/product_topic/")) {
                    return new Intent(context, ProductTopicActivity.class)
                            .putExtra("id", idStr);
                } else if (path.contains("/product/artificial")) {/*手动专题*/
                    // These two paths lead to the same ModuleDetailActivity as the quariza
                    // manualList_detail and automaticList_detail routes. The id comes from
                    // module_id or type in the query, not from idStr.
                    return new Intent(context, ModuleDetailActivity.class)
                            .putExtra("isauto", false)
                            .putExtra("id", uri.getQueryParameter("module_id"));
                } else if (path.contains("/product/auto_list")) {/*自动专题*/
                    return new Intent(context, ModuleDetailActivity.class)
                            .putExtra("isauto", true)
                            .putExtra("id", uri.getQueryParameter("type"));
                } else if (path.contains("/member_invite/")) {
                    // Member invite and membership open directly in this router, with no login
                    // check, while coupon_list below is still gated on login.
                    return new Intent(context, MemberInviteActivity.class);
                } else if (path.contains("/quariza_member/")) {
                    return new Intent(context, LaneMemberActivity.class)
                            .putExtra("member_rating", idStr);
                } else if (path.contains("/coupon_list")) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        return new Intent(context, CouponListActivity.class);
                    } else {
                        return new Intent(context, PhoneLoginActivity.class);
                    }
                } else if (path.contains("/exhibit_list")) {
                    return new Intent(context, ScanResultActivity.class)
                            .putExtra("code", uri.getQueryParameter("code"));
                } else if (path.contains("/store_page")) {
                    return new Intent(context, ShopActivity.class)
                            .putExtra("store_id", idStr);
                } else if (path.contains("/mall_all_category")) {
                    return new Intent(context, MallCategoryActivity.class);
                } else if (path.contains("/mall_category_list")) {
                    return new Intent(context, MallActivity.class)
                            .putExtra("id", idStr)
                            .putExtra("second_id", uri.getQueryParameter("second_id"));
                } else if (path.contains("/special_column")) {
                    return new Intent(context, ArticleListActivity.class)
                            .putExtra("article_column", idStr);
                } else if (path.contains("/product/mall_module")) {/*网页跳转，内嵌商品*/
                    // The module_id extra is taken from the module_type query parameter, not from
                    // idStr as the quariza /product_module route does.
                    return new Intent(context, H5DetailsActivity.class)
                            .putExtra("module_id", uri.getQueryParameter("module_type"));
                } else if (path.contains("/life/group_topic")) {
                    /* 小组 */
                    return new Intent(context, GroupTopicDetailActivity.class)
                            .putExtra("topic_id", idStr);
                } else if (path.contains("/mall/activity_detail")) {
                    return new Intent(context, ProductEventsActivity.class)
                            .putExtra("activity_id", idStr);
                } else if (path.contains("/mall/raise_detail")) {
                    return new Intent(context, CrowdfundingEventsActivity.class)
                            .putExtra("activity_id", idStr);
                }
            } else {
                LogUtil.info("AppProtocol", "invalid scheme or host");
            }
        } else {
            LogUtil.info("AppProtocol", "invalid uri");
        }
        // Shared null exit for an unmatched path or a host outside the two web hosts.
        return null;
    }


}
