/*
 * Binds a mixed social feed in a RecyclerView: each LifeSelectItemBean's item type picks one of
 * the eighteen layouts registered in the constructor, and convert branches on that type to fill
 * the row. Several rows host their own horizontal lists (hot users, interest users, recommended
 * users, products) whose adapters are rebuilt on every bind; their follow buttons go through
 * FollowPresenter and publish relationship changes on RxBus. State shared across binds lives in
 * fields: the cached pager ancestor, lazily computed item spacings, the ids already reported as
 * exposed, and the praise-guide views and animations. Callers register listeners through the
 * setters and can call refreshItemState after changing an item's data to repaint only its follow,
 * praise and count views.
 */
package com.cyrivio.myhome.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.adapter.HotUserMultiAdapter;
import com.cyrivio.myhome.life.adapter.InterestUserMultiAdapter;
import com.cyrivio.myhome.life.adapter.RecommendUserAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.life.share.CancelTopItem;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.RecommendApi;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter2;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.FirstFollowActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.TopicTextUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.burying.BuryingViewTagger;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.DrawableCenterTextView;
import com.cyrivio.myhome.view.DynamicRelatedView;
import com.cyrivio.myhome.view.FindFollowView;
import com.cyrivio.myhome.view.PageIndicator;
import com.cyrivio.myhome.view.SelectViewPage;
import com.cyrivio.myhome.view.ViewPageChildRecyView;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

public class LifeFeedAdapter extends BaseMultiItemQuickAdapter<LifeSelectItemBean, BaseViewHolder> {
    /**
     * Nearest SelectViewPage ancestor of the bound RecyclerView, found by walking parents inside
     * convert and kept for later binds. Nested horizontal lists and image banners are handed to
     * it. It stays null when no parent matches, and the walk is repeated on a later bind whenever
     * the cached value is not a SelectViewPage.
     */
    private ViewGroup parentPager;
    /**
     * Set through setOnPraiseListener and called with an adapter position when a banner image is
     * double-tapped or when the video controller reports a praise; convert and bindVideo check it
     * for null first.
     */
    private WhCallback.OnPraiseListener praiseListener;
    /**
     * Page tag given in the constructor; it goes into every exposure and follow burying record and
     * into ContentTextView.setContent, so the same feed layout can report from different screens.
     */
    private String fromPage;
    private ImageClickListener imageClickListener;
    private WhCallback.OnWhClickListener whClickListener;
    //点赞动画
    private ImageView praiseCircleInner, praiseCircle, praiseHand;
    /**
     * The three guide views above are captured from the first type 1 row bound while the praise
     * guide is still pending. These animations are loaded from resources on the first
     * startPraiseAnim run and reused on every later cycle.
     */
    private Animation praiseCircleInnerAnim, praiseCircleAnim, praiseHandAnim;
    /**
     * Decoration for the product row's horizontal list, created only the first time a product row
     * gets a fresh adapter and kept for the adapter's lifetime.
     */
    private SectionDecoration spaceDecoration;
    /**
     * User ids already reported by exposeUser. Because it is checked before every upload, each id
     * yields at most one expose event per adapter instance, however often the list is scrolled.
     */
    private ArrayList<String> exposedUserIds = new ArrayList<String>();
    /**
     * Right-hand gap in pixels between interest-user cards, computed once from 12 dp on the first
     * bind that needs it; 0 means not yet computed.
     */
    private int interestItemSpace;
    /**
     * Right-hand gap in pixels between hot-user cards, computed once from 22 dp; 0 means not yet
     * computed.
     */
    private int hotItemSpace;

    /**
     * Registers the item-type-to-layout table that BaseMultiItemQuickAdapter uses to inflate rows.
     * convert later treats types 1, 3, 5 and 6 as content posts, 11 to 13 as read-history rows,
     * and 17 and 19 as user strips. Type 18 is not registered here.
     */
    public LifeFeedAdapter(List<LifeSelectItemBean> datas, String fromPage) {
        super(datas);

        addItemType(1, R.layout.item_article);
        addItemType(2, R.layout.item_follow_end);
        addItemType(3, R.layout.item_dynamic);
        addItemType(4, R.layout.item_recy_interest);
        addItemType(5, R.layout.item_recy_dynamic_recommend);
        addItemType(6, R.layout.item_recy_dy_video);
        addItemType(7, R.layout.item_recy_find_top_follow);
        addItemType(8, R.layout.recy_item_refresh_hot);
        addItemType(9, R.layout.item_recy_follow_joyful);
        addItemType(10, R.layout.item_recy_follow_active);
        addItemType(11, R.layout.item_recy_st_event);
        addItemType(12, R.layout.item_recy_st_article);
        addItemType(13, R.layout.item_recy_st_dynamic);
        addItemType(14, R.layout.item_feed_inshop);
        addItemType(15, R.layout.layout_feed_recommend_product);

        addItemType(16, R.layout.item_recy_feed_perfect_user_info);
        addItemType(17, R.layout.layout_life_interest);

        addItemType(19, R.layout.item_life_hot_user);

        // Kept for burying calls; the data list itself is owned by the base adapter from the super
        // call.
        this.fromPage = fromPage;
    }

    /**
     * Uploads one "expose" burying event (event id -9995) for a user card. The id must pass
     * isNotNullOrPlaceholder and must not be in exposedUserIds; it is added before uploading so
     * repeats are dropped. The index is 0-based and converted to a 1-based position, so the first
     * visible card (index 0) is reported as position 1 with the given region id.
     */
    private void exposeUser(String userId, int index, int rid) {
        LogUtil.info("exposeUser->pos=" + index + ",regionId=" + rid);
        if (ValidationUtils.isNotNullOrPlaceholder(userId) && !exposedUserIds.contains(userId)) {
            exposedUserIds.add(userId);
            BuryingExtraBean beb = new BuryingExtraBean();
            beb.setUser_id(userId);
            beb.setRegionId(rid);
            beb.setPositionId((index + 1));
            BuryingUploader.recordBurying(mContext, -9995, fromPage, "expose", beb);
        }
    }

