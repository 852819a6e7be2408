/*
 * Shows one topic as a header view above a paged list of moments, and routes each row's taps,
 * likes, follows and shares through helper listener classes in the same package. Those helpers
 * reach back into the package-private fields here, above all clickPosition and clickView. These
 * are written on every child tap and read later, when a login or profile check finishes and calls
 * onProfileCompleted or onFollowProfileCompleted. The topic itself arrives through showContent and
 * is kept in topic, which also gates sharing, while the moments arrive through showList. Because
 * there is a single header view, a data index must be shifted by one to find its row view.
 */
package com.cyrivio.myhome.life;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.TopicDetailsAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LifeTopicDetailBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.feed.TopicDetailPresenter;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic: its cover, text and counts on top, then the moments posted to it, page by page (like,
 * comment, follow the author, share, related goods, pictures and videos). "More" shares the topic.
 * Extras: topic_id.
 */
public class TopicDetailsActivity extends BaseActivity implements ViewCallbacks.ShareContentView {

    /**
     * Holds this same instance so helper classes can use it as the context when they build
     * intents.
     */
    TopicDetailsActivity activity;
    Activity hostActivity;
    Context activityContext;
    String topicId;
    TopicDetailPresenter presenter;
    TopicDetailsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View titleBar;
    ImageView backIcon;
    ImageView moreIcon;
    TextView titleText;
    SharePopup sharePopup;
    SharePopup2 topicShare;
    ImageWatcherHelper imageBrowser;
    SparseArray<ImageView> imageViews;
    List<Uri> imageUris;
    Animation praiseAnim;
    /**
     * Data index of the last tapped moment: getItem uses it as it is, while getViewByPosition
     * needs it plus one for the header.
     */
    int clickPosition;
    /**
     * The tapped child view, which is disabled while a like request runs.
     */
    View clickView;
    int scrollY;
    float scrollAlpha;
    float headerHeight;

