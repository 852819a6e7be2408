package com.cyrivio.myhome.util.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.core.ApplicationRuntime;
import com.quariza.baselib.util.Md5Utils;
import com.quariza.baselib.util.SpUtils2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signed-in user and the app's settings, kept in the "myhome" preferences (SpUtils2), and the
 * common request parameters and signatures every call carries.
 * <p>
 * A user is logged in when both a user id ("user_id") and an auth info ("authinfo", stored
 * URL-encoded, read back decoded by ApplicationRuntime.loadAuthInfo) are stored.
 */
public class AppSettingsHelper {

    /** The launcher screen; started by name so this helper does not depend on the screen. */
    private static final String SPLASH = "com.cyrivio.myhome.SplashActivity";
    /** Profile completion ("完善资料") screen. */
    private static final String EDIT_PROFILE = "com.cyrivio.myhome.me.EditProfileActivity";
    /** Private chat screen. */
    private static final String CHAT = "com.cyrivio.myhome.letter.ChatActivity";

    private static Context context() {
        return AppContextHolder.application;
    }

    private static Object get(String key, Object def) {
        return SpUtils2.getValue(context(), key, def);
    }

    private static void put(String key, Object value) {
        SpUtils2.saveValue(context(), key, value);
    }

    private static String getString(String key) {
        Object value = get(key, "");
        return value == null ? "" : value.toString();
    }

    private static int getInt(String key, int def) {
        Object value = get(key, def);
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- login state ----

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getDecodedAuthInfo());
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static void setUserId(String userId) {
        put("user_id", userId == null ? "" : userId);
    }

    /** The auth info as the server gave it, sent as "lh_authinfo" with every call. */
    public static String getDecodedAuthInfo() {
        if (TextUtils.isEmpty(ApplicationRuntime.Companion.getLh_authinfo())) {
            return ApplicationRuntime.Companion.loadAuthInfo();
        }
        return ApplicationRuntime.Companion.getLh_authinfo();
    }

    public static void setAuthInfo(String authInfo) {
        String value = authInfo == null ? "" : authInfo;
        try {
            put("authinfo", URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            put("authinfo", value);
        }
        ApplicationRuntime.Companion.setLh_authinfo(value);
    }

    /** Forgets the signed-in user: id, auth info and the profile values kept for it. */
    public static void clearUserData() {
        for (String key : new String[]{"user_id", "authinfo", "avatar", "username", "account", "user_mall_rate",
                "user_mall_extend", "country_num", "user_info_perfect", "signature", "sQuarizaNo"}) {
            put(key, "");
        }
        // the values read as ints go back to 0: text under an int key fails its readers
        for (String key : new String[]{"brand_flag", "bonus", "frozen_bonus", "friends_state", "type",
                "enter_group_num", "is_group_create"}) {
            put(key, 0);
        }
        ApplicationRuntime.Companion.clearAuthInfo();
    }

    public static String getLoginFrom() {
        return getString("login_from");
    }

    public static void setLoginFrom(String loginFrom) {
        put("login_from", loginFrom);
    }

    // ---- the user's profile values ----

    public static String getAvatar() {
        return getString("avatar");
    }

    public static void setAvatar(String avatar) {
        put("avatar", avatar == null ? "" : avatar);
    }

    public static String getDisplayUsername() {
        return getString("username");
    }

    /** The account (mobile number) the user signed in with. */
    public static void setAccount(String account) {
        put("account", account == null ? "" : account);
    }

    public static String getAccountNo() {
        return getString("account");
    }

    public static void setCountryNum(String countryNum) {
        put("country_num", countryNum == null ? "" : countryNum);
    }

    public static void setBrandFlag(int brandFlag) {
        put("brand_flag", brandFlag);
    }

    public static int getBrandFlag() {
        return getInt("brand_flag", 0);
    }

    public static boolean isBrand() {
        return getBrandFlag() == 1;
    }

    public static int getUserType() {
        return getInt("type", 0);
    }

    public static String getSignature() {
        return getString("signature");
    }

    public static String getQuarizaNo() {
        return getString("sQuarizaNo");
    }

    public static void setEnterGroupNum(int num) {
        put("enter_group_num", num);
    }

    public static int getEnterGroupNum() {
        return getInt("enter_group_num", 0);
    }

    public static void setGroupCreated(int created) {
        put("is_group_create", created);
    }

    public static boolean isGroupCreate() {
        return getInt("is_group_create", 0) == 1;
    }

    /** Coins (果币) in tenths. */
    public static void setBonus(int bonus) {
        put("bonus", bonus);
    }

    public static int getBonus() {
        return getInt("bonus", 0);
    }

    public static void setFrozenBonus(int frozenBonus) {
        put("frozen_bonus", frozenBonus);
    }

    public static int getFrozenBonus() {
        return getInt("frozen_bonus", 0);
    }

    public static void setFriendsState(int state) {
        put("friends_state", state);
    }

    public static boolean isFriendsVerified() {
        return getInt("friends_state", 0) == 1;
    }

    public static void setUserMallRate(String rate) {
        put("user_mall_rate", rate == null ? "" : rate);
    }

    public static void setUserMallExtend(String extend) {
        put("user_mall_extend", extend == null ? "" : extend);
    }

    // ---- routes to the login and profile screens ----

    /** Opens the launcher screen, which shows the login to a user who is not logged in. */
    public static void startSplash(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent().setClassName(activity, SPLASH), requestCode);
    }

