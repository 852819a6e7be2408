package com.cyrivio.myhome.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.presenter.LoginPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * The SMS code step of a login (extras "phone", "country_num"; from PhoneLoginActivity, which has
 * sent the code, or from a deep link): the code is entered and a new code can be asked for once
 * the 60 s countdown (LoginCountdownHandler) has run out. An unknown phone is registered on the way
 * (the server answers "000015" and asks for a nickname). In register mode (extra "register") the
 * screen sends the register code itself and registers with a password; with "open_id" and "type"
 * (a QQ account not tied to a phone yet) the code ties that account to the phone.
 */
public class LoginActivity extends BaseActivity implements ViewCallbacks.SmsView, View.OnClickListener {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /** Seconds left before a new code may be asked for; 60 when no countdown runs. */
    int countdown = 60;
    TextView tvGetCode;
    Handler handler;

    private String phone;
    private String countryNum;
    private String openId;
    private String bindType;
    private boolean registerMode;
    /** Set while a checked code waits for the QQ account to be tied (op 10, then op 6). */
    private boolean bindingAfterCheck;

    private TextView tvPhone;
    private EditText etPhone;
    private EditText etCode;
    private EditText etNickname;
    private EditText etPassword;
    private View layoutRegister;
    private View layoutPassword;
    private LoadingDialog dialog;
    private LoginPresenter loginPresenter;
    private IUiListener qqListener;
    private final BroadcastReceiver closeReceiver = new LoginCloseReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = getIntent().getStringExtra("phone");
        countryNum = getIntent().getStringExtra("country_num");
        if (TextUtils.isEmpty(countryNum)) {
            countryNum = "86";
        }
        openId = getIntent().getStringExtra("open_id");
        bindType = getIntent().getStringExtra("type");
        registerMode = getIntent().getBooleanExtra("register", false);

