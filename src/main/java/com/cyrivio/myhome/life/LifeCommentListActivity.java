/*
 * Shows one comment as a fixed header above a paged list of its replies, with an input box that
 * answers either the comment or a tapped reply. Reply pages are requested through CommentRequest
 * and arrive in setRelatedComments. Posts go through DynamicDetailPresenter and end in
 * refreshComment, which reloads from offset 0. replyId and replyOffset are the shared state:
 * answer sets replyId and send reads it, while each page moves replyOffset forward for the next
 * load-more request.
 */
package com.cyrivio.myhome.life;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.emoji.CommentEmoticonsKeyBoard;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.adapter.LifeCommentAdapter;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.feed.CommentRequest;
import com.cyrivio.myhome.life.feed.DynamicDetailPresenter;
import com.cyrivio.myhome.life.share.CommentMenu;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole comment thread: the comment on top, all its replies below, page by page. The box at the
 * bottom answers the comment, or the reply that was tapped; a reply's heart likes it, a long press
 * copies, deletes (one's own) or reports it. Extras: comment_bean (the comment, a LifeCommentBean).
 */
public class LifeCommentListActivity extends BaseActivity implements ViewCallbacks.ShowItemReplyView,
        ViewCallbacks.CommentRefreshView {

    /** Replies are comments on a comment. */
    static final String ENTITY_COMMENT = "4";

    LifeCommentBean comment;
    LifeCommentAdapter adapter;
    CommentRequest commentRequest;
    DynamicDetailPresenter sender;
    SwipeRefreshLayout refreshLayout;
    CommentEmoticonsKeyBoard keyboardLayout;
    EditText commentInput;
    CommentMenu commentMenu;
    /**
     * The id that the next send answers. It starts as the thread comment's id and returns to it
     * after each successful post.
     */
    String replyId;
    /**
     * Count of replies already received, which is also the offset of the next page. Pages of 20
     * and 20 leave it at 40.
     */
    int replyOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_comment_list);
        // The extra is not checked, and getCommentId is called on it a few lines down, so a
        // missing comment_bean throws during onCreate.
        comment = (LifeCommentBean) getIntent().getSerializableExtra("comment_bean");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_comment_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        keyboardLayout = (CommentEmoticonsKeyBoard) findViewById(R.id.keyboardLayout);
        commentInput = keyboardLayout.getEtChat();
        keyboardLayout.findViewById(R.id.btn_send).setOnClickListener(v -> send());
        commentMenu = new CommentMenu(this, recyclerView);
        commentRequest = new CommentRequest(this);
        sender = new DynamicDetailPresenter(comment.getCommentId(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LifeCommentAdapter(new ArrayList<LifeCommentBean>());
        adapter.bindToRecyclerView(recyclerView);
        // The header sits before the replies, so getItem positions start at 0 while view lookups
        // must add the header count, as praise does.
        adapter.addHeaderView(commentHead(recyclerView));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            LifeCommentBean reply = adapter.getItem(position);
            // Only the reply text changes the answer target. Every other clicked child view is
            // handled as the like button.
            if (view.getId() == R.id.tvItemLifeContent) {
                answer(reply);
            } else {
                praise(view, position, reply);
            }
        });
        adapter.setOnItemChildLongClickListener((a, view, position) -> {
            LifeCommentBean reply = adapter.getItem(position);
            // own is passed to the menu. It is true only when logged in and the user id matches
            // the reply's.
            boolean own = AppSettingsHelper.isLoggedIn() && AppSettingsHelper.getUserId().equals(reply.getUserId());
            commentMenu.show(reply, (action, result) -> {
                // Only action 2 with a true result reloads the thread from offset 0. Other menu
                // results leave the list as it is.
                if (action == 2 && result) {
                    load();
                }
            }, own);
            return true;
        });
        // Load more asks from replyOffset, so it fetches the page after the replies already shown.
        adapter.setOnLoadMoreListener(() -> commentRequest.getRelatedComments(ENTITY_COMMENT,
                comment.getCommentId(), replyOffset), recyclerView);
        refreshLayout.setOnRefreshListener(this::load);
        // The input targets the thread comment before the first load, so the hint names its author
        // from the start.
        answer(comment);
        load();
    }

    private View commentHead(RecyclerView parent) {
        View head = getLayoutInflater().inflate(R.layout.layout_life_comment_head, parent, false);
        ImageView avatar = (ImageView) head.findViewById(R.id.ivItemLifeAvatar);
        GlideImageLoader.loadImage(this, comment.getAvatar(), avatar);
        avatar.setOnClickListener(v -> ActivityNavigator.openHomepageById(this, comment.getUserId()));
        ((TextView) head.findViewById(R.id.tvItemLifeName)).setText(comment.getName());
        CommonViewHelper.setRichText((TextView) head.findViewById(R.id.tvItemLifeContent), comment.getContent(), null);
        ((TextView) head.findViewById(R.id.tvItemLifeTime)).setText(
                TimeFormatUtils.formatRelativeDate(comment.getPublishTime(), true));
        head.findViewById(R.id.tvItemLifeContent).setOnClickListener(v -> answer(comment));
        return head;
    }

    private void load() {
        refreshLayout.setRefreshing(true);
        // The offset is always 0, so the answer replaces the list instead of adding to it.
        commentRequest.getRelatedComments(ENTITY_COMMENT, comment.getCommentId(), 0);
    }

    /** The next text answers this comment or reply. */
    private void answer(LifeCommentBean target) {
        replyId = target.getCommentId();
        commentInput.setHint(getString(R.string.hint_reply_who, target.getName()));
    }

    private void send() {
        // Text is trimmed first, so a box holding only spaces sends nothing.
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        sender.sendComment(Integer.parseInt(ENTITY_COMMENT), replyId, text);
    }

    private void praise(View view, int position, LifeCommentBean reply) {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // Converts the data position to a layout position: reply 0 under one header is looked up
        // at 1.
        int layoutPosition = position + adapter.getHeaderLayoutCount();
        ThumbsUpPresenter presenter = new ThumbsUpPresenter(
                (TextView) adapter.getViewByPosition(layoutPosition, R.id.tvItemLifePraise),
                (ImageView) adapter.getViewByPosition(layoutPosition, R.id.ivItemLifePraise));
        presenter.setMode(2);
        // The tapped view stays disabled until the listener runs, which enables it again whether
        // or not the request succeeded.
        view.setEnabled(false);
        presenter.submitPraise(reply.getCommentId(), ENTITY_COMMENT, reply.getIsThumbup(), reply.getUserId());
        presenter.setListener(result -> {
            view.setEnabled(true);
            if (result) {
                // Flips only on success: 0 becomes 1, and any other value becomes 0.
                reply.setIsThumbup(reply.getIsThumbup() == 0 ? 1 : 0);
            }
        });
    }

    /** A page of replies: the first replaces the list, later ones add to it. */
    @Override
    public void setRelatedComments(int total, List<LifeCommentBean> replies, int offset) {
        refreshLayout.setRefreshing(false);
        // A null list is taken as a failed page. The spinner has already stopped.
        if (replies == null) {
            adapter.loadMoreFail();
            return;
        }
        if (offset == 0) {
            // The first page is copied into a new list before it goes to the adapter.
            adapter.setNewData(new ArrayList<>(replies));
        } else {
            adapter.addData(replies);
        }
        replyOffset = offset + replies.size();
        // Paging ends when the received count reaches total or a page comes back empty. Total 45,
        // offset 40 and 5 replies give 45, so loading ends.
        if (replyOffset >= total || replies.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setCommentList(int hotCount, int total, List<LifeActiveItemBean> comments, int offset) {
    }

    /** The answer is posted: the box empties and the replies come again. */
    @Override
    public void refreshComment(boolean isSuccess, DynamicDetailBean bean) {
        // On failure the typed text and the reply target stay, so the user can send again.
        if (!isSuccess) {
            showErro(getString(R.string.net_error));
            return;
        }
        commentInput.setText("");
        keyboardLayout.reset();
        // After a post the target goes back to the thread comment and the replies reload from
        // offset 0.
        answer(comment);
        load();
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showTop(Object dataInfo) {
    }

    @Override
    public void setPraiseList(int total, List<LiteUserInfo> users) {
    }

    @Override
    public void showErro(String erroInfo) {
        CommonViewHelper.showToastFromActivity(this, erroInfo);
    }
}
