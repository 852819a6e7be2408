/*
 * Answers the profile check before a like. When complete is true, the screen's onProfileCompleted
 * runs; otherwise startPerfectProfile gets 20 with the screen itself as the context.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsPraiseProfileListener implements CheckedChangeListener {
    final TopicDetailsChildClickListener owner;

    TopicDetailsPraiseProfileListener(TopicDetailsChildClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean complete) {
        if (complete) {
            owner.screen.onProfileCompleted();
        } else {
            AppSettingsHelper.startPerfectProfile(owner.screen, 20);
        }
    }
}
