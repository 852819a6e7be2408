/*
 * Binds the rows of a group content feed, where the item type of each bean picks one of five
 * layouts and convert sends the row to the matching binder. The binders for articles, dynamic
 * posts, presale products and crowdfunding products all run the shared user-info step first. They
 * then run the shared tag, operate-button, group-info and praise/comment steps in that order. The
 * source string given to the constructor is read by those shared steps to turn parts of a row on
 * or off for each screen. Partial refreshes go through convertPayloads, and the public helpers
 * reorder the data list, find the first item whose content_top is 0, and edit string sets stored
 * through SpUtils2.
 */
package com.cyrivio.myhome.group.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import com.quariza.view.activity.ProductEventsActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.GroupTopicDetailActivity;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.view.LiteCommentView;
import com.cyrivio.myhome.group.view.PraiseRecyclerView;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.theme.ThemeColor;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.util.transform.ImageTransformer;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.GridPictureLayout;
import com.cyrivio.myhome.view.LineLinearLayout;

import java.util.HashSet;
import java.util.List;

public class GroupHomeContentAdapter extends BaseQuickAdapter<GroupHomeContentItemBean, BaseViewHolder> {
    /**
     * Handed to the GridPictureLayout of each dynamic row in bindDynamic; it stays null until
     * setCallback is called, so rows bound before that get null.
     */
    private GridPictureLayout.PictureCallback callback;
    /**
     * Screen key compared by literal equality in bindUserInfo, bindOperateButtons, bindGroupInfo
     * and bindPraiseAndComment; a value matching none of their literals takes the default branch
     * in each.
     */
    private String source;
    /**
     * Row content width in pixels, computed once in the constructor as screen width minus 76 dp;
     * on a 1080 px screen where 76 dp comes to 228 px it is 852, and the 16:9 media heights are
     * derived from it.
     */
    private int contentWidth;
    public GroupHomeContentAdapter(String source1) {
        // Passing null makes BaseQuickAdapter start with an empty data list; items arrive later
        // through the base class's data setters.
        super(null);
        this.source = source1;
        contentWidth = DensityUtil.getScreenWidth(AppContextHolder.application) - DensityUtil.dpToPx(AppContextHolder.application, 76);
        // The view type of each row comes straight from the bean, and the registrations below map
        // exactly the five types that convert handles to their layouts.
        setMultiTypeDelegate(new MultiTypeDelegate<GroupHomeContentItemBean>() {
            @Override
            protected int getItemType(GroupHomeContentItemBean lodeStarEntity) {
                return lodeStarEntity.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(101, R.layout.item_group_top_content);
        getMultiTypeDelegate().registerItemType(1, R.layout.item_group_article);
        getMultiTypeDelegate().registerItemType(6, R.layout.item_group_dynamic);
        getMultiTypeDelegate().registerItemType(7, R.layout.item_group_presale_product);
        getMultiTypeDelegate().registerItemType(8, R.layout.item_group_crowdfunding_product);
    }

    /**
     * Returns this so it can be chained after the constructor; bindDynamic reads the field at bind
     * time, so set it before rows are bound.
     */
    public GroupHomeContentAdapter setCallback(GridPictureLayout.PictureCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupHomeContentItemBean item) {
        // Switches on the view type chosen by the delegate; a row at layout position 3 with one
        // header reaches its binder as 2, its index in the data list.
        switch (helper.getItemViewType()) {
            case 1:
                // Each binder receives the layout position minus getHeaderLayoutCount(). Item types without a case
                // bind nothing.
                bindArticle(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 6:
                bindDynamic(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 7:
                bindPresale(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 8:
                bindCrowdfunding(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 101:
                bindTopContent(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
        }
    }

    /**
     * Binds a crowdfunding row: shared header, content text capped at 10 lines, a 16:9 cover, the
     * labelled title, funding progress and a status line, then the shared tail steps. It reads
     * crowd_found, activity_info and their nested objects without null checks, so beans of this
     * type must carry them, with at least one entry in list_img.
     */
    private void bindCrowdfunding(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        bindUserInfo(helper, item, itemPosition);
        ContentTextView tvContent = helper.getView(R.id.tvContent);
        tvContent.setMaxLineCount(10);
        tvContent.setHomeId(item.getEntity_id());
        tvContent.setContentData(item.getRelatedData(), item.getFromList(), item.getEntity_brief(),
                source, item.getEntity_id(), item.getEntity_type() + "");
        // Registers tvContentInner as a child click, so taps reach the adapter's item-child click
        // listener rather than being handled here.
        helper.addOnClickListener(new int[]{R.id.tvContentInner});
        //图片处理
        ImageView imageView = helper.getView(R.id.group_content_image);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Multiplying before the integer division keeps precision: a content width of 640 gives 9
        // * 640 / 16 = 360 pixels.
        lp.height = 9 * contentWidth / 16;
        imageView.setLayoutParams(lp);
        // The cover is the first list_img entry with image style 23, loaded with a 4 and the TOP
        // corner type so only the upper corners are shaped.
        GlideImageLoader.loadAvatarWithCorners(mContext, ImageUrlUtils.applyImageStyle(item.getCrowd_found().getActivity_info().getList_img().get(0).getUrl(), 23), imageView, 4, ImageTransformer.CornerType.TOP);
        ((TextView) helper.getView(R.id.event_title)).setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_crowdfunding, DensityUtil.dpToPx(AppContextHolder.application, 30), DensityUtil.dpToPx(AppContextHolder.application, 16), item.getCrowd_found().getActivity_info().getTitle()));
        //设置进度条
        ProgressBar progress = helper.getView(R.id.mall_progress);
        // The bar's maximum is the funding target and its progress the achieved amount, so 300
        // achieved of 1200 fills a quarter; the percent text and product_origin_price are built
        // from the same two values.
        progress.setMax(item.getCrowd_found().getActivity_info().getCrowdfunding().getTarget());
        progress.setProgress(item.getCrowd_found().getActivity_info().getCrowdfunding().getAchieved().intValue());
        helper.setText(R.id.percent_text, NumberFormatUtils.formatPercent(item.getCrowd_found().getActivity_info().getCrowdfunding().getAchieved().intValue(), item.getCrowd_found().getActivity_info().getCrowdfunding().getTarget().intValue()));
        helper.setText(R.id.product_origin_price, AppSettingsHelper.formatPriceYuan(item.getCrowd_found().getActivity_info().getCrowdfunding().getAchieved().intValue()));
        helper.getView(R.id.product_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the crowdfunding event screen for this activity id, passing null for the
                // two middle arguments.
                CrowdfundingEventsActivity.Companion.start(item.getCrowd_found().getActivity_info().getActivity_id(), null, null, mContext);
            }
        });
        TextView product_delivery_date = helper.getView(R.id.product_delivery_date);
        // Status 2 with stock above 0 shows the remaining time as end_time minus server_time, so
        // both ends come from the server clock; status 2 with stock 0 or less and status 3 show
        // fixed texts, and other statuses do not set this text.
        if (2 == item.getCrowd_found().getActivity_info().getStatus() && 0 < item.getCrowd_found().getStock()) {
            product_delivery_date.setText(TimeFormatUtils.formatRemainingShort(item.getCrowd_found().getActivity_info().getTime_conf().getEnd_time() - item.getCrowd_found().getActivity_info().getTime_conf().getServer_time()));
        } else if (2 == item.getCrowd_found().getActivity_info().getStatus() && 0 >= item.getCrowd_found().getStock()) {
            product_delivery_date.setText("已抢光");
        } else if (3 == item.getCrowd_found().getActivity_info().getStatus()) {
            product_delivery_date.setText("已结束");
        }
        // The shared tail runs in this same order in the article, dynamic, presale and
        // crowdfunding binders.
        bindTags(helper, item, itemPosition);
        bindOperateButtons(helper, item, itemPosition);
        bindGroupInfo(helper, item, itemPosition);
        bindPraiseAndComment(helper, item, itemPosition);
    }

    /**
     * Binds a presale row like the crowdfunding one, but the cover is the first head image, prices
     * come from the presale object, and bindPresaleStatus fills the status block.
     */
    private void bindPresale(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        bindUserInfo(helper, item, itemPosition);
        ContentTextView tvContent = helper.getView(R.id.tvContent);
        tvContent.setMaxLineCount(10);
        tvContent.setHomeId(item.getEntity_id());
        tvContent.setContentData(item.getRelatedData(), item.getFromList(), item.getEntity_brief(),
                source, item.getEntity_id(), item.getEntity_type() + "");
        helper.addOnClickListener(new int[]{R.id.tvContentInner});
        //图片处理
        ImageView imageView = helper.getView(R.id.group_content_image);
        // This cast must match the image's parent in item_group_presale_product, which here is a
        // RelativeLayout, unlike the LinearLayout cast in bindCrowdfunding.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.height = 9 * contentWidth / 16;
        imageView.setLayoutParams(lp);
        GlideImageLoader.loadAvatarWithCorners(mContext, ImageUrlUtils.applyImageStyle(item.getPresale().getHeadimgs().get(0), 23), imageView, 4, ImageTransformer.CornerType.TOP);
        ((TextView) helper.getView(R.id.event_title)).setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell, DensityUtil.dpToPx(AppContextHolder.application, 30), DensityUtil.dpToPx(AppContextHolder.application, 16), item.getPresale().getProduct_name()));
        helper.setText(R.id.presale_date, item.getPresale().getPlan_delivery_time());
        // Real price goes into product_price; the origin price is shown below it with a yuan sign
        // prefix and struck through.
        helper.setText(R.id.product_price, AppSettingsHelper.formatPriceYuan((long) item.getPresale().getReal_price()));
        TextView tv = helper.getView(R.id.product_origin_price);
        tv.setVisibility(View.VISIBLE);
        tv.setText("\u00A5" + AppSettingsHelper.formatPriceYuan(item.getPresale().getOrigin_price()));
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.getView(R.id.product_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductEventsActivity.Companion.start(item.getPresale().getActivity_id(), null, null, mContext);
            }
        });
        // Runs before the shared tail and reads only the presale status, so its views are set no
        // matter what the later steps do.
        bindPresaleStatus(helper, item);
        bindTags(helper, item, itemPosition);
        bindOperateButtons(helper, item, itemPosition);
        bindGroupInfo(helper, item, itemPosition);
        bindPraiseAndComment(helper, item, itemPosition);
    }

