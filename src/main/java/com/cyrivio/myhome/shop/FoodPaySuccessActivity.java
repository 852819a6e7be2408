/*
 * Shows a paid food order. OrderDetailPresenter loads the order, and setDetail fills the pickup
 * code, the horizontal food row and the instructions. setDetail then uses the order's store id to
 * ask ReservePresenter for the "pay_ok" sentence, which setStationSentence shows with its picture.
 * A one-second RxJava interval runs alongside and is disposed in onDestroy. The screen implements
 * two view interfaces but uses only one callback from each, and the rest are empty.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.presenter.OrderDetailPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.SkuAdapter;
import com.cyrivio.myhome.shop.bean.ReserveStatusBean;
import com.cyrivio.myhome.shop.presenter.ReservePresenter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 支付成功 of a food order ("order_id"): the pickup number, the foods ordered (a row of them),
 * how to pick them up, and the store's word for a paid order (its sentence and picture). The
 * screen goes back by itself after a countdown shown on its button.
 */
public class FoodPaySuccessActivity extends BaseActivity implements ViewCallbacks.OrderView, ViewCallbacks.ReserveStatusView {
    private static final int COUNTDOWN_SECONDS = 10;

    Context context = this;
    private SkuAdapter skuAdapter;
    private TextView codeView;
    private TextView instructionView;
    private TextView sentenceView;
    private ImageView sentenceImage;
    private TextView backButton;
    /**
     * The number shown next on the back button. It is decremented right after each display.
     */
    private int secondsLeft = COUNTDOWN_SECONDS;
    private Disposable countdown;

    @Override
    public int getLayout() {
        return R.layout.activity_food_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.store_pay_success));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        codeView = (TextView) findViewById(R.id.tvGetFoodCode);
        instructionView = (TextView) findViewById(R.id.tvFoodsTipsInfo);
        sentenceView = (TextView) findViewById(R.id.tvPaySentence);
        sentenceImage = (ImageView) findViewById(R.id.ivPaySentence);
        backButton = (TextView) findViewById(R.id.btnFoodPayBack);
        backButton.setOnClickListener(v -> finish());

        RecyclerView foodList = (RecyclerView) findViewById(R.id.recyclerView);
        foodList.setLayoutManager(new WhLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        foodList.addItemDecoration(new FoodPaySectionDecoration(this));
        skuAdapter = new SkuAdapter(R.layout.item_food_pay_sku, null);
        skuAdapter.setHideInfo(true);
        foodList.setAdapter(skuAdapter);

        String orderId = getIntent().getStringExtra("order_id");
        // The order is requested with code 1, and a missing id is sent as an empty string.
        // setDetail doesn't look at the code.
        new OrderDetailPresenter(this).notifyAction(1, orderId == null ? "" : orderId);

        // Shows 10 at once, before the first tick, and leaves secondsLeft at 9.
        updateCountdown();
        // take(COUNTDOWN_SECONDS) stops the interval after ten ticks, about ten seconds, and then
        // runs the completion action. Errors are ignored. observeOn puts every callback on the
        // main thread, where views may be changed.
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FoodPayCountdownConsumer(this), error -> { }, new FoodPayCompleteAction(this));
    }

    /** One second less on the button; at 0 the screen goes back. */
    void updateCountdown() {
        // Traced from the first call: the button shows 10, 9 … 1 over ten calls, and the eleventh
        // call finds 0 and finishes.
        if (secondsLeft <= 0) {
            finish();
            return;
        }
        backButton.setText(getString(R.string.store_pay_back, secondsLeft));
        secondsLeft--;
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks once the screen is gone, so none of them reach a destroyed activity.
        if (countdown != null) {
            countdown.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setDetail(int requestCode, OrderDetailBean bean, ArrayList<PackageBean> packages) {
        // Without order info nothing is filled in, and no sentence is requested.
        if (bean == null || bean.getOrderInfo() == null) {
            return;
        }
        String code = bean.getOrderInfo().getAccessCode();
        if (!TextUtils.isEmpty(code)) {
            codeView.setText("取餐号：" + code);
        }
        skuAdapter.setNewData(bean.getSkuList());
        // The instructions stay hidden unless there is at least one. They are joined one per line.
        if (bean.getDietInstructions() != null && !bean.getDietInstructions().isEmpty()) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.setText(TextUtils.join("\n", bean.getDietInstructions()));
        }
        String storeId = bean.getOrderInfo().getStoreId();
        if (!TextUtils.isEmpty(storeId)) {
            // The sentence is requested only when the order carries a store id. A new
            // ReservePresenter is made with this screen as its view.
            new ReservePresenter(this).loadStationSentence(storeId, "pay_ok");
        }
    }

    @Override
    public void setStationSentence(String sentence, String imageUrl) {
        // The text is set even when it is empty. The picture appears only when there is an address
        // for it.
        sentenceView.setText(sentence);
        if (!TextUtils.isEmpty(imageUrl)) {
            sentenceImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).placeholder(R.drawable.bg_place_color).into(sentenceImage);
        }
    }

    /**
     * Required by OrderView. This screen doesn't use order actions.
     */
    @Override
    public void setCancel(boolean status, String id) {
    }

    @Override
    public void setAlreadyPaid(boolean status, String id) {
    }

    @Override
    public void setDelete(boolean status, String id) {
    }

    /**
     * Required by ReserveStatusView. This screen uses only the sentence.
     */
    @Override
    public void setReserveStatus(ArrayList<ReserveStatusBean> statuses, long start, long end, int quantity) {
    }

    @Override
    public void setReserveStation(boolean status, String message) {
    }
}
