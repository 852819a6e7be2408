package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class TopicDetailsUnfollowResultListener implements FollowPresenter.FollowListener {
    final TopicDetailsUnfollowDialogListener owner;

    TopicDetailsUnfollowResultListener(TopicDetailsUnfollowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollowResult(boolean success, String message) {
    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
        // Follow state 2 is mapped to 0 and 3 to 1 on the adapter's item; other values stay as
        // they are. This update and the adapter-wide unfollow run only on success.
        if (!success) {
            return;
        }
        if (owner.owner.data.getIs_followed() == 2) {
            ((TopicDetailsItemBean) owner.owner.adapter.getItem(owner.owner.position)).getData().setIs_followed(0);
        } else if (owner.owner.data.getIs_followed() == 3) {
            ((TopicDetailsItemBean) owner.owner.adapter.getItem(owner.owner.position)).getData().setIs_followed(1);
        }
        new FollowStateUpdater().unfollow(owner.owner.adapter, owner.owner.data.getEntity_user_info().getId());
    }
}
