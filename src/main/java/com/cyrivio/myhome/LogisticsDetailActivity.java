/*
 * Shows one parcel's tracking in two steps. onCreate fills the screen from the PackageBean extra
 * and asks a LogisticsPresenter for fresh data by the package id. Then setContent, the
 * LogisticsView callback, overwrites the carrier, phone and path list. The call button's listener
 * reads phoneNumber on click, so it dials whichever number was set last. Without a package extra
 * the screen stays empty and no request is made.
 */
package com.cyrivio.myhome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.adapter.ExpressPathAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LogisticsBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.presenter.LogisticsPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * One parcel's tracking ("package": PackageBean; "image": the product picture to show): carrier and
 * number, status, the path of the parcel, and a call to the carrier (LogisticsDetailCallClickListener).
 */
public class LogisticsDetailActivity extends BaseActivity implements ViewCallbacks.LogisticsView {

    /** The carrier's phone, as the tracking gives it. */
    String phoneNumber;

    /**
     * Null when the "package" extra is missing; everything after the layout setup depends on it.
     */
    private PackageBean packageBean;
    private ExpressPathAdapter pathAdapter;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        ((TextView) findViewById(R.id.title)).setText(R.string.logistics_detail_title);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        packageBean = (PackageBean) getIntent().getSerializableExtra("package");
        phoneView = (TextView) findViewById(R.id.tvLogisticsPhone);
        findViewById(R.id.btnLogisticsCall).setOnClickListener(new LogisticsDetailCallClickListener(this));

        RecyclerView paths = (RecyclerView) findViewById(R.id.rvLogisticsPath);
        paths.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, so both the package's own paths and setContent can replace the data later.
        pathAdapter = new ExpressPathAdapter(R.layout.item_logistics_path, new ArrayList<>());
        paths.setAdapter(pathAdapter);

        if (packageBean != null) {
            String image = getIntent().getStringExtra("image");
            // The "image" extra wins when it is non-empty; otherwise the package's own URL is
            // loaded.
            com.bumptech.glide.Glide.with(this).load(TextUtils.isEmpty(image) ? packageBean.getUrl() : image).fitCenter()
                    .into((ImageView) findViewById(R.id.ivLogistics));
            ((TextView) findViewById(R.id.tvLogisticsExpress)).setText(packageBean.getExpress());
            ((TextView) findViewById(R.id.tvLogisticsStatus)).setText(packageBean.getStatusStr());
            phoneNumber = packageBean.getOfficialPhone();
            phoneView.setText(phoneNumber);
            if (packageBean.getExpressPaths() != null) {
                pathAdapter.setNewData(packageBean.getExpressPaths());
            }
            new LogisticsPresenter(this).notifyMessage("", String.valueOf(packageBean.getId()));
        }
    }

    @Override
    public void setContent(LogisticsBean bean) {
        // Ignores a missing result and a screen that is already closing, so late replies don't
        // touch its views.
        if (bean == null || isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tvLogisticsExpress)).setText(bean.getExpress());
        // The phone is replaced even when the new value is null, while status and image keep the
        // values from the extra.
        phoneNumber = bean.getOfficialPhone();
        phoneView.setText(phoneNumber);
        // Only a result with both a current progress and its path details replaces the list;
        // otherwise the paths from the extra stay.
        if (bean.getCurrentProgress() != null && bean.getCurrentProgress().getPathDetails() != null) {
            pathAdapter.setNewData(bean.getCurrentProgress().getPathDetails());
        }
    }
}
