package com.cyrivio.myhome.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.ShopSelectAdapter;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.shop.presenter.ShopListPresenter;

import java.util.ArrayList;

/**
 * 选择门店: the stores near the user ("latitude", "longitude"), the current one ("brick_id") asked
 * for as relevant; the stores to come close the list. A tap on a store returns its id as
 * "brick_id" (RESULT_OK) to the store tab.
 */
public class ShopSelectActivity extends BaseActivity implements ViewCallbacks.ShopListView {
    Context context = this;
    ShopSelectAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_shop_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.shop_select));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        RecyclerView shopList = (RecyclerView) findViewById(R.id.recyclerView);
        shopList.setLayoutManager(new WhLinearLayoutManager(this));
        adapter = new ShopSelectAdapter(null);
        shopList.setAdapter(adapter);
        shopList.addItemDecoration(new ShopSelectDecoration(this));
        adapter.setOnItemClickListener(new ShopSelectItemClickListener(this));

        new ShopListPresenter(this).loadShops(getIntent().getStringExtra("brick_id"),
                getIntent().getStringExtra("latitude"), getIntent().getStringExtra("longitude"));
    }

    @Override
    public void setShopList(ArrayList<ShopDetailBean> shops) {
        if (shops == null) {
            toast(getString(R.string.error_network));
            return;
        }
        adapter.setNewData(shops);
    }
}
