/*
 * Handles the share buttons on the dynamic poster screen. The view's integer tag selects WeChat,
 * WeChat Moments or QQ along with a shared-to code and share type. After recording the click, it
 * snapshots the poster view. ShareGroupDynamicPosterShareSnapshotCallback receives the image and
 * starts the share. ShareGroupDynamicPosterShareResultListener handles the outcome. The share
 * happens only after the asynchronous capture, not within onClick.
 */
package com.cyrivio.myhome.share;

import android.view.View;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.snapshot.view.ViewSnapshot;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class ShareGroupDynamicPosterShareClickListener implements View.OnClickListener {
    final ShareGroupDynamicPosterActivity activity;

    ShareGroupDynamicPosterShareClickListener(ShareGroupDynamicPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A poster image with no drawable has not loaded, so the click ends with a waiting toast
        // before the tag is read.
        if (this.activity.posterImage.getDrawable() == null) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        SocializeMedia media = null;
        String shareType = "";
        // The view tag must be an Integer; a null or non-Integer tag throws on the cast or
        // unboxing. Values other than 0, 1 and 2 return below with nothing recorded or shared.
        int type = (Integer) view.getTag();
        if (type == 0) {
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
            shareType = "5";
        } else if (type == 1) {
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
            shareType = "6";
        } else if (type == 2) {
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
            shareType = "7";
        } else {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // action ids 235, 236 and 237 follow the order of the share targets
        int action_id = type + 235;
        BuryingExtraBean extra = new BuryingExtraBean();
        if (this.activity.entity != null) {
            extra.setEntity_type(this.activity.entity.getEntityType() + "");
            extra.setEntity_id(this.activity.entity.getId());
        }
        // For example, the QQ button has tag 2, so the click is recorded under action id 237 with
        // shareType "7".
        BuryingUploader.recordBurying(this.activity.context, action_id, this.activity.getBuryingPageName(), "click", extra);
        // media and shareType ride along in the callback because they are used only once the
        // snapshot arrives. The result listener reads shareType back from that callback.
        ViewSnapshot.Capturer.getInstance().capture(this.activity, this.activity.posterView, new ShareGroupDynamicPosterShareSnapshotCallback(this, media, shareType));
        NBSEventTraceEngine.onClickEventExit();
    }
}
