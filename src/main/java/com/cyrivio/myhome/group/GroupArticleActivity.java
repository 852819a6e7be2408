/*
 * Shows one group article together with its likers and paged comments, and lets the user like,
 * comment, reply, mention and share. The article header arrives through DynamicDetailPresenter in
 * showTop, which then requests the likers and the first comment page. showItems rebuilds the whole
 * list from the header rows, the likers row and the comments each time one of them changes. In
 * parallel, loadGroup asks which group owns the article and fills groupId, groupType and
 * groupStatus through GroupDetailRequest, and these decide whether sending a comment goes ahead or
 * asks the user to join. Replies choose their target through clickedPosition, commentIndex and
 * replyEntityId, and taps that needed sign-in are replayed from onActivityResult.
 */
package com.cyrivio.myhome.group;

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
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeActiveAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.emoji.CommentEmoticonsKeyBoard;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupDetailRequest;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.life.feed.CommentRequest;
import com.cyrivio.myhome.life.feed.DynamicDetailPresenter;
import com.cyrivio.myhome.life.share.CommentMenu;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.component.NormalDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An article of a group: the article (author, follow, the page, read and like counts, likers) and
 * its comments with up to two replies each, under a bar of its group with the join button. Liking
 * and the comment thread are for the group's members; others are asked to join (apply, answer the
 * questions or wait for an invitation). A tap on a comment answers it ("@" picks a user of the
 * group to mention), a long press opens the comment menu, "more" shares.
 * Extras: lifeDetailid (the article id, int or String), positon (1 opens at the comments),
 * hideGroupInfo (true from the group's own page: no group bar).
 */
public class GroupArticleActivity extends BaseActivity implements ViewCallbacks.CommentRefreshView,
        ViewCallbacks.ShowItemReplyView, ViewCallbacks.GroupDetailView, ViewCallbacks.GroupApplyView,
        GroupJoinHelper.DirectApplyCallback {

    /** The article's entity type in likes, comments and the likers list; a comment's is 4. */
    static final int ENTITY_ARTICLE = 1;
    /**
     * Replies are sent as comments whose entity is the chosen comment or reply, with its id as the
     * target.
     */
    static final int ENTITY_COMMENT = 4;

    Context appContext;
    String articleId;
    LifeActiveAdapter adapter;
    /**
     * Loads the article and its likers, and sends comments; refreshComment receives the result of
     * a send.
     */
    DynamicDetailPresenter presenter;
    CommentRequest commentRequest;
    GroupDetailRequest groupRequest;
    GroupApplyRequest applyRequest;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View titleBar;
    TextView titleText;
    CommentEmoticonsKeyBoard keyboardLayout;
    EditText commentInput;
    View sendButton;
    /**
     * Wraps keyboardLayout.reset so it can be called from several places.
     */
    InputHelper inputHelper;
    Animation praiseAnimation;
    SharePopup sharePopup;
    CommentMenu commentMenu;

    View groupBar;
    ImageView groupAvatar;
    TextView groupName;
    TextView groupJoinButton;
    boolean hideGroupInfo;

    /** The article's group, and the user's state in it as text ("1" joined, "2" waiting) and the join way. */
    String groupId = "";
    String groupType = "";
    int groupStatus;

    ArticleDetailsBean.Data articleData;
    int praiseCount;
    /** The relation with the author: 0 none, 1 the author follows me, 2 I follow, 3 both. */
    int followState;
    /**
     * The author's user id as text, taken from the article in showTop.
     */
    String followTargetId;
    TextView followTextView;

    /**
     * The adapter row of the tapped comment, or -1 when none is chosen; replyTarget reads it.
     */
    int clickedPosition = -1;
    /**
     * The comment whose menu showCommentMenu opens; while it is null, no menu is shown.
     */
    LifeCommentBean selectedComment;
    boolean isReplying;
    /**
     * Fallback target used by replyTarget when clickedPosition no longer points at a comment row.
     */
    String replyEntityId;
    /**
     * 0 selects the row's comment, 1 its first reply and 2 its second reply.
     */
    int commentIndex;
    /**
     * Position of the typed "@" in the input, or -1 when no mention is waiting; a member picked
     * under request 14 is inserted after it.
     */
    int atStartIndex = -1;
    /**
     * The view whose tap required signing in; onActivityResult clicks it again once the user is
     * logged in.
     */
    View pendingView;
    String pendingEntityId;

    /**
     * Three header rows built in showTop; until they exist, showItems shows an empty list even if
     * likers or comments already arrived.
     */
    private final List<LifeActiveItemBean> headItems = new ArrayList<>();
    private LifeActiveItemBean thumbsItem;
    private final List<LifeActiveItemBean> commentItems = new ArrayList<>();
    /**
     * How many comments have loaded so far, and the offset of the next page.
     */
    private int commentOffset;
    /**
     * Set from the "positon" extra and cleared after the first comment page, so the list jumps to
     * the comments only once.
     */
    private boolean scrollToComments;

    /** Closes the soft keyboard and the emoji panel of the comment box. */
    class InputHelper {
        void hide() {
            keyboardLayout.reset();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_article);
        // The screen itself: the join prompts and the comment list it opens need an activity.
        appContext = this;
        // The id may come as an int or a String, and String.valueOf turns both into text; a
        // missing extra gives "".
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("lifeDetailid") : null;
        articleId = id == null ? "" : String.valueOf(id);
        scrollToComments = getIntent().getIntExtra("positon", 0) == 1;
        hideGroupInfo = getIntent().getBooleanExtra("hideGroupInfo", false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.titleBar);
        titleText = (TextView) findViewById(R.id.tvTitle);
        keyboardLayout = (CommentEmoticonsKeyBoard) findViewById(R.id.keyboardLayout);
        commentInput = keyboardLayout.getEtChat();
        sendButton = keyboardLayout.findViewById(R.id.btn_send);
        inputHelper = new InputHelper();
        groupBar = findViewById(R.id.layoutGroupBar);
        groupAvatar = (ImageView) findViewById(R.id.ivGroupBarAvatar);
        groupName = (TextView) findViewById(R.id.tvGroupBarName);
        groupJoinButton = (TextView) findViewById(R.id.btnGroupBarJoin);
        // Hidden until setGroupDetail shows it, and it stays hidden when the article has no group.
        groupBar.setVisibility(View.GONE);

        presenter = new DynamicDetailPresenter(articleId, this);
        commentRequest = new CommentRequest(this);
        groupRequest = new GroupDetailRequest(this);
        applyRequest = new GroupApplyRequest(this);
        sharePopup = new SharePopup(this, titleBar);
        commentMenu = new CommentMenu(this, recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LifeActiveAdapter(new ArrayList<LifeActiveItemBean>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new CommentItemClick(this));
        adapter.setOnItemChildClickListener(new ChildClickListener(this));
        adapter.setOnItemChildLongClickListener(new ChildLongClickListener(this));
        // Each further page starts at commentOffset, so pages follow each other without overlap.
        adapter.setOnLoadMoreListener(() -> commentRequest.getCommentList(ENTITY_ARTICLE + "", articleId, commentOffset), recyclerView);
        recyclerView.addOnScrollListener(new HideInputOnScroll(this));
        titleBar.setOnTouchListener(new HideInputOnTouch(this));
        recyclerView.setOnTouchListener(new HideInputOnTouchPassThrough(this));

        keyboardLayout.setOnTextChangedListener(new AtMentionWatcher(this));
        sendButton.setAlpha(0.5f);
        sendButton.setOnClickListener(v -> sendComment());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivMore).setOnClickListener(v -> showShare());
        groupJoinButton.setOnClickListener(v -> join());
        groupBar.setOnClickListener(v -> GroupHomeDetailActivity.gotoGroupHomeDetailActivity(groupId, this));
        // A pull and the first load both post the same RefreshRunnable.
        swipeRefresh.setOnRefreshListener(() -> swipeRefresh.post(new RefreshRunnable(this)));
        swipeRefresh.post(new RefreshRunnable(this));
        // Runs beside the article load, so the group state may arrive before or after the article.
        loadGroup();
    }

    /** Asks which group the article belongs to, then that group's state for the user. */
    private void loadGroup() {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("entity_type", ENTITY_ARTICLE + "");
        params.put("entity_id", articleId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers the entity fields together with the common params, while the call
        // sends the sign, the entity fields and the common params separately.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .checkContentGroup(sign, ENTITY_ARTICLE + "", articleId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            JSONObject data = json.optJSONObject("data");
                            // Only code "00006" with a group_id above 0 links the article to a
                            // group; any other answer leaves groupId empty and requests no group
                            // detail.
                            if ("00006".equals(json.optString("code")) && data != null && data.optInt("group_id") > 0) {
                                groupId = data.optString("group_id");
                                groupRequest.requestGroupDetail(groupId);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "groupArticleGroup");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportWithTag("catch", t, "groupArticleGroup");
                    }
                });
    }

    /** The article's group: the user's state in it, and its bar (unless the group's page opened this). */
    @Override
    public void setGroupDetail(GroupDetailBean data) {
        if (data == null) {
            return;
        }
        GroupInfoBean info = data.getGroupInfo();
        // Turned into text so it can be compared with STR_JOINED and STR_WAIT_VALIDATE.
        groupType = info.getiEnterGroup() + "";
        groupStatus = info.getiParticipateWay();
        // The state is kept even when the bar is hidden, because sendComment and join still depend
        // on it.
        if (hideGroupInfo) {
            return;
        }
        groupBar.setVisibility(View.VISIBLE);
        groupName.setText(info.getGroupName());
        GlideImageLoader.loadAvatarWithBorder(this, ImageUrlUtils.applyImageStyle(info.getGroupAvatar(), 13), groupAvatar, 2);
        showJoinButton();
    }

    private void showJoinButton() {
        // Members see no join button; everyone else gets a button styled for their state and the
        // group's join way.
        if (GroupInfoBean.STR_JOINED.equals(groupType)) {
            groupJoinButton.setVisibility(View.GONE);
        } else {
            groupJoinButton.setVisibility(View.VISIBLE);
            GroupJoinHelper.applyJoinButtonStyle(groupJoinButton, groupType, groupStatus);
        }
    }

    void join() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // The flag is true when the join way is 3 or the user already waits for validation;
        // GroupJoinHelper may call back directApply.
        GroupJoinHelper.handleJoinAction(this, groupStatus == 3 || GroupInfoBean.STR_WAIT_VALIDATE.equals(groupType),
                groupId, groupType, groupStatus, this);
    }

    @Override
    public void directApply() {
        applyRequest.applyToGroup(groupId, AppSettingsHelper.getUserId());
    }

    @Override
    public void setApplyResult(boolean result, String error, boolean needVerify) {
        // Success makes the user a member and posts the group id on the bus; needVerify marks the
        // user as waiting and shows a dialog; any other result shows the server's error.
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            groupType = GroupInfoBean.STR_JOINED;
            RxBus.get().post("bus_action_join_group", groupId);
        } else if (needVerify) {
            groupType = GroupInfoBean.STR_WAIT_VALIDATE;
            NormalDialog.show(this, "验证后可加入", "群主确认后即可参与群内互动\n查看精彩内容",
                    ResourceHelper.getString(R.string.text_finish), null);
        } else {
            CommonViewHelper.showToastIfValid(error);
        }
        // The button is redrawn only when the bar is showing, because a hidden bar never got a
        // button.
        if (!hideGroupInfo && groupBar.getVisibility() == View.VISIBLE) {
            showJoinButton();
        }
    }

    /** The article came: its head, its page and its counts; then its likers and comments load. */
    @Override
    public void showTop(Object dataInfo) {
        // Anything other than an ArticleDetailsBean with data counts as a failed load.
        if (!(dataInfo instanceof ArticleDetailsBean) || ((ArticleDetailsBean) dataInfo).getData() == null) {
            closeRefresh();
            showErro(getString(R.string.net_error));
            return;
        }
        ArticleDetailsBean bean = (ArticleDetailsBean) dataInfo;
        articleData = bean.getData();
        praiseCount = articleData.getPraise_num();
        followState = articleData.getIs_follow();
        followTargetId = articleData.getUser_id() + "";
        titleText.setText(articleData.getTitle());
        headItems.clear();
        // Three rows (head, page and read count), each with its own ArticleBean wrapper around the
        // same answer.
        for (int type : new int[]{LifeActiveItemBean.TOP_ARTICLE, LifeActiveItemBean.CONTENT_H5,
                LifeActiveItemBean.CONTENT_H5_REDER_COUNT}) {
            LifeActiveItemBean item = new LifeActiveItemBean(type);
            item.setArticleBean(new LifeActiveItemBean.ArticleBean(bean));
            item.articleId = articleId;
            headItems.add(item);
        }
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
        // Replaced on each answer, so the likers row always matches the latest count.
        thumbsItem = new LifeActiveItemBean(LifeActiveItemBean.ITEM_AND_THUMP);
        thumbsItem.setThumpList(faces);
        thumbsItem.thumpsCount = total;
        thumbsItem.articleId = articleId;
        showItems();
    }

    /** A page of comments: the first page replaces the list, later ones add to it. */
    @Override
    public void setCommentList(int hotCount, int total, List<LifeActiveItemBean> comments, int offset) {
        closeRefresh();
        // Null means the request failed. A failed later page marks load-more as failed, while a
        // failed first page leaves the list as it was.
        if (comments == null) {
            if (offset > 0) {
                adapter.loadMoreFail();
            }
            return;
        }
        if (offset == 0) {
            commentItems.clear();
        }
        commentItems.addAll(comments);
        // For example, offset 20 with 10 comments gives 30, and with total 30 loading stops.
        commentOffset = offset + comments.size();
        showItems();
        // An empty page also ends loading, even when total says more exist, so requests cannot
        // repeat forever.
        if (commentOffset >= total || comments.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        if (scrollToComments) {
            scrollToComments = false;
            // The first comment row comes after the three header rows plus the likers row if
            // present, so position 4 when likers are shown.
            layoutManager.scrollToPositionWithOffset(headItems.size() + (thumbsItem != null ? 1 : 0), 0);
        }
    }

    /** Replies of one comment are shown on the comment list screen, not here. */
    @Override
    public void setRelatedComments(int total, List<LifeCommentBean> comments, int offset) {
    }

    private void showItems() {
        // Rebuilt on each call; with no comments a single EMPTY_COMMENT row stands in their place.
        List<LifeActiveItemBean> items = new ArrayList<>(headItems);
        if (!headItems.isEmpty()) {
            if (thumbsItem != null) {
                items.add(thumbsItem);
            }
            if (commentItems.isEmpty()) {
                items.add(new LifeActiveItemBean(LifeActiveItemBean.EMPTY_COMMENT));
            } else {
                items.addAll(commentItems);
            }
        }
        adapter.setNewData(items);
    }

    /** Opens (and focuses) or closes the comment box; a closed empty box answers the article again. */
    void showCommentInput(boolean show) {
        if (show) {
            commentInput.requestFocus();
        } else if (TextUtils.isEmpty(commentInput.getText().toString())) {
            isReplying = false;
            replyEntityId = null;
            commentInput.setHint(R.string.hint_comment);
        }
    }

    /** Sends the typed text: a reply to the chosen comment or reply, else a comment on the article. */
    void sendComment() {
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // Non-members get the join prompt, and their text stays in the box.
        if (!GroupInfoBean.STR_JOINED.equals(groupType)) {
            GroupJoinHelper.promptJoin(appContext, true, groupId, groupType, groupStatus, this);
            return;
        }
        if (!AppSettingsHelper.isNetworkAvailable(this)) {
            new ToastHelper().showText(this, "请检查网络连接是否可用");
            return;
        }
        // A null or empty target, or not replying at all, makes the text a comment on the article.
        String target = isReplying ? replyTarget() : "";
        // Re-enabled in refreshComment whatever the result.
        sendButton.setEnabled(false);
        if (TextUtils.isEmpty(target)) {
            presenter.sendComment(ENTITY_ARTICLE, articleId, text);
        } else {
            presenter.sendComment(ENTITY_COMMENT, target, text);
        }
    }

    /** The comment or reply a tap chose: the row's comment, its first or its second reply. */
    private String replyTarget() {
        // If the list changed and clickedPosition is out of range or no longer a comment row,
        // replyEntityId is used instead.
        if (clickedPosition < 0 || clickedPosition >= adapter.getData().size()
                || adapter.getItem(clickedPosition).getLifeCommentBean() == null) {
            return replyEntityId;
        }
        LifeActiveItemBean item = adapter.getItem(clickedPosition);
        if (commentIndex == 1) {
            return item.getFirstCommentId();
        } else if (commentIndex == 2) {
            return item.getSecondCommentId();
        }
        return item.getCommentId();
    }

    @Override
    public void refreshComment(boolean isSuccess, DynamicDetailBean bean) {
        sendButton.setEnabled(true);
        if (!isSuccess) {
            showErro(getString(R.string.net_error));
            return;
        }
        commentInput.setText("");
        commentInput.setHint(R.string.hint_comment);
        isReplying = false;
        replyEntityId = null;
        // With clickedPosition at -1 the next reply must choose its target again.
        clickedPosition = -1;
        inputHelper.hide();
        // The article comes again with its new comment count, then its comments.
        presenter.loadArticle();
    }

    @Override
    public void closeRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showErro(String erroInfo) {
        CommonViewHelper.showToastFromActivity(this, erroInfo);
    }

    /** The menu of a chosen comment (level 0) or reply (1, 2): copy, delete one's own, report. */
    void showCommentMenu(int level) {
        if (selectedComment == null) {
            return;
        }
        // The writer of the chosen level is compared with the signed-in user.
        String writer = level == 1 ? selectedComment.getFirstUserId()
                : level == 2 ? selectedComment.getSecondUserId() : selectedComment.getUserId();
        // Signed-out users never count as the writer.
        boolean own = AppSettingsHelper.isLoggedIn() && AppSettingsHelper.getUserId().equals(writer);
        commentMenu.showWithType(selectedComment, (action, result) -> {
            // After action 2 succeeds, the first comment page is fetched again and replaces the
            // list (offset 0).
            if (action == 2 && result) {
                commentRequest.getCommentList(ENTITY_ARTICLE + "", articleId, 0);
            }
        }, own, level);
    }

    private void showShare() {
        // Nothing to share before the article has loaded.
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
        // For example, with "hi @" typed, atStartIndex is 3, and picking a member with the name
        // "Ann" gives "hi @Ann ". The length check skips the insert if the text has since become
        // shorter than the "@" position.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK && data != null && atStartIndex >= 0) {
            // The chosen member's name goes in after the typed "@".
            String name = data.getStringExtra("user_name");
            Editable text = commentInput.getText();
            if (!TextUtils.isEmpty(name) && atStartIndex < text.length()) {
                text.insert(atStartIndex + 1, name + " ");
            }
            // Cleared even when no name came back, so a later request 14 cannot insert into a
            // stale position.
            atStartIndex = -1;
        } else if ((requestCode == 13 || requestCode == 14 || requestCode == 16) && pendingView != null
                && AppSettingsHelper.isLoggedIn()) {
            // Back from signing in: the tap that asked for it goes on.
            View view = pendingView;
            pendingView = null;
            pendingEntityId = null;
            view.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter's web view is destroyed before the activity itself is torn down.
            adapter.destroyWebView();
        }
        super.onDestroy();
    }
}
