/*
 * Shows and edits the user's own profile. Every value shown is read from values stored under fixed
 * keys through SpUtils2. showValues re-reads them on each resume, after a successful detail load
 * and after a successful save. Text rows hand off to EditProfileActivity with a field key. Gender
 * and birthday go straight to ProfileEditPresenter, whose result reaches setResult.
 */
package com.cyrivio.myhome.me;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.me.presenter.ProfileEditPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.Calendar;
import java.util.Locale;

/**
 * The user's own profile (from the me tab's avatar, the brand page's tag and /personInfo): avatar,
 * nickname, gender, birthday, signature, number (果岛号), real name and introduction. Text fields
 * open EditProfileActivity; gender and birthday are picked here and saved at once
 * (ProfileEditPresenter types 4 and 5). The values come from what the last detail load stored, and
 * a fresh load runs when the screen opens.
 */
public class ProfileActivity extends BaseActivity implements ViewCallbacks.ResultView, SocialPresenter.MyDetailCallback,
        View.OnClickListener {

    private ProfileEditPresenter presenter;
    private ImageView ivAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitleText(getString(R.string.me_profile));
        ivAvatar = (ImageView) findViewById(R.id.ivProfileAvatar);
        // Seven rows share this activity as listener, and onClick sorts them by id.
        for (int id : new int[]{R.id.layoutNickname, R.id.layoutGender, R.id.layoutBirthday, R.id.layoutSignature,
                R.id.layoutQuarizaNo, R.id.layoutRealName, R.id.layoutDesc}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new ProfileEditPresenter(this);
        // The detail load reports back through onMyDetail, which redraws on success.
        new SocialPresenter(this).getMyDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stored values are read again whenever the screen comes
        // back, for example from EditProfileActivity.
        showValues();
    }

    private String stored(String key) {
        // A null from storage becomes "", which setValue then shows as not set.
        Object value = SpUtils2.getValue(this, key, "");
        return value == null ? "" : value.toString();
    }

    private void showValues() {
        GlideImageLoader.loadImageWithTransforms(this, AppSettingsHelper.getAvatar(), ivAvatar,
                new BitmapTransformation[]{new CircleCropTransform(this)});
        setValue(R.id.tvNickname, stored("username"));
        String gender = stored("gender");
        // Stored "1" shows male and "2" female; any other value falls to "", so the row reads not
        // set.
        setValue(R.id.tvGender, "1".equals(gender) ? getString(R.string.me_male) : "2".equals(gender) ? getString(R.string.me_female) : "");
        setValue(R.id.tvBirthday, stored("birthday"));
        setValue(R.id.tvSignature, stored("signature"));
        setValue(R.id.tvQuarizaNo, stored("sQuarizaNo"));
        setValue(R.id.tvRealName, stored("realname"));
        setValue(R.id.tvDesc, stored("desc"));
    }

    /**
     * Empty or null text shows the not-set string instead of a blank row.
     */
    private void setValue(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(TextUtils.isEmpty(value) ? getString(R.string.me_not_set) : value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutGender) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.me_male), getString(R.string.me_female)}, new GenderPick())
                    .show();
        } else if (id == R.id.layoutBirthday) {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's month and day, twenty years earlier.
            new DatePickerDialog(this, new BirthdayPick(), calendar.get(Calendar.YEAR) - 20,
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            // Only five ids reach here because gender and birthday are handled above; layoutDesc
            // and any unmatched id both map to "desc".
            String field = id == R.id.layoutNickname ? "nickname" : id == R.id.layoutSignature ? "signature"
                    : id == R.id.layoutQuarizaNo ? "quariza_no" : id == R.id.layoutRealName ? "realname" : "desc";
            startActivity(new Intent(this, EditProfileActivity.class).putExtra("from", field));
        }
    }

    @Override
    public void setResult(int requestCode, boolean isSuccess, String content) {
        // requestCode is not checked, so gender and birthday saves share this path.
        if (isSuccess) {
            showValues();
            // Any receiver of action_perfect_userinfo learns of the change through this broadcast.
            sendBroadcast(new Intent("action_perfect_userinfo"));
        } else {
            toast(content);
        }
    }

    @Override
    public void onMyDetail(boolean success, boolean hasCompleteInfo) {
        if (success) {
            showValues();
        }
    }

    private class GenderPick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The first item, male, is sent as "1" and the second as "2", the same codes
            // showValues reads.
            presenter.notifyAction(4, which == 0 ? "1" : "2");
        }
    }

    private class BirthdayPick implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months start at 0, hence the +1: year 1999, month 0, day 5 gives
            // "1999-01-05", and Locale.US keeps the digits ASCII.
            presenter.notifyAction(5, String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        }
    }
}
