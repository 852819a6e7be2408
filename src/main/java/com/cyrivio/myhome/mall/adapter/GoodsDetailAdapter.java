/*
 * Binds the rows of a product detail list and two fixed post panels in the hosting activity. The
 * constructor maps each view type to a layout, and convert dispatches on the holder's view type.
 * Types 2 and 5 share the post binding (avatar, thumbnail grid, like and comment counts), and type
 * 5 also hands off to bindVideoItem to set up an IjkVideoView player. Type 8 loads an HTML page in
 * a WebView; the page reports its height through WebHeightBridge, which resizes whichever WebView
 * the shared webView field last received. bindDynamicFirst and bindDynamicSecond repeat the grid
 * and author logic on views found in the activity rather than in a list holder.
 */
package com.cyrivio.myhome.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GoodsParamsBean;
import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.AvatarLayoutHelper;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DeepLinkResolver;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.DrawableCenterTextView;
import com.cyrivio.myhome.view.ielse.ImageWatcher;
import com.cyrivio.myhome.view.lbanners.IndicatorLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情的列表适配器
 */
public class GoodsDetailAdapter extends BaseMultiItemQuickAdapter<GoodsSingleAdapterBean, BaseViewHolder> {
    String placeholderImageUrl = "https://x.gto.cc/img/scontent-sjc3-1.cdn_iii_.com/vp/93d41b08bd125c18a8675693d5ea530a/5B85C1B8/t51.2885-15/e35/32063871_587481408285657_3413982418833506304_n.-1274.jpg";

    String bannerImageUrl = "https://wx1.sinaimg.cn/mw690/9f906b97gy1frc7x2ry25j21jk111txk.jpg";

    private ImageWatcher imageWatcher;

    private String sourceTag;

