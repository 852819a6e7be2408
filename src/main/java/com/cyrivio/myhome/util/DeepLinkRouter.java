/*
 * Maps a custom-scheme link string to an Intent that opens the matching screen. parseDeepLink
 * first takes everything after the first "?id=" as the id text, parsing it to an int with 0 as
 * fallback. Then it tries each route pattern in turn and builds the first matching Intent, passing
 * either the int id or the raw id text as an extra. Two routes without an id check the login flag
 * and send the user to the login screen when not logged in. A string that matches no route yields
 * null.
 */
package com.cyrivio.myhome.util;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import android.content.Context;
import android.content.Intent;

import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.life.ActiveEnrollInfoActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.LifeActiveActivity;
import com.cyrivio.myhome.life.ThemeDetailsActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.me.HomepageActivity;
import com.cyrivio.myhome.me.IntegralDetailsListActivity;
import com.cyrivio.myhome.me.LoginActivity;
import com.cyrivio.myhome.me.MyMessageActivity;

public class DeepLinkRouter {
    /**
     * Used as the package context for every Intent this router builds.
     */
    private Context context;
    public DeepLinkRouter(Context context){
        this.context = context;
    }

    /**
     * 解析跳转路由
     * */
    public Intent parseDeepLink(String data){

        Intent intent = null;

        int id = 0;
        // data must not be null, since indexOf on null throws NullPointerException.
        int substringIndex = data.indexOf("?id=");
        String vCode;
        if (substringIndex != -1) {
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            try {
                id = Integer.parseInt(vCode);
            } catch (NumberFormatException e) {
                id = 0;
            }
            LogUtil.info("id="+vCode);
        } else {
            vCode = null;
        }
        // Route patterns are matched with indexOf, so a pattern counts if it appears anywhere in
        // data; the substringIndex check ensures vCode was set. Article details receive the parsed
        // int id.
        if (data.indexOf("quariza://myhome/article_detail?id=")!=-1 && substringIndex != -1) {//文章详情
            intent = new Intent(context, ArticleDetailsActivity.class).putExtra("lifeDetailid", id);
        } else if (data.indexOf("quariza://myhome/moment_detail?id=") != -1 && substringIndex != -1) {//动态详情
            // Recomputes the same text as vCode above; this route passes the id as a String, not
            // the parsed int.
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            intent = new Intent(context, DynamicDetailActivity.class).putExtra("from", "topic")
                    .putExtra("entity_id", vCode);
        } else if (data.indexOf("quariza://myhome/my_activity?id=") != -1 && substringIndex != -1) {//活动报名
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            intent = new Intent(context, ActiveEnrollInfoActivity.class)
                    .putExtra("active_id", vCode);
        } else if (data.indexOf("quariza://myhome/profile?id=") != -1 && substringIndex != -1) {//个人主页
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            intent = new Intent(context, HomepageActivity.class).putExtra("user_id", vCode);
        } else if (data.indexOf("quariza://myhome/activity_detail?id=") != -1 && substringIndex != -1) {//活动详情
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            // Like article details, activity details receive the int id, so a non-numeric id
            // arrives as 0.
            intent = new Intent(context, LifeActiveActivity.class).putExtra("lifeDetail", "lifeActive")
                    .putExtra("lifeDetailid", id);
        } else if (data.indexOf("quariza://myhome/topic_detail?id=") != -1 && substringIndex != -1) {//话题详情
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            intent = new Intent(context, TopicDetailsActivity.class).putExtra("topic_id", vCode);
        } else if (data.indexOf("quariza://myhome/theme_detail?id=") != -1 && substringIndex != -1) {//主题详情
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            // No extras are attached, so the id is not passed on.
            intent = new Intent(context, ThemeDetailsActivity.class);
        } else if (data.indexOf("quariza://myhome/homepage?id=") != -1 && substringIndex != -1) {//指定频道
            vCode = data.substring(("?id=").length() + substringIndex, data.length());
            // The main screen is told it was opened from a link and gets the raw id text.
            intent = new Intent(context, MainActivity.class).putExtra("fromProtocol",true).putExtra("fromProtocolId",vCode);
        } else if (data.indexOf("quariza://myhome/product_detail?id=") != -1 && substringIndex != -1) {//商品详情
            vCode = data.substring(("?id=").length() + substringIndex, data.length());

        } else if (data.equals("quariza://myhome/message_center")) {
            // Without a login the user is sent to LoginActivity instead.
            boolean islogin = AppSettingsHelper.isLoggedIn();
            if (islogin) {
                intent = new Intent(context, MyMessageActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }

        } else if (data.equals("quariza://myhome/my_bonus_log")) {
            boolean islogin = AppSettingsHelper.isLoggedIn();
            if (islogin) {
                intent = new Intent(context, IntegralDetailsListActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }

        }
        // Null when no route produced an Intent.
        return intent;
    }
}
