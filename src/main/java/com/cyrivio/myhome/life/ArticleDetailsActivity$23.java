package com.cyrivio.myhome.life;

class ArticleDetailsActivity$23 implements Runnable {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$23(ArticleDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // The refresh spinner is shown before the load starts, so the user sees loading at once.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.loadArticle();
    }
}
