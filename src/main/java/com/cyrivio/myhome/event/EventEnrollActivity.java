/*
 * Runs the enrolment form in a fixed order. onCreate asks the server for the event, and
 * setEventInfo fills the header, shows or hides the partner and coin sections, and starts the
 * first price request. Until that event arrives, calcPrice, showTotal and submit do nothing. The
 * coin checkbox re-prices through the server (setCalcPrice stores the deduction). The partner
 * phone only recomputes the total locally. Submit checks the fields, then hands the order to
 * setCreateOrder, which picks the success or pay screen and closes the form. The contact picker
 * fills the partner fields through the permission flow and onActivityResult.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.api.EventEnrollApi;
import com.cyrivio.myhome.event.bean.EnrollOrderBean;
import com.cyrivio.myhome.event.bean.EnrollResponseBean;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import permissions.dispatcher.PermissionRequest;

/**
 * 活动报名: the enrolment form of an event ("active_id"): who goes (name, phone), a partner if the
 * event takes one (a phone from the contacts, READ_CONTACTS through {@link EventEnrollPermissions}),
 * and the user's coins ("bouns", 果币) against the price. {@link EventEnrollApi} prices the
 * enrolment and makes the order; an order left to pay goes to the pay screen, one that costs
 * nothing is enrolled at once ({@link EventPaySuccessActivity}).
 */
public class EventEnrollActivity extends BaseActivity implements ViewCallbacks.EnrollView {
    /**
     * Request code for the contact picker; onActivityResult ignores results that carry any other
     * code.
     */
    static final int REQUEST_CONTACT = 21;
    /**
     * Used with String.matches, so the whole text must be "1" plus ten digits. For example,
     * 13800000000 passes, but +8613800000000 or a ten-digit number fails.
     */
    static final String PHONE = "1\\d{10}";

    String activeId;
    /**
     * The user's coin balance. It comes from the "bouns" extra, or from
     * AppSettingsHelper.getBonus() when the extra is absent.
     */
    int bouns;
    EventBean event;
    /**
     * Amount the coins take off, as last reported by a successful price response. A failed status
     * resets it to 0, and showTotal subtracts it.
     */
    int integralDeduct;
    EventEnrollApi api;
    EditText nameEdit;
    EditText phoneEdit;
    EditText partnerNameEdit;
    EditText partnerPhoneEdit;
    CheckBox integralCheck;
    TextView integralText;
    TextView tipText;
    TextView totalText;
    TextView submitButton;

