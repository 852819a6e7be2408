package com.cyrivio.myhome.life;

class TopicDetailsActivity$12 implements Runnable {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$12(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void run() {
        // The spinner is shown before the details load for topicId starts.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.loadTopicDetail(this.this$0.topicId);
    }
}
