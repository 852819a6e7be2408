/*
 * Opens DynamicDetailActivity for a tapped row of the topic details list, with from set to "topic"
 * and the moment's entity_id.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;

class TopicDetailsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final TopicDetailsActivity screen;

    TopicDetailsItemClickListener(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicDetailsItemBean topicDetailsItemBean = (TopicDetailsItemBean) adapter.getItem(position);
        IjkVideoView ijkVideoView;
        // Video rows hold an IjkVideoView, and its current playback position is passed as
        // keyVideo. If the view is not found, nothing opens.
        if (topicDetailsItemBean.getItemType() == TopicDetailsItemBean.VIDEO) {
            // getViewByPosition counts header rows, so the header count is added to the data
            // position to reach this row's video view.
            ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
            if (ijkVideoView != null) {
                // In this branch entity_id goes as a String, and keyVideo carries the playback
                // position from getCurrentPosition.
                screen.startActivity(new Intent(screen, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + topicDetailsItemBean.getData().getEntity_id()).putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
            }
            return;
        }
        // For rows that are not video, entity_id is put with the type getEntity_id returns, and no
        // keyVideo is sent.
        screen.startActivity(new Intent(screen, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", topicDetailsItemBean.getData().getEntity_id()));
    }
}
