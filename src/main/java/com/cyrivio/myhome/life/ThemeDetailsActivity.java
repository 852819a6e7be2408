/*
 * Shows a theme screen as one list built from three sections that arrive through separate view
 * callbacks: a head item, active topics and articles. Each callback rebuilds only its own section
 * and then calls showItems, which joins head, topics and articles in that fixed order and gives
 * the whole list to the adapter. Sections can therefore arrive in any order without rows landing
 * in the wrong place. The presenter is created last in onCreate, after the adapter is bound,
 * because its callbacks write into that adapter.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.EnjoyFunAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.EnjoyFunDetailsItemBean;
import com.cyrivio.myhome.life.bean.ActiveTopicListBean;
import com.cyrivio.myhome.life.bean.ThemeArticleListBean;
import com.cyrivio.myhome.life.bean.ThemeTopBean;
import com.cyrivio.myhome.life.feed.ThemePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme ("享趣"): its head (cover, counts, host), its active topics and its articles; a tap on an
 * article opens it. The presenter loads the three parts one after another.
 */
public class ThemeDetailsActivity extends BaseActivity implements ViewCallbacks.TopicListView {

    RecyclerView recyclerView;
    EnjoyFunAdapter adapter;
    ThemePresenter presenter;

    /**
     * Null until showTop runs; until then showItems leaves the head row out.
     */
    private EnjoyFunDetailsItemBean topItem;
    private final List<EnjoyFunDetailsItemBean> activeItems = new ArrayList<>();
    private final List<EnjoyFunDetailsItemBean> articleItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_details);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_theme_details);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EnjoyFunAdapter(new ArrayList<EnjoyFunDetailsItemBean>());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new ThemeDividerDecoration(this));
        // Only rows typed COMMENT that carry an article bean open anything; taps on head and topic
        // rows do nothing. The article id is turned into text for the lifeDetailid extra.
        adapter.setOnItemClickListener((a, view, position) -> {
            EnjoyFunDetailsItemBean item = adapter.getItem(position);
            if (item.getItemType() == EnjoyFunDetailsItemBean.COMMENT && item.getArticleBean() != null) {
                startActivity(new Intent(this, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", item.getArticleBean().getArticle().getId() + ""));
            }
        });
        presenter = new ThemePresenter(this);
        presenter.loadThemeTop();
    }

    @Override
    public void showTop(Object data) {
        topItem = new EnjoyFunDetailsItemBean(EnjoyFunDetailsItemBean.TOP);
        topItem.setTopData((ThemeTopBean.Data) data);
        showItems();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showActiveTopic(Object content) {
        // Cleared first so a repeated callback replaces the section instead of adding to it; null
        // content leaves the section empty.
        activeItems.clear();
        if (content != null) {
            for (ActiveTopicListBean.Activity_type type : (List<ActiveTopicListBean.Activity_type>) content) {
                EnjoyFunDetailsItemBean item = new EnjoyFunDetailsItemBean(EnjoyFunDetailsItemBean.ACTIVE);
                item.setActivity_type(type);
                activeItems.add(item);
            }
        }
        showItems();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showArticleList(Object data) {
        // The same rule as for topics applies here: old articles are dropped, and null gives no
        // article rows.
        articleItems.clear();
        if (data != null) {
            for (ThemeArticleListBean.DataList article : (List<ThemeArticleListBean.DataList>) data) {
                EnjoyFunDetailsItemBean item = new EnjoyFunDetailsItemBean(EnjoyFunDetailsItemBean.COMMENT);
                item.setArticleBean(article);
                articleItems.add(item);
            }
        }
        showItems();
    }

    @Override
    public void showError(String errorInfo) {
        CommonViewHelper.showToastFromActivity(this, errorInfo);
    }

    private void showItems() {
        // A fresh list is built each time; for example a head, 2 topics and 5 articles give 8 rows
        // at positions 0 to 7, with the head at 0.
        List<EnjoyFunDetailsItemBean> items = new ArrayList<>();
        if (topItem != null) {
            items.add(topItem);
        }
        items.addAll(activeItems);
        items.addAll(articleItems);
        adapter.setNewData(items);
    }
}
