/*
 * Shows a pull-to-refresh, paged list of products for one event and category, opening product
 * details on tap and sending item-child taps and SKU-dialog cart adds to a cart presenter.
 * onCreateView reads the event and category IDs from the arguments, builds the views, adapter,
 * decoration and presenters, and posts the first load. The category presenter answers through
 * setProductList, which merges pages into productList and pushes a copy to the adapter once the
 * RecyclerView is idle, retrying through a Handler. Visibility changes and the inherited pause
 * hook time how long the tab is shown and report that time.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.presenter.CartPresenter;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.adapter.AddonProductAdapter;
import com.cyrivio.myhome.promotion.request.CategoryPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GoodsConverter;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.view.dialog.ProductSkuDialog;
import com.cyrivio.myhome.view.sku.bean.Sku;

import java.util.ArrayList;
import java.util.List;

/**
 * 加价购商品列表Tab Fragment
 * 用于显示加价购活动中的商品列表，支持分类筛选和商品规格选择
 */
public class AddonProductTabFragment extends BaseFragment implements 
        SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.CategoryView, ViewCallbacks.CartView {
    
    // 控件
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    
    // 数据
    private AddonProductAdapter productAdapter;
    /**
     * Master copy of all loaded pages. The adapter only receives copies of it, so appending here
     * does not change what the adapter shows until refreshProductList runs.
     */
    private List<HomeGridBean> productList;
    private GridLayoutManager layoutManager;
    /**
     * Total product count from the last response. Load-more keeps requesting pages only while
     * productList is shorter than this, and updateItemTypes skips the adapter update when it is
     * zero.
     */
    private int totalCount;
    private CategoryPresenter promotionPresenter;
    /**
     * Spacing unit for the grid decoration, computed once in setupRecyclerView while it is still
     * 0.
     */
    private int gridItemWidth;
    private CartPresenter mallPresenter;
    private String eventId;
    private String categoryId;
    /**
     * Column mode read by updateItemTypes and the decoration: 2 selects a two-span grid with side
     * insets, and any other value a single span.
     */
    private int layoutType = 1;
    private ProductSkuDialog skuDialog;
    
    /**
     * Set when the tab becomes visible. getStayDuration treats 0 as never entered and reports no
     * stay.
     */
    private long enterTime;
    private long exitTime;

    /**
     * 创建Fragment实例
     * 
     * @param eventId 活动ID
     * @param categoryId 分类ID
     * @return AddonProductTabFragment实例
     */
    public static AddonProductTabFragment newInstance(String eventId, String categoryId)
    {
        // These argument keys must match the ones read back in onCreateView and
        // setUserVisibleHint.
        AddonProductTabFragment fragment = new AddonProductTabFragment();
        Bundle args = new Bundle();
        args.putString("EventId", eventId);
        args.putString("CategoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_recy, null);
        
        // 获取参数
        eventId = getArguments().getString("EventId");
        categoryId = getArguments().getString("CategoryId");
        
        // Order matters: setupRecyclerView needs the RecyclerView found by initViews, and
        // setListeners needs the adapter created by setupRecyclerView.
        initViews(view);
        setupRecyclerView();
        setListeners();
        
        return view;
    }

    /**
     * 初始化视图组件
     * 
     * @param view 根视图
     */
    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        swipeRefreshLayout.setProgressViewOffset(true, (int)ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int)ResourceHelper.getDimension(R.dimen.progress_offest_end));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }
    
    /**
     * 设置监听器
     */
    private void setListeners() {
        // 加载更多
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only when a first page exists and more remain. For
                // example, 20 loaded of 45 total asks for more, while 45 of 45 falls through to
                // the branches below.
                if (promotionPresenter != null && productList.size() > 0 
                        && productList.size() < totalCount) {
                    promotionPresenter.loadProducts(eventId, categoryId, false);
                } else if (productAdapter.getData().size() > 3) {
                        productAdapter.loadMoreEnd();
                } else {
                    productAdapter.setEnableLoadMore(true);
                }
            }
        }, recyclerView);
        
        // 商品项点击
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped item's product ID, with an empty second
                // argument.
                GoodsSingleDetailActivity.Companion.start(((HomeGridBean) productAdapter.getItem(position)).getProductId(),
                        "", activity);
            }
        });
        
        // 商品项子控件点击
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends action code 8 with the event ID and the tapped item's product ID to the
                // cart presenter.
                mallPresenter.notifyAction(8, new String[]{eventId, ((HomeGridBean) productAdapter.getItem(position)).getProductId()});
            }
        });
        
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh()
    {
        // View.post runs this once the layout is attached, so the call from setupRecyclerView
        // works before onCreateView has returned the view. A pull gesture also reloads the first
        // page (isRefresh true).
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout.setRefreshing(true);
                promotionPresenter.loadProducts(eventId,categoryId, true);
            }
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        // 设置Grid LayoutManager
        if (gridItemWidth == 0) {
            // 屏幕宽度减去两个条目宽度后分成3份
            gridItemWidth = (DensityUtil.getScreenWidth(activity) - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3;
        }
        
        productList = new ArrayList<>();
        layoutManager = new LhGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        
        // 适配器 设置适配器初始化数据为null
        productAdapter = new AddonProductAdapter(null);
        
        // 设置 ItemDecoration
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                // In two-column mode, every item after the first gets a left inset. Odd positions
                // get the full gridItemWidth and even positions get half, so with 40 px they get
                // 40 and 20.
                if (position > 0 && AddonProductTabFragment.this.layoutType == 2) {
                    if (position % 2 == 1) {
                        sectionStyle.left = gridItemWidth;
                    }else {
                        sectionStyle.left = gridItemWidth / 2;
                    }
                }
                // The second-to-last position gets a 15dp bottom gap in two-column mode and none
                // in single-column mode. The last position has its left, right and bottom offsets
                // cleared.
                if (position == AddonProductTabFragment.this.productAdapter.getItemCount() - 2) {
                    if (AddonProductTabFragment.this.layoutType == 2) {
                        sectionStyle.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
                    }else if(AddonProductTabFragment.this.layoutType==1){
                        sectionStyle.bottom = 0;
                    }
                } else if (position == productAdapter.getItemCount() - 1) {
                    sectionStyle.left = 0;
                    sectionStyle.right = 0;
                    sectionStyle.bottom = 0;
                }
                sectionStyle.color = 0;//透明
                return sectionStyle;
            }
        });
        
        recyclerView.setAdapter(productAdapter);
        
        // 初始化Presenter
        promotionPresenter = new CategoryPresenter(this);
        mallPresenter = new CartPresenter(this);
        // 加载数据
        onRefresh();
    }

    /**
     * 刷新商品列表，列表滚动或正在布局时延迟重试
     */
    private void refreshProductList()
    {
        // RecyclerView throws if its adapter data changes while it is computing layout, so the
        // swap waits until the list is idle and settled.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !recyclerView.isComputingLayout())
        {
            // A fresh copy, so later appends to productList cannot alter the adapter's list in
            // place.
            productAdapter.setNewData(new ArrayList<>(productList));
        }else
        {
            // Retries in 50 ms through handler message 1, repeating until the list is idle.
            handler.sendEmptyMessageDelayed(1,50);
        }
    }

    @Override
    public void setProductList(int total, ArrayList<HomeGridBean> products, boolean isRefresh)
    {
        // Clears the adapter's load-more state first, whatever the response holds, so another
        // load-more can trigger.
        productAdapter.loadMoreComplete();
        totalCount = total;
        if (products != null && products.size() > 0)
        {
            // 更新商品列表
            if (isRefresh) {
                productList.clear();
                productList.addAll(products);
            } else {
                productList.addAll(products);
            }
            
            // Only this branch pushes data to the adapter, through updateItemTypes.
            updateItemTypes();
        }else {
            // An empty refresh clears both lists before showing the empty view. An empty later
            // page keeps the loaded items and only sets the empty view.
            if (isRefresh)
            {
                productList.clear();
                productAdapter.setNewData(null);
                showEmptyView();//展示缺省页
            }else
                showEmptyView();//展示缺省页
        }
        
        // Stops the spinner started in onRefresh for every outcome.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAddResult(boolean isSuccess, String sendResult)
    {
        // A failed add shows the returned message only when isNotNullOrPlaceholder accepts it;
        // otherwise nothing is shown.
        if (isSuccess)
        {
            CommonViewHelper.showToastIfValid("已添加");
        }else if(ValidationUtils.isNotNullOrPlaceholder(sendResult)) {
            CommonViewHelper.showToastIfValid(sendResult);
        }
    }

    @Override
    public void setSkuRelated(GoodsSingleDetailsBean.Data goodDetail)
    {
        // The SKU dialog opens only for a non-null detail with at least one option. Every other
        // case shows the same error toast.
        if (goodDetail != null){
            if (goodDetail.getOptions().size() > 0){
                showSkuDialog(goodDetail);
            }else {
                CommonViewHelper.showToastFromActivity(activity,"商品有误，请重新选择");
            }
        }else {
            CommonViewHelper.showToastFromActivity(activity,"商品有误，请重新选择");

        }
    }
    
    /**
     * 显示SKU弹窗
     * 
     * @param goodDetail 商品详情数据
     */
    private void showSkuDialog(GoodsSingleDetailsBean.Data goodDetail)
    {
        // A new dialog is built on each call and replaces the skuDialog reference. Its tracking
        // key is this page's name.
        Product product = GoodsConverter.toProduct(goodDetail);
        skuDialog = new ProductSkuDialog(activity);
        skuDialog.setTrackingKey(getPageName());

        skuDialog.bind(product, new ProductSkuDialog.SkuCallback()
        {

            @Override
            public void onCartAddWithView(Sku sku, int quantity, View view)
            {
            }

            @Override
            public void onCartAdd(Sku sku, int quantity)
            {
                // Only the cart-add callback acts. It sends action code 3 with the chosen SKU ID,
                // the quantity and "0" to the cart presenter; the other callbacks are empty.
                mallPresenter.notifyAction(3, new String[]{sku.getId(), String.valueOf(quantity), "0"});
            }

            @Override
            public void onQuantityChanged(int quantity)
            {

            }

            @Override
            public void onSkuChanged(Sku targetSku)
            {

            }

        });
        skuDialog.show();
    }

    /**
     * 记录页面进入时间
     * 
     * @param extraBean 埋点额外数据
     */
    public void recordEnterTime(BuryingExtraBean extraBean) {
        // The extraBean argument is ignored; only the timestamp is stored.
        enterTime = System.currentTimeMillis();
    }

    /**
     * 记录离开时间并上报埋点
     */
    @Override
    public void tryLoadData()
    {
        // Overrides the base report without calling it, so only trackPage runs here. The base
        // upload call, the preContent clear and the sourceType reset are skipped. The inherited
        // onPause also lands here while tracking is not suppressed, so it measures from enterTime
        // rather than the base resumeTime.
        exitTime = System.currentTimeMillis();
        BuryingManager.trackPage(getActivity(), getPageName(), actionInfo, getStayDuration(), sourceType);
    }

    /**
     * 设置用户可见性提示
     * 当Fragment变为可见或不可见时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, so the category ID is read from the arguments if
        // it is not set yet.
        if (categoryId == null && getArguments() != null) {
            categoryId = getArguments().getString("CategoryId");
        }
        if (isVisibleToUser)
        {
            // 显示状态：记录进入时间
            LogUtil.info("caid="+categoryId+"显示");
            // Timing starts only for tabs with a non-empty category ID, and the hidden branch
            // reports only for those tabs too.
            if (!TextUtils.isEmpty(categoryId)) {
                recordEnterTime(null);
            }
        }else{
            // 隐藏状态：埋点上报
            if (!TextUtils.isEmpty(categoryId)) {
                tryLoadData();
            }
            LogUtil.info("caid="+categoryId+"隐藏");
        }
    }

    /**
     * 获取页面停留时长
     * 
     * @return 停留时长（毫秒）
     */
    @Override
    protected long getStayDuration()
    {
        // Example: entering at 1000 ms and leaving at 4500 ms gives 3500. A tab that has never
        // been shown reports 0.
        if (enterTime != 0)
        {
            return (exitTime - enterTime);
        }
        return 0;
    }

    // ViewCallbacks 空实现
    @Override
    public void setCartEmpty(String code, String msg)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void setCart(ArrayList<CartBean> cartList, String errCode, String errMsg, String shopPromotionTitle)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void setEditResult(boolean success, String code, String cartId)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void setDeleteResult(boolean success, String code)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void setMergeResult(boolean success)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void setCategoryList(ArrayList<CategoryBean> catList, String code, String msg, int categoryLastPosition)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void updateDiscounts(ConfirPriceBean priceData, boolean ignoreNull)
    {
        // 加价购列表不需要处理
    }

    @Override
    public void showRecommendGoods(List<MallChannelsItemEntity> recommendGoodsList, boolean itemNull, int pageNum)
    {
        // 加价购列表不需要处理
    }

    /**
     * 显示空列表视图
     */
    private void showEmptyView() {
        View emptyView;
        // A new empty view is inflated on each call and replaces the adapter's previous one.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvDDEmpty = (TextView) emptyView.findViewById(R.id.tvDDEmpty);
        // The message depends on connectivity at display time: a product-list error when online,
        // and a network error when offline.
        if (AppSettingsHelper.isNetworkAvailable(activity)) {
            tvDDEmpty.setText(R.string.error_product_list);
        }else {
            tvDDEmpty.setText(R.string.error_network);
        }
        productAdapter.setEmptyView(emptyView);
    }

    /**
     * 更新商品项类型
     */
    private void updateItemTypes() {
        int itemType = layoutType;

        // Span count follows layoutType: two columns for type 2, one column for anything else.
        if (2 == itemType) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }

        // Each bean is stamped with the current layout type as its adapter item type before the
        // copy is pushed. With a total of 0, the adapter keeps its old data.
        if (totalCount > 0) {
            int count = productList.size();
            for (int i = 0; i < count; i++) {
                HomeGridBean gridBean = productList.get(i);
                gridBean.setItemType(itemType);
            }
            refreshProductList();
        } else {
            LogUtil.info("no need to refresh");
        }
    }
    
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment. It serves
     * only the delayed retries of refreshProductList.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.what==1)
                refreshProductList();
        }
    };
}
