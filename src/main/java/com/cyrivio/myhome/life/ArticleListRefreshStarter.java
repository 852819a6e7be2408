/*
 * Shows the article list's swipe-refresh spinner, then has the presenter load the list for the
 * screen's current listType, with true as the first argument.
 */
package com.cyrivio.myhome.life;

class ArticleListRefreshStarter implements Runnable {
    final ArticleListActivity screen;

    ArticleListRefreshStarter(ArticleListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.swipeRefreshLayout.setRefreshing(true);
        this.screen.presenter.loadArticleList(true, this.screen.listType);
    }
}
