/*
 * Shows an article as one list. A posted refresh starts loading. showTop receives the article,
 * builds three head rows, then requests the likers and the first comment page. setPraiseList and
 * setCommentList keep their results in thumbsItem and commentItems, and showItems rebuilds the
 * whole adapter list from head, likers and comments each time. Separate listener classes write
 * clickPosition, replyLevel, isReply and pendingView straight onto this activity's fields, which
 * sendComment, replyTarget and onActivityResult later read.
 */
package com.cyrivio.myhome.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeActiveAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.emoji.CommentEmoticonsKeyBoard;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.life.feed.CommentRequest;
import com.cyrivio.myhome.life.feed.DynamicDetailPresenter;
import com.cyrivio.myhome.life.share.CommentMenu;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An article: its head (author, follow), the page itself, the read, like and comment counts, who
 * liked it and its comments with up to two replies each. A tap on a comment or reply answers it
 * (typing "@" picks a user to mention), a long press opens the comment menu (copy, delete or
 * report), the heart likes the article or a comment, the count opens the likers, "more" shares.
 * Extras: lifeDetailid (the article id, int or String), positon (1 scrolls to the comments).
 */
public class ArticleDetailsActivity extends BaseActivity implements ViewCallbacks.CommentRefreshView,
        ViewCallbacks.ShowItemReplyView {

    /** The article's entity type in likes, comments and the likers list; a comment's is 4. */
    static final int ENTITY_ARTICLE = 1;
    /**
     * Used as the entity type when sending a reply to a comment or reply.
     */
    static final int ENTITY_COMMENT = 4;

    Context context;
    String articleId;
    LifeActiveAdapter adapter;
    DynamicDetailPresenter presenter;
    CommentRequest commentRequest;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View titleBar;
    ImageView backIcon;
    ImageView moreIcon;
    TextView titleText;
    CommentEmoticonsKeyBoard keyboardLayout;
    EditText commentInput;
    View sendButton;
    Animation praiseAnimation;
    SharePopup sharePopup;
    CommentMenu commentMenu;

    ArticleDetailsBean.Data articleData;
    int praiseCount;
    int followState;
    String authorId;
    TextView followStateView;

    /**
     * -1 means no row is chosen, and replyTarget then falls back to replyEntityId.
     */
    int clickPosition = -1;
    LifeCommentBean longClickComment;
    boolean isReply;
    String replyEntityId;
    /**
     * 0 targets the row's comment, 1 its first reply, 2 its second reply.
     */
    int replyLevel;
    /**
     * Index of the typed "@" in the input; -1 when no mention is pending.
     */
    int atIndex = -1;
    /**
     * The view whose tap needed sign-in; onActivityResult clicks it again once logged in.
     */
    View pendingView;
    String pendingEntityId;

    int scrollDistance;
    float scrollRatio;
    float headerHeight;

    private final List<LifeActiveItemBean> headItems = new ArrayList<>();
    /**
     * Null until likers arrive; when set it takes one row between the head and the comments.
     */
    private LifeActiveItemBean thumbsItem;
    private final List<LifeActiveItemBean> commentItems = new ArrayList<>();
    /**
     * Offset of the next comment page, equal to the last page's offset plus its size.
     */
    private int commentOffset;
    private int commentTotal;
    /**
     * One-shot flag, cleared after the first comment page scrolls into view.
     */
    private boolean scrollToComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        context = this;
        // The id may arrive as an int or a String; String.valueOf turns 42 into "42", and a
        // missing id becomes "".
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("lifeDetailid") : null;
        articleId = id == null ? "" : String.valueOf(id);
        // Only the value 1 scrolls to the comments; any other value, or none, stays at the top.
        scrollToComments = getIntent().getIntExtra("positon", 0) == 1;

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.titleBar);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        moreIcon = (ImageView) findViewById(R.id.ivMore);
        titleText = (TextView) findViewById(R.id.tvTitle);
        keyboardLayout = (CommentEmoticonsKeyBoard) findViewById(R.id.keyboardLayout);
        // The input is the keyboard layout's own edit text, so text and hint changes go to that
        // view.
        commentInput = keyboardLayout.getEtChat();
        sendButton = keyboardLayout.findViewById(R.id.btn_send);
        // 200dp in pixels, e.g. 600 at density 3.
        headerHeight = getResources().getDisplayMetrics().density * 200f;

        presenter = new DynamicDetailPresenter(articleId, this);
        commentRequest = new CommentRequest(this);
        sharePopup = new SharePopup(this, titleBar);
        commentMenu = new CommentMenu(this, recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LifeActiveAdapter(new ArrayList<LifeActiveItemBean>());
        // Binding the adapter to the RecyclerView comes before the load-more listener, which is
        // attached to the same view.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new ArticleDetailsDividerDecoration(this));
        adapter.setOnItemClickListener(new ArticleDetailsItemClickListener(this));
        adapter.setOnItemChildClickListener(new ArticleDetailsChildClickListener(this));
        adapter.setOnItemChildLongClickListener(new ArticleDetailsChildLongClickListener(this));
        // Each load-more request asks for the page at commentOffset.
        adapter.setOnLoadMoreListener(this::loadMoreComments, recyclerView);
        recyclerView.addOnScrollListener(new ArticleDetailsTitleBarScrollListener(this));
        recyclerView.addOnScrollListener(new ArticleDetailsEmptyScrollListener(this));
        recyclerView.setOnTouchListener(new ArticleDetailsKeyboardResetTouchListener(this));

        keyboardLayout.setOnTextChangedListener(new ArticleDetailsInputWatcher(this));
        // Send starts dimmed at half opacity.
        sendButton.setAlpha(0.5f);
        sendButton.setOnClickListener(v -> sendComment());
        backIcon.setOnClickListener(v -> finish());
        moreIcon.setOnClickListener(v -> showShare());
        refreshLayout.setOnRefreshListener(() -> refreshLayout.post(new ArticleDetailsRefreshStarter(this)));
        // The first load is posted, so it runs after onCreate returns rather than inside it.
        refreshLayout.post(new ArticleDetailsRefreshStarter(this));
    }

    /** The keyboard asks whether this screen covers the status bar. */
    public boolean isFullScreen() {
        // Tests the fullscreen bit of the window flags.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The article came: its head, its page and its counts; then its likers and comments load. */
    @Override
    public void showTop(Object dataInfo) {
        // A wrong type or null data stops the spinner and shows the error, leaving the current
        // rows unchanged.
        if (!(dataInfo instanceof ArticleDetailsBean) || ((ArticleDetailsBean) dataInfo).getData() == null) {
            closeRefresh();
            showErro(getString(R.string.net_error));
            return;
        }
        ArticleDetailsBean bean = (ArticleDetailsBean) dataInfo;
        articleData = bean.getData();
        praiseCount = articleData.getPraise_num();
        followState = articleData.getIs_follow();
        authorId = articleData.getUser_id() + "";
        titleText.setText(articleData.getTitle());
        headItems.clear();
        // The order of these types fixes the order of the three head rows.
        for (int type : new int[]{LifeActiveItemBean.TOP_ARTICLE, LifeActiveItemBean.CONTENT_H5,
                LifeActiveItemBean.CONTENT_H5_REDER_COUNT}) {
            LifeActiveItemBean item = new LifeActiveItemBean(type);
            item.setArticleBean(new LifeActiveItemBean.ArticleBean(bean));
            item.articleId = articleId;
            headItems.add(item);
        }
        // Shows the new head at once with any likers and comments still held from before.
        showItems();
        // Likers and the first comment page are requested only after the article has arrived.
        presenter.loadPraiseList(ENTITY_ARTICLE + "", articleId);
        commentRequest.getCommentList(ENTITY_ARTICLE + "", articleId, 0);
    }

    /** The first likers' faces and their count, under the article. */
    @Override
    public void setPraiseList(int total, List<LiteUserInfo> users) {
        // A null list keeps the previous likers row.
        if (users == null) {
            return;
        }
        List<ThumpsListBean.Items> faces = new ArrayList<>();
        for (LiteUserInfo user : users) {
            ThumpsListBean.Items face = new ThumpsListBean.Items();
            face.setUser_name(user.getUserName());
            face.setUser_photo_url(user.getAvatar());
            faces.add(face);
        }
        thumbsItem = new LifeActiveItemBean(LifeActiveItemBean.ITEM_AND_THUMP);
        thumbsItem.setThumpList(faces);
        // The count is the server total, which can exceed the number of faces listed.
        thumbsItem.thumpsCount = total;
        thumbsItem.articleId = articleId;
        showItems();
    }

    /** A page of comments: the first page replaces the list, later ones add to it. */
    @Override
    public void setCommentList(int hotCount, int total, List<LifeActiveItemBean> comments, int offset) {
        closeRefresh();
        if (comments == null) {
            // A failed later page marks load-more as failed; a failed first page only stops the
            // spinner.
            if (offset > 0) {
                adapter.loadMoreFail();
            }
            return;
        }
        if (offset == 0) {
            commentItems.clear();
        }
        commentItems.addAll(comments);
        // E.g. offset 20 with 10 comments gives 30.
        commentOffset = offset + comments.size();
        commentTotal = total;
        showItems();
        // Paging ends when the total is reached or a page comes back empty; with total 30 and
        // offset 30 it stops.
        if (commentOffset >= total || comments.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        if (scrollToComments) {
            scrollToComments = false;
            // The first comment row sits after the three head rows plus the likers row when
            // present, so index 4 with likers.
            layoutManager.scrollToPositionWithOffset(headItems.size() + (thumbsItem != null ? 1 : 0), 0);
        }
    }

    /** Replies of one comment are shown on the comment list screen, not here. */
    @Override
    public void setRelatedComments(int total, List<LifeCommentBean> comments, int offset) {
    }

    private void loadMoreComments() {
        commentRequest.getCommentList(ENTITY_ARTICLE + "", articleId, commentOffset);
    }

    private void showItems() {
        // A fresh copy goes to the adapter on every call.
        List<LifeActiveItemBean> items = new ArrayList<>(headItems);
        // Before the article arrives, the list stays empty even if likers or comments are held.
        if (headItems.isEmpty()) {
            adapter.setNewData(items);
            return;
        }
        if (thumbsItem != null) {
            items.add(thumbsItem);
        }
        if (commentItems.isEmpty()) {
            // With no comments, one placeholder row stands in for them.
            items.add(new LifeActiveItemBean(LifeActiveItemBean.EMPTY_COMMENT));
        } else {
            items.addAll(commentItems);
        }
        adapter.setNewData(items);
    }

    /** Sends the typed text: a reply to the chosen comment or reply, else a comment on the article. */
    void sendComment() {
        // Blank or whitespace-only text sends nothing.
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A logged-out user goes to the splash flow and the typed text is kept.
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        if (!AppSettingsHelper.isNetworkAvailable(this)) {
            new ToastHelper().showText(this, "请检查网络连接是否可用");
            return;
        }
        // An empty or null target, or no reply in progress, posts a comment on the article itself.
        String target = isReply ? replyTarget() : "";
        // Send stays disabled until refreshComment reports the outcome.
        sendButton.setEnabled(false);
        if (TextUtils.isEmpty(target)) {
            presenter.sendComment(ENTITY_ARTICLE, articleId, text);
        } else {
            presenter.sendComment(ENTITY_COMMENT, target, text);
        }
    }

    /** The comment or reply a tap chose: the row's comment, its first or its second reply. */
    private String replyTarget() {
        // An out-of-range position or a row without a comment falls back to replyEntityId, which
        // may be null.
        if (clickPosition < 0 || clickPosition >= adapter.getData().size()
                || adapter.getItem(clickPosition).getLifeCommentBean() == null) {
            return replyEntityId;
        }
        LifeActiveItemBean item = adapter.getItem(clickPosition);
        if (replyLevel == 1) {
            return item.getFirstCommentId();
        } else if (replyLevel == 2) {
            return item.getSecondCommentId();
        }
        return item.getCommentId();
    }

    @Override
    public void refreshComment(boolean isSuccess, DynamicDetailBean bean) {
        // Send is re-enabled on either outcome; on failure the text and reply state are kept so
        // the user can retry.
        sendButton.setEnabled(true);
        if (!isSuccess) {
            showErro(getString(R.string.net_error));
            return;
        }
        // On success the text is cleared and the reply state is reset before the article reloads.
        commentInput.setText("");
        commentInput.setHint(R.string.hint_comment);
        isReply = false;
        replyEntityId = null;
        clickPosition = -1;
        keyboardLayout.reset();
        // The article comes again with its new comment count, then its comments.
        presenter.loadArticle();
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showErro(String erroInfo) {
        CommonViewHelper.showToastFromActivity(this, erroInfo);
    }

    /** The menu of a long-pressed comment (level 0) or reply (1, 2): copy, delete one's own, report. */
    void showCommentMenu(int level) {
        // Nothing opens unless a comment was long-pressed.
        if (longClickComment == null) {
            return;
        }
        // The writer is the comment's author at level 0, otherwise the author of the chosen reply.
        String writer = level == 1 ? longClickComment.getFirstUserId()
                : level == 2 ? longClickComment.getSecondUserId() : longClickComment.getUserId();
        // Ownership needs a login and a user id equal to the writer's.
        boolean own = AppSettingsHelper.isLoggedIn() && AppSettingsHelper.getUserId().equals(writer);
        commentMenu.showWithType(longClickComment, (action, result) -> {
            // Action 2 with a true result reloads the first comment page.
            if (action == 2 && result) {
                commentRequest.getCommentList(ENTITY_ARTICLE + "", articleId, 0);
            }
        }, own, level);
    }

    private void showShare() {
        // Sharing does nothing until the article has loaded.
        if (articleData == null) {
            return;
        }
        SharePopup.ShareItem item = new SharePopup.ShareItem(1, articleData.getImg_url(), ENTITY_ARTICLE,
                articleData.getTitle(), articleData.getRecommendReason(), articleId,
                articleData.getArticleMobile(), articleData.getUser_id(), articleData.getIs_follow(), 0);
        sharePopup.showPopup(item, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With code 14, a result and a pending "@", the mention branch runs and the sign-in replay
        // below is skipped.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK && data != null && atIndex >= 0) {
            // The chosen user's name goes in after the typed "@".
            String name = data.getStringExtra("user_name");
            Editable text = commentInput.getText();
            // E.g. with text "hi @", atIndex is 3 and name "abc" gives "hi @abc ".
            if (!TextUtils.isEmpty(name) && atIndex < text.length()) {
                text.insert(atIndex + 1, name + " ");
            }
            atIndex = -1;
        } else if ((requestCode == 13 || requestCode == 14 || requestCode == 16) && pendingView != null
                && AppSettingsHelper.isLoggedIn()) {
            // Back from signing in or completing the profile: the tap that asked for it goes on.
            View view = pendingView;
            // pendingView is cleared before the click, so the replayed tap can store a new one
            // without replaying twice.
            pendingView = null;
            view.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter's web view is released before the activity is torn down.
            adapter.destroyWebView();
        }
        super.onDestroy();
    }
}
