/*
 * Shows a completed store-till payment with its amount and order number, then closes itself after
 * a countdown. An RxJava interval drives the count: each tick reaches onTick on the main thread,
 * which lowers secondsLeft, redraws the label and finishes the screen at 0. onDestroy disposes the
 * subscription, so no tick arrives after the screen is gone.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 门店支付成功: a payment at the store's till went through ("pay_money" in cents, "order_num").
 * The screen counts down ("count_down" seconds, 5 if not given) and closes itself.
 */
public class POSPaySuccessActivity extends BaseActivity {
    int secondsLeft;
    TextView tvCountDown;
    Disposable countDown;

    @Override
    public int getLayout() {
        return R.layout.activity_pos_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_pay_success);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvPayAmount)).setText("¥"
                + AppSettingsHelper.formatPriceYuan(getIntent().getIntExtra("pay_money", 0)));
        // A missing order number leaves the label empty rather than formatting null into it.
        String orderNum = getIntent().getStringExtra("order_num");
        ((TextView) findViewById(R.id.tvPayOrderNum)).setText(orderNum == null ? ""
                : getString(R.string.text_order_num, orderNum));
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        secondsLeft = getIntent().getIntExtra("count_down", 5);
        showSecondsLeft();
        // take(secondsLeft) limits the stream to one tick per second of the count. With the
        // default 5 the label reads 5, 4, 3, 2, 1, 0, and the fifth tick finishes the screen. With
        // a count of 0 the stream emits nothing, so the screen stays open.
        countDown = Flowable.interval(1, TimeUnit.SECONDS)
                .take(secondsLeft)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new POSPaySuccessCompleteAction(this))
                .subscribe(new POSPaySuccessTickConsumer(this));
    }

    /** One second went by: the count goes down, and at 0 the screen closes. */
    void onTick() {
        secondsLeft--;
        showSecondsLeft();
        if (secondsLeft <= 0) {
            finish();
        }
    }

    void showSecondsLeft() {
        // Clamped so the label never shows a value below 0.
        tvCountDown.setText(getString(R.string.text_close_count_down, Math.max(secondsLeft, 0)));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending ticks when the user leaves before the count ends.
        if (countDown != null) {
            countDown.dispose();
        }
        super.onDestroy();
    }
}
