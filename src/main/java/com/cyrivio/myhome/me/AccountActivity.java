/*
 * Shows the account's phone and its WeChat and QQ tie state, read from the comma-separated
 * "binding" preference. onCreate wires the two rows, the presenter, the QQ listener and a
 * broadcast receiver, then draws the state. A click on a tied row asks for confirmation and sends
 * an unbind. A click on an untied row starts an authorisation, guarded by authorizing. The
 * presenter answers through success or showErrorTip, which rewrite the stored bindings and redraw.
 * bindType, unbindType and the loading dialog carry state between a request and its answer.
 */
package com.cyrivio.myhome.me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.me.presenter.LoginPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import org.json.JSONObject;

/**
 * Account and bindings (from the settings, and from the splash's WeChat-auth tip): the phone the
 * account signs in with, and the third-party accounts tied to it ("3" WeChat, "2" QQ, as the
 * stored "binding" lists them). A tied account can be untied (op 8); an untied one is authorised
 * through its SDK and then tied (op 12: WeChat answers through action_bind, QQ through
 * AccountQQAuthListener).
 */
public class AccountActivity extends BaseActivity implements ViewCallbacks.SmsView, View.OnClickListener {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    static final String TYPE_QQ = "2";
    static final String TYPE_WECHAT = "3";

    /**
     * Blocks a second authorisation while one runs; set on click and cleared by finishLogin or a
     * failed WeChat send.
     */
    boolean authorizing;
    Dialog dialog;
    LoginPresenter loginPresenter;
    /**
     * success reads this when the server answers "bindsuccess", so it has to be set before the
     * bind request goes out.
     */
    String bindType;
    /** The type an unbind was asked for, until the server answers. */
    private String unbindType;

    private TextView tvPhone;
    private TextView tvWechatState;
    private TextView tvQQState;
    private IUiListener qqListener;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleText(getString(R.string.me_account));
        tvPhone = (TextView) findViewById(R.id.tvAccountPhone);
        tvWechatState = (TextView) findViewById(R.id.tvWechatState);
        tvQQState = (TextView) findViewById(R.id.tvQQState);
        findViewById(R.id.layoutWechat).setOnClickListener(this);
        findViewById(R.id.layoutQQ).setOnClickListener(this);

        loginPresenter = new LoginPresenter(this);
        qqListener = new AccountQQAuthListener(this);
        // The same listener is also handed to the base activity, besides the QQ login call below.
        setmIUiListener(qqListener);

