/*
 * Fills a voucher layout straight from intent extras, with no network fetch, and lets the user
 * share it or take it into a post. The button listeners hold this activity and call back into its
 * methods. createViewBitmap draws the voucher view into a white-backed picture, and showWindow
 * builds the bottom share window once and reuses it. onDestroy dismisses that window. The drawing
 * and window code is the same as on the pay-success page.
 */
package com.cyrivio.myhome.event;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

/**
 * 分享凭证: the voucher as a picture (the event's picture, title, time, place and check-in code;
 * extras "poster", "qrcode", "title", "time", "address"), shared to WeChat, Moments or QQ from a
 * window ({@link EventProofWindowClickListener}, {@link EventProofShareClickListener}) or put into a
 * post ({@link EventProofWriteClickListener}).
 */
public class EventProofShareActivity extends BaseActivity {
    /**
     * The voucher layout that is drawn into the shared picture and that anchors the share window.
     */
    View contentView;
    ImageView posterImage;
    ImageView qrImage;
    PopupWindow shareWindow;

    @Override
    public int getLayout() {
        return R.layout.activity_event_proof_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_proof_share);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        contentView = findViewById(R.id.layoutPoster);
        posterImage = (ImageView) findViewById(R.id.ivPoster);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        ((TextView) findViewById(R.id.tvPosterTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvPosterTime)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tvPosterAddress)).setText(getIntent().getStringExtra("address"));
        // The event picture goes through ImageUrlUtils with style 1 before loading, while the code
        // image url is used as given.
        GlideImageLoader.loadImage(this, ImageUrlUtils.applyImageStyle(getIntent().getStringExtra("poster"), 1), posterImage);
        GlideImageLoader.loadImage(this, getIntent().getStringExtra("qrcode"), qrImage);
        findViewById(R.id.btnPosterShare).setOnClickListener(new EventProofWindowClickListener(this));
        findViewById(R.id.btnPosterWrite).setOnClickListener(new EventProofWriteClickListener(this));
    }

    /** Draws a view (laid out on screen) into a picture of its size. */
    Bitmap createViewBitmap(View view) {
        // Sizes below 1 are raised to 1 because Bitmap.createBitmap rejects zero. A view drawn
        // before layout therefore gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps the transparent parts of the view from staying transparent in the
        // shared picture.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The share window: WeChat, Moments and QQ (the buttons' tags 0, 1, 2). */
    void showWindow() {
        if (shareWindow == null) {
            View window = getLayoutInflater().inflate(R.layout.window_event_share, null);
            int[] buttons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
            EventProofShareClickListener listener = new EventProofShareClickListener(this);
            // Each button's index becomes its tag, and one listener is shared by all three.
            for (int i = 0; i < buttons.length; i++) {
                View button = window.findViewById(buttons[i]);
                button.setTag(i);
                button.setOnClickListener(listener);
            }
            // By the time Cancel can be tapped, the next line has assigned shareWindow.
            window.findViewById(R.id.btnShareCancel).setOnClickListener(v -> shareWindow.dismiss());
            // The focusable flag (true) lets the window receive touches and the back key.
            shareWindow = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Later calls reuse the window built on the first call.
        shareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed so that it does not outlive the activity's window.
        if (shareWindow != null) {
            shareWindow.dismiss();
        }
        super.onDestroy();
    }
}
