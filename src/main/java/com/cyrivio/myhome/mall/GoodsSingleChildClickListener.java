/*
 * Handles clicks on child views inside rows of GoodsSingleActivity's goods list and picks the
 * action by the clicked view's id. It reads shared activity state: productInfo, praiseAnimation,
 * productId and context. From there it opens the parameter page, article or dynamic detail pages,
 * an H5 service page or the dynamic list. For the two praise ids it submits a toggle through
 * ThumbsUpPresenter and updates the icon at once. The clicked view stays disabled until
 * GoodsSingleChildPraiseResultListener re-enables it and flips the bean's Is_thumbed flag.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.SpUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.io.Serializable;

class GoodsSingleChildClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    final GoodsSingleActivity activity;

    GoodsSingleChildClickListener(GoodsSingleActivity activity) {
      this.activity = activity;
    }

    /**
     * Routes child clicks by view id; the bean is read at position, while view lookups add getHeaderLayoutCount().
     */
    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
      // dynamics is read once for all branches; the rlPara, goAfterSale and lookMoreView branches
      // never use it.
      GoodsSingleAdapterBean object = (GoodsSingleAdapterBean)activity.goodsAdapter.getItem(position);
      CommentListBean.Data dynamics = object.getDynamics();
      if (view.getId() == R.id.rlPara) {
        // With productInfo not loaded yet the click does nothing, and a null or empty params list
        // shows a toast instead of opening the page.
        if (activity.productInfo == null) {
          return;
        }
        if (activity.productInfo.getData().getParams() == null || activity.productInfo.getData().getParams().size() == 0) {
          activity.toast("没有参数信息");
          return;
        }
        Bundle bundle = new Bundle();
        // The params list is put into the bundle under "bean" through a Serializable cast, which
        // throws at runtime if the list object is not Serializable.
        bundle.putSerializable("bean", (Serializable) activity.productInfo.getData().getParams());
        // photo_urls stays "" when there are no dimensional images, so GoodsParameterActivity
        // always receives the extra; only the first image is ever sent.
        String photo_urls = "";
        if (activity.productInfo.getData().getBasic().getDimensional_imgs().size() > 0) {
          photo_urls = activity.productInfo.getData().getBasic().getDimensional_imgs().get(0);
        }
        activity.startActivity(new Intent(activity, GoodsParameterActivity.class).putExtras(bundle).putExtra("photo_urls", photo_urls));
      } else if (view.getId() == 2131297410 || view.getId() == 2131299215) {
        // Both praise ids run the same toggle: offline shows a network toast, and logged-out users
        // are sent to AppSettingsHelper.startSplashDefault.
        if (AppSettingsHelper.isNetworkAvailable(activity.context)) {
          if (AppSettingsHelper.isLoggedIn()) {
            ImageView ivUp = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, 2131297410);
            TextView textView = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), 2131299215);
            // The clicked view is re-enabled only by the result listener's onResult, so it ignores
            // further taps while a request is pending.
            view.setEnabled(false);
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, ivUp);
            thumbsUpPresenter.setMode(1);
            // Ids are turned into strings by concatenation with "", and the current Is_thumbed
            // value is sent unchanged; the bean itself only flips later in onResult.
            thumbsUpPresenter.submitPraise("" + dynamics.getEntity_id(),
                "" + dynamics.getEntity_type(), dynamics.getIs_thumbed(),
                "" + dynamics.getEntity_user_info().getId());
            thumbsUpPresenter.setListener(new GoodsSingleChildPraiseResultListener(this, view, dynamics));
            // The icon shows the state after the toggle: Is_thumbed 0, not yet flipped, gets the
            // selected icon, and 1 gets the plain one.
            if (dynamics.getIs_thumbed() == 0) {
              ivUp.setImageResource(R.mipmap.content_ic_praise_sel);
            } else {
              ivUp.setImageResource(R.mipmap.content_ic_praise);
            }
            // The animation is loaded once and cached on the activity, where
            // GoodsSingleOnPraiseListener reuses the same instance.
            if (activity.praiseAnimation == null) {
              activity.praiseAnimation = AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
            }
            ivUp.startAnimation(activity.praiseAnimation);
          } else {
            AppSettingsHelper.startSplashDefault(activity);
          }
        } else {
          new ToastHelper().showText(activity.context, "请检查网络连接是否可用");
        }
      } else if (view.getId() == R.id.ivComment) {
        // Entity type 1 opens ArticleDetailsActivity and type 6 opens DynamicDetailActivity; any
        // other type does nothing. The extra key "positon" is used as spelled, with value 1.
        if (dynamics.getEntity_type() == 1) {
          Intent intent = new Intent(activity.context, ArticleDetailsActivity.class);
          intent.putExtra("lifeDetailid", dynamics.getEntity_id());
          intent.putExtra("positon", 1);
          activity.startActivity(intent);
        } else if (dynamics.getEntity_type() == 6) {
          // For rows of view type 6 whose ijkVideo view is found, the detail opens only when
          // getStatus() is 4, carrying the player's current position as "keyVideo"; if the video
          // view is not found, nothing happens.
          if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
            IjkVideoView videoPlayerController = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
            if (videoPlayerController != null) {
              if (dynamics.getStatus() == 4) {
                Intent intent = new Intent(activity.context, DynamicDetailActivity.class);
                intent.putExtra("from", "product");
                intent.putExtra("entity_id", dynamics.getEntity_id() + "");
                intent.putExtra("positon", 1);
                intent.putExtra("keyVideo", videoPlayerController.getCurrentPosition());
                activity.startActivity(intent);
              }
            }
          } else {
            // For other view types, a dynamic whose getCache() is 1 is not opened.
            if (dynamics.getCache() == 1) {
              return ;
            }
            Intent intent = new Intent(activity.context, DynamicDetailActivity.class);
            intent.putExtra("from", "product");
            intent.putExtra("entity_id", dynamics.getEntity_id() + "");
            intent.putExtra("positon", 1);
            activity.startActivity(intent);
          }
        }
      } else if (view.getId() == R.id.goAfterSale) {
        // Only the exact preference value "release" picks the release host. Any other value,
        // including the "" default, picks the staging host; "/service_info" and the common params
        // are then appended.
        String shipping_cost_obj = (String) SpUtils.get(activity.context, "environment", "");
        StringBuilder stringBuilder = new StringBuilder();
        if ("release".equals(shipping_cost_obj)) {
          stringBuilder.append("https://m.mall.example");
        } else {
          stringBuilder.append("http://m.staging.example");
        }
        stringBuilder.append("/service_info");
        String url = AppSettingsHelper.appendCommonParams(stringBuilder.toString());
        LogUtil.info("url=" + url);
        activity.startActivity(new Intent(activity.context, H5DetailsActivity.class).putExtra("topTitle", "服务与常见问题").putExtra("h5Url", url));
      } else if (view.getId() == R.id.lookMoreView) {
        // Opens the full dynamic list for the activity's current productId.
        activity.startActivity(new Intent(activity, GoodsDynamicListActivity.class).putExtra("product_id", activity.productId));
      } else if (view.getId() == R.id.tvContentInner) {
        // Routes the same way as the ivComment branch, except that no "positon" extra is added.
        if (dynamics.getEntity_type() == 1) {
          Intent intent = new Intent(activity.context, ArticleDetailsActivity.class);
          intent.putExtra("lifeDetailid", dynamics.getEntity_id());
          activity.startActivity(intent);
        } else if (dynamics.getEntity_type() == 6) {
          if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
            IjkVideoView videoPlayerController = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
            if (videoPlayerController != null) {
              if (dynamics.getStatus() == 4) {
                Intent intent = new Intent(activity.context, DynamicDetailActivity.class);
                intent.putExtra("from", "product");
                intent.putExtra("entity_id", dynamics.getEntity_id() + "");
                intent.putExtra("keyVideo", videoPlayerController.getCurrentPosition());
                activity.startActivity(intent);
              }
            }
          } else {
            if (dynamics.getCache() == 1) {
              return ;
            }
            Intent intent = new Intent(activity.context, DynamicDetailActivity.class);
            intent.putExtra("from", "product");
            intent.putExtra("entity_id", dynamics.getEntity_id() + "");
            activity.startActivity(intent);
          }
        }
      }
    }
  }
