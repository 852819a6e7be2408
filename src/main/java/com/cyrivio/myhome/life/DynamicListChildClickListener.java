/*
 * Routes taps on child views of a dynamic list row to the matching action. Two numeric view ids
 * start a thumbs-up through ThumbsUpPresenter after network and login checks. The other ids open
 * topic, event or detail screens, follow or unfollow the author, show the more popup, or resend a
 * failed post. Result callbacks go to separate listener classes that receive this object and the
 * row data.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.model.ItemDetail;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

class DynamicListChildClickListener
  implements BaseQuickAdapter.OnItemChildClickListener
{
  final DynamicListActivity screen;
  
  DynamicListChildClickListener(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
  {
    // The item is fetched once by data index. Row views are then looked up at position + 1.
    CommentListBean.Data data = (CommentListBean.Data)adapter.getItem(position);
    // Ids other than the two numeric ones go down the chain below, and an id not listed there does
    // nothing.
    if ((view.getId() != 2131297410) && (view.getId() != 2131299215)) {
      if (view.getId() == R.id.tvTheme)
      {
        // The source entity id from the item's extra goes as a String under topic_id.
        screen.startActivity(new Intent(screen.activity, TopicDetailsActivity.class).putExtra("topic_id", data.getEntity_extra().getFrom().getEntity_id() + ""));
      }
      else if (view.getId() == R.id.flTheme)
      {
        // The same source entity id goes to the event screen under active_id.
        screen.startActivity(new Intent(screen.activity, EventActivity.class).putExtra("active_id", data.getEntity_extra().getFrom().getEntity_id() + ""));
      }
      else if (view.getId() == R.id.ivComment)
      {
        // Unlike the content tap further down, this sends an extra int 1 under the key positon.
        screen.startActivity(new Intent(screen.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("positon", 1));
        LogUtil.info("R.id.flComment");
      }
      else
      {
        if (view.getId() == R.id.clickFollow)
        {
          // Network is checked before login, so an offline user sees the toast even when logged
          // out.
          if (!AppSettingsHelper.isNetworkAvailable(screen.activity))
          {
            new ToastHelper().showText(screen.activity, "请检查网络连接是否可用");
            return;
          }
          if (!AppSettingsHelper.isLoggedIn())
          {
            AppSettingsHelper.startSplashDefault(screen.activity);
            return;
          }
          // With the follow button hidden, the tap acts like a row tap.
          if (adapter.getViewByPosition(position + 1, R.id.btnItemFollow).getVisibility() == View.GONE)
          {
            screen.openDetail(data);
            return;
          }
          final int followState = data.getIs_followed();
          // The presenter gets the row's follow button, looked up at position + 1.
          final FollowPresenter followPresenter = new FollowPresenter((TextView)adapter.getViewByPosition(position + 1, R.id.btnItemFollow));
          // States 0 and 1 go straight to the request. Any other state first asks for
          // confirmation.
          if ((followState == 0) || (followState == 1)) {
            followPresenter.follow(data.getEntity_user_info().getId() + "", followState, new DynamicListFollowResultListener(this, followState, adapter, position, data));
          } else {
            // The confirm listener receives the same presenter, data, state, adapter and position,
            // so the request runs only after the user confirms.
            new CustomDialog.Builder(screen.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DynamicListUnfollowDialogListener(this, followPresenter, data, followState, adapter, position)).create(true).show();
          }
        }
        else if (view.getId() == R.id.ivAttention)
        {
          // The popup gets an unfollow listener bound to this row's adapter, position and data.
          screen.moreDialog.showCommentPopup(data, new DynamicListUnfollowClickListener(this, adapter, position, data), false);
        }
        else if (view.getId() == R.id.tvFail)
        {
          // Resending applies only to failed items. The stored record is found by the item's
          // currentTime, and nothing happens if none matches.
          if (data.isFail())
          {
            long currentTime = data.getCurrentTime();
            ItemDetail itemDetail = screen.sendRecordManager.findByTime(currentTime);
            if (itemDetail != null)
            {
              // Before the upload, the sending animation starts, the label changes, and the item
              // is flagged as a resend and no longer failed.
              screen.sendingView.startAnimation(screen.sendingAnimation);
              ((TextView)view).setText("正在发送");
              data.setAginSignSend(true);
              data.setFail(false);
              String title = itemDetail.getContent();
              List imageList = itemDetail.getImageList();
              // With images, the list is copied into a new ArrayList and uploaded with the
              // record's time. Without images, only the text is published, with empty and null
              // extras.
              if (imageList != null)
              {
                ArrayList images = new ArrayList(imageList);
                screen.publishPresenter.uploadFiles(images, itemDetail.getCurrentTime().longValue());
              }
              else
              {
                screen.publishPresenter.publishMoment("", "", title, "", itemDetail.getCurrentTime().longValue(), null, 0, 0, null, null, null, null, null, null);
              }
            }
          }
        }
        else if (view.getId() == R.id.tvContentInner) {
          // The content tap opens the same detail screen without the positon extra.
          screen.startActivity(new Intent(screen.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + ""));
        }
      }
    }
    else if (AppSettingsHelper.isNetworkAvailable(screen.activity))
    {
      // A logged-out user is sent to the splash screen instead.
      if (AppSettingsHelper.isLoggedIn())
      {
        // Both views are looked up at position + 1 under the same numeric ids tested above.
        final ImageView imageView = (ImageView)adapter.getViewByPosition(position + 1, 2131297410);
        TextView textView = (TextView)adapter.getViewByPosition(position + 1, 2131299215);
        // The tapped view stays disabled until DynamicListPraiseClickResultListener re-enables it.
        view.setEnabled(false);
        ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, imageView);
        thumbsUpPresenter.setMode(1);
        // The current is_thumbed value goes with the request. The flag itself changes only in the
        // result listener, and only on success.
        thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
        thumbsUpPresenter.setListener(new DynamicListPraiseClickResultListener(this, view, data));
        // The icon switches at once without waiting for the result: 0 shows the selected icon and
        // any other value the plain one.
        if (data.getIs_thumbed() == 0) {
          imageView.setImageResource(R.mipmap.content_ic_praise_sel);
        } else {
          imageView.setImageResource(R.mipmap.content_ic_praise);
        }
        // The animation is loaded on first use and cached on the screen for later taps.
        if (screen.praiseAnimation == null) {
          screen.praiseAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
        }
        imageView.startAnimation(screen.praiseAnimation);
      }
      else
      {
        AppSettingsHelper.startSplashDefault(screen.activity);
      }
    }
    else {
      // Offline taps on the two thumbs-up ids only show a toast.
      new ToastHelper().showText(screen.activity, "请检查网络连接是否可用");
    }
  }
}
