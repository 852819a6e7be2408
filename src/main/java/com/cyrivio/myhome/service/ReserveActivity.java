/*
 * Books delivery and installation for an order. onCreate reads the order's extras, prefills name,
 * mobile and address (merging the street into the address), and shows the paid time. The date
 * picker offers days from tomorrow on; submit requires a date and then the three contact fields
 * before passing them with the order's province, city and area to ReserveRequest. setReserveResult
 * closes the screen with RESULT_OK on success, and otherwise keeps it open with a toast.
 */
package com.cyrivio.myhome.service;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.presenter.ReserveRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.Calendar;
import java.util.Locale;

/**
 * Books the delivery and installation of an order: a day from tomorrow on, a remark, and the
 * contact and address (as on the order, editable). Extras from the order list: order_id, province,
 * city, area, contact_name, contact_mobile, address, street, paid_time.
 */
public class ReserveActivity extends AppCompatActivity implements ViewCallbacks.ReserveView {

    private String orderId;
    private String province;
    private String city;
    private String area;
    /**
     * Null until a day is picked; then it is written as year-month-day, as in 2 digits for month
     * and day.
     */
    private String serviceDate;

    private TextView dateView;
    private EditText remarkView;
    private EditText nameView;
    private EditText mobileView;
    private EditText addressView;
    private ReserveRequest reserveRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        ((TextView) findViewById(R.id.title)).setText(R.string.reserve_title);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());

        orderId = getIntent().getStringExtra("order_id");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        // The street is used only to complete the address below.
        String street = getIntent().getStringExtra("street");
        String address = getIntent().getStringExtra("address");

        dateView = (TextView) findViewById(R.id.tvReserveDate);
        remarkView = (EditText) findViewById(R.id.etReserveRemark);
        nameView = (EditText) findViewById(R.id.etReserveName);
        mobileView = (EditText) findViewById(R.id.etReserveMobile);
        addressView = (EditText) findViewById(R.id.etReserveAddress);
        nameView.setText(getIntent().getStringExtra("contact_name"));
        mobileView.setText(getIntent().getStringExtra("contact_mobile"));
        // The address stays as given when there is no street or it already contains the street;
        // otherwise the street is put in front, so street "S" and address "A12" give "SA12", and a
        // null address gives just the street.
        addressView.setText(TextUtils.isEmpty(street) || (address != null && address.contains(street))
                ? address : street + (address == null ? "" : address));
        ((TextView) findViewById(R.id.tvReservePaidTime)).setText(getIntent().getStringExtra("paid_time"));

        reserveRequest = new ReserveRequest(this);
        dateView.setOnClickListener(v -> chooseDate());
        findViewById(R.id.btnReserveSubmit).setOnClickListener(v -> submit());
    }

    /** A day from tomorrow on. */
    private void chooseDate() {
        Calendar tomorrow = Calendar.getInstance();
        // The picker opens on tomorrow.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month counts from 0, so month 0 is written "01" and day 7 "07".
            serviceDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
            dateView.setText(serviceDate);
        }, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // One second before tomorrow's current time is the earliest allowed, so today and earlier
        // days cannot be picked.
        dialog.getDatePicker().setMinDate(tomorrow.getTimeInMillis() - 1000);
        dialog.show();
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        // The date is checked before the contact fields.
        if (TextUtils.isEmpty(serviceDate)) {
            Toast.makeText(this, R.string.reserve_no_date, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.apply_service_no_contact, Toast.LENGTH_SHORT).show();
            return;
        }
        // The remark may be empty; the address sent is the edited text, not the extras.
        reserveRequest.submitReserve(orderId, province, city, area, serviceDate,
                remarkView.getText().toString().trim(), address, name, mobile);
    }

    @Override
    public void setReserveResult(boolean status, String message) {
        if (status) {
            Toast.makeText(this, R.string.reserve_done, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the opening screen the booking went through; on failure no result is
            // set and the form stays open.
            setResult(RESULT_OK);
            finish();
        } else {
            // A failure shows the server's message, or a generic one when it is empty.
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.error_operation) : message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
