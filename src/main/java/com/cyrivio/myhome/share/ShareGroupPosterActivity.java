/*
 * Shows a group poster built from the intent's SharePosterBean and prepares what the share and
 * save listeners render. Texts are written into both the source views and the poster views at
 * once, while the picture and the code bitmap land only in sourceImage and qrSource. The listeners
 * copy those drawables into posterImage and qrImage just before drawing posterLayout through
 * createViewBitmap. The code bitmap arrives later, through resultShareUrl, once
 * ShareContentPresenter answers, so a share clicked before that renders a poster without it.
 */
package com.cyrivio.myhome.share;

import android.app.Activity;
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
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;

/**
 * 群组海报: the poster of a group ("share_poster", a {@link SharePosterBean} holding the group):
 * its picture, name, members and posts, and the group's code. The shown picture and code are
 * copied into the poster drawn for a share (WeChat, Moments or QQ: the buttons' tags 0, 1, 2,
 * {@code ShareGroupPosterShareClickListener}) or for the gallery
 * ({@code ShareGroupPosterSaveClickListener}).
 */
public class ShareGroupPosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
    /**
     * Kept as an Activity so ShareGroupPosterShareResultListener can inflate its success layout
     * through getLayoutInflater; context is the same object and is used for the toast and the
     * analytics record.
     */
    Activity hostContext;
    Context context;
    View posterLayout;
    ImageView sourceImage;
    ImageView qrSource;
    ImageView posterImage;
    ImageView qrImage;

    @Override
    public int getLayout() {
        return R.layout.activity_share_group_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        hostContext = this;
        context = this;
        SharePosterBean poster = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        // A missing extra is replaced by an empty bean, so every getter below runs on an object
        // instead of null.
        if (poster == null) {
            poster = new SharePosterBean();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_group_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        posterLayout = findViewById(R.id.layoutPosterCapture);
        sourceImage = (ImageView) findViewById(R.id.ivPosterSource);
        qrSource = (ImageView) findViewById(R.id.ivPosterQrSource);
        posterImage = (ImageView) findViewById(R.id.ivPosterPicture);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);

        // Each index names one text set twice: index 0 is the source copy and index 1 the copy in
        // the poster views.
        int[] names = {R.id.tvPosterSourceText, R.id.tvPosterText};
        int[] tips = {R.id.tvPosterSourceTip, R.id.tvPosterTip};
        for (int i = 0; i < names.length; i++) {
            ((TextView) findViewById(names[i])).setText(poster.getGroupName());
            ((TextView) findViewById(tips[i])).setText(poster.getGroupTip());
        }
        findViewById(R.id.tvPosterOfficial).setVisibility(poster.isOfficialGroup() ? View.VISIBLE : View.GONE);
        String picture = TextUtils.isEmpty(poster.getShowPicUrl()) ? poster.getGroupAvatar() : poster.getShowPicUrl();
        GlideImageLoader.loadImage(this, picture, sourceImage);

        ShareGroupPosterShareClickListener shareListener = new ShareGroupPosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            // The loop index becomes the tag, so the order of this array decides each button's
            // target, and the share listener reads it back as an Integer.
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareGroupPosterSaveClickListener(this));
        // The content group's id wins over the poster's own id; with neither, no address is
        // requested and qrSource never gets a bitmap.
        String groupId = poster.getContentGroupBean() != null ? poster.getContentGroupBean().getGroupId() : poster.getId();
        if (!TextUtils.isEmpty(groupId)) {
            new ShareContentPresenter(this).loadShareUrl(PosterPictures.GROUP + groupId);
        }
    }

    /** The group's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        qrSource.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    @Override
    public void setShareContent(ShareContentBean bean) {
    }

    Bitmap createViewBitmap(View view) {
        return PosterPictures.draw(view);
    }
}
