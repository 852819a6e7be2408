/*
 * Shows the bag's items as a panel that slides in over a layer view and lists FoodBean rows in a
 * RecyclerView. The host must call setmLayerView and setBagPrensenter before showing the panel or
 * using a row. toggle and hide use the layer, and the row plus/minus buttons and the clear
 * confirmation call addBag, modifyBag or deleteBag on the presenter. The list is 48dp per row,
 * capped at 60% of the screen width. A running item count closes the panel when it reaches zero. A
 * VisibilityListener hears when the panel shows or hides.
 */
package com.cyrivio.myhome.shop.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.shop.adapter.FoodBagAdapter;
import com.cyrivio.myhome.shop.bean.PostModifyBagBean;
import com.cyrivio.myhome.shop.presenter.BagPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 高大上的购物车
 */
@NBSInstrumented
public class ShoppingBagDialog extends FrameLayout implements View.OnClickListener {
    private Context context;
    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    private View clearView;
    private View tipsView;
    private FoodBagAdapter adapter;
    private BagPresenter presenter;
    /**
     * Item total that decides when the panel closes. setData loads it from the first item's total
     * count, setCount overwrites it, and each onCountChanged call lowers it by one.
     */
    int count;
    private CustomDialog clearDialog;
    private CustomDialog restDialog;

    public CustomDialog getRestDialog() {
        return restDialog;
    }

    /**
     * Does nothing until setStoreStatus has been called with a status other than 1.
     */
    public void showRestDialog() {
        if (restDialog != null) {
            restDialog.show();
        }
    }

    private int storeStatus;

    /**
     * Last offset handed to the slide animation. It is the view's full height on hide and the
     * computed panel height on show.
     */
    private int translationY;

    public int getAnimatorTranslationY() {
        return translationY;
    }

    public ShoppingBagDialog(Context context) {
        super(context);
        initView();
    }

    public ShoppingBagDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShoppingBagDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public ShoppingBagDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private View layerView;

