/*
 * Routes a tapped message to its target: a redirect URL goes through the activity's router or
 * falls back to a web page screen, otherwise the object type and id pick a native detail screen.
 */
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

class MyMessageItemClickListener
        implements BaseQuickAdapter.OnItemClickListener {
    final MyMessageActivity activity;

    MyMessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyMessageListBean.Data data = ((MyMessageItemBean) adapter.getItem(position)).getData();
        // The URL takes precedence; object id and type are consulted only when it is null or
        // empty.
        if (!TextUtils.isEmpty(data.getRedirect_url())) {
            // If the router yields no intent for the URL, the page opens in H5DetailsActivity with
            // the message description as its title.
            if (activity.router.getIntentFromString(data.getRedirect_url()) != null) {
                activity.startActivity(activity.router.getIntentFromString(data.getRedirect_url()));
            } else {
                activity.startActivity(new Intent(activity, H5DetailsActivity.class).putExtra("topTitle", data.getMessage_desc()).putExtra("h5Url", data.getRedirect_url()));
            }
        } else if ((data.getObject_id() != 0) && (data.getObject_type() != 0)) {
            if (data.getObject_type() == 1) {
                activity.startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", data.getObject_id()));
            } else if (data.getObject_type() == 2) {
                Toast.makeText(activity, "暂时未上线活动", Toast.LENGTH_SHORT).show();
            } else if (data.getObject_type() == 3) {
                // Type 1 passes the id as a number under "lifeDetailid", while type 3 passes it as
                // a String under the same key.
                activity.startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("lifeDetailid", "" + data.getObject_id()));
            }
        }
    }
}
