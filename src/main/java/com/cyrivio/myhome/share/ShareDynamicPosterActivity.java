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
 * 动态海报: the poster of a moment ("share_poster", a {@link SharePosterBean} of the share sheet's
 * "share moment poster" entry): its author, text, picture and the moment's code. The shown
 * author's photo and picture are copied into the poster drawn for a share (WeChat, Moments or QQ:
 * the buttons' tags 0, 1, 2, {@code ShareDynamicPosterShareClickListener}) or for the gallery
 * ({@code ShareDynamicPosterSaveClickListener}).
 */
public class ShareDynamicPosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    String dynamicId;
    View posterLayout;
    ImageView avatarImageView;
    ImageView coverImageView;
    ImageView posterAvatarImageView;
    ImageView posterCoverImageView;
    ImageView qrCodeImageView;

    @Override
    public int getLayout() {
        return R.layout.activity_share_dynamic_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        SharePosterBean poster = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        if (poster == null) {
            poster = new SharePosterBean();
        }
        dynamicId = poster.getId();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_dynamic_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        posterLayout = findViewById(R.id.layoutPosterCapture);
        avatarImageView = (ImageView) findViewById(R.id.ivDynamicAvatar);
        coverImageView = (ImageView) findViewById(R.id.ivDynamicCover);
        posterAvatarImageView = (ImageView) findViewById(R.id.ivPosterAvatar);
        posterCoverImageView = (ImageView) findViewById(R.id.ivPosterPicture);
        qrCodeImageView = (ImageView) findViewById(R.id.ivPosterQr);

        ((TextView) findViewById(R.id.tvDynamicName)).setText(poster.getUserName());
        ((TextView) findViewById(R.id.tvDynamicContent)).setText(poster.getpContent());
        ((TextView) findViewById(R.id.tvPosterUser)).setText(poster.getUserName());
        ((TextView) findViewById(R.id.tvPosterText)).setText(poster.getpContent());
        ((TextView) findViewById(R.id.tvPosterTip)).setText(poster.getShareBottomText());
        PosterPictures.loadPhoto(this, poster.getUserPic(), avatarImageView);
        // A moment without a picture shows its author's photo, as its share does.
        String picture = TextUtils.isEmpty(poster.getShowPicUrl()) ? poster.getUserPic() : poster.getShowPicUrl();
        PosterPictures.loadPhoto(this, picture, coverImageView);

        ShareDynamicPosterShareClickListener shareListener = new ShareDynamicPosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareDynamicPosterSaveClickListener(this));
        if (!TextUtils.isEmpty(dynamicId)) {
            new ShareContentPresenter(this).loadShareUrl(PosterPictures.MOMENT + dynamicId);
        }
    }

    /** The moment's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        qrCodeImageView.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    @Override
    public void setShareContent(ShareContentBean bean) {
    }

    Bitmap createViewBitmap(View view) {
        return PosterPictures.draw(view);
    }
}
