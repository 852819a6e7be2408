/*
 * Runs the ordering screen of one store from two presenters. MenuPresenter fills the category and
 * food lists through showMenuList, and BagPresenter reports bag changes through AddBag, modifyBag,
 * delBag and showBagList. bagFoods is the screen's copy of the bag: add and change replies edit it
 * in place and then ask for the whole bag again, and that answer replaces the copy. Each handler
 * that changes the copy ends in showBagTotals. Helper listener classes receive this activity and
 * handle category taps, food dialogs and scrolling.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.CategoryAdapter;
import com.cyrivio.myhome.shop.adapter.GoodsAdapter;
import com.cyrivio.myhome.shop.bean.AddBagResultBean;
import com.cyrivio.myhome.shop.bean.BagListResultBean;
import com.cyrivio.myhome.shop.bean.CategoryBean;
import com.cyrivio.myhome.shop.bean.MenuListResultBean;
import com.cyrivio.myhome.shop.presenter.BagPresenter;
import com.cyrivio.myhome.shop.presenter.MenuPresenter;
import com.cyrivio.myhome.shop.view.AddWidget;
import com.cyrivio.myhome.shop.view.FoodBriefDialog;
import com.cyrivio.myhome.shop.view.ShoppingBagDialog;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.rxbus.BusAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮点单: the store's menu ("store_id", title "contact_name") by category (left list; a tap
 * scrolls the food list to the category, scrolling the food list selects its category), the food
 * rows with their "- count +" steppers, the food dialog (one option goes straight to the bag,
 * several open its options), and the bag bar: count and total of the bag, the bag panel
 * ({@link ShoppingBagDialog}) and the order, which goes to the order confirmation as a food
 * order (sale type 3) of this store.
 *
 * The bag's count and total are summed here from the bag's rows (unit price × quantity), after
 * every add or change and after each reload of the bag.
 */
public class ShopFoodListActivity extends BaseActivity implements ViewCallbacks.MenuListView, ViewCallbacks.BagView, View.OnClickListener {
    Context context = this;
    /**
     * These fields are left package-private, within reach of the helper classes in this package
     * that are constructed with this activity.
     */
    FoodBriefDialog foodDialog;
    BagPresenter bagPresenter;
    View categoryHeader;
    ImageView bagArrow;
    CategoryAdapter categoryAdapter;
    GoodsAdapter foodAdapter;
    /**
     * Set when the target row was below the visible rows, so the first scroll only brings that row
     * into view and not to the top.
     */
    boolean needScroll;
    SwipeRefreshLayout refreshLayout;
    int targetPosition;
    LinearLayoutManager layoutManager;

    private String storeId;
    private MenuPresenter menuPresenter;
    private RecyclerView foodList;
    private TextView categoryHeaderText;
    private ShoppingBagDialog shoppingBagDialog;
    private View bottomLayout;
    private TextView bagCountView;
    private TextView moneyView;
    /**
     * The screen's copy of the bag, one FoodBean per option. showBagList and delBag replace the
     * list; AddBag and modifyBag edit it.
     */
    private List<FoodBean> bagFoods = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_shop_food_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        storeId = getIntent().getStringExtra("store_id");
        String storeName = getIntent().getStringExtra("contact_name");
        setTitleText(TextUtils.isEmpty(storeName) ? getString(R.string.shop_food) : storeName);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        categoryHeader = findViewById(R.id.layoutCategoryHeader);
        categoryHeaderText = (TextView) findViewById(R.id.tvCategoryHeader);
        bottomLayout = findViewById(R.id.layoutShopBottom);
        bagCountView = (TextView) findViewById(R.id.tvShopBagCount);
        moneyView = (TextView) findViewById(R.id.tvMoney);
        bagArrow = (ImageView) findViewById(R.id.ivArrow);
        shoppingBagDialog = (ShoppingBagDialog) findViewById(R.id.shoppingBag);
        shoppingBagDialog.setmLayerView(findViewById(R.id.mLayerView));
        shoppingBagDialog.setStoreId(storeId);
        shoppingBagDialog.setCallBackShow(new ShopFoodListVisibilityListener(this));

