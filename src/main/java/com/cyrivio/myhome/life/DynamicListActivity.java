/*
 * Runs the moments list screen. Pull-to-refresh and load-more both ask a DynamicListLoader for a
 * page, and its answer returns through showTopic or showError2. The refreshing flag, set just
 * before each request, tells showTopic whether to replace the list or add to it. A failed post can
 * be resent: the row's listener uploads its pictures through MomentPublisher, setUploadResult then
 * publishes them with the draft text, and againSendSuccess or againSendFail update the rows whose
 * creation time matches the draft id.
 */
package com.cyrivio.myhome.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.CommentAdapter2;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicListBean;
import com.cyrivio.myhome.life.feed.DynamicListLoader;
import com.cyrivio.myhome.life.feed.MomentPublisher;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments list ("声音"): a moment opens its detail; its heart, follow, comment and theme links
 * act in place; the camera button picks pictures for a new post; a post that failed to send can be
 * sent again. Pulling refreshes, the end of the list loads the next page.
 */
public class DynamicListActivity extends BaseActivity implements ViewCallbacks.ReplyView,
        ViewCallbacks.CommentUploadView {

    /**
     * Kept so the separate listener classes can use this screen as their Context through
     * screen.activity.
     */
    Activity activity;
    DynamicListLoader presenter;
    MomentPublisher publishPresenter;
    DraftCacheManager sendRecordManager;
    CommentAdapter2 adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    View titleBar;
    View titleDivider;
    View sendingView;
    Animation sendingAnimation;
    Animation praiseAnimation;
    SharePopup moreDialog;
    ImageSelectConfig2 imageSelectConfig;
    int bannerPosition = -1;

    /**
     * True when the pending request is a refresh and false when it is a load-more; showTopic reads
     * it to pick setNewData or addData.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        activity = this;
        titleBar = findViewById(R.id.titleBar);
        titleDivider = findViewById(R.id.titleDivider);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_dynamic_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivPublish).setOnClickListener(new DynamicListPublishClickListener(this));
        sendingView = findViewById(R.id.ivSending);
        sendingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // Up to nine pictures, with the camera offered, several at once, no cropping, and the
        // previous choice remembered.
        imageSelectConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .showCamera(true)
                .multiSelect(true)
                .crop(false)
                .rememberSelected(true)
                .maxCount(9)
                .build();

        presenter = new DynamicListLoader(this);
        publishPresenter = new MomentPublisher(this);
        sendRecordManager = new DraftCacheManager(this);
        moreDialog = new SharePopup(this, titleBar);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter2(R.layout.item_dynamic_list, new ArrayList<CommentListBean.Data>());
        adapter.bindToRecyclerView(recyclerView);
        // The header takes adapter position 0, so a row's views sit one position after its data
        // index; the child click listener relies on this when it looks up views at position + 1.
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.layout_dynamic_list_head, recyclerView, false));
        // The decoration checks the adapter's item count, and that count includes the header.
        recyclerView.addItemDecoration(new DynamicListDividerDecoration(this));
        adapter.setPraiseListener(new DynamicListPraiseListener(this));
        adapter.setOnItemClickListener(new DynamicListItemClickListener(this));
        adapter.setOnItemChildClickListener(new DynamicListChildClickListener(this));
        // Clearing the flag first makes the next showTopic append the page rather than replace the
        // list.
        adapter.setOnLoadMoreListener(() -> {
            refreshing = false;
            presenter.loadDynamicList(false);
        }, recyclerView);
        recyclerView.addOnScrollListener(new DynamicListScrollListener(this));
        refreshLayout.setOnRefreshListener(() -> {
            refreshing = true;
            presenter.loadDynamicList(true);
        });
        // The first load is a refresh, so its page replaces the empty starting list. It is posted
        // to the refresh layout, so it runs only after onCreate returns.
        refreshing = true;
        refreshLayout.post(new DynamicListRefreshStarter(this));
    }

    /** A row (or a hidden follow button) opens the moment. */
    void openDetail(CommentListBean.Data data) {
        // The id goes as a String through concatenation, the same way the child click listener
        // builds its detail intents.
        startActivity(new Intent(activity, DynamicDetailActivity.class)
                .putExtra("from", "topic")
                .putExtra("entity_id", data.getEntity_id() + ""));
    }

    /** A page of moments: a refresh replaces the list, a later page adds to it. */
    @Override
    @SuppressWarnings("unchecked")
    public void showTopic(Object ob) {
        refreshLayout.setRefreshing(false);
        // Each list entry is unwrapped to its info object. Any input that is not a List gives an
        // empty page.
        List<CommentListBean.Data> page = new ArrayList<>();
        if (ob instanceof List) {
            for (DynamicListBean.DynamicListItemBean item : (List<DynamicListBean.DynamicListItemBean>) ob) {
                page.add(item.getInfo());
            }
        }
        if (refreshing) {
            // The adapter gets its own copy, so the local list is not shared with it.
            adapter.setNewData(new ArrayList<>(page));
        } else {
            adapter.addData(page);
        }
        // An empty page ends load-more, after a refresh as well as after a later page. Any other
        // page keeps load-more active.
        if (page.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError2(String errorInfo) {
        refreshLayout.setRefreshing(false);
        // Load-more is marked failed even when the error came from a refresh.
        adapter.loadMoreFail();
        CommonViewHelper.showToastFromActivity(this, errorInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            // The picked pictures go on to the post screen.
            startActivity(new Intent(this, WriteEvaluationActivity.class)
                    .putExtra("main", "")
                    .putExtra("from", "dynamic")
                    .putExtra("entity_id", "")
                    .putExtra("entity_type", "")
                    .putExtra("imagelist", data.getSerializableExtra("result")));
        }
    }

    /** A resent post's pictures are up: the post goes out with them. */
    @Override
    public void setUploadResult(ArrayList<String> imgs, long id) {
        // The draft is found by its creation time. If it has gone, the send is treated as failed.
        // The picture URLs are joined by commas, so "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
        if (sendRecordManager.findByTime(id) == null) {
            againSendFail(id);
            return;
        }
        publishPresenter.publishMoment("", "", sendRecordManager.findByTime(id).getContent(),
                String.join(",", imgs), id, null, 0, 0, null, null, null, null, null, null);
    }

    @Override
    public void setUploadProgress(int value) {
    }

    @Override
    public void setUploadVideoResult(String videoUrl, String imgUrl, long id) {
    }

    /** The resent post is out: it leaves the drafts and the list shows it as sent. */
    @Override
    public void againSendSuccess(long id, CommentListBean.Data data) {
        // Stops the spinner that the retry tap started on sendingView.
        sendingView.clearAnimation();
        sendRecordManager.delete(id);
        // Only the first row whose creation time equals the id is replaced with the server's copy.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getCurrentTime() == id) {
                adapter.setData(i, data);
                return;
            }
        }
    }

    @Override
    public void againSendFail(long id) {
        sendingView.clearAnimation();
        // Each row with that creation time is flagged failed, and the full redraw shows its retry
        // label again.
        for (CommentListBean.Data item : adapter.getData()) {
            if (item.getCurrentTime() == id) {
                item.setFail(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The draft manager is closed before the activity's own teardown.
        sendRecordManager.close();
        super.onDestroy();
    }
}
