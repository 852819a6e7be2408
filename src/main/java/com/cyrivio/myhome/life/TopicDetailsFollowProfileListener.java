/*
 * Answers the profile check before a follow. When complete is true, the screen's
 * onFollowProfileCompleted runs; otherwise startPerfectProfile is called with 19 on the screen's
 * activity.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsFollowProfileListener implements CheckedChangeListener {
    final TopicDetailsChildClickListener owner;

    TopicDetailsFollowProfileListener(TopicDetailsChildClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean complete) {
        if (complete) {
            owner.screen.onFollowProfileCompleted();
        } else {
            AppSettingsHelper.startPerfectProfile(owner.screen.activity, 19);
        }
    }
}
