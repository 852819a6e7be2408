/*
 * Shows a shop page: a header with the shop's name, cover, image count, opening status, address
 * and a menu link, above a paged feed of HomepageBean rows. onCreateView builds the views,
 * initAdapter wires the adapter and ShopDetailPresenter and then calls onRefresh, which asks for
 * the shop detail and the first feed page. The presenter answers through setShopDetail, which
 * fills the header and caches values for the click handlers, and setLifeContent, which replaces or
 * appends feed rows. Row taps open detail screens chosen by entity type, and child taps handle
 * praise, follow, share and comment actions. The praise reply arrives through setThumbup and is
 * matched to its row by the stored praisePosition.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.adapter.HomepageAdapter;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.shop.ShopImageActivity;
import com.cyrivio.myhome.shop.bean.ShopBasicBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.shop.presenter.ShopDetailPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择的店铺
 */
@Deprecated
@NBSInstrumented
public class LifeShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ViewCallbacks.HomepageView, SocialPresenter.SocialCallback {

    /**
     * Host activity, cached in onCreateView and used for intents, image loading, toasts and the
     * login and profile checks.
     */
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HomepageAdapter adapter;
    private ImageView shopImage;
    private TextView shopNameView;
    private TextView imgCountView;
    private TextView timeView;
    private TextView locationView;
    private TextView coffeeView;
    /**
     * Set in initAdapter before the first request; sent to loadShopDetail and passed to the menu
     * screen as "store_id".
     */
    private String storeId;
    private ShopDetailPresenter shopPresenter;
    /**
     * latitude, longitude, addrDetail and shopName are copied from the shop detail reply and read
     * only by the address click. Until that reply arrives they hold 0.0 and null.
     */
    private double latitude;
    private double longitude;
    private String addrDetail;
    private String shopName;
    /**
     * Rebuilt on every feed image tap, so the viewer gets only the tapped row's images; the
     * constructor sets an empty map so the field is never null.
     */
    private SparseArray<ImageView> imageViews;
    private List<Uri> imageUris;
    private ImageWatcherHelper imageWatcher;
    /**
     * Last page limit reported by setLifeContent; the load-more listener compares the adapter's
     * item count against it.
     */
    private int maxPage;
    private SharePopup sharePanel;
    private Animation praiseAnimation;
    private SocialPresenter praisePresenter;
    /**
     * Data position (header not counted) of the last row whose child view was tapped.
     */
    private int clickedPosition;
    /**
     * Data position of the row whose praise request was sent most recently; setThumbup reads it. A
     * second tap before the first reply arrives overwrites it.
     */
    private int praisePosition;
    private String shareUrl;
    private String shareImage;
    /**
     * Shop image URLs from the detail reply; stays null until then, so a tap on the cover opens
     * nothing before the detail loads.
     */
    private ArrayList<String> imgList;

    public LifeShopFragment() {
        imageViews = new SparseArray<>();
        imageUris = new ArrayList<>();
    }

