/*
 * Builds the product page for the id in the intent. onCreate looks up the views and wires the
 * tabs, the scroll view and two nested lists, then creates one presenter and calls refresh.
 * refresh fires the product, top-show, coupon, cart-count and first recommendation requests, and
 * each result comes back through its own GoodsDetailView callback. showBasic fills the header and
 * price, showDynamic builds the parameter and buyer-show rows, and showRecommendGoods fills the
 * two-column grid. Stored fields such as goodsInfo and promotions let the cart button and the
 * promotion line act on the last loaded product.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.mall.adapter.GoodsDetailAdapter;
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.ProductThumbsInfo;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.mall.bean.SingleCouponResultBean;
import com.cyrivio.myhome.mall.bean.TotalPromotion;
import com.cyrivio.myhome.mall.presenter.GoodsDetailPresenter;
import com.cyrivio.myhome.mall.view.TotalPromotionDialog;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.view.GoodsTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情 (the older product page): a product ("product_id") with its picture, price and
 * "spend more, save more" offers, its parameters (opening {@link GoodsParameterActivity}), the
 * buyer shows (all of them in {@link GoodsDynamicListActivity}), its description and the products
 * recommended below, paged as the page scrolls to its end. The tabs on top follow the scroll and
 * scroll to their section. A product goes into the cart with its first option.
 */
public class GoodsSingleActivity extends BaseActivity implements ViewCallbacks.GoodsDetailView {
    /**
     * Fixed titles handed to the tab layout in onCreate. Arrays.asList returns a fixed-size list,
     * so nothing can be added to it or removed from it.
     */
    static final List<String> TABS = Arrays.asList("商品", "秀体验", "详情", "参数", "推荐");

