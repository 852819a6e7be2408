/*
 * Handles the save button on the dynamic poster screen. It refuses the click until the poster
 * image has a drawable. Otherwise it records click event 238 for the shown entity and snapshots
 * the poster view. ShareGroupDynamicPosterSaveSnapshotCallback receives the capture and posts the
 * saved toast. Every path through onClick must pair onClickEventEnter with onClickEventExit.
 */
package com.cyrivio.myhome.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.snapshot.view.ViewSnapshot;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class ShareGroupDynamicPosterSaveClickListener implements View.OnClickListener {
    final ShareGroupDynamicPosterActivity activity;

    ShareGroupDynamicPosterSaveClickListener(ShareGroupDynamicPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null drawable means the poster image has not loaded yet, so the user gets a waiting
        // toast and no capture starts.
        if (this.activity.posterImage.getDrawable() == null) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        BuryingExtraBean extra = new BuryingExtraBean();
        // Entity type and id are added only when the activity has an entity; otherwise the extra
        // bean goes out empty.
        if (this.activity.entity != null) {
            extra.setEntity_type(this.activity.entity.getEntityType() + "");
            extra.setEntity_id(this.activity.entity.getId());
        }
        BuryingUploader.recordBurying(this.activity.context, 238, this.activity.getBuryingPageName(), "click", extra);
        ViewSnapshot.Capturer.getInstance().capture(this.activity, this.activity.posterView, new ShareGroupDynamicPosterSaveSnapshotCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
