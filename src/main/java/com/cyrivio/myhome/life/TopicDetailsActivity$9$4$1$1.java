package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class TopicDetailsActivity$9$4$1$1 implements FollowPresenter.FollowListener {
    final TopicDetailsActivity$9$4$1 this$2;

    TopicDetailsActivity$9$4$1$1(TopicDetailsActivity$9$4$1 topicDetailsActivity$9$4$1) {
        this.this$2 = topicDetailsActivity$9$4$1;
    }

    @Override
    public void onFollowResult(boolean z, String str) {
    }

    @Override
    public void onUnfollowResult(boolean z, String str) {
        // Follow state 2 is mapped to 0 and 3 to 1 on the adapter's item; other values stay as
        // they are. This update and the adapter-wide unfollow run only when z reports success.
        if (!z) {
            return;
        }
        if (this.this$2.this$1.val$data.getIs_followed() == 2) {
            ((TopicDetailsItemBean) this.this$2.this$1.val$adapter.getItem(this.this$2.this$1.val$position)).getData().setIs_followed(0);
        } else if (this.this$2.this$1.val$data.getIs_followed() == 3) {
            ((TopicDetailsItemBean) this.this$2.this$1.val$adapter.getItem(this.this$2.this$1.val$position)).getData().setIs_followed(1);
        }
        new FollowStateUpdater().unfollow(this.this$2.this$1.val$adapter, this.this$2.this$1.val$data.getEntity_user_info().getId());
    }
}