    Context context;
    String productId;
    /**
     * The whole last product response. Once showBasic has run it stays non-null, which is how
     * hideLoading decides whether to show the retry view.
     */
    GoodsSingleDetailsBean productInfo;
    /**
     * The data part of productInfo. addToCart reads its first option and returns early while it is
     * null.
     */
    GoodsSingleDetailsBean.Data goodsInfo;
    GoodsDetailPresenter presenter;
    /** Pages the recommended products below the product. */
    GoodsDetailPresenter pageLoader;
    GoodsDetailAdapter goodsAdapter;
    MallChannelsAdapter productAdapter;
    Animation praiseAnimation;
    NestedScrollView scrollView;
    GoodsTabLayout tabLayout;
    View headerView;
    View titleBar;
    TextView titleText;
    View bottomBar;
    View experienceView;
    View detailView;
    View parameterView;
    View recommendView;
    ImageView ivBanner;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvPrice;
    TextView tvMarketPrice;
    TextView tvPromotion;
    TextView tvDescription;
    TextView tvCartCount;
    /**
     * currentPage is copied from pageNumber and totalPages from the third argument of
     * showRecommendGoods each time a page arrives. pageNumber starts at 1 and refresh resets it to
     * 1.
     */
    int currentPage;
    int totalPages;
    int pageNumber = 1;
    /**
     * Taken from the first option's total promotions. When it is null or empty the promotion line
     * is hidden and showPromotions opens nothing.
     */
    ArrayList<TotalPromotion> promotions;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_single;
    }

    /**
     * Views, listeners and adapters are all set up before the presenter is created and refresh
     * runs, so no callback can reach an adapter that has not been built yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        productId = getIntent().getStringExtra("product_id");
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        tabLayout = (GoodsTabLayout) findViewById(R.id.tabLayout);
        headerView = findViewById(R.id.headerView);
        titleBar = findViewById(R.id.titleBar);
        titleText = (TextView) findViewById(R.id.titleText);
        bottomBar = findViewById(R.id.bottomBar);
        experienceView = findViewById(R.id.experienceView);
        detailView = findViewById(R.id.detailView);
        parameterView = findViewById(R.id.parameterView);
        recommendView = findViewById(R.id.recommendView);
        ivBanner = (ImageView) findViewById(R.id.ivGoodsBanner);
        tvTitle = (TextView) findViewById(R.id.tvGoodsTitle);
        tvSubtitle = (TextView) findViewById(R.id.tvGoodsSubtitle);
        tvPrice = (TextView) findViewById(R.id.tvGoodsPrice);
        tvMarketPrice = (TextView) findViewById(R.id.tvGoodsMarketPrice);
        tvPromotion = (TextView) findViewById(R.id.tvGoodsPromotion);
        tvDescription = (TextView) findViewById(R.id.tvGoodsDescription);
        tvCartCount = (TextView) findViewById(R.id.tvCartCount);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivCart).setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class)));
        findViewById(R.id.btnAddCart).setOnClickListener(v -> addToCart());
        tvPromotion.setOnClickListener(v -> showPromotions());

        tabLayout.setTabs(TABS);
        tabLayout.setOnTabSelectListener(new GoodsSingleTabSelectListener(this));
        scrollView.setOnScrollChangeListener(new GoodsSingleScrollListener(this));

        RecyclerView goodsList = (RecyclerView) findViewById(R.id.goodsRecyclerView);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // Both lists sit inside the NestedScrollView, so nested scrolling is turned off and the
        // outer view does all the scrolling.
        goodsList.setNestedScrollingEnabled(false);
        goodsAdapter = new GoodsDetailAdapter(new ArrayList<GoodsSingleAdapterBean>());
        goodsAdapter.setOnItemChildClickListener(new GoodsSingleChildClickListener(this));
        goodsAdapter.setOnItemClickListener(new GoodsSingleItemClickListener(this));
        goodsAdapter.setOnPraiseListener(new GoodsSingleOnPraiseListener(this));
        goodsList.addItemDecoration(new GoodsSingleSolidSectionDecoration(this));
        goodsList.setAdapter(goodsAdapter);

        RecyclerView productList = (RecyclerView) findViewById(R.id.productRecyclerView);
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        productList.setNestedScrollingEnabled(false);
        productAdapter = new MallChannelsAdapter(new ArrayList<MallChannelsItemEntity>());
        productAdapter.setOnItemClickListener(new GoodsSingleOpenDetailListener(this));
        // The grid decoration gets 15dp converted to pixels for this screen's density.
        productList.addItemDecoration(new GoodsSingleGridSectionDecoration(this, DensityUtil.dpToPx(this, 15)));
        productList.setAdapter(productAdapter);
        // The retry view runs the same refresh as the first load.
        findViewById(R.id.emptyRetry).setOnClickListener(v -> refresh());

        presenter = new GoodsDetailPresenter(this, productId, "");
        // pageLoader and presenter are the same object, so recommendation paging shares the
        // presenter's state.
        pageLoader = presenter;
        refresh();
    }

    /** Loads the product and what hangs on it again. */
    void refresh() {
        presenter.loadGoodsDetail();
        presenter.loadTopShowList();
        presenter.loadCoupons();
        presenter.loadCartCount();
        pageNumber = 1;
        pageLoader.loadRecommendGoods(pageNumber, false);
    }

    /**
     * Not logged in leads to the splash screen. If the product or its options have not loaded yet,
     * a toast is shown instead. Otherwise one unit of the first option is added, with its id sent
     * as a string (option 42 becomes "42").
     */
    void addToCart() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        if (goodsInfo == null || goodsInfo.getOptions() == null || goodsInfo.getOptions().isEmpty()) {
            toast(getString(R.string.tip_product_info_loading));
            return;
        }
        presenter.addToCart("" + goodsInfo.getOptions().get(0).getOptionId(), 1);
    }

    void showPromotions() {
        if (promotions == null || promotions.isEmpty()) {
            return;
        }
        TotalPromotionDialog dialog = new TotalPromotionDialog(this, R.style.PayDialog);
        dialog.setPromotions(promotions);
        dialog.show();
    }

    /** A buyer show row: an article or a moment opens its page. */
    void handleBeanClick(GoodsSingleAdapterBean bean, int position) {
        CommentListBean.Data dynamics = bean.getDynamics();
        if (dynamics == null) {
            return;
        }
        if (dynamics.getEntity_type() == 1) {
            startActivity(new Intent(context, ArticleDetailsActivity.class).putExtra("lifeDetailid", dynamics.getEntity_id()));
        } else if (dynamics.getCache() != 1) {
            startActivity(new Intent(context, DynamicDetailActivity.class)
                    .putExtra("from", "product")
                    .putExtra("entity_id", dynamics.getEntity_id() + ""));
        }
    }

    /**
     * The retry view is hidden and the response is stored even if its data is missing, so a later
     * hideLoading will not bring the retry view back.
     */
    @Override
    public void showBasic(GoodsSingleDetailsBean data) {
        findViewById(R.id.emptyRetry).setVisibility(View.GONE);
        productInfo = data;
        goodsInfo = data.getData();
        if (goodsInfo == null || goodsInfo.getBasic() == null) {
            return;
        }
        GoodsSingleDetailsBean.Basic basic = goodsInfo.getBasic();
        titleText.setText(basic.getTitle());
        tvTitle.setText(basic.getTitle());
        tvSubtitle.setText(basic.getSubtitle());
        tvSubtitle.setVisibility(TextUtils.isEmpty(basic.getSubtitle()) ? View.GONE : View.VISIBLE);
        // The first head image is preferred. When there are no head images, the list head image is
        // used.
        String cover = basic.getHeadimgs() != null && !basic.getHeadimgs().isEmpty() ? basic.getHeadimgs().get(0) : basic.getList_headimg();
        GlideImageLoader.loadImageWithPlaceholder(this, ImageUrlUtils.applyImageStyle(cover, 3), R.drawable.placeholder_product, ivBanner);
        // The price shown is the lowest option price, not the first option's price.
        tvPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(goodsInfo.getOptionsMinPrice()));
        tvDescription.setText(basic.getDescription());
        // Cleared before reading, so promotions from an earlier load cannot survive a reload whose
        // product has no options.
        promotions = null;
        if (goodsInfo.getOptions() != null && !goodsInfo.getOptions().isEmpty()) {
            GoodsSingleDetailsBean.Options option = goodsInfo.getOptions().get(0);
            // The struck-through market price appears only when it is above the option price.
            // Market 120 against option 99 shows it; equal prices hide it.
            if (option.getMarketPrice() > option.getOptionPrice()) {
                tvMarketPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(option.getMarketPrice()));
                // setFlags replaces every paint flag with these two.
                tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMarketPrice.setVisibility(View.VISIBLE);
            } else {
                tvMarketPrice.setVisibility(View.GONE);
            }
            promotions = option.getTotalPromotion();
        }
        if (promotions != null && !promotions.isEmpty()) {
            tvPromotion.setText(promotions.get(0).getActivity_title());
            tvPromotion.setVisibility(View.VISIBLE);
        } else {
            tvPromotion.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuantity(GoodsSingleDetailsBean data) {
    }

    @Override
    public void hideLoading() {
        // The retry view appears only if no product response has arrived yet.
        if (productInfo == null) {
            findViewById(R.id.emptyRetry).setVisibility(View.VISIBLE);
        }
    }

    /** The rows under the product: its parameters, its buyer shows and the way to all of them. */
    @Override
    public void showDynamic(GoodsSingleDetailsBean data) {
        List<GoodsSingleAdapterBean> rows = new ArrayList<>();
        GoodsSingleDetailsBean.Data detail = data.getData();
        if (detail != null && detail.getParams() != null && !detail.getParams().isEmpty()) {
            GoodsSingleAdapterBean para = new GoodsSingleAdapterBean(GoodsSingleAdapterBean.PARA);
            para.setDataDetail(detail);
            rows.add(para);
        }
        List<CommentListBean.Data> dynamics = detail == null ? null : detail.getDynamics();
        if (dynamics != null && !dynamics.isEmpty()) {
            for (CommentListBean.Data dynamic : dynamics) {
                GoodsSingleAdapterBean show = new GoodsSingleAdapterBean(GoodsSingleAdapterBean.SHOW);
                show.setDynamics(dynamic);
                show.setDataDetail(detail);
                rows.add(show);
            }
            GoodsSingleAdapterBean more = new GoodsSingleAdapterBean(GoodsSingleAdapterBean.LOOK_MORE_DYNAMIC);
            more.setDataDetail(detail);
            rows.add(more);
            experienceView.setVisibility(View.VISIBLE);
        } else {
            experienceView.setVisibility(View.GONE);
        }
        goodsAdapter.setNewData(rows);
    }

    @Override
    public void showBouns(long bouns) {
    }

    @Override
    public void setCartCount(int cardText) {
        // Concatenating with "" makes setText receive a String. Passing the int directly would
        // make it look up a string resource with that id.
        tvCartCount.setText("" + cardText);
        // The badge is hidden for a count of 0 or less.
        tvCartCount.setVisibility(cardText > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addCartStatus(boolean status, int cartCount, String meg) {
        // On success the cart count is requested again so the badge catches up. On failure the
        // server's message is shown as it is.
        if (status) {
            toast(getString(R.string.tip_add_cart_ok));
            presenter.loadCartCount();
        } else {
            toast(meg);
        }
    }

    @Override
    public void showCouponList(SingleCouponResultBean resultBean) {
    }

    @Override
    public void topShowList(List<ShowItemBean> content) {
    }

    @Override
    public void showRecommendGoods(List<MallChannelsItemEntity> data, boolean isLoadAll, int LOAD_FLAG_ADD) {
        if (data == null) {
            return;
        }
        currentPage = pageNumber;
        totalPages = LOAD_FLAG_ADD;
        if (isLoadAll) {
            productAdapter.addData(data);
        } else {
            productAdapter.setNewData(data);
        }
        recommendView.setVisibility(productAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setThumbsUp(String goodsId, boolean isThumbsUp) {
    }

    @Override
    public void setThumbsInfo(ArrayList<ProductThumbsInfo> thumbsInfos) {
    }
}