    /**
     * Binds the compact top row: for entity type 1 the title with its leading literal prefix
     * removed, otherwise the brief; when the chosen text is empty a bracketed placeholder literal
     * is shown instead.
     */
    private void bindTopContent(BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        if (item.getEntity_type() == 1){
            String title = item.getEntity_title();
            if (!TextUtils.isEmpty(title)){
                //去除[文章]
                if (title.startsWith("[文章] ")) {
                    // The prefix tested above is five characters long, so substring(5) drops
                    // exactly that prefix and keeps the rest of the title.
                    title = title.substring(5, title.length());
                }
                TextView tvTitle = helper.getView(R.id.group_top_content_title);
                CommonViewHelper.setRichTextWithLinkColor(tvTitle, title, false, source, ThemeColor.BLACK);

            }else {
                helper.setText(R.id.group_top_content_title,"[图片]");
            }
        }
        else {
            if (TextUtils.isEmpty(item.getEntity_brief())){
                // with_video equal to 1 picks the video placeholder; any other value picks the
                // picture placeholder.
                helper.setText(R.id.group_top_content_title, item.getWith_video() == 1 ? "[视频]" : "[图片]");

            } else {
                TextView tvTitle = helper.getView(R.id.group_top_content_title);
                CommonViewHelper.setRichTextWithLinkColor(tvTitle, item.getEntity_brief(), false, source, ThemeColor.BLACK);

            }

        }
        // Only the operate image is wired for clicks in this row; the adapter's item-child
        // listener handles it.
        helper.addOnClickListener(new int[]{R.id.group_operate_image});

    }

