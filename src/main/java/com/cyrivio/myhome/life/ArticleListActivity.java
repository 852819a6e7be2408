/*
 * Shows a paged, pull-to-refresh article list. PraiseArticleLoader fetches pages and calls back
 * into the ListRefreshView methods here, which feed the CommentAdapter. A first load or refresh
 * replaces the rows through refreshList, and the adapter's load-more hook appends through
 * loadMore, where an empty page ends paging. Row, child, double-tap, decoration and scroll
 * behaviour live in separate listener classes that receive this activity and read its package
 * fields.
 */
package com.cyrivio.myhome.life;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.adapter.CommentAdapter;
import com.cyrivio.myhome.life.bean.ArticleListBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.feed.PraiseArticleLoader;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles page by page, all of them or one column's (a "special column"). A tap on the picture
 * opens the article, a double tap likes it; follow, comment, the share and collect menu and the
 * bound goods act in place. Extras: article_column (the column id, none for all articles).
 */
public class ArticleListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView {

    Activity activity;
    Activity context;
    String listType;
    PraiseArticleLoader presenter;
    CommentAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    SharePopup sharePopup;
    Animation praiseAnimation;
    Animation praiseMoreAnimation;
    ImageView praiseMoreView;
    /**
     * Starts at -1, below any real adapter position.
     */
    int lastFirstVisiblePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        activity = this;
        context = this;
        // Null when the extra is absent. The value is passed unchanged to every loadArticleList
        // call, for refresh and for load more alike.
        listType = getIntent().getStringExtra("article_column");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_article_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        presenter = new PraiseArticleLoader("", this, true);
        sharePopup = new SharePopup(this, findViewById(R.id.titleBar));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(R.layout.item_article_list, new ArrayList<CommentListBean.Data>(), 0, "article_list");
        // bindToRecyclerView also sets this adapter on the RecyclerView, so no separate setAdapter
        // call is made.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new ArticleListSectionDecoration(this));
        adapter.setOnItemClickListener(new ArticleListRowClickListener(this));
        adapter.setOnItemChildClickListener(new ArticleListRowChildClickListener(this));
        adapter.setOnWhClickListener(new ArticleListDoubleClickCallback(this));
        // Load more asks for the next page with refresh set to false, and the loader picks the
        // page.
        adapter.setOnLoadMoreListener(() -> presenter.loadArticleList(false, listType), recyclerView);
        recyclerView.addOnScrollListener(new ArticleListBannerIndicatorScrollListener(this, layoutManager));
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadArticleList(true, listType));
        // Posting defers the first load until the refresh layout's queued message runs, after
        // onCreate has returned.
        swipeRefreshLayout.post(new ArticleListRefreshStarter(this));
    }

    /**
     * Takes the article list from the first element of the response data. It returns a new empty
     * list when data is null or empty, or when that first element holds no list. Any contents that
     * are not an ArticleListBean make the cast throw ClassCastException.
     */
    private List<CommentListBean.Data> articles(Object contents) {
        ArticleListBean bean = (ArticleListBean) contents;
        if (bean.getData() == null || bean.getData().isEmpty() || bean.getData().get(0).getData() == null) {
            return new ArrayList<>();
        }
        return bean.getData().get(0).getData();
    }

    @Override
    public void refreshList(Object contents) {
        // The list is copied so the adapter does not hold the response's own list.
        // loadMoreComplete then resets paging after a refresh.
        adapter.setNewData(new ArrayList<>(articles(contents)));
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMore(Object contents) {
        List<CommentListBean.Data> page = articles(contents);
        adapter.addData(page);
        // The page is added even when empty, which changes nothing. loadMoreEnd(true) then stops
        // further loads without showing the end footer.
        if (page.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showErro(String error) {
        CommonViewHelper.showToastFromActivity(this, error);
    }

    @Override
    public void showEmpty() {
        // Rows are cleared first so the empty view, which the adapter shows only when it has no
        // data, becomes visible.
        adapter.setNewData(new ArrayList<CommentListBean.Data>());
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_life_list_empty, null));
    }

    @Override
    public void closeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
