/*
 * Turns on the topic screen's refresh spinner and reloads the details for the screen's topicId,
 * read when run.
 */
package com.cyrivio.myhome.life;

class TopicDetailsRefreshStarter implements Runnable {
    final TopicDetailsActivity screen;

    TopicDetailsRefreshStarter(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.refreshLayout.setRefreshing(true);
        screen.presenter.loadTopicDetail(screen.topicId);
    }
}
