/*
 * Loads the order's QR code picture from the server and shows it on screen, then lets the user
 * share or save a poster of the order. The request in loadQrCode is signed and sent
 * asynchronously, and QrCallback hands the result, or null, to showQrCode. The share and save
 * listeners read this activity's package-visible fields directly. They copy the on-screen QR code
 * and logo into a separate capture layout, check that its images are loaded, and render
 * captureRoot through createViewBitmap. shareTarget must be read before loadQrCode runs, which
 * onCreate guarantees by reading it first.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享订单: a poster of an order ("order_id") with its QR code; shared to WeChat, Moments or QQ
 * (the buttons' tags 0, 1, 2, {@code ShareOrderShareClickListener}) or saved to the gallery
 * ({@code ShareOrderSaveClickListener}).
 */
public class ShareOrderActivity extends BaseActivity {
    Context pageContext;
    /**
     * Holds the "order_id" extra, or null if it is missing; it is the order id in the QR request
     * and is also passed by the share listener to setShareTarget.
     */
    String shareTarget;
    /**
     * captureRoot is the layout that becomes the picture. The ivCapture* images sit inside it,
     * while qrCodeView and logoView are the images shown on screen and are copied in only at share
     * or save time.
     */
    View captureRoot;
    ImageView qrCodeView;
    ImageView logoView;
    ImageView qrCodeImage;
    ImageView logoImage;
    ImageView bottomImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        pageContext = this;
        shareTarget = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_share_order);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        captureRoot = findViewById(R.id.captureRoot);
        qrCodeView = (ImageView) findViewById(R.id.ivQrCode);
        logoView = (ImageView) findViewById(R.id.ivLogo);
        qrCodeImage = (ImageView) findViewById(R.id.ivCaptureQrCode);
        logoImage = (ImageView) findViewById(R.id.ivCaptureLogo);
        bottomImage = (ImageView) findViewById(R.id.ivCaptureBottom);
        ShareOrderShareClickListener shareListener = new ShareOrderShareClickListener(this);
        // The index in this array becomes each button's tag, so the order here fixes the mapping
        // used by the share listener: 0 is WeChat, 1 is Moments and 2 is QQ.
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareOrderSaveClickListener(this));
        loadQrCode();
    }

    void loadQrCode() {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // The signature covers exactly the entries of this map. The request then sends the same
        // values as separate arguments.
        params.put("lh_authinfo", authInfo);
        params.put("order_id", shareTarget);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // Common parameters are added last, so if a key clashes with "lh_authinfo" or "order_id",
        // the common value is the one that gets signed.
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.OrderApi.class).getOrderQrcode(sign, authInfo, shareTarget, commonParams)
                .enqueue(new QrCallback(this));
    }

    void showQrCode(String qrUrl) {
        // Called with null on every failure path, so what a missing URL shows depends on
        // loadImageWithPlaceholder and the placeholder_qr drawable.
        GlideImageLoader.loadImageWithPlaceholder(this, qrUrl, R.drawable.placeholder_qr, qrCodeView);
    }

    /** Draws a view (laid out on screen) into a picture of its size. */
    Bitmap createViewBitmap(View view) {
        // Both sizes are raised to at least 1 because Bitmap.createBitmap throws on a zero width
        // or height. A view that has not been laid out yet (0 x 0) therefore yields a 1 x 1 white
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill first makes any transparent areas of the layout come out white in the
        // shared or saved picture.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The order's QR code picture, or the placeholder. */
    static final class QrCallback implements Callback<ResponseBody> {
        final ShareOrderActivity activity;

        QrCallback(ShareOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            String qr = null;
            try {
                // A failed HTTP response has a null body. The resulting exception is caught below,
                // so the screen still falls back to a null URL.
                JSONObject json = new JSONObject(response.body().string());
                JSONObject data = json.optJSONObject("data");
                // A URL is taken only when the code is "00006" and a "data" object is present;
                // otherwise qr stays null.
                if ("00006".equals(json.optString("code")) && data != null) {
                    qr = data.optString("qrcode", null);
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
            // Reached on success, on an unexpected code and after any caught exception, so
            // showQrCode runs exactly once per response.
            activity.showQrCode(qr);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            activity.showQrCode(null);
        }
    }
}