        receiver = new AccountBindReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_bind");
        filter.addAction("auth_user_cancel");
        filter.addAction("auth_user_denied");
        filter.addAction("auth_user_unkown");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);
        showBindings();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a loading dialog from outliving the window.
        unregisterReceiver(receiver);
        dismissDialog();
        super.onDestroy();
    }

    private String bindings() {
        // A missing value gives the default "", which splits into one empty token and so matches
        // no type.
        Object value = SpUtils2.getValue(this, "binding", "");
        return value == null ? "" : value.toString();
    }

    private boolean isBound(String type) {
        for (String b : bindings().split(",")) {
            // Tokens are trimmed and stripped of double quotes, so a stored "\"3\",\"2\"" and "3,
            // 2" both report WeChat and QQ as tied.
            if (type.equals(b.trim().replace("\"", ""))) {
                return true;
            }
        }
        return false;
    }

    /** Stores the bindings with one type added or taken away. */
    private void setBound(String type, boolean bound) {
        StringBuilder sb = new StringBuilder();
        for (String b : bindings().split(",")) {
            String t = b.trim().replace("\"", "");
            // Drops empty tokens and every existing copy of the type, so adding never duplicates;
            // e.g. "2,3" with type 3 becomes "2" when unbound and "2,3" when bound.
            if (!t.isEmpty() && !t.equals(type)) {
                sb.append(sb.length() > 0 ? "," : "").append(t);
            }
        }
        if (bound) {
            sb.append(sb.length() > 0 ? "," : "").append(type);
        }
        SpUtils2.saveValue(this, "binding", sb.toString());
    }

    private void showBindings() {
        String account = AppSettingsHelper.getAccountNo();
        tvPhone.setText(TextUtils.isEmpty(account) ? getString(R.string.me_unbound) : account);
        tvWechatState.setText(isBound(TYPE_WECHAT) ? R.string.me_bound : R.string.me_unbound);
        tvQQState.setText(isBound(TYPE_QQ) ? R.string.me_bound : R.string.me_unbound);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than layoutWechat counts as QQ; only the two rows register this listener.
        String type = id == R.id.layoutWechat ? TYPE_WECHAT : TYPE_QQ;
        // A tied row only offers unbinding; an untied row starts authorisation unless one is
        // already running, in which case the click does nothing.
        if (isBound(type)) {
            confirmUnbind(type);
        } else if (!authorizing) {
            authorizing = true;
            bindType = type;
            if (TYPE_WECHAT.equals(type)) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "bind";
                // With no WeChat API or a rejected request no answer will arrive, so the guard is
                // reset at once.
                if (WhApplication.api == null || !WhApplication.api.sendReq(req)) {
                    authorizing = false;
                    showErrorTip("授权失败");
                }
            } else {
                // The loading dialog is shown only for QQ and is closed by finishLogin or by the
                // presenter's answer.
                dialog = CommonViewHelper.showLoadingDialog(this);
                Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", qqListener);
            }
        }
    }

    private void confirmUnbind(final String type) {
        new CustomDialog.Builder(this)
                .setMessage(getString(TYPE_WECHAT.equals(type) ? R.string.me_unbind_wechat : R.string.me_unbind_qq))
                .setPositiveButton(getString(R.string.me_unbind), new UnbindClick(type))
                .setNegativeButton(getString(R.string.me_cancel), null)
                .create(true).show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The end of a third-party authorisation. */
    void finishLogin() {
        authorizing = false;
        dismissDialog();
    }

    /** QQ authorised: its open id is tied to this account (op 12). */
    static void handleAuthSuccess(AccountActivity activity, JSONObject response) {
        // optString returns an empty string instead of throwing when openid is absent.
        String openId = response.optString("openid");
        SpUtils2.saveValue(activity, "qq_openid", openId);
        // Set here too, since success reads bindType when the bind answer comes back.
        activity.bindType = TYPE_QQ;
        activity.loginPresenter.notifyAction(12, openId, TYPE_QQ);
    }

    // ---- SmsView ----

    @Override
    public void success(String result, String message) {
        // Every presenter success closes the loading dialog first; any result other than
        // "bindsuccess" counts as an unbind, and only while unbindType is set.
        dismissDialog();
        if ("bindsuccess".equals(result)) {
            setBound(bindType, true);
            toast(getString(R.string.me_bind_success));
        } else if (unbindType != null) {
            setBound(unbindType, false);
            unbindType = null;
            toast(getString(R.string.me_unbind_success));
        }
        showBindings();
    }

    @Override
    public void sendCodeSuccess() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Both failure kinds land here: the dialog closes and a pending unbind is forgotten, so
        // the stored bindings stay as they were.
        dismissDialog();
        unbindType = null;
        toast(msg);
    }

    /** The QQ SDK's answer: an authorisation (onSuccess), an error or a cancel. */
    abstract class AuthListener implements IUiListener {

        protected abstract void onSuccess(JSONObject response);

        @Override
        public void onComplete(Object response) {
            // Only a JSONObject counts as an authorisation; any other response ends it as a
            // failure.
            if (response instanceof JSONObject) {
                onSuccess((JSONObject) response);
            } else {
                finishLogin();
                showErrorTip("授权失败");
            }
        }

        @Override
        public void onError(UiError error) {
            finishLogin();
            showErrorTip("授权失败");
        }

        @Override
        public void onCancel() {
            // A cancel ends authorisation the same way as an error, with its own tip.
            finishLogin();
            showErrorTip("授权已取消");
        }
    }

    /** The dialog's "unbind": asks the server to untie the type (op 8). */
    private class UnbindClick implements DialogInterface.OnClickListener {
        private final String type;

        UnbindClick(String type) {
            this.type = type;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            // Set before the request so success can recognise the unbind answer; showErrorTip
            // clears it on failure.
            unbindType = type;
            dialog = CommonViewHelper.showLoadingDialog(AccountActivity.this);
            loginPresenter.notifyAction(8, type);
        }
    }
}
