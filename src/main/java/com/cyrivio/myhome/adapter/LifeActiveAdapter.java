/*
 * Binds a multi-type RecyclerView list that shows an activity detail or an article detail,
 * together with its dynamics, comments, praise avatars and embedded web content. The constructor
 * maps each integer view type to a layout. convert switches on the holder's view type and fills
 * that layout from the matching bean held by the LifeActiveItemBean. Taps on registered child
 * views are passed to the host's child click and long-click listeners, while avatar and name taps
 * open a homepage directly. The web view bound by the content row is kept in a field shared with
 * its WebViewClient callbacks and with destroyWebView, which releases it.
 */
package com.cyrivio.myhome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.tencent.smtt.sdk.WebView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseWebViewClient;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.bean.LifeActiveDetailsBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.ThumbsListActivity;
import com.cyrivio.myhome.life.adapter.PhotoGridAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.ninegrid.NineGridPreviewHandler;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridView;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ImageOverlapView;
import com.cyrivio.myhome.view.ListenerWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The multi-item base adapter reads each item's type from LifeActiveItemBean and inflates the
 * layout registered for that type, so an item whose type has no registered layout cannot be shown.
 */
public class LifeActiveAdapter extends BaseMultiItemQuickAdapter<LifeActiveItemBean, BaseViewHolder> {

    /**
     * Holds the web view from the most recent content-row bind. Each later bind of a content row
     * overwrites it, and destroyWebView releases only the web view stored here.
     */
    private com.cyrivio.myhome.view.ListenerWebView webView;
    /**
     * Created again on every content-row bind around the current web view, and registered with
     * page script under the name "quariza".
     */
    private LhJsBean lhJsBean;

    //页面加载时的第一次加载标识
    private boolean firstLoad = true;
    //重定向标识
    private boolean redirected = false;
    private boolean loadAllowed = true;

    /**
     * Each addItemType call pairs a type value reported by the item beans with a layout. Type 12
     * is registered out of numeric order, which is harmless because the map is keyed by value.
     * Type 11 has a layout but no branch in convert, so that row is shown exactly as inflated,
     * with no data bound.
     */
    public LifeActiveAdapter(List<LifeActiveItemBean> data) {
        super(data);
        addItemType(1, R.layout.layout_life_active);
        addItemType(2, R.layout.item_go_show_image);
        addItemType(3, R.layout.item_life_dynamic);
        addItemType(4, R.layout.layout_empty);
        addItemType(5, R.layout.item_article_details_head);
        addItemType(6, R.layout.item_article_content_h5);
        addItemType(7, R.layout.item_article_read_count);
        addItemType(8, R.layout.item_article_comment);
        addItemType(12, R.layout.item_life_comment);

        addItemType(9, R.layout.item_look_more);
        addItemType(10, R.layout.item_comment_thump);
        addItemType(11, R.layout.layout_dd_empty_new);
    }