    /**
     * Also makes a tap on the layer hide the panel, but only while this view is visible.
     */
    public void setmLayerView(View mLayerView) {
        this.layerView = mLayerView;
        mLayerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (getVisibility() == View.VISIBLE)
                    hide();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private View attachView;

    public void setAttachView(View attachView) {
        this.attachView = attachView;
    }

    private String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Every constructor calls this method. The adapter is created after the clear dialog, but the
     * dialog's callback reads it only when clicked, so by then it is assigned.
     */
    private void initView() {
        this.context = getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLayout = (RelativeLayout) inflater.inflate(
                R.layout.layout_shopping_bag, null);
        addView(contentLayout);
        // The root gets this view as its click listener, but onClick has no case for its id, so
        // the tap is consumed here and nothing happens.
        findViewById(R.id.rootBag).setOnClickListener(this);
        tipsView = contentLayout.findViewById(R.id.bagTipsView);
        clearView = contentLayout.findViewById(R.id.clearBag);
        clearView.setOnClickListener(this);
        contentLayout.findViewById(R.id.closeBagView).setOnClickListener(this);
        recyclerView = (RecyclerView) contentLayout.findViewById(R.id.bagRecyclerView);
        WhLinearLayoutManager manager = new WhLinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        clearDialog = new CustomDialog.Builder(context).setMessage("确定要清空已选商品吗？").setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the adapter's list at confirm time, so the ids deleted are those of the
                // rows shown when the user confirms.
                List<FoodBean> list = adapter.getData();
                List<String> ids = new ArrayList<>();
                for (FoodBean foodBean : list) {
                    ids.add(foodBean.getId());
                }
                presenter.deleteBag(ids,clearView);
                clearDialog.dismiss();
            }
        }).create(true);
        // The message view is looked up by id and resized only if the dialog's layout contains it.
        TextView tvContent = clearDialog.findViewById(R.id.message);
        if (tvContent != null)
            tvContent.setTextSize(17);
        adapter = new FoodBagAdapter(R.layout.item_recy_shopping_bag, null, new AddWidget.AddWidgetListener() {
            @Override
            public void onAdd(View view, GoodsSingleDetailsBean.Data goods, FoodBean foodBean) {
                // Logged-out users are sent to the splash screen instead. The event is recorded
                // only when a page name is set, and the presenter receives the row's id and
                // product id.
                if (AppSettingsHelper.isLoggedIn()) {
                    if (!TextUtils.isEmpty(pageName)) {
                        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                        buryingExtraBean.setStore_id(storeId);
                        buryingExtraBean.setProduct_id(foodBean.getId());
                        buryingExtraBean.setDirection(1);
                        BuryingUploader.recordBurying(getContext(), 114, "shop_detail", "click", buryingExtraBean);
                    }
                    presenter.addBag((foodBean.getId()), 1, view, foodBean.getProductId(),false);
                } else
                    AppSettingsHelper.startSplashDefault((Activity) getContext());
            }

            @Override
            public void onReduce(View view, GoodsSingleDetailsBean.Data goods, FoodBean foodBean) {
                // Unlike onAdd, there is no login check here, and nothing happens while no
                // presenter is set.
                if (presenter != null) {
                    if (!TextUtils.isEmpty(pageName)) {
                        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                        buryingExtraBean.setStore_id(storeId);
                        buryingExtraBean.setProduct_id(foodBean.getId());
                        buryingExtraBean.setDirection(1);
                        BuryingUploader.recordBurying(getContext(), 114, "shop_detail", "click", buryingExtraBean);
                    }

                    // The new quantity is sent as text, one below the current count. A row showing
                    // 3 sends "2", and a row showing 1 sends "0".
                    String countNunber = (foodBean.getSelectCount() - 1) + "";
                    List<PostModifyBagBean> beanList = new ArrayList<>();
                    beanList.add(new PostModifyBagBean("" + foodBean.getId(), countNunber));
                    presenter.modifyBag(beanList, view, foodBean.getOptionPrice(),
                            foodBean.getProductId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * The panel and the layer only become GONE when the 400 ms animation stops. The callback's
     * onHide runs right away, before that.
     */
    public void hide() {
        translationY = getHeight();
        ViewAnimator.animate(new View[]{this}).translationY(getHeight(), 0).duration(400).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    setVisibility(View.GONE);
                    // layerView must already have been set through setmLayerView.
                    layerView.setVisibility(View.GONE);
                }
        }).start();
        if (callBack != null)
            callBack.onHide();
    }

    /**
     * Opens the panel when it is not visible, otherwise hides it. The layer is shown together with
     * the panel.
     */
    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            setVisibility(View.VISIBLE);
            layerView.setVisibility(View.VISIBLE);
            int height = 0;
            // The panel height is the title bar plus the list. On a 1080px-wide screen at density
            // 3 (144px per row), 4 rows give 576px, which is below the 648px cap, while 5 rows
            // give 720px and are cut to 648px.
            if (adapter.getData().size() * DensityUtil.dpToPx(context, 48) >= DensityUtil.getScreenWidth(context) * 0.6) {
                height += ((int) context.getResources().getDimension(R.dimen.height_title_bar)+(int) (DensityUtil.getScreenWidth(context) * 0.6));
            } else {
                height += ((int) context.getResources().getDimension(R.dimen.height_title_bar)+adapter.getData().size() * DensityUtil.dpToPx(context, 48));
            }
            translationY = height;
            // Slides from 0 to the computed height over 400 ms. onShow below fires as the slide
            // starts.
            ViewAnimator.animate(new View[]{this}).translationY(0, height).duration(400).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                }
            }).start();
            if (callBack != null)
                callBack.onShow();
        }
    }

    /**
     * Status 1 leaves the rest dialog unbuilt. Any other status builds it once, and later calls
     * reuse it because of the null check. Both of its buttons only dismiss it.
     */
    public void setStoreStatus(int status) {
        storeStatus = status;
        if (status != 1 && restDialog == null) {
            restDialog = new CustomDialog.Builder(context)
                    .setMessage("店铺已经休息，无法下单")
                    .setPositiveVisible(false)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restDialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restDialog.dismiss();
                        }
                    })
                    .create(false);
        }
    }

    /**
     * A null list hides the panel and leaves the adapter's old rows in place. Otherwise, each item
     * is stamped with its position before the list replaces the adapter data.
     */
    public void setData(List<FoodBean> arrayList) {
        if (arrayList == null) {
            hide();
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setRecyIndex(i);
            }
            adapter.setNewData(arrayList);
        }
        // Resizes the list with the same 48dp-per-row rule as toggle. If the adapter is empty, the
        // list keeps its previous size.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            if (adapter.getData().size() * DensityUtil.dpToPx(context, 48) >= DensityUtil.getScreenWidth(context) * 0.6) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(context) * 0.6));
                recyclerView.setLayoutParams(params);
                int height = (int) context.getResources().getDimension(R.dimen.height_title_bar) + (int) (DensityUtil.getScreenWidth(context) * 0.6);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (adapter.getData().size() * DensityUtil.dpToPx(context, 48)));
                recyclerView.setLayoutParams(params);
                int height = (int) context.getResources().getDimension(R.dimen.height_title_bar)+adapter.getData().size() * DensityUtil.dpToPx(context, 48);
            }
        }
        // The total is taken from the first item, so an empty or null list leaves count unchanged.
        if (arrayList != null && arrayList.size() > 0) {
            count = arrayList.get(0).getTotalCount();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clear button asks for confirmation first. The close view, ivBClose and windowRoot
        // hide the panel, and any other id is ignored.
        switch (v.getId()) {
            case R.id.clearBag:
                clearDialog.show();
                break;
            case R.id.closeBagView:
            case R.id.ivBClose:
            case R.id.windowRoot:
                hide();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setBagPrensenter(BagPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Lowers count by one and hides the panel when it reaches exactly zero, so count must be set
     * first. A count already at zero becomes -1, and the panel stays open.
     */
    public void onCountChanged(int index) {
        count--;
        if (count == 0) {
            hide();
        } else {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                if (adapter.getData().size() * DensityUtil.dpToPx(context, 48) >= DensityUtil.getScreenWidth(context) * 0.6) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(context) * 0.6));
                    recyclerView.setLayoutParams(params);
                    int height = (int) (DensityUtil.getScreenWidth(context) * 0.6);
                    // Unlike setData, this also sets the panel's own height to the list height
                    // plus the tips bar's current height, through the layout params already
                    // attached to this view.
                    getLayoutParams().height = height + tipsView.getHeight();
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (adapter.getData().size() * DensityUtil.dpToPx(context, 48)));
                    recyclerView.setLayoutParams(params);
                    int height = adapter.getData().size() * DensityUtil.dpToPx(context, 48);
                    getLayoutParams().height = height + tipsView.getHeight();
                }
            }
        }
    }

    public FoodBagAdapter getShoppingBagAdapter() {
        return adapter;
    }

    /**
     * True from the moment toggle makes the panel visible until the hide animation stops, because
     * only then does the visibility change.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }


    private VisibilityListener callBack;

    public void setCallBackShow(VisibilityListener mCallBack) {
        this.callBack = mCallBack;
    }

    /**
     * Both methods are called as the slide animations start, not when they finish.
     */
    public interface VisibilityListener {
        void onShow();

        void onHide();
    }
}
