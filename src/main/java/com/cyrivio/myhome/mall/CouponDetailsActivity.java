/*
 * Loads one coupon through CouponDetailPresenter, which reports back through setContent, and keeps
 * the result in coupon so the use button can act on it later. Until that callback arrives, or when
 * it delivers null, tapping use does nothing.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.bean.CouponDetailBean;
import com.cyrivio.myhome.mall.presenter.CouponDetailPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;

/**
 * 优惠券详情: one coupon ("couponId") with its value, terms and dates; "use" goes where it can be
 * spent: the products it names ({@link AvailableProductListActivity}) or its own link.
 */
public class CouponDetailsActivity extends BaseActivity implements ViewCallbacks.CouponDetailView {
    String couponId;
    CouponDetailBean.Data coupon;
    CouponDetailPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        couponId = getIntent().getStringExtra("couponId");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_coupon_details);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The listener is set before any data exists, so use() must guard against a null coupon.
        findViewById(R.id.btnUseCoupon).setOnClickListener(v -> use());
        presenter = new CouponDetailPresenter(couponId, this);
        presenter.loadCouponDetail();
    }

    /**
     * Checks run in a fixed order. A coupon flagged 1 for appointed products opens its product
     * list and ignores any jump url. An empty url just closes this screen. Otherwise the router's
     * intent is used when it can map the url.
     */
    void use() {
        if (coupon == null) {
            return;
        }
        if (coupon.getIs_appoint_product() == 1) {
            AvailableProductListActivity.startAvailableProductListActivity(this, coupon.getTicket_relation_id());
            return;
        }
        String url = coupon.getTicket_jumpurl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Intent intent = new AppProtocolRouter(this).getIntentFromString(url);
        if (intent == null) {
            // A url the router cannot map opens in the web view, titled with a single space.
            intent = new Intent(this, H5DetailsActivity.class).putExtra("topTitle", " ").putExtra("h5Url", url);
        }
        startActivity(intent);
    }

    @Override
    public void setContent(CouponDetailBean.Data content) {
        // coupon is assigned even when content is null, so a load that delivers null clears any
        // earlier coupon and makes use() a no-op.
        coupon = content;
        if (content == null) {
            return;
        }
        ((TextView) findViewById(R.id.tvCouponTitle)).setText(content.getTicket_title());
        ((TextView) findViewById(R.id.tvCouponSubtitle)).setText(content.getTicket_subtitle());
        ((TextView) findViewById(R.id.tvCouponDate)).setText(getString(R.string.text_coupon_date,
                content.getTime_start(), content.getTime_end()));
        ((TextView) findViewById(R.id.tvCouponRange)).setText(content.getTicket_use_restrict_range());
        ((TextView) findViewById(R.id.tvCouponRestrict)).setText(content.getTicket_userestrictinfo());
        // Only status 1 shows the button. Any other value hides it, and GONE also frees its layout
        // space.
        findViewById(R.id.btnUseCoupon).setVisibility(content.getTicket_status() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toastView(String msg) {
        toast(msg);
    }
}