    /**
     * Called by the base adapter for every bind of a recycled holder. A branch that changes
     * visibility, text or icons in only one direction can leave state from an earlier item on the
     * same holder.
     */
    @Override
    protected void convert(final BaseViewHolder helper, LifeActiveItemBean item) {
        // The holder's view type is the item type the base adapter used to choose the layout, so
        // each case here matches one constructor mapping.
        switch (helper.getItemViewType()) {
            /*
             * 活动详情
             * */
            case 1:
                // The activity row reads everything from getActivebean().getData() and assumes
                // both are present.
                final LifeActiveDetailsBean.Data detail = item.getActivebean().getData();
                helper.setText(R.id.tvTitleName, detail.getActivity_title());
                GlideImageLoader.loadImageWithTransforms(mContext, detail.getPublisher_photo(), (ImageView) helper.getView(R.id.ivUserHead), new CircleCropTransform(mContext));
                helper.setText(R.id.tvUserName, detail.getPublisher_name());
                // The length check guards substring: a 19-character timestamp is cut to its first
                // 10 characters, and a shorter string skips setText.
                if (detail.getCreated_at().length() >= 10) {
                    helper.setText(R.id.tvUserDate, detail.getCreated_at().substring(0, 10));
                }
                // Joins the thumb-up count with the "people want to go" suffix, so a count of 12
                // reads "12 人想去".
                helper.setText(R.id.tvJoinCount, detail.getThumb_up() + " 人想去");
                // The same publisher photo is loaded a second time into ivHead, this time without
                // the circle crop.
                GlideImageLoader.loadImage(mContext, detail.getPublisher_photo(), (ImageView) helper.getView(R.id.ivHead));
                helper.getView(R.id.ivUserHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Concatenating with "" turns the numeric owner id into the String that
                        // openHomepageById takes.
                        ActivityNavigator.openHomepageById(mContext, detail.getActivity_owner() + "");
                    }
                });
                helper.setText(R.id.tvAddress, "活动地点：" + detail.getActivity_address());
                helper.setText(R.id.tvDate, "活动时间：" + detail.getActivity_begin_time());
                ImageView ivUp = (ImageView) helper.getView(R.id.ivUp);
                // A dianzan value of 0 shows the unpraised icon, and any other value shows the
                // selected icon.
                if (detail.getDianzan() == 0){
                    ivUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.life_ic_praise));
                }else {
                    ivUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.life_ic_praise_sel));
                }
                // These child clicks on the praise area and the address area go to the host's
                // item-child click listener, which tells them apart by view id.
                helper.addOnClickListener(new int[]{R.id.topClickUp});
                helper.addOnClickListener(new int[]{R.id.flAddress});
                // Arrays.asList wraps the user photos in a fixed-size list for the overlap view,
                // which shows the participant avatars stacked.
                List<String> list = Arrays.asList(detail.getUser_photo());
                ((ImageOverlapView) helper.getView(R.id.imageOverlapView)).setData(list);
                break;
            case 2:
                TextView tvGoShowImage = (TextView) helper.getView(R.id.tvGoShowImage);
                // headTopType 1 marks the photo-sharing section: the label reads "晒图" plus two
                // spaces plus the count, for example "晒图  8", and the button is shown and made
                // clickable. Any other value gives the comment label and hides the button.
                if (item.getHeadTopType() == 1) {
                    tvGoShowImage.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvCount, "晒图" + "  " + item.getHeadTopListCount());
                    helper.addOnClickListener(new int[]{R.id.tvGoShowImage});
                } else {
                    helper.setText(R.id.tvCount, "评论" + "  " + item.getHeadTopListCount());
                    tvGoShowImage.setVisibility(View.GONE);
                }
                break;
            case 3:
                // A dynamic-post row reads its data from getDynamics() and assumes the user info
                // and statistic objects are not null.
                final LifeActiveDetailsBean.Dynamics dynamics = item.getDynamics();
                final TextView tvNum = (TextView) helper.getView(R.id.tvFabulousCount);
                final TextView tvNum2 = (TextView) helper.getView(R.id.tvFabulous);
                TextView date = (TextView) helper.getView(R.id.tvDate);
                // As in the activity row, only timestamps of at least 10 characters are trimmed to
                // their date part.
                if (dynamics.getPublish_time().length() >= 10) {
                    date.setText(dynamics.getPublish_time().substring(0, 10));
                }
                // The nine-grid adapter is built only when the post has photos, so a post without
                // photos sets nothing on the grid.
                if (dynamics.getEntity_photos().size() > 0) {
                    NineGridView nineGridImageView = (NineGridView) helper.getView(R.id.nineGridView);
                    // A single photo is drawn at a width of 330dp, converted to pixels for the
                    // current density.
                    nineGridImageView.setSingleImageSize(DensityUtil.dpToPx(mContext, 330));
                    //九宫格
                    List<ImageInfo> mImageLists = new ArrayList<>();
                    // Each URL is used as both the thumbnail and the full-size image, so the
                    // preview opens the same file it shows in the grid.
                    for (int i = 0; i < dynamics.getEntity_photos().size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(dynamics.getEntity_photos().get(i));
                        imageInfo.setBigImageUrl(dynamics.getEntity_photos().get(i));
                        mImageLists.add(imageInfo);
                    }
                    // The empty braces create an anonymous subclass of NineGridPreviewHandler that
                    // keeps its inherited behaviour.
                    NineGridPreviewHandler mNineGridPreviewHandler = new NineGridPreviewHandler(mContext, mImageLists) {};
                    nineGridImageView.setAdapter(mNineGridPreviewHandler);
                }
                final TextView tvContent = (TextView) helper.getView(R.id.tvContent);
                GlideImageLoader.loadImageWithTransforms(mContext, dynamics.getEntity_user_info().getUser_photo_url(),
                        (ImageView) helper.getView(R.id.ivHead), new CircleCropTransform(mContext));
                helper.setText(R.id.tvName, dynamics.getEntity_user_info().getUser_name());
                // An empty or null brief hides the content text, so it takes no height in the row.
                if (TextUtils.isEmpty(dynamics.getEntity_brief())) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvContent, dynamics.getEntity_brief());
                }
                // The title view in this shared layout is always hidden for dynamic rows.
                TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                tvTitle.setVisibility(View.GONE);
                ImageView ivUp2 = (ImageView) helper.getView(R.id.ivUp);
                // is_thumbed 0 shows the plain praise icon, and any other value shows the selected
                // one.
                if (dynamics.getIs_thumbed() == 0) {
                    ivUp2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
                } else {
                    ivUp2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
                }
                // Zero counts hide the number views instead of showing "0". For example, 3 thumbs
                // and 0 comments shows "3" and hides the comment count.
                if (dynamics.getEntity_statistic().getThumb_up() == 0) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvFabulousCount, dynamics.getEntity_statistic().getThumb_up() + "");
                }
                if (dynamics.getEntity_statistic().getComment() == 0) {
                    tvNum2.setVisibility(View.GONE);
                } else {
                    tvNum2.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvFabulous, dynamics.getEntity_statistic().getComment() + "");
                }
                helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, dynamics.getEntity_user_info().getId() + "");
                    }
                });
                // The praise area goes to the host's child click listener, which handles the like
                // action.
                helper.addOnClickListener(new int[]{R.id.clickUp});
                break;
            case 4:
                TextView tvEmptyContent = (TextView) helper.getView(R.id.tvContent);
                LinearLayout llContent = (LinearLayout) helper.getView(R.id.llContent);
                // The empty row shows only the text message when headTopType is 1, and otherwise
                // only the llContent block. Both views are set each time, so a recycled holder
                // always ends up in the right state.
                if (item.getHeadTopType() == 1) {
                    tvEmptyContent.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    tvEmptyContent.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                }
                break;

            /*
             * 文章详情标题
             * */
            case 5:
                /*ivHead的点击事件*/
                helper.addOnClickListener(new int[]{R.id.ivHead});
                // The article header reads getArticleBean().getTopBean().getData(). Rows of types
                // 5, 6 and 7 all share this same article data.
                final ArticleDetailsBean.Data article = item.getArticleBean().getTopBean().getData();
                TextView content = (TextView) helper.getView(R.id.tvContentTag);
                // Only essence value 1 shows the recommendation reason. This branch never hides
                // the tag.
                if (article.getEssence() == 1) {
                    content.setText(article.getRecommendReason());
                    content.setVisibility(View.VISIBLE);
                }
                GlideImageLoader.loadImage(mContext, article.getImg_url(), (ImageView) helper.getView(R.id.ivHead));
                // The small badge next to the author is chosen from the brand level and the user
                // type.
                ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivType), article.getBrandLevel(), article.getUser_type());
                // The follow button goes to the host's child click listener, which performs the
                // follow action.
                helper.addOnClickListener(new int[]{R.id.btnHPFollow});
                int is_follow = article.getIs_follow();
                TextView tv = (TextView) helper.getView(R.id.btnHPFollow);
                // The button is hidden when the current user id equals the author id (compared as
                // strings) or when is_follow is 2 or 3. Otherwise setFollowState draws it for the
                // is_follow value.
                if (AppSettingsHelper.getUserId().equals(article.getUser_id() + "") || (is_follow == 3 || is_follow == 2)) {
                    tv.setVisibility(View.GONE);
                } else {
                    CommonViewHelper.setFollowState(tv, is_follow);
                }
                // 标题
                helper.setText(R.id.tvTitle, article.getTitle());
                ((TextView) helper.getView(R.id.tvName)).setText(article.getUser_name());
                // A date is written only when publish_at is non-empty, formatted relative to the
                // current time.
                if (!TextUtils.isEmpty(article.getPublish_at())) {
                    helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(article.getPublish_at(), true));
                }
                GlideImageLoader.loadImageWithTransforms(mContext, article.getUser_photo(), (ImageView) helper.getView(R.id.ivUserHead), new CircleCropTransform(mContext));
                helper.getView(R.id.ivUserHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, article.getUser_id() + "");
                    }
                });
                break;
            /*
             * 内容
             * */
            case 6:
                // The content row loads the article page into the web view when an article is
                // present. The activity branch further down only builds a parameter map.
                LifeActiveItemBean.ArticleBean articleBean = item.getArticleBean();
                item.getContentH5();
                com.cyrivio.myhome.view.ListenerWebView view_web = (ListenerWebView) helper.getView(R.id.webContent);
                // Stores the bound view in the field so the client below and destroyWebView act on
                // this instance.
                webView = view_web;
                // Replaces the web view's default user agent with a fixed string and logs the
                // result.
                webView.getSettings().setUserAgentString("okhttp/3.9.1");
                LogUtil.info("userAgent="+webView.getSettings().getUserAgentString());
                webView.getSettings().setDefaultTextEncodingName("utf-8");

                // The router turns in-app protocol URLs into Intents. It is captured by the client
                // below.
                final AppProtocolRouter router = new AppProtocolRouter(mContext);
                // Turns on multiple-window support for pages that open new windows.
                webView.getSettings().setSupportMultipleWindows(true);

                // A new client is installed on every bind, replacing the previous one on this web
                // view.
                webView.setWebViewClient(new BaseWebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.info("shouldOverrideUrlLoading=" + url);
                        if (!firstLoad) redirected = true;
                        firstLoad = false;
                        if (router.getIntentFromString(url) != null) {
                            mContext.startActivity(router.getIntentFromString(url));
                        } else {
                            webView.loadUrl(url);
                        }

                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
                // 初始化jsBean
                lhJsBean = new LhJsBean(webView);
                webView.addJavascriptInterface(lhJsBean, "quariza");
                // Registers the adapter itself as "App", so page script can call the methods
                // annotated with JavascriptInterface, such as resize.
                webView.addJavascriptInterface(this, "App");
                LifeActiveDetailsBean activeBean = item.getActivebean();

                // The page loads only when the web view has no URL yet, so rebinding a holder that
                // already shows the page does not reload it.
                if (articleBean != null) {
                    if (TextUtils.isEmpty(webView.getUrl())){
                        // The final URL is the article mobile URL, then "&", then "lh_authinfo="
                        // with the decoded auth info, then the encoded common query string, so the
                        // auth data reaches the page as query parameters.
                        String lhauthinfo = "lh_authinfo=" + AppSettingsHelper.getDecodedAuthInfo();
                        lhauthinfo += AppSettingsHelper.buildEncodedQueryString();
                        webView.loadUrl(articleBean.getTopBean().getData().getArticleMobile() + "&" + lhauthinfo);
                    }
                    LogUtil.info("url="+webView.getUrl());
                } else {
                    if (activeBean != null) {
                        HashMap<String, String> params = new HashMap<String, String>(16);
                        params.put("activity_id", activeBean.getData().getId() + "");
                        params.putAll(AppSettingsHelper.getCommonParams());
                    }
                }
                break;
            /*
             * 阅读量
             * */
            case 7:
                // The read-count row shows page views, praise count and comment count from the
                // same article data as the header.
                final ArticleDetailsBean.Data articleDetailsBean = item.getArticleBean().getTopBean().getData();
                helper.setText(R.id.tvCount, articleDetailsBean.getArticle_pv() + "");
                helper.setText(R.id.tvTabPraise, articleDetailsBean.getPraise_num() + "");
                helper.setText(R.id.tvTabReply, articleDetailsBean.getComment_num() + "");
                ImageView ivPraise = (ImageView) helper.getView(R.id.ivDDPraise);
                // is_thumbs_up 0 shows the plain praise icon, and any other value shows the
                // selected one.
                if (articleDetailsBean.getIs_thumbs_up() ==0){
                    ivPraise.setImageResource(R.mipmap.content_ic_praise);
                }else {
                    ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                }

                // Reply and praise taps go to the host's child click listener, which tells them
                // apart by view id.
                helper.addOnClickListener(new int[]{R.id.ivDDReply});
                helper.addOnClickListener(new int[]{R.id.ivDDPraise});
                break;
            /*
             * 评论
             * */
            case 8:
                // A comment row reads getComment() and assumes the user info and statistic objects
                // are not null.
                final CommentListBean.Data comment = item.getComment();
                View v = helper.getView(R.id.tvHot);
                // getView returns null when the inflated layout has no tvHot, so the null check
                // lets this case work with layouts that lack the label.
                if (v != null) {
                    // The hot label appears only when extra data exists and comment_essence is 1.
                    // Every other case hides it.
                    if (comment.getEntity_extra() != null && comment.getEntity_extra().getComment_essence() == 1) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                }
                ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivType), comment.getEntity_user_info().getBrandLevel(), comment.getEntity_user_info().getUser_type());
                ImageView ivCommentUp = (ImageView) helper.getView(R.id.ivUp);
                TextView tvName = (TextView) helper.getView(R.id.tvName);
                tvName.setText(comment.getEntity_user_info().getUser_name());
                // Rich-text formatting is applied to the comment body, with null as the third
                // argument.
                CommonViewHelper.setRichText((TextView) helper.getView(R.id.tvContent), comment.getEntity_brief(), null);

                GlideImageLoader.loadImageWithTransforms(mContext, comment.getEntity_user_info().getUser_photo_url(), (ImageView) helper.getView(R.id.ivHead), new CircleCropTransform(mContext));

                // A zero thumb count shows an empty string, so only the icon is visible.
                if (comment.getEntity_statistic().getThumb_up() == 0) {
                    helper.setText(R.id.tvUp, "");
                } else {
                    helper.setText(R.id.tvUp, comment.getEntity_statistic().getThumb_up() + "");
                }

                TextView tvDate = (TextView) helper.getView(R.id.tvDate);
                // An empty publish time clears the date, so a recycled holder does not keep the
                // previous comment's time.
                if (!TextUtils.isEmpty(comment.getPublish_time())) {
                    tvDate.setText(TimeFormatUtils.formatRelativeDate(comment.getPublish_time(), true));
                } else {
                    tvDate.setText("");
                }
                // is_thumbed 0 shows the plain praise icon, and any other value shows the selected
                // one.
                if (comment.getIs_thumbed() == 0) {
                    ivCommentUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.life_ic_praise));
                } else {
                    ivCommentUp.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.life_ic_praise_sel));
                }
                // Praise taps go to the host's child click listener. The avatar tap is handled
                // right here and opens the author's homepage.
                helper.addOnClickListener(new int[]{R.id.ivUp});
                helper.addOnClickListener(new int[]{R.id.tvUp});
                helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, comment.getEntity_user_info().getId() + "");
                    }
                });
                // Long presses on the avatar, name and praise views go to the host's item-child
                // long-click listener. The avatar thus has both a direct short-tap handler and a
                // long-press route.
                helper.addOnLongClickListener(R.id.ivHead);
                helper.addOnLongClickListener(R.id.tvName);
                helper.addOnLongClickListener(R.id.ivUp);
                helper.addOnLongClickListener(R.id.tvUp);
                break;

            case 9:
                // The load-more footer rebuilds its layout params on every bind: wrap-content
                // width, 45dp height and centered in the parent. It also clears padding and hides
                // the loading image.
                TextView tvlookMore = (TextView) helper.getView(R.id.tvlookMore);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 45));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvlookMore.setLayoutParams(params);
                tvlookMore.setPadding(0, 0, 0, 0);
                tvlookMore.setGravity(Gravity.CENTER);
                ImageView imageView = (ImageView) helper.getView(R.id.ivLoadMore);
                imageView.setVisibility(View.GONE);
                break;

            /*
             * 点赞头像
             * */
            case 10:
                // A tap anywhere on the row opens ThumbsListActivity with type "1" and the article
                // id sent as a string.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ThumbsListActivity.class)
                                .putExtra("type", "1")
                                .putExtra("id", item.articleId + ""));
                    }
                });

                List<ThumpsListBean.Items> items = item.getThumpList();
                RecyclerView rv = (RecyclerView) helper.getView(R.id.rvDDPraise);
                TextView tvLaud = (TextView) helper.getView(R.id.tvPraiseCount);
                // Setup runs only while the inner list has no adapter. After the first bind of a
                // holder, later binds leave its avatars and count text unchanged.
                if (rv.getAdapter() == null) {
                    List<String> photoList = new ArrayList<>();
                    // One photo URL is collected from each thumbs-up entry, in list order, and the
                    // list must not be null.
                    for (ThumpsListBean.Items imageInfo : items) {
                        photoList.add(imageInfo.getUser_photo_url());
                    }
                    // The cast holds because photoList was created as an ArrayList.
                    PhotoGridAdapter adapter = new PhotoGridAdapter(R.layout.item_praise, (ArrayList<String>) photoList);
                    // A tap on an avatar opens the same thumbs list as a tap on the row.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            mContext.startActivity(new Intent(mContext, ThumbsListActivity.class)
                                    .putExtra("type", "1")
                                    .putExtra("id", item.articleId + ""));
                        }
                    });

                    // Avatars are laid out in a single horizontal line.
                    rv.setLayoutManager(new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // Each avatar gets a 3dp solid white gap on its right side from the section
                    // decoration.
                    rv.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int position) {
                            SolidSectionStyle style = new SolidSectionStyle();
                            style.right = DensityUtil.dpToPx(mContext, 3);
                            style.color = Color.parseColor("#ffffff");
                            return style;
                        }
                    });
                    tvLaud.setVisibility(View.VISIBLE);
                    // A positive thumbsCount fills the praise-count string resource with the
                    // number and uses the title color. Zero or a negative count shows the
                    // no-praise text in the lighter content color.
                    if (item.thumpsCount > 0) {
                        tvLaud.setText(String.format(ResourceHelper.getString(R.string.text_feel_praise), item.thumpsCount));
                        tvLaud.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                    } else {
                        tvLaud.setText(R.string.text_no_praise);
                        tvLaud.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                    }
                    // The adapter is set last, so the null check above treats this holder as set
                    // up from now on.
                    rv.setAdapter(adapter);
                }
                break;

            /*人生评论*/
            case 12:
                // A life-comment row shows the comment, then at most two child replies, then a
                // "view all" button when a reply reports more than two.
                LifeCommentBean lifeComment = item.getLifeCommentBean();
                ImageView ivItemLifeAvatar = (ImageView) helper.getView(R.id.ivItemLifeAvatar);/*获取头像*/
                GlideImageLoader.loadImageWithTransforms(mContext, lifeComment.getAvatar(), ivItemLifeAvatar, new CircleCropTransform(mContext));
                ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivItemLifeBadge), lifeComment.getBrandLevel(),lifeComment.getAccountType());
                ((TextView) helper.getView(R.id.tvItemLifeName)).setText(lifeComment.getName());
                // Both the avatar and the name open the commenter's homepage directly, without
                // going to the host's listeners.
                ivItemLifeAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, lifeComment.getUserId());
                    }
                });
                helper.setOnClickListener(R.id.tvItemLifeName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, lifeComment.getUserId());
                    }
                });
                CommonViewHelper.setRichText((TextView) helper.getView(R.id.tvItemLifeContent), lifeComment.getContent(), null);
                helper.setText(R.id.tvItemLifeTime, TimeFormatUtils.formatRelativeDate(lifeComment.getPublishTime(), true));
                int thumbsUpNum = lifeComment.getThumbsUpNum();
                // Zero or negative praise counts show an empty string next to the icon.
                if (thumbsUpNum > 0) {
                    helper.setText(R.id.tvItemLifePraise, thumbsUpNum + "");
                } else {
                    helper.setText(R.id.tvItemLifePraise, "");
                }
                ImageView ivItemLifePraise = (ImageView) helper.getView(R.id.ivItemLifePraise);
                // getPraised() chooses between the selected and the plain praise icon.
                if (lifeComment.getPraised()) {
                    ivItemLifePraise.setImageResource(R.mipmap.life_ic_praise_sel);
                } else {
                    ivItemLifePraise.setImageResource(R.mipmap.life_ic_praise);
                }
                // A null or empty reply list hides both reply blocks and the more button in the
                // else branch below.
                ArrayList<LifeCommentBean> replies = lifeComment.getChildren();
                if (replies != null && replies.size() > 0) {
                    // In BaseViewHolder, setGone(id, true) makes the view visible and setGone(id,
                    // false) hides it as GONE.
                    helper.setGone(R.id.layoutLifeComment1, true);

                    final LifeCommentBean reply1 = replies.get(0);
                    ImageView ivLifeAvatar1 = (ImageView) helper.getView(R.id.ivItemLifeAvatar1);
                    GlideImageLoader.loadImageWithTransforms(mContext, reply1.getAvatar(), ivLifeAvatar1, new CircleCropTransform(mContext));
                    ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivItemLifeBadge1), reply1.getBrandLevel(),reply1.getAccountType());
                    TextView tvLifeName1 = (TextView) helper.getView(R.id.tvItemLifeName1);
                    // The first receiver is the reply author with the reply name. The target user
                    // is added second only when both its id and name pass isNotNullOrPlaceholder.
                    List<LiteUserInfo> receivers = new ArrayList<>();
                    receivers.add(new LiteUserInfo(reply1.getUserId(), reply1.getReplyName()));
                    if (ValidationUtils.isNotNullOrPlaceholder(reply1.getTargetUserId()) &&
                            ValidationUtils.isNotNullOrPlaceholder(reply1.getTargetUserName())) {
                        receivers.add(new LiteUserInfo(reply1.getTargetUserId(), reply1.getTargetUserName()));
                    }
                    CommonViewHelper.setCommentUsers(tvLifeName1, receivers);
                    // setCommentUsers and then setRichText are applied to the same name view, in
                    // this order.
                    CommonViewHelper.setRichText(tvLifeName1, reply1.getName(), null);
                    ivLifeAvatar1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openHomepageById(mContext, reply1.getUserId());
                        }
                    });
                    helper.setOnClickListener(R.id.tvItemLifeName1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openHomepageById(mContext, reply1.getUserId());
                        }
                    });
                    CommonViewHelper.setRichText((TextView) helper.getView(R.id.tvItemLifeContent1), reply1.getContent(), null);

                    // A second reply is shown only when the list holds at least two items; later
                    // items are never displayed in this row.
                    if (replies.size() > 1) {// 两条评论展示
                        helper.setGone(R.id.layoutLifeComment2, true);

                        final LifeCommentBean reply2 = replies.get(1);
                        ImageView ivItemLifeAvatar2 = (ImageView) helper.getView(R.id.ivItemLifeAvatar2);
                        GlideImageLoader.loadImageWithTransforms(mContext, reply2.getAvatar(), ivItemLifeAvatar2, new CircleCropTransform(mContext));
                        ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivItemLifeBadge2), reply2.getBrandLevel(),reply2.getAccountType());
                        TextView tvLifeName2 = (TextView) helper.getView(R.id.tvItemLifeName2);
                        // Builds the receivers the same way as for the first reply: the author
                        // first, then the target only when both its id and name pass
                        // isNotNullOrPlaceholder.
                        List<LiteUserInfo> receivers2 = new ArrayList<>();
                        receivers2.add(new LiteUserInfo(reply2.getUserId(), reply2.getReplyName()));
                        if (ValidationUtils.isNotNullOrPlaceholder(reply2.getTargetUserId()) &&
                                ValidationUtils.isNotNullOrPlaceholder(reply2.getTargetUserName())) {
                            receivers2.add(new LiteUserInfo(reply2.getTargetUserId(), reply2.getTargetUserName()));
                        }
                        CommonViewHelper.setCommentUsers(tvLifeName2, receivers2);
                        CommonViewHelper.setRichText(tvLifeName2, reply2.getName(), null);
                        ivItemLifeAvatar2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openHomepageById(mContext, reply2.getUserId());
                            }
                        });
                        helper.setOnClickListener(R.id.tvItemLifeName2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openHomepageById(mContext, reply2.getUserId());
                            }
                        });
                        CommonViewHelper.setRichText((TextView) helper.getView(R.id.tvItemLifeContent2), reply2.getContent(), null);

                        // The more button is controlled by the second reply's getNum(). For
                        // example, a value of 5 shows the button with the tip string filled with
                        // 5, while 2 or less hides it.
                        if (reply2.getNum() > 2) {// 显示查看全部评论
                            helper.setGone(R.id.btnItemMoreComment, true);
                            helper.setText(R.id.btnItemMoreComment, String.format(ResourceHelper.getString(R.string.tip_more_comment), reply2.getNum()));
                        } else {
                            helper.setGone(R.id.btnItemMoreComment, false);
                        }
                    } else {
                        // With exactly one reply, the second block and the more button are hidden.
                        helper.setGone(R.id.layoutLifeComment2, false);
                        helper.setGone(R.id.btnItemMoreComment, false);
                    }

                } else {
                    // With no replies, every reply view is hidden, so a recycled holder shows only
                    // the top comment.
                    helper.setGone(R.id.layoutLifeComment1, false);
                    helper.setGone(R.id.layoutLifeComment2, false);
                    helper.setGone(R.id.btnItemMoreComment, false);
                }
                // Praise, content, reply blocks and the more button are all sent to the host's
                // child click listener, which must tell them apart by view id.
                helper.addOnClickListener(new int[]{R.id.ivItemLifePraise});
                helper.addOnClickListener(new int[]{R.id.tvItemLifePraise});
                helper.addOnClickListener(new int[]{R.id.layoutLifeComment});
                helper.addOnClickListener(new int[]{R.id.layoutLifeComment1});
                helper.addOnClickListener(new int[]{R.id.layoutLifeComment2});
                helper.addOnClickListener(new int[]{R.id.tvItemLifeContent});
                helper.addOnClickListener(new int[]{R.id.tvItemLifeContent1});
                helper.addOnClickListener(new int[]{R.id.tvItemLifeContent2});
                helper.addOnClickListener(new int[]{R.id.btnItemMoreComment});
                // Long presses on the comment blocks and their text go to the host's item-child
                // long-click listener.
                helper.addOnLongClickListener(R.id.layoutLifeComment);
                helper.addOnLongClickListener(R.id.layoutLifeComment1);
                helper.addOnLongClickListener(R.id.layoutLifeComment2);
                helper.addOnLongClickListener(R.id.tvItemLifeContent);
                helper.addOnLongClickListener(R.id.tvItemLifeContent1);
                helper.addOnLongClickListener(R.id.tvItemLifeContent2);

                break;
        }
    }

    /**
     * Exposed to page script under the name "App" that the content row registers. The bridge calls
     * it off the UI thread, and the cast requires the adapter's context to be an Activity.
     */
    @JavascriptInterface
    public void resize(final float height) {
        final Activity activity = (Activity) mContext;
    }

    /**
     * Removes the child views and destroys the web view from the last content-row bind. The host
     * must call this while tearing down the screen, because the adapter does not do it on its own.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
