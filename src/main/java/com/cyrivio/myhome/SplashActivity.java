package com.cyrivio.myhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.quariza.baselib.util.SpUtils2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.AccountActivity;
import com.cyrivio.myhome.me.PhoneLoginActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import org.json.JSONObject;

/**
 * The launcher screen. A slideshow of two image pairs cross-fades (SplashSlideshowHandler) while the logo
 * fades in; when the logo's animation ends, SplashAnimationListener decides: a user who is not
 * logged in gets the login entry (showLogin), a logged-in user the WeChat-auth tip or the main
 * screen (goToMain). Gated actions open this screen again through AppSettingsHelper.startSplash.
 * The QQ login answers through SplashAuthListener, also when its result comes back as an activity
 * result (BaseActivity hands that to the listener set with setmIUiListener).
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /** QQ connect app id (placeholder, like the app's other SDK ids). */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;

    /** Which pair the slideshow shows: even = pair A, odd = pair B. */
    int step;
    int imageCount;
    int[] upperImages;
    int[] lowerImages;
    ImageView upperImageA;
    ImageView upperImageB;
    ImageView lowerImageA;
    ImageView lowerImageB;
    Animation upperInAnimation;
    Animation upperOutAnimation;
    Animation lowerInAnimation;
    Animation lowerOutAnimation;
    Handler handler;

    /** The WeChat-auth tip, inflated from the layoutAuth stub on first use. */
    View authView;
    View btnClose;
    View btnAuth;

    private View layoutLogin;
    private Animation logoAnimation;
    private AuthCallback authListener;
    private boolean gotoMainStopped;
    private final BroadcastReceiver loginReceiver = new LoginReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        upperImageA = (ImageView) findViewById(R.id.ivUpperA);
        upperImageB = (ImageView) findViewById(R.id.ivUpperB);
        lowerImageA = (ImageView) findViewById(R.id.ivLowerA);
        lowerImageB = (ImageView) findViewById(R.id.ivLowerB);
        layoutLogin = findViewById(R.id.layoutLogin);
        findViewById(R.id.btnPhoneLogin).setOnClickListener(this);
        findViewById(R.id.btnQQLogin).setOnClickListener(this);

        upperImages = new int[]{R.drawable.splash_upper_1, R.drawable.splash_upper_2, R.drawable.splash_upper_3};
        lowerImages = new int[]{R.drawable.splash_lower_1, R.drawable.splash_lower_2, R.drawable.splash_lower_3};
        imageCount = upperImages.length;
        upperImageA.setImageResource(upperImages[0]);
        lowerImageA.setImageResource(lowerImages[0]);
        upperInAnimation = fade(0f, 1f);
        lowerInAnimation = fade(0f, 1f);
        upperOutAnimation = fade(1f, 0f);
        lowerOutAnimation = fade(1f, 0f);

        authListener = new SplashAuthListener(this);
        setmIUiListener(authListener);
        registerReceiver(loginReceiver, new IntentFilter("action_login_success"));

        handler = new SplashSlideshowHandler(this);
        handler.sendEmptyMessage(1);
        // One show and one cross-fade of the slideshow, then the listener decides where to go.
        logoAnimation = new AlphaAnimation(0.2f, 1f);
        logoAnimation.setDuration(3500L);
        logoAnimation.setAnimationListener(new SplashAnimationListener(this));
        findViewById(R.id.tvSplashLogo).startAnimation(logoAnimation);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPhoneLogin) {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        } else if (id == R.id.btnQQLogin) {
            Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", authListener);
        } else if (id == R.id.btnClose) {
            authView.setVisibility(View.GONE);
            goToMain();
        } else if (id == R.id.btnAuth) {
            // The WeChat authorisation is made on the account screen (third-party bindings).
            authView.setVisibility(View.GONE);
            goToMain();
            startActivity(new Intent(this, AccountActivity.class));
        }
    }

    /**
     * Leaves the splash for the main screen, carrying the data a push or link opened it with. Opened
     * from inside the app (a gated action, AppSettingsHelper.startSplash), it goes back to that screen.
     */
    public void goToMain() {
        if (gotoMainStopped) {
            return;
        }
        if (!isTaskRoot()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    /**
     * After a QQ authorisation: a logged-in user goes on to the main screen; otherwise the QQ
     * account still has to be tied to a phone account, so the phone login opens with its open id.
     */
    public void goToMain2() {
        if (AppSettingsHelper.isLoggedIn()) {
            goToMain();
            return;
        }
        startActivity(new Intent(this, PhoneLoginActivity.class)
                .putExtra("open_id", (String) SpUtils2.getValue(context, "qq_openid", ""))
                .putExtra("type", "2"));
    }

    /** Keeps the splash where it is (a forced logout is being shown over it). */
    public void stopGotoMain() {
        gotoMainStopped = true;
    }

    /** Shows the login entry over the running slideshow. */
    public void showLogin() {
        gotoMainStopped = false;
        layoutLogin.setVisibility(View.VISIBLE);
    }

    /** Keeps the QQ authorisation (open id, access token, lifetime) for the login that follows. */
    static void handleAuthResult(SplashActivity activity, JSONObject data) {
        SpUtils2.saveValue(activity.context, "qq_openid", data.optString("openid"));
        SpUtils2.saveValue(activity.context, "qq_access_token", data.optString("access_token"));
        SpUtils2.saveValue(activity.context, "qq_expires_in", data.optString("expires_in"));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /** A login made from here (phone or QQ) leads on to the main screen. */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            gotoMainStopped = false;
            goToMain();
        }
    }

    /** Outcome of a QQ authorisation: a non-empty JSON answer is a success, the rest is told. */
    abstract class AuthCallback implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
                onSuccess((JSONObject) response);
            } else {
                toast(getString(R.string.splash_auth_failed));
            }
        }

        @Override
        public void onError(UiError error) {
            toast(error.errorMessage);
        }

        @Override
        public void onCancel() {
            toast(getString(R.string.splash_auth_cancelled));
        }

        protected abstract void onSuccess(JSONObject data);
    }
}
