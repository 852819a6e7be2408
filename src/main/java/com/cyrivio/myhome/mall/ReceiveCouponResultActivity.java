/*
 * Shows the outcome of a coupon claim from the intent's extras. A missing "success" flag counts as
 * failure, and a missing message shows as blank text.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;

/**
 * 领券结果: tells whether claiming a coupon worked ("success") with the server's words
 * ("message"); the close button leaves ({@code ReceiveCouponResultCloseListener}).
 */
public class ReceiveCouponResultActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_receive_coupon_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // This defaults to false, so an intent without the flag shows the fail text.
        boolean success = getIntent().getBooleanExtra("success", false);
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.tvReceiveResult)).setText(success ? R.string.text_receive_ok : R.string.text_receive_fail);
        ((TextView) findViewById(R.id.tvReceiveMessage)).setText(message == null ? "" : message);
        findViewById(R.id.btnClose).setOnClickListener(new ReceiveCouponResultCloseListener(this));
    }
}
