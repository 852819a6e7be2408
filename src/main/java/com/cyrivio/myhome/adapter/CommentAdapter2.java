/*
 * Binds each comment row: the author's avatar, name and signature, the date or sending status, the
 * praise icon and counts, the brief text, and a photo grid that opens a full-screen viewer. Taps
 * on the praise, comment, follow, status and inner-content views are registered as child clicks,
 * so the owner of the adapter handles them. Taps on the avatar, name and date go straight to the
 * author's homepage. A row whose cache value is not 0 is a local comment that is still being sent
 * or has failed. It shows a status text in place of the date and takes its signature from stored
 * preferences. Photo taps open the viewer only after setImageWatcherHelper has been called.
 */
package com.cyrivio.myhome.adapter;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.life.adapter.NineGridAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.PhotoContents;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表Adapter
 */

public class CommentAdapter2 extends BaseQuickAdapter<CommentListBean.Data, BaseViewHolder> {

    /**
     * Viewer shown when a photo is tapped; while this is null, photo taps show nothing.
     */
    private ImageWatcherHelper imageWatcherHelper;
    private WhCallback.OnPraiseListener praiseListener;

    /**
     * The layout must contain every view id that convert looks up, or getView returns null and the
     * cast or call that follows fails.
     */
    public CommentAdapter2(int layoutResId, List<CommentListBean.Data> data) {
        super(layoutResId, data);
    }

