/*
 * Lays out a group post poster with separate source and poster image views: the source views
 * receive the loaded pictures and the QR code, and the click listeners copy those drawables into
 * the poster layout before drawing it to a bitmap. onCreate takes fields either from the moment
 * inside the bean or from the bean itself, then chooses the address prefix from that choice. It
 * requests the share address last. The address's QR code goes into qrCodeSource and is copied
 * across only on a click.
 */
package com.cyrivio.myhome.share;

import android.content.Context;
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
import com.cyrivio.myhome.share.bean.DynamicPosterBean;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * 群组内容海报: the poster of a group post ("share_poster", a {@link SharePosterBean}: a moment with
 * its {@link DynamicPosterBean}, or an article): its author, text, picture if any, group and the
 * post's code. The shown picture and code are copied into the poster drawn for a share (WeChat,
 * Moments or QQ: the buttons' tags 0, 1, 2, {@code ShareGroupContentPosterShareClickListener}) or
 * for the gallery ({@code ShareGroupContentPosterSaveClickListener}).
 */
public class ShareGroupContentPosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    Context context;
    SharePosterBean entity;
    /**
     * Set in onCreate from the moment or the bean. It forms the share address, and the share
     * listener passes it to ShareUtils.setShareTarget.
     */
    String targetId;
    View posterLayout;
    ImageView contentImage;
    ImageView pictureSource;
    ImageView pictureImage;
    ImageView qrCodeSource;
    ImageView qrCodeImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_content_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        entity = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        // A fresh bean replaces a missing extra, so the later reads of entity need no null checks
        // here or in the listeners.
        if (entity == null) {
            entity = new SharePosterBean();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_dynamic_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        posterLayout = findViewById(R.id.layoutPosterCapture);
        // Holds the author's photo. The listeners require its drawable, together with
        // qrCodeImage's, before sharing or saving.
        contentImage = (ImageView) findViewById(R.id.ivPosterAvatar);
        // Each picture and code has a source view that loads it and a copy inside posterLayout.
        // The copy is what ends up in the drawn bitmap.
        pictureSource = (ImageView) findViewById(R.id.ivPosterSource);
        pictureImage = (ImageView) findViewById(R.id.ivPosterPicture);
        qrCodeSource = (ImageView) findViewById(R.id.ivPosterQrSource);
        qrCodeImage = (ImageView) findViewById(R.id.ivPosterQr);

        DynamicPosterBean moment = entity.getDynamicPosterBean();
        String name;
        String text;
        String photo;
        String picture;
        String schema;
        if (moment != null) {
            targetId = moment.getEntityId();
            name = moment.getName();
            text = moment.getContent();
            photo = moment.getAvatar();
            // A null or empty image list yields null, which hides the picture views below.
            picture = moment.getImgList() != null && moment.getImgList().size() > 0 ? moment.getImgList().get(0) : null;
            schema = PosterPictures.GROUP_MOMENT;
        } else {
            targetId = entity.getId();
            name = entity.getUserName();
            // The title wins; the body text is used only when the title is empty.
            text = TextUtils.isEmpty(entity.getpTitle()) ? entity.getpContent() : entity.getpTitle();
            photo = entity.getUserPic();
            picture = entity.getShowPicUrl();
            // Entity type 6 is treated as a moment, and any other type as an article; for example,
            // type 1 gets GROUP_ARTICLE.
            schema = entity.getEntityType() == 6 ? PosterPictures.GROUP_MOMENT : PosterPictures.GROUP_ARTICLE;
        }
        // The same text goes into both the source view and the poster's view.
        int[] names = {R.id.tvPosterSourceText, R.id.tvPosterText};
        for (int id : names) {
            ((TextView) findViewById(id)).setText(text);
        }
        ((TextView) findViewById(R.id.tvPosterUser)).setText(name);
        ((TextView) findViewById(R.id.tvPosterGroup)).setText(entity.getGroupName());
        PosterPictures.loadPhoto(this, photo, contentImage);
        // The picture is optional: without one the poster has none.
        if (TextUtils.isEmpty(picture)) {
            // Both views are hidden. The listeners then skip the picture copy, because
            // pictureSource never gets a drawable.
            pictureSource.setVisibility(View.GONE);
            pictureImage.setVisibility(View.GONE);
        } else {
            PosterPictures.loadPhoto(this, picture, pictureSource);
        }

        ShareGroupContentPosterShareClickListener shareListener = new ShareGroupContentPosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            // The tag is the target the share listener reads: 0 WeChat, 1 Moments, 2 QQ. Adding
            // 235 gives the logged action id, so index 1 gives 236.
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareGroupContentPosterSaveClickListener(this));
        // With no target id, no address is requested. qrCodeSource then stays empty, and the
        // listeners refuse every click with the loading toast.
        if (!TextUtils.isEmpty(targetId)) {
            new ShareContentPresenter(this).loadShareUrl(schema + targetId);
        }
    }

    /** The post's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        // Written to the source view, not to qrCodeImage; the listeners copy it in on each click.
        qrCodeSource.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    /**
     * Required by ShareUrlView; this screen only uses the address.
     */
    @Override
    public void setShareContent(ShareContentBean bean) {
    }

    /**
     * Package-visible so that both the share and save listeners can draw posterLayout after
     * copying in the drawables.
     */
    Bitmap createViewBitmap(View view) {
        return PosterPictures.draw(view);
    }
}
