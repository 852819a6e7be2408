/*
 * Maps a deep-link string to an Intent for one of the app's screens. resolveDeepLink looks for the
 * first "?id=" once and takes everything after it as the id. It then tests the whole string
 * against a fixed list of link prefixes in order, and the first match picks the target activity
 * and its extras. The message-center and bonus-log links must match exactly, and they open the
 * login screen when the user is not logged in. A string that matches nothing yields null. The
 * context given to the constructor is the source of every Intent built.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.Intent;

import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.event.EventEnrollProofActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.ThemeDetailsActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.me.BoxMessageActivity;
import com.cyrivio.myhome.me.HomepageV2Activity;
import com.cyrivio.myhome.me.IntegralDetailsListActivity;
import com.cyrivio.myhome.me.LoginActivity;

public class DeepLinkResolver {
    /**
     * Passed as the package context of each Intent this resolver builds.
     */
    private Context context;

    public DeepLinkResolver(Context context) {
        this.context = context;
        }

    public Intent resolveDeepLink(String path) {
        String pathBak = path;
        Intent intent = null;

        int id = 0;
        String id_ = null;

        int index = path.indexOf("?id=");
        if (index != -1) {
            // The id runs to the end of the string, so any later parameters stay part of it:
            // "?id=5&x=1" gives "5&x=1".
            id_ = path.substring(index + "?id=".length(), path.length());

            // Whenever "?id=" is present the id is also parsed as an int; an id that is not an int
            // stays 0 here and is still passed on as a string by routes that use it that way.
            try {
                id = Integer.parseInt(id_);
            } catch (NumberFormatException e) {
                id = 0;
            }
            LogUtil.info("id=" + id_);
            }

        // Branches are tested in order and the first hit wins; each prefixed route also needs
        // index != -1, which holds whenever the prefix itself matched because every prefix
        // contains "?id=".
        if (pathBak.indexOf("examplelink://app/my_activity?id=") != -1 && index != -1) {
            String id3 = pathBak.substring(index + "?id=".length(), pathBak.length());
            intent = new Intent(context, EventEnrollProofActivity.class).putExtra("active_id", id_);
            } else if (pathBak.indexOf("examplelink://app/article_detail?id=") != -1 && index != -1) {
            // This branch parses the id without a catch, so a non-integer id here throws
            // NumberFormatException out to the caller instead of falling back to 0.
            int id2 = Integer.parseInt(pathBak.substring(index + "?id=".length(), pathBak.length()));
            intent = new Intent(context, ArticleDetailsActivity.class).putExtra("lifeDetailid", id2);
            } else if (pathBak.indexOf("examplelink://app/moment_detail?id=") != -1 && index != -1) {
            String entityId = pathBak.substring(index + "?id=".length(), pathBak.length());
            // The id goes on as a string, tagged with the fixed "from" value "topic".
            intent = new Intent(context, DynamicDetailActivity.class)
                    .putExtra("from", "topic")
                    .putExtra("entity_id", entityId);
            } else if (pathBak.indexOf("examplelink://app/profile?id=") != -1 && index != -1) {
            String id2 = pathBak.substring(index + "?id=".length(), pathBak.length());
            intent = new Intent(context, HomepageV2Activity.class).putExtra("user_id", id_);
            } else if (pathBak.indexOf("examplelink://app/topic_detail?id=") != -1 && index != -1) {
            String id2 = pathBak.substring(index + "?id=".length(), pathBak.length());
            intent = new Intent(context, TopicDetailsActivity.class).putExtra("topic_id", id_);
            } else if (pathBak.indexOf("examplelink://app/theme_detail?id=") != -1 && index != -1) {
            String id2 = pathBak.substring(index + "?id=".length(), pathBak.length());
            intent = new Intent(context, ThemeDetailsActivity.class);
            } else if (pathBak.indexOf("examplelink://app/homepage?id=") != -1 && index != -1) {
            String id2 = pathBak.substring(index + "?id=".length(), pathBak.length());
            // MainActivity gets a flag saying it was opened from a link, plus the raw id string.
            intent = new Intent(context, MainActivity.class).putExtra("fromProtocol", true).putExtra("fromProtocolId", id2);
            } else if (pathBak.indexOf("examplelink://app/product_detail?id=") != -1 && index != -1) {
            String id2 = pathBak.substring(index + "?id=".length(), pathBak.length());
            intent = new Intent(context, GoodsSingleDetailActivity.class).putExtra("product_id", id2);
            } else if (pathBak.equals("examplelink://app/message_center")) {
            // Login state is checked when the link is resolved, not when the screen opens.
            if (AppSettingsHelper.isLoggedIn()) {
                intent = new Intent(context, BoxMessageActivity.class);
                } else {
                intent = new Intent(context, LoginActivity.class);
                }
            } else if (pathBak.equals("examplelink://app/my_bonus_log")) {
            if (AppSettingsHelper.isLoggedIn()) {
                intent = new Intent(context, IntegralDetailsListActivity.class);
                } else {
                intent = new Intent(context, LoginActivity.class);
                }
            }

        return intent;

        }

}
