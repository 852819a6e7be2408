/*
 * Shows a gift product screen: a header with the user's points, a rotating broadcast tip and up to
 * two preview product cards, above a product grid with pull-to-refresh and load-more. Data is
 * requested through HomePresenter.notifyAction and arrives through the ViewCallbacks.AnnounceView
 * methods setContent, setMessage and setBroadcast. setContent sends the first two items of a full
 * response to the header cards and the rest into allGoods, which refreshAdapter copies into the
 * adapter. One Handler drives both a deferred adapter refresh and the tip loop that onResume
 * starts and onPause stops. onCreateView must run bindViews, then setupList, then bindListeners,
 * because each step uses views the one before assigns.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.me.IntegralGetIntroduceActivity;
import com.cyrivio.myhome.presenter.HomePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@NBSInstrumented
public class GiftFragment extends BaseFragment implements View.OnClickListener, ViewCallbacks.AnnounceView {
    /**
     * Host activity captured in onCreateView; used as the context for inflation, Glide, navigation
     * and preferences.
     */
    private Activity activity;
    /**
     * Created in setupList; until then loadData returns early. Requests pass the same "all"/"add"
     * strings that setContent checks as its addFlag.
     */
    private HomePresenter presenter3;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeGridAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Item count reported with each content response; it gates load-more and decides in
     * updateSpanCount whether the grid is refreshed.
     */
    private int totalCount;
    /**
     * Grid items only, without the two items shown in the header cards; the adapter always gets a
     * copy, never this list itself.
     */
    private List<HomeGridBean> allGoods;
    /**
     * Items bound to the header cards; the left card click reads index 0 and the right card click
     * reads index 1.
     */
    private List<HomeGridBean> previewGoods;

    private SocialPresenter accountRefresher;
    private View integralLayout;
    private View tipLayout;
    private View leftCard;
    private View rightCard;

    private ImageView cartIcon;
    private TextView cartCountView;
    private TextView integralView;
    private TextView integralLockView;
    private TextView integralLabelView;
    private ImageView tipAvatar;
    private TextView tipNicknameView;
    private TextView tipContentView;
    private TextView tipDateView;
    private ImageView leftImage;
    private TextView leftTitle;
    private TextView leftSubtitle;
    private TextView leftPrice;
    private TextView leftTag;
    private ImageView rightImage;
    private TextView rightTitle;
    private TextView rightSubtitle;
    private TextView rightPrice;
    private TextView rightTag;
    /**
     * Horizontal padding for the quariza title tag, computed once as 6dp on first use.
     */
    private int tagPadding;

    /**
     * Computed once as (screen width - 2 × width_home_grid_item) / 3 and used as a side inset for
     * grid items and header cards; e.g. a 1080px screen with a 30px dimen gives (1080 - 60) / 3 =
     * 340.
     */
    private int gridItemWidth;
    private int topMargin;
    private int broadcastSize;
    /**
     * Advances by one each time a tip is hidden and is read modulo broadcastSize, so it may grow
     * past the list size.
     */
    private int broadcastIndex;
    private List<AnnounceBean> broadcastList;
    /**
     * Last tip put on screen; tapping the tip layout opens this tip's product.
     */
    private AnnounceBean shownTip;
    /**
     * Taken from AppSettingsHelper.getPlatformCode(); 2 selects a two-column grid with the inset
     * rules in the decoration, any other value one column.
     */
    private int itemType;

    /**
     * What codes for broadcastHandler; MSG_REFRESH retries a deferred adapter refresh, the other
     * three form the tip loop.
     */
    private static final int MSG_REFRESH = 0x01;
    private static final int MSG_WRITE = 0x05;
    private static final int MSG_REMOVE = 0x06;
    private static final int MSG_ADD = 0x07;
    /**
     * A tip stays visible for INTERVAL ms and hidden for another INTERVAL ms; DELAY is the wait
     * before the first tip and between retries while no tips exist.
     */
    private static final int INTERVAL = 2500;
    private static final int DELAY= 10000;

    /**
     * Tip loop: WRITE shows the tip at broadcastIndex and schedules REMOVE; REMOVE hides it,
     * advances the index and schedules ADD; ADD shows the next tip and schedules REMOVE again.
     * With no tips WRITE re-polls every 10 s, but ADD just stops, so the loop then stays idle
     * until the next onResume.
     */
    private Handler broadcastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WRITE:
                    if (broadcastSize > 0) {
                        LogUtil.info("GiftFragment-->delay-CurrentPos=" + broadcastIndex);
                        // Modulo wraps the running index onto the list; e.g. 3 tips and index 4
                        // show the tip at position 1.
                        AnnounceBean tip = broadcastList.get(broadcastIndex % broadcastSize);
                        shownTip = tip;
                        com.bumptech.glide.Glide.with(activity).load(tip.getAvatar()).into(tipAvatar);
                        tipNicknameView.setText(tip.getUserName());
                        tipContentView.setText(tip.getMsg());
                        tipDateView.setText(tip.getShowTime());
                        tipLayout.setVisibility(View.VISIBLE);
                        broadcastHandler.sendEmptyMessageDelayed(MSG_REMOVE, INTERVAL);
                    } else {
                        broadcastHandler.sendEmptyMessageDelayed(MSG_WRITE, DELAY);
                    }
                    break;
                case MSG_REMOVE:
                    tipLayout.setVisibility(View.GONE);
                    broadcastHandler.sendEmptyMessageDelayed(MSG_ADD,INTERVAL);
                    // Incremented only after hiding, so ADD shows the tip that follows the one
                    // just removed.
                    broadcastIndex++;
                    break;
                case MSG_ADD:
                    if (broadcastSize > 0){
                        LogUtil.info("GiftFragment-->interval-CurrentPos=" + broadcastIndex);
                        AnnounceBean tip = broadcastList.get(broadcastIndex % broadcastSize);
                        shownTip = tip;
                        com.bumptech.glide.Glide.with(activity).load(tip.getAvatar()).into(tipAvatar);
                        tipNicknameView.setText(tip.getUserName());
                        tipContentView.setText(tip.getMsg());
                        tipDateView.setText(tip.getShowTime());
                        tipLayout.setVisibility(View.VISIBLE);
                        broadcastHandler.sendEmptyMessageDelayed(MSG_REMOVE, INTERVAL);
                    }
                    break;
                case MSG_REFRESH:
                    refreshAdapter();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent, so layout params from the root of fragment_gift are not applied
        // against a container.
        View v = inflater.inflate(R.layout.fragment_gift, null);
        bindViews(v);
        setupList();
        bindListeners();
        return v;
    }

    private void bindViews(View v) {
        refreshLayout = v.findViewById(R.id.refreshGift);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView =  v.findViewById(R.id.rvGift);
        cartIcon =  v.findViewById(R.id.ivGiftCart);
        cartCountView =  v.findViewById(R.id.tvGiftCartCount);
    }

    private void bindListeners() {
        cartIcon.setOnClickListener(this);
        integralLayout.setOnClickListener(this);

        // Pull-to-refresh repeats the initial load: full product list with the "all" flag, then
        // loadData for the remaining header data.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                presenter3.notifyAction(2, new String[]{"all"});
                loadData();
            }
        });
    }

    private void setupList() {
        // Computed only if still zero; bindPreviewCards uses the same formula, so whichever runs
        // first sets it.
        if (gridItemWidth == 0) {
            gridItemWidth = (DensityUtil.getScreenWidth(activity) - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3;
        }
        allGoods = new ArrayList<>();

        // Starts with one column; updateSpanCount switches to two when itemType is 2.
        layoutManager = new LhGridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeGridAdapter(null);
        // Insets per adapter position, with position 0 being the header. For itemType 2, odd
        // positions get left = gridItemWidth and even ones gridItemWidth / 2. The second-to-last
        // row gets a 15dp bottom inset in two-column mode; e.g. with 8 rows, row 1 gets 340, row 2
        // gets 170 and row 6 gets the 15dp bottom.
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                if ((position > 0) && (itemType == 2)) {
                    if (position % 2 == 1) {
                        style.left = gridItemWidth;
                    } else {
                        style.left = gridItemWidth / 2;
                    }
                }
                if (position == adapter.getItemCount() - 2) {
                    if (itemType == 2) {
                        style.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
                    } else if (itemType == 1) {
                        style.bottom = 0;
                    }
                // 最后一个是加载更多样式
                } else if (position == adapter.getItemCount() - 1) {
                    style.left = 0;
                    style.right = 0;
                    style.bottom = 0;
                }
                style.color = Color.TRANSPARENT;
                return style;
            }
        });

        // All header views are looked up from this inflated header, which the adapter later owns
        // through setHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_gift_header, null);

        integralLayout = headerView.findViewById(R.id.layoutGiftIntegral);
        integralView = headerView.findViewById(R.id.tvGiftIntegral);
        integralLockView = headerView.findViewById(R.id.tvGiftIntegralLock);
        integralLabelView = headerView.findViewById(R.id.tvGiftIntegralL);
        // Filled right away so the header shows the login prompt or the stored balance before any
        // network reply.
        refreshIntegral();

        tipLayout = headerView.findViewById(R.id.layoutGiftTip);
        tipAvatar =  headerView.findViewById(R.id.ivGiftTip);
        tipNicknameView =  headerView.findViewById(R.id.tvGiftNickname);
        tipContentView =  headerView.findViewById(R.id.tvGiftTip);
        tipDateView =  headerView.findViewById(R.id.tvGiftTipDate);

        leftCard =  headerView.findViewById(R.id.layoutGiftL);
        leftImage =  headerView.findViewById(R.id.ivGiftSmallL);
        leftTitle =  headerView.findViewById(R.id.tvGiftSmallTitleL);
        leftSubtitle =  headerView.findViewById(R.id.tvGiftSmallSubL);
        leftPrice =  headerView.findViewById(R.id.tvGiftSmallPriceL);
        leftTag =  headerView.findViewById(R.id.tvGiftSmallTagL);

        rightCard =  headerView.findViewById(R.id.layoutGiftR);
        rightImage =  headerView.findViewById(R.id.ivGiftSmallR);
        rightTitle =  headerView.findViewById(R.id.tvGiftSmallTitleR);
        rightSubtitle =  headerView.findViewById(R.id.tvGiftSmallSubR);
        rightPrice =  headerView.findViewById(R.id.tvGiftSmallPriceR);
        rightTag =  headerView.findViewById(R.id.tvGiftSmallTagR);

        leftCard.setOnClickListener(this);
        rightCard.setOnClickListener(this);

        // Read before the first request so the first setContent already lays out the grid with the
        // right column count.
        itemType = AppSettingsHelper.getPlatformCode();

        tipLayout.setOnClickListener(this);

        adapter.setHeaderView(headerView);
        adapter.setEnableLoadMore(true);

        // Initial load: show the spinner, create the presenter, request the full list with "all",
        // then load the other header data.
        refreshLayout.setRefreshing(true);
        presenter3 = new HomePresenter(this);
        presenter3.notifyAction(2, new String[]{"all"});
        loadData();

        // More is requested only when the grid already has items and fewer than totalCount - 2 of
        // them, the 2 being the preview items kept out of allGoods; e.g. totalCount 30 loads more
        // at 20 items and stops at 28. Otherwise loading ends, and lists of 8 or fewer items call
        // loadMoreEnd(true) instead of loadMoreEnd().
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter3 != null && allGoods.size() > 0 && allGoods.size() < totalCount -2) {
                    presenter3.notifyAction(2, new String[]{"add"});
                } else {
                    if (adapter.getData().size() > 8) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // The product id is turned into a string by concatenation before opening the
                // detail screen.
                GoodsSingleDetailActivity.Companion.start(""+((HomeGridBean) GiftFragment.this.adapter.getItem(i)).getProductId(),"",GiftFragment.this.activity);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Swaps data only while the list is idle and not in a layout pass; otherwise it re-posts
     * MSG_REFRESH every 50 ms until that holds. Passing a copy keeps later appends to allGoods out
     * of the adapter until the next refresh.
     */
    private void refreshAdapter() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && (!recyclerView.isComputingLayout())) {
            adapter.setNewData(new ArrayList<>(allGoods));
            adapter.notifyDataSetChanged();
        } else {
            broadcastHandler.sendEmptyMessageDelayed(MSG_REFRESH, 50);
        }
    }

    @Override
    public void setContent(int count, ArrayList<HomeGridBean> goods, String addFlag) {
        // Called first so the load-more footer is reset for every response, including an empty
        // one.
        adapter.loadMoreComplete();

        // An "all" response sets totalCount. Otherwise it only grows; a later response reporting fewer items does not lower it.
        if ("all".equals(addFlag) || count > totalCount) {
            totalCount =  count;
        }

        // An "all" response replaces the grid: e.g. 10 items put items 0 and 1 into the header
        // cards and the other 8 into allGoods, while 1 item fills only the left card. Any other
        // flag appends every item to allGoods.
        if (goods != null && goods.size() > 0) {
            if ("all".equals(addFlag)) {
                allGoods.clear();

                int size = goods.size();
                if (size == 1) {
                    // subList returns a view backed by the response list, so previewGoods reads
                    // from the list passed in.
                    bindPreviewCards(goods.subList(0, 1));
                } else if (size == 2) {
                    bindPreviewCards(goods.subList(0, 2));
                } else {
                    bindPreviewCards(goods.subList(0, 2));
                    allGoods.addAll(goods.subList(2, size));
                }
            } else {
                allGoods.addAll(goods);
            }

            // Column count and item types are applied before the adapter is given the new data.
            updateSpanCount();
        } else {
            // On an empty or null response the grid and header cards keep their previous contents;
            // only an empty view is set, with text chosen by network availability.
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = v.findViewById(R.id.tvDDEmpty);
            if(AppSettingsHelper.isNetworkAvailable(activity)){
                textView.setText("还没有商品哟～");
            }else {
                textView.setText(R.string.error_network);
            }
            adapter.setEmptyView(v);
        }

        // Runs on both branches, so every response stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setMessage(int count) {
        if (cartCountView == null) {
            return;
        }
        if (count > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(AppSettingsHelper.formatUnreadCount(count));
            if (!AppSettingsHelper.isLoggedIn()) {
                SpUtils2.saveValue(activity, "cartaddguest",true);
            }
        } else {
            cartCountView.setVisibility(View.GONE);
            if (!AppSettingsHelper.isLoggedIn()) {
                SpUtils2.saveValue(activity,"cartaddguest",false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped between this enter call and the exit call at the end of the
        // method.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivGiftCart:
                Intent intent = new Intent(activity, CartActivity.class);
                // Started from the activity with request code 1, so the result is delivered to the
                // activity, not to this fragment.
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.layoutGiftIntegral:
                if (AppSettingsHelper.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, IntegralGetIntroduceActivity.class));
                } else {
                   // Guests are sent to the login flow instead of the points page.
                   AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.layoutGiftTip:
                GoodsSingleDetailActivity.Companion.start(""+shownTip.getProductId(),"",GiftFragment.this.activity);
                break;
            case R.id.layoutGiftL:
                // Each card click is guarded by the preview list size, since with one item there
                // is no second preview entry.
                if (previewGoods != null && previewGoods.size() > 0) {
                    GoodsSingleDetailActivity.Companion.start(""+previewGoods.get(0).getProductId(),"",GiftFragment.this.activity);
                }
                break;
            case R.id.layoutGiftR:
                if (previewGoods != null && previewGoods.size() > 1) {
                    GoodsSingleDetailActivity.Companion.start(""+previewGoods.get(1).getProductId(),"",GiftFragment.this.activity);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Requests the non-list data; returns early if called before setupList has created the
     * presenter. Logged-in users get their account details fetched and the points header redrawn
     * on success; guests get the header redrawn at once.
     */
    public void loadData() {
        if (presenter3 == null) {
            return;
        }

        presenter3.notifyAction(4, new String[] {""});
        presenter3.setState(5);

        if (AppSettingsHelper.isLoggedIn()) {
            if (accountRefresher == null) {
                // Created lazily and reused for later refreshes; its callback only redraws the
                // points header.
                accountRefresher = new SocialPresenter(new SocialPresenter.MyDetailCallback() {
                    @Override
                    public void onMyDetail(boolean success, boolean more) {
                        if (success) {
                            refreshIntegral();
                        }
                    }
                });
            }
            accountRefresher.getMyDetail();
        } else {
            refreshIntegral();
        }
    }

    /**
     * Skipped until the header views exist. Guests see a prompt whose first four characters are
     * tinted blue and an empty balance. Logged-in users see the bonus formatted in tenths, plus a
     * frozen amount line only when it is above zero.
     */
    private void refreshIntegral() {
        if (integralView != null) {
            if (!AppSettingsHelper.isLoggedIn()) {
                SpannableString ss = new SpannableString("立即登录 查看我的果币");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                integralLabelView.setText(ss);
                integralView.setText("");
                integralLockView.setVisibility(View.GONE);
            } else {
                integralLabelView.setText(R.string.text_my_intergral);
                integralView.setText(""+ PriceFormatter.formatTenths(AppSettingsHelper.getBonus()));
                if (AppSettingsHelper.getFrozenBonus() > 0) {
                    integralLockView.setVisibility(View.VISIBLE);
                    integralLockView.setText(String.format(ResourceHelper.getString(R.string.string_integral_lock), PriceFormatter.formatTenths(AppSettingsHelper.getFrozenBonus())));
                } else {
                    integralLockView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets columns from itemType, then stamps itemType on every grid item so the adapter can pick
     * a layout. The adapter is refreshed only when totalCount is positive; otherwise the new items
     * wait for a later refresh.
     */
    private void updateSpanCount() {
        if (2 == itemType) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }

        if (totalCount > 0) {
            for (int i = 0, l = allGoods.size(); i < l; i++) {
                allGoods.get(i).setItemType(itemType);
            }
            refreshAdapter();
        } else {
            LogUtil.info("no need to refresh");
        }
    }

    /**
     * Expects one or two items: cards.get(0) is always read, and the right card is shown only for
     * exactly two. The left card gets a left margin and the right card a right margin of
     * gridItemWidth, both with a 15dp top margin computed once.
     */
    private void bindPreviewCards(List<HomeGridBean> cards) {
        previewGoods = cards;

        if (gridItemWidth == 0) {
            gridItemWidth = (DensityUtil.getScreenWidth(activity) - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3;
        }
        if (topMargin == 0) {
            topMargin = DensityUtil.dpToPx(activity, 15f);
        }

        // right
        if (cards.size() == 2) {
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightCard.getLayoutParams();
            rightParams.setMargins(0, topMargin, gridItemWidth, 0);
            rightCard.setVisibility(View.VISIBLE);
            HomeGridBean homeGridBean = cards.get(1);
            com.bumptech.glide.Glide.with(activity).load(homeGridBean.getCover()).placeholder(R.drawable.bg_place_color).fitCenter().into(rightImage);
            // Quariza items show their label as a white centred tag with padding; other items show
            // the brand as plain bottom-aligned text. Both branches reset every style so a reused
            // view holds nothing from an earlier item.
            if (homeGridBean.isQuariza()) {
                rightTitle.setText(homeGridBean.getQuarizaStr());
                rightTitle.setTextColor(ResourceHelper.getColor(R.color.white));
                rightTitle.setBackgroundResource(R.drawable.bg_gift_type);
                if (tagPadding == 0) {
                    tagPadding = DensityUtil.dpToPx(activity, 6f);
                }
                rightTitle.setPadding(tagPadding, 0, tagPadding, 0);
                rightTitle.setGravity(Gravity.CENTER);
            } else {
                rightTitle.setText(homeGridBean.getListBrand());
                rightTitle.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                rightTitle.setBackgroundResource(R.color.transparent);
                rightTitle.setPadding(0, 0, 0, 0);
                rightTitle.setGravity(Gravity.BOTTOM);
            }

            rightSubtitle.setText(homeGridBean.getListTitle());
            // The price gets a "¥" prefix, and only that first character is drawn at 12sp.
            SpannableString ss = new SpannableString("¥" + homeGridBean.getPrice());
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 12f), false);
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightPrice.setText(ss);
            // Sold-out items get a grey price and a grey tag; otherwise the price is red and the
            // tag is shown in blue only for new items.
            if (homeGridBean.isSoldOut()) {
                rightPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                rightTag.setText(homeGridBean.getTag());
                rightTag.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                rightTag.setVisibility(View.VISIBLE);
            } else {
                rightPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                if (homeGridBean.isNew()) {
                    rightTag.setText(homeGridBean.getTag());
                    rightTag.setTextColor(ResourceHelper.getColor(R.color.color_third_blue));
                    rightTag.setVisibility(View.VISIBLE);
                } else {
                    rightTag.setVisibility(View.GONE);
                }
            }
        } else {
            // With a single item the right card is hidden, and its click does nothing since
            // previewGoods has one entry.
            rightCard.setVisibility(View.GONE);
        }

        // left
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftCard.getLayoutParams();
        leftParams.setMargins(gridItemWidth, topMargin, 0, 0);
        leftCard.setVisibility(View.VISIBLE);
        HomeGridBean homeGridBean = cards.get(0);
        com.bumptech.glide.Glide.with(activity).load(homeGridBean.getCover()).placeholder(R.drawable.bg_place_color).fitCenter().into(leftImage);

        if (homeGridBean.isQuariza()) {
            leftTitle.setText(homeGridBean.getQuarizaStr());
            leftTitle.setTextColor(ResourceHelper.getColor(R.color.white));
            leftTitle.setBackgroundResource(R.drawable.bg_gift_type);

            if (tagPadding == 0) {
                tagPadding = DensityUtil.dpToPx(activity, 6f);
            }

            leftTitle.setPadding(tagPadding, 0, tagPadding, 0);
            leftTitle.setGravity(Gravity.CENTER);
        } else {
            leftTitle.setText(homeGridBean.getListBrand());
            leftTitle.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            leftTitle.setBackgroundResource(R.color.transparent);
            leftTitle.setPadding(0, 0, 0, 0);
            leftTitle.setGravity(Gravity.BOTTOM);
        }
        leftSubtitle.setText(homeGridBean.getListTitle());
        SpannableString ss = new SpannableString("¥" + homeGridBean.getPrice());
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 12f), false);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftPrice.setText(ss);
        if (homeGridBean.isSoldOut()) {
            leftPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            leftTag.setText(homeGridBean.getTag());
            leftTag.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            leftTag.setVisibility(View.VISIBLE);
        } else {
            leftPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
            if (homeGridBean.isNew()) {
                leftTag.setText(homeGridBean.getTag());
                leftTag.setTextColor(ResourceHelper.getColor(R.color.color_third_blue));
                leftTag.setVisibility(View.VISIBLE);
            } else {
                leftTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("GiftFragment-->onResume->CurrentPos=" + broadcastIndex);
        // Starts the tip loop 10 s after the fragment becomes visible.
        broadcastHandler.sendEmptyMessageDelayed(MSG_WRITE, DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("GiftFragment-->onPause->CurrentPos=" + broadcastIndex);
        // Removes all three tip-loop messages so the loop stops while paused; MSG_REFRESH stays
        // queued.
        broadcastHandler.removeMessages(MSG_WRITE);
        broadcastHandler.removeMessages(MSG_REMOVE);
        broadcastHandler.removeMessages(MSG_ADD);
    }

    @Override
    public void setBroadcast(ArrayList<AnnounceBean> announceList) {
        LogUtil.info("GiftFragment-->setBroadcast");
        broadcastIndex = 0;

        if (announceList != null && announceList.size() > 0) {
            broadcastList = announceList;
            broadcastSize = broadcastList.size() <= 20 ? broadcastList.size() : 20;
        } else {
            broadcastList = null;
            broadcastSize = 0;
        }
    }

    @Override
    public void setHeader(ArrayList<String> banners) {

    }

    @Override
    public void setContentV3(int i, ArrayList<MallChannelsItemEntity> list, String s) {

    }

    @Override
    public void setShowList(ArrayList<GiftShowListBean> giftShowListBean) {

    }
}
