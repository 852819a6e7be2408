/*
 * Starts screens for a user homepage, a group page, a goods detail page or one of two event pages.
 * The homepage helpers build an explicit Intent to HomepageV2Activity on the caller's Context and
 * differ only in the extras they put. The mall and event helpers choose a target from an activity
 * id and a type code. They launch it on the activity that ActivityStack reports as resumed, not on
 * a passed Context, and when no branch matches they start nothing.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quariza.entity.VideoEntity;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.quariza.view.activity.ProductEventsActivity;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.me.HomepageV2Activity;

public class ActivityNavigator {
    /**
     * 打开用户主页
     * @param context
     * @param userId
     */
    public static void openHomepageById(Context context, String userId) {
        // A null context makes this a no-op; the next two methods use the same guard.
        if (context != null) {
            context.startActivity(
                    new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_id", userId));
        }
    }

    public static void openHomepageByName(Context context, String userName) {
        if (context != null) {
            context.startActivity(
                    new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_name", userName));
        }
    }

    public static void openHomepageByIdTyped(Context context, String userId) {
        if (context != null) {
            // Puts the same user_id extra as openHomepageById plus an int extra "type" set to 2.
            context.startActivity(
                    new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_id", userId).putExtra("type", 2));
        }
    }

    public static void openHomepageOrGroup(Context context, String groupId, String userId) {
        // There is no null check on context here. An empty or null groupId falls back to the
        // user's homepage; any other value opens the group page and userId is ignored.
        if (TextUtils.isEmpty(groupId)) {
            context.startActivity(
                    new Intent(context, HomepageV2Activity.class)
                            .putExtra("user_id", userId));
        } else {
            GroupHomeDetailActivity.gotoGroupHomeDetailActivity(groupId, context);
        }
    }

    public static void openMallChannelItem(MallChannelsItemEntity entity) {
        // The first branch needs product info and no activity id, where "0" counts as none, so
        // activity_id "0" with type 10 still opens goods detail rather than the product event.
        // msu_selected is dereferenced, so it must be non-null here.
        if (entity.getProduct_info() != null &&
                (TextUtils.isEmpty(entity.getActivity_id()) || "0".equals(entity.getActivity_id()))){
            // The video argument is the first entry of the video list cast to VideoEntity, or null
            // when that list is null or empty; the other two branches repeat this rule.
            GoodsSingleDetailActivity.Companion.start(entity.getProduct_info().getProduct_id(),
                    entity.getMsu_selected().getMsu_id(),
                    entity.getProduct_info().getImgs(),
                    (entity.getProduct_info().getVideo_list() != null &&
                            entity.getProduct_info().getVideo_list().size() > 0) ?
                            (VideoEntity) entity.getProduct_info().getVideo_list().get(0) : null,
                    ActivityStack.getInstance().getResumedActivity());
        } else if (!TextUtils.isEmpty(entity.getActivity_id()) && !"0".equals(entity.getActivity_id())
                && entity.getProduct_info() != null && entity.getType()==10) {
            //商品活动
            ProductEventsActivity.Companion.start(entity.getActivity_id(),entity.getProduct_info().getImgs(),
                    (entity.getProduct_info().getVideo_list() != null &&
                            entity.getProduct_info().getVideo_list().size() > 0) ?
                            (VideoEntity) entity.getProduct_info().getVideo_list().get(0) : null,
                    ActivityStack.getInstance().getResumedActivity());
        } else if (entity.getActivity_info() != null && entity.getType()==17){
            // Reached only when neither earlier branch applied. It needs activity_info and type
            // 17, and takes the id, images and video from activity_info instead of product_info.
            CrowdfundingEventsActivity.Companion.start(entity.getActivity_info().getActivity_id(),
                    entity.getActivity_info().getImgs(),

                    (entity.getActivity_info().getVideo_list() != null &&
                            entity.getActivity_info().getVideo_list().size() > 0) ?
                            (VideoEntity) entity.getActivity_info().getVideo_list().get(0) : null,
                    ActivityStack.getInstance().getResumedActivity());
        }
    }

    /**
     *
     * @param productId  商品ID
     * @param event_id   活动ID
     * @param type      商品活动（7）   众筹（8）
     */
    public static void openProductOrEvent(String productId , String event_id, String type) {

        // An empty or "0" event_id always opens plain goods detail, whatever type says, with an
        // empty string as the second argument.
        if (TextUtils.isEmpty(event_id) || "0".equals(event_id)) {
            GoodsSingleDetailActivity.Companion.start(productId, "", ActivityStack.getInstance().getResumedActivity());
        } else if (!TextUtils.isEmpty(event_id) && !"0".equals(event_id) && "7".equals(type)) {
            // A real event id with type "7" opens the product event page with no images or video.
            // Type "8" opens crowdfunding, and any other type does nothing.
            ProductEventsActivity.Companion.start(event_id, null, null, ActivityStack.getInstance().getResumedActivity());
        } else if (!TextUtils.isEmpty(event_id) && !"0".equals(event_id) && "8".equals(type)) {
            CrowdfundingEventsActivity.Companion.start(event_id, null, null, ActivityStack.getInstance().getResumedActivity());
        }
    }

}
