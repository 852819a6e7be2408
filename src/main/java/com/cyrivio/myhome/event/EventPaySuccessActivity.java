/*
 * After an enrolment, loads the order by its id through EventOrderApi. When setContent is called
 * back, it fills a voucher layout with the event's title, time, address, picture and code image.
 * The buttons pass their work to small listener classes that hold this activity and reach back
 * into its fields and methods. createViewBitmap turns the laid-out voucher view into a picture,
 * and showWindow opens a share window at the bottom. That window is built once, reused, and
 * dismissed in onDestroy.
 */
package com.cyrivio.myhome.event;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.api.EventOrderApi;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

/**
 * 报名成功: an enrolment that is done ("activity_order_id", "order_number"), with the voucher as a
 * picture: see the voucher ({@link EventPaySuccessProofClickListener}), share the picture
 * ({@link EventPaySuccessWindowClickListener}, {@link EventPaySuccessShareClickListener}), put it into
 * a post ({@link EventPaySuccessWriteClickListener}) or go to my events
 * ({@link EventPaySuccessBackClickListener}).
 */
public class EventPaySuccessActivity extends BaseActivity implements ViewCallbacks.ContentView {
    String activityOrderId;
    /**
     * May arrive null or empty, in which case setContent fills it from the fetched order. Until
     * the fetch returns, readers see the extra's value.
     */
    String orderNumber;
    /**
     * The voucher layout: the view drawn into the shared picture and the anchor for the share
     * window.
     */
    View contentView;
    ImageView posterImage;
    ImageView qrImage;
    PopupWindow shareWindow;
    EventOrderApi api;

    @Override
    public int getLayout() {
        return R.layout.activity_event_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activityOrderId = getIntent().getStringExtra("activity_order_id");
        orderNumber = getIntent().getStringExtra("order_number");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_enroll_success);
        // One listener serves both the back icon and the my-events button, so both leave the page
        // the same way.
        EventPaySuccessBackClickListener back = new EventPaySuccessBackClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(back);
        findViewById(R.id.btnGoMyEvent).setOnClickListener(back);
        findViewById(R.id.btnLookProof).setOnClickListener(new EventPaySuccessProofClickListener(this));
        findViewById(R.id.btnPosterShare).setOnClickListener(new EventPaySuccessWindowClickListener(this));
        findViewById(R.id.btnPosterWrite).setOnClickListener(new EventPaySuccessWriteClickListener(this));
        contentView = findViewById(R.id.layoutPoster);
        posterImage = (ImageView) findViewById(R.id.ivPoster);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        api = new EventOrderApi(this);
        // The voucher stays blank until the detail arrives in setContent.
        api.getDetail(activityOrderId);
    }

    /** The order's event on the voucher picture. */
    @Override
    public void setContent(Object content) {
        // Any other result, null included, leaves the voucher unchanged and shows no message.
        if (!(content instanceof EventOrderBean)) {
            return;
        }
        EventOrderBean order = (EventOrderBean) content;
        // The number from the extra wins; the order's own number is only a fallback.
        if (TextUtils.isEmpty(orderNumber)) {
            orderNumber = order.getOrder_sn();
        }
        ((TextView) findViewById(R.id.tvPosterTitle)).setText(order.getTitleBrief());
        ((TextView) findViewById(R.id.tvPosterTime)).setText(order.getShowTime());
        ((TextView) findViewById(R.id.tvPosterAddress)).setText(order.getAddress());
        // The event picture goes through ImageUrlUtils with style 1 before loading, while the code
        // image is loaded from its url as given.
        GlideImageLoader.loadImage(this, ImageUrlUtils.applyImageStyle(order.getSunburnImage(), 1), posterImage);
        GlideImageLoader.loadImage(this, order.getQrCodeUrl(), qrImage);
    }

    /** Draws a view (laid out on screen) into a picture of its size. */
    Bitmap createViewBitmap(View view) {
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects a zero
        // size. A view that has not been laid out therefore yields a 1×1 white picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes the transparent parts of the view come out white in the
        // picture.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The share window: WeChat, Moments and QQ (the buttons' tags 0, 1, 2). */
    void showWindow() {
        if (shareWindow == null) {
            View window = getLayoutInflater().inflate(R.layout.window_event_share, null);
            int[] buttons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
            EventPaySuccessShareClickListener listener = new EventPaySuccessShareClickListener(this);
            // Each button gets its index as its tag, and all three share a single listener.
            for (int i = 0; i < buttons.length; i++) {
                View button = window.findViewById(buttons[i]);
                button.setTag(i);
                button.setOnClickListener(listener);
            }
            // shareWindow is read only when Cancel is tapped, and by then the next line has
            // assigned it.
            window.findViewById(R.id.btnShareCancel).setOnClickListener(v -> shareWindow.dismiss());
            // The focusable flag (true) lets the window take touches and the back key, so it can
            // be dismissed.
            shareWindow = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Later calls skip the build and show the same window with the same listeners.
        shareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup from outliving the activity's window.
        if (shareWindow != null) {
            shareWindow.dismiss();
        }
        super.onDestroy();
    }
}
