package com.cyrivio.myhome.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.me.bean.MyMessageListBean;

/**
 * Opens the target of a tapped message.
 */
class MyMessageItemClickListener
        implements BaseQuickAdapter.OnItemClickListener {
    final MyMessageActivity activity;

    MyMessageItemClickListener(MyMessageActivity paramMyMessageActivity) {
        activity = paramMyMessageActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt) {
        MyMessageListBean.Data localData = ((MyMessageItemBean) paramBaseQuickAdapter.getItem(paramInt)).getData();
        // A redirect URL takes precedence over object id and type. A router match opens natively;
        // otherwise the URL opens in H5DetailsActivity titled with the message description.
        if (!TextUtils.isEmpty(localData.getRedirect_url())) {
            if (activity.router.getIntentFromString(localData.getRedirect_url()) != null) {
                activity.startActivity(activity.router.getIntentFromString(localData.getRedirect_url()));
            } else {
                activity.startActivity(new Intent(activity, H5DetailsActivity.class).putExtra("topTitle", localData.getMessage_desc()).putExtra("h5Url", localData.getRedirect_url()));
            }
        } else if ((localData.getObject_id() != 0) && (localData.getObject_type() != 0)) {
            if (localData.getObject_type() == 1) {
                activity.startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", localData.getObject_id()));
            } else if (localData.getObject_type() == 2) {
                Toast.makeText(activity, "暂时未上线活动", 0).show();
            } else if (localData.getObject_type() == 3) {
                // The topic screen gets the id as a string, while the article screen gets the raw
                // value under the same "lifeDetailid" key.
                activity.startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("lifeDetailid", "" + localData.getObject_id()));
            }
        }
    }
}
