/*
 * Fills a post poster from the intent's SharePosterBean and hands its capture layout to the share
 * and save listeners. Texts and the author photo in bottomImage go straight into place, while
 * sourceImage and qrSource receive the picture and the code bitmap. posterImage and qrImage are
 * only looked up here and are never filled in this class. The code bitmap comes later, through
 * resultShareUrl, once ShareContentPresenter answers for shareId.
 */
package com.cyrivio.myhome.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.bean.SharePosterBean;
import com.cyrivio.myhome.presenter.ShareContentPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * 分享海报: the poster of a post ("share_poster", a {@link SharePosterBean}): its picture and text,
 * its author and its code. The shown poster's pictures are copied into the poster drawn for a
 * share (WeChat, Moments or QQ: the buttons' tags 0, 1, 2, {@code SharePosterShareClickListener}) or
 * for the gallery ({@code SharePosterSaveClickListener}).
 */
public class SharePosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    /**
     * Taken from the bean's id; an empty value skips the address request at the end of onCreate.
     */
    String shareId;
    View captureView;
    ImageView sourceImage;
    ImageView qrSource;
    ImageView posterImage;
    ImageView qrImage;
    ImageView bottomImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        SharePosterBean poster = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        // A missing extra falls back to an empty bean, so the getters below have an object to
        // read.
        if (poster == null) {
            poster = new SharePosterBean();
        }
        shareId = poster.getId();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        captureView = findViewById(R.id.layoutPosterCapture);
        sourceImage = (ImageView) findViewById(R.id.ivPosterSource);
        qrSource = (ImageView) findViewById(R.id.ivPosterQrSource);
        posterImage = (ImageView) findViewById(R.id.ivPosterPicture);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        // Filled directly below with the author photo, unlike posterImage, which onCreate leaves
        // empty.
        bottomImage = (ImageView) findViewById(R.id.ivPosterAvatar);

        ((TextView) findViewById(R.id.tvPosterSourceText)).setText(poster.getpContent());
        ((TextView) findViewById(R.id.tvPosterText)).setText(poster.getpContent());
        ((TextView) findViewById(R.id.tvPosterUser)).setText(poster.getUserName());
        ((TextView) findViewById(R.id.tvPosterTip)).setText(poster.getShareBottomText());
        ((TextView) findViewById(R.id.tvPosterBottom)).setText(poster.getShowBottomText());
        // A post without a picture shows its author's photo, as its share does.
        String picture = TextUtils.isEmpty(poster.getShowPicUrl()) ? poster.getUserPic() : poster.getShowPicUrl();
        PosterPictures.loadPhoto(this, picture, sourceImage);
        // When the post has no picture, the same user picture appears twice: as the main image and
        // as this bottom avatar.
        PosterPictures.loadPhoto(this, poster.getUserPic(), bottomImage);

        SharePosterShareClickListener shareListener = new SharePosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            // The tag follows the array order, matching the WeChat, Moments and QQ order the class
            // comment gives.
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new SharePosterSaveClickListener(this));
        // An empty id skips the request, so qrSource gets no code bitmap.
        if (!TextUtils.isEmpty(shareId)) {
            new ShareContentPresenter(this).loadShareUrl(PosterPictures.ARTICLE + shareId);
        }
    }

    /** The post's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        // Drawn at 160 dp converted to pixels; the result goes to qrSource, not to qrImage in the
        // capture layout.
        qrSource.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    @Override
    public void setShareContent(ShareContentBean bean) {
    }

    Bitmap createViewBitmap(View view) {
        return PosterPictures.draw(view);
    }
}
