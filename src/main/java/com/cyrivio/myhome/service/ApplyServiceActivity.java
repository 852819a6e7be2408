/*
 * Applies for an after-sale service of one order item and opens the new service's detail. onCreate
 * reads the order id and SkuBean, fills the item's title and style, and wires the quantity
 * buttons, the kind and method choices, the period popup and the submit button. submit checks the
 * form in order (reason, contact, then the pickup period only when the item is picked up) and
 * hands every field as text to AfterSaleSubmitService. Its answer comes back through
 * generateService, which either toasts the failure and stays, or opens the matching detail and
 * closes.
 */
package com.cyrivio.myhome.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.manager.ScheduleManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.service.aftersale.AfterSaleSubmitService;
import com.cyrivio.myhome.view.SelectPeriodPop;

/**
 * Applies for a return or an exchange of an order item: the kind, the reason, how many, how the
 * item goes back (picked up on a chosen day and time, or sent back), and the contact. On success
 * the new service's detail opens. Extras: order_id and sku (the SkuBean).
 */
public class ApplyServiceActivity extends AppCompatActivity implements ViewCallbacks.ServiceView {

    /**
     * Kind and method codes are sent as text; 1 and 2 are the service types that AfterSaleActivity
     * also reads as refund and exchange.
     */
    private static final int TYPE_REFUND = 1;
    private static final int TYPE_EXCHANGE = 2;
    private static final int METHOD_PICKUP = 1;
    private static final int METHOD_MYSELF = 2;

    private String orderId;
    private SkuBean sku;
    /**
     * Starts at 1 and is kept by the buttons between 1 and the item's quantity; without a SkuBean
     * there is no upper bound.
     */
    private int quantity = 1;
    /**
     * Both stay null until chosen in the popup; a pickup cannot be submitted without them.
     */
    private String pickupDayId;
    private String pickupSlotId;

    private RadioGroup typeGroup;
    private RadioGroup methodGroup;
    private EditText reasonView;
    private TextView quantityView;
    private TextView periodView;
    private EditText nameView;
    private EditText phoneView;
    private EditText addressView;
    private AfterSaleSubmitService submitService;

    /** Told which pickup day and time slot were chosen. */
    public interface PeriodCallback {
        void onPeriodSelected(String dayId, String slotId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service);
        ((TextView) findViewById(R.id.title)).setText(R.string.apply_service_title);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());

        orderId = getIntent().getStringExtra("order_id");
        sku = (SkuBean) getIntent().getSerializableExtra("sku");
        submitService = new AfterSaleSubmitService(this);

        typeGroup = (RadioGroup) findViewById(R.id.rgServiceType);
        methodGroup = (RadioGroup) findViewById(R.id.rgReturnMethod);
        reasonView = (EditText) findViewById(R.id.etServiceReason);
        quantityView = (TextView) findViewById(R.id.tvServiceQuantity);
        periodView = (TextView) findViewById(R.id.tvServicePeriod);
        nameView = (EditText) findViewById(R.id.etServiceName);
        phoneView = (EditText) findViewById(R.id.etServicePhone);
        addressView = (EditText) findViewById(R.id.etServiceAddress);
        if (sku != null) {
            ((TextView) findViewById(R.id.tvServiceTitle)).setText(sku.getTitle());
            ((TextView) findViewById(R.id.tvServiceStyle)).setText(sku.getStyle());
        }

