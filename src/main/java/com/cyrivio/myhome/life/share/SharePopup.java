/*
 * Builds a reusable bottom action menu (unfollow, collect, report or delete, unpin, share) for one
 * piece of feed content and hands every share request to a SharePopup2 helper. showPopup,
 * showCommentPopup and showCollectPopup fill and show the menu, while shareDynamic, showGroupShare
 * and shareDirect go straight to the helper's share sheet. Each share path sets the helper's
 * source type, content actions and share list, remembers entityId, calls show3, then stores the
 * share target in ShareUtils. The popup and its views are created once in the constructor and
 * reused, so each show call resets the visibility and listeners it relies on. The instance
 * registers on RxBus when built; a share_attention event makes the presenter submit an order for
 * the last shared entity, and the presenter's success reaches setSuccess as a toast.
 */
package com.cyrivio.myhome.life.share;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.SharePosterBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.OrderSubmitPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.share.bean.DynamicPosterBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.wxapi.ReportResultHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Implements SuccessView so the OrderSubmitPresenter created in initViews can report back through
 * setSuccess; that same presenter is also given to the share helper as its share callback.
 */
public class SharePopup implements ViewCallbacks.SuccessView {
    /**
     * Created once in initViews and reused by every show call; its dismiss listener undoes the
     * dimming applied before showing.
     */
    private PopupWindow popupWindow;
    private LinearLayout layout;
    private TextView setTopButton;
    private View setTopLine;
    private TextView firstButton;
    private View topLine;
    private TextView reportButton;
    private View reportLine;
    private TextView collectButton;
    private View collectLine;
    private TextView shareButton;
    private BaseActivity activity;
    private View anchorView;
    /**
     * Assigned only in initViews, so it is available from construction on and shared by every
     * share path.
     */
    private SharePopup2 shareHelper;
    /**
     * Page name for analytics; when empty, the share-click records are skipped. setSource also
     * forwards it to the helper as its page name.
     */
    private String source;
    /**
     * Entity id of the most recent share sent to the helper; goGetShareBouns submits it, so it
     * stays null until some share path has run.
     */
    private String entityId;
    /**
     * Optional listener told the new collect state (1 or 0) after a collect request returns; null
     * means nobody is told.
     */
    private ShareCallback callback;
    /**
     * Copied from ShareItem.collection on each show; 0 selects the collect label, any other value
     * the un-collect label.
     */
    private int collectState;
    /**
     * Last poster built by shareDynamic or showCommentPopup; it is handed to the helper before the
     * share list is built.
     */
    private SharePosterBean posterBean;
    private OrderSubmitPresenter presenter;

