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
import com.cyrivio.myhome.share.bean.DynamicPosterBean;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * 群组动态海报: the poster of a group moment ("share_poster", a {@link SharePosterBean} holding its
 * {@link DynamicPosterBean}): its author and time, text, first picture, topics, group and the
 * moment's code. The poster is captured as it shows for a share (WeChat, Moments or QQ: the
 * buttons' tags 0, 1, 2, {@code ShareGroupDynamicPosterShareClickListener}) or for the gallery
 * ({@code ShareGroupDynamicPosterSaveClickListener}).
 */
public class ShareGroupDynamicPosterActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {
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
        entity = (SharePosterBean) getIntent().getSerializableExtra("share_poster");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_share_dynamic_poster);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        posterView = findViewById(R.id.layoutPosterCapture);
        posterImage = (ImageView) findViewById(R.id.ivPosterPicture);
        qrImage = (ImageView) findViewById(R.id.ivPosterQr);
        findViewById(R.id.tvPosterTitle).setVisibility(View.GONE);
        DynamicPosterBean moment = entity != null ? entity.getDynamicPosterBean() : null;
        if (moment != null) {
            ((TextView) findViewById(R.id.tvPosterText)).setText(moment.getContent());
            ((TextView) findViewById(R.id.tvPosterTopics)).setText(PosterPictures.topics(moment.getGroupTopic()));
            ((TextView) findViewById(R.id.tvPosterUser)).setText(moment.getName());
            ((TextView) findViewById(R.id.tvPosterDate)).setText(moment.getDate());
            ((TextView) findViewById(R.id.tvPosterGroup)).setText(entity.getGroupName());
            PosterPictures.loadPhoto(this, moment.getAvatar(), (ImageView) findViewById(R.id.ivPosterAvatar));
            // A moment without pictures shows its author's photo, as its share does.
            String picture = moment.getImgList() != null && moment.getImgList().size() > 0 ? moment.getImgList().get(0) : moment.getAvatar();
            PosterPictures.loadPhoto(this, picture, posterImage);
            if (!TextUtils.isEmpty(moment.getEntityId())) {
                new ShareContentPresenter(this).loadShareUrl(PosterPictures.GROUP_MOMENT + moment.getEntityId());
            }
        }

        ShareGroupDynamicPosterShareClickListener shareListener = new ShareGroupDynamicPosterShareClickListener(this);
        int[] shareButtons = {R.id.btnShareWx, R.id.btnShareMoment, R.id.btnShareQQ};
        for (int i = 0; i < shareButtons.length; i++) {
            View button = findViewById(shareButtons[i]);
            button.setTag(i);
            button.setOnClickListener(shareListener);
        }
        findViewById(R.id.btnSavePicture).setOnClickListener(new ShareGroupDynamicPosterSaveClickListener(this));
    }

    /** The moment's share address, shown as the poster's code. */
    @Override
    public void resultShareUrl(String url) {
        qrImage.setImageBitmap(PosterPictures.qrCode(url, DensityUtil.dpToPx(this, 160)));
    }

    @Override
    public void setShareContent(ShareContentBean bean) {
    }
}
