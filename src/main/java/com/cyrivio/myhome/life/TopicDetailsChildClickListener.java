/*
 * Dispatches taps on a topic-detail row's child views by view id. Praise and follow need a network
 * and a logged-in user, then pass through a profile-completeness check with a listener that holds
 * this object. Comment and content taps open DynamicDetailActivity, the attention icon opens the
 * share popup with collect and unfollow handlers, the goods name and related-product button open
 * product screens, and share passes the row data to the popup. The tapped position and view are
 * stored on the activity before dispatch.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;

class TopicDetailsChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final TopicDetailsActivity screen;

    TopicDetailsChildClickListener(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored first so listeners created below, which hold this object, can reach the tapped
        // row and view through screen.
        screen.clickPosition = position;
        screen.clickView = view;
        TopicDetailsItemBean topicDetailsItemBean = (TopicDetailsItemBean) adapter.getItem(position);
        CommentListBean.Data data = topicDetailsItemBean.getData();
        // praise icon
        if (view.getId() == 2131297410) {
            if (AppSettingsHelper.isNetworkAvailable(screen)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new TopicDetailsPraiseProfileListener(this));
                } else {
                    // A logged-out praise uses splash request code 20, while follow uses 19, so
                    // the two stay distinct.
                    AppSettingsHelper.startSplash(screen, 20);
                }
            } else {
                new ToastHelper().showText(screen, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            }
        } else if (view.getId() == R.id.ivComment) {
            // Same target as the content tap below, but this one also passes the extra "positon"
            // with value 1; the key's spelling must match whatever reads it.
            screen.startActivity(new Intent(screen.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()).putExtra("positon", 1));
            LogUtil.info("R.id.flComment");
        } else if (view.getId() == R.id.clickFollow) {
            if (AppSettingsHelper.isNetworkAvailable(screen.activity)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new TopicDetailsFollowProfileListener(this));
                } else {
                    AppSettingsHelper.startSplash(screen.activity, 19);
                }
            } else {
                new ToastHelper().showText(screen.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            }
        } else if (view.getId() == R.id.ivAttention) {
            screen.sharePopup.setCallback(new TopicDetailsCollectCallback(this, data));
            // The unfollow listener receives the adapter and position so it can find this row's
            // follow button later.
            screen.sharePopup.showCommentPopup(data, new TopicDetailsUnfollowClickListener(this, adapter, position, data), false);
        } else if (view.getId() == R.id.tvGoodsName) {
            // The product id is turned into a string by concatenation, which needs entity_extra
            // and its bound product to be present.
            GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "", screen.hostActivity);
        } else if (view.getId() == R.id.tvContentInner) {
            screen.startActivity(new Intent(screen.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()));
        } else if (view.getId() == R.id.btnRelatedProduct) {
            // The related data is taken from the row bean, the same data object held in data.
            new RelatedProductSheet(screen.hostActivity, screen.hostActivity).showProducts(screen.hostActivity, topicDetailsItemBean.getData().getRelatedData());
        } else if (view.getId() == R.id.ivShare) {
            screen.sharePopup.shareDynamic(data);
        }
    }
}
