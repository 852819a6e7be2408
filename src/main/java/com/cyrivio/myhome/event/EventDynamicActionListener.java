/*
 * Routes clicks inside the event page's dynamic rows by view id for EventActivity. A praise tap
 * checks network and login, disables the view and submits through a ThumbsUpPresenter. It updates
 * the icon at once and lets EventPraiseTapResultListener sync the item when the answer arrives.
 * onItemPraised sends a one-way praise through EventPraiseMoreResultListener. Other ids open
 * article, dynamic, help page, event explanation, chat or goods list screens, with extras from the
 * row's dynamics or the activity's eventInfo and productId. The praise animation is cached on the
 * activity and shared by both praise paths.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.SpUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.adapter.EventDynamicAdapter;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.mall.GoodsDynamicListActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

class EventDynamicActionListener implements EventDynamicAdapter.OnDynamicActionListener {
    final EventActivity activity;

    EventDynamicActionListener(EventActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemViewClick(CommentListBean.Data data, View view, int position, ViewGroup group) {
        // The position indexes activity.dataList, and the data argument is not used. Every
        // branch below works from this item's dynamics.
        EventSingleAdapterBean eventSingleAdapterBean = this.activity.dataList.get(position);
        CommentListBean.Data entityData = eventSingleAdapterBean.getDynamics();
        // The network is checked before login, so offline users get a toast and are never sent to
        // the splash screen.
        if (view.getId() == R.id.ivPraise || view.getId() == R.id.tvPraiseCount) {
          if (AppSettingsHelper.isNetworkAvailable(this.activity.context)) {
            if (AppSettingsHelper.isLoggedIn()) {
              ImageView imgUp = (ImageView)group.findViewById(R.id.ivPraise);
              TextView tvUp = (TextView)group.findViewById(R.id.tvPraiseCount);
              // The view stays disabled until EventPraiseTapResultListener runs, which blocks a
              // second submit for the same row while one is pending.
              view.setEnabled(false);
              ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvUp, imgUp);
              presenter.setMode(1);
              // is_thumbed is passed as it was before this tap, because the local copy only
              // changes in the result listener.
              presenter.submitPraise(""+entityData.getEntity_id(),""+entityData.getEntity_type(), entityData.getIs_thumbed(),""+entityData.getEntity_user_info().getId());
              presenter.setListener(new EventPraiseTapResultListener(this, view, entityData));
              // The icon flips from the old state before the server answers: 0 shows the selected
              // icon, and any other value shows the plain one.
              if (entityData.getIs_thumbed() == 0) {
                imgUp.setImageResource(R.mipmap.content_ic_praise_sel);
              } else {
                imgUp.setImageResource(R.mipmap.content_ic_praise);
              }
              // The animation is loaded once and kept on the activity, so both praise paths reuse
              // the same Animation.
              if (this.activity.praiseAnimation == null)
                this.activity.praiseAnimation = AnimationUtils.loadAnimation(imgUp.getContext(), R.anim.anim_praise_more);
              imgUp.startAnimation(this.activity.praiseAnimation);
              return;
            }
            AppSettingsHelper.startSplashDefault(this.activity);
            return;
          }
          new ToastHelper().showText(this.activity.context, "请检查网络连接是否可用");
          return;
        }
        if (view.getId() == R.id.ivComment) {
          // Only entity types 1 and 6 lead anywhere; any other type falls through with no action.
          if (entityData.getEntity_type() == 1) {
            this.activity.startActivity((new Intent(this.activity.context, ArticleDetailsActivity.class))
                    .putExtra("lifeDetailid", entityData.getEntity_id())
                    .putExtra("positon", 1));
            return;
          }
          if (entityData.getEntity_type() == 6) {
            // For a video row, the detail screen opens only when the ijkVideo view is found and
            // status is 4. It receives the current playback position under keyVideo.
            if (eventSingleAdapterBean.isVideo()) {
              IjkVideoView videoView = (IjkVideoView)group.findViewById(R.id.ijkVideo);
              if (videoView != null) {
                if (entityData.getStatus() != 4)
                  return;
                this.activity.startActivity((new Intent(this.activity.context, DynamicDetailActivity.class))
                        .putExtra("from", "product")
                        .putExtra("entity_id", ""+entityData.getEntity_id())
                        .putExtra("positon", 1)
                        .putExtra("keyVideo", videoView.getCurrentPosition()));
                return;
              }
            } else {
              // Non-video rows whose cache equals 1 are not opened.
              if (entityData.getCache() == 1)
                return;
              this.activity.startActivity((new Intent(this.activity.context, DynamicDetailActivity.class))
                      .putExtra("from", "product")
                      .putExtra("entity_id", ""+entityData.getEntity_id())
                      .putExtra("positon", 1));
            }
          }

        } else if (view.getId() == R.id.goAfterSale) {
            // Only the exact string release selects the release host, so a missing or different
            // environment value falls to the other host.
            String environment = (String) SpUtils.get(this.activity.context, "environment","");
            StringBuilder url = new StringBuilder();
            if ("release".equals(environment)) {
              url.append("https://m.app.example");
            } else {
              url.append("http://m.release.staging.example");
            }
            url.append("/service_info");
            // Common parameters are appended to the finished path before it goes to
            // H5DetailsActivity under h5Url.
            String urlString = AppSettingsHelper.appendCommonParams(url.toString());
            LogUtil.info("url=" + urlString);
            this.activity.startActivity((new Intent(this.activity.context, H5DetailsActivity.class))
                    .putExtra("topTitle", "服务与常见问题")
                    .putExtra("h5Url", urlString));
        } else if (view.getId() == R.id.goDetail) {
            // Opens the explanation screen with the event's detail text and reminder taken from
            // eventInfo.
            this.activity.startActivity((new Intent(this.activity, EventExplainInfoActivity.class))
                    .putExtra("activity_info", this.activity.eventInfo.getActivity_detail_desc())
                    .putExtra("activity_tip", this.activity.eventInfo.getReminder()));
        } else if (view.getId() == R.id.goDetailTip) {
            // Same screen and extras as goDetail, plus event_go_tip set to true.
            this.activity.startActivity((new Intent(this.activity, EventExplainInfoActivity.class))
                    .putExtra("activity_info", this.activity.eventInfo.getActivity_detail_desc())
                    .putExtra("activity_tip", this.activity.eventInfo.getReminder())
                    .putExtra("event_go_tip", true));
        } else if (view.getId() == R.id.goItemUserIm) {
            // Chat needs login but, unlike praise, no network check.
            if (!AppSettingsHelper.isLoggedIn()) {
              AppSettingsHelper.startSplashDefault(this.activity);
              return;
            }
            this.activity.startActivity((new Intent(this.activity.context, ChatActivity.class))
                    .putExtra("user_name", entityData.getEntity_user_info().getUser_name())
                    .putExtra("user_id", ""+entityData.getEntity_user_info().getId())
                    .putExtra("jmessage_user_name", entityData.getEntity_user_info().getIm_user_name())
                    .putExtra("avatar", entityData.getEntity_user_info().getUser_photo_url()));
        } else if (view.getId() == R.id.lookMoreView) {
            // The begin time comes from eventInfo, and from is passed as false.
            this.activity.startActivity((new Intent(this.activity, GoodsDynamicListActivity.class))
                    .putExtra("product_id", this.activity.productId)
                    .putExtra("from", false)
                    .putExtra("act_begain_time", this.activity.eventInfo.getBegainTime()));
        } else if (view.getId() == R.id.tvContentInner) {
            // A missing dynamics object counts as type 0 here and does nothing. Video is decided
            // by the adapter's view type rather than by isVideo.
            int entityType = eventSingleAdapterBean.getDynamics() != null ? eventSingleAdapterBean.getDynamics().getEntity_type() : 0;
            if (entityType == 6) {
              if (this.activity.adapter.getItemViewType(position) == EventSingleAdapterBean.SHOW_VIDEO) {
                // If getViewByPosition yields null, nothing opens.
                IjkVideoView videoView = (IjkVideoView)this.activity.adapter.getViewByPosition(position, R.id.ijkVideo);
                if (videoView != null) {
                  this.activity.startActivity((new Intent(this.activity, DynamicDetailActivity.class))
                          .putExtra("from", "product")
                          .putExtra("entity_id", ""+eventSingleAdapterBean.getDynamics().getEntity_id())
                          .putExtra("keyVideo", videoView.getCurrentPosition()));
                }
              } else {
                this.activity.startActivity((new Intent(this.activity, DynamicDetailActivity.class))
                        .putExtra("from", "product")
                        .putExtra("entity_id", ""+eventSingleAdapterBean.getDynamics().getEntity_id()));
              }
            }
        }
    }

    @Override
    public void onItemPraised(CommentListBean.Data data, final int selectedPosition, ViewGroup group) {
        // Any exception in this path is reported through ErrorReporter instead of propagating to
        // the caller.
        try {
          final CommentListBean.Data entityData = this.activity.dataList.get(selectedPosition).getDynamics();
          // Unlike a tap, this path checks login only, with no network check, and never disables
          // the view.
          if (AppSettingsHelper.isLoggedIn()) {
            ImageView imageView = (ImageView)group.findViewById(R.id.ivPraise);
            if (imageView != null) {
              // A request is sent only when the item is not yet praised, so repeating this call
              // never removes a praise. The icon is set to selected and animated either way.
              if (entityData.getIs_thumbed() == 0) {
                TextView textView = (TextView)group.findViewById(R.id.tvPraiseCount);
                ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, imageView);
                thumbsUpPresenter.setMode(1);
                thumbsUpPresenter.submitPraise(""+entityData.getEntity_id(), ""+entityData.getEntity_type(), entityData.getIs_thumbed(), ""+entityData.getEntity_user_info().getId());
                thumbsUpPresenter.setListener(new EventPraiseMoreResultListener(this, entityData));
              }
              imageView.setImageResource(R.mipmap.content_ic_praise_sel);
              if (this.activity.praiseAnimation == null)
                this.activity.praiseAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
              imageView.startAnimation(this.activity.praiseAnimation);
              return;
            }
            // With no ivPraise in the row, nothing is sent and only a log line is written.
            LogUtil.info("not found ivUp");
            return;
          }
          AppSettingsHelper.startSplashDefault(this.activity);
        } catch (Exception e) {
          ErrorReporter.reportException("catch", e);
        }
    }
}