    /**
     * Partial refresh path BaseQuickAdapter takes when a change carries payloads; the first
     * payload must be an Integer, 0 refreshing the essence badge and 1 refreshing the top-related
     * views, while other values change nothing here.
     */
    @Override
    protected void convertPayloads(final BaseViewHolder helper, final GroupHomeContentItemBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // For payload 0 a top item keeps whatever badge state it has; any other item shows the
        // essence badge only when essence is 1.
        if (((int) payloads.get(0)) == 0) {
            //置顶的item不更新精华状态
            if (1 == item.getContent_top()) {
            } else if (1 == item.getEssence()) {
                helper.setGone(R.id.tvContentEssence, true);
            } else {
                helper.setGone(R.id.tvContentEssence, false);
            }
        }
        if (1 == (int) payloads.get(0)) {
            // For payload 1 a top item shows the grade and packup views, registers packup clicks
            // and hides the essence badge; a non-top item hides both and shows the badge only for
            // essence 1, matching what bindUserInfo does for the GroupHomeContent source.
            if (1 == item.getContent_top()) {
                helper.setGone(R.id.tvContentGrade, true);
                helper.setGone(R.id.tvPackup, true);
                helper.addOnClickListener(new int[]{R.id.tvPackup});
                helper.setGone(R.id.tvContentEssence, false);
            } else {
                helper.setGone(R.id.tvContentGrade, false);
                helper.setGone(R.id.tvPackup, false);
                helper.setGone(R.id.tvContentEssence, 1 == item.getEssence());

            }
        }
    }

