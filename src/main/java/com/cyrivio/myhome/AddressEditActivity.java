/*
 * Gathers the fields of one address, checks them and sends a create, update or delete through
 * AddressEditTask, finishing with RESULT_OK when setResult(true) arrives. The "address" mode
 * decides whether the fields are filled from the bean and whether delete is offered. provinceCode,
 * cityCode and areaCode hold the region codes, set from the bean or the picker, and these codes
 * are what save sends; regionView only shows the names. The contacts button goes through
 * ContactsPermissionHelper, which calls back into the onContacts methods; a picked contact then
 * fills the phone in onActivityResult.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.me.presenter.AddressEditTask;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.SelectAddressPop;

import permissions.dispatcher.PermissionRequest;

/**
 * Creates, edits or deletes a delivery address. "address": 1 edits "typedata" (AddressBean), 2 adds
 * the first address (it becomes the default), 3 adds another. The region comes from the
 * province/city/district picker (SelectAddressPop), the phone may be picked from the contacts
 * (READ_CONTACTS through ContactsPermissionHelper). A saved or deleted address returns RESULT_OK.
 */
public class AddressEditActivity extends BaseActivity implements ViewCallbacks.SetResultView {

    /** What the region picker hands back: the adcodes of the chosen province, city and district. */
    public interface AddressCallback {
        void onAddressSelected(String provinceAdcode, String cityAdcode, String districtAdcode);
    }

    /**
     * Request code of the contact picker; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CONTACT = 20;

    /**
     * 1 edits, 2 adds the first address, 3 adds another.
     */
    private int mode;
    private AddressBean address;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText streetEdit;
    private TextView regionView;
    private CheckBox defaultBox;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private AddressEditTask editTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        nameEdit = (EditText) findViewById(R.id.etAddressName);
        phoneEdit = (EditText) findViewById(R.id.etAddressPhone);
        streetEdit = (EditText) findViewById(R.id.etAddressStreet);
        regionView = (TextView) findViewById(R.id.tvAddressRegion);
        defaultBox = (CheckBox) findViewById(R.id.cbAddressDefault);
        editTask = new AddressEditTask(this);

