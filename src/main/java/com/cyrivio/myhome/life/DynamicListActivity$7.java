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

class DynamicListActivity$7
  implements BaseQuickAdapter.OnItemChildClickListener
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$7(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt)
  {
    // The item is fetched once by data index. Row views are then looked up at paramInt + 1.
    CommentListBean.Data localData = (CommentListBean.Data)paramBaseQuickAdapter.getItem(paramInt);
    // The two ids 2131297410 and 2131299215 fall through to the praise branch at the bottom. All
    // other ids are dispatched here.
    if ((paramView.getId() != 2131297410) && (paramView.getId() != 2131299215)) {
      if (paramView.getId() == R.id.tvTheme)
      {
        // The id is passed as a String. TopicDetailsActivity reads it under "topic_id".
        this.this$0.startActivity(new Intent(this.this$0.activity, TopicDetailsActivity.class).putExtra("topic_id", localData.getEntity_extra().getFrom().getEntity_id() + ""));
      }
      else if (paramView.getId() == R.id.flTheme)
      {
        this.this$0.startActivity(new Intent(this.this$0.activity, EventActivity.class).putExtra("active_id", localData.getEntity_extra().getFrom().getEntity_id() + ""));
      }
      else if (paramView.getId() == R.id.ivComment)
      {
        // These extras must match the keys DynamicDetailActivity reads.
        this.this$0.startActivity(new Intent(this.this$0.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", localData.getEntity_id() + "").putExtra("positon", 1));
        LogUtil.info("R.id.flComment");
      }
      else
      {
        if (paramView.getId() == R.id.clickFollow)
        {
          // The checks run in order: network, then login, then follow button visibility.
          if (!AppSettingsHelper.isNetworkAvailable(this.this$0.activity))
          {
            new ToastHelper().showText(this.this$0.activity, "请检查网络连接是否可用");
            return;
          }
          if (!AppSettingsHelper.isLoggedIn())
          {
            AppSettingsHelper.startSplashDefault(this.this$0.activity);
            return;
          }
          // 8 is View.GONE. With the follow button hidden, the tap acts like a row tap.
          if (paramBaseQuickAdapter.getViewByPosition(paramInt + 1, R.id.btnItemFollow).getVisibility() == 8)
          {
            this.this$0.openDetail(localData);
            return;
          }
          // The state is captured now because the callbacks run later and compare against this
          // value.
          final int followState = localData.getIs_followed();
          final FollowPresenter localFollowPresenter = new FollowPresenter((TextView)paramBaseQuickAdapter.getViewByPosition(paramInt + 1, R.id.btnItemFollow));
          // States 0 and 1 follow at once. Any other value asks for confirmation and then
          // unfollows.
          if ((followState == 0) || (followState == 1)) {
            localFollowPresenter.follow(localData.getEntity_user_info().getId() + "", followState, new DynamicListActivity$7$2(this, followState, paramBaseQuickAdapter, paramInt, localData));
          } else {
            new CustomDialog.Builder(this.this$0.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DynamicListActivity$7$3(this, localFollowPresenter, localData, followState, paramBaseQuickAdapter, paramInt)).create(Boolean.valueOf(true)).show();
          }
        }
        else if (paramView.getId() == R.id.ivAttention)
        {
          // moreDialog is used here without a null check, so it must already exist.
          this.this$0.moreDialog.showCommentPopup(localData, new DynamicListActivity$7$4(this, paramBaseQuickAdapter, paramInt, localData), false);
        }
        else if (paramView.getId() == R.id.tvFail)
        {
          // A retry happens only for failed items that still have a send record found by their
          // creation time. Otherwise nothing happens.
          if (localData.isFail())
          {
            long currentTime = localData.getCurrentTime();
            ItemDetail localItemDetail = this.this$0.sendRecordManager.findByTime(currentTime);
            if (localItemDetail != null)
            {
              this.this$0.sendingView.startAnimation(this.this$0.sendingAnimation);
              ((TextView)paramView).setText("正在发送");
              // The flags are set before resending, so a second tap sees isFail false and is
              // ignored.
              localData.setAginSignSend(true);
              localData.setFail(false);
              String title = localItemDetail.getContent();
              List localList = localItemDetail.getImageList();
              // With tags, a copy of the list is resent. Without tags, only the title and record
              // id are sent.
              if (localList != null)
              {
                ArrayList localArrayList = new ArrayList(localList);
                this.this$0.publishPresenter.uploadFiles(localArrayList, localItemDetail.getCurrentTime().longValue());
              }
              else
              {
                this.this$0.publishPresenter.publishMoment("", "", title, "", localItemDetail.getCurrentTime().longValue(), null, 0, 0, null, null, null, null, null, null);
              }
            }
          }
        }
        else if (paramView.getId() == R.id.tvContentInner) {
          this.this$0.startActivity(new Intent(this.this$0.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", localData.getEntity_id() + ""));
        }
      }
    }
    else if (AppSettingsHelper.isNetworkAvailable(this.this$0.activity))
    {
      if (AppSettingsHelper.isLoggedIn())
      {
        final ImageView localImageView = (ImageView)paramBaseQuickAdapter.getViewByPosition(paramInt + 1, 2131297410);
        TextView localTextView = (TextView)paramBaseQuickAdapter.getViewByPosition(paramInt + 1, 2131299215);
        // The button stays disabled until the ThumbsUp listener re-enables it, which blocks
        // duplicate submits.
        paramView.setEnabled(false);
        ThumbsUpPresenter localThumbsUpPresenter = new ThumbsUpPresenter(localTextView, localImageView);
        localThumbsUpPresenter.setMode(1);
        // The current is_thumbed is submitted. The cached value flips only in the success
        // callback.
        localThumbsUpPresenter.submitPraise(localData.getEntity_id() + "", localData.getEntity_type() + "", localData.getIs_thumbed(), localData.getEntity_user_info().getId() + "");
        localThumbsUpPresenter.setListener(new DynamicListActivity$7$1(this, paramView, localData));
        // The icon shows the expected new state before the server answers.
        if (localData.getIs_thumbed() == 0) {
          localImageView.setImageResource(R.mipmap.content_ic_praise_sel);
        } else {
          localImageView.setImageResource(R.mipmap.content_ic_praise);
        }
        // The animation is loaded lazily on first use and reused for every row.
        if (this.this$0.praiseAnimation == null) {
          this.this$0.praiseAnimation = AnimationUtils.loadAnimation(localImageView.getContext(), R.anim.anim_praise_more);
        }
        localImageView.startAnimation(this.this$0.praiseAnimation);
      }
      else
      {
        AppSettingsHelper.startSplashDefault(this.this$0.activity);
      }
    }
    else {
      new ToastHelper().showText(this.this$0.activity, "请检查网络连接是否可用");
    }
  }
}
