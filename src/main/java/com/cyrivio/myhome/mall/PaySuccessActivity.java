/*
 * Shows the result of a paid order and builds a shareable card for it. onCreate wires the share,
 * save, detail and back listeners, asks OrderDetailPresenter to load the order, and requests the
 * order's QR codes. setDetail then fills the amount and the card's product picture, and QrCallback
 * passes the codes to showQrCode. The share and save listeners copy the loaded QR pictures into
 * the card and draw shareLayout with createViewBitmap, so they rely on both requests having filled
 * their images.
 */
package com.cyrivio.myhome.mall;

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
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.presenter.OrderDetailPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付成功: the paid order ("order_id") with its amount, the way to its detail
 * ({@code PaySuccessLookOrderListener}) or back to the list ({@code PaySuccessBackListener}), and
 * a share card of the order's QR code that can be shared ({@code PaySuccessShareClickListener}, the
 * share buttons' tags 0 WeChat, 1 Moments, 2 QQ) or saved ({@code PaySuccessSaveClickListener}).
 */
public class PaySuccessActivity extends BaseActivity implements ViewCallbacks.OrderView {
    String orderId;
    /**
     * The same object as this; the share listener reads its class name for the share title.
     */
    PaySuccessActivity hostActivity;
    View shareLayout;
    ImageView ivQr;
    ImageView ivWx;
    ImageView ivShareQr;
    ImageView ivShareWx;
    ImageView ivShareFriend;
    TextView tvPayAmount;
    OrderDetailPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        hostActivity = this;
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_pay_success);
        tvPayAmount = (TextView) findViewById(R.id.tvPayAmount);
        shareLayout = findViewById(R.id.shareLayout);
        ivQr = (ImageView) findViewById(R.id.ivQr);
        ivWx = (ImageView) findViewById(R.id.ivWx);
        ivShareQr = (ImageView) findViewById(R.id.ivShareQr);
        ivShareWx = (ImageView) findViewById(R.id.ivShareWx);
        ivShareFriend = (ImageView) findViewById(R.id.ivShareFriend);
        // Each share button gets its index as an Integer tag from 0 to 2, which the one shared
        // listener reads to pick the channel, so the array order must match those tags.
        PaySuccessShareClickListener shareListener = new PaySuccessShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new PaySuccessSaveClickListener(this));
        findViewById(R.id.btnLookOrder).setOnClickListener(new PaySuccessLookOrderListener(this));
        // One listener serves both the list button and the back arrow.
        PaySuccessBackListener backListener = new PaySuccessBackListener(this);
        findViewById(R.id.btnGoList).setOnClickListener(backListener);
        findViewById(R.id.ivBack).setOnClickListener(backListener);
        presenter = new OrderDetailPresenter(this);
        // 1 is OrderDetailActivity's load code; a null order id is sent as an empty string.
        presenter.notifyAction(1, orderId == null ? "" : orderId);
        loadQrCode();
    }

    /** The order's QR code and the app's WeChat code, for the card and the share picture. */
    void loadQrCode() {
        // The sign is computed over the whole map (auth info, order id and common params), so the
        // same values must go both into the map and into getOrderQrcode.
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("order_id", orderId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.OrderApi.class).getOrderQrcode(sign, authInfo, orderId, commonParams)
                .enqueue(new QrCallback(this));
    }

    void showQrCode(String qrUrl, String wxUrl) {
        GlideImageLoader.loadImageWithPlaceholder(this, qrUrl, R.drawable.placeholder_qr, ivQr);
        GlideImageLoader.loadImageWithPlaceholder(this, wxUrl, R.drawable.placeholder_qr, ivWx);
    }

    /** Draws a view (laid out on screen) into a picture of its size. */
    Bitmap createViewBitmap(View view) {
        // createBitmap rejects zero sizes, so a view that has not been measured gives a 1x1
        // picture instead of an exception.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first, so transparent parts of the card come out white in the shared or
        // saved picture.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void setDetail(int requestCode, OrderDetailBean bean, ArrayList<PackageBean> packages) {
        // Only the amount and the product picture are used; requestCode and packages are ignored,
        // and a missing order leaves the screen unchanged.
        if (bean == null || bean.getOrderInfo() == null) {
            return;
        }
        tvPayAmount.setText("¥" + AppSettingsHelper.formatPriceYuan(bean.getOrderInfo().getTotalPrice()));
        String cover = null;
        // The first product's image, styled through ImageUrlUtils, becomes the card's picture;
        // with no products the cover stays null.
        if (bean.getSkuList() != null && bean.getSkuList().size() > 0) {
            cover = ImageUrlUtils.applyImageStyle(bean.getSkuList().get(0).getUrl(), 14);
        }
        GlideImageLoader.loadImageWithPlaceholder(this, cover, R.drawable.placeholder_product, ivShareFriend);
    }

    /**
     * Only the load code is sent from this screen, so the action callbacks have nothing to handle.
     */
    @Override
    public void setCancel(boolean status, String id) {
    }

    @Override
    public void setAlreadyPaid(boolean status, String id) {
    }

    @Override
    public void setDelete(boolean status, String id) {
    }

    /** The answer of the order's QR code: its picture and the WeChat one, or placeholders. */
    static final class QrCallback implements Callback<ResponseBody> {
        final PaySuccessActivity activity;

        QrCallback(PaySuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Both stay null unless the answer has code "00006" and a data object; optString with
            // a null fallback returns null for a missing key.
            String qr = null;
            String wx = null;
            // A null body, unreadable JSON or any other exception is reported, and showQrCode
            // still runs with the nulls.
            try {
                JSONObject json = new JSONObject(response.body().string());
                JSONObject data = json.optJSONObject("data");
                if ("00006".equals(json.optString("code")) && data != null) {
                    qr = data.optString("qrcode", null);
                    wx = data.optString("wx_qrcode", null);
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
            activity.showQrCode(qr, wx);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure also ends in showQrCode, so each request reaches it once on either
            // path.
            activity.showQrCode(null, null);
        }
    }
}
