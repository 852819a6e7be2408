/*
 * Lays out a post picture card from intent extras and wires its close, share and save buttons. The
 * picture and the author photo load into sourceImage and posterImage, and the code bitmap reaches
 * qrImage later through resultShareUrl. ShareImageShareClickListener refuses to share until all
 * three hold a drawable, while the save listener draws shareView through getBitmap whatever has
 * loaded by then.
 */
package com.cyrivio.myhome.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.presenter.ShareContentPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * 分享图片: a picture of a post as a card ("sharePic", sized by "sharePicWidth"/"sharePicHeight"),
 * with its author ("sharePicToUserIV", "sharePicToUserName") and the post's code ("entity_id");
 * shared to WeChat, Moments or QQ (the buttons' tags 0, 1, 2, {@code ShareImageShareClickListener}),
 * saved to the gallery ({@code ShareImageSaveClickListener}) or closed
 * ({@code ShareImageCloseClickListener}).
 */
public class ShareImageActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    View shareView;
    ImageView sourceImage;
    /**
     * Holds the ivPosterAvatar view, which receives the sharePicToUserIV photo.
     */
    ImageView posterImage;
    ImageView qrImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        shareView = findViewById(R.id.layoutPosterCapture);
        sourceImage = (ImageView) findViewById(R.id.ivPosterPicture);
        posterImage = (ImageView) findViewById(R.id.ivPosterAvatar);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        ((TextView) findViewById(R.id.tvPosterUser)).setText(getIntent().getStringExtra("sharePicToUserName"));
        // The card's picture keeps the shown picture's proportions.
        int width = getIntent().getIntExtra("sharePicWidth", 0);
        int height = getIntent().getIntExtra("sharePicHeight", 0);
        // A missing size defaults to 0, which skips the resize and the division by zero, so the
        // layout keeps its own height.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = sourceImage.getLayoutParams();
            // Width stays at 300 dp in pixels and height scales by the picture's ratio, multiplied
            // before dividing so truncation happens once: for a 1080 by 1440 picture and 900 px
            // for 300 dp, 900 * 1440 / 1080 gives 1200.
            params.height = DensityUtil.dpToPx(this, 300) * height / width;
            sourceImage.setLayoutParams(params);
        }
        PosterPictures.loadPhoto(this, getIntent().getStringExtra("sharePic"), sourceImage);
        PosterPictures.loadPhoto(this, getIntent().getStringExtra("sharePicToUserIV"), posterImage);

        findViewById(R.id.ivClose).setOnClickListener(new ShareImageCloseClickListener(this));
        ShareImageShareClickListener shareListener = new ShareImageShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            // Tags come from the loop index, so the array order fixes the target each button
            // shares to.
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareImageSaveClickListener(this));
        String entityId = getIntent().getStringExtra("entity_id");
        // Without entity_id no address is requested, so resultShareUrl never gives qrImage a
        // bitmap.
        if (!TextUtils.isEmpty(entityId)) {
            new ShareContentPresenter(this).loadShareUrl(PosterPictures.MOMENT + entityId);
        }
    }

    /** The post's share address, shown as the card's code. */
    @Override
    public void resultShareUrl(String url) {
        qrImage.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    @Override
    public void setShareContent(ShareContentBean bean) {
    }

    Bitmap getBitmap(View view) {
        return PosterPictures.draw(view);
    }
}
