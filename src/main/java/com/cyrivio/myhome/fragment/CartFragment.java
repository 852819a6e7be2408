/*
 * Shows a shopping cart list split into two product-type sections, lets the user pick rows for
 * checkout or deletion, and keeps a running price and item count. Cart loads and every change go
 * through CartPresenter.notifyAction with numeric request codes, and the answers come back through
 * the ViewCallbacks methods such as setCart, setEditResult and setDeleteResult. Selection is
 * stored on the rows themselves: btnStatus drives checkout selection and editStatus drives delete
 * selection. totalPrice and selectedCount are adjusted step by step and drawn by updatePriceText.
 * Several fields remember which row a pending request belongs to until its answer arrives.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.life.feed.FavoritePresenter;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.adapter.CartAdapter;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.presenter.CartPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GoodsConverter;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.EditCountDialog;
import com.cyrivio.myhome.view.dialog.ProductSkuDialog;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.swipe.SwipeMenu;
import com.cyrivio.myhome.view.swipe.SwipeMenuBridge;
import com.cyrivio.myhome.view.swipe.SwipeMenuCreator;
import com.cyrivio.myhome.view.swipe.SwipeMenuItem;
import com.cyrivio.myhome.view.swipe.SwipeMenuItemClickListener;
import com.cyrivio.myhome.view.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 购物车页面
 */