    public void setImageWatcherHelper(ImageWatcherHelper imageWatcherHelper) {
        this.imageWatcherHelper = imageWatcherHelper;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final CommentListBean.Data data) {
        final TextView tvUserName = (TextView) viewHolder.getView(R.id.tvName);//用户名称
        ContentTextView tvContent = (ContentTextView) viewHolder.getView(R.id.tvContent);//评论内容
        ImageView headImg = (ImageView) viewHolder.getView(R.id.ivHead);//头像
        TextView tvFail = (TextView) viewHolder.getView(R.id.tvFail);
        TextView tvSign = (TextView) viewHolder.getView(R.id.tvSign);//签名

        //点赞事件
        viewHolder.addOnClickListener(new int[]{R.id.ivPraise});
        // Both the praise icon and its count are registered, so a tap on either reaches the same
        // child-click callback.
        viewHolder.addOnClickListener(new int[]{R.id.tvPraiseCount});
        //评论点赞事件
        viewHolder.addOnClickListener(new int[]{R.id.ivComment});
        //关注相关
        int isFollow =data.getIs_followed();
        viewHolder.addOnClickListener(new int[]{R.id.clickFollow});
        // Registered so that the owner can react to taps on the sending-status text shown for
        // unsent comments.
        viewHolder.addOnClickListener(new int[]{R.id.tvFail});
        TextView btnItemFollow = (TextView) viewHolder.getView(R.id.btnItemFollow);

        // Sets only the button's look; its visibility is decided by the three checks below, and
        // each later check overrides the earlier ones.
        CommonViewHelper.setFollowState(btnItemFollow,isFollow);
        // Follow states 2 and 3 hide the button; every other value shows it.
        if (data.getIs_followed()==2 || data.getIs_followed()==3){
            btnItemFollow.setVisibility(View.GONE);
        }else {
            btnItemFollow.setVisibility(View.VISIBLE);
        }

        // Overrides the hide for states 2 and 3 when the item is flagged isOperateFollow.
        if (data.isOperateFollow()){
            btnItemFollow.setVisibility(View.VISIBLE);
        }
        // Applied last, so the user's own comment never shows a follow button. The numeric id is
        // turned into a string to compare with the stored user id; for example, id 42 becomes
        // "42".
        if (new String(""+data.getEntity_user_info().getId()).equals(AppSettingsHelper.getUserId())){
            btnItemFollow.setVisibility(View.GONE);//自己不能关注自己
        }

        // The avatar, name and date all open the same homepage, built from the author's numeric id
        // as a string.
        viewHolder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext,""+data.getEntity_user_info().getId());
            }
        });
        viewHolder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext,""+data.getEntity_user_info().getId());
            }
        });
        viewHolder.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext,""+data.getEntity_user_info().getId());
            }
        });

        ImageView ivPraise = (ImageView) viewHolder.getView(R.id.ivPraise);//点赞
        TextView tvPraiseCount = (TextView) viewHolder.getView(R.id.tvPraiseCount);//点赞次数
        TextView tvDate = (TextView) viewHolder.getView(R.id.tvDate);//发布时间
        TextView tvCommentCount = (TextView) viewHolder.getView(R.id.tvCommentCount);

        //是否点赞
        if (data.getIs_thumbed()==0){
            // An is_thumbed value of 0 shows the plain icon, and any other value shows the
            // selected icon. Both branches set the drawable so that a recycled row does not keep
            // the old state.
            ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
        }else {
            ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
        }

        // Loads the avatar with a circle crop transform.
        GlideImageLoader.loadImageWithTransforms(mContext, data.getEntity_user_info().getUser_photo_url(), headImg,
                new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(mContext)});
        viewHolder.setText(R.id.tvName, data.getEntity_user_info().getUser_name());

        // A cache value of 0 marks a published comment: it shows the date, hides the status and
        // gives the name a wrap-content layout to the right of the avatar.
        if (data.getCache() == 0){
            tvDate.setVisibility(View.VISIBLE);
            tvFail.setVisibility(View.GONE);
            applyNameLayout(tvUserName, false);
            if (!TextUtils.isEmpty(data.getPublish_time())){
                // An empty publish time leaves tvDate empty.
                viewHolder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getPublish_time(),true));
            } else {
                // Clearing the date matters because rows are recycled; otherwise a reused row
                // would keep an earlier comment's date.
                viewHolder.setText(R.id.tvDate, "");
            }
            //签名
            if (ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())) {
                // The signature is shown only when isNotNullOrPlaceholder accepts it; otherwise
                // the line is hidden.
                tvSign.setText(data.getEntity_user_info().getSigniture());
                tvSign.setVisibility(View.VISIBLE);
            } else {
                tvSign.setVisibility(View.GONE);
            }
        }else {
            tvFail.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.GONE);

            tvFail.setVisibility(View.VISIBLE);
            // isFail chooses between the failure text and the "sending" text.
            if (data.isFail()){
                tvFail.setText("发送失败，请重新发送");
            }else {
                tvFail.setText("正在发送");
            }

            // An unsent comment has no signature from the server, so the signature is read from
            // the stored "signature" preference, defaulting to an empty string.
            String signature = SpUtils2.getValue(mContext, "signature", "").toString();
            if (!TextUtils.isEmpty(signature)) {
                tvSign.setText(signature);
                tvSign.setVisibility(View.VISIBLE);
                // With a signature line present, the name uses the wrap-content layout.
                applyNameLayout(tvUserName, false);
            } else {
                RelativeLayout.LayoutParams rLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dpToPx(mContext,35));
                tvUserName.setGravity(Gravity.CENTER);
                tvUserName.setLayoutParams(rLayoutParams1);
                tvSign.setVisibility(View.GONE);
                // With no signature line, applyNameLayout(true) replaces the parameters set just
                // above with a 35dp-high slot and vertical centring.
                applyNameLayout(tvUserName, true);
            }
        }

        // Zero counts are shown as empty text, not "0"; a missing statistic object clears both
        // counts.
        if (data.getEntity_statistic() != null) {
            if (data.getEntity_statistic().getThumb_up() != 0) {
                viewHolder.setText(R.id.tvPraiseCount, data.getEntity_statistic().getThumb_up() + "");
            } else
                viewHolder.setText(R.id.tvPraiseCount, "");
            if (data.getEntity_statistic().getComment() != 0) {
                tvCommentCount.setText(data.getEntity_statistic().getComment() + "");
            } else
                tvCommentCount.setText("");
        } else {
            tvCommentCount.setText("");
            viewHolder.setText(R.id.tvPraiseCount, "");
        }

        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.getDefaultHeight(mContext));
        // An empty brief hides the content view, and its inner click id is then not registered.
        if (TextUtils.isEmpty(data.getEntity_brief())){
            rLayoutParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
            rLayoutParams.setMargins(0,DensityUtil.dpToPx(mContext,12),0,0);
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            // Hands the related data, the source list and the brief text to the content view; the
            // last three arguments are passed as null.
            tvContent.setContent(data.getRelatedData(),data.getFromList(),data.getEntity_brief(),null,
                    null,null);
            // The inner content click id is registered only when content is shown.
            viewHolder.addOnClickListener(new int[]{R.id.tvContentInner});
            rLayoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            rLayoutParams.setMargins(0,DensityUtil.dpToPx(mContext,8),0,0);
        }
        RelativeLayout rlThumps = (RelativeLayout) viewHolder.getView(R.id.rlThumps);
        // One ImageInfo is made per photo URL: the thumbnail uses image style 1, and the large
        // image has the style suffix stripped.
        final List<ImageInfo> mImageInfo = new ArrayList<>();
        if (data.getEntity_photos()!=null&&data.getEntity_photos().size()>0){
            for (String img : data.getEntity_photos()){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(ImageUrlUtils.applyImageStyle(img,1));
                imageInfo.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(img));
                mImageInfo.add(imageInfo);
            }
            final PhotoContents photoContents = (PhotoContents)viewHolder.getView(R.id.photoContents);
            photoContents.setVisibility(View.VISIBLE);
            photoContents.setInList(true);
            NineGridAdapter mNineGridViewAdapter = new NineGridAdapter(mContext, mImageInfo);
            mNineGridViewAdapter.setSingleImage(true);
            photoContents.setAdapter(mNineGridViewAdapter);
            // Captures the author's avatar, name and entity id for the viewer, created once per
            // bind rather than on each tap.
            final SharePicInfo sharePicInfo = new SharePicInfo(data.getEntity_user_info().getUser_photo_url(),
                    data.getEntity_user_info().getUser_name(),data.getEntity_id());
            photoContents.setmOnItemClickListener(new PhotoContents.OnPhotoItemClickListener() {
                @Override
                public void onItemClick(View view, int position, SparseArray<ImageView> sa_thumbView, List<Uri> list_uri) {

                    try {
                        // With more than 3 URIs there can be fewer thumbnail views than images, so
                        // each missing index up to the URI count is filled with the previous view.
                        // For example, with 3 views and 5 URIs, indices 3 and 4 both map to the
                        // view at index 2, and the viewer has a source view for every image.
                        if (list_uri.size()>3){
                            for (int i = sa_thumbView.size(); i< list_uri.size(); i++) {
                                sa_thumbView.put(i, sa_thumbView.get(i-1));
                            }
                        }
                        if (imageWatcherHelper != null) {
                            // The viewer is tagged with "home", the entity type as a string and
                            // the entity id before it is shown.
                            imageWatcherHelper.setBuryingInfo("home",
                                    ""+data.getEntity_type(), data.getEntity_id());
                            imageWatcherHelper.setSharePicInfo(sharePicInfo);
                            // Opens the viewer from the tapped thumbnail, passing all thumbnails
                            // and URIs so that it can page between them.
                            imageWatcherHelper.show(sa_thumbView.get(position),
                                    sa_thumbView, list_uri);
                        }
                        BuryingExtraBean extraBean = new BuryingExtraBean();
                        extraBean.setEntity_type("" + data.getEntity_type());
                        extraBean.setEntity_id(data.getEntity_id());
                    } catch (Exception e) {
                        // Any exception in the tap handling is reported under the "catch" tag
                        // instead of crashing the click.
                        ErrorReporter.reportWithTag("catch",e,"convert");
                    }
                }
            });
        } else {
            // Rows without photos hide the grid, so a recycled row does not show another comment's
            // images.
            viewHolder.getView(R.id.photoContents).setVisibility(View.GONE);
        }
    }

    public void setPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * @param render true 文字居中，否则靠上且有间距排列
     */
    private void applyNameLayout(TextView tvUserName, boolean render) {
        // Both branches place the name to the right of the avatar with a 10dp left margin; they
        // differ only in height (35dp or wrap-content) and gravity.
        RelativeLayout.LayoutParams lp;
        if (render) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 35));
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tvUserName.setGravity(Gravity.CENTER_VERTICAL);
            lp.setMargins(DensityUtil.dpToPx(mContext,10),0,0,0);
        }else {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            lp.setMargins(DensityUtil.dpToPx(mContext,10),0,0,0);
            tvUserName.setGravity(Gravity.NO_GRAVITY);
        }
        tvUserName.setLayoutParams(lp);
    }
}
