/*
 * Static view helpers for content lists. They pick a type icon for an ImageView and toggle
 * end-position official drawables on a TextView. They also fill a group role badge and start the
 * detail activity for an item type. Each maps integer codes directly to resources or activities.
 * Codes outside the handled set hide the view, clear its drawables, or start nothing.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;

/**
 * @describe 资讯页，通用图标，一些逻辑处理
 */

public class ContentStyleHelper {


    public static void setContentIconPlaceholder(ImageView mContentTypeIcon, int messageType, int mSourceType) {
    }

    public static void clearContentIcon(ImageView mContentTypeIcon, int messageType, int mSourceType) {
    }

    /**
     * Types 1 to 5 and 7 get a visible icon. Any other type, 6 included, sets INVISIBLE rather
     * than GONE, so the icon keeps its layout slot and neighbouring views do not shift.
     */
    public static void setContentIcon(ImageView mContentTypeIcon, int messageType) {
        if (messageType == 1) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_show);
            mContentTypeIcon.setVisibility(View.VISIBLE);

        } else if (messageType == 2) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_article);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        } else if (messageType == 3) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_event);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        } else if (messageType == 4) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_video);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        } else if (messageType == 5) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_image);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        } else if (messageType == 7) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_text);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        }else if (messageType == 7) {
            mContentTypeIcon.setImageResource(R.mipmap.ic_content_topic);
            mContentTypeIcon.setVisibility(View.VISIBLE);
        } else {
            mContentTypeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 官方用户图标
     */
    public static void setGroupOfficialIcon(TextView view, int groupOwnerType) {
        // Only owner type 1 shows the icon in the end position. The else branch clears all four
        // compound drawables, so a view reused for another item does not keep an earlier icon.
        if (1 == groupOwnerType)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_official_icon, 0);
        else
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Same end-position pattern as above, driven by a boolean and using a different icon.
     */
    public static void setOfficialGroupIcon(TextView textView, boolean officialGroup) {
        if (officialGroup)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_official_group_small, 0);
        else
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Item type 1 opens an article, 2 an event, 3 a topic, and 6 a dynamic tagged with "from" =
     * "topic". Any other type starts nothing. The id goes under a different extra key for each
     * screen, so a new type needs the key its activity expects.
     */
    public static void navigateToDetail(Context context, String itemId, int itemType) {
        if (itemType == 1) { // 生活
            context.startActivity(new Intent(context, ArticleDetailsActivity.class).putExtra("lifeDetailid", itemId));

        } else if (itemType == 2) { // 活动
            context.startActivity(new Intent(context, EventActivity.class).putExtra("active_id", itemId));

        } else if (itemType == 6) { // 动态
            context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", itemId));
        }else if (itemType == 3) { // 话题
            context.startActivity(new Intent(context, TopicDetailsActivity.class).putExtra("topic_id", itemId));
        }
    }

    /**
     * Roles 1, 2 and 4 each get their own label and background. Role 3 and every other value hide
     * the badge with GONE, which removes it from layout.
     */
    public static void setGroupRoleBadge(TextView roleBadge, int role) {
        if (role == 1) {
            roleBadge.setText(R.string.text_group_owner);
            roleBadge.setBackgroundResource(R.drawable.bg_corner_dp2_solid_group_owner);
            roleBadge.setVisibility(View.VISIBLE);
        } else if (role == 2) {
            roleBadge.setText(R.string.text_group_partner);
            roleBadge.setBackgroundResource(R.drawable.bg_corner_dp2_solid_group_partner);
            roleBadge.setVisibility(View.VISIBLE);
        } else if (role == 4) {
            roleBadge.setText(R.string.text_group_guest);
            roleBadge.setBackgroundResource(R.drawable.bg_corner_dp2_solid_group_guest);
            roleBadge.setVisibility(View.VISIBLE);
        } else {
            roleBadge.setVisibility(View.GONE);
        }
    }
}
