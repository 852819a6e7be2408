/*
 * Shows a coins picture from the sharePic extra together with the user's coins code, and shares
 * the drawn poster. onCreate loads the picture and starts loadQrCode, a signed Retrofit request
 * whose QrCallback hands the code's picture address to showQrCode. The poster button's listener
 * calls showWindow, which builds the share window once and then reuses it. The share buttons'
 * listener reads posterImageView, qrCodeImageView, shareLayout and context from this activity, and
 * renders shareLayout through createViewBitmap.
 */
package com.cyrivio.myhome.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享果币: the coins picture ("sharePic") with the user's coins code ({@code share_bonus_qrcode}),
 * shared from a window ({@code ShareBounsWindowClickListener}) to WeChat, Moments or QQ (the
 * window's buttons' tags 0, 1, 2, {@code ShareBounsShareClickListener}).
 */
public class ShareBounsActivity extends BaseActivity {
    /**
     * These fields are read directly by the share listeners in this package. All are set in
     * onCreate except shareWindow, which showWindow creates on first use.
     */
    Context context;
    View shareLayout;
    ImageView posterImageView;
    ImageView qrCodeImageView;
    PopupWindow shareWindow;

    @Override
    public int getLayout() {
        return R.layout.activity_share_bouns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_bouns);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        shareLayout = findViewById(R.id.layoutPosterCapture);
        posterImageView = (ImageView) findViewById(R.id.ivPosterPicture);
        qrCodeImageView = (ImageView) findViewById(R.id.ivPosterQr);
        // A missing or empty sharePic shows the default photo instead.
        PosterPictures.loadPhoto(this, getIntent().getStringExtra("sharePic"), posterImageView);
        findViewById(R.id.btnPosterShare).setOnClickListener(new ShareBounsWindowClickListener(this));
        loadQrCode();
    }

    void loadQrCode() {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // The requested code size is 160dp converted to this screen's pixels and sent as text.
        String size = String.valueOf(DensityUtil.dpToPx(this, 160));
        params.put("lh_authinfo", authInfo);
        params.put("size", size);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // The common parameters are added before signing, so the signature covers the auth info,
        // the size and the common parameters. The call then sends those same values alongside the
        // sign.
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MessageApi.class).getShareBonusQrcode(sign, authInfo, size, commonParams)
                .enqueue(new QrCallback(this));
    }

    /** The coins code picture. */
    void showQrCode(String qrUrl) {
        GlideImageLoader.loadImage(this, qrUrl, qrCodeImageView);
    }

    Bitmap createViewBitmap(View view) {
        return PosterPictures.draw(view);
    }

    /** The share window: WeChat, Moments and QQ (the buttons' tags 0, 1, 2). */
    void showWindow() {
        // The window is inflated only once; later clicks show the same window again.
        if (shareWindow == null) {
            View window = getLayoutInflater().inflate(R.layout.window_promo_share, null);
            int[] buttons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
            ShareBounsShareClickListener listener = new ShareBounsShareClickListener(this);
            for (int i = 0; i < buttons.length; i++) {
                View button = window.findViewById(buttons[i]);
                // The tag is the button's index, which the share listener unboxes to choose the
                // target. The order of this array therefore sets the target mapping.
                button.setTag(i);
                button.setOnClickListener(listener);
            }
            // The lambda reads shareWindow only when clicked, and by then it has been assigned
            // below.
            window.findViewById(R.id.btnShareCancel).setOnClickListener(v -> shareWindow.dismiss());
            // The true argument makes the window focusable, so it receives key events such as
            // back.
            shareWindow = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        shareWindow.showAtLocation(shareLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // A window that is still showing is dismissed before the activity is destroyed, so it does
        // not outlive the activity.
        if (shareWindow != null) {
            shareWindow.dismiss();
        }
        super.onDestroy();
    }

    /** The code's picture address ("qrcode"), or none. */
    static final class QrCallback implements Callback<ResponseBody> {
        final ShareBounsActivity activity;

        QrCallback(ShareBounsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                JSONObject data = json.optJSONObject("data");
                // The code is shown only when the reply's code equals "00006" and a data object is
                // present; otherwise nothing changes.
                if ("00006".equals(json.optString("code")) && data != null) {
                    // A missing qrcode key passes null to the image loader.
                    activity.showQrCode(data.optString("qrcode", null));
                }
            } catch (Exception e) {
                // Any failure reading or parsing the body is reported, and the code picture stays
                // empty.
                ErrorReporter.reportException("catch", e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failed request is only reported, and the code picture stays empty.
            ErrorReporter.reportException("catch", t);
        }
    }
}
