/*
 * Drives a bottom share sheet with two rows: a top row of outside share targets (WeChat, Moments,
 * QQ, the 10000 in-app friend item, the 10001 poster item, copy link) and a bottom row of in-app
 * actions such as collect, follow, private message, report, delete, blacklist and group
 * moderation. The owner builds it with an anchor view and a source type, sets entity info, poster
 * bean, page name and callbacks, fills the rows with a show*List method and showContentActions,
 * then calls show3. The integer sourceType field decides which items each row gets and how several
 * clicks behave. Finished shares are reported through analytics, RxBus events and an optional
 * order callback.
 */
package com.cyrivio.myhome.life.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.entity.ShareProductPosterPageEntity;
import com.quariza.view.activity.ShareProductPosterActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.SharePosterBean;
import com.cyrivio.myhome.group.join.ContentActions;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.life.adapter.ShareInsideAdapter;
import com.cyrivio.myhome.life.adapter.SocializationShareAdapter;
import com.cyrivio.myhome.life.bean.LaneFriendShareBean;
import com.cyrivio.myhome.life.bean.ShareInsideBean;
import com.cyrivio.myhome.life.bean.SocializationShareBean;
import com.cyrivio.myhome.life.feed.ReportPresenter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.EditProfileActivity;
import com.cyrivio.myhome.me.SearchActivity;
import com.cyrivio.myhome.presenter.OrderSubmitPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks.BooleanView;
import com.cyrivio.myhome.share.ShareDynamicPosterActivity;
import com.cyrivio.myhome.share.ShareGroupArticlePosterActivity;
import com.cyrivio.myhome.share.ShareGroupContentPosterActivity;
import com.cyrivio.myhome.share.ShareGroupDynamicPosterActivity;
import com.cyrivio.myhome.share.ShareGroupPosterActivity;
import com.cyrivio.myhome.share.SharePosterActivity;
import com.cyrivio.myhome.share.bean.DirectShareBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.TopicTextUtil;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtendInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.dialog.CenterDialog;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.wxapi.BitmapCompressor;
import com.cyrivio.myhome.wxapi.ReportResultHandler.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements BooleanView so the ReportPresenter created in showContentActions can report a
 * finished report back through setEnabled.
 */
public class SharePopup2 implements BooleanView {
    private Activity activity;
    private View anchorView;
    private PopupWindow popupWindow;

    /**
     * Read only in shareLink's completion listener: when this is true and shareCallback is set, a
     * share that completes with code 200 calls shareCallback.submitOrder(callbackTag, "0").
     */
    private boolean needRefresh = false;
    private OrderSubmitPresenter shareCallback;
    private String callbackTag;

    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    private ViewGroup rootView;
    private ViewGroup contentView;
    private TextView closeView;
    /**
     * Replaced on each showContentActions call, with this popup as its view. The report dialog's
     * confirm button calls it, so report items work only after that method has run.
     */
    ReportPresenter reporter;

    private SocializationShareAdapter topAdapter;
    private ShareInsideAdapter bottomAdapter;

    /**
     * Optional. When null, the analytics branches that read entity type and id are skipped. In
     * showProductShareList a null value ends the click handler before any logging.
     */
    private SharePopup.ShareItem entityInfo;

    /**
     * Passed as the "share_poster" extra to every poster activity. shareDirect, the poster items
     * and the delete fallback read its entity type, so those paths need it set first.
     */
    private SharePosterBean posterBean;

    private CustomDialog deleteDialog;
    /**
     * reportDialog is rebuilt on every showReportDialog call. blacklistDialog is built on the
     * first blacklist click and reused after that.
     */
    private CenterDialog reportDialog;
    private CenterDialog blacklistDialog;

    private String remark;

    /**
     * Set by the caller and compared against fixed values throughout. It picks the top and bottom
     * items, the poster activity, the collect request type and the completion behaviour in
     * shareLink. setSourceType can change it after construction, as long as that happens before
     * the lists are built.
     */
    private int sourceType;

    private String pageName;
    /**
     * Hold 0 or 1. The top and essence items flip them once the server message matches; with any
     * other value those items do nothing.
     */
    private int topState;
    private int essenceState;
    private String groupId;
    private int entityType;
    /**
     * Set when the collect item is clicked. collectContent writes the new state into it, and the
     * product share passes it into LaneFriendShareBean, so it stays null until a collect click.
     */
    private ShareInsideBean selectedBean;
    private int contentType;

    /**
     * Keep the last collect and follow results from this popup. For sourceType 15,
     * showContentActions uses them instead of the caller's values, so a reopened sheet shows the
     * changed state.
     */
    private int collectionStatus;
    private boolean collectionChanged;
    private int followStatus;
    private boolean followChanged;
    /**
     * When set, a WeChat or Moments tap in showShareList calls these instead of shareLink and
     * skips that path's analytics.
     */
    private SharePyqListener pyqListener;
    private ShareWxListener wxListener;

