/*
 * Handles whole-row taps on the event page's list. Rows of view type 3 or 4 open the event
 * explanation screen, with event_go_tip set for type 4. Type 7 starts a customer-service chat
 * about the event's product. Any other row opens the dynamic detail screen when its entity type is
 * 6. The owning ActiveActivity supplies eventInfo and the adapter, and also serves as the
 * launching context.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * Routes a whole-row tap by view type. The type is read at adapter.getHeaderLayoutCount() + position.
 */
class ActiveItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ActiveActivity activity;

    ActiveItemClickListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each of types 3, 4 and 7 returns without action while activity.eventInfo is still null.
        if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 3) {
            if (activity.eventInfo == null) {
                return;
            }
            activity.startActivity(new Intent(activity, EventExplainInfoActivity.class).putExtra("activity_info", activity.eventInfo.getActivity_detail_desc()).putExtra("activity_tip", activity.eventInfo.getReminder()));

        } else if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 4) {

            if (activity.eventInfo == null) {
                return;
            }
            activity.startActivity(new Intent(activity, EventExplainInfoActivity.class).putExtra("activity_info", activity.eventInfo.getActivity_detail_desc()).putExtra("activity_tip", activity.eventInfo.getReminder()).putExtra("event_go_tip", true));

        } else if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 7) {
            if (activity.eventInfo == null) {
                return;
            }
            // The chat gets the head bean's title, its final price as a string, the IM picture URL
            // and the share URL.
            AppSettingsHelper.startLinkChatWithCs(activity, activity.eventInfo.getActiveHeadBean().getTitle(), activity.eventInfo.getActiveHeadBean().getFinalPrice().toString(), activity.eventInfo.getImPicUrl(), activity.eventInfo.getShareUrl());

        } else {
            // The view type is read after the header offset, but the item is read at the raw
            // position.
            EventSingleAdapterBean b = (EventSingleAdapterBean) adapter.getItem(position);
            // Rows without dynamics count as entity type 0 and do nothing.
            int entityType = 0;
            if (b.getDynamics() != null) {
                entityType = b.getDynamics().getEntity_type();
            }
            if (entityType == 6) {
                // Here the type is also read after the header offset. A type-5 row passes the player's
                // current position as keyVideo, and nothing opens if the player view is missing.
                if (activity.adapter.getItemViewType(activity.adapter.getHeaderLayoutCount() + position) == 5) {
                    IjkVideoView videoView = (IjkVideoView) activity.adapter.getViewByPosition(activity.adapter.getHeaderLayoutCount() + position, R.id.ijkVideo);
                    if (videoView != null) {
                        activity.startActivity(new Intent(activity, DynamicDetailActivity.class)
                                .putExtra("from", "product")
                                .putExtra("entity_id", b.getDynamics().getEntity_id() + "")
                                .putExtra("keyVideo", videoView.getCurrentPosition()));
                    }
                } else {
                    activity.startActivity(new Intent(activity, DynamicDetailActivity.class)
                            .putExtra("from", "product")
                            .putExtra("entity_id", b.getDynamics().getEntity_id() + ""));
                }
            }
        }
    }
}