    /**
     * Binds the header used by every full row: badge placeholder, circular avatar, group role
     * badge, relative publish time and user name, plus essence and top-related visibility chosen
     * by source; every binder except bindTopContent calls it first.
     */
    private void bindUserInfo(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        //头像处理
        ContentStyleHelper.setContentIconPlaceholder(helper.getView(R.id.user_brage), item.getEntity_user_info().getIsBrand(),
                item.getEntity_user_info().getUser_type());
        ImageView imageView = helper.getView(R.id.user_avatar);
        GlideImageLoader.loadImageWithTransforms(mContext, item.getEntity_user_info().getUser_photo_url(), imageView, new BitmapTransformation[]{new CircleCropTransform(mContext)});
        TextView tvRole = helper.getView(R.id.tvMemberRole);
        ContentStyleHelper.setGroupRoleBadge(tvRole, item.getEntity_user_info().getGroup_role());
        //时间
        helper.setText(R.id.date_text, TimeFormatUtils.formatRelativeDate(item.getPublish_time(), true));
        // On GroupHomeContent the essence badge is hidden for top items even when essence is 1,
        // and top items show grade and packup; on other sources only essence decides the badge and
        // grade and packup are left untouched.
        if ("GroupHomeContent".equals(source)) {
            if (1 == item.getEssence()) {
                helper.setGone(R.id.tvContentEssence, 1 != item.getContent_top());
            } else {
                helper.setGone(R.id.tvContentEssence, false);
            }
            if (1 == item.getContent_top()) {
                helper.setGone(R.id.tvContentGrade, true);
                helper.setGone(R.id.tvPackup, true);
                helper.addOnClickListener(new int[]{R.id.tvPackup});
            } else {
                helper.setGone(R.id.tvContentGrade, false);
                helper.setGone(R.id.tvPackup, false);
            }

        } else {
            if (1 == item.getEssence()) {
                helper.setGone(R.id.tvContentEssence, true);
            } else {
                helper.setGone(R.id.tvContentEssence, false);
            }
        }

        // Tapping the avatar opens the author's homepage by user id.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId());
            }
        });
        helper.setText(R.id.tvName, item.getEntity_user_info().getUser_name());

    }

    /**
     * Binds a dynamic post: shared header and content text, then either an image grid or a video
     * player chosen by with_video, followed by the shared tail.
     */
    private void bindDynamic(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        bindUserInfo(helper, item, itemPosition);
        ContentTextView tvContent = helper.getView(R.id.tvContent);
        tvContent.setMaxLineCount(10);
        tvContent.setHomeId(item.getEntity_id());
        tvContent.setContentData(item.getRelatedData(), item.getFromList(), item.getEntity_brief(),
                source, item.getEntity_id(), item.getEntity_type() + "");
        helper.addOnClickListener(new int[]{R.id.tvContentInner});

        GridPictureLayout mGridPictureLayout = helper.getView(R.id.grid_layout);
        IjkVideoView videoView = helper.getView(R.id.ijkVideo);
        // with_video 0 shows the grid with the image list and the size given for a single photo;
        // any other value builds the player instead.
        if(item.getWith_video() == 0) {
            //图片处理
            mGridPictureLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            mGridPictureLayout.setImages(item.getImageUrls(), item.getOnePhotoWidth(), item.getOnePhotoHeight());
            mGridPictureLayout.setCallback(callback);
        }
        else{
            videoView.setVisibility(View.VISIBLE);
            // The player gets the same 16:9 height as the product covers; its parent must be a
            // LinearLayout for this cast.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)videoView.getLayoutParams();
            lp.height = 9 * contentWidth / 16;
            videoView.setLayoutParams(lp);
            mGridPictureLayout.setVisibility(View.GONE);
            // A new controller is made on each bind and put in list mode; the player is then set
            // up through chained calls, including adding it to the player manager.
            StandardVideoController controller = new StandardVideoController(mContext);
            controller.setInList(true);
            videoView.autoRotate()
                    .enableCache()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(item.getVideo().getVideo_url())
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            videoView.setCurrentState(0);
            videoView.setDXVA(true);
            // The cover image goes into the controller's thumb view with a center crop, with
            // android's darker_gray color resource passed alongside.
            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getImageUrl(), controller.getThumb(), android.R.color.darker_gray, new BitmapTransformation[]{new CenterCrop(mContext)});
        }
        // A post with no video and an empty image list hides both media views, undoing the grid
        // visibility set above.
        if(item.getWith_video() == 0 && item.getImageUrls().size() <= 0) {
            mGridPictureLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }
        bindTags(helper, item, itemPosition);
        bindOperateButtons(helper, item, itemPosition);
        bindGroupInfo(helper, item, itemPosition);
        bindPraiseAndComment(helper, item, itemPosition);
    }

    /**
     * Binds an article row: header, title with the literal prefix removed, the brief as plain text
     * and a thumbnail with image style 16, then the shared tail; an empty title leaves tvTitleName
     * as it was.
     */
    private void bindArticle(BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        bindUserInfo(helper, item, itemPosition);
        String title = item.getEntity_title();
        if (!TextUtils.isEmpty(title)) {
            //去除[文章]
            if (title.startsWith("[文章] ")) {
                title = title.substring(5, title.length());
            }
            helper.setText(R.id.tvTitleName, title);
        }
        helper.setText(R.id.tvContent, item.getEntity_brief());
        //图片处理
        ImageView imageView = helper.getView(R.id.content_image);
        GlideImageLoader.loadAvatarWithBorder(mContext, ImageUrlUtils.applyImageStyle(item.getImageUrl(), 16), imageView, 4);
        bindTags(helper, item, itemPosition);
        bindOperateButtons(helper, item, itemPosition);
        bindGroupInfo(helper, item, itemPosition);
        bindPraiseAndComment(helper, item, itemPosition);
    }

    /**
     * Sets the praise icon from is_thumbed, fills the counts outside the two group home screens,
     * and registers praise, comment, share and operate views for item-child clicks.
     */
    private void bindOperateButtons(BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        if (item.is_thumbed() == 1) {
            helper.setImageResource(R.id.ivPraise, R.mipmap.content_ic_praise_sel);
        } else {
            helper.setImageResource(R.id.ivPraise, R.mipmap.content_ic_praise);
        }
        // On GroupHomeContent and GroupHomeEssence the counts are not set here, since
        // bindPraiseAndComment hands them to the praise and comment views; a null entity_statistic
        // also skips them.
        if (!"GroupHomeContent".equals(source) && !"GroupHomeEssence".equals(source) && item.getEntity_statistic() != null) {
            helper.setText(R.id.tvCommentCount, NumberFormatUtils.toKStringOrEmpty(item.getEntity_statistic().getComment()));
            helper.setText(R.id.tvPraiseCount, NumberFormatUtils.toKStringOrEmpty(item.getEntity_statistic().getThumb_up()));
        }

        helper.addOnClickListener(new int[]{R.id.ivPraise});
        helper.addOnClickListener(new int[]{R.id.tvPraiseCount});
        helper.addOnClickListener(new int[]{R.id.ivComment});
        helper.addOnClickListener(new int[]{R.id.tvCommentCount});
        helper.addOnClickListener(new int[]{R.id.group_operate_image});
        // The share button and operate image are shown and made clickable on every source except
        // the two product event screens, where they keep the layout's own visibility.
        if (!"ProductEventsActivity".equals(source) && !"CrowdfundingEventsActivity".equals(source)) {
            helper.setGone(R.id.ivShare, true);
            helper.addOnClickListener(new int[]{R.id.ivShare});
            helper.setGone(R.id.group_operate_image, true);
            helper.addOnClickListener(new int[]{R.id.group_operate_image});
        }
    }

    /**
     * Rebuilds the tag strip on every bind: removeAllViews runs first, so a recycled row never
     * keeps tags from a previous item.
     */
    private void bindTags(BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        LineLinearLayout mTagsLayout = helper.getView(R.id.tags_layout);
        mTagsLayout.removeAllViews();
        //作者标签

        if(item.getSponsor() != null && !TextUtils.isEmpty(item.getSponsor().getSponsor_title())) {
            // The two boolean tags on the layout record whether a sponsor tag and any topic tags
            // were added, and the check at the end reads both to show or hide the strip.
            mTagsLayout.setTag(R.id.tag_org_user_id, true);
            View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_tags, null);
            TextView textView = (TextView) childView.findViewById(R.id.tags_text);
            textView.setTextColor(ResourceHelper.getColor(R.color.color_c3));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.community_ic_dream, 0, 0, 0);
            textView.setText(item.getSponsor().getSponsor_title());
            mTagsLayout.addView(childView);
        } else {
            mTagsLayout.setTag(R.id.tag_org_user_id, false);
        }
        //话题标签
        if (item.getGroup_topic() != null && item.getGroup_topic().size() > 0) {
            mTagsLayout.setTag(R.id.tag_org_group_id, true);
            for (int i = 0; i < item.getGroup_topic().size(); i++) {
                View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_tags, null);
                // Each topic view stores its own index so the click handler finds the matching
                // topic; with two topics, a tap on the second view opens the topic at index 1.
                childView.setTag(i);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupTopicDetailActivity.gotoGroupTopicDetailActivity(item.getGroup_topic().get((int) view.getTag()).getTopic_id(), mContext);
                    }
                });
                TextView textView = (TextView) childView.findViewById(R.id.tags_text);
                textView.setTextColor(Color.parseColor("#0F5AAB"));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.community_ic_topic, 0, 0, 0);
                textView.setText(item.getGroup_topic().get(i).getTopic_content());
                mTagsLayout.addView(childView);
            }
        } else {
            mTagsLayout.setTag(R.id.tag_org_group_id, false);
        }
        // Both tags are set on every path above, so these casts always find a Boolean: sponsor
        // only, topics only or both show the strip, and neither hides it.
        if ((boolean) mTagsLayout.getTag(R.id.tag_org_user_id) || (boolean) mTagsLayout.getTag(R.id.tag_org_group_id)) {
            mTagsLayout.setVisibility(View.VISIBLE);
        } else {
            mTagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the begin text, progress text and progress bar by presale status; a status outside
     * 0 to 3 leaves all three as they were.
     */
    private void bindPresaleStatus(final BaseViewHolder helper, final GroupHomeContentItemBean item) {
        //预售状态 0 未开始，1 进行中，2 已抢光，3 已结束
        switch (item.getPresale().getStatus()) {
            case 0: {
                // Status 0 shows the status string carried by the bean rather than a fixed text.
                helper.setText(R.id.product_events_begin_text, item.getPresale().getStatus_string());
                helper.setGone(R.id.product_events_begin_text, true);
                helper.setGone(R.id.event_process_text, false);
                helper.setGone(R.id.event_progress, false);
                break;
            }
            case 1: {
                helper.setGone(R.id.product_events_begin_text, false);
                helper.setGone(R.id.event_process_text, true);
                // With 30 sold of 100 the text ends in 30/100 and the bar gets max 100 and
                // progress 30.
                helper.setText(R.id.event_process_text, "已售 " + item.getPresale().getSell_num() + "/" + item.getPresale().getTotal_num());
                //进度条的设置
                ProgressBar progressBar = helper.getView(R.id.event_progress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(item.getPresale().getTotal_num());
                progressBar.setProgress(item.getPresale().getSell_num());
                break;
            }
            case 2: {
                helper.setText(R.id.product_events_begin_text, "已抢光");
                helper.setGone(R.id.product_events_begin_text, true);
                helper.setGone(R.id.event_process_text, false);
                helper.setGone(R.id.event_progress, false);
                break;
            }
            case 3: {
                helper.setText(R.id.product_events_begin_text, "已结束");
                helper.setGone(R.id.product_events_begin_text, true);
                helper.setGone(R.id.event_process_text, false);
                helper.setGone(R.id.event_progress, false);
                break;
            }
        }
    }

    /**
     * Adds group details by source: GroupEssenceFragment gets a group card with name, avatar,
     * optional description and a join-state button, while personal_page, my_center and favorites
     * get a tappable source line; other sources change neither.
     */
    private void bindGroupInfo(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        if ("GroupEssenceFragment".equals(source)) {
            if(null != item.getGroup()) {
                helper.setGone(R.id.dynamic_group_item, true);
                TextView tvName = helper.getView(R.id.tvItemGDName);
                tvName.setText(item.getGroup().getGroup_name());
                ContentStyleHelper.setGroupOfficialIcon(tvName, item.getGroup().getOfficial());
                GlideImageLoader.loadAvatarWithBorder(mContext, ImageUrlUtils.applyImageStyle(item.getGroup().getGroup_image(), 13)
                        , (ImageView) helper.getView(R.id.ivItemGDAvatar), 2);

                if (TextUtils.isEmpty(item.getGroup().getGroup_desc())) {
                    helper.setGone(R.id.tvItemGDTip, false);
                } else {
                    helper.setGone(R.id.tvItemGDTip, true);
                    //显示圈子介绍
                    helper.setText(R.id.tvItemGDTip, item.getGroup().getGroup_desc());
                }
                //设置状态
                TextView btn = helper.getView(R.id.btnItemGDOperate);
                int state = item.getGroup().getInclude_group();
                // include_group 1 and 2 each get their own text on the stroked background; any
                // other value gets the join text on the solid background.
                if (state == 1) {
                    btn.setText(R.string.btn_group_view);
                    ResourceHelper.setViewBackgroundRes(btn, R.drawable.bg_radius_stroke_b1);
                } else if (state == 2) {
                    btn.setText(R.string.btn_group_wait_validate);
                    ResourceHelper.setViewBackgroundRes(btn, R.drawable.bg_radius_stroke_b1);
                } else {
                    btn.setText(R.string.btn_group_join);
                    ResourceHelper.setViewBackgroundRes(btn, R.drawable.bg_radius_solid_v1);
                }
                helper.addOnClickListener(new int[]{R.id.dynamic_group_item});
                helper.addOnClickListener(new int[]{R.id.btnItemGDOperate});
            } else {
                helper.setGone(R.id.dynamic_group_item, false);
            }
        }
        //显示来源圈子，点击跳转到圈子
        if ("personal_page".equals(source)
                || "my_center".equals(source) || "favorites".equals(source)) {

            // The span covers characters 0 to 3, the two-character label and its space, colouring
            // them color_b3 while the group name keeps its default colour; this branch expects
            // getGroup() to be non-null.
            SpannableString spGroupName = new SpannableString("来自 " + item.getGroup().getGroup_name());
            spGroupName.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_b3)), 0, 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setGone(R.id.from_group_name, true);
            helper.setText(R.id.from_group_name, spGroupName);
            helper.getView(R.id.from_group_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupHomeDetailActivity.gotoGroupHomeDetailActivity(item.getGroup().getGroup_id(), mContext);
                }
            });
        }
    }

    /**
     * Moves one data item, with the target index applying after the removal: with A,B,C,D,
     * moveItem(0, 2) gives B,C,A,D. Indexes count data items only, not headers, and the whole list
     * is rebound.
     */
    public void moveItem(int from, int to) {
        mData.add(to, mData.remove(from));
        notifyDataSetChanged();
    }


    /**
     * Reads the stored set for key, adds the value once and writes the whole set back; a value
     * already present leaves the set unchanged but it is still saved.
     */
    public void addValue(String key, String value) {
        HashSet<String> ids = SpUtils2.getStringSet2(key);
        if (!ids.contains(value)) {
            ids.add(value);
        }
        SpUtils2.saveStringSet(key, ids);
    }

    /**
     * Same read, change and save cycle as addValue; a value that is absent leaves the set
     * unchanged but it is still saved.
     */
    public void removeValue(String key, String value) {
        HashSet<String> ids = SpUtils2.getStringSet2(key);
        if (ids.contains(value)) {
            ids.remove(value);
        }
        SpUtils2.saveStringSet(key, ids);
    }

    /**
     * Returns the index of the first item whose content_top is 0; if none match it returns the
     * last index, so two top items give 1 and an empty list gives -1.
     */
    public int findFirstNonTopIndex() {
        for (int i = 0; i < mData.size(); i++) {
            if (0 == mData.get(i).getContent_top()) {
                return i;
            }
        }
        return mData.size() - 1;
    }

    /**
     * On the two group home screens, fills the praise avatars (at most 8) and the short comment
     * list, passing source, position, entity type and id to each through setBuryingInfo; nothing
     * happens when the layout has no rvPraise view, and entity_statistic is expected to be
     * non-null.
     */
    private void bindPraiseAndComment(final BaseViewHolder helper, final GroupHomeContentItemBean item, int itemPosition) {
        if ("GroupHomeContent".equals(source) || "GroupHomeEssence".equals(source)) {
            final PraiseRecyclerView praiseRecyclerView = helper.getView(R.id.rvPraise);
            if (praiseRecyclerView != null) {
                praiseRecyclerView.setVisibility(View.VISIBLE);
                praiseRecyclerView.setMaxCount(8);
                praiseRecyclerView.setBuryingInfo(source, itemPosition, item.getEntity_type(), item.getEntity_id());
                praiseRecyclerView.setUsers(item.getEntity_statistic().getThumb_up(), item.getThumb_up_list());
                LiteCommentView liteCommentView = helper.getView(R.id.liteCommentView);
                // A null or empty comment list hides the comment view; otherwise it gets the
                // comment count from entity_statistic together with the list.
                if (item.getComment_list() == null || item.getComment_list().size() <= 0) {
                    liteCommentView.setVisibility(View.GONE);
                } else {
                    liteCommentView.setVisibility(View.VISIBLE);
                    liteCommentView.setBuryingInfo(source, itemPosition, item.getEntity_type(), item.getEntity_id());
                    liteCommentView.setData(item.getEntity_statistic().getComment(), item.getComment_list());
                }
            }
        }
    }
}