        // Without the extra the screen adds a non-default address (mode 3).
        mode = getIntent().getIntExtra("address", 3);
        address = (AddressBean) getIntent().getSerializableExtra("typedata");
        View deleteButton = findViewById(R.id.btnAddressDelete);
        // Mode 1 without a bean falls through to the add branch, and save checks the same pair, so
        // such a screen creates a new address.
        if (mode == 1 && address != null) {
            ((TextView) findViewById(R.id.title)).setText(R.string.address_edit_title);
            nameEdit.setText(address.getConsignee());
            phoneEdit.setText(address.getMobile());
            streetEdit.setText(address.getStreet());
            provinceCode = address.getProvinceId();
            cityCode = address.getCityId();
            areaCode = address.getAreaId();
            regionView.setText(address.getRegion());
            // The box is checked when defStr is "1", the same value save sends for a default
            // address.
            defaultBox.setChecked("1".equals(address.getDefStr()));
            deleteButton.setVisibility(View.VISIBLE);
            // Delete is wired only here, so confirmDelete always has a bean to take the id from.
            deleteButton.setOnClickListener(v -> confirmDelete());
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.address_add_title);
            // The first address is the default one.
            defaultBox.setChecked(mode == 2);
            deleteButton.setVisibility(View.GONE);
        }
        regionView.setOnClickListener(v -> pickRegion());
        findViewById(R.id.btnAddressContacts).setOnClickListener(v -> ContactsPermissionHelper.requestReadContacts(this));
        findViewById(R.id.btnAddressSave).setOnClickListener(v -> save());
    }

    private void pickRegion() {
        SelectAddressPop picker = new SelectAddressPop();
        picker.setListener(this::onRegionPicked);
        picker.show(getFragmentManager(), "address_region");
        // The picker is preselected only when a province is already known, for example when
        // editing or after an earlier pick.
        if (!TextUtils.isEmpty(provinceCode)) {
            picker.selectAddressByName(provinceCode, cityCode, areaCode);
        }
    }

    /**
     * Stores the codes first, then builds the label by walking province, city, district; an
     * unknown level stops the walk, so an unknown city adcode shows only the province name while
     * all three codes are still kept.
     */
    private void onRegionPicked(String province, String city, String district) {
        provinceCode = province;
        cityCode = city;
        areaCode = district;
        StringBuilder region = new StringBuilder();
        DistrictManager.Province p = DistrictManager.getInstance().findProvinceByAdcode(province);
        if (p != null) {
            region.append(p.getName());
            DistrictManager.City c = city == null ? null : p.findCityByAdcode(city);
            if (c != null) {
                region.append(c.getName());
                DistrictManager.District d = district == null ? null : c.findDistrictByAdcode(district);
                if (d != null) {
                    region.append(d.getName());
                }
            }
        }
        regionView.setText(region.toString());
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String street = streetEdit.getText().toString().trim();
        // Checks run in order and only the first failure is shown; a message id of 0 means every
        // field passed.
        int message = 0;
        if (name.isEmpty()) {
            message = R.string.address_need_name;
        } else if (!phone.matches("1\\d{10}")) {
            message = R.string.address_need_phone;
        } else if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)) {
            message = R.string.address_need_region;
        } else if (street.isEmpty()) {
            message = R.string.address_need_street;
        }
        if (message != 0) {
            CommonViewHelper.showToastWithContext(this, getString(message));
            return;
        }
        String isDefault = defaultBox.isChecked() ? "1" : "0";
        String area = areaCode == null ? "" : areaCode;
        if (mode == 1 && address != null) {
            // Action 3 updates and puts the address id first; action 2 creates and carries no id.
            editTask.notifyAction(3, String.valueOf(address.getId()), name, phone, provinceCode, cityCode, area, street, isDefault);
        } else {
            editTask.notifyAction(2, name, phone, provinceCode, cityCode, area, street, isDefault);
        }
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this).setMessage(R.string.address_delete_confirm)
                .setNegativeButton(R.string.map_cancel, null)
                .setPositiveButton(R.string.address_delete, (dialog, which) -> editTask.notifyAction(4, String.valueOf(address.getId())))
                .show();
    }

    @Override
    public void setResult(boolean status) {
        // Answers that arrive after the screen has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (status) {
            // The list screens reload only on RESULT_OK with their request code 10.
            setResult(RESULT_OK);
            finish();
        } else {
            CommonViewHelper.showToastWithContext(this, getString(R.string.address_save_failed));
        }
    }

    // ---- a phone number from the contacts ----

    void onContactsGranted() {
        // Picks from phone data rows, so the returned URI points at one number rather than a whole
        // contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    void onContactsDenied() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.address_contacts_denied));
    }

    void onContactsNeverAskAgain() {
        // Shows the same message as a plain denial, so the user gets feedback in both cases.
        CommonViewHelper.showToastWithContext(this, getString(R.string.address_contacts_denied));
    }

    void showContactsRationale(PermissionRequest request) {
        // Continues straight to the system prompt without showing any explanation.
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can call onContactsGranted or one of the denial methods.
        ContactsPermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also returns on a cancelled pick or a missing data URI.
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri contact = data.getData();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(contact, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String number = cursor.getString(0);
                // Keeps only digits, then drops a leading 86 when what follows is 1 and ten
                // digits: "+86 138-1234-5678" becomes "8613812345678" and then "13812345678";
                // "8612345" stays as it is.
                phoneEdit.setText(number == null ? "" : number.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""));
                // The contact's name fills the name field only when it is empty, so a typed name
                // is never replaced.
                if (nameEdit.getText().toString().trim().isEmpty() && cursor.getString(1) != null) {
                    nameEdit.setText(cursor.getString(1));
                }
            }
        }
    }
}
