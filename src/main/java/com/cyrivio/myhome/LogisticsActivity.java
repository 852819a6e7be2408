/*
 * Lists an order's parcels: it reads the PackageBean list from the "packages" extra and hands it
 * to a PackageAdapter in a vertical RecyclerView under a fixed title.
 */
package com.cyrivio.myhome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.adapter.PackageAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.bean.PackageBean;

import java.util.ArrayList;

/**
 * An order's parcels ("packages": the order's PackageBeans), one row each; a row opens its tracking
 * (LogisticsDetailActivity).
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ((TextView) findViewById(R.id.title)).setText(R.string.logistics_title);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        // The cast is unchecked, hence the suppressed warning; an element of another type would
        // only fail once the adapter reads it.
        ArrayList<PackageBean> packages = (ArrayList<PackageBean>) getIntent().getSerializableExtra("packages");
        RecyclerView list = (RecyclerView) findViewById(R.id.rvLogistics);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra becomes an empty list, so the adapter is never given null.
        list.setAdapter(new PackageAdapter(R.layout.item_logistics_package, packages == null ? new ArrayList<>() : packages));
    }
}