    /**
     * Stores only the activity and does not run initViews, so popupWindow, both recyclers and both
     * adapters stay null. Such an instance can use methods that don't touch them, such as
     * shareMiniProgram, shareLink and shareDirect. shareLink's dismiss call checks popupWindow for
     * null.
     */
    public SharePopup2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the whole view tree and the popup right away through initViews, so the list and show
     * methods can be called straight after.
     */
    public SharePopup2(Activity activity, final View anchorView, int sourceType) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.sourceType = sourceType;
        initViews();
    }

    public void setNeedRefresh(boolean needRefresh) {

        this.needRefresh = needRefresh;
    }

    public void setCallbackTag(String callbackTag) {

        this.callbackTag = callbackTag;
    }

    public void setShareCallback(OrderSubmitPresenter shareCallback) {

        this.shareCallback = shareCallback;
    }

    public void setPosterBean(SharePosterBean posterBean) {

        this.posterBean = posterBean;
    }

    public void setPageName(String pageName) {

        this.pageName = pageName;
    }

    /**
     * Inflates the sheet, sets both recyclers to horizontal lists and creates the popup. The popup
     * spans the full width and wraps its content height.
     */
    private void initViews() {

        // Inflated with a null parent; the size comes from the PopupWindow constructor below, not
        // from the layout's root params.
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.windows_new_share_recy, null);
        contentView = rootView.findViewById(R.id.llContent);
        closeView = rootView.findViewById(R.id.closeShare);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });

        topRecycler = rootView.findViewById(R.id.recyTop);
        bottomRecycler = rootView.findViewById(R.id.recyBottom);
        LinearLayoutManager linearLayoutManager1 = new WhLinearLayoutManager(activity);
        LinearLayoutManager linearLayoutManager2 = new WhLinearLayoutManager(activity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecycler.setLayoutManager(linearLayoutManager1);
        bottomRecycler.setLayoutManager(linearLayoutManager2);

        // Both adapters start with no data and share one item layout. The show methods fill them
        // later with setNewData, which replaces any earlier items.
        topAdapter = new SocializationShareAdapter(R.layout.item_recy_detail_share, null);
        topRecycler.setAdapter(topAdapter);
        topAdapter.bindToRecyclerView(topRecycler);

        bottomAdapter = new ShareInsideAdapter(R.layout.item_recy_detail_share, null);
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.bindToRecyclerView(bottomRecycler);

        // The window attributes are read and written back unchanged. lp is kept for the dismiss
        // listener, which resets alpha through it.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(lp);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);

        // With a background drawable, focus and outside touch all set, a tap outside the sheet or
        // the back key closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha is set to 1.0 just before the check, so the first branch runs and
                // FLAG_DIM_BEHIND is cleared. This undoes the 0.8 dimming that show3 applied.
                lp.alpha = 1.0f;
                if (lp.alpha == 1.0f) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    public void setEntityInfo(SharePopup.ShareItem entityInfo) {

        this.entityInfo = entityInfo;
    }

    /**
     * Removes the top item at position 3, so call it only after a show method has filled at least
     * four items. Example: after showShareList's fallback branch the list is WEIXIN,
     * WEIXIN_MONMENT, QQ, 10000, and this drops the 10000 item.
     */
    public void refreshTopItems() {

        topAdapter.remove(3);
    }

    /**
     * Fills the top row for a product. WeChat and Moments are always added; QQ, 10000 and 10001
     * are added unless sourceType is 101. A click dismisses first. WeChat then sends a
     * mini-program card and Moments and QQ go through shareLink. 10000 opens the friend search
     * after a profile check, and 10001 opens the product poster screen with posterPageEntity.
     */
    public void showProductShareList(final String shareUrl, final String miniProgramPath, final String imgUrl, final String title, final String content, final ShareProductPosterPageEntity posterPageEntity) {

        List<SocializationShareBean> beans = new ArrayList<>();
        // Topic tags are replaced once. The result is reused for every bean and for the
        // friend-share payload.
        String realContent = TopicTextUtil.replaceTopicTags(content);
        beans.add(new SocializationShareBean(SocializeMedia.WEIXIN, title, realContent, imgUrl, shareUrl));
        beans.add(new SocializationShareBean(SocializeMedia.WEIXIN_MONMENT, title, realContent, imgUrl, shareUrl));
        if (sourceType != 101) {
            beans.add(new SocializationShareBean(SocializeMedia.QQ, title, realContent, imgUrl, shareUrl));
            beans.add(new SocializationShareBean(10000, title, realContent, imgUrl, shareUrl));
            beans.add(new SocializationShareBean(10001, title, realContent, imgUrl, shareUrl));
        }


        topAdapter.setNewData(beans);
        topAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                dismiss();
                final SocializationShareBean shareBean = (SocializationShareBean) adapter.getData().get(position);
                // Codes "1" to "5" stand for WeChat, Moments, QQ, 10000 and 10001 in the action
                // record below; an item that matches none leaves the code empty.
                String shareType = "";
                if (shareBean.getExtendType() == 10000) {
                    shareType = "4";
                    // selectedBean goes in as it stands, which is null unless the collect item was
                    // clicked earlier.
                    final LaneFriendShareBean bean = new LaneFriendShareBean(true, title, realContent, imgUrl, shareUrl, selectedBean);
                    final Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("laneFriendBean", bean);
                    // A true result opens SearchActivity with from "letter" and the bundled bean;
                    // false sends the user to profile completion instead.
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isChecked) {

                            if (isChecked) {
                                //站内朋友
                                final Intent intent = new Intent(activity, SearchActivity.class);
                                intent.putExtra("from", "letter");
                                intent.putExtras(bundle2);
                                activity.startActivity(intent);
                                dismiss();
                            } else {
                                AppSettingsHelper.startPerfectProfileDefault(activity);
                            }
                        }
                    });

                } else if (shareBean.getType() == SocializeMedia.WEIXIN) {
                    // WeChat sends a mini-program message built from the raw content, not
                    // realContent. shareLink is not called here, so its page analytics do not run
                    // for this item.
                    shareType = "1";
                    shareMiniProgram(miniProgramPath, imgUrl, title, content);
                } else if (shareBean.getType() == SocializeMedia.WEIXIN_MONMENT) {
                    shareType = "2";
                    shareLink(shareBean.getShareUrl(), shareBean.getPhotoUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getType());
                } else if (shareBean.getType() == SocializeMedia.QQ) {
                    shareType = "3";
                    shareLink(shareBean.getShareUrl(), shareBean.getPhotoUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getType());
                } else if (shareBean.getExtendType() == 10001) {
                    shareType = "5";
                    ShareProductPosterActivity.Companion.start(posterPageEntity, activity);
                }

                // Without entity info nothing below runs: neither the position logging nor the
                // action record.
                if (entityInfo == null)
                    return;
                // Positions 22, 23 and 24 are logged only for the three outside targets and only
                // when a page name is set. The action record after this block runs either way.
                if (!TextUtils.isEmpty(pageName)) {
                    BuryingExtraBean extraBean = new BuryingExtraBean();
                    extraBean.setEntity_type(entityInfo.getEntityType() + "");
                    extraBean.setEntity_id(entityInfo.getEntityId());
                    if (shareBean.getType() == SocializeMedia.WEIXIN) {
                        BuryingUploader.recordBurying(activity, 22, "home", "click", extraBean);
                    } else if (shareBean.getType() == SocializeMedia.WEIXIN_MONMENT) {
                        BuryingUploader.recordBurying(activity, 23, "home", "click", extraBean);
                    } else if (shareBean.getType() == SocializeMedia.QQ) {
                        BuryingUploader.recordBurying(activity, 24, "home", "click", extraBean);
                    }
                }
                // 埋点
                BuryingActionInfo actionInfo = new BuryingActionInfo(pageName, "1002", "14");
                BuryingExtendInfo extendInfo = new BuryingExtendInfo();
                extendInfo.setShareType(shareType);
                actionInfo.setExtendInfo(extendInfo);
                // The element content of the record is the mini-program path, not the web share
                // URL.
                actionInfo.setElementContent(miniProgramPath);
                BuryingManager.saveActionInfo(activity, actionInfo);
            }
        });
    }

    /**
     * Sends a WeChat mini-program card to a chat session. The WeChat API object on WhApplication
     * is created the first time it is needed. If WeChat is missing, a toast ends the call. The
     * send itself happens asynchronously once Glide delivers the cover bitmap.
     */
    public void shareMiniProgram(String productPath, final String imgUrl, final String title, final String description) {

        if (WhApplication.api == null) {
            WhApplication.api = WXAPIFactory.createWXAPI(AppContextHolder.application, "YOUR_WX_APP_ID", true);
        }

        // Stops before any message is built, so no image load starts when WeChat is absent.
        if (!WhApplication.api.isWXAppInstalled()) {
            CommonViewHelper.showToastRes(R.string.tip_no_wx_for_share);
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://m.app.example/download?from=welcomemessage"; // 兼容低版本的网页链接
        // The "environment" preference picks the program type: only the exact value "release"
        // selects 0, and any other value, including a missing preference, selects 2.
        String value = (String) SpUtils2.getValue(AppContextHolder.application, "environment", "");
        if ("release".equals(value))
            miniProgramObj.miniprogramType = 0;// 正式版:0 体验版:2
        else
            miniProgramObj.miniprogramType = 2;// 正式版:0 体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // productPath is the caller's miniProgramPath and is passed on unchanged.
        miniProgramObj.path = productPath;            //小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;   // 小程序消息desc


        // The send happens only inside onResourceReady, so the request goes out after the styled
        // image has loaded and BitmapCompressor has turned it into thumbData.
        Glide.with(AppContextHolder.application)
                .load(ImageUrlUtils.applyImageStyle(imgUrl, 15))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 小程序消息封面图片
                        msg.thumbData = BitmapCompressor.compressBitmap(resource, false);
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Gives an id such as "miniProgram" followed by the current millisecond
                        // count, which is used to match the WeChat response to this request.
                        req.transaction = buildTransactionId("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // 调用api接口，发送数据到微信
                        WhApplication.api.sendReq(req);
                    }
                });

    }

    /**
     * A null type gives just the millisecond clock as text; otherwise the type comes first with
     * the clock appended. Two calls in the same millisecond with the same type get equal ids.
     */
    private String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Stores groupId for shareLink's group analytics and for the moderation items, then passes
     * contentType on as showShareList's postType.
     */
    public void showGroupShareList(final String shareUrl, final String imgUrl, final String title, final String content, String groupId, int contentType) {

        this.groupId = groupId;
        showShareList(shareUrl, imgUrl, title, content, contentType);
    }

    /**
     * Stores the group fields that showContentActions (items 23 to 25) and the delete, top and
     * essence handlers read. Call it before showContentActions so those fields are in place;
     * postType goes to showShareList for the share-permission checks.
     */
    public void showGroupContentShareList(final String shareUrl, final String imgUrl, final String title
            , final String content, String groupId, int contentType, int entityType, int topState, int essenceState, int postType) {

        this.groupId = groupId;
        this.contentType = contentType;
        this.entityType = entityType;
        this.topState = topState;
        this.essenceState = essenceState;
        showShareList(shareUrl, imgUrl, title, content, postType);
    }

    /**
     * Fills the top row for general content and sets its click routing. postType goes to
     * GroupJoinHelper.canShareContent before copying, in-app sharing, posters and outside shares,
     * and a refused check ends that path without sharing.
     */
    public void showShareList(final String shareUrl, final String imgUrl, final String title, final String content, int postType) {

        List<SocializationShareBean> beans = new ArrayList<>();
        String realContent = TopicTextUtil.replaceTopicTags(content);
        beans.add(new SocializationShareBean(SocializeMedia.WEIXIN, title, realContent, imgUrl, shareUrl));
        beans.add(new SocializationShareBean(SocializeMedia.WEIXIN_MONMENT, title, realContent, imgUrl, shareUrl));
        beans.add(new SocializationShareBean(SocializeMedia.QQ, title, realContent, imgUrl, shareUrl));

        // The base list is WEIXIN, WEIXIN_MONMENT, QQ, so removing index 2 drops QQ. 19 leaves two
        // items and 9 keeps three. 21 gives WEIXIN, WEIXIN_MONMENT, 10001, COPY, and 20 puts 10001
        // first. 100 puts 10001 first only when entityType is 6, 11 appends COPY, and any other
        // value appends 10000.
        if (sourceType == 19) {
            beans.remove(2);
        } else if (sourceType == 9) {
            // 不添加其他分享项
        } else if (sourceType == 21) {
            beans.remove(2);
            beans.add(new SocializationShareBean(10001, title, realContent, imgUrl, shareUrl));
            beans.add(new SocializationShareBean(SocializeMedia.COPY, title, realContent, imgUrl, shareUrl));
        } else if (sourceType == 20) {
            beans.add(0, new SocializationShareBean(10001, title, realContent, imgUrl, shareUrl));
        } else if (sourceType == 100) {
            if (entityType == 6) {
                beans.add(0, new SocializationShareBean(10001, title, realContent, imgUrl, shareUrl));
            }
        } else if (sourceType == 11) {
            beans.add(new SocializationShareBean(SocializeMedia.COPY, title, realContent, imgUrl, shareUrl));
        } else {
            beans.add(new SocializationShareBean(10000, title, realContent, imgUrl, shareUrl));
        }

        // setNewData replaces the earlier list, and the new listener replaces any listener set by
        // a previous show call.
        topAdapter.setNewData(beans);
        topAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                // The sheet closes before routing. For a pinned entity, addCancelTop runs for
                // every item, COPY included.
                dismiss();
                if (entityInfo != null && entityInfo.isTop()) {
                    CancelTopItem.addCancelTop(activity, entityInfo.getEntityType() + "", entityInfo.getEntityId());
                }
                final SocializationShareBean shareBean = (SocializationShareBean) adapter.getData().get(position);
                // COPY puts shareUrl on the clipboard only when sharing is allowed, then returns
                // either way, so nothing below runs for it.
                if (shareBean.getType() == SocializeMedia.COPY) {
                    if (GroupJoinHelper.canShareContent(activity, postType)) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", shareUrl);
                        clipboardManager.setPrimaryClip(clipData);
                        CommonViewHelper.showToastIfValid("复制链接成功");
                        dismiss();
                    }
                    return;
                }
                // The first bottom-row item becomes the friend-share payload. It stays null when
                // the bottom row is empty.
                ShareInsideBean shareInsideBean = null;
                if (bottomAdapter != null && bottomAdapter.getData().size() > 0) {
                    shareInsideBean = (ShareInsideBean) bottomAdapter.getData().get(0);
                }
                final LaneFriendShareBean bean = new LaneFriendShareBean(true, title, realContent, imgUrl, shareUrl, shareInsideBean);
                final Bundle bundle2 = new Bundle();
                bundle2.putSerializable("laneFriendBean", bean);

                // The 10000 item sends a logged-out user to the splash screen. Otherwise it runs
                // the profile check before opening the friend search.
                if (shareBean.getExtendType() == 10000) {
                    if (GroupJoinHelper.canShareContent(activity, postType)) {
                        if (!AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.startSplashDefault(activity);
                        } else {
                            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean isChecked) {

                                    if (isChecked) {
                                        //站内朋友
                                        final Intent intent = new Intent(activity, SearchActivity.class);
                                        intent.putExtra("from", "letter");
                                        intent.putExtras(bundle2);
                                        activity.startActivity(intent);
                                        dismiss();
                                    } else {
                                        AppSettingsHelper.startPerfectProfileDefault(activity);
                                    }
                                }
                            });
                        }
                    }
                } else if (shareBean.getExtendType() == 10001) {
                    // Poster choice by sourceType: 21 opens the group poster, and 20 opens the
                    // article or dynamic poster for posterBean entity type 1 or 6. 100 opens the
                    // dynamic poster only when entityType is 6. Every other case shows the
                    // not-supported toast.
                    if (GroupJoinHelper.canShareContent(activity, postType)) {
                        if (sourceType == 21) {
                            activity.startActivity(new Intent(activity, ShareGroupPosterActivity.class).putExtra("share_poster", posterBean));
                        } else if (sourceType == 20) {
                            if (posterBean.getEntityType() == 1) {
                                activity.startActivity(new Intent(activity, ShareGroupArticlePosterActivity.class).putExtra("share_poster", posterBean));
                            } else if (posterBean.getEntityType() == 6) {
                                activity.startActivity(new Intent(activity, ShareGroupDynamicPosterActivity.class).putExtra("share_poster", posterBean));
                            } else {
                                CommonViewHelper.showToastRes(R.string.tip_not_support);
                            }
                        } else if (sourceType == 100) {

                            if (entityType == 6) {
                                activity.startActivity(new Intent(activity, ShareGroupDynamicPosterActivity.class).putExtra("share_poster", posterBean));
                            } else {
                                CommonViewHelper.showToastRes(R.string.tip_not_support);
                            }
                        } else {
                            CommonViewHelper.showToastRes(R.string.tip_not_support);
                        }
                    }
                } else {
                    // A registered WeChat or Moments listener takes over the tap and returns, so
                    // neither the analytics nor shareLink below run.
                    if (wxListener != null && shareBean.getType() == SocializeMedia.WEIXIN && wxListener != null) {
                        wxListener.shareWx();
                        return;
                    }

                    if (shareBean.getType() == SocializeMedia.WEIXIN_MONMENT && pyqListener != null) {
                        pyqListener.sharePYQ();
                        return;
                    }
                    // Positions 22 to 24 are logged only when both entity info and a page name are
                    // present.
                    if (entityInfo != null) {
                        if (!TextUtils.isEmpty(pageName)) {
                            BuryingExtraBean extraBean = new BuryingExtraBean();
                            extraBean.setEntity_type(entityInfo.getEntityType() + "");
                            extraBean.setEntity_id(entityInfo.getEntityId());
                            if (shareBean.getType() == SocializeMedia.WEIXIN) {
                                BuryingUploader.recordBurying(activity, 22, "home", "click", extraBean);
                            } else if (shareBean.getType() == SocializeMedia.WEIXIN_MONMENT) {
                                BuryingUploader.recordBurying(activity, 23, "home", "click", extraBean);
                            } else if (shareBean.getType() == SocializeMedia.QQ) {
                                BuryingUploader.recordBurying(activity, 24, "home", "click", extraBean);
                            }
                        }
                    }
                    // Any remaining item (WeChat, Moments, QQ without a listener) is shared as a
                    // web page, but only when sharing is allowed for postType.
                    if (GroupJoinHelper.canShareContent(activity, postType)) {
                        shareLink(shareBean.getShareUrl(), shareBean.getPhotoUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getType());
                    }
                }
            }
        });
    }

    /**
     * Shares without opening the sheet. shareMethod 4 opens the article or dynamic group poster
     * for posterBean entity type 1 or 6, and shows the not-supported toast for any other type. 1
     * to 3 go to shareLink with the bean's own media; any other value does nothing. posterBean
     * must be set for method 4.
     */
    public void shareDirect(DirectShareBean shareBean) {

        int shareMethod = shareBean.getShareMethod();
        if (shareMethod == 4) {
            if (posterBean.getEntityType() == 1) {
                activity.startActivity(new Intent(activity, ShareGroupArticlePosterActivity.class).putExtra("share_poster", posterBean));
            } else if (posterBean.getEntityType() == 6) {
                activity.startActivity(new Intent(activity, ShareGroupDynamicPosterActivity.class).putExtra("share_poster", posterBean));
            } else {
                CommonViewHelper.showToastRes(R.string.tip_not_support);
            }
        } else if (shareMethod >= 1 && shareMethod <= 3) {
            shareLink(shareBean.getLink(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getSocializeMedia());
        }
    }

    /**
     * Builds the bottom row of in-app actions for one entity and handles their clicks. The item
     * codes come from sourceType and from whether userId is the logged-in user. Example: for a
     * sourceType not listed, the owner gets 1, 2, 4 (delete, collect, copy) and anyone else gets
     * 2, 3, 4, 5, 6 (collect, message, copy, follow, report).
     */
    public void showContentActions(final String entityId, int collection, final String nickname, final String userId, final String jUserId, final String pic, int followStatus, final String shareUrl) {

        // A new presenter is made on every call and bound to the content owner's userId.
        reporter = new ReportPresenter(this, userId);
        List<ShareInsideBean> beans = new ArrayList<>();
        // For sourceType 15 the collect and follow values come from this popup's last results when
        // they changed, so reopening shows them. The owner gets delete and collect; others get
        // collect, message, follow and report.
        if (sourceType == 15) {
            if (collectionChanged) {
                collection = collectionStatus;
            }
            if (this.followChanged) {
                followStatus = this.followStatus;
            }
            // equals is called on userId here and in the fallback branch, so userId must not be
            // null there.
            if (userId.equals(AppSettingsHelper.getUserId())) {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 1));
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 2));
            } else {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 2));
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 3));
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 5));
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
            }
        } else if (sourceType == 14) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 13));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else if (sourceType == 20) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
            if (AppSettingsHelper.getUserId().equals(userId)) {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 1));
            } else {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
            }
        } else if (sourceType == 100) {
            // Group items for source 100: 23 (top) appears only on "GroupHomeContent", and 24
            // (essence) on that page or "GroupHomeEssence", both only for contentType 1 or 2.
            // Example: another user's contentType 1 post on "GroupHomeContent" gives 23, 24, 6,
            // 25.
            if (1 == contentType || 2 == contentType) {
                if ("GroupHomeContent".equals(pageName)) {
                    beans.add(new ShareInsideBean(23, groupId, entityId, this.entityType, topState, essenceState));
                }
                if ("GroupHomeContent".equals(pageName) || "GroupHomeEssence".equals(pageName)) {
                    beans.add(new ShareInsideBean(24, groupId, entityId, this.entityType, topState, essenceState));
                }
            }
            // Owner content gets delete (1) and anyone else's gets report (6). The ids come from
            // AppSettingsHelper.getUserId(), so a null current id would fail here.
            if (AppSettingsHelper.getUserId().equals(userId)) {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 1));
            } else {
                beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
            }
            // Hide (25) goes last and only for another user's post on the two group home pages.
            if (("GroupHomeContent".equals(pageName) || "GroupHomeEssence".equals(pageName)) && (1 == contentType || 2 == contentType)) {
                if (!TextUtils.equals(AppSettingsHelper.getUserId(), userId)) {
                    beans.add(new ShareInsideBean(25, groupId, entityId, this.entityType, topState, essenceState));
                }
            }
        } else if (sourceType == 3) {
            // The remaining fixed sets: 3 gives copy and report, 16 gives message, edit remark,
            // report and blacklist, 17 and 7 give copy only. 18 and 14 give dynamic poster and
            // copy, 10 gives poster and copy, and 9 gives no items.
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
        } else if (sourceType == 16) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 3));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 8));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 7));
        } else if (sourceType == 17) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else if (sourceType == 18) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 13));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else if (sourceType == 10) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 12));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else if (sourceType == 9) {
            // 不显示站内操作
        } else if (sourceType == 7) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else if (userId.equals(AppSettingsHelper.getUserId())) {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 1));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 2));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
        } else {
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 2));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 3));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 4));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 5));
            beans.add(new ShareInsideBean(entityId, collection, nickname, userId, jUserId, pic, followStatus, 6));
        }
        // Replaces the bottom row and its listener. Each click works on the bean returned by
        // getItem and on the arguments captured from this call.
        bottomAdapter.setNewData(beans);
        bottomAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                final ShareInsideBean insideBean = (ShareInsideBean) adapter.getItem(position);
                switch (insideBean.getType()) {
                    // Copies the shareUrl passed to showContentActions, which can differ from the
                    // URL of the top row.
                    case 4:
                        // 复制链接
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", shareUrl);
                        clipboardManager.setPrimaryClip(clipData);
                        CommonViewHelper.showToastIfValid("复制链接成功");
                        dismiss();
                        break;

                    // Follow needs a login and a complete profile. A missing profile or login
                    // opens the matching screen with the value 18.
                    case 5:
                        // 关注
                        if (AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean isChecked) {

                                    if (isChecked) {
                                        final FollowPresenter followPresenter = new FollowPresenter(null);
                                        // Status 2 or 3 counts as followed and asks for
                                        // confirmation before unfollowing; the unfollow callback
                                        // maps 2 to 0 and 3 to 1. Following goes the other way, 0
                                        // to 2 and 1 to 3, and only when it succeeds.
                                        if (insideBean.getFollowStatus() == 2 || insideBean.getFollowStatus() == 3) {
                                                deleteDialog = new CustomDialog.Builder(activity)
                                                        .setMessageRes(R.string.msg_unfollow)
                                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                                followPresenter.follow(insideBean.getUserId(), insideBean.getFollowStatus(), new FollowPresenter.FollowListener() {
                                                                    @Override
                                                                    public void onUnfollowResult(boolean isSuccess, String failureMessage) {

                                                                        // followChanged and the followStatus field let a
                                                                        // later showContentActions for sourceType 15 show
                                                                        // the new state. The RxBus "update_relationship"
                                                                        // event tells other screens about the change.
                                                                        followChanged = true;
                                                                        if (insideBean.getFollowStatus() == 2) {
                                                                            insideBean.setFollowStatus(0);
                                                                        } else if (insideBean.getFollowStatus() == 3) {
                                                                            insideBean.setFollowStatus(1);
                                                                        }
                                                                        SharePopup2.this.followStatus = insideBean.getFollowStatus();
                                                                        adapter.notifyDataSetChanged();
                                                                        CommonViewHelper.showToastIfValid("取消关注成功");
                                                                        dismiss();
                                                                        RxBus.get().post("update_relationship", new BusObject.BusRelationship(insideBean.getUserId(), insideBean.getFollowStatus()));
                                                                    }

                                                                    @Override
                                                                    public void onFollowResult(boolean isSuccess, String failureMessage) {

                                                                    }
                                                                });
                                                            }
                                                        }).create(true);
                                            deleteDialog.show();
                                        } else {
                                            followPresenter.follow(insideBean.getUserId(), insideBean.getFollowStatus(), new FollowPresenter.FollowListener() {
                                                @Override
                                                public void onFollowResult(boolean isSuccess, String failureMessage) {

                                                    if (!isSuccess) {
                                                        return;
                                                    }
                                                    followChanged = true;
                                                    if (insideBean.getFollowStatus() == 0) {
                                                        insideBean.setFollowStatus(2);
                                                    } else if (insideBean.getFollowStatus() == 1) {
                                                        insideBean.setFollowStatus(3);
                                                    }
                                                    SharePopup2.this.followStatus = insideBean.getFollowStatus();
                                                    adapter.notifyDataSetChanged();
                                                    CommonViewHelper.showToastIfValid("关注成功");
                                                    dismiss();
                                                    RxBus.get().post("update_relationship", new BusObject.BusRelationship(insideBean.getUserId(), insideBean.getFollowStatus()));
                                                }

                                                @Override
                                                public void onUnfollowResult(boolean isSuccess, String failureMessage) {

                                                }
                                            });
                                        }
                                    } else {
                                        AppSettingsHelper.startPerfectProfile(activity, 18);
                                    }
                                }
                            });
                        } else {
                            AppSettingsHelper.startSplash(activity, 18);
                        }

                        break;
                    // selectedBean is kept so that collectContent can update the same bean later.
                    // The request itself goes through updateCollection.
                    case 2:
                        // 收藏
                        selectedBean = insideBean;
                        updateCollection(insideBean.getEntyId(), insideBean.getCollection(), insideBean, bottomAdapter);
                        break;
                    // Opens profile editing in remark mode with the remark from setRemark and the
                    // owner's id and nickname, then closes the sheet.
                    case 8:
                        // 修改备注
                        activity.startActivity(new Intent(activity, EditProfileActivity.class).putExtra("from", "update_mark").putExtra("remark", remark)
                                .putExtra("user_id", userId).putExtra("user_name", nickname));
                        dismiss();

                        break;
                    // setShareTarget(0, userId) runs before the confirmation, so it is set even if
                    // the user cancels.
                    case 7:
                        // 移入黑名单
                        ShareUtils.setShareTarget(0, insideBean.getUserId());
                        ViewGroup contentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_order, null);
                        // The dialog is built once. Its height is a third of the screen width,
                        // e.g. 1080 px wide gives (int) 356.4 = 356.
                        if (blacklistDialog == null) {
                            blacklistDialog = new CenterDialog.Builder(activity).setContentView2(contentView)
                                    .setHeight((int) (DensityUtil.getScreenWidth(activity) * 0.33), true)
                                    .setWidth(280).setThemeResId(R.style.PayDialog).build();
                        }
                        TextView tvMessage = contentView.findViewById(R.id.tvContent);
                        tvMessage.setText("确定要拉入黑名单吗?");
                        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                blacklistDialog.dismiss();
                            }
                        });
                        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // On success the host gets a toast when it is a BaseActivity, and
                                // the sheet closes. The confirm dialog closes at once, before the
                                // result arrives.
                                ShareUtils.blacklistUser(new ResultCallback() {
                                    @Override
                                    public void onResult(boolean isSuccess, String data) {

                                        if (isSuccess) {
                                            if (activity instanceof BaseActivity) {
                                                ((BaseActivity) activity).toast("拉黑成功");
                                            }
                                            dismiss();
                                        }
                                    }
                                });

                                blacklistDialog.dismiss();
                            }
                        });
                        blacklistDialog.show();
                        break;

                    // Private message needs a login, then a complete profile. It opens
                    // ChatActivity with the owner's name, id, IM user name and avatar.
                    case 3:
                        // 私信
                        if (!AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.startSplashDefault(activity);
                            return;
                        }
                        AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(boolean isChecked) {

                                if (isChecked) {
                                    final Intent chatIntent = new Intent(activity, ChatActivity.class);
                                    chatIntent.putExtra("user_name", insideBean.getNikeName());
                                    chatIntent.putExtra("user_id", insideBean.getUserId());
                                    chatIntent.putExtra("jmessage_user_name", insideBean.getImUserName());
                                    chatIntent.putExtra("avatar", insideBean.getUserPicUrl());
                                    activity.startActivity(chatIntent);
                                    dismiss();
                                } else {
                                    AppSettingsHelper.startPerfectProfileDefault(activity);
                                }
                            }
                        });
                        break;

                    case 6:
                        // 举报
                        if (AppSettingsHelper.isLoggedIn()) {
                            // The report passes sourceType as text and the entity id into
                            // showReportDialog, whose second parameter is named userId.
                            showReportDialog(sourceType + "", insideBean.getEntyId());
                        } else {
                            AppSettingsHelper.startSplashDefault(activity);
                        }
                        break;

                    // For sources 100 and 20 the group delete path runs and returns. Every other
                    // source confirms with an article or dynamic message and calls deleteContent.
                    case 1:
                        // 删除
                        if (sourceType == 100 || sourceType == 20) {
                            // Example: entityType 0 with a posterBean of entity type 6 becomes 6.
                            // The field keeps that value for later clicks.
                            if (entityType == 0 && posterBean != null) {
                                entityType = posterBean.getEntityType();
                            }
                            new CustomDialog.Builder(activity)
                                    .setMessageRes(R.string.window_delete_content)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ContentActions.removeContent(entityId, entityType, new ContentActions.MessageCallback() {
                                                @Override
                                                public void showMessage(String msg) {
                                                    // The change event (action 3) goes out only when the
                                                    // returned message equals the delete label.
                                                    if (TextUtils.equals("删除", msg)) {
                                                        RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 3));
                                                    }
                                                }
                                            });
                                        }
                                    }).create(true).show();
                            return;
                        }
                        // The message resource depends on the page: "ArticleDetailsActivity" gets
                        // the article text and every other page the dynamic text.
                        if (activity != null)
                            new CustomDialog.Builder(activity)
                                    .setMessageRes("ArticleDetailsActivity".equals(pageName) ?
                                            R.string.window_delete_article : R.string.window_delete_dynamic)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            deleteContent(insideBean.getEntyId());
                                        }
                                    }).create(true).show();
                        break;

                    // Poster items need a login; without one the splash screen opens and the
                    // switch returns.
                    case 12:
                        // 分享海报
                        if (!AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.startSplashDefault(activity);
                            return;
                        }
                        activity.startActivity(new Intent(activity, SharePosterActivity.class).putExtra("share_poster", posterBean));
                        break;

                    case 13:
                        // 分享动态海报
                        if (!AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.startSplashDefault(activity);
                            return;
                        }
                        // sourceType 20 opens the group content poster; every other source opens
                        // the dynamic poster. Both receive posterBean.
                        if (sourceType == 20) {
                            activity.startActivity(new Intent(activity, ShareGroupContentPosterActivity.class).putExtra("share_poster", posterBean));
                        } else {
                            activity.startActivity(new Intent(activity, ShareDynamicPosterActivity.class).putExtra("share_poster", posterBean));
                        }
                        break;

                    // Toggles the pin: 0 sends 1 and 1 sends 2 to setTop. The field and the RxBus
                    // event (1, 1 or 1, 0) change only when the message matches.
                    case 23:
                        // 置顶
                        if (topState == 0) {
                            ContentActions.setTop(entityId, entityType, 1, groupId, new ContentActions.MessageCallback() {
                                @Override
                                public void showMessage(String msg) {
                                    if (TextUtils.equals("设为置顶", msg)) {
                                        topState = 1;
                                        RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 1, 1));
                                    }
                                }
                            });
                        } else if (topState == 1) {
                            ContentActions.setTop(entityId, entityType, 2, groupId, new ContentActions.MessageCallback() {
                                @Override
                                public void showMessage(String msg) {
                                    if (TextUtils.equals("取消置顶", msg)) {
                                        topState = 0;
                                        RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 1, 0));
                                    }
                                }
                            });
                        }
                        break;
                    // Same pattern for essence: 0 sends 1 and 1 sends 2. On a match the field
                    // flips and the event carries 2 with the new state.
                    case 24:
                        // 精华
                        if (essenceState == 0) {
                            ContentActions.setEssence(entityId, entityType, 1, new ContentActions.MessageCallback() {
                                @Override
                                public void showMessage(String msg) {
                                    if (TextUtils.equals("设为精华", msg)) {
                                        essenceState = 1;
                                        RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 2, 1));
                                    }
                                }
                            });
                        } else if (essenceState == 1) {
                            ContentActions.setEssence(entityId, entityType, 2, new ContentActions.MessageCallback() {
                                @Override
                                public void showMessage(String msg) {
                                    if (TextUtils.equals("取消精华", msg)) {
                                        essenceState = 0;
                                        RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 2, 0));
                                    }
                                }
                            });
                        }
                        break;
                    // The hide dialog is built on ActivityStack's resumed activity, not on the
                    // stored activity. It is created with false.
                    case 25:
                        // 屏蔽内容
                        final CustomDialog dialog = new CustomDialog.Builder(ActivityStack.getInstance().getResumedActivity())
                                .setMessage("确定要屏蔽这条内容吗？")
                                .setTip("屏蔽后该内容仅其个人所见，不会骚扰到其他群组用户")
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ContentActions.removeContentInGroup(entityId, groupId, entityType, new ContentActions.MessageCallback() {
                                            @Override
                                            public void showMessage(String msg) {
                                                // Action 4 is posted only when the returned message
                                                // equals the hide label.
                                                if (TextUtils.equals("隐藏", msg)) {
                                                    RxBus.get().post("change_group_content", new BusObject.GroupContentBean(entityType, entityId, 4));
                                                }
                                            }
                                        });
                                    }
                                }).create(false);
                        dialog.show();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Dims the host window to alpha 0.8 with FLAG_DIM_BEHIND and shows the sheet at the bottom of
     * anchorView. It needs the three-argument constructor, because otherwise popupWindow is null.
     * The dismiss listener from initViews undoes the dimming.
     */
    public void show3() {
        SharePopup.ShareItem data = entityInfo;

        LogUtil.info("pageName11=" + pageName);

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks and trims the share text, records analytics for the current page, then hands a
     * web-page share to WhApplication.shareClient. The completion listener closes the sheet, runs
     * the source-specific result handling and sends success notifications.
     */
    public void shareLink(final String url, String photoUrl, String title, String content, SocializeMedia media) {

        String shareType = "";
        // The shared-to code is set before validation, so it changes even when an empty URL or
        // title stops the share below.
        if (media == SocializeMedia.WEIXIN) {
            ShareUtils.setSharedTo("1");
            shareType = "1";
        } else if (media == SocializeMedia.WEIXIN_MONMENT) {
            ShareUtils.setSharedTo("2");
            shareType = "2";
        } else if (media == SocializeMedia.QQ) {
            ShareUtils.setSharedTo("3");
            shareType = "3";
        }
        // An empty URL or title ends the share with a toast; empty content is replaced by a
        // resource string instead.
        if (TextUtils.isEmpty(url)) {
            CommonViewHelper.showToastIfValid("获取分享地址失败");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            CommonViewHelper.showToastIfValid("获取分享标题失败");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = ResourceHelper.getString(R.string.empty_content_share);
        }
        // Text of 70 or more chars is cut to 70 plus "...", so an 80-char title becomes 73 chars,
        // and an exactly 70-char one also gets the ellipsis. For QQ, 120-char content becomes 73
        // chars, then, being 50 or more, is cut again to 53.
        if (title.length() >= 70) {
            title = title.substring(0, 70) + "...";
        }
        if (content.length() >= 70) {
            content = content.substring(0, 70) + "...";
        }

        if (content.length() >= 50 && SocializeMedia.QQ == media) {
            content = content.substring(0, 50) + "...";
        }

        // 埋点
        int position = 0;
        // position stays 0 for media other than the three handled.
        BuryingActionInfo actionInfo = new BuryingActionInfo(pageName, "1002", "14");
        BuryingExtendInfo extendInfo = new BuryingExtendInfo();
        extendInfo.setShareType(shareType);
        actionInfo.setExtendInfo(extendInfo);

        // "Group" and "GroupBasicInfo" log 226 to 228 and tag the group id when it is set.
        // "GroupDynamic" logs 229 to 231 and "GroupArticle" logs 232 to 234, each tagging
        // posterBean when present. Other pages log no position but still save the action record.
        if (!"Group".equals(pageName) && !"GroupBasicInfo".equals(pageName)) {
            if ("GroupDynamic".equals(pageName)) {

                if (media == SocializeMedia.WEIXIN) {
                    position = 229;
                } else if (media == SocializeMedia.WEIXIN_MONMENT) {
                    position = 230;
                } else if (media == SocializeMedia.QQ) {
                    position = 231;
                }
                BuryingExtraBean extraBean = new BuryingExtraBean();
                if (posterBean != null) {
                    extraBean.setEntity_type(posterBean.getEntityType() + "");
                    extraBean.setEntity_id(posterBean.getId());
                    actionInfo.setContentExtra("6", posterBean.getId());
                }
                BuryingUploader.recordBurying(activity, position, pageName, "click", extraBean);

            } else if ("GroupArticle".equals(pageName)) {

                if (media == SocializeMedia.WEIXIN) {
                    position = 232;
                } else if (media == SocializeMedia.WEIXIN_MONMENT) {
                    position = 233;
                } else if (media == SocializeMedia.QQ) {
                    position = 234;
                }
                BuryingExtraBean extraBean = new BuryingExtraBean();
                if (posterBean != null) {
                    extraBean.setEntity_type(posterBean.getEntityType() + "");
                    extraBean.setEntity_id(posterBean.getId());
                    actionInfo.setContentExtra("1", posterBean.getId());
                }
                BuryingUploader.recordBurying(activity, position, pageName, "click", extraBean);

            }
        } else {

            if (media == SocializeMedia.WEIXIN) {
                position = 226;
            } else if (media == SocializeMedia.WEIXIN_MONMENT) {
                position = 227;
            } else if (media == SocializeMedia.QQ) {
                position = 228;
            }
            BuryingExtraBean extraBean = new BuryingExtraBean();
            if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
                extraBean.setGroupId(groupId);
                actionInfo.setContentExtra("17", groupId);
            }
            BuryingUploader.recordBurying(activity, position, pageName, "click", extraBean);

        }
        // Entity types 1 and 6 add a content tag after the page branch. Other types add nothing.
        if (entityInfo != null) {
            int type = entityInfo.getEntityType();
            if (type == 1) {
                actionInfo.setContentExtra("1", entityInfo.getEntityId());
            } else if (type == 6) {
                actionInfo.setContentExtra("6", entityInfo.getEntityId());
            }
        }
        BuryingManager.saveActionInfo(activity, actionInfo);

        ShareParamWebPage spw = new ShareParamWebPage(title, content, url);
        // Without a photo URL a bundled mipmap image is the thumbnail.
        if (TextUtils.isEmpty(photoUrl)) {
            spw.setThumb(new ShareImage(R.mipmap.share_link));
        } else {
            spw.setThumb(new ShareImage(photoUrl));
        }
        // The listener runs whatever the result. The sheet closes first, then the shared-to code
        // is set again from the media's string name.
        WhApplication.shareClient.share(activity, media, spw, new SocializeListeners.ShareListenerAdapter() {
            @Override
            protected void onComplete(SocializeMedia SocializeMediatype, int code, Throwable error) {
                dismiss();
                LogUtil.info("code=" + code + "SocializeMediatype=" + SocializeMediatype.toString());
                if ("weixin".equals(SocializeMediatype.toString())) {
                    ShareUtils.setSharedTo("1");
                } else if ("weixin_moment".equals(SocializeMediatype.toString())) {
                    ShareUtils.setSharedTo("2");
                } else if ("qq".equals(SocializeMediatype.toString())) {
                    ShareUtils.setSharedTo("3");
                }
                // Sources 21 and 101 return before the code check, so they show the 3000 ms
                // centered toast or post the invite event on any completion and skip the code-200
                // handling.
                if (sourceType == 21) {
                    LinearLayout toastView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_share_success, null);
                    TextView tvTitle = toastView.findViewById(R.id.tvTTip);
                    tvTitle.setText("期待好友加入群组");
                    ToastHelper toastHelper = new ToastHelper(activity, toastView, 3000);
                    toastHelper.setToastGravity(Gravity.CENTER);
                    toastHelper.show();
                    return;
                } else if (sourceType == 101) {
                    RxBus.get().post("share_invite_success", "QUARIZA");
                    return;
                }
                // Only code 200 counts as success. It records the share, triggers the order
                // callback when needRefresh is set, and sends the per-type notification.
                if (code == 200) {
                    ShareUtils.share();
                    if (needRefresh && shareCallback != null) {
                        shareCallback.submitOrder(callbackTag, "0");
                    }
                    // 分享结果的主动通知
                    notifyShareSuccess(SocializeMediatype.toString());
                }
            }
        });
    }

    /**
     * Reads the static ShareUtils.shareType, so the opener must set it before sharing. Most cases
     * post a BusShare event. 1 posts "1", 11 posts ShareUtils.shareTitle, and 19 posts the media
     * name. Any other value posts nothing.
     */
    private void notifyShareSuccess(String shareMedia) {
        switch (ShareUtils.shareType) {
            case 0:
                RxBus.get().post("share_home_page_success", new BusObject.BusShare());
                break;
            case 1:
                RxBus.get().post("share_article_success", "1");
                break;
            case 6:
                RxBus.get().post("share_dynamic_success", new BusObject.BusShare());
                break;
            case 2:
                RxBus.get().post("share_event_success", new BusObject.BusShare());
                break;
            case 3:
                RxBus.get().post("share_topic_success", new BusObject.BusShare());
                break;
            case 10:
                RxBus.get().post("share_goods_success", new BusObject.BusShare());
                break;
            case 11:
                RxBus.get().post("share_order_success", ShareUtils.shareTitle);
                break;
            case 19:
                RxBus.get().post("share_invite_success", shareMedia);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the entity through one of two endpoints picked by pageName. On success it posts a
     * list-removal event and finishes the host activity.
     */
    private void deleteContent(final String entityId) {

        // The common params are merged in before signing, so the signature covers them. The auth
        // info goes both into the signed map and as its own argument.
        HashMap<String, String> params = new HashMap<>(16);
        final String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        if ("ArticleDetailsActivity".equals(pageName)) {

            params.put("article_id", entityId);
            final HashMap<String, String> fields = AppSettingsHelper.getCommonParams();
            params.putAll(fields);
            String signedData = AppSettingsHelper.signParams(params);
            ApiClient.getRetrofit().create(ApiClient.ArticleApi.class).deleteArticle(signedData, authinfo, entityId, fields).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        // Only code "00006" counts as success. Other codes, a body that fails to
                        // parse, or a null body end in the failure toast, and exceptions are also
                        // reported.
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if ("00006".equals(code)) {
                            RxBus.get().post("delete_article_success_from_list", entityId);
                            dismiss();
                            // The host activity is finished after a successful delete.
                            activity.finish();
                        } else {
                            CommonViewHelper.showToastIfValid("删除失败，请稍后重试");
                        }
                    } catch (Exception exception) {
                        ErrorReporter.reportWithTag("catch", exception, "deleteRequest");
                        CommonViewHelper.showToastIfValid("删除失败，请稍后重试");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    CommonViewHelper.showToastIfValid("删除失败，请稍后重试");
                }
            });
        } else {
            params.put("entity_id", entityId);
            params.put("sync_index", "1");

            final HashMap<String, String> fields = AppSettingsHelper.getCommonParams();
            params.putAll(fields);
            String signedData = AppSettingsHelper.signParams(params);
            // The request runs on the io scheduler and its result is handled on the main thread.
            com.cyrivio.myhome.manager.api.ApiClient.getService().delMoment(signedData, authinfo, entityId, "1", fields)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                                   @Override
                                   public void accept(final BaseBean bean) throws Exception {
                                       // Only "00006" is handled here; any other code gives no
                                       // message.
                                       if (bean.getCode().equals("00006")) {
                                           RxBus.get().post("delete_dynamic_success_from_list", entityId);
                                           dismiss();
                                           activity.finish();
                                       }

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       LogUtil.info("accept");
                                       // The timeout toast needs a BaseActivity host; the error is
                                       // logged either way.
                                       if (activity instanceof BaseActivity)
                                           ((BaseActivity) activity).toast("网络连接超时");
                                       LogUtil.error(throwable.toString());
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       LogUtil.info("Action");
                                   }
                               }
                    );
        }
    }

    /**
     * Safe to call repeatedly or before showing, because it dismisses only a popup that exists and
     * is showing.
     */
    public void dismiss() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles collection with sourceType as the type and writes the result into selectedBean,
     * which must already be set. It does nothing for a logged-out user. data must be a decimal
     * integer string: 1 means collected, 0 uncollected, and any other number only closes the
     * sheet.
     */
    public void collectContent(final String entityId) {

        if (AppSettingsHelper.isLoggedIn()) {
            ShareUtils.collect(sourceType + "", entityId, new ResultCallback() {
                @Override
                public void onResult(boolean isSuccess, String data) {

                    if (Integer.parseInt(data) == 1) {
                        selectedBean.setCollection(1);
                        bottomAdapter.notifyDataSetChanged();
                        CommonViewHelper.showToastIfValid("已收藏");
                    } else if (Integer.parseInt(data) == 0) {
                        selectedBean.setCollection(0);
                        bottomAdapter.notifyDataSetChanged();
                        CommonViewHelper.showToastIfValid("已取消收藏");
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Logged-out users go to the splash screen with 15. sourceType 10 uses the entity endpoints.
     * Every other source checks the profile first, then calls collect.
     */
    private void updateCollection(final String entityId, final int collection, final ShareInsideBean insideBean, final ShareInsideAdapter insideAdapter) {
        if (AppSettingsHelper.isLoggedIn()) {
            if (sourceType == 10) {
                if (collection == 1) {
                    // Collection 1 calls clearEntities and ends at 0; anything else calls
                    // removeEntities and ends at 1. The bean is updated when the callback arrives,
                    // without reading isSuccess.
                    ShareUtils.clearEntities(entityId, new ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String data) {
                            insideBean.setCollection(0);
                            insideAdapter.notifyDataSetChanged();
                            CommonViewHelper.showToastIfValid("已取消收藏");
                            dismiss();
                        }
                    });
                } else {
                    ShareUtils.removeEntities(entityId, new ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String data) {
                            insideBean.setCollection(1);
                            insideAdapter.notifyDataSetChanged();
                            CommonViewHelper.showToastIfValid("已收藏");
                            dismiss();
                        }
                    });
                }
            } else {
                // An incomplete profile opens the completion screen with 15 instead of collecting.
                AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {

                        if (isChecked) {
                            // Source 15 sends "6"; other sources send the source type.
                            ShareUtils.collect("" + (sourceType == 15 ? "6" : String.valueOf(sourceType)), entityId, new ResultCallback() {
                                @Override
                                public void onResult(boolean isSuccess, String data) {
                                    // Recording the result lets showContentActions for sourceType
                                    // 15 show it when the sheet is rebuilt.
                                    collectionChanged = true;
                                    if (Integer.parseInt(data) == 1) {
                                        collectionStatus = 1;
                                        insideBean.setCollection(1);
                                        insideAdapter.notifyDataSetChanged();
                                        CommonViewHelper.showToastIfValid("已收藏");
                                    } else if (Integer.parseInt(data) == 0) {
                                        collectionStatus = 0;
                                        insideBean.setCollection(0);
                                        insideAdapter.notifyDataSetChanged();
                                        CommonViewHelper.showToastIfValid("已取消收藏");
                                    }
                                    dismiss();
                                }
                            });
                        } else {
                            AppSettingsHelper.startPerfectProfile(activity, 15);
                        }
                    }
                });
            }
        } else {
            AppSettingsHelper.startSplash(activity, 15);
        }
    }

    /**
     * Builds a new confirmation dialog each time. Confirm calls reporter.report with sourceType
     * and both strings, then closes; the result comes back through setEnabled.
     */
    private void showReportDialog(final String shareType, final String userId) {
        ViewGroup contentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_order, null);
        TextView tvMessage = contentView.findViewById(R.id.tvContent);
        tvMessage.setText("确定要举报吗?");
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reportDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reporter.report(sourceType, shareType, userId);
                reportDialog.dismiss();
            }
        });
        // Same size rule as the blacklist dialog: a third of the screen width high and 280 wide.
        reportDialog = new CenterDialog.Builder(activity).setContentView2(contentView)
                .setHeight((int) (DensityUtil.getScreenWidth(activity) * 0.33), true)
                .setWidth(280).setThemeResId(R.style.PayDialog).build();
        reportDialog.show();
    }

    public SocializationShareAdapter getTopAdapter() {

        return topAdapter;
    }

    /**
     * Called back by the report presenter. The flag is not read, so any call shows the success
     * toast and closes the sheet.
     */
    @Override
    public void setEnabled(boolean isReport) {

        CommonViewHelper.showToastIfValid("举报成功");
        dismiss();
    }

    /**
     * The bottomRecycler check skips instances built without views. The divider is hidden with the
     * row.
     */
    public void hideBottomArea() {

        if (bottomRecycler != null) {
            rootView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
            bottomRecycler.setVisibility(View.GONE);
        }
    }

    public void showBottomArea() {

        if (bottomRecycler != null) {
            rootView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
            bottomRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void setSourceType(int sourceType) {

        this.sourceType = sourceType;
    }

    /**
     * Also toggles the first child of the content container and the divider. Like the bottom
     * methods, it does nothing on a view-less instance.
     */
    public void showTopArea() {

        if (bottomRecycler != null) {
            contentView.getChildAt(0).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
            topRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void hideTopArea() {

        if (bottomRecycler != null) {
            contentView.getChildAt(0).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
            topRecycler.setVisibility(View.GONE);
        }
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    public ShareInsideAdapter getBottomAdapter() {

        return bottomAdapter;
    }

    public void setPyqListener(SharePyqListener pyqListener) {
        this.pyqListener = pyqListener;
    }

    public void setWxListener(ShareWxListener wxListener) {
        this.wxListener = wxListener;
    }

    /**
     * Set through setPyqListener; replaces the built-in Moments share in showShareList.
     */
    public interface SharePyqListener {
        void sharePYQ();
    }

    /**
     * Set through setWxListener; replaces the built-in WeChat share in showShareList.
     */
    public interface ShareWxListener {
        void shareWx();
    }
}