@Deprecated
@NBSInstrumented
public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ViewCallbacks.CartView,
        ViewCallbacks.CouponEditView {

    // 待处理列表项位置
    private int pendingPosition = -1;
    // Rows of the pending sub and add requests.
    private int subPosition = -1;
    /**
     * Stays -1 until the first request of its kind; setEditResult ignores a remembered index that
     * falls outside the current list.
     */
    private int addPosition = -1;
    /**
     * 是否是编辑模式
     */
    private boolean isEditMode = false;
    /**
     * 顶部下拉进度
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 列表
     */
    private SwipeMenuRecyclerView recyclerView;
    /**
     * 顶部编辑按钮
     */
    private TextView editButton;
    /**
     * 总价
     */
    private TextView priceView;
    /**
     * 结算按钮
     */
    private TextView settleButton;
    /**
     * 删除按钮
     */
    private TextView deleteButton;
    /**
     * Banner shown when selecting one product type clears the other type's selection;
     * hideTipHandler hides it 3000 ms later.
     */
    private TextView tipView;
    /**
     * 顶部分隔线
     */
    private View topLine;
    /**
     * 待删除的位置，降序排列，相同位置不去重
     */
    private TreeSet<Integer> selectedPositions = new TreeSet<>(new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareDesc((Integer) o1, (Integer) o2);
        }

        // Equal values compare as 1, so this comparator cannot return 0 and the set keeps every
        // added index, repeats included. Descending order lets setDeleteResult remove rows from
        // the highest index down, so earlier removals do not shift indexes still waiting: {3, 1}
        // removes row 3 and then row 1, whereas removing 1 first would move the old row 4 into
        // slot 3.
        public int compareDesc(Integer paramA, Integer paramB) {
            int i = paramB.compareTo(paramA);
            if (i == 0) {
                i = 1;
            }
            return i;
        }
    });
    /**
     * 列表适配器
     */
    private CartAdapter cartAdapter;
    /**
     * Captured in onCreateView and used as the Context for resources, dialogs, stored values and
     * the receiver registration; onDestroy unregisters through it.
     */
    private Activity activity;
    /**
     * Created in initList; cart loads, quantity changes, deletes, sku queries and merges all go
     * through its notifyAction or setState.
     */
    private CartPresenter cartPresenter;
    /**
     * Built lazily on the first swipe-menu collect tap.
     */
    private FavoritePresenter collectPresenter;
    /**
     * Header flags for the two product types. setCart inserts a header row for a type only while
     * its flag is false, so each caller that asks for a fresh load resets both flags first;
     * otherwise the reloaded list would lack its headers.
     */
    private boolean hasTypeOneHeader;
    private boolean hasTypeTwoHeader;
    /**
     *是否可减
     */
    private boolean canSubtract = true;
    /**
     * Together with canSubtract, blocks a second add or subtract tap until setEditResult reports
     * back for that action.
     */
    private boolean canAdd = true;
    /**
     * 编辑规格时新选中的skuid
     */
    private String newSkuId;
    /**
     * 编辑规格时记录商品原有的数量
     */
    private int originalQuantity;
    /**
     * 输入框编辑的数量
     */
    private int inputQuantity;
    /**
     * Null until updateCartCount first runs; onDestroy publishes it on RxBus only when it has been
     * set.
     */
    private Integer cartCount;
    /**
     * Cart id of the row picked for swipe delete or a spec change, kept as a string because it
     * travels inside the presenter's String[] arguments.
     */
    private String selectedCartId;
    private ProductSkuDialog skuDialog;
    private ToastHelper toastHelper;
    /**
     * Each toast view is inflated on first use and reused afterwards.
     */
    private View addCardSuccessToast;
    private View addCardErrorToast;
    // 文字样式
    private ForegroundColorSpan priceSpanRed;
    /**
     * Span objects are created once in initViews and attached again on every updatePriceText call.
     */
    private ForegroundColorSpan titleSpan;
    private ForegroundColorSpan contentSpan;
    private AbsoluteSizeSpan sizeSpanLarge;
    private AbsoluteSizeSpan sizeSpanSmall;
    /**
     * Sum of price times quantity over the rows counted as selected in the current mode, in the
     * unit passed to formatPriceYuan; the click handlers adjust it incrementally, while setCart,
     * the edit toggle and setDeleteResult rebuild it from zero.
     */
    private int totalPrice;
    /**
     * Sum of quantities over the same selected rows; it is shown on the settle button.
     */
    private int selectedCount;
    // 价格文字
    private String priceAllTip;
    private String integralAllTip;
    /**
     * Intermediate strings from the last updatePriceText call.
     */
    private String priceText;
    private String priceTextLimited;
    private String fullPriceText;
    private String fullIntegralText;
    /**
     * Bonus minus frozen bonus, read once in initViews; updatePriceText compares totalPrice
     * against ten times this value.
     */
    private int integralLimit;
    /**
     * True when the first row of the loaded answer has product type 2, which puts the type 2
     * section first in the list.
     */
    private boolean firstIsTypeTwo;
    /**
     * 选择状态icon左侧间距
     */
    private int cbLeftPadding;
    /**
     * 选择状态icon右侧间距
     */
    private int cbRightPadding;
    /**
     * 失效状态icon左侧间距
     */
    private int invalidLeftPadding;
    /**
     * 失效状态icon右侧间距
     */
    private int invalidRightPadding;
    /**
     * Ids of every row, collected when a login broadcast arrives with SelectionState 9 just before
     * a merge; setCart clears it.
     */
    private List<String> cartIds;

    /**
     * initViews runs before initList because initList uses the refresh layout, list and buttons
     * found there and the first load ends in updatePriceText, which needs the spans;
     * bindClickListeners then wires the title, settle and delete buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        setPageName("cart_list");
        activity = getActivity();
        updateTrackingFlag(true);
        View rootView = inflater.inflate(R.layout.fragment_cart, null);
        initViews(rootView);
        initList();
        bindClickListeners();
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshCart);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.rvCart);
        editButton = (TextView) view.findViewById(R.id.tvTitleBtn);
        priceView = (TextView) view.findViewById(R.id.tvCartPrice);
        settleButton = (TextView) view.findViewById(R.id.tvCartSettle);
        deleteButton = (TextView) view.findViewById(R.id.tvCartDelete);
        topLine = view.findViewById(R.id.lineCartTop);
        tipView = (TextView) view.findViewById(R.id.tvCartTip);
        toastHelper = new ToastHelper();
        priceSpanRed = new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_main_red));
        titleSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_title));
        contentSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_content));
        sizeSpanLarge = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 14.0F), false);
        sizeSpanSmall = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 12.0F), false);
        priceAllTip = ResourceHelper.getString(R.string.text_price_all_tip);
        integralAllTip = ResourceHelper.getString(R.string.text_integral_all_tip);
        // Read once here, so bonus changes after the view is built do not reach the price text
        // until the view is created again.
        integralLimit = AppSettingsHelper.getBonus() - AppSettingsHelper.getFrozenBonus();
        // Draws the zero-total state before any cart data arrives, since both totals start at 0.
        updatePriceText();
    }

    /**
     * 初始化布局数据
     */
    private void initList() {
        editButton.setText(R.string.text_edit);
        // Padding pairs for the row checkbox: the cb values for selectable rows, the invalid
        // values when the ic_invalid icon is drawn.
        cbLeftPadding = (int) ResourceHelper.getDimension(R.dimen.left_cb_cart_item);
        cbRightPadding = (int) ResourceHelper.getDimension(R.dimen.right_cb_cart_item);
        invalidLeftPadding = (int) ResourceHelper.getDimension(R.dimen.left_invalid_cart_item);
        invalidRightPadding = (int) ResourceHelper.getDimension(R.dimen.right_invalid_cart_item);
        // Starts without data; setCart fills it through setNewData.
        cartAdapter = new CartAdapter(null);
        cartAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        cartAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        // 设置列表属性
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        // Draws a 10 dp band under the last row and a 0.5 dp line under every other row, all in
        // the same color.
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                if (position == cartAdapter.getItemCount() - 1) {
                    solidSectionStyle.bottom = DensityUtil.dpToPx(activity, 10.0F);
                } else {
                    solidSectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5F);
                }
                solidSectionStyle.color = ResourceHelper.getColor(R.color.line_channle2);
                return solidSectionStyle;
            }
        });
        // 初始化滑动删除控件
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Swipe menu taps: the right menu holds collect at index 0 and delete at index 1, in the
        // order swipeMenuCreator adds them.
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 先关闭菜单
                menuBridge.closeMenu();
                menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                int position = menuBridge.getPosition();
                ArrayList<CartBean> cartBeans = (ArrayList<CartBean>) cartAdapter.getData();
                // An empty list shows a toast and an out-of-range adapter position is logged, so a
                // menu left open on a list that changed does not index past the data.
                if (cartBeans != null && cartBeans.size() > 0) {
                    if (adapterPosition >= 0 && adapterPosition < cartBeans.size()) {
                        // The row index travels with the collect request; setAddResult(boolean,
                        // int), given a non-negative position, queues that row and deletes it, and
                        // a failure there stops the spinner started here.
                        if (position == 0) {
                            String strProductId = cartBeans.get(adapterPosition).getProductId();
                            // 加入收藏
                            if (collectPresenter == null) {
                                collectPresenter = new FavoritePresenter(CartFragment.this);
                            }
                            refreshLayout.setRefreshing(true);
                            collectPresenter.addFavorite("10", strProductId, adapterPosition);
                        } else if (position == 1) {
                            // Recording the index lets setDeleteResult remove the row locally
                            // after the "direct" delete succeeds instead of reloading the cart.
                            selectedPositions.add(adapterPosition);
                            selectedCartId = "" + cartBeans.get(adapterPosition).getId();
                            // Request code 5 carries comma-joined cart ids and a tag;
                            // setDeleteResult switches on the same tag.
                            cartPresenter.notifyAction(5, new String[]{selectedCartId, "direct"});
                        }
                    } else {
                        LogUtil.info("超出范围啦，pos=" + adapterPosition);
                    }
                } else {
                    CommonViewHelper.showToastFromActivity(activity, "没数据啦");
                }
            }
        });
        cartAdapter.bindToRecyclerView(recyclerView);
        // Empty state: a full-size layout whose image is pushed 116 dp down, shown by the adapter
        // while its data is empty.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivDDEmpty = (ImageView) view.findViewById(R.id.ivDDEmpty);
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) ivDDEmpty.getLayoutParams();
        imageLayout.setMargins(0, DensityUtil.dpToPx(activity, 116.0F), 0, 0);
        ivDDEmpty.setLayoutParams(imageLayout);
        TextView textView = (TextView) view.findViewById(R.id.tvDDEmpty);
        textView.setText("还没有添加任何商品，快去添加吧");
        cartAdapter.setEmptyView(view);
        // 获取购物车数据
        cartPresenter = new CartPresenter(this);
        // A stored "cartaddguest" value of true together with a login sends setState(7) instead of
        // a plain load; setMergeResult clears the value on success and reloads the cart. Otherwise
        // the cart loads directly.
        boolean hadAdd = (boolean) SpUtils2.getValue(activity, "cartaddguest", false);
        if (hadAdd && AppSettingsHelper.isLoggedIn()) {
            refreshLayout.setRefreshing(true);
            cartPresenter.setState(7);
        } else {
            onRefresh();
        }
        refreshLayout.setOnRefreshListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        intentFilter.addAction("action_pay_canceled");
        intentFilter.addAction("action_login_success");
        // Paired with unregisterReceiver in onDestroy; the receiver reloads on pay cancel and
        // starts a merge on login.
        activity.registerReceiver(cartReceiver, intentFilter);
    }

    @Override
    public void onRefresh() {
        // Returns early when called before the refresh layout exists.
        if (refreshLayout == null) {
            return;
        }
        // Posting defers the work to the layout's message queue, so setRefreshing(true) shows the
        // spinner on the first load too; both header flags are reset so setCart rebuilds the
        // section headers for the "all" load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
                hasTypeTwoHeader = false;
                hasTypeOneHeader = false;
                refreshLayout.setRefreshing(true);
                cartPresenter.notifyAction(1, new String[]{"all"});
            }
        });
    }

    @Override
    public void onDestroy() {
        // Publishes the last computed count under "update_cart_count" before teardown; skipped
        // when updateCartCount never ran.
        if (cartCount != null) {
            RxBus.get().post("update_cart_count", cartCount);
        }
        super.onDestroy();
        activity.unregisterReceiver(cartReceiver);
        // Drops any pending hide-tip message so handleMessage does not touch tipView after the
        // fragment is destroyed.
        hideTipHandler.removeCallbacksAndMessages(null);
    }

    private void bindClickListeners() {
        editButton.setOnClickListener(this);
        settleButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from a cart answer: rows are split by product type 2 and 1, each group
     * gets a header row, rows with calcStatus 1 move to the end of their group, and the group of
     * the first answer row goes first. The leading header and the selectable rows of its group
     * start selected, and totals are recounted. The action "add" marks the load that follows an
     * add and picks the matching toast.
     */
    @Override
    public void setCart(ArrayList<CartBean> cartBeans, String tabType2, String tabType1, String action) {
        refreshLayout.setRefreshing(false);
        // A null or empty answer clears the list, which brings up the empty view, and zeroes both
        // totals.
        if (cartBeans != null && cartBeans.size() > 0) {
            editButton.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            if ("add".equals(action)) {
                showAddCardToast(true);
            }
            int size = cartBeans.size();
            ArrayList<CartBean> cartType2 = new ArrayList<>();
            ArrayList<CartBean> cartType1 = new ArrayList<>();

            // 购物车中的第一个产品的类型决定分组顺序
            if (2 == cartBeans.get(0).getProductType()) {
                firstIsTypeTwo = true;
            } else {
                firstIsTypeTwo = false;
            }
            // Rows whose product type is neither 1 nor 2 are dropped here.
            for (int i = 0; i < size; i++) {
                CartBean cartBean = cartBeans.get(i);
                if (2 == cartBean.getProductType()) {
                    if (!hasTypeTwoHeader) {
                        hasTypeTwoHeader = true;
                        // The header row is a CartBean built from the product type and the tab
                        // title; it sits first in its group.
                        cartType2.add(new CartBean(2, tabType2));
                    }
                    cartType2.add(cartBean);
                } else if (1 == cartBean.getProductType()) {
                    if (!hasTypeOneHeader) {
                        hasTypeOneHeader = true;
                        cartType1.add(new CartBean(1, tabType1));
                    }
                    cartType1.add(cartBean);
                }
            }
            // 只有类型1的tab时把tab改为全选
            if (hasTypeOneHeader && !hasTypeTwoHeader) {
                // With no type 2 rows the single header acts as select-all, so its tab text is
                // replaced.
                if (cartType1.size() > 0) {
                    cartType1.get(0).setTabStr(ResourceHelper.getString(R.string.text_select_all));
                }
            }
            ArrayList<CartBean> newList = new ArrayList<>();
            // 类型2的商品，失效的排在后面
            ArrayList<CartBean> cartType2Selectable = new ArrayList<>();
            // 类型1的商品，失效的排在后面
            ArrayList<CartBean> cartType1Selectable = new ArrayList<>();
            // Stable partition: the header stays first, rows with calcStatus other than 1 keep
            // their order, then calcStatus 1 rows follow in their original order. Example: header,
            // A(3), B(1), C(2) becomes header, A, C, B. soldoutNum lets the second pass stop after
            // the last such row.
            if (hasTypeTwoHeader && cartType2.size() > 1) {
                int size1 = cartType2.size();
                cartType2Selectable.add(cartType2.get(0));
                int soldoutNum = 0;
                for (int i = 1; i < size1; i++) {
                    CartBean cartBean = cartType2.get(i);
                    if (1 != cartBean.getCalcStatus()) {
                        cartType2Selectable.add(cartBean);
                    } else {
                        soldoutNum++;
                    }
                }
                if (soldoutNum > 0) {
                    for (int i = 1; i < size1; i++) {
                        CartBean cartBean = cartType2.get(i);
                        if (1 == cartBean.getCalcStatus()) {
                            cartType2Selectable.add(cartBean);
                            soldoutNum--;
                            if (soldoutNum <= 0) {
                                break;
                            }
                        }
                    }
                }
            }
            // Same partition for the type 1 group.
            if (hasTypeOneHeader && cartType1.size() > 1) {
                int size1 = cartType1.size();
                cartType1Selectable.add(cartType1.get(0));
                int soldoutNum = 0;
                for (int j = 1; j < size1; j++) {
                    CartBean cartBean = cartType1.get(j);
                    if (1 != cartBean.getCalcStatus()) {
                        cartType1Selectable.add(cartBean);
                    } else {
                        soldoutNum++;
                    }
                }
                if (soldoutNum > 0) {
                    for (int j = 1; j < size1; j++) {
                        CartBean cartBean = cartType1.get(j);
                        if (1 == cartBean.getCalcStatus()) {
                            cartType1Selectable.add(cartBean);
                            soldoutNum--;
                            if (soldoutNum <= 0) {
                                break;
                            }
                        }
                    }
                }
            }

            if (firstIsTypeTwo) {
                newList.addAll(cartType2Selectable);
                newList.addAll(cartType1Selectable);
            } else {
                newList.addAll(cartType1Selectable);
                newList.addAll(cartType2Selectable);
            }

            // 计算价格
            selectedCount = 0;
            totalPrice = 0;
            // Index 0 is the leading group's header; it starts selected for checkout and marked
            // for delete.
            CartBean firstBean = newList.get(0);
            firstBean.setBtnStatus(1);
            firstBean.setEditStatus(true);
            int size2 = newList.size();
            for (int i = 1; i < size2; i++) {
                CartBean cartBean = newList.get(i);
                int status = cartBean.getCalcStatus();
                // Only item rows (itemType 0) of the leading group get a checkout state here:
                // calcStatus 3 or 2 selects them and any other status sets 2, which keeps them out
                // of selection. Rows of the second group keep the btnStatus they arrived with.
                if (cartBean.getItemType() == 0 && (cartBean.getProductType() ==
                        newList.get(0).getProductType())) {
                    if (3 == status || 2 == status) {
                        cartBean.setBtnStatus(1);
                    } else {
                        cartBean.setBtnStatus(2);
                    }
                }
                // Every row starts marked for delete mode.
                cartBean.setEditStatus(true);
                // Totals follow the current mode: in edit mode every row from index 1 counts,
                // otherwise rows with btnStatus 1. Example: selected rows at price 1500 x 2 and
                // 800 x 1 give totalPrice 3800 and selectedCount 3.
                if (isEditMode && cartBean.getEditStatus()) {
                    totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                    selectedCount += cartBean.getQuantity();
                } else if (!isEditMode && cartBean.getBtnStatus() == 1) {
                    totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                    selectedCount += cartBean.getQuantity();
                }
            }
            // The merge ids are cleared once a fresh list arrives.
            cartIds = null;
            cartAdapter.setNewData(newList);
            // cartCount is recounted from the new data before the redraw.
            updateCartCount();
            cartAdapter.notifyDataSetChanged();
        } else {
            cartAdapter.setNewData((List<CartBean>) null);
            if ("add".equals(action)) {
                showAddCardToast(false);
            }
            selectedCount = 0;
            totalPrice = 0;
        }
        updatePriceText();
    }

    /**
     * true shows the success view, false the error view; each view gets a background with 3 dp
     * rounded corners when first inflated.
     */
    private void showAddCardToast(boolean flag) {
        if (flag) {
            if (addCardSuccessToast == null) {
                float radius = DensityUtil.dpToPx(activity, 3.0F);
                int color = Color.parseColor("#000000");
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(radius);
                addCardSuccessToast = getLayoutInflater().inflate(R.layout
                        .toast_add_card_success, null);
                ResourceHelper.setViewBackground(addCardSuccessToast, drawable);

            }
            toastHelper.showView(activity, addCardSuccessToast);
        } else {
            if (addCardErrorToast == null) {
                float radius = DensityUtil.dpToPx(activity, 3.0F);
                int color = Color.parseColor("#000000");
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(radius);
                addCardErrorToast = getLayoutInflater().inflate(R.layout
                        .toast_add_card_error, null);
                ResourceHelper.setViewBackground(addCardErrorToast, drawable);

            }
            toastHelper.showView(activity, addCardErrorToast);

        }
    }

    /**
     * Handles the title edit toggle, the settle button and the delete button between the click
     * trace enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int size = cartAdapter.getData().size();
        ArrayList<CartBean> cartItems = (ArrayList<CartBean>) cartAdapter.getData();
        int id = v.getId();
        // The toggle does nothing on an empty list. Switching mode zeroes both totals and recounts
        // them under the new mode's rule, editStatus rows in edit mode and btnStatus 1 rows
        // otherwise, so the price reflects what the next action would act on.
        if (id == R.id.tvTitleBtn) {
            if (size > 0) {
                selectedCount = 0;
                totalPrice = 0;
                isEditMode = !isEditMode;
                if (isEditMode) {
                    editButton.setText(R.string.text_finish);
                    priceView.setVisibility(View.GONE);
                    settleButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    cartAdapter.setEditMode(1);
                    for (int i = 0; i < size; i++) {
                        CartBean cartBean = cartItems.get(i);
                        if (cartBean.getEditStatus()) {
                            totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                            selectedCount += cartBean.getQuantity();
                        }
                    }
                    // The cross-type banner belongs to checkout selection, so it is hidden while
                    // editing.
                    tipView.setVisibility(View.GONE);
                } else {
                    editButton.setText(R.string.text_edit);
                    priceView.setVisibility(View.VISIBLE);
                    settleButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    cartAdapter.setEditMode(0);
                    for (int i = 0; i < size; i++) {
                        CartBean cartBean = cartItems.get(i);
                        if (cartBean.getBtnStatus() == 1) {
                            totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                            selectedCount += cartBean.getQuantity();
                        }
                    }
                }
                updatePriceText();
                cartAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tvCartSettle) {
            // Checkout needs a login; otherwise startSplash is called with 9, the same value the
            // login broadcast checks through SelectionState.isSelected before merging.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplash(activity, 9);
            } else {
                // 已登录
                if (cartItems != null && cartItems.size() > 0) {
                    // 结算
                    ArrayList<CartBean> list = new ArrayList<>();
                    StringBuilder stringBuilder = new StringBuilder();
                    boolean hasAdd = false;
                    for (int i = 0; i < cartItems.size(); i++) {
                        CartBean cartLists = cartItems.get(i);
                        // Picks selected item rows. Each picked row with calcStatus 2 adds a line
                        // naming the product and its stock; with two such rows the lines are
                        // joined by a newline.
                        if (cartLists.getItemType() == 0 && cartLists.getBtnStatus() == 1) {
                            list.add(cartLists);
                            if (cartLists.getCalcStatus() == 2) {
                                if (hasAdd) {
                                    stringBuilder.append("\n");
                                }
                                stringBuilder.append("商品\"" + cartLists.getProductTitle() + "\"" +
                                        "库存只有" + cartLists.getStocks() + "件");
                                hasAdd = true;
                            }
                        }
                    }
                    if (list.size() > 0) {
                        // An empty message lets checkout go ahead with the picked rows as the
                        // "settle" extra and the first picked row's product type as "sale_type";
                        // any stock line shows a dialog asking to change the quantities instead.
                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                            Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                            intent.putExtra("settle", list);
                            intent.putExtra("sale_type", "" + list.get(0).getProductType());
                            intent.putExtra("key_card_is_clear", 1);
                            startActivity(intent);
                        } else {
                            new CustomDialog.Builder(activity).setMessage("请修改数量再结算").setTip(stringBuilder
                                    .toString()).create(false).show();
                        }
                    } else {
                        CommonViewHelper.showToastFromActivity(activity, "您什么都没选中哟");
                    }
                } else {
                    CommonViewHelper.showToastFromActivity(activity, "您的购物车是空的哟");
                }
            }
        } else if (id == R.id.tvCartDelete) {// 删除
            // Queues only item rows with editStatus true while in edit mode; header rows are
            // skipped.
            for (int i = 0; i < size; i++) {
                if (isEditMode && cartItems.get(i).getEditStatus() && cartItems.get(i)
                        .getItemType() == 0) {
                    selectedPositions.add(i);
                }
            }

            if (selectedPositions.size() > 0) {
                Iterator<Integer> iterator = selectedPositions.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                boolean hasAdd = false;
                while (iterator.hasNext()) {
                    if (hasAdd) {
                        stringBuilder.append(",");
                    }
                    // Ids are joined by commas in descending row order because the set is
                    // descending: rows 1 and 3 with ids 11 and 13 give "13,11". setDeleteResult
                    // later removes the same positions.
                    stringBuilder.append(cartItems.get(iterator.next()).getId());
                    hasAdd = true;
                }
                cartPresenter.notifyAction(5, new String[]{stringBuilder.toString(), "direct"});
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An item tap outside edit mode opens the product detail; a header tap toggles its whole
     * group. In edit mode the group's editStatus flips together, adjusting the totals row by row;
     * in checkout mode selecting a group also clears every selected row of the other product type.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CartBean cartBean = cartAdapter.getItem(position);
        if (cartBean.getItemType() == 0 && !isEditMode) {
            GoodsSingleDetailActivity.Companion.start("" + cartBean.getProductId(), "", activity);
        } else if (cartBean.getItemType() == 1) {
            if (isEditMode) {
                List<CartBean> cartLists = cartAdapter.getData();
                if (cartBean.getEditStatus()) {
                    cartBean.setEditStatus(false);
                    for (CartBean item : cartLists) {
                        if (item.getProductType() == cartBean.getProductType() && item
                                .getItemType() == 0 && item.getEditStatus()) {
                            item.setEditStatus(false);
                            totalPrice -= item.getPrice() * item.getQuantity();
                            selectedCount -= item.getQuantity();
                        }
                    }
                } else {
                    cartBean.setEditStatus(true);
                    for (CartBean item : cartLists) {
                        if (item.getProductType() == cartBean.getProductType() && item
                                .getItemType() == 0 && !item.getEditStatus()) {
                            item.setEditStatus(true);
                            totalPrice += item.getPrice() * item.getQuantity();
                            selectedCount += item.getQuantity();
                        }
                    }
                }
            } else {
                List<CartBean> cartLists = cartAdapter.getData();
                // A header at btnStatus 0 selects its group: rows at 0 become 1, while rows at 2
                // stay unselectable. The header is set inside the loop, so a group with no row at
                // 0 leaves it at 0.
                if (cartBean.getBtnStatus() == 0) {
                    for (CartBean item : cartLists) {
                        if (item.getProductType() == cartBean.getProductType() && item.getItemType
                                () == 0 && item.getBtnStatus() == 0) {
                            cartBean.setBtnStatus(1);
                            item.setBtnStatus(1);
                            totalPrice += item.getPrice() * item.getQuantity();
                            selectedCount += item.getQuantity();
                        }
                    }
                    // Rows selected in the other product type are cleared and subtracted; the
                    // banner appears once and message 8 hides it after 3000 ms.
                    boolean hadTip = false;
                    for (CartBean item : cartLists) {
                        if (item.getProductType() != cartBean.getProductType() && 1 == item
                                .getBtnStatus()) {
                            if (!hadTip) {
                                if (cartBean.getProductType() == 1) {
                                    tipView.setText(R.string.tip_select_household);
                                } else {
                                    tipView.setText(R.string.tip_select_furniture);
                                }
                                tipView.setVisibility(View.VISIBLE);
                                hideTipHandler.sendEmptyMessageDelayed(8, 3000);
                                hadTip = true;
                            }
                            item.setBtnStatus(0);
                            totalPrice -= item.getPrice() * item.getQuantity();
                            selectedCount -= item.getQuantity();
                        }
                    }
                } else {
                    // Deselects the group: every selected item row of this type is cleared and
                    // subtracted, and the banner is hidden.
                    for (CartBean item : cartLists) {
                        if (item.getProductType() == cartBean.getProductType() && item.getItemType
                                () == 0 && 1 == item.getBtnStatus()) {
                            cartBean.setBtnStatus(0);
                            item.setBtnStatus(0);
                            totalPrice -= item.getPrice() * item.getQuantity();
                            selectedCount -= item.getQuantity();
                        }
                    }
                    tipView.setVisibility(View.GONE);
                }
            }
            cartAdapter.notifyDataSetChanged();
            updatePriceText();
        }
    }

    /**
     * Routes taps on a row's controls: subtract, add, checkbox, spec change and quantity input.
     * Quantity changes are sent to the presenter and applied to the row later in setEditResult,
     * not here.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<CartBean> cartBeans = cartAdapter.getData();
        int quantity = cartBeans.get(position).getQuantity();
        if (view.getId() == R.id.layoutItemCartSub) {// 减
            // A quantity of 1 is the floor; otherwise request code 4 asks for quantity - 1 with
            // the "sub" tag.
            if (quantity > 1) {
                // Only one sub request at a time. canSubtract is set back to true by
                // setEditResult with "sub".
                if (canSubtract) {
                    subPosition = position;
                    cartPresenter.notifyAction(4, new String[]{"" + cartBeans.get(position).getId
                            (), "" + (quantity - 1), "sub"});
                    canSubtract = false;
                } else {
                    LogUtil.info("no need to sub");
                }
            } else {
                CommonViewHelper.showToastById(activity, R.string.tip_out_min);
            }
        } else if (view.getId() == R.id.layoutItemCartAdd) {// 增
            CartBean cartBean = cartBeans.get(position);
            // The limit check uses the status the row would have at quantity + 1; a status of 2 or
            // 1 there refuses the add before any request is sent.
            int calcStatus = cartBean.getCalcStatus(quantity + 1);
            if (calcStatus == 2 || calcStatus == 1) {
                // 超出限购
                CommonViewHelper.showToastById(activity, R.string.tip_out_max);
            } else {
                // Only one add request at a time. canAdd is set back to true by setEditResult
                // with "add".
                if (canAdd) {
                    addPosition = position;
                    cartPresenter.notifyAction(4, new String[]{"" + cartBeans.get(position).getId
                            (), "" + (quantity + 1), "add"});
                    canAdd = false;
                } else {
                    LogUtil.info("no need to add");
                }
            }
        } else if (view.getId() == R.id.cbItemCart) {
            CartBean bean = cartBeans.get(position);
            // The status for the current quantity picks the branch: 3 or 2 is selectable, 1 is
            // invalid. In edit mode editStatus flips; in checkout mode btnStatus flips between 0
            // and 1. The row views are changed directly before totals are updated.
            int status = bean.getCalcStatus(bean.getQuantity());
            ImageView cb = (ImageView) cartAdapter.getViewByPosition(position, R.id.cbItemCart);
            ImageView icon = (ImageView) cartAdapter.getViewByPosition(position, R.id.ivItemCartStatus);
            final TextView tvTip = (TextView) cartAdapter.getViewByPosition(position, R.id.tvItemCartTip);
            final TextView tvTip2 = (TextView) cartAdapter.getViewByPosition(position, R.id.tvItemCartTip2);
            final TextView tvTipCount = (TextView) cartAdapter.getViewByPosition(position,
                    R.id.tvItemCartTipCount);
            final TextView tvMarketPrice = (TextView) cartAdapter.getViewByPosition(position, R.id
                    .tvItemCartMarketPrice);
            final View tvGiftSmallReason = cartAdapter.getViewByPosition(position, R
                    .id.tvGiftSmallReason);
            if (3 == status || 2 == status) {
                if (cartAdapter.getEditMode() == 1) {
                    bean.setEditStatus(!bean.getEditStatus());
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getEditStatus() ? R.mipmap.selected_icon : R.mipmap
                            .selected_no_icon);
                    tvTip.setVisibility(View.GONE);
                    tvTip2.setVisibility(View.GONE);
                    tvTipCount.setVisibility(View.GONE);
                    tvMarketPrice.setVisibility(View.GONE);
                    tvGiftSmallReason.setVisibility(View.GONE);

                } else {
                    if (bean.getBtnStatus() == 0) {
                        bean.setBtnStatus(1);
                    } else {
                        bean.setBtnStatus(0);
                    }
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getBtnStatus() == 1 ? R.mipmap.selected_icon : R.mipmap
                            .selected_no_icon);
                    // Status 3 clears the count tip; status 2 shows the remaining stock through
                    // tip_only_left.
                    if (3 == status) {
                        tvTipCount.setText("");
                    } else {
                        tvTipCount.setText(String.format(ResourceHelper.getString(R.string.tip_only_left),
                                bean.getStocks()));
                    }
                    tvTip.setVisibility(View.VISIBLE);
                    if (ValidationUtils.isNotEmpty(bean.getSaleDesc())) {
                        tvTip2.setText(bean.getSaleDesc());
                        tvTip2.setVisibility(View.VISIBLE);
                    } else {
                        tvTip2.setVisibility(View.GONE);
                    }
                    tvTipCount.setVisibility(View.VISIBLE);
                }
                icon.setVisibility(View.GONE);
                // Must run after the flip, because it reads the new editStatus or btnStatus to
                // decide whether to add or subtract.
                refreshItemSelection(position);
            } else if (1 == status) {
                if (cartAdapter.getEditMode() == 1) {
                    bean.setEditStatus(!bean.getEditStatus());
                    cb.setPadding(cbLeftPadding, 0, cbRightPadding, 0);
                    cb.setImageResource(bean.getEditStatus() ? R.mipmap.selected_icon : R.mipmap
                            .selected_no_icon);
                    refreshItemSelection(position);
                    tvTipCount.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    tvTip2.setVisibility(View.GONE);
                    tvMarketPrice.setVisibility(View.GONE);
                    tvGiftSmallReason.setVisibility(View.GONE);

                } else {
                    // Invalid row outside edit mode: with stock below 1 the checkbox is blanked
                    // and the status icon shown, otherwise ic_invalid is drawn with the invalid
                    // padding. btnStatus 2 keeps the row out of checkout and the totals stay as
                    // they were.
                    if (bean.getStocks() < 1) {
                        cb.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        cb.setPadding(invalidLeftPadding, 0, invalidRightPadding, 0);
                        cb.setImageResource(R.mipmap.ic_invalid);
                        icon.setVisibility(View.GONE);
                    }
                    tvTipCount.setVisibility(View.VISIBLE);
                    tvTipCount.setText("");
                    tvTip.setVisibility(View.VISIBLE);
                    if (ValidationUtils.isNotEmpty(bean.getSaleDesc())) {
                        tvTip2.setText(bean.getSaleDesc());
                        tvTip2.setVisibility(View.VISIBLE);
                    } else {
                        tvTip2.setVisibility(View.GONE);
                    }
                    bean.setBtnStatus(2);
                }
            }
        } else if (view.getId() == R.id.layoutItemCartStyle) {// 编辑规格
            // Spec change works only in edit mode. The cart id, row and current quantity are saved
            // because the sku dialog answer arrives later and the replacement is added with the
            // old quantity.
            if (cartAdapter.getEditMode() == 1) {
                selectedCartId = "" + cartBeans.get(position).getId();
                pendingPosition = position;
                // Request code 6 carries the product id; the spec data is handled in
                // setSkuRelated.
                cartPresenter.notifyAction(6, new String[]{cartBeans.get(position)
                        .getProductId()});
                originalQuantity = cartBeans.get(position).getQuantity();
            }
        } else if (view.getId() == R.id.tvItemCartEditCount) {//编改数量
            // pendingPosition is shared with the spec change; setEditResult reads it for the
            // "input" and "none" tags.
            pendingPosition = position;
            final CartBean cartBean = cartBeans.get(position);
            inputQuantity = cartBean.getQuantity();
            new EditCountDialog.EditCountBuilder(activity, cartBean.getQuantity(), cartBean.getStocks()).setPositiveButton
                    ("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int itemCount) {
                    // The second argument carries the count chosen in the dialog. The same count
                    // as before sends nothing; a different one is stored first so setEditResult
                    // can apply it after request code 4 with the "input" tag succeeds.
                    if (inputQuantity == itemCount) {
                        LogUtil.info("no need to edit");
                    } else {
                        inputQuantity = itemCount;
                        cartPresenter.notifyAction(4, new String[]{"" + cartBean
                                .getId(), "" + itemCount, "input"});
                    }
                }
            }).create(true).show();
        }
    }

    /**
     * Updates totals and header states after a checkbox flip at position. It reads the flipped
     * state and moves totalPrice and selectedCount by price times quantity in the matching
     * direction. A header is checked while every item row of its type is checked and unchecked
     * otherwise.
     */
    private void refreshItemSelection(int position) {
        ArrayList<CartBean> dataList = (ArrayList<CartBean>) cartAdapter.getData();
        CartBean cartBean = dataList.get(position);
        if (isEditMode) {
            // Edit mode, item checked: add it, then check the header and uncheck it again if any
            // item row of the type is still unchecked. Example: a group of three items with two
            // checked; checking the third leaves the header checked.
            if (cartBean.getEditStatus() && cartBean.getItemType() == 0) {// 计算价格，改变tab状态
                totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                selectedCount += cartBean.getQuantity();
                CartBean itemType1 = null;
                for (CartBean dataList1 : dataList) {
                    if (dataList1.getProductType() == cartBean.getProductType() && dataList1
                            .getItemType() == 1) {
                        itemType1 = dataList1;
                        break;
                    }
                }
                if (itemType1 != null) {
                    itemType1.setEditStatus(true);
                }
                for (CartBean dataList1 : dataList) {
                    if (dataList1.getProductType() == cartBean.getProductType() && dataList1
                            .getItemType() == 0 && !dataList1.getEditStatus()) {
                        if (itemType1 != null) {
                            itemType1.setEditStatus(false);
                        }
                        break;
                    }
                }
            } else if (cartBean.getItemType() == 0) {
                // Edit mode, item unchecked: subtract it and uncheck its header.
                totalPrice -= cartBean.getPrice() * cartBean.getQuantity();
                selectedCount -= cartBean.getQuantity();
                for (CartBean dataList1 : dataList) {
                    if (dataList1.getItemType() == 1 && dataList1.getProductType() == cartBean
                            .getProductType()) {
                        dataList1.setEditStatus(false);
                        break;
                    }
                }
            } else {
                // Header rows in edit mode pull every item row of their type to the header's
                // state, adding or subtracting each changed row.
                if (cartBean.getEditStatus() && cartBean.getItemType() == 1) {
                    for (CartBean dataList1 : dataList) {
                        if (dataList1.getProductType() == cartBean.getProductType() && dataList1
                                .getItemType() == 0 && !dataList1.getEditStatus()) {
                            dataList1.setEditStatus(true);
                            totalPrice += dataList1.getPrice() * cartBean.getQuantity();
                            selectedCount += dataList1.getQuantity();
                        }
                    }
                } else {
                    for (CartBean dataList1 : dataList) {
                        if (dataList1.getProductType() == cartBean.getProductType() && dataList1
                                .getItemType() == 0 && dataList1.getEditStatus()) {
                            dataList1.setEditStatus(false);
                            totalPrice -= dataList1.getPrice() * cartBean.getQuantity();
                            selectedCount -= dataList1.getQuantity();
                        }
                    }
                }
            }
        } else {
            // Checkout mode, item selected: add it, mark the header, unmark it when any item row
            // of the type is not at 1, then clear every selected row of the other type and show
            // the banner once.
            if (1 == cartBean.getBtnStatus() && cartBean.getItemType() == 0) {
                totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                selectedCount += cartBean.getQuantity();
                CartBean tabRow = null;
                for (CartBean item : dataList) {
                    if (item.getProductType() == cartBean.getProductType() && item
                            .getItemType() == 1) {
                        item.setBtnStatus(1);
                        tabRow = item;
                        break;
                    }
                }
                for (CartBean item : dataList) {
                    if (item.getProductType() == cartBean.getProductType() && item
                            .getItemType() == 0 && item.getBtnStatus() != 1) {
                        if (tabRow != null) {
                            tabRow.setBtnStatus(0);
                        }
                        break;
                    }
                }
                boolean hadTip = false;
                for (CartBean item : dataList) {
                    if (item.getProductType() != cartBean.getProductType() && 1 == item
                            .getBtnStatus()) {
                        if (!hadTip) {
                            if (cartBean.getProductType() == 1) {
                                tipView.setText(R.string.tip_select_household);
                            } else {
                                tipView.setText(R.string.tip_select_furniture);
                            }
                            tipView.setVisibility(View.VISIBLE);
                            hideTipHandler.sendEmptyMessageDelayed(8, 3000);
                            hadTip = true;
                        }
                        item.setBtnStatus(0);
                        totalPrice -= item.getPrice() * item.getQuantity();
                        selectedCount -= item.getQuantity();
                    }
                }
            } else {
                // Checkout mode, item deselected: subtract it, unmark its header and hide the
                // banner.
                if (cartBean.getBtnStatus() == 0 && cartBean.getItemType() == 0) {
                    totalPrice -= cartBean.getPrice() * cartBean.getQuantity();
                    selectedCount -= cartBean.getQuantity();
                    for (CartBean item : dataList) {
                        if (item.getItemType() == 1 && item.getProductType() == cartBean
                                .getProductType()) {
                            item.setBtnStatus(0);
                            break;
                        }
                    }
                    tipView.setVisibility(View.GONE);
                } else {
                    // Header rows in checkout mode select or deselect every item row of their
                    // type; selecting also clears the other type like an item selection does.
                    if (1 == cartBean.getBtnStatus() && cartBean.getItemType() == 1) {
                        for (CartBean item : dataList) {
                            if (item.getProductType() == cartBean.getProductType() && item
                                    .getItemType() == 0 && item.getBtnStatus() == 0) {
                                item.setBtnStatus(1);
                                totalPrice += item.getPrice() * cartBean.getQuantity();
                                selectedCount += item.getQuantity();
                            }
                        }
                        boolean hadTip = false;
                        for (CartBean item : dataList) {
                            if (item.getProductType() != cartBean.getProductType() && 1 == item
                                    .getBtnStatus()) {
                                if (!hadTip) {
                                    if (cartBean.getProductType() == 1) {
                                        tipView.setText(R.string.tip_select_household);
                                    } else {
                                        tipView.setText(R.string.tip_select_furniture);
                                    }
                                    tipView.setVisibility(View.VISIBLE);
                                    hideTipHandler.sendEmptyMessageDelayed(8, 3000);
                                    hadTip = true;
                                }
                                item.setBtnStatus(0);
                                totalPrice -= item.getPrice() * item.getQuantity();
                                selectedCount -= item.getQuantity();
                            }
                        }
                    } else if (cartBean.getBtnStatus() == 0 && cartBean.getItemType() == 1) {
                        for (CartBean item : dataList) {
                            if (item.getProductType() == cartBean.getProductType() && item
                                    .getItemType() == 0 && 1 == item.getBtnStatus()) {
                                item.setBtnStatus(0);
                                totalPrice -= item.getPrice() * cartBean.getQuantity();
                                selectedCount -= item.getQuantity();
                            }
                        }
                        tipView.setVisibility(View.GONE);
                    }
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
        updatePriceText();
    }

    /**
     * 查询产品规格信息返回结果
     */
    @Override
    public void setSkuRelated(GoodsSingleDetailsBean.Data singleBean) {
        // Opens the sku dialog when the product has at least one option; null or option-less data
        // shows an error toast instead.
        if (singleBean != null) {
            if (singleBean.getOptions().size() > 0) {
                showSkuDialog(singleBean);
            } else {
                CommonViewHelper.showToastFromActivity(activity, "商品有误，请重新选择");
            }
        } else {
            CommonViewHelper.showToastFromActivity(activity, "商品有误，请重新选择");
        }
    }

    /**
     * Converts the detail data to a Product and opens the sku picker with the page name as
     * tracking key. onCartAdd stores the chosen sku id and, when it differs from selectedCartId,
     * deletes the old row with the "edit" tag; setDeleteResult then adds newSkuId with
     * originalQuantity. The other callbacks are empty.
     */
    private void showSkuDialog(GoodsSingleDetailsBean.Data singleBean) {
        Product product = GoodsConverter.toProduct(singleBean);
        skuDialog = new ProductSkuDialog(activity);
        skuDialog.setTrackingKey(getPageName());
        skuDialog.bindWithFlag(product, new ProductSkuDialog.SkuCallback() {
            @Override
            public void onSkuChanged(Sku sku) {
            }

            @Override
            public void onQuantityChanged(int quantity) {
            }

            @Override
            public void onCartAdd(Sku sku, int quantity) {
                newSkuId = sku.getSkuId();
                if (!newSkuId.equals(selectedCartId)) {
                    cartPresenter.notifyAction(5, new String[]{selectedCartId, "edit"});
                }
            }

            @Override
            public void onCartAddWithView(Sku sku, int quantity, View scaleView) {

            }
        }, true);
        skuDialog.show();
    }

    /**
     * Answer to a quantity request. The tag picks the remembered row: subPosition for "sub",
     * addPosition for "add", pendingPosition for any other tag. On success the quantity is set on
     * the row instead of reloading: one less or one more, originalQuantity for "none",
     * inputQuantity for "input". Example: a row at 3 becomes 4 after a successful "add".
     */
    @Override
    public void setEditResult(boolean flag, String action, String message) {
        int size = cartAdapter.getData().size();
        // The lock is released before the success check so a failed request does not leave the
        // button blocked.
        if ("sub".equals(action)) {
            canSubtract = true;
        } else if ("add".equals(action)) {
            canAdd = true;
        }
        int position = "sub".equals(action) ? subPosition : "add".equals(action) ? addPosition
                : pendingPosition;
        if (flag) {
            // The result is dropped when the row's position is no longer inside the list.
            if (position >= 0 && position < size) {
                CartBean cartBean = cartAdapter.getItem(position);
                int quantity = cartBean.getQuantity();
                if ("sub".equals(action)) {
                    quantity -= 1;
                    canSubtract = true;
                } else if ("add".equals(action)) {
                    quantity += 1;
                    canAdd = true;
                } else if ("none".equals(action)) {
                    quantity = originalQuantity;
                    showAddCardToast(true);
                } else if ("input".equals(action)) {
                    quantity = inputQuantity;
                }
                // notifyItemChanged redraws only this row.
                cartBean.setQuantity(quantity);
                cartAdapter.notifyItemChanged(position);
            }
        } else {
            // Failure: "none" shows the error toast view, every other tag shows the returned
            // message.
            if ("none".equals(action)) {
                showAddCardToast(false);
            } else {
                CommonViewHelper.showToastIfValid(message);
            }
        }
        // cartCount is recounted on success and failure alike.
        updateCartCount();
    }

    /**
     * Answer to a delete request. The "edit" tag belongs to a spec change, so the new sku is added
     * next with the old quantity through request code 3. Other tags remove the rows queued in
     * selectedPositions from the adapter data, drop a header left without item rows, recount
     * totals for the current mode and refresh the title and buttons.
     */
    @Override
    public void setDeleteResult(boolean flag, String action) {
        if (flag) {
            if ("edit".equals(action)) {// 先删除原来的规格，再添加新的规格
                cartPresenter.notifyAction(3, new String[]{newSkuId, "" + originalQuantity, "0"});
            } else {
                ArrayList<CartBean> dataList = (ArrayList<CartBean>) cartAdapter.getData();
                // Descending iteration keeps the remaining indexes valid; an index beyond the
                // current size is skipped.
                for (int index : selectedPositions) {
                    // size is read before the removal.
                    int size = dataList.size();
                    if (index >= 0 && index < dataList.size()) {
                        dataList.remove(index);
                        cartAdapter.notifyItemRemoved(index);
                    }
                }
                // Counts rows per type, headers included; every type other than 1 counts as type
                // 2.
                int tab1Number = 0;
                int tab2Number = 0;
                for (CartBean item : dataList) {
                    if (item.getProductType() == 1) {
                        tab1Number++;
                    } else {
                        tab2Number++;
                    }
                }
                // A count of 1 means only the header remains, so the header is removed. Example: a
                // type 1 header with one item; deleting the item leaves tab1Number at 1 and the
                // header goes too.
                if (tab1Number == 1) {
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        if (dataList.get(i).getProductType() == 1) {
                            dataList.remove(i);
                            cartAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
                if (tab2Number == 1) {
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        if (dataList.get(i).getProductType() == 2) {
                            dataList.remove(i);
                            cartAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
                // Totals are rebuilt from zero, as in the edit toggle, because several rows may
                // have left.
                selectedCount = 0;
                totalPrice = 0;
                int size = dataList.size();
                updateCartCount();
                if (size > 0) {
                    if (isEditMode) {
                        editButton.setText(R.string.text_finish);
                        settleButton.setVisibility(View.INVISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        cartAdapter.setEditMode(1);
                        for (int i = 0; i < size; i++) {
                            CartBean cartBean = dataList.get(i);
                            if (cartBean.getEditStatus()) {
                                totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                                selectedCount += cartBean.getQuantity();
                            }
                        }
                    } else {
                        editButton.setText(R.string.text_edit);
                        settleButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.INVISIBLE);
                        cartAdapter.setEditMode(0);
                        for (int i = 0; i < size; i++) {
                            CartBean cartBean = dataList.get(i);
                            if (cartBean.getBtnStatus() == 1) {
                                totalPrice += cartBean.getPrice() * cartBean.getQuantity();
                                selectedCount += cartBean.getQuantity();
                            }
                        }
                    }
                }
                updatePriceText();
                // The title button is hidden once the list is empty, since editing needs rows.
                if (cartAdapter.getData().size() == 0) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }
                refreshLayout.setRefreshing(false);
            }
            // Asks the host to refresh its cart count when the host is MainActivity.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshCartCountOnly();
            }
        } else {
            CommonViewHelper.showToastFromActivity(activity, "删除失败");
        }
        // The queue is emptied after success and failure alike, so a failed delete does not leave
        // old indexes for the next one.
        selectedPositions.clear();
    }

    @Override
    public void setDeleteResult(boolean flag, int position) {
    }

    /**
     * Answer to an add request, including the re-add step of a spec change. Success reloads with
     * "add", which makes setCart show the success toast; failure shows the message and reloads
     * with "all". Header flags are reset first so the reload rebuilds the headers.
     */
    @Override
    public void setAddResult(boolean result, String message) {
        hasTypeTwoHeader = false;
        hasTypeOneHeader = false;
        if (result) {
            cartPresenter.notifyAction(1, new String[]{"add"});
        } else {
            CommonViewHelper.showToastIfValid(message);
            cartPresenter.notifyAction(1, new String[]{"all"});
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshCartCountOnly();
        }
    }

    /**
     * Answer tied to a row position. A non-negative position queues that row and deletes it by
     * cart id with the "direct" tag, which is how a swipe collect ends in a removal. A negative
     * position deletes every row already queued in selectedPositions. Failure stops the spinner.
     */
    @Override
    public void setAddResult(boolean flag, int position) {
        if (flag) {
            if (position >= 0) {
                selectedPositions.add(position);
                selectedCartId = "" + cartAdapter.getData().get(position).getId();
                cartPresenter.notifyAction(5, new String[]{selectedCartId, "direct"});
            } else {
                if (selectedPositions.size() > 0) {
                    Iterator<Integer> iterator = selectedPositions.iterator();
                    StringBuilder stringBuilder = new StringBuilder();
                    boolean hasAdd = false;
                    List<CartBean> cartItems = cartAdapter.getData();
                    while (iterator.hasNext()) {
                        if (hasAdd) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(cartItems.get(iterator.next()).getId());
                        hasAdd = true;
                    }
                    cartPresenter.notifyAction(5, new String[]{stringBuilder.toString(), "direct"});
                }
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A successful merge clears the stored "cartaddguest" value so the next start loads directly;
     * either way the cart reloads with fresh headers.
     */
    @Override
    public void setMergeResult(boolean flag) {
        if (flag) {
            SpUtils2.saveValue(activity, "cartaddguest", false);
        }
        hasTypeTwoHeader = false;
        hasTypeOneHeader = false;
        cartPresenter.notifyAction(1, new String[]{"all"});
    }

    @Override
    public void setCartEmpty(String tab2Title, String tab1Title) {
    }

    /**
     * Draws the total into priceView and the selected count into the settle button. A zero total
     * shows one line; otherwise a second, smaller line shows integralAllTip with the total capped
     * at ten times integralLimit.
     */
    private void updatePriceText() {
        priceText = String.format(ResourceHelper.getString(R.string.text_price_all), AppSettingsHelper
                .formatPriceYuan(totalPrice));
        fullPriceText = priceAllTip + priceText;
        if (totalPrice == 0) {
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(fullPriceText);
            // The tip text gets the title color and the amount red, both at 14 sp.
            priceBuilder.setSpan(titleSpan, 0, priceAllTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(priceSpanRed, priceAllTip.length(), fullPriceText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(sizeSpanLarge, 0, fullPriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceBuilder);
        } else {
            // Caps the second line. Example: integralLimit 500 and totalPrice 6000 exceed 5000, so
            // PriceFormatter.formatTenths(500) is shown. A totalPrice of 3000 is shown as is.
            if (totalPrice > integralLimit * 10) {
                priceTextLimited = String.format(ResourceHelper.getString(R.string.text_price_all),
                        PriceFormatter.formatTenths(integralLimit));
                fullIntegralText = integralAllTip + priceTextLimited;
            } else {
                priceTextLimited = String.format(ResourceHelper.getString(R.string.text_price_all),
                        AppSettingsHelper.formatPriceYuan(totalPrice));
                fullIntegralText = integralAllTip + priceTextLimited;
            }
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(fullPriceText)
                    .append("\n")
                    .append(fullIntegralText);
            priceBuilder.setSpan(titleSpan, 0, priceAllTip.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(priceSpanRed, priceAllTip.length(), priceBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(sizeSpanLarge, 0, fullPriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second line starts right after fullPriceText and the newline; its tip gets the
            // content color and the whole line the 12 sp size.
            priceBuilder.setSpan(contentSpan, fullPriceText.length() + "\n".length(),
                    fullPriceText.length() + "\n".length() + integralAllTip.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.setSpan(sizeSpanSmall, fullPriceText.length() + "\n".length(),
                    priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceBuilder);
        }
        // selectedCount fills the text_settle format.
        settleButton.setText(String.format(ResourceHelper.getString(R.string.text_settle),
                selectedCount));
    }

    /**
     * Sums quantities over rows whose calcStatus is not 1, so invalid rows do not count. Example:
     * valid rows with quantities 2 and 3 plus a status 1 row with 4 give 5.
     */
    private void updateCartCount() {
        int size = cartAdapter.getData().size();
        cartCount = 0;
        for (int i = 0; i < size; i++) {
            if (cartAdapter.getData().get(i).getCalcStatus() != 1) {
                cartCount += cartAdapter.getData().get(i).getQuantity();
            }
        }
    }

    @Override
    public void showRecommendGoods(List<MallChannelsItemEntity> adList, boolean hasMore,
                                   int itemHeight) {
    }

    @Override
    public void setContent(int itemCount, ArrayList<HomeGridBean> strList, String resultTip) {
    }

    @Override
    public void updateDiscounts(ConfirPriceBean confirPriceBean, boolean flag) {

    }

    /**
     * When hidden, hands this page's name to WhApplication.setPrepageName.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            WhApplication.setPrepageName(getPageName());
        }
    }

    /**
     * Rows of view type 0 get two right-side actions, 60 dp wide with height -1; other view types
     * get no menu. Collect is added before delete, which gives them indexes 0 and 1 in the swipe
     * tap handler.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (viewType == 0) {
                int width = DensityUtil.dpToPx(activity, 60.0F);

                SwipeMenuItem deleteItem = new SwipeMenuItem(activity).setBackgroundColor(ResourceHelper.getColor(R.color
                        .color_main_red)).setText(ResourceHelper.getString(R.string.text_delete))
                        .setTextColor(Color.WHITE).setTextSize(13)
                        .setWidth(width).setHeight(-1);

                SwipeMenuItem addCollectItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(ResourceHelper.getColor(R.color.color_collect_bg)).setText(ResourceHelper.getString(R.string
                                .btn_add_collect)).setTextColor(Color.WHITE).setTextSize(14).setWidth(width).setHeight(-1);

                rightMenu.addMenuItem(addCollectItem);// 添加右侧的，如果不添加，则右侧不会出现菜单。
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Pay success is ignored. Pay cancel reloads the full cart with fresh headers. Login success
     * starts a merge through setState(7) when SelectionState reports 9, after collecting the ids
     * of every current row into cartIds.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"action_pay_success".equals(action)) {
                if ("action_pay_canceled".equals(action)) {
                    hasTypeTwoHeader = false;
                    hasTypeOneHeader = false;
                    refreshLayout.setRefreshing(true);
                    cartPresenter.notifyAction(1, new String[]{"all"});
                } else if ("action_login_success".equals(action)) {
                    if (SelectionState.isSelected(9)) {
                        ArrayList<CartBean> cartBeans = (ArrayList<CartBean>) cartAdapter.getData();
                        cartIds = new ArrayList<>();
                        for (CartBean cartBean : cartBeans) {
                            cartIds.add(cartBean.getId());
                        }
                        cartPresenter.setState(7);
                    }
                }
            }
        }
    };

    /**
     * Message 8, sent 3000 ms after the cross-type banner appears, hides it; each new banner
     * queues another message.
     */
    private Handler hideTipHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 8) {
                tipView.setVisibility(View.GONE);
            }
        }
    };
}
