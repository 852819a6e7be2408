/*
 * Reads the "from" extra once in onCreate, and that value picks the title, the length limit and
 * the starting text there, then picks which ProfileEditPresenter call the save button makes.
 * Starting values come from SpUtils2 through stored(), and onClick sends the trimmed field text
 * on. The answer comes back through the ResultView callback setResult. On success that callback
 * posts to RxBus or sends a broadcast, then finishes with RESULT_OK.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.presenter.ProfileEditPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * Edits one text of the profile (extra "from": "nickname", "signature", "quariza_no", "realname",
 * "desc"; from ProfileActivity), completes a new profile ("perfect": nickname and gender; from
 * AppSettingsHelper.startPerfectProfile), or sets the remark name the user gives another user
 * ("update_mark" with "user_id", "user_name", "remark"; from the share sheet of that user's page),
 * which the open pages hear through RxBus "update_mark".
 */
public class EditProfileActivity extends BaseActivity implements ViewCallbacks.ResultView, View.OnClickListener {

    private ProfileEditPresenter presenter;
    /**
     * Both switch statements branch on this value, and any value outside their cases is handled
     * like "nickname" in both.
     */
    private String from;
    private EditText etContent;
    private RadioGroup rgGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        presenter = new ProfileEditPresenter(this);
        from = getIntent().getStringExtra("from");
        // A null String in a switch throws NullPointerException, so a missing extra falls back
        // here.
        if (from == null) {
            from = "nickname";
        }
        etContent = (EditText) findViewById(R.id.etContent);
        rgGender = (RadioGroup) findViewById(R.id.rgGender);
        TextView tvSave = (TextView) findViewById(R.id.tvTitleRight);
        tvSave.setText(R.string.me_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);

        int title;
        // 20 characters unless a case changes it: 30 for signature, 200 for desc.
        int maxLength = 20;
        String value;
        switch (from) {
            case "update_mark":
                title = R.string.me_edit_remark;
                value = getIntent().getStringExtra("remark");
                // The other user's name from the intent is formatted into the hint resource.
                etContent.setHint(getString(R.string.me_remark_hint, getIntent().getStringExtra("user_name")));
                break;
            case "signature":
                title = R.string.me_signature;
                value = stored("signature");
                maxLength = 30;
                break;
            case "quariza_no":
                title = R.string.me_quariza_no;
                value = stored("sQuarizaNo");
                break;
            case "realname":
                title = R.string.me_real_name;
                value = stored("realname");
                break;
            case "desc":
                title = R.string.me_desc;
                value = stored("desc");
                maxLength = 200;
                break;
            case "perfect":
                title = R.string.me_perfect_profile;
                // The perfect form starts from the same stored key as the nickname.
                value = stored("username");
                break;
            default:
                title = R.string.me_nickname;
                value = stored("username");
                break;
        }
        setTitleText(getString(title));
        // The filter is set before setText, so a stored value over the limit shows cut, e.g. a
        // 25-character nickname shows its first 20.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.setText(value);
        rgGender.setVisibility("perfect".equals(from) ? View.VISIBLE : View.GONE);
        // Any stored gender other than "2" checks male, including the empty default.
        String gender = stored("gender");
        rgGender.check("2".equals(gender) ? R.id.rbFemale : R.id.rbMale);
    }

    private String stored(String key) {
        // SpUtils2 returns an Object, and null becomes "" so setText and the equals checks always
        // get a String.
        Object value = SpUtils2.getValue(this, key, "");
        return value == null ? "" : value.toString();
    }

    /** Save. */
    @Override
    public void onClick(View v) {
        // Trimmed, so a nickname of only spaces counts as empty. Only the nickname and perfect
        // paths refuse empty text; the other cases send it as is.
        String text = etContent.getText().toString().trim();
        switch (from) {
            case "update_mark":
                presenter.updateRemark(getIntent().getStringExtra("user_id"), text);
                break;
            case "signature":
                // Each field goes out with its own action code: 6 signature, 13 quariza_no, 2
                // realname, 7 desc, 3 nickname, 10 perfect.
                presenter.notifyAction(6, text);
                break;
            case "quariza_no":
                presenter.notifyAction(13, text);
                break;
            case "realname":
                presenter.notifyAction(2, text);
                break;
            case "desc":
                presenter.notifyAction(7, text);
                break;
            default:
                if (TextUtils.isEmpty(text)) {
                    toast(getString(R.string.me_input_nickname));
                    return;
                }
                if ("perfect".equals(from)) {
                    // Sends the stored avatar, the name, and gender "2" when female is checked or
                    // "1" otherwise.
                    presenter.notifyAction(10, AppSettingsHelper.getAvatar(), text,
                            rgGender.getCheckedRadioButtonId() == R.id.rbFemale ? "2" : "1");
                } else {
                    presenter.notifyAction(3, text);
                }
                break;
        }
    }

    @Override
    public void setResult(int requestCode, boolean isSuccess, String content) {
        // On failure content is the message shown, and the screen stays open.
        if (!isSuccess) {
            toast(content);
            return;
        }
        // Code 11 posts the trimmed field text to RxBus "update_mark". Every other success sends
        // "action_perfect_userinfo", and code 10 first stores the perfect flag as "1".
        if (requestCode == 11) {
            RxBus.get().post("update_mark", etContent.getText().toString().trim());
        } else {
            if (requestCode == 10) {
                SpUtils2.saveValue(this, "user_info_perfect", "1");
            }
            sendBroadcast(new Intent("action_perfect_userinfo"));
        }
        toast(getString(R.string.me_saved));
        // The starting activity gets RESULT_OK before this screen finishes.
        setResult(RESULT_OK);
        finish();
    }
}