    public static void startSplashDefault(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, SPLASH));
    }

    /** Tells the listener whether a user is logged in. */
    public static void checkLogin(CheckedChangeListener listener) {
        listener.onCheckedChanged(isLoggedIn());
    }

    /** Tells the listener whether the user's profile is complete (the server's user_info_perfect "1"). */
    public static void checkPerfectProfile(CheckedChangeListener listener) {
        listener.onCheckedChanged(checkPerfectProfile());
    }

    public static boolean checkPerfectProfile() {
        return "1".equals(getString("user_info_perfect"));
    }

    public static void startPerfectProfile(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent().setClassName(activity, EDIT_PROFILE).putExtra("from", "perfect"), requestCode);
    }

    public static void startPerfectProfileDefault(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, EDIT_PROFILE).putExtra("from", "perfect"));
    }

    // ---- customer service chat ----

    public static String getCsUsername() {
        return getString("csusername");
    }

    public static String getCsAvatar() {
        return getString("csavatar");
    }

    private static Intent csChat(Activity activity) {
        return new Intent().setClassName(activity, CHAT)
                .putExtra("user_name", getCsUsername())
                .putExtra("user_id", getString("csid"))
                .putExtra("jmessage_user_name", getString("csimname"))
                .putExtra("avatar", getCsAvatar());
    }

    public static void startCsChat(Activity activity) {
        activity.startActivity(csChat(activity));
    }

    /** Chat with customer service about a product: its card (title, price, image, link) goes along. */
    public static void startLinkChatWithCs(Activity activity, String title, String price, String image, String url) {
        activity.startActivity(csChat(activity)
                .putExtra("product_title", title)
                .putExtra("product_price", price)
                .putExtra("product_image", image)
                .putExtra("product_url", url));
    }

    // ---- common parameters and signatures ----

    /** The parameters every call carries (device, version, channel, network, ...). */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>(9);
        params.put("device", ApplicationRuntime.Companion.getDevice());
        params.put("udid", ApplicationRuntime.Companion.getUdid());
        params.put("os", ApplicationRuntime.Companion.getOs());
        params.put("version", ApplicationRuntime.Companion.getVersion());
        params.put("channel", ApplicationRuntime.Companion.getChannel());
        params.put("network", ApplicationRuntime.Companion.getNetwork());
        params.put("jpushid", ApplicationRuntime.Companion.getJpushid());
        return params;
    }

    /** The values of the parameters joined in the order of their names. */
    public static String joinParamValues(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /** The "sign" of a call: md5 of its parameter values (by name) and the sign key. */
    public static String signParams(Map<String, ?> params) {
        return md5(joinParamValues(params) + ApplicationRuntime.SIGN_KEY);
    }

    /** The "sign" of a call with a JSON body: md5 of the body, the joined parameter values and the sign key. */
    public static String signPostBody(String body, String joinedValues) {
        return md5(body + joinedValues + ApplicationRuntime.SIGN_KEY);
    }

    /** Adds the "sign" of the header values already in the map. */
    public static void fillHeaders(Map<String, String> headers) {
        headers.put("sign", signParams(headers));
    }

    public static String md5(String text) {
        return Md5Utils.md5(text);
    }

    /** The address of a web page with the auth info and the common parameters added. */
    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "lh_authinfo=" + encode(getDecodedAuthInfo())
                + buildEncodedQueryString();
    }

    /** The common parameters as "&name=value" pairs, values URL-encoded. */
    public static String buildEncodedQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(getCommonParams()).entrySet()) {
            sb.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        return Uri.encode(value == null ? "" : value);
    }

    // ---- device and network ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNetworkType(String networkType) {
        ApplicationRuntime.Companion.setNetwork(networkType == null ? "" : networkType);
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Videos in a list start by themselves only on Wi-Fi. */
    public static boolean shouldAutoPlayInList(Context context, RecyclerView recyclerView) {
        return isWifi(context);
    }

    /** A video starts on Wi-Fi, or on any connection when the user asked for it. */
    public static boolean shouldAutoPlay(Context context, View videoView, boolean userAsked) {
        return isWifi(context) || (userAsked && isNetworkAvailable(context));
    }

    public static String getUdid() {
        return ApplicationRuntime.Companion.getUdid();
    }

    public static String getOsVersion() {
        return ApplicationRuntime.Companion.getOs();
    }

    public static String getAppVersion() {
        return ApplicationRuntime.Companion.getVersion();
    }

    /** The platform's code in lists that differ by platform: 2 for Android. */
    public static int getPlatformCode() {
        return 2;
    }

    /** The device's own IPv4 address, or "127.0.0.1" when it has none. */
    public static String getLocalIpv4() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.warn(e.toString());
        }
        return "127.0.0.1";
    }

    public static boolean isAppInForeground() {
        Context context = context();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void dialPhone(String phoneNumber) {
        context().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- location ----

    public static double getLatitude() {
        return ApplicationRuntime.Companion.getLastLatitude();
    }

    public static void setLatitude(double latitude) {
        ApplicationRuntime.Companion.setLastLatitude(latitude);
    }

    public static double getLongitude() {
        return ApplicationRuntime.Companion.getLastLongitude();
    }

    public static void setLongitude(double longitude) {
        ApplicationRuntime.Companion.setLastLongitude(longitude);
    }

    public static void setTimestamp(long timestamp) {
        put("location_time", timestamp);
    }

    // ---- settings from the server's config ----

    /** How long (ms) a list must rest before its shown rows count as seen. */
    public static long getStopTime() {
        return getInt("StopTime", 2000);
    }

    public static void setStopTime(int stopTime) {
        put("StopTime", stopTime);
    }

    /** Customer service hours, "HH:mm". */
    public static String getStartTime() {
        return getString("cs_start_time");
    }

    public static void setStartTime(String startTime) {
        put("cs_start_time", startTime == null ? "" : startTime);
    }

    public static String getEndTime() {
        return getString("cs_end_time");
    }

    public static void setEndTime(String endTime) {
        put("cs_end_time", endTime == null ? "" : endTime);
    }

    /** The recommended users (a JSON array of ids) of the config. */
    public static String getSavedString() {
        return getString("recommend_user");
    }

    public static void setSavedString(String recommendUser) {
        put("recommend_user", recommendUser == null ? "" : recommendUser);
    }

    public static void setAllContent(boolean allContent) {
        put("all_content", allContent);
    }

    /** With the config's all_content on, the feed shows what it has and asks for no history. */
    public static boolean isCacheMode() {
        return Boolean.TRUE.equals(get("all_content", false));
    }

    // ---- the praise guide, shown to a new user once ----

    public static boolean isPraiseGuideEnabled() {
        return !Boolean.TRUE.equals(get("praise_guide_closed", false));
    }

    /** The guide has been started (the application's flag is down) and not closed yet. */
    public static boolean isPraiseGuideShowing() {
        return !com.cyrivio.myhome.base.WhApplication.bFirstPraiseGuide && isPraiseGuideEnabled();
    }

    public static void setPraiseGuideClosed() {
        put("praise_guide_closed", true);
    }

    // ---- numbers ----

    /** A price in fen as yuan: 1250 gives "12.5", 1200 gives "12". */
    public static String formatPriceYuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** A price in fen as yuan with at most the given number of decimals. */
    public static String formatAmount(long fen, int decimals) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(decimals, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** "99.0" gives "99", "12.50" gives "12.5"; text that is no number stays as it is. */
    public static String trimTrailingZeros(String number) {
        try {
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    /** A badge count: up to 99 as it is, more as "99+". */
    public static String formatUnreadCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