        // Both presenters must exist before the bag panel is given the bag presenter.
        bagPresenter = new BagPresenter(this, storeId);
        menuPresenter = new MenuPresenter(storeId, this);
        shoppingBagDialog.setBagPrensenter(bagPresenter);

        foodDialog = new FoodBriefDialog(this);
        foodDialog.setCartListener(new ShopFoodListOrderClickListener(this));
        foodDialog.setSkuChangeListener(new ShopFoodListSkuCallback(this));

        RecyclerView categoryList = (RecyclerView) findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new WhLinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(R.layout.item_shop_food_category, null);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new ShopFoodListCategoryClickListener(this));

        foodList = (RecyclerView) findViewById(R.id.rvShopFoods);
        layoutManager = new WhLinearLayoutManager(this);
        foodList.setLayoutManager(layoutManager);
        foodAdapter = new GoodsAdapter(R.layout.item_shop_food_list, null, new ShopFoodListAddWidgetListener(this));
        foodList.setAdapter(foodAdapter);
        foodList.addItemDecoration(new ShopFoodListSectionDecoration(this));
        foodAdapter.setOnItemClickListener(new ShopFoodListItemClickListener(this));
        foodAdapter.setOnItemChildClickListener(new ShopFoodListItemChildClickListener(this));
        foodList.addOnScrollListener(new ShopFoodListScrollListener(this));
        // A second scroll listener keeps the category header in step with the row under it on
        // every scroll event.
        foodList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showHeaderCategory();
            }
        });

        findViewById(R.id.clickOpenBottom).setOnClickListener(this);
        findViewById(R.id.btnShopBag).setOnClickListener(this);
        bagArrow.setOnClickListener(this);
        findViewById(R.id.tvOrder).setOnClickListener(this);

        // Registers for the sell-out event handled by foodSellOut.
        RxBus.get().register(this);
        // The refresh task is posted to run from the layout's message queue; showMenuList turns
        // refreshing off when the menu arrives.
        refreshLayout.post(new ShopFoodListRefreshTask(this));
        menuPresenter.loadMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the bag may have changed on another screen (the store tab, the order)
        if (AppSettingsHelper.isLoggedIn()) {
            bagPresenter.loadBag();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity goes away, so foodSellOut is not called on a destroyed
        // screen.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** Scrolls the food list so that row n comes to its top (the scroll listener ends the move). */
    void smoothMoveToPosition(int n) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // A row at or above the first visible one is reached by scrolling up, which stops with
        // that row at the top.
        if (n <= first) {
            foodList.smoothScrollToPosition(n);
        } else if (n <= last) {
            // A visible row is child n - first of the list, so scrolling by its top offset lifts
            // it to the top. With first 3 and n 5, child 2 at top 240 gives a scroll of 240
            // pixels.
            int top = foodList.getChildAt(n - first).getTop();
            foodList.smoothScrollBy(0, top);
        } else {
            // A row below the visible ones only scrolls into view at the bottom, so needScroll
            // records that another step is owed.
            foodList.smoothScrollToPosition(n);
            needScroll = true;
        }
    }

    /** The category header over the food list names the category of the row under it. */
    private void showHeaderCategory() {
        // Probes the food row 5 pixels below the list's top, at the header's horizontal middle,
        // and copies its content description as the category name. A row without a description
        // leaves the header as it was.
        View top = foodList.findChildViewUnder(categoryHeader.getMeasuredWidth() / 2, 5);
        if (top != null && top.getContentDescription() != null) {
            categoryHeaderText.setText(top.getContentDescription());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickOpenBottom:
            case R.id.btnShopBag:
            case R.id.ivArrow:
                // The panel opens only while the bag holds something, but an open panel can always
                // be closed, even if the bag emptied meanwhile.
                if (!bagFoods.isEmpty() || shoppingBagDialog.isShowing()) {
                    shoppingBagDialog.toggle();
                }
                break;
            case R.id.tvOrder:
                order();
                break;
            default:
                break;
        }
    }

    private void order() {
        // A guest is sent to the splash screen, and this screen stays open behind it.
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        if (bagFoods.isEmpty()) {
            return;
        }
        // Each bag line becomes a cart entry with its option id, quantity and type 3, sent
        // together with the store id and sale type "3".
        ArrayList<CartBean> settle = new ArrayList<>();
        for (FoodBean food : bagFoods) {
            CartBean cartBean = new CartBean();
            cartBean.setId(food.getId());
            cartBean.setQuantity(food.getQuantity());
            cartBean.setType(3);
            settle.add(cartBean);
        }
        // Sets the shared static origin marker to this food list before the confirmation opens.
        BusAction.FOOD_GO_CONFIR = BusAction.GO_CONFIR_FROM_SHOP_FOOD_LIST;
        startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("store_id", storeId)
                .putExtra("settle", settle).putExtra("sale_type", "3"));
    }

    // ---- the menu ----

    @Override
    public void showMenuList(MenuListResultBean menuListData) {
        refreshLayout.setRefreshing(false);
        categoryAdapter.setNewData(menuListData.getCategoryBeanList());
        foodAdapter.setNewData(menuListData.getFoodDatas());
        // Rows are cast to GoodsSingleDetailsBean.Data here and in showBagTotals, so the food data
        // must hold only that type. An empty menu leaves the header as laid out.
        if (!foodAdapter.getData().isEmpty()) {
            categoryHeader.setVisibility(View.VISIBLE);
            categoryHeaderText.setText(((GoodsSingleDetailsBean.Data) foodAdapter.getData().get(0)).getCategoryName());
        }
        // Totals run again so the freshly loaded rows carry the bag counts.
        showBagTotals();
    }

    // ---- the bag ----

    @Override
    public void AddBag(boolean ok, String message, AddBagResultBean result, View view, String productId, int count, boolean fromSkuDialog) {
        if (!ok) {
            toast(message);
            return;
        }
        AddBagResultBean.Data added = result.getData();
        // Lines are matched by option id, so adding the same option again raises its quantity
        // instead of adding a row: quantity 2 plus count 1 gives 3.
        FoodBean line = findBagLine(added.getOption_id());
        if (line == null) {
            line = new FoodBean();
            line.setId(added.getOption_id());
            line.setProductId(productId);
            line.setName(added.getProductTitle());
            line.setSpecName(added.getSpec());
            line.setPriceInt(added.getRef_price());
            bagFoods.add(line);
        }
        line.setQuantity(line.getQuantity() + count);
        line.setSelectCount(line.getQuantity());
        // When the tapped view sits two levels inside an AddWidget, that widget is told the add
        // finished.
        if (view != null && view.getParent() != null && view.getParent().getParent() instanceof AddWidget) {
            ((AddWidget) view.getParent().getParent()).afterAdd();
        }
        // The totals update from the local copy at once; loadBag then fetches the server's bag,
        // which showBagList puts in its place.
        showBagTotals();
        bagPresenter.loadBag();
    }

    @Override
    public void modifyBag(String optionId, int quantity, int price, String productId) {
        FoodBean line = findBagLine(optionId);
        if (line != null) {
            // A quantity of zero or less removes the option's line; an option missing from the
            // copy changes nothing locally.
            if (quantity <= 0) {
                bagFoods.remove(line);
            } else {
                line.setQuantity(quantity);
                line.setSelectCount(quantity);
            }
        }
        // An open panel closes once the bag is empty, because nothing is left to show in it.
        if (bagFoods.isEmpty() && shoppingBagDialog.isShowing()) {
            shoppingBagDialog.hide();
        }
        showBagTotals();
        bagPresenter.loadBag();
    }

    @Override
    public void delBag(boolean ok, String message) {
        if (!ok) {
            toast(message);
            return;
        }
        // A successful clear empties the copy and the panel's adapter without asking the server
        // again.
        bagFoods = new ArrayList<>();
        if (shoppingBagDialog.isShowing()) {
            shoppingBagDialog.hide();
        }
        shoppingBagDialog.getShoppingBagAdapter().setNewData(null);
        showBagTotals();
    }

    @Override
    public void showBagList(List<FoodBean> foods, List<BagListResultBean.DownProduct> downProducts) {
        // A null list leaves the current copy untouched; an empty list clears it and closes the
        // panel.
        if (foods == null) {
            return;
        }
        // The list itself is copied, so adds and removes here leave the presenter's list alone;
        // the FoodBean objects are shared.
        bagFoods = new ArrayList<>(foods);
        if (foods.isEmpty()) {
            if (shoppingBagDialog.isShowing()) {
                shoppingBagDialog.hide();
            }
            shoppingBagDialog.getShoppingBagAdapter().setNewData(null);
        } else {
            shoppingBagDialog.setData(foods);
        }
        showBagTotals();
    }

    private FoodBean findBagLine(String optionId) {
        for (FoodBean food : bagFoods) {
            // Lines without an id never match; the first line with the option id is returned.
            if (food.getId() != null && food.getId().equals(optionId)) {
                return food;
            }
        }
        return null;
    }

    /**
     * Sums the bag's rows into the bag bar (count and total), each food row's count and each
     * category's count, and shows the bar only while the bag holds something.
     */
    private void showBagTotals() {
        int totalCount = 0;
        int totalPrice = 0;
        // Two lines of 2 × 1200 and 1 × 800 give a count of 3 and a total of 3200, in the units
        // formatPriceYuan takes.
        for (FoodBean food : bagFoods) {
            totalCount += food.getQuantity();
            totalPrice += food.getOptionPrice() * food.getQuantity();
        }
        shoppingBagDialog.setCount(totalCount);
        // The bar and its badge appear only for a positive count; at zero both hide and the money
        // text resets to the formatted 0.
        if (totalCount > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            bagCountView.setVisibility(View.VISIBLE);
            bagCountView.setText(AppSettingsHelper.formatUnreadCount(totalCount));
            moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(totalPrice));
        } else {
            bottomLayout.setVisibility(View.GONE);
            bagCountView.setVisibility(View.GONE);
            moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(0));
        }
        // Each food row's count is summed over all options of that product, so options holding 2
        // and 1 give the row 3.
        for (Object item : foodAdapter.getData()) {
            GoodsSingleDetailsBean.Data food = (GoodsSingleDetailsBean.Data) item;
            food.setBagCount(countOf(food.getId()));
        }
        // A category counts the bag quantities of every product id it lists; a category without
        // that id list gets 0.
        for (Object item : categoryAdapter.getData()) {
            CategoryBean category = (CategoryBean) item;
            int count = 0;
            if (category.getProductsId() != null) {
                for (String productId : category.getProductsId()) {
                    count += countOf(productId);
                }
            }
            category.setCount(count);
        }
        foodAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    private int countOf(String productId) {
        int count = 0;
        for (FoodBean food : bagFoods) {
            // A null product id counts 0; otherwise every line of that product adds its quantity.
            if (productId != null && productId.equals(food.getProductId())) {
                count += food.getQuantity();
            }
        }
        return count;
    }

    /** An order of this bag failed on a food that is gone: the menu and the bag are read again. */
    @Subscribe(tags = {@Tag(BusAction.FOOD_SELL_OUT)}, thread = EventThread.MAIN_THREAD)
    public void foodSellOut(String content) {
        // Both reloads go to the server; their answers arrive in showMenuList and showBagList.
        menuPresenter.loadMenu();
        bagPresenter.loadBag();
    }
}
