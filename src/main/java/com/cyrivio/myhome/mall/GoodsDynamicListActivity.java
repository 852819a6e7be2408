/*
 * Lists buyer posts for a product, or event posts when the from extra is false, passing that mode
 * to GoodsDynamicPresenter. The presenter loads the head details separately from the paged list,
 * and answers through showHeadView for the head and openRefresh, showEmpty and closeRefresh for
 * the rows. A single header view holds the cover and title, and helper listeners handle image
 * taps, dividers, scrolling and detached video rows. Rows whose with_video is 1 get the video row
 * type, and all others get the plain type.
 */
package com.cyrivio.myhome.mall;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.mall.adapter.GoodsDynamicAdapter;
import com.cyrivio.myhome.mall.bean.GoodsDynamicListAdapterBean;
import com.cyrivio.myhome.mall.presenter.GoodsDynamicPresenter;
import com.cyrivio.myhome.me.bean.GoodsDynamicListBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀: the buyer shows of a product ("product_id"), or the posts of an event when "from" is
 * false, under a head with the product's or event's picture and title. Pictures open in the
 * image viewer; videos play as their row comes to rest.
 */
public class GoodsDynamicListActivity extends BaseActivity implements ViewCallbacks.HeadRefreshView {
    BaseActivity hostActivity;
    GoodsDynamicPresenter presenter;
    GoodsDynamicAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageWatcherHelper imagePreview;
    SparseArray<ImageView> imageViews;
    List<Uri> imageUris;
    View headView;
    View emptyView;
    String productId;
    boolean productMode;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_dynamic_list;
    }

    @Override
    protected boolean enableImageWatcher() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        hostActivity = this;
        productId = getIntent().getStringExtra("product_id");
        // The from extra defaults to true, so a caller that omits it gets product mode and the
        // buyer-show title.
        productMode = getIntent().getBooleanExtra("from", true);
        ((TextView) findViewById(R.id.title)).setText(productMode ? R.string.title_buyer_show : R.string.title_event_show);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.emptyView);
        // The image viewer helper is fetched only after the content view is set, and this screen
        // opts in through enableImageWatcher.
        imagePreview = iwHelper();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsDynamicAdapter(new ArrayList<GoodsDynamicListAdapterBean>());
        adapter.setImageClickListener(new GoodsDynamicListImageClickListener(this));
        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView. addHeaderView then places it ahead of all data rows.
        headView = LayoutInflater.from(this).inflate(R.layout.header_goods_dynamic, recyclerView, false);
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(() -> presenter.loadList(false), recyclerView);
        recyclerView.addItemDecoration(new GoodsDynamicListDividerDecoration(this));
        recyclerView.addOnScrollListener(new GoodsDynamicListScrollListener(this, layoutManager));
        recyclerView.addOnChildAttachStateChangeListener(new GoodsDynamicListVideoDetachListener(this));
        recyclerView.setAdapter(adapter);

        presenter = new GoodsDynamicPresenter(productId, this, productMode);
        // One reloader serves both pull-to-refresh and the first list load. It is posted so it
        // runs after the refresh layout is laid out. loadDetail runs first and on its own, so the
        // head does not wait for the list.
        GoodsDynamicListReloader reload = new GoodsDynamicListReloader(this);
        refreshLayout.setOnRefreshListener(reload::run);
        presenter.loadDetail();
        refreshLayout.post(reload);
    }

    /** The head: the product's (or event's) picture and title. */
    @Override
    public void showHeadView(Object contentObject) {
        String title = null;
        String cover = null;
        // Two shapes are accepted. For product details, title and cover come from basic and stay
        // null if data or basic is missing. Event data is used as is. Any other type leaves both
        // null, which clears the title.
        if (contentObject instanceof GoodsSingleDetailsBean) {
            GoodsSingleDetailsBean.Data data = ((GoodsSingleDetailsBean) contentObject).getData();
            if (data != null && data.getBasic() != null) {
                title = data.getBasic().getTitle();
                cover = data.getBasic().getList_headimg();
            }
        } else if (contentObject instanceof CommentListBean.Data) {
            CommentListBean.Data data = (CommentListBean.Data) contentObject;
            title = data.getEntity_title();
            cover = data.getCover();
        }
        ((TextView) headView.findViewById(R.id.tvHeadTitle)).setText(title);
        // The product placeholder is used in both modes and shows while the image loads.
        GlideImageLoader.loadImageWithPlaceholder(this, ImageUrlUtils.applyImageStyle(cover, 14),
                R.drawable.placeholder_product, (ImageView) headView.findViewById(R.id.ivHeadCover));
    }

    @Override
    public void openRefresh(Object content, boolean isLoadAll) {
        emptyView.setVisibility(View.GONE);
        GoodsDynamicListBean bean = (GoodsDynamicListBean) content;
        List<GoodsDynamicListAdapterBean> rows = new ArrayList<>();
        for (CommentListBean.Data data : bean.getData().getData()) {
            rows.add(new GoodsDynamicListAdapterBean(data.getWith_video() == 1
                    ? GoodsDynamicListAdapterBean.SHOW_VIDEO : GoodsDynamicListAdapterBean.SHOW, data));
        }
        // isLoadAll true replaces all rows as a fresh first page. False appends a further page and
        // ends the load-more state; for example, a first page of 10 and then another of 10 gives
        // 20 rows under the header.
        if (isLoadAll) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // showEmpty also stops the spinner. With no rows it shows the empty view; otherwise an
        // empty result is read as the end of paging.
        refreshLayout.setRefreshing(false);
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void clickFail(String error) {
        toast(error);
    }

    @Override
    public void clickSuccess(String info) {
        toast(info);
    }
}
