/*
 * Follows the coupon's jump URL when its use button is tapped. With no URL, a back event is posted
 * on RxBus and the list closes. Otherwise AppProtocolRouter turns the URL into an Intent. The
 * result opens a web page, tells the main screen to show a feed or switch tab, or is started
 * directly.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.rxbus.BusObject;

class CouponListUseClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final CouponListActivity activity;

    CouponListUseClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tvUse) {
            String url = ((CouponListBean.Ticket_list) adapter.getItem(position)).getTicket_jumpurl();
            if (TextUtils.isEmpty(url)) {
                RxBus.get().post("back_coupon_detail", new BusObject());
                activity.finish();
                return;
            }
            Intent intent = new AppProtocolRouter(activity.context).getIntentFromString(url);
            // A URL the router cannot resolve is shown as a web page with a blank title.
            // fromProtocol is checked before maintab, so an Intent that carries both goes to the
            // feed.
            if (intent == null) {
                activity.startActivity(new Intent(activity.context, H5DetailsActivity.class).putExtra("topTitle", " ")
                        .putExtra("h5Url", url));
            } else if (intent.getBooleanExtra("fromProtocol", false)) {
                RxBus.get().post("finish_coupon", new BusObject());
                RxBus.get().post("go_main_feed", intent);
            } else if (intent.getIntExtra("maintab", -1) >= 0) {
                RxBus.get().post("finish_coupon", new BusObject());
                RxBus.get().post("switch_main_tab", intent);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