    @Override
    public int getLayout() {
        return R.layout.activity_event_enroll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activeId = getIntent().getStringExtra("active_id");
        bouns = getIntent().getIntExtra("bouns", AppSettingsHelper.getBonus());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_event_enroll);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        nameEdit = (EditText) findViewById(R.id.etEnrollName);
        phoneEdit = (EditText) findViewById(R.id.etEnrollPhone);
        partnerNameEdit = (EditText) findViewById(R.id.etPartnerName);
        partnerPhoneEdit = (EditText) findViewById(R.id.etPartnerPhone);
        integralCheck = (CheckBox) findViewById(R.id.cbIntegral);
        integralText = (TextView) findViewById(R.id.tvIntegral);
        tipText = (TextView) findViewById(R.id.tvEnrollTip);
        totalText = (TextView) findViewById(R.id.tvEnrollTotal);
        submitButton = (TextView) findViewById(R.id.btnEnrollSubmit);
        findViewById(R.id.btnPickContact).setOnClickListener(v -> EventEnrollPermissions.requestContactsPermission(this));
        // Toggling coins needs a new server price, so the total only changes once setCalcPrice
        // answers.
        integralCheck.setOnCheckedChangeListener((button, checked) -> calcPrice());
        partnerPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the partner phone, including the picker's setText, recounts the
                // places between one and two without asking the server.
                showTotal();
            }
        });
        submitButton.setOnClickListener(v -> submit());
        api = new EventEnrollApi(this);
        // The answer arrives in setEventInfo; event stays null until then.
        api.getEventInfo(activeId);
    }

    @Override
    public void setEventInfo(EventBean bean) {
        if (bean == null) {
            // The event stays null, so the form takes no further action.
            toast(getString(R.string.net_error));
            return;
        }
        event = bean;
        GlideImageLoader.loadImageWithPlaceholder(this, bean.getSurfaceImage(), R.drawable.bg_place_color,
                (ImageView) findViewById(R.id.ivEnrollEvent));
        ((TextView) findViewById(R.id.tvEnrollTitle)).setText(bean.getEntityTitle());
        ((TextView) findViewById(R.id.tvEnrollTime)).setText(bean.getEventDetail());
        ((TextView) findViewById(R.id.tvEnrollPrice)).setText(getString(R.string.text_price,
                AppSettingsHelper.formatPriceYuan(bean.getEventPrice())));
        // The partner section appears only when the event allows at least one extra person.
        findViewById(R.id.layoutPartner).setVisibility(bean.getBringMax() > 0 ? View.VISIBLE : View.GONE);
        // Coins are offered only when the user has some and the event is not free.
        findViewById(R.id.layoutIntegral).setVisibility(bouns > 0 && bean.getEventPrice() > 0 ? View.VISIBLE : View.GONE);
        // The total is shown at once with the current deduction, and calcPrice may change it when
        // its answer arrives.
        showTotal();
        calcPrice();
    }

    /** Prices one place with or without the coins; the answer comes to {@link #setCalcPrice}. */
    void calcPrice() {
        if (event == null) {
            return;
        }
        api.calcOrderPrice(activeId, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
                integralAmount());
    }

    int integralAmount() {
        // All coins or none: checked sends the whole balance, and the server decides how much of
        // it is deducted.
        return integralCheck.isChecked() ? bouns : 0;
    }

    @Override
    public void setCalcPrice(EnrollResponseBean bean) {
        if (bean == null) {
            // With no response, the previous integralDeduct and total stay as they were.
            tipText.setText(R.string.net_error);
            tipText.setVisibility(View.VISIBLE);
            return;
        }
        if (bean.getStatus() != 0) {
            // A refused price clears the deduction and shows the server's message instead.
            integralDeduct = 0;
            tipText.setText(bean.getMessage());
            tipText.setVisibility(View.VISIBLE);
        } else {
            integralDeduct = bean.getIntegralDeduct();
            tipText.setVisibility(View.GONE);
        }
        integralText.setText(getString(R.string.text_enroll_integral, bouns,
                AppSettingsHelper.formatPriceYuan(bean.getIntegralDeduct())));
        showTotal();
    }

    /** The places times the price, less what the coins cover. */
    void showTotal() {
        if (event == null) {
            return;
        }
        // Only the partner phone counts toward the places; a partner name alone still means one
        // place.
        int places = TextUtils.isEmpty(partnerPhoneEdit.getText().toString().trim()) ? 1 : 2;
        // Clamped at zero. For example, price 5000 with a partner and a deduction of 3000 gives
        // 5000*2-3000 = 7000; a deduction of 12000 gives 0, not -2000.
        int total = Math.max(0, event.getEventPrice() * places - integralDeduct);
        totalText.setText(getString(R.string.text_price, AppSettingsHelper.formatPriceYuan(total)));
    }

    void submit() {
        if (event == null) {
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String partnerName = partnerNameEdit.getText().toString().trim();
        String partnerPhone = partnerPhoneEdit.getText().toString().trim();
        // Checks run in order (name, own phone, partner), and the first failure shows its toast
        // and stops.
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.tip_enroll_name));
            return;
        }
        if (!phone.matches(PHONE)) {
            toast(getString(R.string.tip_enroll_phone));
            return;
        }
        // The partner is optional. An empty partner phone skips the check. Otherwise the phone
        // must match PHONE and a partner name is required.
        if (!TextUtils.isEmpty(partnerPhone) && (!partnerPhone.matches(PHONE) || TextUtils.isEmpty(partnerName))) {
            toast(getString(R.string.tip_enroll_partner));
            return;
        }
        // Blocks a second order while one is pending; setCreateOrder re-enables it.
        submitButton.setEnabled(false);
        api.createOrder(activeId, name, phone, partnerName, partnerPhone, integralAmount());
    }

    /** The order: nothing to pay means enrolled; else the pay screen, which ends at the voucher. */
    @Override
    public void setCreateOrder(EnrollOrderBean bean) {
        submitButton.setEnabled(true);
        if (bean == null) {
            toast(getString(R.string.tip_enroll_failed));
            return;
        }
        // A final price of zero or less means nothing is owed, so the order goes straight to the
        // success screen.
        if (bean.getFinal_total_price() <= 0) {
            startActivity(new Intent(this, EventPaySuccessActivity.class)
                    .putExtra("activity_order_id", bean.getOrderId())
                    .putExtra("order_number", bean.getOrderSN()));
        } else {
            startActivity(new Intent(this, SelectPayTypeActivity.class)
                    .putExtra("order_id", bean.getOrderId())
                    .putExtra("active_id", activeId)
                    .putExtra("pay_moeny", bean.getFinal_total_price())
                    .putExtra("from", "active_type")
                    .putExtra("order_number", bean.getOrderSN())
                    .putExtra("topTitle", event.getEntityTitle()));
        }
        // Either way the form closes, so going back does not return to an order already placed.
        finish();
    }

    // ---- a partner's phone from the contacts ----

    void onContactsPermissionGranted() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    void onContactsPermissionDenied() {
        toast(getString(R.string.tip_contacts_denied));
    }

    void onContactsNeverAskAgain() {
        toast(getString(R.string.tip_contacts_denied));
    }

    void showContactsRationale(PermissionRequest request) {
        // Continues with the request straight away, without showing any rationale UI.
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventEnrollPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a missing row URI leaves the partner fields
        // untouched.
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri contact = data.getData();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        // The cursor is closed when the block ends, and a null cursor is simply skipped.
        try (Cursor cursor = getContentResolver().query(contact, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes follow the order of columns: 0 is the number and 1 is the display
                // name.
                String number = cursor.getString(0);
                // Strips everything but digits, then removes a leading 86 only when an 11-digit
                // 1-number follows. For example, "+86 138-0000-0000" becomes 8613800000000 and
                // then 13800000000, while 86123 stays as it is.
                partnerPhoneEdit.setText(number == null ? "" : number.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""));
                // A contact with no display name keeps whatever partner name was already typed.
                if (cursor.getString(1) != null) {
                    partnerNameEdit.setText(cursor.getString(1));
                }
                showTotal();
            }
        }
    }
}
