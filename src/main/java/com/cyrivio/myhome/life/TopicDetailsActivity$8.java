package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;

class TopicDetailsActivity$8 implements BaseQuickAdapter.OnItemClickListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$8(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        TopicDetailsItemBean topicDetailsItemBean = (TopicDetailsItemBean) adapter.getItem(i);
        IjkVideoView ijkVideoView;
        // Video rows hold an IjkVideoView, and its current playback position is passed as
        // keyVideo. If the view is not found, nothing opens.
        if (topicDetailsItemBean.getItemType() == TopicDetailsItemBean.VIDEO) {
            ijkVideoView = (IjkVideoView) adapter.getViewByPosition(i + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
            if (ijkVideoView != null) {
                this.this$0.startActivity(new Intent(this.this$0, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + topicDetailsItemBean.getData().getEntity_id()).putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
            }
            return;
        }
        // All other rows open the detail page without a playback position.
        this.this$0.startActivity(new Intent(this.this$0, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", topicDetailsItemBean.getData().getEntity_id()));
    }
}
