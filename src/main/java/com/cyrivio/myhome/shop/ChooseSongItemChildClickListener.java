/*
 * Handles taps on child views of ChooseSongActivity's song rows. A tap on the clickSong button,
 * while it still shows its request label, asks the activity's presenter to load the wait count for
 * that song's media hash. A signed-out user is handed to AppSettingsHelper.startSplashDefault
 * instead.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

class ChooseSongItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ChooseSongActivity activity;

    ChooseSongItemChildClickListener(ChooseSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {

        // The item is cast to MediaItemBean, so the adapter must hold only that type.
        MediaResultBean.MediaItemBean data = (MediaResultBean.MediaItemBean) adapter.getItem(position);
        switch (itemView.getId()) {
            case R.id.clickSong:
                // The view is cast to SuperTextView. Only the exact label literal triggers a
                // request; any other text makes the tap do nothing.
                if ("点歌".equals(((SuperTextView) itemView).getText().toString())) {
                    LogUtil.info("hash=" + data.getMedia_hash());
                    if (AppSettingsHelper.isLoggedIn()) {
                        activity.presenter.loadWaitCount(data.getMedia_hash(), itemView);
                    } else {
                        AppSettingsHelper.startSplashDefault(activity);
                    }
                }
                break;
            default:
                break;
        }
    }
}