    private View headView;
    private LifeTopicDetailBean.Data topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        activity = this;
        hostActivity = this;
        activityContext = this;
        // Some callers give the id as a number, most as text.
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("topic_id") : null;
        topicId = id == null ? "" : String.valueOf(id);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.titleBar);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        moreIcon = (ImageView) findViewById(R.id.ivMore);
        titleText = (TextView) findViewById(R.id.tvTitle);
        // Two hundred dp in pixels, for example 600 on a screen with density 3.
        headerHeight = getResources().getDisplayMetrics().density * 200f;
        backIcon.setOnClickListener(v -> finish());
        moreIcon.setOnClickListener(v -> shareTopic());

        presenter = new TopicDetailPresenter(topicId, this);
        sharePopup = new SharePopup(this, titleBar);
        topicShare = new SharePopup2(this, titleBar, 0);
        imageBrowser = ImageWatcherHelper.with(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicDetailsAdapter(new ArrayList<TopicDetailsItemBean>(), "topic", topicId);
        adapter.bindToRecyclerView(recyclerView);
        // Inflated against the RecyclerView with attach false so it gets the list's layout params.
        // It is kept in headView because showContent fills it in later.
        headView = getLayoutInflater().inflate(R.layout.layout_topic_details_head, recyclerView, false);
        adapter.addHeaderView(headView);
        recyclerView.addItemDecoration(new TopicDetailsDividerDecoration(this));
        adapter.setCallback(new TopicDetailsImageClickListener(this));
        adapter.setOnPraiseListener(new TopicDetailsPraiseListener(this));
        adapter.setOnItemClickListener(new TopicDetailsItemClickListener(this));
        adapter.setOnItemChildClickListener(new TopicDetailsChildClickListener(this));
        // Reaching the end of the list asks for the next page of moments for the same topic.
        adapter.setOnLoadMoreListener(() -> presenter.loadDynamicList(topicId, false), recyclerView);
        recyclerView.addOnScrollListener(new TopicDetailsScrollListener(this));
        // A pull-down reloads the topic detail, not only the list of moments.
        refreshLayout.setOnRefreshListener(() -> presenter.loadTopicDetail(topicId));
        refreshLayout.post(new TopicDetailsRefreshStarter(this));
    }

    /** The topic itself: cover, title, text and how many joined and read it. */
    @Override
    public void showContent(Object content) {
        LifeTopicDetailBean bean = (LifeTopicDetailBean) content;
        // A missing or empty data list leaves the header and the title as they were; only the
        // first entry is ever used.
        if (bean.getData() == null || bean.getData().isEmpty()) {
            return;
        }
        topic = bean.getData().get(0);
        titleText.setText(topic.getTopic_title());
        ((TextView) headView.findViewById(R.id.tvTopicTitle)).setText(topic.getTopic_title());
        CommonViewHelper.setRichText((TextView) headView.findViewById(R.id.tvTopicContent), topic.getTopic_content(), null);
        ((TextView) headView.findViewById(R.id.tvTopicCount)).setText(
                getString(R.string.text_topic_count, topic.getJoined_num(), topic.getTopic_pv()));
        GlideImageLoader.loadImage(this, topic.getCover_img(), (ImageView) headView.findViewById(R.id.ivTopicCover));
    }

    /** A page of moments: the first page replaces the list, later pages add to it. */
    @Override
    @SuppressWarnings("unchecked")
    public void showList(Object list, boolean isRefresh) {
        List<TopicDetailsItemBean> items = new ArrayList<>();
        // Anything that is not a List is read as an empty page.
        List<CommentListBean.Data> page = list instanceof List ? (List<CommentListBean.Data>) list : new ArrayList<>();
        for (CommentListBean.Data data : page) {
            // Moments whose with_video equals 1 use the video row, and all others use the plain
            // row.
            items.add(new TopicDetailsItemBean(data.getWith_video() == 1 ? TopicDetailsItemBean.VIDEO
                    : TopicDetailsItemBean.LIST, data));
        }
        if (isRefresh) {
            // An empty first page gets one EMPTY placeholder row, so the list shows an empty state
            // instead of nothing under the header.
            if (items.isEmpty()) {
                items.add(new TopicDetailsItemBean(TopicDetailsItemBean.EMPTY, new CommentListBean.Data()));
            }
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        // Paging stops on the first empty page; the placeholder does not count, because page is
        // checked rather than items.
        if (page.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail(String outCome) {
        adapter.loadMoreFail();
    }

    @Override
    public void showFail(String outcome) {
        CommonViewHelper.showToastFromActivity(this, outcome);
    }

    @Override
    public void closeReferesh() {
        refreshLayout.setRefreshing(false);
    }

    private void shareTopic() {
        // Sharing does nothing until showContent has stored a topic, because the share list needs
        // its cover, title and text.
        if (topic != null) {
            presenter.loadShareUrl("quariza://myhome/topic_detail/?id=" + topicId);
        }
    }

    /** The topic's share address came: the share list opens. */
    @Override
    public void resultShareUrl(String url) {
        // Checked again because the share list reads the topic's cover, title and text.
        if (topic == null) {
            return;
        }
        topicShare.showShareList(url, topic.getCover_img(), topic.getTopic_title(), topic.getTopic_content(), 0);
        topicShare.show3();
    }

    /** A signed-in user with a full profile likes or unlikes the tapped moment. */
    void onProfileCompleted() {
        CommentListBean.Data data = adapter.getItem(clickPosition).getData();
        // One header view sits above the moments, so data index 0 is adapter position 1.
        ImageView ivPraise = (ImageView) adapter.getViewByPosition(clickPosition + 1, R.id.ivPraise);
        TextView tvPraiseCount = (TextView) adapter.getViewByPosition(clickPosition + 1, R.id.tvPraiseCount);
        View view = clickView;
        // The tapped view stays disabled until the like result arrives, which blocks a second tap
        // while the request runs.
        view.setEnabled(false);
        ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraiseCount, ivPraise);
        thumbsUpPresenter.setMode(1);
        thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(),
                data.getEntity_user_info().getId() + "");
        thumbsUpPresenter.setListener(result -> {
            view.setEnabled(true);
            if (result) {
                // The local like flag flips only on success, for example from 0 to 1; a failed
                // request leaves it as it was.
                data.setIs_thumbed(data.getIs_thumbed() == 0 ? 1 : 0);
            }
        });
        // The animation is loaded once and reused for later likes.
        if (praiseAnim == null) {
            praiseAnim = AnimationUtils.loadAnimation(this, R.anim.anim_praise_more);
        }
        // The row may have no bound view, for example when it has scrolled off screen, and then
        // the animation is skipped.
        if (ivPraise != null) {
            ivPraise.startAnimation(praiseAnim);
        }
    }

    /** A signed-in user with a full profile follows the tapped moment's author, or unfollows after asking. */
    void onFollowProfileCompleted() {
        CommentListBean.Data data = adapter.getItem(clickPosition).getData();
        TextView btnItemFollow = (TextView) adapter.getViewByPosition(clickPosition + 1, R.id.btnItemFollow);
        // The state is read once here and captured in FollowResult, so the result is applied
        // against the state seen at tap time.
        int followState = data.getIs_followed();
        FollowPresenter followPresenter = new FollowPresenter(btnItemFollow);
        String userId = data.getEntity_user_info().getId() + "";
        // States 0 and 1 are not yet followed and go straight to the request; 2, 3 and any other
        // value ask for confirmation first. Both paths make the same follow call with the current
        // state.
        if (followState == 0 || followState == 1) {
            followPresenter.follow(userId, followState, new FollowResult(this, data, followState));
        } else {
            new CustomDialog.Builder(this).setMessageRes(R.string.msg_unfollow)
                    .setPositiveButton("", (dialog, which) ->
                            followPresenter.follow(userId, followState, new FollowResult(this, data, followState)))
                    .create(true).show();
        }
    }

    /** A follow turns 0 into 2 and 1 into 3, an unfollow back; the author's other moments follow suit. */
    static class FollowResult implements FollowPresenter.FollowListener {
        private final TopicDetailsActivity activity;
        private final CommentListBean.Data data;
        private final int followState;

        FollowResult(TopicDetailsActivity activity, CommentListBean.Data data, int followState) {
            this.activity = activity;
            this.data = data;
            this.followState = followState;
        }

        @Override
        public void onFollowResult(boolean result, String message) {
            if (!result) {
                return;
            }
            // A follow only moves 0 or 1, and any other captured state leaves this bean unchanged.
            if (followState == 0) {
                data.setIs_followed(2);
            } else if (followState == 1) {
                data.setIs_followed(3);
            }
            new FollowStateUpdater().follow(activity.adapter, data.getEntity_user_info().getId(), 1);
        }

        @Override
        public void onUnfollowResult(boolean result, String message) {
            if (!result) {
                return;
            }
            // Only 2 and 3 are moved back, and any other captured state leaves this bean
            // unchanged.
            if (followState == 2) {
                data.setIs_followed(0);
            } else if (followState == 3) {
                data.setIs_followed(1);
            }
            new FollowStateUpdater().unfollow(activity.adapter, data.getEntity_user_info().getId(), 1);
        }
    }
}
