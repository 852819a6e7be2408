/*
 * Shows one moment and its comments in a single RecyclerView. The moment is drawn into a header
 * view added to the comment adapter, and the comments fill the rows below it. onCreate builds the
 * views and asks the loader for the moment. setMoment then draws it and starts the liker and
 * comment requests, and setResult reloads the comments after a post or a delete. Follow state, the
 * reply target and the id being deleted live in fields shared by the click handlers and the result
 * callbacks.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.emoji.CommentEmoticonsKeyBoard;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.adapter.DynamicDetailAdapter;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.feed.DynamicDetailLoader;
import com.cyrivio.myhome.life.feed.DynamicRequest;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment: its author (follow), its text, its pictures (swiped) or its video, its counts and its
 * related goods, then its comments. A tap on a comment answers it, the heart likes the moment or a
 * comment, the count opens the likers, one's own comments can be deleted, "more" shares.
 * Extras: entity_id, from, positon (1 opens the comment box), keyVideo (the list's play position),
 * comment_id and user_name (a comment to answer, from a message).
 */
public class DynamicDetailActivity extends BaseActivity implements ViewCallbacks.MomentView,
        ViewCallbacks.DynamicDetailView {

    /** A moment's entity type; comments on comments use 4. */
    static final String ENTITY_MOMENT = "6";
    static final String ENTITY_COMMENT = "4";
    /**
     * Passed as the first argument of every getTopComments call, so each reload uses the same
     * value.
     */
    static final int TOP_COMMENTS = 50;

    /**
     * Never null after onCreate: a missing extra becomes the empty string.
     */
    String entityId;
    /**
     * Null until setMoment receives a bean. praiseMoment, follow, share and the related-goods
     * button do nothing while it is null.
     */
    DynamicDetailBean moment;
    DynamicDetailLoader loader;
    DynamicRequest commentLoader;
    CommentAdapter adapter;
    RecyclerView recyclerView;
    CommentEmoticonsKeyBoard keyboardLayout;
    EditText commentInput;
    View headView;
    ViewPager imagePager;
    ViewPager linkedPager;
    IjkVideoView videoView;
    SharePopup2 sharePopup;
    /**
     * The relation to the author as the follow button shows it: 0 or 1 offers a follow, and any
     * other value an unfollow. It is set from the bean and changed only by FollowResult on
     * success.
     */
    int followState;
    /**
     * Id of the comment that a new comment answers. Null or empty means the comment goes on the
     * moment itself.
     */
    String replyEntityId;
    /**
     * Id sent with the last delete request, so setResult can tell a deleted moment from a deleted
     * comment.
     */
    String deletingId;
    /**
     * Play position handed over by the list. It is 0 when absent, and only a value above 0 makes
     * the player skip ahead.
     */
    long videoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        // The extra is read with get and String.valueOf so both a String and a number work.
        // Missing extras or a missing key give the empty string.
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("entity_id") : null;
        entityId = id == null ? "" : String.valueOf(id);
        videoPosition = getIntent().getLongExtra("keyVideo", 0);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_dynamic_detail);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivMore).setOnClickListener(v -> share());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        keyboardLayout = (CommentEmoticonsKeyBoard) findViewById(R.id.keyboardLayout);
        commentInput = keyboardLayout.getEtChat();
        keyboardLayout.findViewById(R.id.btn_send).setOnClickListener(v -> sendComment());
        sharePopup = new SharePopup2(this, recyclerView, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the RecyclerView as parent but not attached; addHeaderView below puts it
        // into the list.
        headView = getLayoutInflater().inflate(R.layout.layout_dynamic_detail_head, recyclerView, false);
        imagePager = (ViewPager) headView.findViewById(R.id.vpDDImages);
        imagePager.addOnPageChangeListener(new DynamicDetailPageSyncListener(this));
        videoView = (IjkVideoView) headView.findViewById(R.id.vDDVideo);
        headView.findViewById(R.id.ivDDPraise).setOnClickListener(this::praiseMoment);
        headView.findViewById(R.id.tvDDPraiseCount).setOnClickListener(v -> startActivity(
                new Intent(this, ThumbsListActivity.class).putExtra("type", ENTITY_MOMENT).putExtra("id", entityId)));
        headView.findViewById(R.id.btnDDFollow).setOnClickListener(this::follow);
        headView.findViewById(R.id.btnRelatedProduct).setOnClickListener(v -> {
            if (moment != null) {
                new RelatedProductSheet(this, this).showProducts(this, moment.getEntity_extra().getRelatedData());
            }
        });

        adapter = new CommentAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(headView);
        // A tap on any row goes to replyTo, which ignores rows that are not comments.
        adapter.setOnItemClickListener((a, view, position) -> replyTo(adapter.getItem(position)));
        // The delete icon deletes, and every other child click is treated as a tap on the
        // comment's heart.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            DynamicDetailBean comment = adapter.getItem(position);
            if (view.getId() == R.id.ivItemDDDelete) {
                deleteComment(comment);
            } else {
                praiseComment(view, position, comment);
            }
        });

        loader = new DynamicDetailLoader(this);
        commentLoader = new DynamicRequest(this);
        // A comment id in the intent preselects a reply target, so the first comment sent answers
        // that comment, with the given user name in the hint.
        String replyId = getIntent().getStringExtra("comment_id");
        if (!TextUtils.isEmpty(replyId)) {
            replyEntityId = replyId;
            commentInput.setHint(getString(R.string.hint_reply_who, getIntent().getStringExtra("user_name")));
        }
        // Loading starts only after the header, the adapter and both loaders exist, because the
        // results are drawn into them.
        loader.notifyAction(5, entityId);
    }

    /** The moment came (null: it could not be had). */
    @Override
    public void setMoment(DynamicDetailBean bean) {
        // A null bean only shows a toast, and no liker or comment request is made.
        if (bean == null) {
            CommonViewHelper.showToastFromActivity(this, getString(R.string.net_error));
            return;
        }
        moment = bean;
        GlideImageLoader.loadImage(this, bean.getAvatar(), (ImageView) headView.findViewById(R.id.ivDDHeadAvatar));
        headView.findViewById(R.id.ivDDHeadAvatar).setOnClickListener(v ->
                ActivityNavigator.openHomepageById(this, bean.getUserId()));
        ((TextView) headView.findViewById(R.id.tvDDHeadName)).setText(bean.getName());
        ((TextView) headView.findViewById(R.id.tvDDHeadDate)).setText(TimeFormatUtils.formatRelativeDate(bean.getDate(), true));
        CommonViewHelper.setRichText((TextView) headView.findViewById(R.id.tvDDHeadContent), bean.getContent(), null);
        TextView follow = (TextView) headView.findViewById(R.id.btnDDFollow);
        followState = bean.getRelationship();
        // The viewer's own moment hides the follow button, but followState is still stored.
        if (AppSettingsHelper.getUserId().equals(bean.getUserId())) {
            follow.setVisibility(View.GONE);
        } else {
            CommonViewHelper.setFollowState(follow, followState);
        }
        showPraise();
        ((TextView) headView.findViewById(R.id.tvDDCommentCount)).setText(bean.getcCount() + "");
        // A null picture list is treated as empty.
        List<String> images = bean.getImgList() != null ? bean.getImgList() : new ArrayList<String>();
        if (bean.isVideo()) {
            imagePager.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl(bean.getVideoUrl());
            // Only a positive position is skipped to, and the long is cast to int for the player.
            if (videoPosition > 0) {
                videoView.skipPositionWhenPlay((int) videoPosition);
            }
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            // With no pictures the pager is hidden, but it still gets an empty adapter.
            imagePager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            imagePager.setAdapter(new ImagePagerAdapter(images));
        }
        // The related-goods button shows only when entity_extra exists and its related total is
        // above 0.
        headView.findViewById(R.id.btnRelatedProduct).setVisibility(
                bean.getEntity_extra() != null && bean.getEntity_extra().getRelatedTotal() > 0 ? View.VISIBLE : View.GONE);
        // The liker and comment requests run only once a moment has arrived, and both use the
        // entity id from the intent.
        loader.notifyAction(7, ENTITY_MOMENT, entityId);
        commentLoader.getTopComments(TOP_COMMENTS, ENTITY_MOMENT, entityId);
        // A positon extra of 1, spelled this way by the senders too, focuses the comment box once
        // the moment is drawn.
        if (getIntent().getIntExtra("positon", 0) == 1) {
            commentInput.requestFocus();
        }
    }

    /**
     * Reads moment, so it may run only after setMoment has stored a bean. praiseMoment calls it
     * again after a successful like.
     */
    private void showPraise() {
        ((TextView) headView.findViewById(R.id.tvDDPraiseCount)).setText(moment.getpCount() + "");
        ((ImageView) headView.findViewById(R.id.ivDDPraise)).setImageResource(
                moment.getPraised() ? R.mipmap.content_ic_praise_sel : R.mipmap.content_ic_praise);
    }

    /** The first likers' names under the counts. */
    @Override
    public void setPraiseList(int total, List<LiteUserInfo> users) {
        if (users == null) {
            return;
        }
        // Names are joined with "、" between them, so users A and B give "A、B". A null list keeps
        // the old text.
        StringBuilder names = new StringBuilder();
        for (LiteUserInfo user : users) {
            names.append(names.length() > 0 ? "、" : "").append(user.getUserName());
        }
        ((TextView) headView.findViewById(R.id.tvDDPraiseNames)).setText(names);
    }

    /** The comments (null: they could not be had). */
    @Override
    public void showTopComments2(ArrayList<DynamicDetailBean> list) {
        // A null list keeps the rows already shown.
        if (list != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void showList2(Object list, boolean isLoadAll, boolean hasViewTop) {
    }

    @Override
    public void closeLoading2() {
    }

    /** Action 1: a comment was posted; action 4: a comment (or the moment) was deleted. */
    @Override
    public void setResult(boolean isSuccess, int flag, DynamicDetailBean bean) {
        if (!isSuccess) {
            CommonViewHelper.showToastFromActivity(this, getString(R.string.net_error));
            return;
        }
        // After a post, the text box, its hint, the reply target and the keyboard are reset before
        // the comments reload, so the next comment goes on the moment again.
        if (flag == 1) {
            commentInput.setText("");
            commentInput.setHint(R.string.hint_comment);
            replyEntityId = null;
            keyboardLayout.reset();
            commentLoader.getTopComments(TOP_COMMENTS, ENTITY_MOMENT, entityId);
        } else if (flag == 4) {
            // When the deleted id is the moment's own id the screen closes; otherwise the comment
            // list reloads. Other flags do nothing.
            if (entityId.equals(deletingId)) {
                finish();
            } else {
                commentLoader.getTopComments(TOP_COMMENTS, ENTITY_MOMENT, entityId);
            }
        }
    }

    void sendComment() {
        // Text is trimmed, and blank text sends nothing.
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // A reply goes to the comment's id with entity type 4; otherwise the comment goes to the
        // moment with type 6.
        if (TextUtils.isEmpty(replyEntityId)) {
            loader.notifyAction(1, entityId, text, ENTITY_MOMENT);
        } else {
            loader.notifyAction(1, replyEntityId, text, ENTITY_COMMENT);
        }
    }

    private void replyTo(DynamicDetailBean comment) {
        // Only comment rows can be answered; null rows and liker rows are ignored.
        if (comment == null || comment.getItemType() != DynamicDetailBean.TYPE_COMMENT) {
            return;
        }
        replyEntityId = comment.getEntity_id();
        commentInput.setHint(getString(R.string.hint_reply_who, comment.getName()));
        commentInput.requestFocus();
    }

    private void praiseMoment(View view) {
        if (moment == null) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // Disabled until the result arrives, so repeated taps send no second request.
        view.setEnabled(false);
        // No count view is passed here; showPraise redraws the count itself after a success.
        ThumbsUpPresenter presenter = new ThumbsUpPresenter(null, (ImageView) view);
        presenter.setMode(1);
        // Sends the state from before the tap: 1 when already liked, 0 otherwise.
        presenter.submitPraise(entityId, ENTITY_MOMENT, moment.getPraised() ? 1 : 0, moment.getUserId());
        presenter.setListener(result -> {
            view.setEnabled(true);
            // On success the flag flips and the count follows it: not liked with 5 likes becomes
            // liked with 6, and liked with 6 becomes not liked with 5. On failure only the button
            // is re-enabled.
            if (result) {
                moment.setPraised(!moment.getPraised());
                moment.setpCount(moment.getpCount() + (moment.getPraised() ? 1 : -1));
                showPraise();
            }
        });
    }

    private void praiseComment(View view, int position, DynamicDetailBean comment) {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // View lookups use layout positions, which count the header. With the one header added in
        // onCreate, comment 0 is at layout position 1.
        int layoutPosition = position + adapter.getHeaderLayoutCount();
        ThumbsUpPresenter presenter = new ThumbsUpPresenter(
                (TextView) adapter.getViewByPosition(layoutPosition, R.id.tvItemDDPraise),
                (ImageView) adapter.getViewByPosition(layoutPosition, R.id.ivItemDDPraise));
        presenter.setMode(2);
        view.setEnabled(false);
        presenter.submitPraise(comment.getEntity_id(), ENTITY_COMMENT, comment.getPraised() ? 1 : 0, comment.getUserId());
        presenter.setListener(result -> {
            view.setEnabled(true);
            if (result) {
                // This callback changes only the local flag; the row's count and icon views were
                // handed to the presenter.
                comment.setPraised(!comment.getPraised());
            }
        });
    }

    private void deleteComment(DynamicDetailBean comment) {
        // Nothing is sent until the user confirms.
        new CustomDialog.Builder(this).setMessageRes(R.string.msg_delete_comment)
                .setPositiveButton("", (dialog, which) -> {
                    // deletingId is stored before the request, so setResult can compare it when
                    // the answer comes.
                    deletingId = comment.getEntity_id();
                    loader.notifyAction(4, comment.getEntity_id());
                }).create(true).show();
    }

    private void follow(View view) {
        if (moment == null) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        FollowPresenter presenter = new FollowPresenter((TextView) view);
        // The state is copied so the dialog's callback uses the value from tap time, even if
        // followState changes meanwhile.
        int state = followState;
        // After a follow, 0 becomes 2 and 1 becomes 3. After a confirmed unfollow, 3 becomes 1 and
        // any other value becomes 0.
        if (state == 0 || state == 1) {
            presenter.follow(moment.getUserId(), state, new FollowResult((TextView) view, state == 0 ? 2 : 3));
        } else {
            new CustomDialog.Builder(this).setMessageRes(R.string.msg_unfollow)
                    .setPositiveButton("", (dialog, which) -> presenter.follow(moment.getUserId(), state,
                            new FollowResult((TextView) view, state == 3 ? 1 : 0)))
                    .create(true).show();
        }
    }

    private void share() {
        if (moment == null) {
            return;
        }
        // The first picture is the share image; a moment with no pictures uses the author's
        // avatar.
        String image = moment.getImgList() != null && !moment.getImgList().isEmpty() ? moment.getImgList().get(0) : moment.getAvatar();
        sharePopup.showShareList(moment.getShare_url(), image, moment.getName(), moment.getContent(), 0);
        sharePopup.show3();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen goes to the background.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and videoView must not be used after
        // this.
        videoView.release();
        super.onDestroy();
    }

    /** The follow button shows the new relation once the server agreed. */
    class FollowResult implements FollowPresenter.FollowListener {
        private final TextView button;
        /**
         * The relation to store and show if the request succeeds.
         */
        private final int state;

        FollowResult(TextView button, int state) {
            this.button = button;
            this.state = state;
        }

        @Override
        public void onFollowResult(boolean result, String message) {
            changed(result);
        }

        @Override
        public void onUnfollowResult(boolean result, String message) {
            changed(result);
        }

        /**
         * Both follow and unfollow results come here. Only success updates followState and the
         * button, so a failure leaves both as they were.
         */
        private void changed(boolean result) {
            if (result) {
                followState = state;
                CommonViewHelper.setFollowState(button, state);
            }
        }
    }

    /** The moment's comments (type 0) and likers (type 2). */
    static class CommentAdapter extends DynamicDetailAdapter {
        CommentAdapter() {
            addItemType(DynamicDetailBean.TYPE_COMMENT, R.layout.item_dynamic_detail_comment);
            addItemType(DynamicDetailBean.TYPE_PRAISE, R.layout.item_dynamic_detail_praise);
        }
    }

    /** The moment's pictures, one page each. */
    class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches when the
            // view and the key are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page and cropped to fill it; destroyItem removes it
            // again.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadImage(container.getContext(), images.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
