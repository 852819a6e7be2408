/*
 * Builds a group article poster from the intent's SharePosterBean and fetches the article's share
 * address to draw as a QR code. onCreate fills the poster views and loads the pictures, requests
 * the address, and tags and wires the share and save buttons. resultShareUrl receives the address
 * later. The package-visible fields are read by the two click listeners, so onCreate must run
 * before any click; both listeners refuse while posterImage has no drawable.
 */
package com.cyrivio.myhome.share;

import android.content.Context;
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
 * 群组文章海报: the poster of a group article ("share_poster", a {@link SharePosterBean} of entity
 * type 1): its picture, title, text, topics, author, group and the article's code. The poster is
 * captured as it shows for a share (WeChat, Moments or QQ: the buttons' tags 0, 1, 2,
 * {@code ShareGroupArticlePosterShareClickListener}) or for the gallery
 * ({@code ShareGroupArticlePosterSaveClickListener}).
 */
public class ShareGroupArticlePosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    Context context;
    SharePosterBean entity;
    View posterView;
    ImageView posterImage;
    ImageView qrImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_group_content_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        // May be null when the extra is missing. The poster then stays empty, but the buttons are
        // still wired, and both listeners check entity for null before logging.
        entity = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_article_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        posterView = findViewById(R.id.layoutPosterCapture);
        // Both click listeners treat this view's drawable as the sign that the poster is ready to
        // capture, so a picture that never loads blocks sharing and saving.
        posterImage = (ImageView) findViewById(R.id.ivPosterPicture);
        // Empty until resultShareUrl runs. The poster is captured without a code if the user
        // clicks before then.
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        ImageView avatar = (ImageView) findViewById(R.id.ivPosterAvatar);
        if (entity != null) {
            ((TextView) findViewById(R.id.tvPosterTitle)).setText(entity.getpTitle());
            ((TextView) findViewById(R.id.tvPosterText)).setText(entity.getpContent());
            ((TextView) findViewById(R.id.tvPosterTopics)).setText(PosterPictures.topics(entity.getGroupTopic()));
            ((TextView) findViewById(R.id.tvPosterUser)).setText(entity.getUserName());
            ((TextView) findViewById(R.id.tvPosterGroup)).setText(entity.getGroupName());
            PosterPictures.loadPhoto(this, entity.getUserPic(), avatar);
            // An article without a picture shows its author's photo.
            String picture = TextUtils.isEmpty(entity.getShowPicUrl()) ? entity.getUserPic() : entity.getShowPicUrl();
            PosterPictures.loadPhoto(this, picture, posterImage);
            // With no id, no address is requested, so the QR code stays blank.
            if (!TextUtils.isEmpty(entity.getId())) {
                new ShareContentPresenter(this).loadShareUrl(PosterPictures.GROUP_ARTICLE + entity.getId());
            }
        }

        // One listener serves all three share buttons and tells them apart by tag.
        ShareGroupArticlePosterShareClickListener shareListener = new ShareGroupArticlePosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            // The index is the target: 0 WeChat, 1 Moments, 2 QQ. The listener adds 235 to it for
            // the logged action, so the QQ button at index 2 logs 237. Reordering the array
            // changes both the target and the id.
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareGroupArticlePosterSaveClickListener(this));
    }

    /** The article's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        // Sized from 160 through DensityUtil.dpToPx.
        qrImage.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    /**
     * Required by ShareUrlView; this screen only uses the address.
     */
    @Override
    public void setShareContent(ShareContentBean bean) {
    }
}
