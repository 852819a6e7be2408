package com.cyrivio.myhome.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.ShopFragment;

/**
 * 门店: the store page (the store tab's {@link ShopFragment}) on a screen of its own, opened from
 * the mall tab, the user's page and the store link ("store_id": that store, as if chosen in the
 * store list).
 */
public class ShopActivity extends BaseActivity {
    private ShopFragment fragment;

    @Override
    public int getLayout() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        fragment = new ShopFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.shopContainer, fragment).commitNow();
    }

    /** The store id goes in once the page's views exist (the fragment builds them when the screen starts). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String storeId = getIntent().getStringExtra("store_id");
        if (!TextUtils.isEmpty(storeId)) {
            fragment.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("brick_id", storeId));
        }
    }
}
