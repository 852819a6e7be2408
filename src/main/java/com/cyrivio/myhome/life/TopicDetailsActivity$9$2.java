package com.cyrivio.myhome.life;

import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsActivity$9$2 implements CheckedChangeListener {
    final TopicDetailsActivity$9 this$1;

    TopicDetailsActivity$9$2(TopicDetailsActivity$9 topicDetailsActivity$9) {
        this.this$1 = topicDetailsActivity$9;
    }

    @Override
    public void onCheckedChanged(boolean z) {
        // true means the profile is complete. Otherwise the profile page opens with request code
        // 19, the same code the splash gets.
        if (z) {
            this.this$1.this$0.onFollowProfileCompleted();
        } else {
            AppSettingsHelper.startPerfectProfile(this.this$1.this$0.activity, 19);
        }
    }
}