    /**
     * setPageName runs before SharePopup is built, because setSource reads getPageName().
     * initAdapter must run before bindListeners, which uses the header views and the adapter that
     * initAdapter creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageName("shop_detail");
        updateTrackingFlag(true);
        View layout = inflater.inflate(R.layout.fragment_life_shop, null);
        activity = getActivity();
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        sharePanel = new SharePopup((BaseActivity) activity, layout.findViewById(R.id.root));
        sharePanel.setSource(getPageName());
        initAdapter();
        bindListeners();
        return layout;
    }

    /**
     * Builds the header, adapter, divider and presenter, then starts the first load. The presenter
     * is created just before onRefresh() because onRefresh returns without loading while
     * shopPresenter is null.
     */
    private void initAdapter() {
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_life_shop_header, null);
        shopNameView = (TextView) headerView.findViewById(R.id.tvLifeShopName);
        shopImage = (ImageView) headerView.findViewById(R.id.ivLifeShop);
        imgCountView = (TextView) headerView.findViewById(R.id.tvLifeShopImgCount);
        timeView = (TextView) headerView.findViewById(R.id.tvLifeShopTime);
        locationView = (TextView) headerView.findViewById(R.id.tvLifeShopLocation);
        coffeeView = (TextView) headerView.findViewById(R.id.tvLifeShopCoffee);

        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        // The adapter starts with no rows; setLifeContent fills it later.
        adapter = new HomepageAdapter(null);
        adapter.setFollowMode(2);
        // The image viewer is created only once and reused for every image tap.
        if (imageWatcher == null) {
            imageWatcher = ImageWatcherHelper.with(getActivity())
                    .setTranslucentStatus(0).setErrorImageRes(R.mipmap.error_picture);
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // The header takes adapter position 0, so data row n sits at adapter position n + 1.
        adapter.addHeaderView(headerView);
        adapter.setEnableLoadMore(true);
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                // Adapter positions 0 and 1 get the default style with no divider. Every later row
                // gets a 0.5dp grey bottom line; for example, position 2 is drawn with the
                // divider.
                if (position > 1) {
                    sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                    sectionStyle.color = Color.parseColor("#e5e5e5");
                }
                return sectionStyle;
            }
        });
        storeId = "2";
        shopPresenter = new ShopDetailPresenter(this);
        onRefresh();
    }

    /**
     * Must run after initAdapter, since it dereferences shopImage, locationView, coffeeView and
     * adapter.
     */
    public void bindListeners() {
        shopImage.setOnClickListener(this);
        locationView.setOnClickListener(this);
        coffeeView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only while the item count from getData() is below maxPage +
                // 1. maxPage holds 0 until the first setLifeContent call.
                if (null != shopPresenter && adapter.getData().size() < maxPage + 1) {
                    // The spinner is shown while the next page loads and is hidden again in
                    // setLifeContent.
                    refreshLayout.setRefreshing(true);
                    shopPresenter.loadLifeContent("add");
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Maps index i to the parent's i-th child so the viewer can animate from each thumbnail.
        // The tapped view is then forced into its own index. imageUris is always empty here, so
        // the size check adds every big-image URL whenever the list is non-empty. Any exception,
        // such as a child that is not an ImageView, is reported and the viewer is not shown.
        adapter.setImageClickListener(new LifeFeedAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView imageView, int postion,
                    List<com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo> imageList, int size, SharePicInfo picInfo) {
                imageViews = new SparseArray<>();
                imageUris = new ArrayList<>();
                try {
                    ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                    for (int i = 0; i < imageList.size(); i++) {
                        imageViews.put(i, (ImageView) viewGroup.getChildAt(i));
                    }
                    if (imageViews.get(postion) != imageView) {
                        imageViews.put(postion, imageView);
                    }
                    if (imageUris.size() != imageList.size()) {
                        for (com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo imageInfo : imageList) {
                            imageUris.add(Uri.parse(imageInfo.getBigImageUrl()));
                        }
                    }
                    imageWatcher.setSharePicInfo(picInfo);
                    imageWatcher.show(imageView, imageViews, imageUris);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "onOriginClick");
                }
            }
        });
        // The casts pick which listener interface is registered, since the fragment implements
        // both item and child click listeners.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
    }

    /**
     * Does nothing before initAdapter has created the refresh layout and presenter.
     */
    @Override
    public void onRefresh() {
        if (refreshLayout == null || shopPresenter == null) {
            return;
        }
        // Posting the work to the refresh layout's queue delays it until the view can show the
        // spinner. The shop detail and the first feed page ("all") are then requested together,
        // with the device coordinates passed as strings.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                shopPresenter.loadShopDetail(storeId, AppSettingsHelper.getLatitude() + "", AppSettingsHelper.getLongitude() + "");
                shopPresenter.loadLifeContent("all");
            }
        });
    }

    /**
     * A null bean shows a parameter error toast. A bean with no basic section changes nothing. A
     * null shopNameView means the views were never built, so the method returns before touching
     * any of them.
     */
    @Override
    public void setShopDetail(ShopDetailBean bean) {
        if (null != bean) {
            ShopBasicBean shopBasicBean = bean.getBasic();
            if (null != shopBasicBean) {
                if (shopNameView == null) {
                    return;
                }
                shopNameView.setText(shopBasicBean.getName());
                GlideImageLoader.loadImageWithPlaceholder(activity, shopBasicBean.getCover(), R.drawable.bg_place_color, shopImage);
                // The image count is written only for a non-empty list, so an empty or missing
                // list leaves the previous text in place.
                if (shopBasicBean.getImgList() != null && shopBasicBean.getImgList().size() > 0) {
                    imgCountView.setText(shopBasicBean.getImgList().size() + "");
                }
                timeView.setText(shopBasicBean.getStoreStatusDesc());
                locationView.setText(shopBasicBean.getAddrBrief());
                latitude = shopBasicBean.getLatitude();
                longitude = shopBasicBean.getLongitude();
                shopName = shopBasicBean.getName();
                addrDetail = shopBasicBean.getAddrDetail();

                imgList = shopBasicBean.getImgList();

                shareUrl = shopBasicBean.getShareUrl();
                shareImage = shopBasicBean.getShareImg();
            }
        } else {
            CommonViewHelper.showToastRes(R.string.error_param);
        }
    }

    /**
     * Stores the page limit and stops the spinner before applying rows, so the spinner also stops
     * on an empty or null reply.
     */
    @Override
    public void setLifeContent(int maxPage, ArrayList<HomepageBean> datas, String method) {
        this.maxPage = maxPage;
        refreshLayout.setRefreshing(false);
        if (datas != null && datas.size() > 0) {
            // An "all" reply replaces every row and puts a HomepageBean(7) at index 0, which
            // counts toward getData().size(). With maxPage 20 and 20 fetched rows, the size
            // becomes 21, and the load-more test 21 < 21 fails, so the list ends. Any other method
            // value appends the rows after the existing ones.
            if ("all".equals(method)) {
                datas.add(0, new HomepageBean(7));
                adapter.setNewData(datas);
            } else {
                adapter.addData((Collection) datas);
            }
        }
        // An empty list still goes to loadMoreComplete(), because only a null list reaches loadMoreFail(). An empty response
        // therefore adds nothing and takes the same branch as a non-empty one.
        if (null != datas) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setUploadResult(ArrayList<String> strlist) {

    }

    /**
     * The trace enter and exit calls wrap the switch, so every click is paired, including ids not
     * handled below.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ivLifeShop:
                // The image screen opens only once the detail reply has supplied a non-empty image
                // list.
                if (imgList != null && imgList.size() > 0) {
                    startActivity(new Intent(activity, ShopImageActivity.class).putExtra("data", imgList));
                }
                break;
            case R.id.tvLifeShopLocation:
                // Hands the map screen the cached coordinates, address and share data; the shop
                // name is prefixed to the share title and the brief address.
                startActivity(new Intent(activity, MapActivity.class)
                        .putExtra("longitude", longitude)
                        .putExtra("latitude", latitude)
                        .putExtra("show_map_share", true)
                        .putExtra("share_title", "QUARIZA " + shopName)
                        .putExtra("share_content", addrDetail)
                        .putExtra("share_photo_url", shareImage)
                        .putExtra("share_link_url", shareUrl)
                        .putExtra("address_brief", "QUARIZA " + shopName)
                        .putExtra("address_detail", addrDetail)
                );
                break;
            case R.id.tvLifeShopCoffee:
                startActivity(new Intent(activity, ShopFoodListActivity.class)
                        .putExtra("store_id", storeId)
                        .putExtra("contact_name", shopName));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the data list are ignored, so the bean read below is never out of
        // range.
        if (!(position >= 0 && position < adapter.getData().size())) {
            return;
        }
        HomepageBean homepageBean = (HomepageBean) adapter.getItem(position);
        String entityType = homepageBean.getEntityType();
        String entityId = homepageBean.getEntityId();
        // Entity type "2" opens the event screen, whatever the item type.
        if ("2".equals(entityType)) {
            startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", entityId));
        } else if (homepageBean.getItemType() == 1) {
            // For item type 1, both ids must parse as integers, or the error is reported and
            // nothing opens. Type 1 opens an article and type 3 opens a topic; any other type
            // opens nothing.
            try {
                int lifeDetailId = Integer.parseInt(entityId);
                int realType = Integer.parseInt(homepageBean.getEntityType());
                if (realType == 1) {
                    startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", lifeDetailId));
                } else if (realType == 3) {
                    startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topic_id", lifeDetailId + ""));
                }
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "theme");
            }
        } else {
            // Every remaining row opens the dynamic detail screen by entity id.
            startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id", entityId));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (!(position >= 0 && position < adapter.getData().size())) {
            return;
        }
        // Every check below runs on data positions; view lookups add the header count.
        clickedPosition = position;
        final HomepageBean homepageBean = (HomepageBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivPraise:
            case R.id.ivPraiseEntity:
                togglePraise(adapter, position);
                break;
            case R.id.clickFollow:
                // Without a network, a toast is shown and no request is sent. A logged-out user is
                // sent to the splash screen, and a user with an incomplete profile is sent to the
                // profile screen, both with request code 10.
                if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    return;
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    // The row is read before the asynchronous profile check, so the callbacks act
                    // on the bean that was tapped.
                    final HomepageBean item = (HomepageBean) LifeShopFragment.this.adapter.getItem(position);
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfect) {
                            if (isPerfect) {
                                // View lookups here shift the data position by getHeaderLayoutCount(), while the data
                                // reads use the plain position. If the follow button is hidden,
                                // the tap opens the detail page instead of following.
                                if (LifeShopFragment.this.adapter.getViewByPosition(position + LifeShopFragment.this.adapter.getHeaderLayoutCount(), R.id.btnItemFollow)
                                        .getVisibility() == View.GONE) {
                                    openDynamicDetail(item, position + LifeShopFragment.this.adapter.getHeaderLayoutCount());
                                    return;
                                }
                                FollowPresenter followPresenter = new FollowPresenter((TextView) LifeShopFragment.this.adapter.getViewByPosition(position
                                        + LifeShopFragment.this.adapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                // Follow states 0 and 1 take the follow path; any other value (2
                                // or 3 in the handlers below) asks for confirmation first and then
                                // unfollows.
                                if (item.getIs_followed() != 0 && item.getIs_followed() != 1) {
                                    new CustomDialog.Builder(getActivity()).setMessageRes(R.string.msg_unfollow)
                                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    followPresenter.follow(item.getUserId(), item.getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onFollowResult(boolean success, String msg) {

                                                        }

                                                        @Override
                                                        public void onUnfollowResult(boolean success, String msg) {
                                                            if (!success) {
                                                                return;
                                                            }
                                                            // A successful unfollow maps state 2 to 0 and 3 to
                                                            // 1. The updater then gets the user id as an
                                                            // integer; if it cannot be parsed, the error is
                                                            // reported and the other rows are not updated.
                                                            if (item.getIs_followed() == 2) {
                                                                ((HomepageBean) LifeShopFragment.this.adapter.getItem(position)).setIs_followed(0);
                                                            } else if (item.getIs_followed() == 3) {
                                                                ((HomepageBean) LifeShopFragment.this.adapter.getItem(position)).setIs_followed(1);
                                                            }
                                                            FollowStateUpdater followStateUpdater = new FollowStateUpdater();
                                                            try {
                                                                followStateUpdater.unfollow(LifeShopFragment.this.adapter, Integer.parseInt(item.getUserId()));
                                                            } catch (Exception e) {
                                                                ErrorReporter.reportWithTag("catch", e, "follow");
                                                            }
                                                        }
                                                    });
                                                }
                                            }).create(true).show();
                                } else {
                                    // Records analytics event 12 for this user id before the
                                    // follow request is sent.
                                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                    buryingExtraBean.setUser_id(item.getUserId() + "");
                                    BuryingUploader.recordBurying(getActivity(), 12, "home", "click", buryingExtraBean);

                                    followPresenter.follow(item.getUserId() + "", item.getIs_followed(), new FollowPresenter.FollowListener() {
                                        @Override
                                        public void onFollowResult(boolean success, String msg) {
                                            if (!success) {
                                                return;
                                            }
                                            // A successful follow maps state 0 to 2 and 1 to 3,
                                            // which is the reverse of the unfollow mapping. The
                                            // other rows are then updated through
                                            // FollowStateUpdater.
                                            if (item.getIs_followed() == 0) {
                                                ((HomepageBean) LifeShopFragment.this.adapter.getItem(position)).setIs_followed(2);
                                            } else if (item.getIs_followed() == 1) {
                                                ((HomepageBean) LifeShopFragment.this.adapter.getItem(position)).setIs_followed(3);
                                            }
                                            FollowStateUpdater followStateUpdater = new FollowStateUpdater();
                                            try {
                                                followStateUpdater.follow(LifeShopFragment.this.adapter, Integer.parseInt(item.getUserId()));
                                            } catch (Exception e) {
                                                ErrorReporter.reportWithTag("catch", e, "follow");
                                            }
                                        }

                                        @Override
                                        public void onUnfollowResult(boolean success, String msg) {

                                        }
                                    });
                                }
                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                            }
                        }
                    });
                } else {
                    AppSettingsHelper.startSplash(getActivity(), 10);
                }
                break;
            case R.id.ivAttention:
                String avatar = homepageBean.getAvatar();
                // Drops the first five characters of the extra title. For example, "abcdefg"
                // becomes "fg", and a title shorter than five characters gives null.
                String extraTitle = homepageBean.getExtraTitle().length() >= 5 ? homepageBean.getExtraTitle().substring(5, homepageBean.getExtraTitle().length()) : null;
                // Entity type "6" builds its title from the poster's name; other types use the
                // trimmed extra title. An empty content falls back to that title.
                String title = "6".equals(homepageBean.getEntityType()) ? "来自" + homepageBean.getName() + "的果岛动态" : extraTitle;
                String content = TextUtils.isEmpty(homepageBean.getContent()) ? title : homepageBean.getContent();

                // The entity type and user id are parsed as integers, so both must be numeric
                // strings here.
                final SharePopup.ShareItem item = new SharePopup.ShareItem(0, avatar, Integer.parseInt(homepageBean.getEntityType()),
                        title, content, homepageBean.getEntityId() + "", homepageBean.getShareUrl(), Integer.parseInt(homepageBean.getUserId()), homepageBean.getIs_followed(), 0);

                // The callback is replaced on every tap and ignores collect state changes.
                sharePanel.setCallback(new SharePopup.ShareCallback() {
                    @Override
                    public void onCollectChanged(int state) {
                    }
                });
                sharePanel.showCollectPopup(item);
                break;
            case R.id.ivComment:
                // Types 1, 2 and 6 open their detail screens with "positon" set to 1; other types
                // open nothing. Article ids must parse as integers.
                int cType = Integer.parseInt(homepageBean.getEntityType());
                String flagid = homepageBean.getEntityId();
                if (cType==1){
                    startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid",Integer.parseInt(flagid))
                    .putExtra("positon",1));
                }else if (cType==2){
                    startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id",flagid)
                    .putExtra("positon",1));
                }else if (cType==6){
                    startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id",flagid)
                    .putExtra("positon",1));
                }
                break;
            case R.id.tvContentInner:
                // Same routing as the comment button, but without the "positon" extra.
                int cType2 = Integer.parseInt(homepageBean.getEntityType());
                String flagid2 = homepageBean.getEntityId();
                if (cType2==1){
                    startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid",Integer.parseInt(flagid2)));
                }else if (cType2==2){
                    startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id",flagid2));
                }else if (cType2==6){
                    startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id",flagid2));
                }
                break;
            case R.id.layoutItemAty: {
                // Uses the extra id rather than the entity id: type "2" opens the event screen and
                // type "3" opens the topic screen.
                String acType = homepageBean.getEntityType();
                String acId = homepageBean.getExtraId();

                if ("2".equals(acType)) {
                    startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", acId));
                } else if ("3".equals(acType)) {
                    startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topic_id", acId));
                }
            }
            break;
            case R.id.tvGoodsName: {
                // Opens the bound product's detail page by its product id, converted to a string.
                GoodsSingleDetailActivity.Companion.start(homepageBean.getEntity_extra().getBoundProduct().getProductId() + "", "", getActivity());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends nothing without a network or login; a logged-out user goes to the splash screen with
     * request code 7. Once the profile check passes, the icon is changed at once to the opposite
     * of the bean's praised state, before the reply. The row view is found at position + 1 to skip
     * the header.
     */
    private void togglePraise(final BaseQuickAdapter adapter, final int position) {
        clickedPosition = position;
        if (!AppSettingsHelper.isNetworkAvailable(activity)) {
            CommonViewHelper.showToastById(activity, R.string.error_network);
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplash(activity, 7);
            return;
        }
        AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isPerfect) {
                if (isPerfect) {
                    HomepageBean homepageBean = (HomepageBean) adapter.getItem(position);
                    ImageView v = (ImageView) adapter.getViewByPosition(position + 1, R.id.ivPraise);
                    if (homepageBean.getPraised()) {
                        v.setImageResource(R.mipmap.content_ic_praise);
                    } else {
                        v.setImageResource(R.mipmap.content_ic_praise_sel);
                    }
                    // The animation and presenter are created on first use and reused after that.
                    // praisePosition is set before the request so the reply updates this row.
                    if (praiseAnimation == null) {
                        praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_more);
                    }
                    v.startAnimation(praiseAnimation);// 赞的动画
                    if (praisePresenter == null) {
                        praisePresenter = new SocialPresenter(LifeShopFragment.this);
                    }
                    praisePosition = position;
                    praisePresenter.addThumbup(homepageBean.getEntityId(), homepageBean.getEntityType(), homepageBean.getUserId());
                } else {
                    AppSettingsHelper.startPerfectProfile(activity, 7);
                }
            }
        });

    }

    /**
     * On success, flips the bean's praised flag and moves pCount to match; for example, an
     * unpraised row with 5 becomes praised with 6. The row at praisePosition + 1 is rebound in
     * either case, so after a failure it is redrawn from the unchanged bean.
     */
    @Override
    public void setThumbup(boolean success, boolean act) {
        if (success) {
            // praisePosition is the row whose praise request was sent most recently, so the reply
            // is applied to that row. The count moves by exactly one in the direction of the new
            // state and is not clamped at zero.
            HomepageBean data = (HomepageBean) adapter.getItem(praisePosition);
            final boolean b = !data.getPraised();
            int pCount = data.getpCount();
            if (b) {
                pCount = pCount + 1;
                data.setpCount(pCount);
            } else {
                pCount = pCount - 1;
                data.setpCount(pCount);
            }
            data.setPraised(b);
        }
        adapter.notifyItemChanged(praisePosition + 1);
    }


    // 跳转动态详情
    private void openDynamicDetail(HomepageBean dynamic, int position) {
        // Only entity type "6" is handled; any other type opens nothing. position is an adapter
        // position, so it already includes the header. For a view type 6 row, the player's current
        // playback position goes along as "keyVideo". If that player view is not found, nothing
        // opens.
        String type = dynamic.getEntityType();
        if ("6".equals(type)) {
            if (adapter.getItemViewType(position) == 6) {// 播放器判断
                IjkVideoView videoPlayer = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
                if (videoPlayer != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                            .putExtra("entity_id", dynamic.getEntityId()).putExtra("keyVideo", videoPlayer.getCurrentPosition()));
                }
            } else {
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                        .putExtra("entity_id", dynamic.getEntityId()));
            }
        }
    }

    /**
     * visibleChanged is computed before super updates the hint, so it compares the old and new
     * values. It acts only while the fragment is resumed: showing the page records the resume
     * time, and hiding it calls tryLoadData, stores this page as the previous page name and logs
     * the change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean visibleChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && visibleChanged) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }
    }
}