        tvPhone = (TextView) findViewById(R.id.tvPhone);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        etNickname = (EditText) findViewById(R.id.etNickname);
        etPassword = (EditText) findViewById(R.id.etPassword);
        layoutRegister = findViewById(R.id.layoutRegister);
        layoutPassword = findViewById(R.id.layoutRegisterPassword);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnQQLogin).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

        loginPresenter = new LoginPresenter(this);
        qqListener = new LoginQQAuthListener(this);
        setmIUiListener(qqListener);
        handler = new LoginCountdownHandler(this);

        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            tvPhone.setText(String.format(getString(R.string.me_code_sent_to), countryNum, phone));
        }
        layoutRegister.setVisibility(registerMode ? View.VISIBLE : View.GONE);
        layoutPassword.setVisibility(registerMode ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.btnLogin)).setText(registerMode ? R.string.me_register : R.string.me_login);
        if (registerMode) {
            tvGetCode.setText(R.string.me_get_code);
        } else if (!TextUtils.isEmpty(phone)) {
            // The code was just sent by the screen before.
            startCountdown();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_success");
        filter.addAction("action_login_close");
        filter.addAction("action_exit_app");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(2);
        unregisterReceiver(closeReceiver);
        dismissDialog();
        super.onDestroy();
    }

    private void startCountdown() {
        countdown = 60;
        handler.sendEmptyMessage(2);
    }

    private String phone() {
        String text = etPhone.getText().toString().trim();
        return TextUtils.isEmpty(text) ? phone : text;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvGetCode) {
            // A new code only when no countdown runs.
            if (countdown != 60 || handler.hasMessages(2)) {
                return;
            }
            if (TextUtils.isEmpty(phone())) {
                showErrorTip(getString(R.string.me_input_phone));
                return;
            }
            dialog = CommonViewHelper.showLoadingDialog(this);
            if (registerMode) {
                loginPresenter.notifyAction(7, phone(), countryNum);
            } else {
                loginPresenter.notifyAction(1, phone(), countryNum, null);
            }
        } else if (id == R.id.btnLogin) {
            submit();
        } else if (id == R.id.btnQQLogin) {
            dialog = CommonViewHelper.showLoadingDialog(this);
            Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", qqListener);
        }
    }

    private void submit() {
        String mobile = phone();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showErrorTip(getString(R.string.me_input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showErrorTip(getString(R.string.me_input_code));
            return;
        }
        String nickname = etNickname.getText().toString().trim();
        if (layoutRegister.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nickname)) {
            showErrorTip(getString(R.string.me_input_nickname));
            return;
        }
        if (registerMode) {
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showErrorTip(getString(R.string.me_input_password));
                return;
            }
            dialog = CommonViewHelper.showLoadingDialog(this);
            // judge carries the register code, which the server checks.
            loginPresenter.notifyAction(2, mobile, password, code, "1", "", nickname, "", countryNum);
        } else if (ValidationUtils.isNotNullOrPlaceholder(openId)) {
            dialog = CommonViewHelper.showLoadingDialog(this);
            bindingAfterCheck = true;
            loginPresenter.notifyAction(10, mobile, code, countryNum);
        } else {
            dialog = CommonViewHelper.showLoadingDialog(this);
            loginPresenter.notifyAction(9, mobile, code, "", nickname, "", countryNum);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** QQ authorised: its open id is kept and the server asked whether a phone is tied to it (op 14). */
    void handleQQAuthResult(JSONObject response) {
        openId = response.optString("openid");
        bindType = "2";
        SpUtils2.saveValue(this, "qq_openid", openId);
        SpUtils2.saveValue(this, "qq_access_token", response.optString("access_token"));
        loginPresenter.notifyAction(14, openId, "2");
    }

    /** The end of the QQ authorisation step: its waiting dialog goes. */
    void onAuthFinished() {
        dismissDialog();
    }

    // ---- SmsView ----

    @Override
    public void success(String authInfo, String message) {
        dismissDialog();
        if (bindingAfterCheck) {
            // The code is right: the QQ account is tied to this phone and logged in.
            bindingAfterCheck = false;
            dialog = CommonViewHelper.showLoadingDialog(this);
            loginPresenter.notifyAction(6, phone(), "1", "", etNickname.getText().toString().trim(),
                    openId, bindType, "", countryNum);
        } else if ("qqbind".equals(authInfo)) {
            toast(getString(R.string.me_bind_phone_tip));
        } else if (ValidationUtils.isNotNullOrPlaceholder(authInfo)) {
            // A registration or a code login that made the account ("1") starts a new user.
            new LoginResultHandler(this, registerMode || "1".equals(message)).login(authInfo);
        }
    }

    @Override
    public void sendCodeSuccess() {
        dismissDialog();
        toast(getString(R.string.me_code_sent));
        tvPhone.setText(String.format(getString(R.string.me_code_sent_to), countryNum, phone()));
        startCountdown();
    }

    @Override
    public void showErrorTip(String msg) {
        dismissDialog();
        bindingAfterCheck = false;
        if ("000015".equals(msg)) {
            // The phone has no account yet: a nickname registers it with the same code.
            layoutRegister.setVisibility(View.VISIBLE);
            toast(getString(R.string.me_register_tip));
            return;
        }
        toast(msg);
    }

    /** The QQ SDK's answer: an authorisation (onAuthSuccess), an error or a cancel. */
    abstract class AuthListener implements IUiListener {

        protected abstract void onAuthSuccess(JSONObject jsonObject);

        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject) {
                onAuthSuccess((JSONObject) response);
            } else {
                onAuthFinished();
                showErrorTip("授权失败");
            }
        }

        @Override
        public void onError(UiError error) {
            onAuthFinished();
            showErrorTip("授权失败");
        }

        @Override
        public void onCancel() {
            onAuthFinished();
            showErrorTip("授权已取消");
        }
    }

    /** A login made here or elsewhere, or the app closing, ends this screen. */
    private class LoginCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