    /**
     * Gets the adapter position of a video row when it is liked from the player controller, by the
     * like callback or by a double tap. It is read when the callback fires, so it can be set after
     * rows are bound. When it is null, a like only triggers the optional repeat-like animation.
     */
    private WhCallback.OnPraiseListener praiseListener;

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setOnPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Registers one layout per view type. The base multi-item adapter then inflates the layout
     * that matches each item's type; a type not registered here gets no layout of its own.
     */
    public GoodsDetailAdapter(List<GoodsSingleAdapterBean> listbean) {
        super(listbean);
        addItemType(2, R.layout.item_recy_good_dynamic);
        addItemType(5, R.layout.item_recy_dy_video);
        addItemType(3, R.layout.item_recy_goods_parameter);
        addItemType(4, R.layout.item_recy_goods_cs);
        addItemType(6, R.layout.recy_item_lookmore_good_dynamic);
        addItemType(7, R.layout.item_recy_event_go_sevice_im);
        addItemType(8, R.layout.item_recy_goods_h5);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GoodsSingleAdapterBean item) {
        // Declared final so the click listeners created below can capture the post.
        final CommentListBean.Data dynamics;
        if (helper.getItemViewType() == 8) {
            // Overwritten on every type 8 bind, so the bridge always resizes the most recently
            // bound web row.
            webView = (WebView) helper.getView(R.id.web);
            helper.getView(R.id.topWebLine);
            //认证信息头
            HashMap<String, String> headerMap = new HashMap<>(12);
            // Starts with the decoded auth info, then copies in the common parameters, then lets
            // fillHeaders add more entries to the same map before it goes out with the page
            // request.
            headerMap.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
            headerMap.putAll(AppSettingsHelper.getCommonParams());
            AppSettingsHelper.fillHeaders(headerMap);
            new DeepLinkResolver(mContext);
            // Sends a fixed user agent string with the page's requests.
            webView.getSettings().setUserAgentString("okhttp/3.9.1");
            // Exposes the bridge to page script under the name sizeManage, so the page must call
            // sizeManage.putFinalHeight with its height for the row to grow.
            webView.addJavascriptInterface(new WebHeightBridge(), "sizeManage");
            // The extra headers passed here apply to this initial page request.
            webView.loadUrl("http://m.store.example/app/product/description/588?from=app", headerMap);
            LogUtil.d("webURL=" + webView.getUrl());
        } else if (helper.getItemViewType() == 2 || helper.getItemViewType() == 5) {//gooddynamic
            // Types 2 and 5 expect the item to carry a post; the grid code below also expects a
            // non-null photo list.
            dynamics = item.getDynamics();
            final TextView hotTv = (TextView) helper.getView(R.id.tvHot);
            final TextView userNameTv = (TextView) helper.getView(R.id.tvName);
            // Only an essence value of 1 shows the badge. Both branches set visibility because the
            // holder may be reused.
            if (dynamics.getEssence() == 1) {
                hotTv.setVisibility(View.VISIBLE);//精华
            } else {
                hotTv.setVisibility(View.GONE);
            }
            LinearLayout goodsBannerLL = (LinearLayout) helper.getView(R.id.GoodsBanner);
            boolean isVideo = dynamics.getWith_video() == 1 ? true : false;
            int goodsBannerCounts = dynamics.getEntity_photos().size();
            // This horizontal space is taken away before the screen width is split among three
            // thumbnails.
            int goodsBannerMaxSize = DensityUtil.dpToPx(mContext, 40.0F);

            ImageView goodsBanner = (ImageView) ((ViewGroup) goodsBannerLL.getChildAt(0)).getChildAt(0);
            // Each thumbnail is a square one third of the remaining width. For example, with a
            // 1080 px screen and 40 dp coming to 120 px, (1080 - 120) / 3.0 gives 320 px per side.
            int goodsBannerSize = (int) ((DensityUtil.getScreenWidth(mContext) - goodsBannerMaxSize) / 3.0);
            TextView imageCountTv = (TextView) helper.getView(R.id.tvImgCount);

            // The grid holds at most three images, so the total count appears only when there are
            // more. Seven photos show the first three plus the label 7.
            if (goodsBannerCounts > 3) {
                imageCountTv.setVisibility(View.VISIBLE);
                imageCountTv.setText("" + goodsBannerCounts);
            } else {
                imageCountTv.setVisibility(View.GONE);
            }
            View playIcon = helper.getView(R.id.isIvVideo);
            if (isVideo) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
            }
            LogUtil.d("goodsBannerSize=" + goodsBannerSize + "height=" + ((DensityUtil.getScreenWidth(mContext) - goodsBannerMaxSize) / 3));
            // Assumes the grid layout has exactly three child containers, each with an ImageView
            // as its first child.
            for (int i = 0; i < 3; i++) {
                ViewGroup childLayout = (ViewGroup) goodsBannerLL.getChildAt(i);
                ImageView childImg = (ImageView) childLayout.getChildAt(0);
                LinearLayout.LayoutParams childImgP = new LinearLayout.LayoutParams(goodsBannerSize, goodsBannerSize);
                // The second and third cells get a 5 dp left gap. With the sizes above that is 3 ×
                // 320 px plus two gaps.
                if (i == 1 || i == 2) {
                    childImgP.setMargins(DensityUtil.dpToPx(mContext, 5.0F), 0, 0, 0);
                }
                childLayout.setLayoutParams(childImgP);
                // Visibility by photo count: three or more shows all cells, one shows only cell 0,
                // and zero or two shows cells 0 and 1 with cell 2 hidden.
                if (goodsBannerCounts >= 3) {
                    childImg.setVisibility(View.VISIBLE);
                } else if (goodsBannerCounts == 1) {// 1
                    if (i == 1 || i == 2) {
                        childImg.setVisibility(View.GONE);
                    } else {
                        childImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (i == 2) {
                        childImg.setVisibility(View.GONE);
                    } else {//0，1显示
                        childImg.setVisibility(View.VISIBLE);
                    }
                }
                //加载图片
                if (goodsBannerCounts == 1) {
                    if (i == 0) {
                        com.bumptech.glide.Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                    }
                } else if (goodsBannerCounts == 2) {
                    if (i == 0) {
                        com.bumptech.glide.Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                    } else if (i == 1) {
                        com.bumptech.glide.Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(1), 2)).into(childImg);
                    }
                } else {
                    if (goodsBannerCounts != 0) {
                        com.bumptech.glide.Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(i), 2)).into(childImg);
                    }
                }
            }
            final ImageView headImg = (ImageView) helper.getView(R.id.ivHead);
            ImageView ThumpsImg = (ImageView) helper.getView(R.id.thumbsTV);
            final TextView commentCounts = (TextView) helper.getView(R.id.tvCommentCount);
            final TextView signTV = (TextView) helper.getView(R.id.tvSign);
            TextView dateTime = (TextView) helper.getView(R.id.tvDate);
            final RelativeLayout rLThumps = (RelativeLayout) helper.getView(R.id.rlThumps);
            final IndicatorLayout indicatorLayout = (IndicatorLayout) helper.getView(R.id.indicatorLayoutBottom);

            ContentTextView tvContentInner = (ContentTextView) helper.getView(R.id.tvContent);
            // Clears the text view left by a previous bind before it is limited to two lines
            // ending in an ellipsis.
            tvContentInner.reset();
            tvContentInner.getContentTextView().setMaxLines(2);
            tvContentInner.getContentTextView().setEllipsize(TextUtils.TruncateAt.END);

            DrawableCenterTextView followTv = (DrawableCenterTextView) helper.getView(R.id.btnItemFollow);
            followTv.setVisibility(View.GONE);

            // These ids are reported to the adapter's item-child click listener, which the owning
            // screen handles.
            helper.addOnClickListener(new int[]{R.id.thumbsTV});
            helper.addOnClickListener(new int[]{R.id.tvThumpsCount});
            helper.addOnClickListener(new int[]{R.id.ivComment});

            helper.setText(R.id.tvName, "" + dynamics.getEntity_user_info().getUser_name());
            final TextView tvItemHPLevel1 = (TextView) helper.getView(R.id.tvItemHPLevel);//动态文章发布的等级
            // An empty publish time clears the date so a reused row does not show an old one.
            if (!TextUtils.isEmpty(dynamics.getPublish_time())) {
                dateTime.setText(TimeFormatUtils.formatRelativeDate(dynamics.getPublish_time(), true));
            } else {
                dateTime.setText("");
            }
            // A usable signature is shown with set margins, and the name and level views are laid
            // out for the two-line header (false). Otherwise the signature is hidden and the
            // single-line layout is used (true).
            if (ValidationUtils.isNotNullOrPlaceholder(dynamics.getEntity_user_info().getSigniture())) {
                signTV.setText(dynamics.getEntity_user_info().getSigniture());
                signTV.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams signParam = (RelativeLayout.LayoutParams) signTV.getLayoutParams();
                signParam.setMargins(DensityUtil.dpToPx(mContext, 10.0F), DensityUtil.dpToPx(mContext, 5.0F), DensityUtil.dpToPx(mContext, 50.0F), DensityUtil.dpToPx(mContext, 1.0F));
                AvatarLayoutHelper.alignWithHead(userNameTv, false, mContext, tvItemHPLevel1);
            } else {
                AvatarLayoutHelper.alignWithHead(userNameTv, true, mContext, tvItemHPLevel1);
                signTV.setVisibility(View.GONE);
            }
            // The avatar, the name and the signature all open the same author homepage. The
            // numeric id is passed as a string.
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
                }

            });
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
                }
            });
            signTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
                }
            });
            // Loads with the application context, so the request is not bound to the activity's
            // lifecycle.
            com.bumptech.glide.Glide.with(mContext.getApplicationContext()).load(dynamics.getEntity_user_info().getUser_photo_url()).into(headImg);
            // A value of 0 means not liked yet; any other value shows the selected icon.
            if (dynamics.getIs_thumbed() == 0) {
                ThumpsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
            } else {
                ThumpsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
            }
            // Zero counts and missing statistics both show empty text rather than "0".
            if (dynamics.getEntity_statistic() != null) {
                if (dynamics.getEntity_statistic().getThumb_up() != 0) {
                    helper.setText(R.id.tvThumpsCount, String.valueOf(dynamics.getEntity_statistic().getThumb_up()));
                } else {
                    helper.setText(R.id.tvThumpsCount, "");
                }
                if (dynamics.getEntity_statistic().getComment() != 0) {
                    commentCounts.setText("" + dynamics.getEntity_statistic().getComment());//评论数
                } else {
                    commentCounts.setText("");
                }
            } else {
                helper.setText(R.id.tvThumpsCount, "");
                commentCounts.setText("");
            }
            if (helper.getItemViewType() == 5) {
                bindVideoItem(helper, dynamics);
                //取消多图布局
                IndicatorLayout indicatorLayoutBottom = (IndicatorLayout) helper.getView(R.id.indicatorLayoutBottom);
                if (indicatorLayoutBottom != null) {
                    indicatorLayoutBottom.setVisibility(View.GONE);
                }
                //点赞栏放到视频下方
                RelativeLayout.LayoutParams thumpsduifiedParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 50.0F));
                // Puts the like bar 50 dp high directly under the player, with 15 dp side margins.
                thumpsduifiedParams.addRule(RelativeLayout.BELOW, R.id.ijkVideo);
                thumpsduifiedParams.setMargins(DensityUtil.dpToPx(mContext, 15.0F), 0, DensityUtil.dpToPx(mContext, 15.0F), 0);
                rLThumps.setLayoutParams(thumpsduifiedParams);
            } else if (helper.getItemViewType() == 2) {
                RelativeLayout.LayoutParams rlFLParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(mContext));
                // An empty brief hides the content text. Otherwise the brief goes in with the
                // "product_detail" source tag and the entity type as a string, and the inner text
                // view is registered for child clicks.
                if (TextUtils.isEmpty(dynamics.getEntity_brief())) {
                    rlFLParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    rlFLParams.setMargins(0, DensityUtil.dpToPx(mContext, 12.0F), 0, 0);
                    tvContentInner.setVisibility(View.GONE);
                } else {
                    tvContentInner.setVisibility(View.VISIBLE);
                    tvContentInner.setContent(dynamics.getRelatedData(), dynamics.getFromList(), dynamics.getEntity_brief(), "product_detail", dynamics.getEntity_id(), "" + dynamics.getEntity_type());
                    helper.addOnClickListener(new int[]{R.id.tvContentInner});
                    rlFLParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    rlFLParams.setMargins(0, DensityUtil.dpToPx(mContext, 8.0F), 0, 0);
                }

            }
        } else if (helper.getItemViewType() == 3) {
            // The whole parameter header is reported as a child click.
            helper.addOnClickListener(new int[]{R.id.rlPara});
            final LinearLayout parmeterListLL = (LinearLayout) helper.getView(R.id.llPara);
            // item只add一次
            if (parmeterListLL.getChildCount() == 0) {
                // When there are no parameters the method returns with the container still empty,
                // so a later bind of this holder tries again.
                if (item.getDataDetail().getParams() == null) return;
                for (int i = 0; i < item.getDataDetail().getParams().size(); i++) {

                    //最多显示3条
                    if (i == 3) break;
                    GoodsParamsBean paramData = item.getDataDetail().getParams().get(i);
                    // Each title cell is a fixed 50 × 17 dp. Only rows after the first get a 15 dp
                    // top gap.
                    LinearLayout.LayoutParams leftTVParams =
                            new LinearLayout.LayoutParams(DensityUtil.dpToPx(mContext, 50.0F), DensityUtil.dpToPx(mContext, 17.0F));
                    if (i == 0) {
                        leftTVParams.setMargins(DensityUtil.dpToPx(mContext, 15.0F), 0, 0, 0);
                    } else {
                        leftTVParams.setMargins(DensityUtil.dpToPx(mContext, 15.0F), DensityUtil.dpToPx(mContext, 15.0F), 0, 0);
                    }

                    // Each row is a horizontal layout holding a one-line title on the left and a
                    // value on the right that can wrap.
                    LinearLayout parameterLin = new LinearLayout(mContext);
                    parameterLin.setOrientation(LinearLayout.HORIZONTAL);
                    TextView parameterItemLeft = new TextView(mContext);
                    parameterItemLeft.setMaxLines(1);
                    parameterItemLeft.setIncludeFontPadding(false);
                    parameterItemLeft.setTextSize(12);
                    parameterItemLeft.setGravity(Gravity.CENTER_VERTICAL);
                    parameterItemLeft.setLayoutParams(leftTVParams);
                    parameterItemLeft.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                    parameterItemLeft.setText(paramData.getParamTitle());

                    parameterLin.addView(parameterItemLeft);

                    TextView parameterItemRight = new TextView(mContext);
                    parameterItemRight.setIncludeFontPadding(false);
                    parameterItemRight.setTextSize(14);
                    parameterItemRight.setIncludeFontPadding(false);
                    parameterItemRight.setPadding(0, 0, DensityUtil.dpToPx(mContext, 15.0F), 0);
                    LinearLayout.LayoutParams rightTVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        rightTVParams.setMargins(DensityUtil.dpToPx(mContext, 12.5f), 0, DensityUtil.dpToPx(mContext, 15.0F), 0);
                    } else {
                        rightTVParams.setMargins(DensityUtil.dpToPx(mContext, 12.5f), DensityUtil.dpToPx(mContext, 15.0F), DensityUtil.dpToPx(mContext, 15.0F), 0);
                    }
                    parameterItemRight.setLayoutParams(rightTVParams);
                    // Adds 1 px of extra spacing and multiplies line height by 1.3 for wrapped
                    // values.
                    parameterItemRight.setLineSpacing(1, 1.3f);
                    parameterItemRight.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                    parameterItemRight.setText(paramData.getParamValue());
                    parameterLin.addView(parameterItemRight);

                    LinearLayout.LayoutParams llparams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    parmeterListLL.addView(parameterLin, llparams);
                }
            }
        } else if (helper.getItemViewType() == 4) {
            helper.addOnClickListener(new int[]{R.id.goAfterSale});

            // Assumes the item carries product details; a missing service block leaves the
            // layout's default text.
            GoodsSingleDetailsBean.Data goodsData = item.getDataDetail();
            if (goodsData.getService() != null) {
                GoodsSingleDetailsBean.Service serviceData = goodsData.getService();
                // The title is required. The value lines are written only when their list is
                // non-empty, which also keeps the substring below from running on an empty string.
                if (serviceData.getGenenal() != null && !TextUtils.isEmpty(serviceData.getGenenal().getTitle())) {
                    helper.setText(R.id.csTitle, serviceData.getGenenal().getTitle());
                    StringBuilder targetString = new StringBuilder();
                    if (serviceData.getGenenal().getValue() != null && serviceData.getGenenal().getValue().size() > 0) {
                        for (String content : serviceData.getGenenal().getValue()) {
                            targetString.append(content).append("\n");
                        }
                        // Every entry is followed by a newline and the last one is cut off. ["A",
                        // "B"] becomes "A\nB\n" and then "A\nB".
                        String topCS = targetString.toString();
                        // 去掉末尾的换行符
                        helper.setText(R.id.csTopTitle, topCS.substring(0, topCS.length() - 1));
                    }
                }
            }
        } else if (helper.getItemViewType() == 6) {
            // Shows the total number of experience posts, for example 12 gives "查看 12 条体验秀".
            helper.setText(R.id.tvMoreCount, "查看 " + item.getDataDetail().getJoyful().getVolume() + " 条体验秀");
            helper.addOnClickListener(new int[]{R.id.lookMoreView});
        } else if (helper.getItemViewType() == 7) {
            // The support name and avatar come from stored preferences with "" as the default.
            // Each is applied only when non-empty, so otherwise the layout's defaults remain.
            String csName = (String) SpUtils2.getValue(mContext, "csusername", "");
            String csAsvatar = (String) SpUtils2.getValue(mContext, "csavatar", "");
            if (!TextUtils.isEmpty(csAsvatar)) {
                ImageView serviceImView = (ImageView) helper.getView(R.id.ivSeviceIm);
                com.bumptech.glide.Glide.with(mContext).load(csAsvatar).into(serviceImView);
            }
            if (!TextUtils.isEmpty(csName)) {
                helper.setText(R.id.tvSeviceIm, "有问题，就找" + csName);
            }

        }
    }

    /**
     * 适配视频的item
     *
     * @param helper
     * @param dynamics
     */
    private void bindVideoItem(BaseViewHolder helper, CommentListBean.Data dynamics) {
        // The same content view is shown or hidden below depending on the brief.
        final ContentTextView inner = (ContentTextView) helper.getView(R.id.tvContent);
        CommentListBean.Video video = dynamics.getVideo();
        // A missing video is replaced by an empty instance so the getters below can still be
        // called; the play URL and size then come from its defaults.
        if (video == null) {
            video = new CommentListBean.Video();
        }
        String playUrl = video.getVideo_url();
        final IjkVideoView ijkVideo = (IjkVideoView) helper.getView(R.id.ijkVideo);
        // Made visible on every bind since the holder may be reused.
        ijkVideo.setVisibility(View.VISIBLE);
        //自适应：
        int videoWidth = video.getWidth();
        int videoHeight = video.getHeight();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Scales the video's aspect ratio to the screen width. A 1920 × 1080 video on a 1080 px
        // screen gives 1080 / 1920 × 1080 = 607. The division is done in float, so a zero width
        // gives 0 when the height is also 0, and otherwise an unbounded value that the clamp below
        // cuts down.
        int adaptedHeight = (int) ((float)videoHeight / (float)videoWidth * screenWidth);

        // Tall videos are capped at a square. A 1080 × 1920 video would compute 1920 and is cut to
        // 1080.
        if (adaptedHeight >= screenWidth) {
            adaptedHeight = screenWidth;
        }

        // The player always spans the screen width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, adaptedHeight);
        params.setMargins(0, DensityUtil.dpToPx(mContext, 8.0F), 0, 0);
        params.addRule(RelativeLayout.BELOW, R.id.tvContent);

        //封装预览图和tag
        final StandardVideoController controller = new StandardVideoController(mContext);
        // Puts the controller in list mode.
        controller.setInList(true);//列表模式
        // Without photos the thumbnail is left as it is.
        if (dynamics.getEntity_photos().size() > 0) {

            // For statuses other than 4 and 2 the first photo URL is used as given. For those two
            // statuses the style suffix is stripped first.
            if (dynamics.getStatus() != 4 && dynamics.getStatus() != 2) {
                com.bumptech.glide.Glide.with(mContext).load(dynamics.getEntity_photos().get(0)).placeholder(android.R.color.darker_gray).into(controller.getThumb());
            } else {
                String finalUrl = ImageUrlUtils.stripStyleSuffix(dynamics.getEntity_photos().get(0));
                // Equal sides also cover clamped tall videos, which then show the whole cover
                // scaled to fit with fitCenter.
                if (screenWidth == adaptedHeight) {//正方形视频
                    com.bumptech.glide.Glide.with(mContext).load(finalUrl).placeholder(android.R.color.darker_gray).fitCenter().into(controller.getThumb());
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(finalUrl).placeholder(android.R.color.darker_gray).into(controller.getThumb());
                }
            }
        }

        //配置播放器
        try {
            // Any exception from this configuration is reported and binding goes on, so the row
            // still gets its layout and listeners.
            ijkVideo.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(playUrl)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            // Resets the player state to 0 on each bind.
            ijkVideo.setCurrentState(0);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // Tags the player with its adapter position.
        ijkVideo.setTag(helper.getAdapterPosition());
        // A cache value of 1 turns caching off and DXVA on; any other value does the reverse.
        if (dynamics.getCache() == 1) {
            ijkVideo.setCache(false);
            ijkVideo.setDXVA(true);
        } else {
            ijkVideo.setCache(true);
            ijkVideo.setDXVA(false);
        }

        // Both branches set the rule and the top margin, replacing the earlier values on the same
        // params: below the avatar with 12 dp when the brief is empty, otherwise below the content
        // with 8 dp.
        if (TextUtils.isEmpty(dynamics.getEntity_brief())) {
            params.addRule(RelativeLayout.BELOW, R.id.ivHead);
            params.setMargins(0, DensityUtil.dpToPx(mContext, 12.0F), 0, 0);
            inner.setVisibility(View.GONE);
        } else {
            inner.setVisibility(View.VISIBLE);
            inner.setContent(dynamics.getRelatedData(), dynamics.getFromList(), dynamics.getEntity_brief(), "product_detail", dynamics.getEntity_id(), "" + dynamics.getEntity_type());
            helper.addOnClickListener(new int[]{R.id.tvContentInner});
            params.addRule(RelativeLayout.BELOW, R.id.tvContent);
            params.setMargins(0, DensityUtil.dpToPx(mContext, 8.0F), 0, 0);
        }
        // Applied after the branch so the rule chosen there is the one that takes effect.
        ijkVideo.setLayoutParams(params);

        // The controller passes this position back in its like and click callbacks.
        int adapterPosition = helper.getAdapterPosition();
        controller.setAdapterPosition(adapterPosition);
        // The controller's like callback forwards the position to the outer listener. If the
        // praise guide setting is on, it also starts the repeat-like animation.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }

                //是否连续点赞
                if (AppSettingsHelper.isPraiseGuideEnabled()) {
                    controller.startPraiseMore();

                }
            }
        });
        // A double tap has the same effect as the like callback; a single tap only logs.
        controller.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhDoubleClick(View view, int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                //是否连续点赞
                if (AppSettingsHelper.isPraiseGuideEnabled()) {
                    controller.startPraiseMore();
                }
            }

            @Override
            public void onWhClick(View view, int position) {
                LogUtil.d("onWhClick");
            }
        });

        //首次进入点赞引导
        if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
            // The shared static flag is cleared before the guide starts, so later video binds skip
            // the guide while the flag stays false.
            WhApplication.bFirstPraiseGuide = false;
            controller.startPraiseGuide();
        }
    }

    Activity activity;
    /**
     * The WebView of the last type 8 bind, shared between convert and WebHeightBridge.
     */
    private WebView webView;

    /**
     * 接收JS传过来的值，获取h5的最终高度，并将该高度<br>
     * 赋值给WebView。
     */
    public class WebHeightBridge {

        /**
         * Called from page script off the main thread, so the view change is posted to the UI
         * thread below.
         */
        @JavascriptInterface
        public void putFinalHeight(String heightString) {
            LogUtil.d("webSize=" + heightString);
            // The reported value is parsed as a whole number of dp and turned into pixels, so
            // "600" becomes 600 dp. A string that is not an integer makes parseInt throw here.
            LinearLayout.LayoutParams webParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DensityUtil.dpToPx(mContext, Integer.parseInt(heightString)));
            // Skipped when no web row has been bound yet.
            if (webView != null) {
                LogUtil.d("webSize赋值高度成功");
                // Needs the adapter's context to be an Activity; the cast throws otherwise.
                activity = (Activity) mContext;
                // Layout params may only change on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.getHeight() != Integer.parseInt(heightString)) {
                            webView.setLayoutParams(webParams);
                        }
                    }
                });
            }
        }

    }

    /**
     * 绑定第一条动态
     */
    public void bindDynamicFirst(final BaseActivity activity, final CommentListBean.Data dynamics) {
        // Works on views found in the activity, not in a list holder, so the activity's content
        // must contain these ids. The panel and its top divider are made visible first.
        View rlDyContainer1 = activity.findViewById(R.id.rlDy1);
        View topDivision = activity.findViewById(R.id.divisionTopDynamic);
        topDivision.setVisibility(View.VISIBLE);
        rlDyContainer1.setVisibility(View.VISIBLE);
        // Tapping the panel opens the post detail screen with from set to "product" and the entity
        // id as a string.
        rlDyContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("from", "product").putExtra("entity_id", dynamics.getEntity_id() + ""));
            }
        });
        final TextView hotTv = (TextView) activity.findViewById(R.id.tvHot1);
        final TextView userNameTv = (TextView) activity.findViewById(R.id.tvName1);
        if (dynamics.getEssence() == 1) {
            hotTv.setVisibility(View.VISIBLE);//精华
        } else {
            hotTv.setVisibility(View.GONE);
        }
        LinearLayout goodsBannerLL = (LinearLayout) activity.findViewById(R.id.GoodsBanner1);
        boolean isVideo = dynamics.getWith_video() == 1 ? true : false;
        // The grid below follows the same counts and sizes as the list rows; the photo list must
        // be non-null.
        int goodsBannerCounts = dynamics.getEntity_photos().size();
        int goodsBannerMaxSize = DensityUtil.dpToPx(activity, 40.0F);

        ViewGroup allChildLayout = (ViewGroup) goodsBannerLL.getChildAt(0);
        int goodsBannerSize = (int) ((DensityUtil.getScreenWidth(activity) - goodsBannerMaxSize) / 3.0);
        TextView imageCountTv = (TextView) activity.findViewById(R.id.tvImgCount1);

        if (goodsBannerCounts > 3) {
            imageCountTv.setVisibility(View.VISIBLE);
            imageCountTv.setText("" + goodsBannerCounts);
        } else {
            imageCountTv.setVisibility(View.GONE);
        }
        View playIcon = activity.findViewById(R.id.isIvVideo1);
        if (isVideo) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        LogUtil.d("goodsBannerSize=" + goodsBannerSize + "height=" + ((DensityUtil.getScreenWidth(activity) - goodsBannerMaxSize) / 3));
        // Cells are visible with one or more photos; zero or two photos show cells 0 and 1.
        for (int i = 0; i < 3; i++) {
            ViewGroup childLayout = (ViewGroup) goodsBannerLL.getChildAt(i);
            ImageView childImg = (ImageView) childLayout.getChildAt(0);
            LinearLayout.LayoutParams childImgP = new LinearLayout.LayoutParams(goodsBannerSize, goodsBannerSize);
            if (i == 1 || i == 2) {
                childImgP.setMargins(DensityUtil.dpToPx(activity, 5.0F), 0, 0, 0);
            }
            childLayout.setLayoutParams(childImgP);
            if (goodsBannerCounts >= 3) {
                childImg.setVisibility(View.VISIBLE);
            } else if (goodsBannerCounts == 1) {// 1
                if (i == 1 || i == 2) {
                    childImg.setVisibility(View.GONE);
                } else {
                    childImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 2) {
                    childImg.setVisibility(View.GONE);
                } else {//0，1显示
                    childImg.setVisibility(View.VISIBLE);
                }
            }
            //加载图片
            if (goodsBannerCounts == 1) {
                if (i == 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                }
            } else if (goodsBannerCounts == 2) {
                if (i == 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                } else if (i == 1) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(1), 2)).into(childImg);
                }
            } else {
                if (goodsBannerCounts != 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(i), 2)).into(childImg);
                }
            }
        }
        final ImageView headImg = (ImageView) activity.findViewById(R.id.ivHead1);
        final TextView signTV = (TextView) activity.findViewById(R.id.tvSign1);

        // Besides the reset, collapse is called so a panel that was expanded earlier is shown
        // folded before the two-line limit is set.
        ContentTextView tvContentInner = (ContentTextView) activity.findViewById(R.id.tvContent1);
        tvContentInner.reset();
        tvContentInner.collapse();
        tvContentInner.getContentTextView().setMaxLines(2);
        tvContentInner.getContentTextView().setEllipsize(TextUtils.TruncateAt.END);

        DrawableCenterTextView followTv = (DrawableCenterTextView) activity.findViewById(R.id.btnItemFollow1);
        followTv.setVisibility(View.GONE);

        // Only the name, signature, avatar, grid and content are set here; the date, like and
        // comment counts stay as the layout has them.
        userNameTv.setText("" + dynamics.getEntity_user_info().getUser_name());

        final TextView tvItemHPLevel1 = (TextView) activity.findViewById(R.id.tvItemHPLevel1);//动态文章发布的等级
        if (ValidationUtils.isNotNullOrPlaceholder(dynamics.getEntity_user_info().getSigniture())) {
            signTV.setText(dynamics.getEntity_user_info().getSigniture());
            signTV.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams signParam = (RelativeLayout.LayoutParams) signTV.getLayoutParams();
            signParam.setMargins(DensityUtil.dpToPx(activity, 10.0F), DensityUtil.dpToPx(activity, 5.0F), DensityUtil.dpToPx(activity, 50.0F), DensityUtil.dpToPx(activity, 1.0F));
            // Uses the first panel's variant of the header alignment.
            AvatarLayoutHelper.alignWithHead1(userNameTv, false, activity, tvItemHPLevel1);
        } else {
            AvatarLayoutHelper.alignWithHead1(userNameTv, true, activity, tvItemHPLevel1);
            signTV.setVisibility(View.GONE);
        }
        // Navigation uses the adapter's context rather than the passed activity.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }

        });
        userNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }
        });
        signTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }
        });
        // As in the list rows, the avatar loads with the application context.
        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(dynamics.getEntity_user_info().getUser_photo_url()).into(headImg);

        RelativeLayout.LayoutParams rlFLParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(activity));
        // An empty brief hides the content. Otherwise it is filled like a list row and its inner
        // text view is disabled.
        if (TextUtils.isEmpty(dynamics.getEntity_brief())) {
            rlFLParams.addRule(RelativeLayout.BELOW, R.id.ivHead1);
            rlFLParams.setMargins(0, DensityUtil.dpToPx(activity, 12.0F), 0, 0);
            tvContentInner.setVisibility(View.GONE);
        } else {
            tvContentInner.setVisibility(View.VISIBLE);
            tvContentInner.setContent(dynamics.getRelatedData(), dynamics.getFromList(), dynamics.getEntity_brief(), "product_detail", dynamics.getEntity_id(), dynamics.getEntity_type() + "");
            // This looks the id up across the whole activity, which gives the first matching view
            // in the hierarchy.
            activity.findViewById(R.id.tvContentInner).setEnabled(false);
            rlFLParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            rlFLParams.setMargins(0, DensityUtil.dpToPx(activity, 8.0F), 0, 0);
        }


    }

    /**
     * 绑定第二条动态
     */
    public void bindDynamicSecond(final BaseActivity activity, final CommentListBean.Data dynamics) {
        // Same as bindDynamicFirst for the second panel, which uses the ids ending in 2 and its
        // own divider.
        View dyContainer2 = activity.findViewById(R.id.rlDy2);
        dyContainer2.setVisibility(View.VISIBLE);
        View divicsionScroll = activity.findViewById(R.id.divisionSrcollDynamic);
        divicsionScroll.setVisibility(View.VISIBLE);
        dyContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this post with the same extras as the first panel.
                activity.startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("from", "product").putExtra("entity_id", dynamics.getEntity_id() + ""));
            }
        });
        final TextView hotTv = (TextView) activity.findViewById(R.id.tvHot2);
        final TextView userNameTv = (TextView) activity.findViewById(R.id.tvName2);
        if (dynamics.getEssence() == 1) {
            hotTv.setVisibility(View.VISIBLE);//精华
        } else {
            hotTv.setVisibility(View.GONE);
        }
        LinearLayout goodsBannerLL = (LinearLayout) activity.findViewById(R.id.GoodsBanner2);
        boolean isVideo = dynamics.getWith_video() == 1 ? true : false;
        // The photo list must be non-null; its size drives the label, visibility and loading
        // below.
        int goodsBannerCounts = dynamics.getEntity_photos().size();
        int goodsBannerMaxSize = DensityUtil.dpToPx(activity, 40.0F);

        ViewGroup allChildLayout = (ViewGroup) goodsBannerLL.getChildAt(0);
        int goodsBannerSize = (int) ((DensityUtil.getScreenWidth(activity) - goodsBannerMaxSize) / 3.0);
        TextView imageCountTv = (TextView) activity.findViewById(R.id.tvImgCount2);

        if (goodsBannerCounts > 3) {
            imageCountTv.setVisibility(View.VISIBLE);
            imageCountTv.setText("" + goodsBannerCounts);
        } else {
            imageCountTv.setVisibility(View.GONE);
        }

        View playIcon = activity.findViewById(R.id.isIvVideo2);
        if (isVideo) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        LogUtil.d("goodsBannerSize=" + goodsBannerSize + "height=" + ((DensityUtil.getScreenWidth(activity) - goodsBannerMaxSize) / 3));
        // Same three-cell layout and loading rules as the other grids.
        for (int i = 0; i < 3; i++) {
            ViewGroup childLayout = (ViewGroup) goodsBannerLL.getChildAt(i);
            ImageView childImg = (ImageView) childLayout.getChildAt(0);
            LinearLayout.LayoutParams childImgP = new LinearLayout.LayoutParams(goodsBannerSize, goodsBannerSize);
            if (i == 1 || i == 2) {
                childImgP.setMargins(DensityUtil.dpToPx(activity, 5.0F), 0, 0, 0);
            }
            childLayout.setLayoutParams(childImgP);
            if (goodsBannerCounts >= 3) {
                childImg.setVisibility(View.VISIBLE);
            } else if (goodsBannerCounts == 1) {// 1
                if (i == 1 || i == 2) {
                    childImg.setVisibility(View.GONE);
                } else {
                    childImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 2) {
                    childImg.setVisibility(View.GONE);
                } else {//0，1显示
                    childImg.setVisibility(View.VISIBLE);
                }
            }
            //加载图片
            if (goodsBannerCounts == 1) {
                if (i == 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                }
            } else if (goodsBannerCounts == 2) {
                if (i == 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(0), 2)).into(childImg);
                } else if (i == 1) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(1), 2)).into(childImg);
                }
            } else {
                if (goodsBannerCounts != 0) {
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(dynamics.getEntity_photos().get(i), 2)).into(childImg);
                }
            }
        }
        final ImageView headImg = (ImageView) activity.findViewById(R.id.ivHead2);
        final TextView signTV = (TextView) activity.findViewById(R.id.tvSign2);


        ContentTextView tvContentInner = (ContentTextView) activity.findViewById(R.id.tvContent2);
        tvContentInner.reset();
        // Reset and collapsed so the second panel always starts folded at two lines.
        tvContentInner.collapse();
        tvContentInner.getContentTextView().setMaxLines(2);
        tvContentInner.getContentTextView().setEllipsize(TextUtils.TruncateAt.END);

        DrawableCenterTextView followTv = (DrawableCenterTextView) activity.findViewById(R.id.btnItemFollow2);
        followTv.setVisibility(View.GONE);

        userNameTv.setText("" + dynamics.getEntity_user_info().getUser_name());

        final TextView tvItemHPLevel1 = (TextView) activity.findViewById(R.id.tvItemHPLevel2);//动态文章发布的等级
        if (ValidationUtils.isNotNullOrPlaceholder(dynamics.getEntity_user_info().getSigniture())) {
            signTV.setText(dynamics.getEntity_user_info().getSigniture());
            signTV.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams signParam = (RelativeLayout.LayoutParams) signTV.getLayoutParams();
            signParam.setMargins(DensityUtil.dpToPx(activity, 10.0F), DensityUtil.dpToPx(activity, 5.0F), DensityUtil.dpToPx(activity, 50.0F), DensityUtil.dpToPx(activity, 1.0F));
            // Uses the second panel's variant of the header alignment.
            AvatarLayoutHelper.alignWithHead2(userNameTv, false, activity, tvItemHPLevel1);
        } else {
            AvatarLayoutHelper.alignWithHead2(userNameTv, true, activity, tvItemHPLevel1);
            signTV.setVisibility(View.GONE);
        }
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }

        });
        userNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }
        });
        signTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
            }
        });
        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(dynamics.getEntity_user_info().getUser_photo_url()).into(headImg);

        RelativeLayout.LayoutParams rlFLParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(activity));
        // An empty brief hides the content; otherwise it is filled with the "product_detail" tag.
        if (TextUtils.isEmpty(dynamics.getEntity_brief())) {
            rlFLParams.addRule(RelativeLayout.BELOW, R.id.ivHead2);
            rlFLParams.setMargins(0, DensityUtil.dpToPx(activity, 12.0F), 0, 0);
            tvContentInner.setVisibility(View.GONE);
        } else {
            tvContentInner.setVisibility(View.VISIBLE);
            tvContentInner.setContent(dynamics.getRelatedData(), dynamics.getFromList(), dynamics.getEntity_brief(), "product_detail", dynamics.getEntity_id(), dynamics.getEntity_type() + "");
            // The inner text view is looked up inside this panel's container, so the one disabled
            // is the second panel's own.
            dyContainer2.findViewById(R.id.tvContentInner).setEnabled(false);
            rlFLParams.addRule(RelativeLayout.BELOW, R.id.tvContent2);
            rlFLParams.setMargins(0, DensityUtil.dpToPx(activity, 8.0F), 0, 0);
        }
    }
}
