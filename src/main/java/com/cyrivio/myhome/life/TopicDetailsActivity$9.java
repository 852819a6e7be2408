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

class TopicDetailsActivity$9 implements BaseQuickAdapter.OnItemChildClickListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$9(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // The position and view are stored before dispatch, so they are set even when a branch
        // goes off to the login or profile screens.
        this.this$0.clickPosition = i;
        this.this$0.clickView = view;
        TopicDetailsItemBean topicDetailsItemBean = (TopicDetailsItemBean) adapter.getItem(i);
        CommentListBean.Data data = topicDetailsItemBean.getData();
        // praise icon
        if (view.getId() == 2131297410) {
            // Network is checked before login, and login before the profile check. Request code 20
            // here must match the one in the profile callback.
            if (AppSettingsHelper.isNetworkAvailable(this.this$0)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new TopicDetailsActivity$9$1(this));
                } else {
                    AppSettingsHelper.startSplash(this.this$0, 20);
                }
            } else {
                new ToastHelper().showText(this.this$0, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            }
        } else if (view.getId() == R.id.ivComment) {
            // The extra key is spelled positon, so the receiving screen must read that exact key.
            this.this$0.startActivity(new Intent(this.this$0.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()).putExtra("positon", 1));
            LogUtil.info("R.id.flComment");
        } else if (view.getId() == R.id.clickFollow) {
            // The same network, login and profile order applies here, with request code 19 on both
            // the splash and the profile paths.
            if (AppSettingsHelper.isNetworkAvailable(this.this$0.activity)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new TopicDetailsActivity$9$2(this));
                } else {
                    AppSettingsHelper.startSplash(this.this$0.activity, 19);
                }
            } else {
                new ToastHelper().showText(this.this$0.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            }
        } else if (view.getId() == R.id.ivAttention) {
            // The callback is set before the popup shows, so collection changes update this row's
            // bean.
            this.this$0.sharePopup.setCallback(new TopicDetailsActivity$9$3(this, data));
            this.this$0.sharePopup.showCommentPopup(data, new TopicDetailsActivity$9$4(this, adapter, i, data), false);
        } else if (view.getId() == R.id.tvGoodsName) {
            GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "", this.this$0.hostActivity);
        } else if (view.getId() == R.id.tvContentInner) {
            this.this$0.startActivity(new Intent(this.this$0.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()));
        } else if (view.getId() == R.id.btnRelatedProduct) {
            // hostActivity is passed both when the sheet is built and when the products are shown.
            new RelatedProductSheet(this.this$0.hostActivity, this.this$0.hostActivity).showProducts(this.this$0.hostActivity, topicDetailsItemBean.getData().getRelatedData());
        } else if (view.getId() == R.id.ivShare) {
            this.this$0.sharePopup.shareDynamic(data);
        }
    }
}
