/*
 * Opens DynamicDetailActivity with source "topic" when a topic row is tapped, carrying the row's
 * entity id and, for video rows, the current playback position.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;

class TopicDetailsActivity$5 implements BaseQuickAdapter.OnItemClickListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$5(TopicDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicDetailsItemBean itemBean = (TopicDetailsItemBean) adapter.getItem(position);

        // 视频条目：把当前播放进度带到详情页
        if (adapter.getItemViewType(position) == 6) {
            // The player is looked up from the row's view; if it is not bound (null), the tap does
            // nothing and no detail page opens for that video row.
            IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
            if (ijkVideoView != null) {
                this$0.startActivity(new Intent(this$0, DynamicDetailActivity.class)
                        .putExtra("from", "topic")
                        .putExtra("entity_id", itemBean.getData().getEntity_id() + "")
                        .putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
            }

        } else {
            // Here entity_id is put as getEntity_id returns it, not concatenated into a string as
            // in the video branch.
            this$0.startActivity(new Intent(this$0, DynamicDetailActivity.class)
                    .putExtra("from", "topic")
                    .putExtra("entity_id", itemBean.getData().getEntity_id()));
        }
    }
}
