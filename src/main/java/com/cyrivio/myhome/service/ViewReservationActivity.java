/*
 * Shows a booked installation from the launching intent's extras alone, with no loading. The date,
 * contact and address are filled first, then the parcel block when a PackageBean was passed.
 */
package com.cyrivio.myhome.service;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.PackageBean;

/**
 * The installation booked for an order: the booked day, the contact and address, and the parcel
 * with its state. Extras: package (the PackageBean), contact_name, contact_mobile, address,
 * reserve_at.
 */
public class ViewReservationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_view_reservation);
        ((TextView) findViewById(R.id.title)).setText(R.string.view_reservation_title);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.tvReservationDate)).setText(getIntent().getStringExtra("reserve_at"));
        ((TextView) findViewById(R.id.tvReservationContact)).setText(getString(R.string.view_reservation_contact,
                nonNull(getIntent().getStringExtra("contact_name")), nonNull(getIntent().getStringExtra("contact_mobile"))));
        ((TextView) findViewById(R.id.tvReservationAddress)).setText(getIntent().getStringExtra("address"));

        // Without the package extra, the product, status, progress and picture views keep the
        // layout's content.
        PackageBean pack = (PackageBean) getIntent().getSerializableExtra("package");
        if (pack != null) {
            ((TextView) findViewById(R.id.tvReservationProduct)).setText(pack.getName());
            ((TextView) findViewById(R.id.tvReservationStatus)).setText(pack.getStatusStr());
            ((TextView) findViewById(R.id.tvReservationProgress)).setText(pack.getCurrentProgress());
            // The placeholder fills the picture until it loads.
            Glide.with(this).load(pack.getUrl()).placeholder(R.drawable.bg_place_color)
                    .into((ImageView) findViewById(R.id.ivReservationProduct));
        }
    }

    /**
     * The contact name and mobile go through this method, so a missing extra is formatted as empty
     * text rather than the word null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