        showQuantity();
        findViewById(R.id.btnServiceSub).setOnClickListener(v -> {
            // Never goes below 1, so a tap at 1 does nothing.
            if (quantity > 1) {
                quantity--;
                showQuantity();
            }
        });
        findViewById(R.id.btnServiceAdd).setOnClickListener(v -> {
            // Stops at the item's quantity; for an item of 3, taps past 3 leave it at 3.
            if (sku == null || quantity < sku.getQuantity()) {
                quantity++;
                showQuantity();
            }
        });
        // The period row shows only while pickup is checked, since only a pickup needs a day and
        // time.
        methodGroup.setOnCheckedChangeListener((group, checkedId) ->
                periodView.setVisibility(checkedId == R.id.rbMethodPickup ? TextView.VISIBLE : TextView.GONE));
        periodView.setOnClickListener(v -> choosePeriod());
        findViewById(R.id.btnServiceSubmit).setOnClickListener(v -> submit());
    }

    private void showQuantity() {
        quantityView.setText(String.valueOf(quantity));
    }

    /** The pickup day and time slot, picked in the period popup. */
    private void choosePeriod() {
        SelectPeriodPop pop = new SelectPeriodPop();
        // The current choice is passed in, so reopening the popup starts from it.
        pop.selectPeriod(pickupDayId, pickupSlotId);
        pop.setListener((dayId, slotId) -> {
            pickupDayId = dayId;
            pickupSlotId = slotId;
            // The label is the day's date directly followed by the slot's time range, both looked
            // up by the chosen ids.
            ScheduleManager.ScheduleDay day = ScheduleManager.getInstance().findDay(dayId);
            periodView.setText(day.getDate() + day.findSlot(slotId).getRange());
        });
        pop.show(getFragmentManager(), "period");
    }

    private void submit() {
        // Anything other than the exchange button, including nothing checked, counts as a refund;
        // likewise anything but send-back counts as pickup.
        int type = typeGroup.getCheckedRadioButtonId() == R.id.rbTypeExchange ? TYPE_EXCHANGE : TYPE_REFUND;
        int method = methodGroup.getCheckedRadioButtonId() == R.id.rbMethodMyself ? METHOD_MYSELF : METHOD_PICKUP;
        String reason = reasonView.getText().toString().trim();
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        // The first failing check toasts and stops, so the user sees one problem at a time.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, R.string.apply_service_no_reason, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.apply_service_no_contact, Toast.LENGTH_SHORT).show();
            return;
        }
        // Day and hours go out empty when the item is sent back by the user.
        String day = "";
        String hours = "";
        if (method == METHOD_PICKUP) {
            if (pickupDayId == null || pickupSlotId == null) {
                Toast.makeText(this, R.string.apply_service_no_period, Toast.LENGTH_SHORT).show();
                return;
            }
            ScheduleManager.ScheduleDay scheduleDay = ScheduleManager.getInstance().findDay(pickupDayId);
            day = scheduleDay.getDate();
            // The range is trimmed here, unlike in the on-screen label.
            hours = scheduleDay.findSlot(pickupSlotId).getRange().trim();
        }
        // The localized name of the kind travels next to the typed reason.
        String reasonTag = getString(type == TYPE_EXCHANGE ? R.string.apply_service_exchange : R.string.apply_service_refund);
        // Without a SkuBean the option id goes out empty.
        submitService.notifyMessage(orderId, sku == null ? "" : sku.getOptionId(), String.valueOf(type), reasonTag,
                reason, String.valueOf(quantity), String.valueOf(method), day, hours, name, phone, address);
    }

    @Override
    public void generateService(boolean is, String message, SkuBean.Ticket ticket) {
        // A failure shows the server's message, or a generic one when it is empty.
        if (!is) {
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.error_operation) : message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.apply_service_done, Toast.LENGTH_SHORT).show();
        // The detail is built from the SkuBean and the returned ticket exactly as the after-sale
        // list builds it; any type but exchange opens the refund detail.
        if (ticket != null && sku != null) {
            AfterSaleBean detail = AfterSaleActivity.toDetail(sku, ticket);
            if (ticket.getServiceType() == TYPE_EXCHANGE) {
                startActivity(new Intent(this, ExchangeDetailActivity.class).putExtra("exchange", detail));
            } else {
                startActivity(new Intent(this, RefundDetailActivity.class).putExtra("refund", detail));
            }
        }
        // The form closes on success even when no ticket came back.
        finish();
    }
}