    /**
     * Drives the repeating praise guide: startPraiseAnim sends message 100 three hundred
     * milliseconds after one cycle ends, and this handler starts the next cycle only while
     * AppSettingsHelper.isPraiseGuideEnabled() still returns true, so turning the setting off
     * stops the loop at the next cycle. The handler uses the looper of the thread that created the
     * adapter.
     */
    private Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (AppSettingsHelper.isPraiseGuideEnabled()) {
                    startPraiseAnim();
                }
            }
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, LifeSelectItemBean multipleItem) {
        // Every branch below is chosen from this type; types 19 and 17 return early, while the
        // rest fall through the shared code into the long if/else chain.
        int viewType = multipleItem.getItemType();

        // Hot-user strip: this branch fills the row completely and returns, so none of the shared
        // post code below runs for type 19.
        if (viewType == 19) {
            RecyclerView rvLifeHot = helper.getView(R.id.rvLifeHot);
            rvLifeHot.setLayoutManager(new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL));
            // Computed lazily because mContext is only usable once the adapter is bound; 22 dp on
            // a 3x-density screen gives 66 px.
            if (hotItemSpace == 0) {
                hotItemSpace = DensityUtil.dpToPx(mContext, 22.0f);
            }
            // The tag, keyed by the view's own id, marks that the decoration is already attached.
            // Recycled holders reuse the same RecyclerView, and without this guard every rebind
            // would add another decoration and widen the gaps.
            if (rvLifeHot.getTag(R.id.rvLifeHot) == null) {
                rvLifeHot.setTag(R.id.rvLifeHot, Boolean.TRUE);
                // Adds a transparent right-side gap after each card; color 0x0 means only spacing
                // is drawn.
                rvLifeHot.addItemDecoration(new SectionDecoration() {
                    @Override
                    public SectionStyle getSectionStyle(int position) {
                        SolidSectionStyle sectionStyle = new SolidSectionStyle();
                        sectionStyle.right = hotItemSpace;
                        sectionStyle.color = 0x0;
                        return sectionStyle;
                    }
                });
            }
            // A new adapter is built on every bind from the item's interest-user list, so any
            // scroll position inside the strip is lost on rebind.
            HotUserMultiAdapter adapter = new HotUserMultiAdapter(multipleItem.getItemData().getInterestUserList());
            rvLifeHot.setAdapter(adapter);
            adapter.bindToRecyclerView(rvLifeHot);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {

                    // Network is checked before login, so an offline user sees the toast and is
                    // not sent to the splash screen. Both checks come before any item lookup.
                    if (!AppSettingsHelper.isNetworkAvailable(mContext)) {
                        CommonViewHelper.showToastIfValid("请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault((Activity) mContext);
                        return;
                    }
                    InterestUserBean userData = (InterestUserBean) baseAdapter.getItem(position);
                    int viewId = view.getId();
                    if (viewId == R.id.btnHotFollow) {
                        if (userData == null) {
                            return;
                        }
                        // Callback positions exclude header views, so the header count is added to
                        // find the actual child view; the button is then passed to
                        // FollowPresenter.
                        TextView followButton = (TextView) baseAdapter.getViewByPosition(baseAdapter.getHeaderLayoutCount() + position, R.id.btnHotFollow);
                        final FollowPresenter followPresenter = new FollowPresenter(followButton);
                        int relationShip = userData.getRelationShip();
                        // Relationship values 0 and 1 mean not yet followed; this strip only
                        // follows, and a click on an already-followed card (2 or 3) does nothing.
                        if (relationShip == 0 || relationShip == 1) {
                            BuryingViewTagger.setPageModulePositionIndex(followButton, fromPage, "hot_user", position);
                            BuryingViewTagger.setAction(followButton, "1002", "12");
                            followPresenter.follow(userData.getUserId(), userData.getRelationShip(), new FollowPresenter.FollowListener() {
                                @Override
                                public void onFollowResult(boolean success,String userId) {
                                    if (success) {
                                        // Maps the old relation to the followed state: 1 becomes 3
                                        // and 0 becomes 2. The unfollow path in the interest strip
                                        // reverses this, turning 3 into 1 and anything else into
                                        // 0.
                                        int newRelation = relationShip == 1 ? 3 : 2;
                                        // The new relation is broadcast under the
                                        // "update_relationship" tag so other screens can update,
                                        // then written to the bean so the rebind below shows the
                                        // followed button.
                                        RxBus.get().post("update_relationship", new BusObject.BusRelationship(userData.getUserId(), newRelation));
                                        userData.setRelationShip(newRelation);
                                        adapter.notifyItemChanged(position);

                                        // The 500 ms delay lets the updated button render before
                                        // the card is removed. The position captured at click time
                                        // is used, so it must still refer to the same card when
                                        // the runnable runs.
                                        rvLifeHot.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // When fewer than three cards remain before the
                                                // removal, the row at index 0 of this outer feed is
                                                // removed as well, then the followed card is removed
                                                // from the strip.
                                                if (adapter.getData().size() < 3){
                                                    remove(0);
                                                }
                                                adapter.remove(position);
                                            }
                                        },500);

                                    }
                                }

                                @Override
                                public void onUnfollowResult(boolean success,String userId) {

                                }
                            });
                        }
                    } else if (viewId == R.id.layoutHotUserMore) {
                        // The "more" tile opens FirstFollowActivity tagged with the source
                        // "hot_user".
                        mContext.startActivity(new Intent(mContext, FirstFollowActivity.class).putExtra("from", "hot_user"));
                    } else if (viewId == R.id.ivHotAvatar || viewId == R.id.tvHotName) {
                        ActivityNavigator.openHomepageById(mContext, ((InterestUserBean)adapter.getItem(position)).getUserId());
                    }
                }
            });
            return;
        }

        // Only layouts that contain the interest block return non-null views here; for others both
        // lookups are null and the block is skipped.
        final View layoutLifeInterest = helper.getView(R.id.layoutLifeInterest);
        final RecyclerView rvLifeInterest = helper.getView(R.id.rvLifeInterest);

        if (layoutLifeInterest != null) {
            final List<InterestUserBean> interestUserList = multipleItem.getItemData().getInterestUserList();
            // The strip is hidden when the item asks for it, when the list is null, or when it
            // holds fewer than two users; a single suggestion is never shown.
            if (multipleItem.getItemData().isHideInterest() || interestUserList == null || interestUserList.size() < 2){
                layoutLifeInterest.setVisibility(View.GONE);
            }else {
                final LinearLayoutManager interestLayoutManager = new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
                rvLifeInterest.setLayoutManager(interestLayoutManager);
                if (interestItemSpace == 0) {
                    interestItemSpace = DensityUtil.dpToPx(mContext, 12.0f);
                }
                if (rvLifeInterest.getTag(R.id.rvLifeInterest) == null) {
                    rvLifeInterest.setTag(R.id.rvLifeInterest, Boolean.TRUE);
                    rvLifeInterest.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int position) {
                            SolidSectionStyle sectionStyle = new SolidSectionStyle();
                            sectionStyle.right = interestItemSpace;
                            sectionStyle.color = 0x0;
                            return sectionStyle;
                        }
                    });
                }

                int interestSize = interestUserList.size();

                layoutLifeInterest.setVisibility(View.VISIBLE);
                // The close button's clicks go to the outer adapter's child-click listener, which
                // is registered outside this class.
                helper.addOnClickListener(R.id.btnLifeInterestClose);

                final InterestUserMultiAdapter intAdapter = new InterestUserMultiAdapter(interestUserList);
                rvLifeInterest.setAdapter(intAdapter);
                intAdapter.bindToRecyclerView(rvLifeInterest);
                // Tapping a card opens that user's homepage; only the follow button and "more"
                // tile go through the child-click listener below.
                intAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityNavigator.openHomepageById(mContext, ((InterestUserBean)intAdapter.getItem(position)).getUserId());
                    }
                });
                intAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (!AppSettingsHelper.isNetworkAvailable(mContext)) {
                            CommonViewHelper.showToastIfValid("请检查网络连接是否可用");
                            return;
                        }
                        if (!AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.startSplashDefault((Activity) mContext);
                            return;
                        }
                        final InterestUserBean userData = (InterestUserBean) adapter.getItem(position);
                        int viewId = view.getId();
                        if (viewId == R.id.btnInterestFollow) {
                            // The button is looked up with the header offset like the hot strip,
                            // and the burying module "follow_recommend_user" is tagged on it
                            // before either follow or unfollow.
                            final TextView followButton = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.btnInterestFollow);
                            BuryingViewTagger.setPageModulePositionIndex(followButton, fromPage, "follow_recommend_user", position);
                            //关注
                            final FollowPresenter followPresenter = new FollowPresenter(followButton);
                            final int relationShip = userData.getRelationShip();
                            // Same follow flow as the hot strip, except that in the delayed
                            // runnable only this strip is hidden when fewer than three cards
                            // remain; the outer feed row stays.
                            if (relationShip == 0 || relationShip == 1) {
                                BuryingViewTagger.setAction(followButton, "1002", "12");
                                followPresenter.follow(userData.getUserId(), userData.getRelationShip(), new FollowPresenter.FollowListener() {
                                    @Override
                                    public void onFollowResult(boolean success,String userId) {
                                        if (success) {
                                            int newRelation = relationShip == 1 ? 3 : 2;
                                            RxBus.get().post("update_relationship", new BusObject.BusRelationship(userData.getUserId(), newRelation));
                                            userData.setRelationShip(newRelation);
                                            intAdapter.notifyItemChanged(position);

                                            rvLifeInterest.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (intAdapter.getData().size() < 3)
                                                        layoutLifeInterest.setVisibility(View.GONE);
                                                    intAdapter.remove(position);
                                                }
                                            },500);

                                        }
                                    }

                                    @Override
                                    public void onUnfollowResult(boolean success,String userId) {

                                    }
                                });
                            }
                            //取消关注
                            else {
                                // Already-followed users (relation 2 or 3) need confirmation: the
                                // dialog's positive button sends the unfollow request through the
                                // same follow call with the current relation.
                                new CustomDialog.Builder(mContext).setMessageRes(R.string.msg_unfollow)
                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                BuryingViewTagger.setAction(followButton, "1002", "13");
                                                followPresenter.follow(
                                                        userData.getUserId(), userData.getRelationShip(), new FollowPresenter.FollowListener() {
                                                            @Override
                                                            public void onUnfollowResult(boolean success,String userId) {
                                                                if (success) {
                                                                    // Reverses the follow mapping: 3 becomes 1 and any
                                                                    // other followed value becomes 0. The card stays in
                                                                    // the strip and is only redrawn.
                                                                    int newRelation = relationShip == 3 ? 1 : 0;
                                                                    userData.setRelationShip(newRelation);
                                                                    intAdapter.notifyItemChanged(position);
                                                                }
                                                            }

                                                            @Override
                                                            public void onFollowResult(boolean success,String userId) {
                                                            }
                                                        });
                                            }
                                        }).create(true).show();
                            }
                        } else if (viewId == R.id.layoutInterestUserMore) {
                            // The "more" tile passes the post author's id as "user_id" to
                            // FirstFollowActivity.
                            mContext.startActivity(new Intent(mContext, FirstFollowActivity.class).putExtra("user_id", "" + multipleItem.getItemData().getEntity_user_info().getId()));
                        }
                    }
                });
                // Reports exposure when scrolling stops: the first visible card and the one after
                // it. For a list of 5 with the first visible card at index 3, 5 > 4 reports index
                // 3, but 5 > 5 is false, so index 4 is not reported. Region 21 is used for type 17
                // rows and 22 for every other row carrying the strip.
                rvLifeInterest.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int firstVisibleItem = interestLayoutManager.findFirstVisibleItemPosition();
                            if (firstVisibleItem >= 0 && interestUserList != null && interestUserList.size() > firstVisibleItem + 1) {
                                int regionId = viewType == 17 ? 21 : 22;

                                exposeUser(interestUserList.get(firstVisibleItem).getUserId(), firstVisibleItem, regionId);
                                if (interestUserList.size() > firstVisibleItem + 2)
                                    exposeUser(interestUserList.get(firstVisibleItem + 1).getUserId(), (firstVisibleItem + 1), regionId);
                            }
                        }
                    }
                });
            }
        }

        // Type 17 rows contain only the interest strip, so nothing below applies to them.
        if (viewType == 17) {
            return;
        }
        TextView tvLevel = helper.getView(R.id.tvItemHPLevel);
        helper.getItemViewType();

        CommentListBean.Data data = multipleItem.getItemData();
        final TextView btnRelatedProduct = helper.getView(R.id.btnRelatedProduct);
        // The related-product button appears only when the post has an extra with boughtProduct
        // above 0. Its tag holds the entity id whose title it shows, so the text is reset only
        // when a recycled button arrives from a different post.
        if (btnRelatedProduct != null) {
            if (data.getEntity_extra() != null && data.getEntity_extra().getBoughtProduct() > 0) {

                if (!data.getEntity_id().equals(btnRelatedProduct.getTag())) {
                    btnRelatedProduct.setText(data.getEntity_extra().getHangExpandTitle());
                    btnRelatedProduct.setTag(data.getEntity_id());
                }
                btnRelatedProduct.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.btnRelatedProduct);
            }
            else
            {
                btnRelatedProduct.setVisibility(View.GONE);
            }
        }
        View tvTitleTop = helper.getView(R.id.tvTitleTop);
        // Type 16 needs no binding beyond what its layout provides; the empty branch keeps it out
        // of the generic post code at the end.
        if (helper.getItemViewType() == 16) {
        } else if (helper.getItemViewType() == 15) {
            // Product row: a title, two click targets routed to the outer listener, and a
            // horizontal product list.
            TextView tvTitle = helper.getView(R.id.tvProductTopicName);
            if (!TextUtils.isEmpty(multipleItem.getProductTopicName())) {
                tvTitle.setText(multipleItem.getProductTopicName());
            }
            helper.addOnClickListener(R.id.tvGoRecommendMall);
            helper.addOnClickListener(R.id.ivFeedRecommendProduct);
            RecyclerView recyItem = helper.getView(R.id.productRecy);
            // Climbs from the RecyclerView through its parents until a SelectViewPage or a null
            // parent is reached, then keeps the result in parentPager for later binds.
            if (parentPager == null || !(parentPager instanceof SelectViewPage)) {
                parentPager = (ViewGroup) getRecyclerView();
                while (true) {
                    if (parentPager == null || parentPager instanceof SelectViewPage) {
                        break;
                    }
                    parentPager = (ViewGroup) parentPager.getParent();
                }
            }
            if (parentPager != null) {
                SelectViewPage viewPage = (SelectViewPage) parentPager;
                // The product list is handed to the enclosing pager so that it knows which
                // horizontal list is inside it.
                viewPage.setScrollRecyclerView(recyItem);
            }
            // A list with no adapter is a freshly inflated row and gets a layout manager and
            // decoration set-up; a recycled row keeps its layout manager and only gets a new
            // adapter with this item's products.
            if (recyItem.getAdapter() == null) {
                WhLinearLayoutManager linearLayoutManager1 = new WhLinearLayoutManager(mContext);
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyItem.setLayoutManager(linearLayoutManager1);
                final HomeGridAdapter2 adapter = new HomeGridAdapter2(multipleItem.getsProductData());
                recyItem.setAdapter(adapter);
                if (spaceDecoration == null) {
                    // White gaps: 15 dp before the first card, 10 dp before every other card, and
                    // also 15 dp after the last one. For three products this gives 15 | card | 10
                    // | card | 10 | card | 15.
                    spaceDecoration = new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int position) {
                            SectionDecoration.SolidSectionStyle sectionStyle = new SectionDecoration.SolidSectionStyle();
                            sectionStyle.color = 0xFFFFFFFF;
                            if (position == 0) {
                                sectionStyle.left = DensityUtil.dpToPx(mContext, 15);
                                return sectionStyle;
                            }
                            if (adapter.getData() != null && adapter.getData().size() >0 && position == adapter.getData().size() -1) {
                                sectionStyle.left = DensityUtil.dpToPx(mContext, 10);
                                sectionStyle.right = DensityUtil.dpToPx(mContext, 15);
                                return sectionStyle;
                            }
                            sectionStyle.left = DensityUtil.dpToPx(mContext, 10);
                            return sectionStyle;
                        }
                    };
                }
                // Product clicks with a topic id record event 183 with the topic id and topic type
                // "2". Without one they record event 156 using the extra that carries only the
                // product id. Either way the goods detail page opens; products with an empty id
                // are ignored.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeGridBean homeGridBean = (HomeGridBean) adapter.getItem(position);
                        if (homeGridBean != null && !TextUtils.isEmpty(homeGridBean.getProductId())) {
                            BuryingExtraBean beb = new BuryingExtraBean();
                            beb.setProduct_id(homeGridBean.getProductId());
                            BuryingExtraBean beb2 = new BuryingExtraBean();
                            beb2.setProduct_id(homeGridBean.getProductId());
                            if (!TextUtils.isEmpty(multipleItem.getProductTopicId())) {
                                beb2.setList_id(multipleItem.getProductTopicId());
                                beb2.setTopic_type("2");
                                BuryingUploader.recordBurying(mContext, 183, "home", "click", beb2);
                            } else {
                                beb2.setTopic_type("1");
                                BuryingUploader.recordBurying(mContext, 156, "home", "click", beb);
                            }
                            GoodsSingleDetailActivity.Companion.start("" + homeGridBean.getProductId(), "", mContext);
                        }
                    }
                });
            } else {
                final HomeGridAdapter2 adapter = new HomeGridAdapter2(multipleItem.getsProductData());
                recyItem.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeGridBean homeGridBean = (HomeGridBean) adapter.getItem(position);
                        if (homeGridBean != null && !TextUtils.isEmpty(homeGridBean.getProductId())) {
                            BuryingExtraBean beb = new BuryingExtraBean();
                            beb.setProduct_id(homeGridBean.getProductId());
                            BuryingExtraBean beb2 = new BuryingExtraBean();
                            beb2.setProduct_id(homeGridBean.getProductId());
                            if (!TextUtils.isEmpty(multipleItem.getProductTopicId())) {
                                beb2.setList_id(multipleItem.getProductTopicId());
                                beb2.setTopic_type("2");
                                BuryingUploader.recordBurying(mContext, 183, "home", "click", beb2);
                            } else {
                                beb2.setTopic_type("1");
                                BuryingUploader.recordBurying(mContext, 156, "home", "click", beb);
                            }
                            GoodsSingleDetailActivity.Companion.start("" + homeGridBean.getProductId(), "", mContext);
                        }
                    }
                });
            }
        } else if (helper.getItemViewType() == 14) {
            // In-shop welcome row: the cart badge is hidden when the quantity is 0, otherwise it
            // shows the count as text.
            TextView tvWelcomeName = helper.getView(R.id.tvWelComeShopName);
            TextView tsShopCartCount = helper.getView(R.id.tvShopCartCount2);
            helper.addOnClickListener(R.id.layoutShopScan);
            helper.addOnClickListener(R.id.layoutShopCart);
            if (multipleItem.getFeedInShopDataBean().getCart_quantity() == 0) {
                tsShopCartCount.setVisibility(View.GONE);
            } else {
                tsShopCartCount.setVisibility(View.VISIBLE);
                tsShopCartCount.setText("" + multipleItem.getFeedInShopDataBean().getCart_quantity());
            }
            tvWelcomeName.setText(multipleItem.getFeedInShopDataBean().getShow_title());
        } else if (helper.getItemViewType() == 11) {
            // Types 11, 12 and 13 are read-history style rows; each helper first calls
            // bindReadHeader and then adds its own fields.
            bindEventItem(data, helper);
        } else if (helper.getItemViewType() == 12) {
            bindArticleReadItem(data, helper);
        } else if (helper.getItemViewType() == 13) {
            bindReadedItem(data, helper);
        } else if (helper.getItemViewType() == 9) {

            // The three clickable parts of the prompt row go to the outer child-click listener;
            // bindJoyfulItem then picks the prompt text or removes the row.
            helper.addOnClickListener(R.id.btnUnJoyful);
            helper.addOnClickListener(R.id.goShowOrder);
            helper.addOnClickListener(R.id.ivCloseJoyful);
            bindJoyfulItem(helper, multipleItem);

        } else if (helper.getItemViewType() == 8) {

        } else if (helper.getItemViewType() == 10) {
            bindFollowActiveItem(multipleItem.getItemData(), helper);
        } else if (helper.getItemViewType() == 7) {
            // Close hides this row for good: the row is removed at its layout position minus
            // headers, and "close_follow_find" is saved as true in preferences.
            FindFollowView findFollowView = helper.getView(R.id.findFollowView);
            findFollowView.bindItems(multipleItem.getItemData().getFindFollowTopBean(), 0);
            findFollowView.setCloseClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    remove(helper.getLayoutPosition() - getHeaderLayoutCount());
                    SpUtils2.saveValue(mContext, "close_follow_find", true);
                }
            });
        } else if (helper.getItemViewType() == 2) {

        } else if (helper.getItemViewType() == 4) {
            // The top divider is hidden for the first row after the headers and shown when the row
            // before is not type 8. Otherwise its visibility is left as the recycled holder had
            // it.
            View topInterestLine = helper.getView(R.id.topInterestLine);
            if (helper.getAdapterPosition() == getHeaderLayoutCount()) {
                LogUtil.info("dd=xxx");
                topInterestLine.setVisibility(View.GONE);
            } else if (helper.getAdapterPosition() - 1 >= 0 && getItemViewType(helper.getAdapterPosition() - 1) != 8) {
                topInterestLine.setVisibility(View.VISIBLE);

            }
            if (parentPager == null || !(parentPager instanceof SelectViewPage)) {
                parentPager = (ViewGroup) getRecyclerView();
                while (true) {
                    if (parentPager == null || parentPager instanceof SelectViewPage) {
                        break;
                    }
                    parentPager = (ViewGroup) parentPager.getParent();
                }
            }
            final ViewPageChildRecyView recyItem = helper.getView(R.id.recyclerViewInterest);
            final WhLinearLayoutManager linearLayoutManager1 = new WhLinearLayoutManager(mContext);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyItem.setLayoutManager(linearLayoutManager1);
            if (parentPager != null) {
                SelectViewPage viewPage = (SelectViewPage) parentPager;
                viewPage.setScrollRecyclerView(recyItem);
            }
            final RecommendUserAdapter mInterestAdapter;
            // At most the first ten recommended users are shown.
            if (multipleItem.getItemData().getRecommend_user().size() >= 10) {
                mInterestAdapter = new RecommendUserAdapter(R.layout.item_interest_person, multipleItem.getItemData().getRecommend_user().subList(0, 10));
            } else
                mInterestAdapter = new RecommendUserAdapter(R.layout.item_interest_person, multipleItem.getItemData().getRecommend_user());
            // The adapter is bound here and attached again with setAdapter after the listeners are
            // set.
            mInterestAdapter.bindToRecyclerView(recyItem);
            mInterestAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    if (!AppSettingsHelper.isNetworkAvailable(mContext)) {
                        new ToastHelper().showText(mContext, "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault((Activity) mContext);
                        return;
                    }
                    CommentListBean.RecommendUser data = (CommentListBean.RecommendUser) adapter.getItem(position);

                    // Marks a user as uninteresting. The id of the tenth card (or of the last card
                    // when there are fewer) is sent along with the removed user. On success the
                    // card is removed and any user returned by the server is appended; if none
                    // comes back and the strip is empty, the whole feed row is removed.
                    if (view.getId() == R.id.clickDelete) {
                        String lastId = "";
                        if (adapter.getData().size() >= 10) {
                            lastId = "" + ((CommentListBean.RecommendUser) adapter.getItem(9)).getId();
                        } else {
                            lastId = "" + ((CommentListBean.RecommendUser) adapter.getItem(adapter.getItemCount() - 1)).getId();
                        }
                        RecommendApi.markUninterested("" + data.getUser_id(), lastId, new RecommendApi.RecommendUserCallback() {
                            @Override
                            public void onResult(boolean success, CommentListBean.RecommendUser user) {
                                if (success) {
                                    mInterestAdapter.remove(position);
                                    if (user != null) {//有下一个可以显示了
                                        mInterestAdapter.addData(user);
                                    } else {
                                        LogUtil.info(mInterestAdapter.getItemCount() + "count position=" + helper.getAdapterPosition());
                                        if (mInterestAdapter.getItemCount() == 0) {//0个了 删除本体
                                            remove(helper.getAdapterPosition() - getHeaderLayoutCount());
                                        }
                                    }

                                }
                            }
                        });

                    } else if (view.getId() == R.id.btnHPFollow) {
                        // Follow states 0 and 1 follow straight away; any other state asks for
                        // confirmation before unfollowing.
                        final FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.btnHPFollow));
                        if (data.getData().getIs_followed() == 0 || data.getData().getIs_followed() == 1) {
                            //关注
                            followPresenter.follow("" + data.getUser_id(), data.getData().getIs_followed(), new FollowPresenter.FollowListener() {
                                @Override
                                public void onFollowResult(boolean success,String userId) {
                                    if (!success) {
                                        return;
                                    }
                                    CommentListBean.RecommendUser item = (CommentListBean.RecommendUser) mInterestAdapter.getItem(position);

                                    // The callback's second argument is parsed as the new
                                    // is_followed value, so it must be numeric text or
                                    // Integer.parseInt throws. The whole strip is redrawn
                                    // afterwards.
                                    item.getData().setIs_followed(Integer.parseInt(userId));
                                    mInterestAdapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onUnfollowResult(boolean success,String userId) {

                                }
                            });

                        } else {
                            //取消关注
                            new CustomDialog.Builder(mContext).setMessageRes(R.string.msg_unfollow)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            followPresenter.follow(
                                                    "" + data.getUser_id(), data.getData().getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onUnfollowResult(boolean success,String userId) {
                                                            CommentListBean.RecommendUser item = (CommentListBean.RecommendUser) mInterestAdapter.getItem(position);

                                                            // As on the follow path, the second callback
                                                            // argument is parsed as the new follow state and the
                                                            // strip is refreshed.
                                                            item.getData().setIs_followed(Integer.parseInt(userId));
                                                            mInterestAdapter.notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onFollowResult(boolean success,String userId) {
                                                        }
                                                    });
                                        }
                                    }).create(true).show();
                        }
                    }
                }
            });

            recyItem.setAdapter(mInterestAdapter);

        } else {
            // Content posts: after all other types branch off or return, only types 1, 3, 5 and 6
            // reach here.
            View layoutContentTop = helper.getView(R.id.layoutContentTop),
                    layoutContentBottom = helper.getView(R.id.layoutContentBottom);
            TextView tvContentTag = helper.getView(R.id.tvContentTag);
            ImageView ivContentTag = helper.getView(R.id.ivContentTag);

            // Chooses the tag above the post. Recommend types 1 and 2 show the top and bottom bars
            // with the reason text. Hot or essence posts hide the bars and show the matching icon
            // only to the author or to users already following (states 2 or 3). All other posts
            // hide all three.
            if (layoutContentTop != null) {

                int recommendType = multipleItem.getItemData().getRecommendType();
                if (recommendType == 1) {
                    layoutContentTop.setVisibility(View.VISIBLE);
                    layoutContentBottom.setVisibility(View.VISIBLE);
                    ivContentTag.setVisibility(View.GONE);
                    tvContentTag.setText(multipleItem.getItemData().getRecommendReason());
                } else if (recommendType == 2) {
                    layoutContentTop.setVisibility(View.VISIBLE);
                    layoutContentBottom.setVisibility(View.VISIBLE);
                    ivContentTag.setVisibility(View.GONE);
                    tvContentTag.setText(multipleItem.getItemData().getRecommendReason());
                } else if (multipleItem.getItemData().isHot()) {
                    tvContentTag.setText(multipleItem.getItemData().getRecommendReason());
                    layoutContentTop.setVisibility(View.GONE);
                    layoutContentBottom.setVisibility(View.GONE);

                    int followState = multipleItem.getItemData().getIs_followed();

                    if (!(AppSettingsHelper.getUserId()).equals("" + multipleItem.getItemData().getEntity_user_info().getId())){
                        if (followState == 2 || followState == 3) {
                            ivContentTag.setVisibility(View.VISIBLE);
                            ivContentTag.setImageResource(R.mipmap.community_ic_hot);
                        } else {
                            ivContentTag.setVisibility(View.GONE);
                        }
                    }else {
                        ivContentTag.setVisibility(View.VISIBLE);
                        ivContentTag.setImageResource(R.mipmap.community_ic_hot);
                    }

                } else if (multipleItem.getItemData().getEssence() == 1) {
                    tvContentTag.setText(multipleItem.getItemData().getRecommendReason());
                    layoutContentTop.setVisibility(View.GONE);
                    layoutContentBottom.setVisibility(View.GONE);

                    int followState = multipleItem.getItemData().getIs_followed();

                    if (!(AppSettingsHelper.getUserId()).equals("" + multipleItem.getItemData().getEntity_user_info().getId())){
                        if (followState == 2 || followState == 3) {

                            ivContentTag.setVisibility(View.VISIBLE);
                            ivContentTag.setImageResource(R.mipmap.community_ic_essence);
                        } else {
                            ivContentTag.setVisibility(View.GONE);
                        }
                    }else {
                        ivContentTag.setVisibility(View.VISIBLE);
                        ivContentTag.setImageResource(R.mipmap.community_ic_essence);
                    }

                } else {
                    layoutContentTop.setVisibility(View.GONE);
                    layoutContentBottom.setVisibility(View.GONE);
                    ivContentTag.setVisibility(View.GONE);
                }
            }
            final TextView tvFail = helper.getView(R.id.tvFail);
            TextView tvName = helper.getView(R.id.tvName);
            ImageView ivHead = helper.getView(R.id.ivHead);
            ImageView ivPraise = helper.getView(R.id.ivPraise);
            final TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
            final TextView tvSign = helper.getView(R.id.tvSign);
            helper.addOnClickListener(R.id.ivPraise);
            helper.addOnClickListener(R.id.tvPraiseCount);
            helper.addOnClickListener(R.id.ivComment);
            helper.addOnClickListener(R.id.clickFollow);
            helper.addOnClickListener(R.id.ivShare);
            helper.addOnClickListener(R.id.tvFail);

            TextView btnItemFollowText = helper.getView(R.id.btnItemFollow);
            DrawableCenterTextView followButton = helper.getView(R.id.btnItemFollow);
            // Cache 1 marks a post from the current user that was not taken from the server data:
            // name and avatar come from local settings, and the follow button and signature are
            // hidden.
            if (multipleItem.getItemData().getCache() == 1) {
                followButton.setVisibility(View.GONE);
                tvName.setText(AppSettingsHelper.getDisplayUsername());
                tvSign.setVisibility(View.GONE);
                setNameLayout(tvName, true, tvTitleTop, tvLevel);
                GlideImageLoader.loadImageWithTransforms(mContext, AppSettingsHelper.getAvatar(), ivHead, new BitmapTransformation[]{new CircleCropTransform(mContext)});
            } else {
                tvName.setText("" + multipleItem.getItemData().getEntity_user_info().getUser_name());
                // Any exception while reading the signature is reported and the name falls back to
                // the centred one-line layout, so the row still binds.
                try {
                    if (ValidationUtils.isNotNullOrPlaceholder(multipleItem.getItemData().getEntity_user_info().getSigniture())) {
                        tvSign.setText(multipleItem.getItemData().getEntity_user_info().getSigniture());
                        tvSign.setVisibility(View.VISIBLE);
                        setNameLayout(tvName, false, tvTitleTop, tvLevel);
                    } else {
                        setNameLayout(tvName, true, tvTitleTop, tvLevel);
                        tvSign.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "setTvNameIsCenter");
                    setNameLayout(tvName, true, tvTitleTop, tvLevel);
                    tvSign.setVisibility(View.GONE);
                }
                helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, "" + multipleItem.getItemData().getEntity_user_info().getId());
                    }
                });
                helper.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openHomepageById(mContext, "" + multipleItem.getItemData().getEntity_user_info().getId());
                    }
                });
                // The location is shown only when the extra has a location with a non-zero
                // latitude. A tap opens MapActivity with its coordinates and address; if the
                // location is gone by tap time, it opens the author's homepage.
                final TextView tvLocation = helper.getView(R.id.tvLocation), tvLocationGap = helper.getView(R.id.tvLocationGap);
                if (tvLocation != null) {
                    if (multipleItem.getItemData().getEntity_extra() != null && multipleItem.getItemData().getEntity_extra().getLocation() != null && multipleItem.getItemData().getEntity_extra().getLocation().getLatitude() != 0) {
                        tvLocation.setText(multipleItem.getItemData().getEntity_extra().getLocation().getAddress_brief());
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocationGap.setVisibility(View.VISIBLE);
                    } else {
                        tvLocation.setVisibility(View.GONE);
                        tvLocationGap.setVisibility(View.GONE);
                    }
                    tvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (multipleItem.getItemData().getEntity_extra() != null && multipleItem.getItemData().getEntity_extra().getLocation() != null && multipleItem.getItemData().getEntity_extra().getLocation().getLatitude() != 0) {
                                CommentListBean.DynamicLocation dynamicLocation = multipleItem.getItemData().getEntity_extra().getLocation();
                                mContext.startActivity(new Intent(mContext, MapActivity.class).putExtra("active_address", dynamicLocation.getAddress_brief()).putExtra("longitude", dynamicLocation.getLongitude())
                                        .putExtra("latitude", dynamicLocation.getLatitude()).putExtra("show_bottom_view", true).putExtra("address_brief", dynamicLocation.getAddress_brief())
                                        .putExtra("address_detail", dynamicLocation.getAddress()));
                            } else
                                ActivityNavigator.openHomepageById(mContext, "" + multipleItem.getItemData().getEntity_user_info().getId());

                        }
                    });
                } else {
                    LogUtil.info("viewType=" + helper.getItemViewType());
                }

                ContentStyleHelper.setContentIconPlaceholder(helper.getView(R.id.ivItemFollowBadge),
                        multipleItem.getItemData().getEntity_user_info().getBrandLevel(),
                        multipleItem.getItemData().getEntity_user_info().getUser_type());

                GlideImageLoader.loadImageWithTransforms(mContext, multipleItem.getItemData().getEntity_user_info().getUser_photo_url(), ivHead, new BitmapTransformation[]{new CircleCropTransform(mContext)});
            }

            // btnItemFollowText and followButton are the same view, so later writes win. Own posts
            // hide it. Otherwise it is visible unless the state is 2 or 3, isOperateFollow forces
            // it visible, and the own-post check at the end hides it again. The feed-type check in
            // between is always overridden by the follow-state check.
            int followState = multipleItem.getItemData().getIs_followed();
            if ((AppSettingsHelper.getUserId()).equals("" + multipleItem.getItemData().getEntity_user_info().getId())) {
                followButton.setVisibility(View.GONE);
            } else {
                CommonViewHelper.setFollowState(followButton, followState);
                // Right after setFollowState, a visible follow button hides the hot or essence
                // icon so the two do not overlap.
                if (followButton.getVisibility() == View.VISIBLE && ivContentTag != null && ivContentTag.getVisibility() == View.VISIBLE) {
                    ivContentTag.setVisibility(View.GONE);
                }
            }

            TextView tvDate = helper.getView(R.id.tvDate);
            if (tvDate != null) {
                tvDate.setText(TimeFormatUtils.formatRelativeDate(multipleItem.getItemData().getPublish_time(), true));
            }

            if (multipleItem.getItemData().getIs_thumbed() == 0){
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
            }else {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
            }

            if (multipleItem.getItemData().getFeed_type() == 0) {
                btnItemFollowText.setVisibility(View.GONE);
            } else {
                btnItemFollowText.setVisibility(View.VISIBLE);
            }

            if (followState == 2 || followState == 3) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            //是否支持操作关注按钮
            if (multipleItem.getItemData().isOperateFollow()) {
                btnItemFollowText.setVisibility(View.VISIBLE);
            }
            //自己的帖子
            if ((new String("" + multipleItem.getItemData().getEntity_user_info().getId())).equals(AppSettingsHelper.getUserId())) {
                followButton.setVisibility(View.GONE);
            }
            // Article row. The image is full width with a height of 0.56 of the screen width (1080
            // px gives 604 px). The params set after the if/else replace those set in either
            // branch, so the image always ends up below tvContent.
            if (helper.getItemViewType() == 1) {
                TextView tvType = helper.getView(R.id.tvType);
                ImageView ivContent = helper.getView(R.id.ivContent);
                RelativeLayout flBottomTopic = helper.getView(R.id.flBottomTopic);
                RelativeLayout rlThumps = helper.getView(R.id.rlThumps);
                final TextView tvPartakeCount = helper.getView(R.id.tvPartakeCount);
                TextView tvContent = helper.getView(R.id.tvContent);
                if (TextUtils.isEmpty(multipleItem.getItemData().getEntity_brief())) {
                    tvContent.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
                    layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 14), 0, 0);
                    layoutParams3.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    ivContent.setLayoutParams(layoutParams3);

                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
                    layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 14), 0, 0);
                    layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    ivContent.setLayoutParams(layoutParams3);
                    helper.setText(R.id.tvContent, multipleItem.getItemData().getEntity_brief());
                }
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
                layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 14), 0, 0);
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);
                ivContent.setLayoutParams(layoutParams3);

                // A count of 0 is shown as empty text, not "0". When the statistic is null, both
                // counts keep the recycled text.
                if (multipleItem.getItemData().getEntity_statistic() != null) {
                    if (multipleItem.getItemData().getEntity_statistic().getThumb_up() == 0) {
                        helper.setText(R.id.tvPraiseCount, "");
                    } else
                        helper.setText(R.id.tvPraiseCount, "" + multipleItem.getItemData().getEntity_statistic().getThumb_up());
                    if (multipleItem.getItemData().getEntity_statistic().getComment() == 0) {
                        tvCommentCount.setText("");
                    } else
                        tvCommentCount.setText("" + multipleItem.getItemData().getEntity_statistic().getComment());
                }

                // Entity type 1 trims the title and shows the thumbs bar, 3 shows the topic footer
                // with a participant count, and 6 shows a circle-cropped cover; other types leave
                // the title and image as recycled.
                switch (multipleItem.getItemData().getEntity_type()) {
                    case 1:
                        // This drops the first five characters of the title. A title of exactly 5
                        // characters gives an empty string, and shorter titles are shown in full.
                        if (!TextUtils.isEmpty(multipleItem.getItemData().getEntity_title()) && multipleItem.getItemData().getEntity_title().length() >= 5) {
                            TextView tvTitleName = helper.getView(R.id.tvTitleName);
                            tvTitleName.setText(multipleItem.getItemData().getEntity_title().substring(5, multipleItem.getItemData().getEntity_title().length()));
                        } else {
                            helper.setText(R.id.tvTitleName, multipleItem.getItemData().getEntity_title());
                        }
                        flBottomTopic.setVisibility(View.GONE);
                        rlThumps.setVisibility(View.VISIBLE);
                        if (multipleItem.getItemData().getEntity_photos().size() > 0) {
                            ivContent.setVisibility(View.VISIBLE);
                            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, multipleItem.getItemData().getEntity_photos().get(0), ivContent, R.drawable.bg_place_color, new BitmapTransformation[]{new CenterCrop(mContext)});
                        } else {
                            ivContent.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (multipleItem.getItemData().getEntity_photos().size() > 0) {
                            ivContent.setVisibility(View.VISIBLE);
                            // A first photo equal to this fixed URL is replaced by the bundled
                            // topic_img_normal image instead of being downloaded.
                            if ("https://pic.app.example/production/9a50da96c112580d9112517cf3738ba0.jpg?x-oss-process=style/app-00014".equals(multipleItem.getItemData().getEntity_photos().get(0))) {
                                GlideImageLoader.loadResourceImageWithPlaceholder(mContext, R.mipmap.topic_img_normal, R.drawable.bg_place_color, ivContent);
                            } else {
                                LogUtil.info("有文章");
                                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, multipleItem.getItemData().getEntity_photos().get(0), ivContent, R.drawable.bg_place_color, new BitmapTransformation[]{new CenterCrop(mContext)});
                            }
                        } else {
                            ivContent.setVisibility(View.GONE);
                        }
                        flBottomTopic.setVisibility(View.VISIBLE);
                        rlThumps.setVisibility(View.GONE);
                        helper.setText(R.id.tvTitleName, multipleItem.getItemData().getEntity_title());
                        // With no extra the text is "0人正在参与". With a sentence count of 0 the text
                        // is left as the recycled view had it.
                        if (multipleItem.getItemData().getEntity_extra() == null) {
                            tvPartakeCount.setText("0人正在参与");
                        } else if (multipleItem.getItemData().getEntity_extra().getSentence() != 0) {
                            tvPartakeCount.setText(multipleItem.getItemData().getEntity_extra().getSentence() + "人正在参与");
                        }
                        break;
                    case 6:
                        if (multipleItem.getItemData().getEntity_photos().size() > 0) {
                            ivContent.setVisibility(View.VISIBLE);
                            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, multipleItem.getItemData().getEntity_photos().get(0), ivContent, R.drawable.bg_place_color, new BitmapTransformation[]{new CircleCropTransform(mContext)});
                        } else {
                            ivContent.setVisibility(View.GONE);
                        }
                        break;
                }
                // Overwrites the name set earlier, including the local name used for cached posts.
                tvName.setText(multipleItem.getItemData().getEntity_user_info().getUser_name());

                // bFirstPraiseGuide is an application-wide flag cleared here, so only the first
                // type 1 row bound while the guide is enabled captures the guide views and starts
                // the animation loop.
                if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
                    WhApplication.bFirstPraiseGuide = false;
                    praiseCircleInner = helper.getView(R.id.ivPraiseCircleInner);
                    praiseCircle = helper.getView(R.id.ivPraiseCircle);
                    praiseHand = helper.getView(R.id.ivPraiseHand);
                    startPraiseAnim();
                }

            } else if (helper.getItemViewType() == 3 || helper.getItemViewType() == 5 || helper.getItemViewType() == 6) {
                // Only type 5 rows adjust their separators, and not at adapter position 0.
                // Neighbours are read by adapter position, which includes header rows.
                if (helper.getAdapterPosition() != 0) {
                    int p = helper.getAdapterPosition();
                    if (helper.getItemViewType() == 5) {
                        TextView tvRecommend = helper.getView(R.id.tvRecommend);
                        View topLine = helper.getView(R.id.topLine);

                        View topView = helper.getView(R.id.topView);
                        View bottomView = helper.getView(R.id.bottomView);

                        // Inside a run of recommended posts, or directly after an interest strip,
                        // the top spacer is hidden and the "recommend" header shows only after the
                        // strip. The bottom spacer is hidden when the next row continues the run.
                        // The first row of a new run shows both spacer and header, and hides the
                        // bottom spacer when the next row is type 5, 4 or 2.
                        if (getItemViewType(helper.getAdapterPosition() - 1) == helper.getItemViewType() || getItemViewType(helper.getAdapterPosition() - 1) == 4) {
                            tvRecommend.setVisibility(View.GONE);
                            if (getItemViewType(helper.getAdapterPosition() - 1) == 4) {
                                tvRecommend.setVisibility(View.VISIBLE);
                            }
                            topLine.setVisibility(View.VISIBLE);
                            topView.setVisibility(View.GONE);
                            if (getItemViewType(helper.getAdapterPosition() + 1) == helper.getItemViewType()) {
                                bottomView.setVisibility(View.GONE);
                            } else {
                                bottomView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            topLine.setVisibility(View.VISIBLE);
                            topView.setVisibility(View.VISIBLE);
                            if (getItemViewType(helper.getAdapterPosition() + 1) == helper.getItemViewType() || getItemViewType(helper.getAdapterPosition() + 1) == 4 || getItemViewType(helper.getAdapterPosition() + 1) == 2) {
                                bottomView.setVisibility(View.GONE);
                            } else {
                                bottomView.setVisibility(View.VISIBLE);
                            }
                            tvRecommend.setVisibility(View.VISIBLE);
                        }
                    }
                }
                final ContentTextView tvContent = helper.getView(R.id.tvContent);
                final CommentListBean.Data itemData = multipleItem.getItemData();

                // itemData and data are the same object, both taken from
                // multipleItem.getItemData(); a missing statistic clears both counts.
                if (itemData.getEntity_statistic() != null) {
                    if (data.getEntity_statistic().getThumb_up() != 0) {
                        helper.setText(R.id.tvPraiseCount, "" + data.getEntity_statistic().getThumb_up());
                    } else {
                        helper.setText(R.id.tvPraiseCount, "");
                    }
                    if (data.getEntity_statistic().getComment() != 0) {
                        tvCommentCount.setText("" + data.getEntity_statistic().getComment());
                    } else {
                        tvCommentCount.setText("");
                    }
                } else {
                    helper.setText(R.id.tvPraiseCount, "");
                    tvCommentCount.setText("");
                }

                // A recommended post (type 5) renders as a video when its feed type is 2 and it
                // carries a video; type 6 rows are always videos.
                final boolean isVideo = helper.getItemViewType() == 5
                        && data.getFeed_type() == 2 && data.getWith_video() == 1;

                if (helper.getItemViewType() == 6 || isVideo) {
                    bindVideo(helper, data);

                    if (isVideo) {
                        // For recommended videos the related view is moved below the player, and
                        // the thumbs bar below that at 50 dp high with 15 dp side margins.
                        DynamicRelatedView flBind = helper.getView(R.id.flBind);
                        LogUtil.info("推荐动态了" + data.getEntity_brief());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flBind.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.ijkVideo);
                        flBind.setLayoutParams(layoutParams);

                        RelativeLayout rlThumps = helper.getView(R.id.rlThumps);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 50));
                        layoutParams2.addRule(RelativeLayout.BELOW, R.id.flBind);
                        layoutParams2.setMargins(DensityUtil.dpToPx(mContext, 15), 0, DensityUtil.dpToPx(mContext, 15), 0);
                        rlThumps.setLayoutParams(layoutParams2);
                    }

                    // Status 4 shows the publish date. Status 3 shows a send failure, 2 shows that
                    // the video is processing, and any other value shows "sending" in place of the
                    // date.
                    if (itemData.getStatus() == 3) {
                        tvDate.setVisibility(View.GONE);
                        tvFail.setVisibility(View.VISIBLE);
                        tvFail.setText("发送失败，请重新发送");
                    } else if (itemData.getStatus() == 4) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvFail.setVisibility(View.GONE);
                    } else if (itemData.getStatus() == 2) {
                        tvDate.setVisibility(View.GONE);
                        tvFail.setVisibility(View.VISIBLE);
                        tvFail.setText("视频处理中");
                    } else {
                        tvDate.setVisibility(View.GONE);
                        tvFail.setVisibility(View.VISIBLE);
                        tvFail.setText("正在发送");
                    }
                } else {
                    // Image posts. The banner's params start as full width by content height and
                    // get their vertical anchor below.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    final LMBanners banner = helper.getView(R.id.banner);
                    // Unlike the other pager walks, this one stops at a parent that is not a
                    // ViewGroup. It counts such checks and breaks on the fifth (index 0 to 4),
                    // leaving parentPager at the top view; then the banner gets no pager and the
                    // walk runs again on the next bind.
                    if (parentPager == null || !(parentPager instanceof SelectViewPage)) {
                        parentPager = (ViewGroup) getRecyclerView();
                        int index = 0;
                        while (true) {
                            if (parentPager == null || parentPager instanceof SelectViewPage) {
                                break;
                            }
                            ViewParent viewParent = parentPager.getParent();
                            if (viewParent instanceof ViewGroup) {
                                parentPager = (ViewGroup) parentPager.getParent();
                            } else {
                                if (index > 3) {
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                    // The pager is given to the banner only once, because a recycled banner keeps
                    // it.
                    if (parentPager instanceof SelectViewPage) {
                        if (banner.getParentViewPage() == null) {
                            SelectViewPage viewPage = (SelectViewPage) parentPager;
                            banner.setParentViewPage(viewPage);
                        }
                    }
                    banner.setBuryingInfo("home", "" + data.getEntity_type(), data.getEntity_id());

                    // Without body text the banner sits 12 dp below the interest strip when it is
                    // showing, otherwise below the avatar. With text, the content view is rebuilt
                    // only when its home id differs from this post, so rebinding the same post
                    // does not parse the text again.
                    if (TextUtils.isEmpty(data.getEntity_brief())) {
                        View layoutInterest = helper.getView(R.id.layoutLifeInterest);
                        if (layoutInterest != null && layoutInterest.getVisibility() != View.GONE) {
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.layoutLifeInterest);
                        } else
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(tvContent.getHomeId()) || !tvContent.getHomeId().equals(data.getEntity_id())) {
                            tvContent.setHomeId(data.getEntity_id());
                            tvContent.setContent(data.getRelatedData(), data.getFromList(), data.getEntity_brief(), fromPage, data.getEntity_id(), "" + data.getEntity_type());
                        }
                        helper.addOnClickListener(R.id.tvContentInner);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
                    }
                    RelativeLayout rlThumps = helper.getView(R.id.rlThumps);
                    List<ImageInfo> mList = new ArrayList<>();
                    if (data.getEntity_photos() != null) {
                        int size = data.getEntity_photos().size();
                        ImageInfo mImageInfo;
                        // One photo uses image style 19 for its thumbnail and several photos use
                        // style 1. Every image also gets its unstyled full-size URL and the post's
                        // entity id.
                        if (size > 0) {
                            int style = 1;
                            if (size == 1) {
                                style = 19;
                            }
                            for (String mS : data.getEntity_photos()) {
                                mImageInfo = new ImageInfo();
                                mImageInfo.setThumbnailUrl(ImageUrlUtils.applyImageStyle(mS, style));
                                mImageInfo.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(mS));
                                mList.add(mImageInfo);
                                mImageInfo.setEntityId(data.getEntity_id());
                            }


                            // The banner is reconfigured only when it is empty or its first image
                            // belongs to another post, compared by entity id. A rebind of the same
                            // post skips the layout work, though the adapter below is always
                            // reset.
                            if (banner.getData() != null && banner.getData().size() > 0) {
                                if (!((ImageInfo) banner.getData().get(0)).getEntityId().equals((mList.get(0)).getEntityId())) {
                                    banner.setCanLoop(false);
                                    banner.setVisibility(View.VISIBLE);
                                    banner.setIndicatorVisible(false);
                                    banner.setAutoPlay(false);
                                    banner.setScrollDurtion(500);
                                    banner.setLayoutParams(layoutParams);
                                    banner.setmParentRecyclerView(getRecyclerView());
                                }
                            } else {
                                banner.setCanLoop(false);
                                banner.setVisibility(View.VISIBLE);
                                banner.setIndicatorVisible(false);
                                banner.setAutoPlay(false);
                                banner.setScrollDurtion(500);
                                banner.setLayoutParams(layoutParams);
                                banner.setmParentRecyclerView(getRecyclerView());
                            }

                            banner.setPhotoSize(size, data.getEntityPhotoWidth(), data.getEntityPhotoHeight());

                            //Banner添加图片资源和监听处理
                            banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
                                @Override
                                public void onWhClick(View view, int pos) {

                                    int type = multipleItem.getItemData().getEntity_type();
                                    String id = multipleItem.getItemData().getEntity_id();
                                    if (multipleItem.getItemData().getWith_video() == 1 && multipleItem.getItemData().getStatus() == 2) {//正在处理中
                                        if (multipleItem.getItemType() == 6) {
                                            IjkVideoView ijkVideo = helper.getView(R.id.ijkVideo);
                                            if (ijkVideo != null) {
                                                mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", id).putExtra("keyVideo", ijkVideo.getCurrentPosition())
                                                        .putExtra("keyCacheDetail", multipleItem.getItemData().getCurrentTime()));
                                            }
                                        }
                                    } else {

                                        if (type == 1) {//点击文章
                                            mContext.startActivity(new Intent(mContext, ArticleDetailsActivity.class).putExtra("lifeDetailid", "" + id));
                                        } else if (type == 2) {//点击活动
                                            mContext.startActivity(new Intent(mContext, EventActivity.class).putExtra("active_id", id));
                                        } else if (type == 3) { //点击话题
                                            mContext.startActivity(new Intent(mContext, TopicDetailsActivity.class).putExtra("topic_id", "" + id));
                                        } else if (type == 6) {
                                            if (multipleItem.getItemType() == 6) {
                                                IjkVideoView ijkVideo = helper.getView(R.id.ijkVideo);
                                                if (ijkVideo != null) {
                                                    mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", id).putExtra("keyVideo", ijkVideo.getCurrentPosition()));
                                                }
                                            } else {
                                                mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", id));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onWhDoubleClick(View view, int position) {
                                    // Double taps on cached local posts are ignored. Otherwise the
                                    // praise listener gets the current adapter position, and the
                                    // banner's praise animation plays only for logged-in users,
                                    // since others cannot praise.
                                    if (data.getCache() == 1) {
                                        return;
                                    }
                                    if (praiseListener != null) {
                                        praiseListener.onPraise(helper.getAdapterPosition());
                                    }
                                    if (AppSettingsHelper.isLoggedIn()) {
                                        banner.startPraiseAnim();
                                    }
                                }
                            }), mList, new LMBanners.OnBannerPageListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    LogUtil.info("position+" + position);
                                }
                            });

                            // Page dots appear only for more than one image. The container's tag
                            // holds the entity id the indicator was built for, so a rebind of the
                            // same post keeps the existing indicator.
                            LinearLayout indicator_LL = helper.getView(R.id.indicator_Layout);
                            if (banner.getData().size() > 1) {
                                if (!multipleItem.getItemData().getEntity_id().equals(indicator_LL.getTag())) {
                                    indicator_LL.removeAllViews();
                                    PageIndicator indicator = (PageIndicator) LayoutInflater.from(mContext).inflate(R.layout.include_indicator_layout, null);
                                    indicator.setupWithViewPager(banner.getViewPager());
                                    indicator_LL.addView(indicator);

                                    indicator_LL.setVisibility(View.VISIBLE);
                                    indicator_LL.setTag(multipleItem.getItemData().getEntity_id());
                                }
                            } else {
                                indicator_LL.setVisibility(View.GONE);
                            }

                        } else {
                            // A photo list that exists but is empty hides the banner. When
                            // getEntity_photos() is null, the banner is left as the recycled
                            // holder had it.
                            banner.setVisibility(View.GONE);
                            updateLayout(false, rlThumps);
                        }
                    }
                }
            }

            // Shows up to two top comments with rich text; a null list hides the whole block,
            // while an empty list keeps the block with its comment lines hidden. The avatar shown
            // beside them is the current user's.
            View layoutLifeComment = helper.getView(R.id.layoutLifeComment);
            if (layoutLifeComment != null) {
                ArrayList<DynamicDetailBean> commentlist = multipleItem.getTopComments();
                if (commentlist != null) {
                    layoutLifeComment.setVisibility(View.VISIBLE);
                    int commentSize = commentlist.size();
                    TextView tvLifeName = helper.getView(R.id.tvLifeName);
                    TextView tvLifeComment = helper.getView(R.id.tvLifeComment);
                    TextView tvLifeName2 = helper.getView(R.id.tvLifeName2);
                    TextView tvLifeComment2 = helper.getView(R.id.tvLifeComment2);
                    if (commentSize > 0) {
                        tvLifeName.setVisibility(View.VISIBLE);
                        tvLifeComment.setVisibility(View.VISIBLE);
                        DynamicDetailBean commentItem = commentlist.get(0);
                        tvLifeName.setText(commentItem.getName());

                        CommonViewHelper.setRichTextWithSwitch(tvLifeComment, commentItem.getContent(), false,null);
                        if (commentSize > 1) {
                            tvLifeName2.setVisibility(View.VISIBLE);
                            tvLifeComment2.setVisibility(View.VISIBLE);
                            commentItem = commentlist.get(1);
                            tvLifeName2.setText(commentItem.getName());

                            CommonViewHelper.setRichTextWithSwitch(tvLifeComment2, commentItem.getContent(), false,null);
                        } else {
                            tvLifeName2.setVisibility(View.GONE);
                            tvLifeComment2.setVisibility(View.GONE);
                        }
                    } else {
                        tvLifeName.setVisibility(View.GONE);
                        tvLifeComment.setVisibility(View.GONE);
                        tvLifeName2.setVisibility(View.GONE);
                        tvLifeComment2.setVisibility(View.GONE);
                    }

                    ImageView ivLifeName = helper.getView(R.id.ivLifeName);

                    GlideImageLoader.loadImageWithBorder(mContext, AppSettingsHelper.getAvatar(), ivLifeName);

                    helper.addOnClickListener(R.id.tvLifeName);
                    helper.addOnClickListener(R.id.tvLifeComment);
                    helper.addOnClickListener(R.id.tvLifeName2);
                    helper.addOnClickListener(R.id.tvLifeComment2);
                    helper.addOnClickListener(R.id.ivLifeName);
                    helper.addOnClickListener(R.id.tipLifeName);
                } else {
                    layoutLifeComment.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 阅读信息
     */
    private void bindReadHeader(CommentListBean.Data date, final BaseViewHolder helper) {
        // Fills the author header shared by the three read-history row types, then sets a title or
        // body text, close and profile click handlers, the badge and the divider. Entity type 6
        // shows its body with topic tags replaced; other types show the title.
        final ImageView stopDynamicHead = helper.getView(R.id.stopDynamicHead);
        TextView tvSDName = helper.getView(R.id.tvSDName);
        final TextView tvSDSign = helper.getView(R.id.tvSign);
        LinearLayout sdLL = helper.getView(R.id.sdLL);
        final TextView tvContentSD = helper.getView(R.id.tvContentSD);
        if (date.getEntity_type() == 6){
            if (!TextUtils.isEmpty(date.getEntity_brief())) {
                //多余字符去除
                try {
                    tvContentSD.setText(TopicTextUtil.replaceTopicTags(date.getEntity_brief()));
                }catch (Exception e){
                    ErrorReporter.reportWithTag("catch", e, "setReadHeadView");
                }
                helper.addOnClickListener(R.id.tvContentInner);
            }
        }
        final ImageView ivSD = helper.getView(R.id.ivSD);
        if (!TextUtils.isEmpty(date.getSquare_img_url()))
            GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(date.getSquare_img_url(),2), ivSD);
        // Non-dynamic titles lose their first five characters like the article row: "abcdefgh"
        // becomes "fgh", and titles shorter than five characters are shown whole.
        if (tvContentSD != null && date.getEntity_type() != 6 && !TextUtils.isEmpty(date.getEntity_title())){
            if (date.getEntity_title().length() >= 5) {
                tvContentSD.setText(date.getEntity_title().substring(5, date.getEntity_title().length()));
            } else {
                tvContentSD.setText(date.getEntity_title());
            }
        }
        // Close hands the entity's type and id to CancelTopItem; the row itself is not removed
        // here.
        helper.getView(R.id.ivCloseRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelTopItem.removeCancelTop(mContext, date.getEntity_type() + "", date.getEntity_id());
            }
        });

        helper.getView(R.id.stopDynamicHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (date.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, date.getEntity_user_info().getId() + "");
                }
            }
        });

        helper.getView(R.id.tvSDName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (date.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, date.getEntity_user_info().getId() + "");
                }
            }
        });

        if (!TextUtils.isEmpty(date.getEntity_user_info().getUser_photo_url()))
            GlideImageLoader.loadImageWithTransforms(mContext, date.getEntity_user_info().getUser_photo_url(), stopDynamicHead, new BitmapTransformation[]{new CircleCropTransform(mContext)});
        if (!TextUtils.isEmpty(date.getEntity_user_info().getUser_name()))
            tvSDName.setText(date.getEntity_user_info().getUser_name());
        // Without a signature the name block is centred vertically beside the avatar. With one,
        // the centring rule is cleared by setting its anchor to 0, so the block sits at the top
        // above the signature.
        if (tvSDSign != null) {
            if (TextUtils.isEmpty(date.getEntity_user_info().getSigniture())) {//没有个性签名
                tvSDSign.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sdLL.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                sdLL.setLayoutParams(layoutParams1);
            } else {
                tvSDSign.setVisibility(View.VISIBLE);
                tvSDSign.setText(date.getEntity_user_info().getSigniture());

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sdLL.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                sdLL.setLayoutParams(layoutParams1);
            }
        }

        ContentStyleHelper.setContentIconPlaceholder(helper.getView(R.id.ivItemFollowBadge),
                date.getEntity_user_info().getBrandLevel(),
                date.getEntity_user_info().getUser_type());

        View readDivision =  helper.getView(R.id.readDivision);
        // The divider marks where the read items end and the unread items begin.
        if (needReadDivider(helper)){
            readDivision.setVisibility(View.VISIBLE);
        }else {
            readDivision.setVisibility(View.GONE);
        }

        LogUtil.info("helper.getAdapterPosition()=" + helper.getAdapterPosition());
    }

    /**
     * True only when the previous item is read and this one is not; position 0 and missing items
     * give false. Positions here are adapter positions passed straight to getItem, with no header
     * offset.
     */
    private boolean needReadDivider(BaseViewHolder helper){
        if (helper.getAdapterPosition() == 0) {
            return false;
        }

        LifeSelectItemBean pre = getItem(helper.getAdapterPosition() - 1);
        LifeSelectItemBean current = getItem(helper.getAdapterPosition());
        if (pre == null || current == null){
            return false;
        }
        return pre.isRead() && !current.isRead();
    }

    /**
     * 动态阅读
     */
    private void bindReadedItem(CommentListBean.Data date, BaseViewHolder helper) {
        // Read dynamic row: the header, then the relative date, comment and praise counts with
        // fixed Chinese suffixes, and a play icon when the post has a video.
        bindReadHeader(date, helper);
        TextView tvSDTime = helper.getView(R.id.tvReadedDate);
        TextView tvSDCommentCount = helper.getView(R.id.tvReadedCommentCount);
        TextView tvSDThumpCount = helper.getView(R.id.tvReadedThumpCount);
        if (TextUtils.isEmpty(date.getPublish_time())) {
            tvSDTime.setVisibility(View.GONE);
        } else {
            tvSDTime.setVisibility(View.VISIBLE);
            tvSDTime.setText(TimeFormatUtils.formatRelativeDate(date.getPublish_time(),true));
        }
        if (date.getEntity_statistic() != null) {
            tvSDCommentCount.setText(date.getEntity_statistic().getComment() + " 条评论");
            tvSDThumpCount.setText(date.getEntity_statistic().getThumb_up() + " 人赞过");
        }
        ImageView ivPlay = helper.getView(R.id.ivPlay);
        if (date.getWith_video() == 1){
            ivPlay.setVisibility(View.VISIBLE);
        }else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    /**
     * 生活文章
     */
    private void bindArticleReadItem(CommentListBean.Data date, BaseViewHolder helper) {
        // Read article row: same header, but the count that would show comments shows the read
        // count ("次浏览").
        bindReadHeader(date, helper);
        TextView tvSDTime = helper.getView(R.id.tvSDTime);
        TextView tvSDCommentCount = helper.getView(R.id.tvSDCommentCount);
        TextView tvSDThumpCount = helper.getView(R.id.tvSDThumpCount);
        View readedBottomView = helper.getView(R.id.readedBottomView);
        if (TextUtils.isEmpty(date.getPublish_time())) {
            tvSDTime.setVisibility(View.GONE);
        } else {
            tvSDTime.setVisibility(View.VISIBLE);
            tvSDTime.setText(TimeFormatUtils.formatRelativeDate(date.getPublish_time(),true));
        }
        if (date.getEntity_statistic() != null) {
            tvSDCommentCount.setText(date.getEntity_statistic().getRead() + " 次浏览");
            tvSDThumpCount.setText(date.getEntity_statistic().getThumb_up() + " 人赞过");
        }

        final TextView tvContentSD = helper.getView(R.id.tvContentSD);
        // Posted so the line count is measured after layout; before that getLineCount would not
        // reflect the text. For a two-line title the parent's padding and the title's margin are
        // tightened, and the bottom info is aligned to the bottom of the cover image.
        tvContentSD.post(new Runnable() {
            @Override
            public void run() {
                if (tvContentSD.getLineCount() ==2){
                    ViewGroup layout = (ViewGroup) tvContentSD.getParent();
                    // Top padding becomes equal to the bottom padding and horizontal padding is
                    // removed.
                    layout.setPadding(0,layout.getPaddingBottom(),0,layout.getPaddingBottom());

                    //修改位置
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvContentSD.getLayoutParams();
                    layoutParams1.topMargin = 0;
                    tvContentSD.setLayoutParams(layoutParams1);

                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivSD);
                    layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.tvContentSD);
                    readedBottomView.setLayoutParams(layoutParams2);

                }
            }
        });
    }

    /**
     * 活动阅读
     */
    private void bindEventItem(CommentListBean.Data date, BaseViewHolder helper) {
        // Read event row: the header, an event cover in image style 2 when one exists, and the
        // status labels from EventEnrollHelper, where index 0 is the status text and index 1 the
        // button text; a null result hides both.
        bindReadHeader(date, helper);
        ImageView ivSD = helper.getView(R.id.ivSD);
        if (date.getEntity_extra()  != null && date.getEntity_extra().getActivity_img() != null
                && !TextUtils.isEmpty(date.getEntity_extra().getActivity_img().getSurfaceImage()))
            GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(date.getEntity_extra().getActivity_img().getSurfaceImage(),2), ivSD);
        TextView tvGoActive = helper.getView(R.id.tvGoActive);
        helper.addOnClickListener(R.id.tvGoActive);

        TextView tvEventStatus = helper.getView(R.id.tvEventStatus);
        CommentListBean.Entity_extra entity_extra = date.getEntity_extra();
        String[] status = EventEnrollHelper.getButtonLabels(entity_extra.isJoin(), entity_extra.getActivity_enroll_state(), entity_extra.getActivity_state(), entity_extra.getEnroll_num(), entity_extra.getEnroll_limit());
        if (status != null){
            tvGoActive.setText(status[1]);
            if (date.getEntity_extra() != null) {
                tvEventStatus.setText(EventEnrollHelper.formatEnrollTime(status[0], date.getEntity_extra().getActivity_begin_time()));
            } else
                tvEventStatus.setText(status[0]);
        }else if (status == null){
            tvEventStatus.setVisibility(View.GONE);
            tvGoActive.setVisibility(View.GONE);
        }
    }

    /**
     * Binds type 10 followed-event rows. The cover is always placed below tvContent at 0.56 of the
     * screen width, the title loses its first five characters, and the follow button follows the
     * same visibility rules as in convert. The enroll button shows with the event's color only
     * while enrolment is open.
     */
    private void bindFollowActiveItem(final CommentListBean.Data data, final BaseViewHolder helper) {
        final ImageView ivContent = helper.getView(R.id.ivContent);
        RelativeLayout flBottomTopic = helper.getView(R.id.flBottomTopic);
        RelativeLayout rlThumps = helper.getView(R.id.rlThumps);
        final TextView tvPartakeCount = helper.getView(R.id.tvPartakeCount);

        final TextView btnEventEnroll = helper.getView(R.id.btnEventEnroll);

        if (TextUtils.isEmpty(data.getEntity_brief())) {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 14), 0, 0);
            layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ivContent.setLayoutParams(layoutParams3);
        } else {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 14), 0, 0);
            layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ivContent.setLayoutParams(layoutParams3);
            helper.setText(R.id.tvContent, data.getEntity_brief());
        }
        // The cover uses the first photo with image style 3; with no photos the recycled image
        // stays.
        if (data.getEntity_photos().size() > 0) {
            GlideImageLoader.loadImageWithTransforms(mContext, ImageUrlUtils.applyImageStyle(data.getEntity_photos().get(0),3),
                    ivContent, new BitmapTransformation[]{new CenterCrop(mContext)});
        }
        if (!TextUtils.isEmpty(data.getPublish_time()))
            helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getPublish_time(),true));
        else
            helper.setText(R.id.tvDate, "");

        if (data.getEntity_title().length() >= 5) {
            TextView tvTitleName = helper.getView(R.id.tvTitleName);
            tvTitleName.setText(data.getEntity_title().substring(5, data.getEntity_title().length()));
        } else {
            helper.setText(R.id.tvTitleName, data.getEntity_title());
        }
        flBottomTopic.setVisibility(View.GONE);
        rlThumps.setVisibility(View.GONE);

        TextView tvName = helper.getView(R.id.tvName);
        TextView levelView = helper.getView(R.id.tvItemHPLevel);
        ImageView ivHead = helper.getView(R.id.ivHead);
        TextView tvSign = helper.getView(R.id.tvSign);

        if (ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())) {
            tvSign.setText(data.getEntity_user_info().getSigniture());
            tvSign.setVisibility(View.VISIBLE);
            setNameLayout(tvName, false, null,levelView);
        } else {
            setNameLayout(tvName, true, null,levelView);
            tvSign.setVisibility(View.GONE);
        }

        tvName.setText(data.getEntity_user_info().getUser_name());

        helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                }
            }
        });
        helper.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                }
            }
        });

        if (data.getEntity_user_info() != null)
            ContentStyleHelper.setContentIconPlaceholder(helper.getView(R.id.ivItemFollowBadge),
                    data.getEntity_user_info().getBrandLevel(),
                    data.getEntity_user_info().getUser_type());
        if (data.getEntity_user_info() != null && !TextUtils.isEmpty(data.getEntity_user_info().getUser_photo_url()))
            GlideImageLoader.loadImageWithTransforms(mContext, data.getEntity_user_info().getUser_photo_url(),
                    ivHead, new BitmapTransformation[]{new CircleCropTransform(mContext)});

        DrawableCenterTextView btnItemFollow = helper.getView(R.id.btnItemFollow);
        int followState = data.getIs_followed();
        //自己的帖子
        if (AppSettingsHelper.getUserId().equals(new String("" + data.getEntity_user_info().getId()))) {
            btnItemFollow.setVisibility(View.GONE);
        } else {
            btnItemFollow.setVisibility(View.VISIBLE);
            CommonViewHelper.setFollowState(btnItemFollow, followState);
            ImageView ivContentTag = helper.getView(R.id.ivContentTag);
            if (ivContentTag != null && ivContentTag.getVisibility() == View.VISIBLE)
                ivContentTag.setVisibility(View.GONE);
        }
        if (followState == 2 || followState == 3) {
            btnItemFollow.setVisibility(View.GONE);
        }

        //是否支持操作关注按钮
        if (data.isOperateFollow()) {
            btnItemFollow.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.clickFollow);
        CommentListBean.Entity_extra entity_extra = data.getEntity_extra();
        if (EventEnrollHelper.isEnrollOngoing(entity_extra.isJoin(), entity_extra.getActivity_enroll_state(), entity_extra.getActivity_state(), entity_extra.getEnroll_num(), entity_extra.getEnroll_limit())) {
            btnEventEnroll.setVisibility(View.VISIBLE);
            btnEventEnroll.setBackgroundColor(entity_extra.getEventEnrollColor());
        }else
            btnEventEnroll.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the RecyclerView the base adapter is bound to; every pager walk in convert
        // starts from it.
        return super.getRecyclerView();
    }

    /**
     * Stores the listener that banner double taps and video praise events call with an adapter
     * position.
     */
    public void setOnPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnWhClickListener(WhCallback.OnWhClickListener listener){
        this.whClickListener = listener;
    }

    /**
     * 多图点击回调
     */
    public interface ImageClickListener {
        /**
         * Callback for a tap on one image of a multi-image post: the tapped view, its position,
         * the full image list, a page number and share info.
         */
        void onImageClick(ImageView iv, int position, List<ImageInfo> urlList, int page, SharePicInfo pic);
    }

    /**
     * Positions the user name beside the avatar. The centred variant fixes the height at 35 dp
     * with vertical centring and lowers the level label by top_me_avatar_s, used when there is no
     * signature line. The other variant wraps content at the top and resets the level label's
     * margin to 0. Both anchor right of and level with the avatar with a 10 dp left gap.
     */
    private void setNameLayout(TextView tvName, boolean isCenter, View tvTitleTop, TextView tvLevel) {
        RelativeLayout.LayoutParams layoutParams1;
        if (isCenter) {
            layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 35));
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            layoutParams1.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams1.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            if (tvLevel != null){
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
                layoutParams4.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                tvLevel.setLayoutParams(layoutParams4);
            }

        } else {
            layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            layoutParams1.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            layoutParams1.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            tvName.setGravity(Gravity.NO_GRAVITY);
            if (tvLevel != null){
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
                layoutParams4.topMargin = 0;
                tvLevel.setLayoutParams(layoutParams4);
            }
        }
        tvName.setLayoutParams(layoutParams1);
    }

    private void bindVideo(final BaseViewHolder helper, final CommentListBean.Data date) {
        final ContentTextView tvContent = helper.getView(R.id.tvContent);
        CommentListBean.Video video = date.getVideo();
        // A missing video object is replaced by an empty one so the URL and size reads below do
        // not fail on null.
        if (video == null){
            video = new CommentListBean.Video();
        }
        String url = video.getVideo_url();
        IjkVideoView ijkVideo = helper.getView(R.id.ijkVideo);
        ijkVideo.setVisibility(View.VISIBLE);

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // Height follows the video's aspect ratio, capped at the screen width. On a 1080 px screen
        // a 1280x720 video gives 0.5625 × 1080 = 607 px, while a 720x1280 video would give 1920 px
        // and is capped to 1080. A width of 0 makes the float division Infinity, which is capped,
        // or NaN for 0/0, which casts to a height of 0.
        final float proportion = (float) video.getHeight() / video.getWidth();
        int videoHeight = (int) (proportion  * screenWidth);

        if (videoHeight >= screenWidth){
            videoHeight = screenWidth;
        }


        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
        layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);

        final StandardVideoController controller = new StandardVideoController(mContext);
        controller.setInList(true);
        //加入图片
        if (date.getEntity_photos().size() > 0) {
            if (date.getStatus() == 4 || date.getStatus() == 2){
                final String photos = ImageUrlUtils.stripStyleSuffix(date.getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, photos, controller.getThumb(),
                        android.R.color.darker_gray, new BitmapTransformation[]{new CenterCrop(mContext)});
            }else
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, date.getEntity_photos().get(0), controller.getThumb(),
                        android.R.color.darker_gray, new BitmapTransformation[]{new CenterCrop(mContext)});
        }

        // The player is configured by chained calls; any exception is reported and the rest of the
        // row still binds, without a working player.
        try {
            ijkVideo.autoRotate().useIjkMediaPlayer().addToPlayerManager().setUrl(url)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            ijkVideo.setCurrentState(0);
        }catch (Exception e){
            ErrorReporter.reportWithTag("catch", e, "setVideoItem");
        }
        // The player is tagged with its adapter position, captured at bind time.
        ijkVideo.setTag(helper.getAdapterPosition());

        if (date.getCache() == 1) {
            ijkVideo.setCache(false);
            ijkVideo.setDXVA(true);
        } else {
            ijkVideo.setCache(true);
            ijkVideo.setDXVA(false);
        }


        // Same vertical placement rules as the image banner: below the interest strip or the
        // avatar with 12 dp when there is no text, otherwise below the text with 8 dp.
        if (TextUtils.isEmpty(date.getEntity_brief())) {
            View layoutInterest = helper.getView(R.id.layoutLifeInterest);
            if (layoutInterest != null && layoutInterest.getVisibility() != View.GONE) {
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.layoutLifeInterest);
            } else
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.ivHead);
            layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tvContent.getHomeId()) || !tvContent.getHomeId().equals(date.getEntity_id())) {
                tvContent.setHomeId(date.getEntity_id());
                tvContent.setContent(date.getRelatedData(), date.getFromList(),
                        date.getEntity_brief(), fromPage, date.getEntity_id(), "" + date.getEntity_type());
            }

            helper.addOnClickListener(R.id.tvContentInner);

            layoutParams3.addRule(RelativeLayout.BELOW, R.id.tvContent);
            layoutParams3.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        }
        ijkVideo.setLayoutParams(layoutParams3);

        //设置当前位置
        controller.setAdapterPosition(helper.getAdapterPosition());
        // Both the controller's praise event and a double tap forward the position to the praise
        // listener; the extra praise animation plays only for logged-in users.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    controller.startPraiseMore();
                }
            }
        });
        controller.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhDoubleClick(View view,int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    controller.startPraiseMore();
                }
            }

            @Override
            public void onWhClick(View view,int position) {
                LogUtil.info("onWhClick");
            }
        });
        // Shares the one-time application flag with the type 1 guide, so whichever row binds first
        // while the guide is enabled consumes it.
        if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
            WhApplication.bFirstPraiseGuide = false;
            controller.startPraiseGuide();
        }
    }

    //点赞动画开始
    public void startPraiseAnim() {
        // Does nothing until convert has captured the circle and hand views from a type 1 row.
        if (praiseCircle != null  && praiseCircle != null  && praiseHand != null) {
            praiseCircleInner.setVisibility(View.VISIBLE);
            praiseHand.setVisibility(View.VISIBLE);
            if (praiseCircleAnim == null) {
                praiseCircleAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_praise_circle);
            }
            if (praiseHandAnim == null) {
                praiseHandAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_praise_hand);
            }
            if (praiseCircleInnerAnim == null) {
                praiseCircleInnerAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_praise_circle_inner);
            }
            //播放动画
            praiseHand.startAnimation(praiseHandAnim);
            // One cycle: the hand animates for its duration, then the hand hides while the inner
            // and outer circles animate, each hiding when its own duration ends. When the outer
            // circle finishes, message 100 is sent 300 ms later to start the next cycle, so a hand
            // lasting H ms and a circle lasting C ms repeat every H + C + 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    praiseHand.setVisibility(View.GONE);
                    praiseCircleInner.startAnimation(praiseCircleInnerAnim);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            praiseCircleInner.setVisibility(View.GONE);
                        }
                    }, praiseCircleInnerAnim.getDuration());

                    praiseCircle.setVisibility(View.VISIBLE);
                    praiseCircle.startAnimation(praiseCircleAnim);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            praiseCircle.setVisibility(View.GONE);
                            praiseHandler.sendEmptyMessageDelayed(100, 300);
                        }
                    }, praiseCircleAnim.getDuration());
                }
            }, praiseHandAnim.getDuration());
        }
    }

    /**
     * Has an empty body, so calling it for a post with no photos changes no layout.
     */
    private void updateLayout(boolean isTwoLevel, RelativeLayout mRlThumps) {
    }
    /**
     * 刷新指定位置条目的点赞、关注和计数状态
     *
     * @param pos
     */
    public void refreshItemState(int pos) {
        // The position is relative to the data list for getItem and is shifted by the header count
        // for every view lookup. Views for rows that are not on screen come back null and are
        // skipped.
        if (getData() != null && getData().size() > 0) {
            CommentListBean.Data data = (getItem(pos)).getItemData();
            final DrawableCenterTextView btnItemFollow = (DrawableCenterTextView) getViewByPosition(getHeaderLayoutCount() + pos, R.id.btnItemFollow);
            ImageView ivPraise = (ImageView) getViewByPosition(getHeaderLayoutCount() + pos, R.id.ivPraise);
            int followState = data.getIs_followed();

            if (ivPraise != null) {
                if (data.getIs_thumbed() == 0){
                    ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
                }else {
                    ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
                }
            }
            if (btnItemFollow != null) {
                CommonViewHelper.setFollowState(btnItemFollow, followState);

                // Uses the same visibility sequence as convert, and later checks override earlier
                // ones: the follow state overrides the feed type, isOperateFollow forces the
                // button visible, and the author's own post always hides it.
                if (data.getFeed_type() == 0) {
                    btnItemFollow.setVisibility(View.GONE);
                } else {
                    btnItemFollow.setVisibility(View.VISIBLE);
                }

                if (followState == 2 || followState == 3) {
                    btnItemFollow.setVisibility(View.GONE);
                } else {
                    btnItemFollow.setVisibility(View.VISIBLE);
                }

                //是否支持操作关注按钮
                if (data.isOperateFollow()) {
                    btnItemFollow.setVisibility(View.VISIBLE);
                }
                //自己的帖子
                if ((new String("" + data.getEntity_user_info().getId())).equals(AppSettingsHelper.getUserId())) {
                    btnItemFollow.setVisibility(View.GONE);
                }
                // A visible follow button hides the hot or essence icon, as it does in convert.
                if (btnItemFollow.getVisibility() == View.VISIBLE) {
                    ImageView tvContentTag = (ImageView) getViewByPosition(getHeaderLayoutCount() + pos, R.id.ivContentTag);
                    if (tvContentTag != null && tvContentTag.getVisibility() == View.VISIBLE) {
                        tvContentTag.setVisibility(View.GONE);
                    }
                }
            }
            TextView tvPraiseCount = (TextView) getViewByPosition(getHeaderLayoutCount() + pos, R.id.tvPraiseCount);
            TextView tvCommentCount = (TextView) getViewByPosition((pos + getHeaderLayoutCount()), R.id.tvCommentCount);
            if (tvPraiseCount != null) {
                if (data.getEntity_statistic() != null && data.getEntity_statistic().getThumb_up() != 0) {
                    tvPraiseCount.setText("" + data.getEntity_statistic().getThumb_up());
                } else {
                    // A zero or missing praise count is written as a single space here, while the
                    // comment count is cleared to empty text.
                    tvPraiseCount.setText(" ");
                }
            }
            if (tvCommentCount != null) {
                if (data.getEntity_statistic() != null && data.getEntity_statistic().getComment() != 0) {
                    tvCommentCount.setText("" + data.getEntity_statistic().getComment());
                } else {
                    tvCommentCount.setText("");
                }
            }
        }
    }
    /**
     * Chooses one prompt by priority. A logged-out user gets the profile reward prompt without a
     * close button; an incomplete profile gets "去完善"; no sign-in today gets "去签到"; an unshared
     * order gets the "秀体验" prompt with the first product's image and the tips text. The status
     * checks are skipped when the status is null. With nothing to show, the row removes itself.
     */
    private void bindJoyfulItem(BaseViewHolder helper, LifeSelectItemBean multipleItem) {
        TextView joyfulTv = helper.getView(R.id.infoJoyful);
        TextView infoJoyful = helper.getView(R.id.tvJoyfulOrderInfo);
        TextView goShowOrder = helper.getView(R.id.goShowOrder);
        View closeJoyful = helper.getView(R.id.ivCloseJoyful);
        ImageView ivJoyful = helper.getView(R.id.ivJoyful);
        BusObject.FeedTopModuleStatus status = multipleItem.getFeedTopModuleStatus();

        //没登陆情况下
        if (!AppSettingsHelper.isLoggedIn()) {
            closeJoyful.setVisibility(View.GONE);
            LogUtil.info("nmnmnx1");
            joyfulTv.setText("完善资料可得 10 果币");
            infoJoyful.setText("10 果币 价值 10 元，兑换精美商品");
            goShowOrder.setText("立即领取");
            ivJoyful.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.recommend_ic_integral));
        }
        else if (status != null && !status.isPerfectUserInfo()) {
            LogUtil.info("nmnmnx2");
            closeJoyful.setVisibility(View.VISIBLE);
            joyfulTv.setText("完善资料可得 10 果币");
            infoJoyful.setText("10 果币 价值 10 元，兑换精美商品");
            goShowOrder.setText("去完善");
            ivJoyful.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.recommend_ic_integral));
        } else if (status != null && !status.isSingIn()) {
            LogUtil.info("nmnmnx3");
            closeJoyful.setVisibility(View.VISIBLE);
            joyfulTv.setText("签到领取0.5果币");
            infoJoyful.setText("连续签到可得 1 果币，兑换精美商品");
            goShowOrder.setText("去签到");
            ivJoyful.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.recommend_ic_integral));
        }
        else if (multipleItem.getUnShareData() != null) {
            closeJoyful.setVisibility(View.VISIBLE);

            LogUtil.info("nmnmnx4");
            UnShareOrderBean.Data data = multipleItem.getUnShareData();

            if (data == null) {
                return;
            }

            joyfulTv.setText("本次商品的购买体验如何");
            goShowOrder.setText("秀体验");
            // Only the first product of the order is shown, and the image loads only when its URL
            // is not empty.
            if (!TextUtils.isEmpty(data.getProducts().get(0).getShow_image())) {
                GlideImageLoader.loadImage(mContext, data.getProducts().get(0).getShow_image(), (ImageView) helper.getView(R.id.ivJoyful));
            }

            if (!TextUtils.isEmpty(data.getTips())) {
                helper.setText(R.id.tvJoyfulOrderInfo, data.getTips());
            }
        }
        else {
            // Removal is posted rather than done inside convert, because notifying the
            // RecyclerView while it is binding or laying out rows is rejected. Any exception, for
            // example from a holder no longer attached, is reported instead of crashing the feed.
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        remove((helper.getAdapterPosition() - getHeaderLayoutCount()));
                    }catch (Exception e){
                        ErrorReporter.reportWithTag("catch", e, "handleTopModule");
                    }
                }
            });
        }
    }

}
