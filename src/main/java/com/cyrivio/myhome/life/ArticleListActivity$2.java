package com.cyrivio.myhome.life;

class ArticleListActivity$2 implements Runnable {
    final /* synthetic */ ArticleListActivity this$0;

    ArticleListActivity$2(ArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // The spinner is shown first so it is visible while the list reloads.
        this.this$0.swipeRefreshLayout.setRefreshing(true);
        this.this$0.presenter.loadArticleList(true, this.this$0.listType);
    }
}
