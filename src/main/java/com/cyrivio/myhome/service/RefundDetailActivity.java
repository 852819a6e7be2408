package com.cyrivio.myhome.service;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;

/**
 * One refund service of an order item: its number, state, reason, how the item goes back (pickup
 * time, contact, address, parcel), when it was applied for and finished. Extra: refund (the
 * AfterSaleBean).
 */
public class RefundDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ServiceDetailBinder.bind(this, R.string.service_refund_title, (AfterSaleBean) getIntent().getSerializableExtra("refund"));
    }
}
