/*
 * Opens the target of a tapped box-message item. If the router can turn the redirect URL into an
 * intent, that intent is launched. Otherwise the URL opens in a web detail page titled with the
 * message description. Items with an empty redirect URL do nothing.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.me.bean.MyMessageListBean;

class BoxMessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BoxMessageActivity activity;

    BoxMessageItemClickListener(BoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyMessageListBean.Data data = ((MyMessageItemBean) adapter.getItem(position)).getData();
        if (!TextUtils.isEmpty(data.getRedirect_url())) {
            // When the router yields no intent and either the object id or the object type is
            // zero, the tap is ignored. The web page opens only when both are nonzero.
            if (this.activity.router.getIntentFromString(data.getRedirect_url()) != null) {
                this.activity.startActivity(this.activity.router.getIntentFromString(data.getRedirect_url()));
            } else if (data.getObject_id() == 0 || data.getObject_type() == 0) {
            } else {
                // The redirect URL itself is loaded under the h5Url extra, and the message
                // description becomes the page title.
                this.activity.startActivity(new Intent(this.activity.context, H5DetailsActivity.class).putExtra("topTitle", data.getMessage_desc()).putExtra("h5Url", data.getRedirect_url()));
            }
        }
    }
}