    /**
     * Returns the helper created in initViews, so callers may use it right after construction.
     */
    public SharePopup2 getShareHelper() {
        return shareHelper;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds every view right away and registers this instance on RxBus, so the owner has to call
     * unregister2 when it no longer wants share_attention events.
     */
    public SharePopup(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initViews();
    }

    private void initViews() {
        // Registered before any show call, so goGetShareBouns can receive share_attention events
        // from construction on; register2 and unregister2 manage it afterwards.
        RxBus.get().register(this);

        presenter = new OrderSubmitPresenter(this);

        // Inflated with no parent, so its width and height come from the PopupWindow constructor
        // below: full width, content height.
        layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_bottom_select_window, null);

        // Cancel only closes the menu; the dismiss listener then clears the dimming.
        layout.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        setTopButton = layout.findViewById(R.id.tvSetTop);
        setTopLine = layout.findViewById(R.id.setTopLine);

        firstButton = layout.findViewById(R.id.tvFrist);
        topLine = layout.findViewById(R.id.topLine);

        reportButton = layout.findViewById(R.id.tvReportOrDe);
        reportLine = layout.findViewById(R.id.tvReportOrDeLine);

        collectButton = layout.findViewById(R.id.tvCollection);
        collectLine = layout.findViewById(R.id.tvCollectionLine);

        // The helper is set up once with refresh enabled and the presenter as callback; later
        // calls only change source type, lists and tags.
        shareHelper = new SharePopup2(activity, anchorView, 0);
        shareHelper.setNeedRefresh(true);
        shareHelper.setShareCallback(presenter);
        shareButton = layout.findViewById(R.id.tvShare);

        // This attributes object is captured by the dismiss listener, which sets its alpha back to
        // 1.0 and writes it to the window again.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();

        activity.getWindow().setAttributes(attributes);

        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the menu or the back key close it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // Runs however the menu closes (cancel, outside tap, or an action calling dismiss) and
        // reverses the 0.5 alpha and FLAG_DIM_BEHIND that the show methods apply.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                if (attributes.alpha == 1.0f) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(attributes);

            }
        });

    }

    /**
     * Fills the shared menu for one item and shows it at the bottom of the anchor. showToFirst
     * picks the feed layout, where feedType decides between an unfollow-first and a collect-first
     * arrangement, or the plain layout with collect, optional unfollow and share. listener is
     * attached to the unfollow slot and may be null, in which case that button keeps whatever
     * listener an earlier call gave it.
     */
    public void showPopup(final ShareItem item, final View.OnClickListener listener, boolean showToFirst) {
        // Must be set before the label choices below read collectState.
        collectState = item.collection;
        // Resets the report or delete button for this item; needed on every call because the views
        // carry over from the previous item.
        bindOwnerActions(item);
        shareButton.setVisibility(View.VISIBLE);
        // Set-top is hidden here for unpinned items; only the pinned, non-type-2 branch of the
        // feed layout makes it visible again.
        if (!item.isTop()) {
            setTopButton.setVisibility(View.GONE);
            setTopLine.setVisibility(View.GONE);
        }

        if (showToFirst) {
            // Derives feedType: followed 2 or 3 gives 0; otherwise 1, replaced by 0 when the item
            // is the current user's own or is pinned. Example: followed 1, another user's id, not
            // pinned leaves 1, so the collect-first layout below is used.
            if (item.isFollowed() == 2 || item.isFollowed() == 3) {
                item.setFeedType(0);
            } else {
                item.setFeedType(1);
                // Compares the item's int user id as text with the stored user id; user id 42
                // becomes "42".
                if (new String("" + item.getUserId()).equals(AppSettingsHelper.getUserId())) {
                    item.setFeedType(0);
                }

                if (item.isTop()) {
                    item.setFeedType(0);
                }

            }
            //取消关注
            if (item.getFeedType() == 0) {
                // Unfollow-first layout: the first slot unfollows, then share and collect are
                // wired below.
                firstButton.setText("取消关注");
                firstButton.setVisibility(View.VISIBLE);
                // Own items hide the first slot; the collect label set here is rewritten a few
                // lines below from collectState.
                if (new String("" + item.getUserId()).equals(AppSettingsHelper.getUserId())) {
                    firstButton.setVisibility(View.GONE);
                    collectButton.setText("收藏");
                }
                if (listener != null) {
                    firstButton.setOnClickListener(listener);
                }

                //分享
                shareButton.setText("分享");
                // Closes the menu, then drives the helper in a fixed order: source type (18 for
                // type 6, else 17), content actions with only the URL, share list (title reused as
                // description when brief is empty), entity info, analytics, callback tag, show3,
                // and finally the ShareUtils target.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        if (item.getEntityType() == 6) {
                            shareHelper.setSourceType(18);
                        } else {
                            shareHelper.setSourceType(17);
                        }
                        shareHelper.showContentActions("", 0, "", "", "", "", 0, item.getUrl());
                        if (TextUtils.isEmpty(item.getBrief())) {
                            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getTitle(), item.getSource());
                        } else {
                            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getBrief(), item.getSource());
                        }
                        shareHelper.setEntityInfo(item);
                        // The share-click record (event 15) is written only when a page name was
                        // set.
                        if (!TextUtils.isEmpty(source)) {
                            BuryingExtraBean extraBean = new BuryingExtraBean();
                            extraBean.setEntity_type("" + item.getEntityType());
                            extraBean.setEntity_id(item.getEntityId());
                            BuryingUploader.recordBurying(activity, 15, source, "click", extraBean);
                        }
                        // Stored so a later share_attention event submits this entity.
                        entityId = item.getEntityId();
                        shareHelper.setCallbackTag(item.getEntityId());
                        shareHelper.show3();
                        //分享举报回调
                        ShareUtils.setShareTarget(item.getEntityType(), "" + item.getEntityId());
                        ShareUtils.cancelled = true;
                    }
                });

                //收藏按钮赋值
                collectButton.setVisibility(View.VISIBLE);
                if (collectState == 0) {
                    collectButton.setText("收藏");
                } else {
                    collectButton.setText("取消收藏");
                }
                collectLine.setVisibility(View.VISIBLE);

                collectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For pinned items addCancelTop is called with the same type and id before
                        // the collect request starts.
                        if (item.isTop()) {//如果是置顶此处不能忘记取消置顶
                            CancelTopItem.addCancelTop(activity, "" + item.getEntityType(), item.getEntityId());
                        }
                        collect("" + item.getEntityType(), item.getEntityId());
                    }
                });
                // Type 2 hands the first and collect slots to showTopOptions; other types handle
                // pinned state in the branch below.
                if (item.getEntityType() == 2) {
                    showTopOptions(item, listener);
                } else {
                    if (item.isTop()) {
                        //第一按钮需要赋值
                        if (item.isFollowed() == 3 || item.isFollowed() == 2) {
                            firstButton.setText("取消关注");
                            firstButton.setOnClickListener(listener);
                            topLine.setVisibility(View.VISIBLE);
                        } else {
                            topLine.setVisibility(View.GONE);
                            firstButton.setVisibility(View.GONE);
                        }
                        //取消置顶按钮需要显示且设置监听
                        setTopButton.setVisibility(View.VISIBLE);
                        setTopLine.setVisibility(View.VISIBLE);
                        // Unpin closes the menu and the helper sheet before asking CancelTopItem
                        // to unpin by type and id.
                        setTopButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                CancelTopItem.requestCancelTop(activity, "" + item.getEntityType(), item.getEntityId());
                            }
                        });
                    } else {
                        topLine.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                //首先设置第一个按钮是收藏按钮
                if (collectState == 0) {
                    firstButton.setText("收藏");
                } else {
                    firstButton.setText("取消收藏");
                }
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collect("" + item.getEntityType(), item.getEntityId());
                    }
                });

                collectButton.setVisibility(View.VISIBLE);
                collectLine.setVisibility(View.VISIBLE);
                collectButton.setText("分享");
                collectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        if (item.getEntityType() == 6) {
                            shareHelper.setSourceType(18);
                        } else {
                            shareHelper.setSourceType(17);
                        }
                        shareHelper.showContentActions("", 0, "", "", "", "", 0, item.getUrl());
                        if (TextUtils.isEmpty(item.getBrief())) {
                            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getTitle(), item.getSource());
                        } else {
                            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getBrief(), item.getSource());
                        }
                        shareHelper.setEntityInfo(item);
                        if (!TextUtils.isEmpty(source)) {
                            BuryingExtraBean extraBean = new BuryingExtraBean();
                            extraBean.setEntity_type("" + item.getEntityType());
                            extraBean.setEntity_id(item.getEntityId());
                            BuryingUploader.recordBurying(activity, 15, source, "click", extraBean);
                        }
                        entityId = item.getEntityId();
                        shareHelper.setCallbackTag(item.getEntityId());
                        shareHelper.show3();
                        //分享举报回调
                        ShareUtils.setShareTarget(item.getEntityType(), "" + item.getEntityId());
                        ShareUtils.cancelled = true;
                    }
                });

                shareButton.setText("不感兴趣");
                if (listener != null) {
                    shareButton.setOnClickListener(listener);
                }
                shareButton.setVisibility(View.GONE);

            }

        } else {
            // Plain layout: collect toggle always shown, unfollow only for followed 2 or 3, and
            // the share button runs the standard share sequence.
            collectLine.setVisibility(View.VISIBLE);
            collectButton.setVisibility(View.VISIBLE);
            if (collectState == 0) {
                collectButton.setText("收藏");
            } else {
                collectButton.setText("取消收藏");
            }
            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect("" + item.getEntityType(), item.getEntityId());
                }
            });

            // Followed values 2 and 3 are the only ones that show unfollow; any other value hides
            // the slot and its divider.
            if (item.isFollowed() == 2 || item.isFollowed() == 3) {
                firstButton.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                firstButton.setText("取消关注");
                if (listener != null) {
                    firstButton.setOnClickListener(listener);
                }
            } else {
                firstButton.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
            }

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (item.getEntityType() == 6) {
                        shareHelper.setSourceType(18);
                    } else {
                        shareHelper.setSourceType(17);
                    }
                    shareHelper.showContentActions("", 0, "", "", "", "", 0, item.getUrl());
                    if (TextUtils.isEmpty(item.getBrief())) {
                        shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getTitle(), item.getSource());
                    } else {
                        shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getBrief(), item.getSource());
                    }
                    shareHelper.setEntityInfo(item);
                    if (!TextUtils.isEmpty(source)) {
                        BuryingExtraBean extraBean = new BuryingExtraBean();
                        extraBean.setEntity_type("" + item.getEntityType());
                        extraBean.setEntity_id(item.getEntityId());
                        BuryingUploader.recordBurying(activity, 15, source, "click", extraBean);
                    }
                    entityId = item.getEntityId();
                    shareHelper.setCallbackTag(item.getEntityId());
                    shareHelper.show3();
                    //分享举报回调
                    ShareUtils.setShareTarget(item.getEntityType(), "" + item.getEntityId());
                    ShareUtils.cancelled = true;
                }
            });
        }

        // Dims the activity behind the menu with alpha 0.5 and FLAG_DIM_BEHIND; the dismiss
        // listener resets both.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        activity.getWindow().setAttributes(attributes);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Bottom gravity with zero offsets places the menu at the bottom of the anchor's window.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares a comment-list entry directly, with no menu. It sets a poster, maps the entry to a
     * ShareItem by entity type (6, 1, 3 or 2; any other type returns after the poster is set),
     * then runs the menu's share sequence with source 0 in the share list.
     */
    public void shareDynamic(CommentListBean.Data data) {
        // Fallback poster text used when the entry has no nested data.
        String content = "长按查看他的体验秀 领取惊喜";
        if (data.getData() != null) {
            content = data.getData().getData();
        }
        String photo = null;
        if (data.getEntity_photos() != null && data.getEntity_photos().size() > 0) {
            photo = data.getEntity_photos().get(0);
        }
        // The poster goes to the helper before the share list is built below.
        posterBean = new SharePosterBean("分享动态，获得果币免费换购", content, data.getEntity_brief(), photo, data.getEntity_user_info().getUser_photo_url(), data.getEntity_user_info().getUser_name(), 1, data.getEntity_id());
        if (shareHelper != null) {
            shareHelper.setPosterBean(posterBean);
        }
        // Stays 0 when the entry has no user info.
        int userId = 0;
        if (data.getEntity_user_info() != null) {
            userId = data.getEntity_user_info().getId();
        }
        ShareItem shareItem = null;
        if (data.getEntity_type() == 6) {
            String image;
            String title;
            String brief;
            // Type 6 uses the first photo or, with no photos, the author's avatar; the title is
            // built from the author's name and also stands in for an empty brief.
            if (data.getEntity_photos() == null || data.getEntity_photos().size() <= 0) {//无图时使用用户头像
                image = data.getEntity_user_info().getUser_photo_url();
            } else {
                image = data.getEntity_photos().get(0);
            }
            title = "来自" + data.getEntity_user_info().getUser_name() + "的果岛动态";
            if (TextUtils.isEmpty(data.getEntity_brief())) {
                brief = title;
            } else {
                brief = data.getEntity_brief();
            }

            shareItem = new ShareItem(data.getFeed_type(), image, data.getEntity_type(),
                    title,
                    brief, "" + data.getEntity_id(), data.getShare_url(), userId, data.getIs_followed(), 0);
        } else if (data.getEntity_type() == 1) {
            // Type 1 normally uses the first photo, but pinned entries use the square image
            // instead.
            String image = data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null;
            if (data.isTop()) {
                image = data.getSquare_img_url();
            }
            shareItem = new ShareItem(data.getFeed_type(), image, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);

        } else if (data.getEntity_type() == 3) {
            shareItem = new ShareItem(data.getFeed_type(), data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);
        } else if (data.getEntity_type() == 2) {
            shareItem = new ShareItem(data.getFeed_type(), data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);
        }

        // Collect state and pinned flag are copied from the entry so later menu code sees them.
        if (shareItem != null) {
            shareItem.collection = data.getCollection();
            shareItem.setTop(data.isTop());
        }
        if (shareItem == null) {
            return;
        }

        if (shareItem.getEntityType() == 6) {
            shareHelper.setSourceType(18);
        } else {
            shareHelper.setSourceType(17);
        }
        shareHelper.showContentActions("", 0, "", "", "", "", 0, shareItem.getUrl());
        if (TextUtils.isEmpty(shareItem.getBrief())) {
            // Passes 0 as the source argument, matching the 0 every ShareItem built here carries.
            shareHelper.showShareList(shareItem.getUrl(), shareItem.getImage(), shareItem.getTitle(), shareItem.getTitle(), 0);
        } else {
            shareHelper.showShareList(shareItem.getUrl(), shareItem.getImage(), shareItem.getTitle(), shareItem.getBrief(), 0);
        }
        shareHelper.setEntityInfo(shareItem);
        if (!TextUtils.isEmpty(source)) {
            BuryingExtraBean extraBean = new BuryingExtraBean();
            extraBean.setEntity_type("" + shareItem.getEntityType());
            extraBean.setEntity_id(shareItem.getEntityId());
            BuryingUploader.recordBurying(activity, 15, source, "click", extraBean);
        }
        entityId = shareItem.getEntityId();
        shareHelper.setCallbackTag(shareItem.getEntityId());
        shareHelper.show3();
        //分享举报回调
        ShareUtils.setShareTarget(shareItem.getEntityType(), "" + shareItem.getEntityId());
        ShareUtils.cancelled = true;
    }

    /**
     * Shares group content of type 6 or 1 through the helper's group list. hideTopArea toggles the
     * helper's top area; sourceType goes into the ShareItem and the group list, while the helper's
     * own source type is fixed at 100. Group id, the current user's role, pinned and essence flags
     * from the item are passed along.
     */
    public void showGroupShare(GroupHomeContentItemBean shareItem, GroupInfoBean groupInfoBean, int sourceType, boolean hideTopArea) {
        if (shareHelper != null) {
            if (hideTopArea) {
                shareHelper.hideTopArea();
            } else {
                shareHelper.showTopArea();
            }
        }
        int userId = 0;
        // The id is text here; a parse failure is reported under the tag below and leaves userId
        // at 0, so "abc" gives 0.
        if (shareItem.getEntity_user_info() != null) {
            try {
                userId = Integer.parseInt(shareItem.getEntity_user_info().getId());
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "Attention-share");
            }
        }
        ShareItem share = null;
        List<String> imageUrls = shareItem.getImageUrls();
        // 果岛动态
        if (shareItem.getEntity_type() == 6) {
            // Title comes from a string resource formatted with the author's name.
            String title = String.format(ResourceHelper.getString
                    (R.string.title_share_group_dynamic), shareItem.getEntity_user_info().getUser_name());
            String image = "";
            if (imageUrls != null && imageUrls.size() > 0) {
                image = imageUrls.get(0);
            }
            String str = "";
            // An empty brief is replaced by a resource text rather than the title.
            if (TextUtils.isEmpty(shareItem.getEntity_brief())) {
                str = ResourceHelper.getString(R.string.empty_content_share);
            } else {
                str = shareItem.getEntity_brief();
            }
            // The share URL is a fixed page path with the entity id appended.
            share = new ShareItem(0, image, shareItem.getEntity_type(), title, str, shareItem.getEntity_id() + "", "https://m.app.example/life/group_moment?id=" + shareItem.getEntity_id(), userId,
                    shareItem.is_followed(), sourceType);
        } else if (shareItem.getEntity_type() == 1) {
            //群组文章
            share = new ShareItem(0, imageUrls != null && imageUrls.size() > 0 ? imageUrls.get(0) : null, shareItem.getEntity_type(), shareItem.getEntity_title(), shareItem.getEntity_brief(), shareItem.getEntity_id() + "",
                    "https://m.app.example/life/group_article?id=" + shareItem.getEntity_id(), userId, shareItem.is_followed(), sourceType);
        }
        // Source type is set before the null check, so it changes even when the type is
        // unsupported.
        shareHelper.setSourceType(100);
        if (share != null) {
            // Title doubles as description when the brief is empty.
            if (TextUtils.isEmpty(share.getBrief())) {
                shareHelper.showGroupContentShareList(share.getUrl(), share.getImage(), share.getTitle(), share.getTitle(), shareItem.getGroup().getGroup_id(),
                        shareItem.getGroup().getCurrent_user_group_role(), shareItem.getEntity_type(), shareItem.getContent_top(), shareItem.getEssence(), sourceType);
            } else {
                shareHelper.showGroupContentShareList(share.getUrl(), share.getImage(), share.getTitle(), share.getBrief(), shareItem.getGroup().getGroup_id(),
                        shareItem.getGroup().getCurrent_user_group_role(), shareItem.getEntity_type(), shareItem.getContent_top(), shareItem.getEssence(), sourceType);
            }
        }
        // The type 6 poster is built from the item and the group info and set before the early
        // return.
        if (shareItem.getEntity_type() == 6) {
            SharePosterBean posterBean = new SharePosterBean(DynamicPosterBean.convert(shareItem, groupInfoBean));
            shareHelper.setPosterBean(posterBean);
        }
        // Types other than 6 and 1 stop here, so no sheet is shown and entityId keeps its old
        // value.
        if (share == null) {
            return;
        }
        // Unlike the other paths, the content actions get the entity id here.
        shareHelper.showContentActions(shareItem.getEntity_id(), 0, "", "", "", "", 0, share.getUrl());
        shareHelper.setEntityInfo(share);
        if (!TextUtils.isEmpty(source)) {
            BuryingExtraBean extraBean = new BuryingExtraBean();
            extraBean.setEntity_type("" + share.getEntityType());
            extraBean.setEntity_id(share.getEntityId());
            BuryingUploader.recordBurying(activity, 15, source, "click", extraBean);
        }
        entityId = share.getEntityId();
        shareHelper.setCallbackTag(share.getEntityId());
        shareHelper.show3();
        //分享举报回调
        ShareUtils.setShareTarget(share.getEntityType(), "" + share.getEntityId());
        ShareUtils.cancelled = true;
    }

    /**
     * 展示顶部内几种状态
     */
    private void showTopOptions(final ShareItem item, View.OnClickListener listener) {
        // Type 2 variant: for pinned items the first slot becomes the stop-seeing-pinned action,
        // and the collect slot becomes unfollow for followed 2 or 3 or is hidden otherwise. It
        // runs after the caller set the collect label and listener, so it replaces both.
        firstButton.setText("不看置顶");
        if (item.isTop()) {
            firstButton.setVisibility(View.VISIBLE);
        } else {
            firstButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }
        //第二按钮需要赋值哦
        if (item.isFollowed() == 3 || item.isFollowed() == 2) {
            collectButton.setText("取消关注");
            // The caller's listener replaces the collect listener; a null listener leaves the
            // button with no click action.
            collectButton.setOnClickListener(listener);
        } else {
            collectButton.setVisibility(View.GONE);
            collectLine.setVisibility(View.GONE);
        }
        // The first slot gets the unpin action even when hidden, so showing it later needs no new
        // listener.
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CancelTopItem.requestCancelTop(activity, "" + item.getEntityType(), item.getEntityId());
            }
        });
    }

    /**
     * Closes both the menu and the helper's share sheet; used after unpinning and after each
     * collect result.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
    }

    /**
     * Builds the poster and ShareItem from a comment-list entry the same way shareDynamic does,
     * records event 11 without checking source, then shows the menu through showPopup with
     * showMenu as showToFirst. Unsupported entity types return without showing anything.
     */
    public void showCommentPopup(final CommentListBean.Data data, View.OnClickListener listener, boolean showMenu) {
        String content = "长按查看他的体验秀 领取惊喜";
        if (data.getData() != null) {
            content = data.getData().getData();
        }
        String photo = null;
        if (data.getEntity_photos() != null && data.getEntity_photos().size() > 0) {
            photo = data.getEntity_photos().get(0);
        }
        posterBean = new SharePosterBean("分享动态，获得果币免费换购", content, data.getEntity_brief(), photo, data.getEntity_user_info().getUser_photo_url(), data.getEntity_user_info().getUser_name(), 1, data.getEntity_id());
        if (shareHelper != null) {
            shareHelper.setPosterBean(posterBean);
        }
        BuryingExtraBean extraBean = new BuryingExtraBean();
        extraBean.setEntity_type("" + data.getEntity_type());
        extraBean.setEntity_id(data.getEntity_id());
        BuryingUploader.recordBurying(activity, 11, source, "click", extraBean);

        int userId = 0;
        if (data.getEntity_user_info() != null) {
            userId = data.getEntity_user_info().getId();
        }
        ShareItem shareItem = null;
        if (data.getEntity_type() == 6) {
            String image;
            String title;
            String brief;
            if (data.getEntity_photos() == null || data.getEntity_photos().size() <= 0) {//无图时使用用户头像
                image = data.getEntity_user_info().getUser_photo_url();
            } else {
                image = data.getEntity_photos().get(0);
            }
            title = "来自" + data.getEntity_user_info().getUser_name() + "的果岛动态";
            if (TextUtils.isEmpty(data.getEntity_brief())) {
                brief = title;
            } else {
                brief = data.getEntity_brief();
            }

            shareItem = new ShareItem(data.getFeed_type(), image, data.getEntity_type(),
                    title,
                    brief, "" + data.getEntity_id(), data.getShare_url(), userId, data.getIs_followed(), 0);
        } else if (data.getEntity_type() == 1) {
            String image = data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null;
            if (data.isTop()) {
                image = data.getSquare_img_url();
            }
            shareItem = new ShareItem(data.getFeed_type(), image, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);

        } else if (data.getEntity_type() == 3) {
            shareItem = new ShareItem(data.getFeed_type(), data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);
        } else if (data.getEntity_type() == 2) {
            shareItem = new ShareItem(data.getFeed_type(), data.getEntity_photos().size() > 0 ? data.getEntity_photos().get(0) : null, data.getEntity_type(), data.getEntity_title(), data.getEntity_brief(), data.getEntity_id() + "", data.getShare_url(),
                    userId, data.getIs_followed(), 0);
        }

        if (shareItem != null) {
            shareItem.collection = data.getCollection();
            shareItem.setTop(data.isTop());
        }
        if (shareItem == null) {
            return;
        }
        // collection and top are already set on the item, which showPopup reads for labels and
        // pinned handling.
        showPopup(shareItem, listener, showMenu);
    }

    @Override
    public void setSuccess(String object) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout
                .dialog_share_success, null);

        TextView view = layout.findViewById(R.id.tvTTip);

        if (TextUtils.isEmpty(object)) {
            return;
        }
        // Html.fromHtml turns markup in the server text into styled text.
        view.setText(Html.fromHtml(object));

        ToastHelper helper = new ToastHelper(activity, layout, 3000);
        helper.setToastGravity(Gravity.CENTER);
        helper.show();
        shareHelper.dismiss();
    }

    /**
     * Only the user's own type 6 content gets a delete action behind a confirm dialog. Other
     * content gets report. Own content of other types hides the report button.
     */
    private void bindOwnerActions(final ShareItem shareItem) {
        // Ids are compared as text. Report and its divider are made visible first so a hide from
        // the previous item does not carry over.
        String userId = "" + shareItem.getUserId();
        String ownerId = AppSettingsHelper.getUserId();
        reportButton.setVisibility(View.VISIBLE);
        reportLine.setVisibility(View.VISIBLE);
        if (userId.equals(ownerId)) {
            if (shareItem.getEntityType() == 6) {
                reportButton.setText("删除");

                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            // Deletion needs confirmation; the positive button gets an empty label
                            // and calls deleteDynamic.
                            new CustomDialog.Builder(activity)
                                    .setMessageRes(R.string.window_delete_dynamic)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteDynamic(shareItem);
                                        }
                                    })
                                    .create(true)
                                    .show();
                        }
                    }
                });
            } else {
                reportButton.setVisibility(View.GONE);
                reportLine.setVisibility(View.GONE);
            }
        } else {
            //自己的动态不显示举报
            reportButton.setText("举报");

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pinned items are passed to addCancelTop before the login check, so that call
                    // happens even for logged-out users.
                    if (shareItem.isTop()) {
                        CancelTopItem.addCancelTop(activity, "" + shareItem.getEntityType(), shareItem.getEntityId());
                    }
                    // Logged-out users are sent to the splash screen and no report dialog opens.
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault(activity);
                        return;
                    }

                    if (activity != null) {
                        new CustomDialog.Builder(activity)
                                .setMessageRes(R.string.window_report)
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BuryingExtraBean extraBean = new BuryingExtraBean();
                                        extraBean.setEntity_type("" + shareItem.getEntityType());
                                        extraBean.setEntity_id(shareItem.getEntityId());
                                        // Event 17 is recorded with the fixed page name "home",
                                        // not the source field.
                                        BuryingUploader.recordBurying(activity, 17, "home", "click", extraBean);
                                        // Sets this item as ShareUtils' target immediately before
                                        // report, which takes no item of its own.
                                        ShareUtils.setShareTarget(shareItem.getEntityType(), shareItem.getEntityId());
                                        ShareUtils.report(new ReportResultHandler.ResultListener() {
                                            @Override
                                            public void onResult(boolean success, String msg) {
                                                if (activity instanceof BaseActivity) {
                                                    ((BaseActivity) activity).toast(msg);
                                                }
                                            }
                                        });
                                    }
                                })
                                .create(true)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Signs and sends a delete request for the item. The signature covers entity_id, sync_index
     * "1", the decoded auth info and the common params, and the request sends those same values as
     * separate arguments, so changing one means changing both the map and the call.
     */
    private void deleteDynamic(final ShareItem shareItem) {
        HashMap<String, String> map = new HashMap<>(9);
        map.put("entity_id", shareItem.getEntityId());
        map.put("sync_index", "1");
        String auth = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", auth);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String signature = AppSettingsHelper.signParams(map);
        // The request runs on an IO thread and results arrive on the main thread, where the popup
        // and toasts are touched.
        ApiClient.getService()
                .delMoment(signature, auth, shareItem.getEntityId(), "1", commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only this response code counts as success: the entity id is posted on
                        // RxBus so lists can remove it and the menu closes; other codes change
                        // nothing on screen.
                        if (baseBean.getCode().equals("00006")) {
                            RxBus.get().post("delete_dynamic_success_from_list", shareItem.getEntityId());
                            popupWindow.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure shows the same network-timeout toast and logs the
                        // throwable's text.
                        LogUtil.info("accept");
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).toast("网络连接超时");
                        }
                        LogUtil.error(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                    }
                });
    }

    /**
     * 展示收藏分享
     */
    public void showCollectPopup(final ShareItem item) {
        // Menu for collected content: report or delete, collect toggle and share, with set-top and
        // the first slot hidden. Its share action calls shareDirect, which skips the entity info
        // and analytics steps of showPopup's share sequence.
        bindOwnerActions(item);
        shareButton.setVisibility(View.VISIBLE);
        setTopButton.setVisibility(View.GONE);
        setTopLine.setVisibility(View.GONE);
        collectButton.setVisibility(View.VISIBLE);

        firstButton.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);

        if (item.getEntityType() == 2) {
            collectLine.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        }

        collectLine.setVisibility(View.VISIBLE);
        // collectState is refreshed from the item here, after bindOwnerActions, since that method
        // does not read it.
        collectState = item.collection;
        if (collectState == 0) {
            collectButton.setText("收藏");
        } else {
            collectButton.setText("取消收藏");
        }
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect("" + item.getEntityType(), item.getEntityId());
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                shareDirect(item);
            }
        });


        // Same dimming as showPopup, reversed by the dismiss listener.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        activity.getWindow().setAttributes(attributes);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs the helper's share sequence without setEntityInfo or analytics; entityId is still
     * stored so a later share_attention event submits this item.
     */
    public void shareDirect(ShareItem item) {
        if (item.getEntityType() == 6) {
            shareHelper.setSourceType(18);
        } else {
            shareHelper.setSourceType(17);
        }
        shareHelper.showContentActions("", 0, "", "", "", "", 0, item.getUrl());
        if (TextUtils.isEmpty(item.getBrief())) {
            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getTitle(), item.getSource());
        } else {
            shareHelper.showShareList(item.getUrl(), item.getImage(), item.getTitle(), item.getBrief(), item.getSource());
        }
        entityId = item.getEntityId();
        shareHelper.setCallbackTag(item.getEntityId());
        shareHelper.show3();
        //分享举报回调
        ShareUtils.setShareTarget(item.getEntityType(), "" + item.getEntityId());
        ShareUtils.cancelled = true;
    }

    /**
     * shareHelper is set in the constructor, so this can be called any time after construction;
     * the name also gates analytics in the share paths.
     */
    public void setSource(String source) {
        this.source = source;
        shareHelper.setPageName(source);
    }

    /**
     * Collect toggle. Logged out opens the splash screen with code 12; logged in but failing the
     * profile check opens profile completion with 12; otherwise ShareUtils.collect returns the new
     * state as text and the menu and sheet close afterwards.
     */
    public void collect(final String entityType, final String entityId) {
        if (AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    if (checked) {
                        ShareUtils.collect(entityType, entityId, new ReportResultHandler.ResultCallback() {
                            @Override
                            public void onResult(boolean success, String count) {
                                // "1" notifies callback(1), shows the collected toast and records
                                // event 14 when source is set; "0" notifies callback(0) with its
                                // toast; other numbers only dismiss. A non-numeric count makes
                                // parseInt throw before dismiss runs.
                                if (Integer.parseInt(count) == 1) {
                                    if (callback != null) {
                                        callback.onCollectChanged(1);
                                    }
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).toast("已收藏");
                                        if (!TextUtils.isEmpty(source)) {
                                            BuryingExtraBean extraBean = new BuryingExtraBean();
                                            extraBean.setEntity_type(entityType);
                                            extraBean.setEntity_id(entityId);
                                            BuryingUploader.recordBurying(activity, 14, "home", "click", extraBean);
                                        }
                                    }
                                } else if (Integer.parseInt(count) == 0) {
                                    if (callback != null) {
                                        callback.onCollectChanged(0);
                                    }
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).toast("已取消收藏");
                                    }
                                }
                                dismiss();
                            }
                        });
                    } else {
                        AppSettingsHelper.startPerfectProfile(activity, 12);
                    }
                }
            });
        } else {
            AppSettingsHelper.startSplash(activity, 12);
        }
    }

    /**
     * Pairs with the registration in initViews; after this, share_attention events no longer reach
     * this instance until register2.
     */
    public void unregister2() {
        RxBus.get().unregister(this);
    }

    /**
     * Re-registers after unregister2; the hasRegistered check stops a second registration of the
     * same instance.
     */
    public void register2() {
        if (RxBus.get().hasRegistered(this)) {
            return;
        }
        RxBus.get().register(this);
    }

    /**
     * Handles the share_attention tag on the main thread by submitting entityId with "0" through
     * the presenter; its result comes back in setSuccess.
     */
    @Subscribe(tags = {@Tag("share_attention")}, thread = EventThread.MAIN_THREAD)
    public void goGetShareBouns(String info) {
        if (presenter != null) {
            presenter.submitOrder(entityId, "0");
        }
    }

    /**
     * Receives 1 after an item is collected and 0 after it is un-collected.
     */
    public interface ShareCallback {
        void onCollectChanged(int collection);
    }

    /**
     * Mutable share data for one entity; collection, top and feedType are changed by the popup
     * after construction, while the other fields come only from the constructor.
     */
    public static class ShareItem {
        /**
         * 0 gives the collect label; any other value gives un-collect.
         */
        public int collection;

        private String title;
        private String image;
        private String brief;
        private String url;
        private int entityType;
        private String entityId;
        private int feedType;
        private int userId;

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        /**
         * Public and also reachable through isTop and setTop; both feed the pinned branches.
         */
        public boolean top;

        /**
         * Returns an int, not a boolean; menu code treats 2 and 3 as followed.
         */
        public int isFollowed() {
            return followed;
        }

        private int followed;

        public String getUrl() {
            return url;
        }


        public int getFeedType() {
            return feedType;
        }

        public String getImage() {
            return image;
        }

        public void setFeedType(int feedType) {
            this.feedType = feedType;
        }

        public int getEntityType() {
            return entityType;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getEntityId() {
            return entityId;
        }

        public int getUserId() {
            return userId;
        }


        /**
         * Passed as the last argument of showShareList; items built in this file carry 0 or
         * showGroupShare's sourceType.
         */
        public int getSource() {
            return source;
        }

        private int source;

        /**
         * Ten positional arguments, several of the same type (feedType, entityType, userId,
         * followed, source as int), so swapping two compiles without error.
         */
        public ShareItem(int feedType, String image, int entityType, String title, String brief, String entityId, String url, int userId, int followed, int source) {
            this.feedType = feedType;
            this.image = image;
            this.entityType = entityType;
            this.title = title;
            this.brief = brief;
            this.entityId = entityId;
            this.url = url;
            this.userId = userId;
            this.followed = followed;
            this.source = source;
        }
    }

}
