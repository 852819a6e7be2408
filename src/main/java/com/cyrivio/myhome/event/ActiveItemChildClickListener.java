/*
 * Handles taps on child views of the event page's list rows and picks the action by view id. The
 * praise icon and count send a thumbs-up through ThumbsUpPresenter, flip the icon at once and play
 * a shared animation; ActiveItemPraiseCallback re-enables the view and updates the row's data when
 * the result arrives. The other ids open detail, explanation, help-page, chat or product-feed
 * screens. Row data, eventInfo, productId, praiseAnimation and context all come from the owning
 * ActiveActivity.
 */
package com.cyrivio.myhome.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.SpUtils;
import com.cyrivio.myhome.R;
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

class ActiveItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final ActiveActivity activity;

    ActiveItemChildClickListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row and its dynamics are read before the id is checked, so every branch expects
        // getItem to return an EventSingleAdapterBean at this position.
        EventSingleAdapterBean b = (EventSingleAdapterBean) adapter.getItem(position);
        final CommentListBean.Data dynamics = b.getDynamics();

        if (view.getId() == R.id.ivUp || (view.getId() == R.id.tvUpCount)) {
            // Network is checked before login, so an offline user sees the toast, not the login
            // screen.
            if (AppSettingsHelper.isNetworkAvailable((Context) activity.context)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    // Views are looked up at adapter.getHeaderLayoutCount() + position, while the item is read at the
                    // raw position.
                    ImageView ivUp = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivUp);
                    TextView view1 = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tvUpCount);
                    // The tapped view stays disabled until ActiveItemPraiseCallback.onResult
                    // re-enables it, which blocks repeated taps while the request runs.
                    view.setEnabled(false);
                    ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(view1, ivUp);
                    thumbsUpPresenter.setType(1);
                    // The current is_thumbed value is sent with the request, and the result
                    // listener is set after thumbsUp is called.
                    thumbsUpPresenter.thumbsUp(dynamics.getEntity_id() + "", dynamics.getEntity_type() + "", dynamics.getIs_thumbed(), dynamics.getEntity_user_info().getId() + "");
                    thumbsUpPresenter.setListener(new ActiveItemPraiseCallback(this, view, dynamics));
                    // The icon follows the state before the request: 0 shows the selected icon and
                    // any other value the plain one, so the icon changes before the result
                    // arrives.
                    if (dynamics.getIs_thumbed() == 0) {
                        ivUp.setImageResource(R.mipmap.content_ic_praise_sel);
                    } else {
                        ivUp.setImageResource(R.mipmap.content_ic_praise);
                    }
                    // The animation is loaded once and cached on the activity, where
                    // ActivePraiseListener also uses it.
                    if (activity.praiseAnimation == null) {
                        activity.praiseAnimation = AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
                    }
                    ivUp.startAnimation(activity.praiseAnimation);
                } else {
                    //登录
                    AppSettingsHelper.startSplashDefault(activity);
                }
            } else {
                new ToastHelper().showText(activity.context, "请检查网络连接是否可用");
            }

        } else if (view.getId() == R.id.ivComment) {//评论，跳转详情页
            // Entity type 1 opens the article screen, with the id parsed as an int. Type 6 opens
            // the dynamic detail screen, and other types do nothing.
            if (dynamics.getEntity_type() == 1) {
                activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(dynamics.getEntity_id())).putExtra("positon", 1));
            } else if (dynamics.getEntity_type() == 6) {
                // For view type 6 at the header-offset position, the player view must exist and
                // status must be 4. keyVideo then carries the player's current position.
                if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
                    IjkVideoView videoView = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
                    if (videoView != null) {
                        if (dynamics.getStatus() != 4) {
                            return;
                        }
                        activity.startActivity(new Intent(activity.context, DynamicDetailActivity.class)
                                .putExtra("from", "product")
                                .putExtra("entity_id", dynamics.getEntity_id() + "")
                                .putExtra("positon", 1)
                                .putExtra("keyVideo", videoView.getCurrentPosition()));
                    }

                } else {
                    // Other rows of entity type 6 open the detail screen without a video position,
                    // except when getCache() is 1.
                    if (dynamics.getCache() == 1) {
                        return;
                    }
                    activity.startActivity(new Intent(activity.context, DynamicDetailActivity.class)
                            .putExtra("from", "product")
                            .putExtra("entity_id", dynamics.getEntity_id() + "")
                            .putExtra("positon", 1));
                }
            }
        } else if (view.getId() == R.id.goAfterSale) {

            // Only the exact stored value "release" selects the first base URL. Any other value,
            // including the default "", selects the second. AppSettingsHelper then appends the
            // common parameters.
            String environment = (String) SpUtils.get(activity.context, "environment", "");
            StringBuilder builder = new StringBuilder();
            if ("release".equals(environment)) {
                builder.append("https://mobile.mall.example");
            } else {
                builder.append("http://staging.mall.example");
            }
            builder.append("/service_info");
            String url = AppSettingsHelper.appendCommonParams(builder.toString());
            LogUtil.info("url=" + url);

            activity.startActivity(new Intent(activity.context, H5DetailsActivity.class).putExtra("topTitle", "服务与常见问题").putExtra("h5Url", url));

        } else if (view.getId() == R.id.goDetail) {
            // goDetail and goDetailTip open the same explanation screen with the event's
            // description and reminder; goDetailTip also sets event_go_tip to true.
            activity.startActivity(new Intent(activity, EventExplainInfoActivity.class).putExtra("activity_info", activity.eventInfo.getActivity_detail_desc()).putExtra("activity_tip", activity.eventInfo.getReminder()));

        } else if (view.getId() == R.id.goDetailTip) {


            activity.startActivity(new Intent(activity, EventExplainInfoActivity.class).putExtra("activity_info", activity.eventInfo.getActivity_detail_desc()).putExtra("activity_tip", activity.eventInfo.getReminder()).putExtra("event_go_tip", true));

        } else if (view.getId() == R.id.goItemUserIm) {

            // Opening a chat requires login; otherwise the login flow starts and nothing else
            // happens. The author's name, id, IM user name and photo URL come from the row's
            // entity_user_info.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity);
                return;
            }

            activity.startActivity(new Intent(activity.context, ChatActivity.class)
                    .putExtra("user_name", dynamics.getEntity_user_info().getUser_name())
                    .putExtra("user_id", dynamics.getEntity_user_info().getId() + "")
                    .putExtra("jmessage_user_name", dynamics.getEntity_user_info().getIm_user_name())
                    .putExtra("avatar", dynamics.getEntity_user_info().getUser_photo_url()));
        } else if (view.getId() == R.id.lookMoreView) {

            // Opens the product's feed list with the activity's productId and the event's begin
            // time, and passes from as false.
            activity.startActivity(new Intent(activity, GoodsDynamicListActivity.class).putExtra("product_id", activity.productId).putExtra("from", false).putExtra("act_begain_time", activity.eventInfo.getBegainTime()));

        } else if (view.getId() == R.id.tvContentInner) {
            // Same routing as a whole-row tap: entity type 6 only, with the type-5 check at the
            // header-offset position.
            int entityType = 0;
            // A row without dynamics counts as entity type 0 and does nothing.
            if (b.getDynamics() != null) {
                entityType = b.getDynamics().getEntity_type();
            }
            if (entityType == 6) {
                if (activity.adapter.getItemViewType(activity.adapter.getHeaderLayoutCount() + position) == 5) {
                    IjkVideoView videoView = (IjkVideoView) activity.adapter.getViewByPosition(activity.adapter.getHeaderLayoutCount() + position, R.id.ijkVideo);
                    if (videoView != null) {
                        activity.startActivity(new Intent(activity, DynamicDetailActivity.class)
                                .putExtra("from", "product")
                                .putExtra("entity_id", b.getDynamics().getEntity_id() + "")
                                .putExtra("keyVideo", videoView.getCurrentPosition()));
                    }
                } else {
                    activity.startActivity(new Intent(activity, DynamicDetailActivity.class)
                            .putExtra("from", "product")
                            .putExtra("entity_id", b.getDynamics().getEntity_id() + ""));
                }
            }
        }
    }
}
