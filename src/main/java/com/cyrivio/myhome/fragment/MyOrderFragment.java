/*
 * Shows one tab of the user's order list, filtered by an order status passed in at creation, and
 * handles the actions on each order row. onCreateView builds the adapter, dialogs and share views,
 * then starts the first load; OrderListPresenter delivers pages to openRefresh, which replaces or
 * appends rows and restarts a one-second Handler tick that counts down payment and group-buy
 * timers in place. Row buttons are dispatched by their label text to confirmation dialogs,
 * presenters or other screens. Inviting friends to a group buy fills a share poster held by the
 * host activity, then shares either a WeChat mini program card to a chat or a captured poster
 * image to Moments. A matching RxBus event afterwards shows a reminder dialog whose text
 * alternates.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.LogisticsActivity;
import com.cyrivio.myhome.LogisticsDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.MyOrderListAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.MyOrderListItemBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.MyOrderActivity;
import com.cyrivio.myhome.mall.OrderDetailActivity;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.mall.bean.AdvertisementEntity;
import com.cyrivio.myhome.mall.bean.OrderBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.OrderListGroupBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.mall.helper.AdvertisementHelper;
import com.cyrivio.myhome.mall.presenter.OrderDetailPresenter;
import com.cyrivio.myhome.mall.presenter.OrderListPresenter;
import com.cyrivio.myhome.mall.presenter.OrderPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.GrouponDetailsActivity;
import com.cyrivio.myhome.promotion.bean.ShareGroupResultBean;
import com.cyrivio.myhome.promotion.request.GroupSharePresenter;
import com.cyrivio.myhome.service.ReserveActivity;
import com.cyrivio.myhome.service.ViewReservationActivity;
import com.cyrivio.myhome.service.WaitReviewActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.BitmapUtil;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.wxapi.BitmapCompressor;
import com.cyrivio.myhome.view.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewCallbacks.ShareGroupView, ViewCallbacks.OpenRefreshView, ViewCallbacks.OrderView,
        ViewCallbacks.ConfirmView, SharePopup2.SharePyqListener, SharePopup2.ShareWxListener, AdvertisementHelper.AdvertisementListener {

    private View shareContentView;
    private View captureLayout;
    private View skuCaptureLayout;
    private View shareSaveRoot;

    private ImageView headImage;
    private ImageView qrCodeImage;
    private ImageView skuImage;

    private TextView userNameText;
    private TextView skuNameText;
    private TextView personalText;
    private TextView priceText;

    private View shareDialogView;
    private View closeView;
    private View wxShareView;
    private View pyqShareView;
    private TextView shareContentText;

    private CenterDialog shareDialog;
    private SharePopup2 shareHelper;
    private GroupSharePresenter grouponPresenter;
    private String productId;
    private String teamId;
    private String shareTitle;
    private String productImageUrl;
    /**
     * Thumbnail for the WeChat chat share, filled asynchronously by the Glide target in
     * ShareContent; shareWx refuses to send while it is null.
     */
    private Bitmap shareBitmap;
    /**
     * Index into shareTexts for the reminder dialog; shareSuccess keeps it at 0 or 1 by taking it
     * modulo 2.
     */
    private int shareTextIndex;
    private View adHeaderView;

    /**
     * Host activity when it is a MyOrderActivity, otherwise null; setupShareViews does nothing
     * without it, and the share and confirm callbacks use it.
     */
    MyOrderActivity activity;

    /**
     * Creates a new instance of this fragment for the given order status.
     */
    public static final MyOrderFragment newInstance(int orderStatus) {
        MyOrderFragment f = new MyOrderFragment();
        Bundle bdl = new Bundle();
        // The key is read back in onCreateView and becomes the status string sent with every
        // loadOrders call.
        bdl.putInt("orderStatus", orderStatus);
        f.setArguments(bdl);
        return f;
    }

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListPresenter listPresenter;
    private MyOrderListAdapter orderAdapter;
    private int orderStatus;
    private FrameLayout emptyView;
    private CenterDialog cancelDialog;
    private CenterDialog confirmDialog;
    private LinearLayout cancelDialogView;
    private LinearLayout confirmDialogView;
    private BaseActivity baseActivity;
    private ImageSelectConfig2 imageSelectConfig;
    /**
     * Built by the tvGoShow row action and read by onActivityResult once the image picker returns.
     */
    private ShowItemBean showItem;

    private OrderDetailPresenter logisticsPresenter;
    private OrderPresenter confirmPresenter;

    /**
     * Countdown ticker bound to the looper of the thread that constructs the fragment; it mutates
     * row beans in place and redraws single rows.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 2 drive the tick, and the next tick is queued before any
            // check, so the loop keeps running every second, even with an empty list, until
            // onRefresh or onDestroy removes the messages.
            if (msg.what == 2) {
                timerHandler.sendEmptyMessageDelayed(2, 1000);
                int dataSize = orderAdapter.getData().size();
                if (dataSize < 1) return;

                for (int i = 0; i < dataSize; i++) {
                    MyOrderListItemBean bean = orderAdapter.getItem(i);
                    // Only item type 1 rows carry a countdown here; rows whose group has
                    // team_status 1 are skipped.
                    if (bean.getItemType() != 1) continue;

                    OrderListGroupBean orderListGroupBean = bean.getOrderListGroupBean();
                    if (orderListGroupBean == null) continue;
                    if (orderListGroupBean.getTeam_status() == 1) continue;

                    // Unpaid rows (pay_status 0) count down the payment time in the top bean,
                    // stopping once it reaches zero; for example 60 becomes 59 and only that row
                    // is rebound.
                    if (orderListGroupBean.getPay_status() == 0) {
                        MyOrderListItemBean.TopBean topBean = bean.getTopBean();
                        if (topBean == null) continue;
                        if (topBean.getPaytimeLeft() <= 0) continue;

                        topBean.setPaytimeLeft(topBean.getPaytimeLeft() - 1);
                        orderAdapter.notifyItemChanged(i);
                    } else {
                        // Paid rows (pay_status 1) count down the team end time only while places
                        // remain: team_num 3 with 1 member leaves 2 open, so 120 seconds becomes
                        // 119; with 3 members that row's timer stops.
                        if (orderListGroupBean.getPay_status() != 1) continue;

                        int requiredCount = orderListGroupBean.getTeam_num();
                        int hasCount = orderListGroupBean.getTeam_member().size();
                        boolean isLeftPeople = requiredCount - hasCount > 0;
                        if (!isLeftPeople) continue;
                        if (orderListGroupBean.getTeam_end_time_second() <= 0) continue;

                        orderListGroupBean.setTeam_end_time_second(orderListGroupBean.getTeam_end_time_second() - 1);
                        orderAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    };
    /**
     * Two reminder texts added in setupShareViews and alternated by shareSuccess.
     */
    private List<String> shareTexts = new ArrayList<>();
    private String productTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null);
        confirmPresenter = new OrderPresenter(this, "");
        // Must run before setupShareViews, which returns early when activity is null and leaves
        // all share views unset.
        if (getActivity() instanceof MyOrderActivity) {
            activity = (MyOrderActivity) getActivity();
        }
        setupShareViews();
        grouponPresenter = new GroupSharePresenter(this);
        // The guard prevents a second registration if the view is created again; onDestroy
        // unregisters.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        // Picker settings for the evaluation flow opened with request code 11: camera allowed, no
        // cropping, up to 9 images.
        imageSelectConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .needCamera(true)
                .needCrop(false)
                .rectCrop(false)
                .cropSize(1, 1, 200, 200)
                .multiSelect(true)
                .maxNum(9)
                .build();


        // The same layout is inflated twice so the cancel and confirm dialogs each own a separate
        // content view with its own sure button.
        cancelDialogView = (LinearLayout) inflater.inflate(R.layout.dialog_order, null);
        confirmDialogView = (LinearLayout) inflater.inflate(R.layout.dialog_order, null);

        // The status passed to newInstance; it selects which orders this tab loads.
        orderStatus = getArguments().getInt("orderStatus");
        baseActivity = (BaseActivity) getActivity();
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        listPresenter = new OrderListPresenter(this);
        WhLinearLayoutManager whLinearLayoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(whLinearLayoutManager);

        // The adapter starts empty; openRefresh fills or replaces its data.
        List<MyOrderListItemBean> orderListItemBeans = new ArrayList<>();
        orderAdapter = new MyOrderListAdapter(orderListItemBeans);
        orderAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(orderAdapter);

        // Posted to the refresh layout's queue so the spinner and first load start after
        // onCreateView returns the view, together with the advertisement request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                BuryingUploader.recordBurying(getActivity(), 87, "order_list", "swipe", null);
                listPresenter.loadOrders(orderStatus + "", true);
                AdvertisementHelper.show("orderList", "", MyOrderFragment.this);
            }
        });

        cancelDialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                cancelDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        confirmDialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                confirmDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        orderAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Button button;
                // Only Button children get a non-null button; tvGoShow and rlMoneyAllInfo are
                // handled and return before the label dispatch below.
                if (view instanceof Button) {
                    button = (Button) view;
                } else {
                    button = null;
                }
                MyOrderListItemBean bean = (MyOrderListItemBean) adapter.getData().get(position);
                final MyOrderListItemBean.BottomBean bottomBean = bean.getBottomBean();

                // The show action records the row's ids for the evaluation screen; sale type "4"
                // rows get only a title and no order or product ids.
                if (view.getId() == R.id.tvGoShow) {
                    showItem = new ShowItemBean();
                    if (bottomBean.getSaleType().equals("4")) {
                        showItem.setOptionShowTitle("享座");
                    } else {
                        showItem.setMsuId(bean.getLsitBean().getId() + "");
                        showItem.setProductId(bean.getLsitBean().getProduct_id() + "");
                        showItem.setOptionShowTitle(bean.getLsitBean().getOptionShowTitle());
                        showItem.setOrderId(bean.getLsitBean().getOrder_id() + "");
                        showItem.setStoreId(bottomBean.getStoreId());
                    }
                    // A complete profile opens the picker with request code 11, which
                    // onActivityResult matches; otherwise the profile screen starts with code 23,
                    // and perfectInfoReceiver later opens the picker if selection state 23 is set.
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean value) {
                            if (value) {
                                ImgSel.getInstance().openList(MyOrderFragment.this, imageSelectConfig, 11);
                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 23);
                            }
                        }
                    });
                    return;
                } else if (view.getId() == R.id.rlMoneyAllInfo) {
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", bottomBean.getId() + ""));
                    return;
                }

                // The remaining branches are chosen by the button's visible label text, so a label
                // changed elsewhere must be changed here too.
                if (button.getText().toString().equals("取消订单")) {
                    TextView content = (TextView) cancelDialogView.findViewById(R.id.tvContent);
                    // The sure listener is replaced on every click so it acts on the order of the
                    // latest row tapped; the dialog's cancel button was wired once in
                    // onCreateView.
                    cancelDialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            listPresenter.operateOrder(bottomBean.getId() + "", "取消订单");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    content.setText("确认取消订单吗?");
                    cancelDialog.show();
                } else if ("立即支付".equals(button.getText().toString())) {
                    // The payment screen's extras depend on the row: sale type "2" adds sale_type,
                    // and a group with team_status 0 adds business_type "4"; for example sale type
                    // "1" with team_status 0 sends order_id, from and business_type only.
                    if (bottomBean != null) {
                        if (bottomBean.getSaleType().equals("2")) {
                            if (bean.getOrderListGroupBean() != null && bean.getOrderListGroupBean().getTeam_status() == 0) {
                                startActivity(new Intent(getActivity(), SelectPayTypeActivity.class).putExtra("order_id", bottomBean.getId())
                                        .putExtra("from", "goodssingle")
                                        .putExtra("sale_type", bottomBean.getSaleType()).putExtra("business_type", "4"));
                            } else {
                                startActivity(new Intent(getActivity(), SelectPayTypeActivity.class).putExtra("order_id", bottomBean.getId())
                                        .putExtra("from", "goodssingle")
                                        .putExtra("sale_type", bottomBean.getSaleType()));
                            }
                        } else {
                            if (bean.getOrderListGroupBean() != null && bean.getOrderListGroupBean().getTeam_status() == 0) {
                                startActivity(new Intent(getActivity(), SelectPayTypeActivity.class).putExtra("order_id", bottomBean.getId())
                                        .putExtra("from", "goodssingle").putExtra("business_type", "4"));
                            } else {
                                startActivity(new Intent(getActivity(), SelectPayTypeActivity.class).putExtra("order_id", bottomBean.getId())
                                        .putExtra("from", "goodssingle"));
                            }
                        }
                    }
                } else if (button.getText().toString().equals("确认收货")) {
                    TextView content = (TextView) confirmDialogView.findViewById(R.id.tvContent);
                    content.setText("确定已经收到货？");
                    // Copied into a final String so the sure listener keeps this row's order id.
                    final String orderId = bean.getBottomBean().getId() + "";
                    confirmDialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            confirmPresenter.confirmReceipt(orderId);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    confirmDialog.show();
                } else if ("查看物流".equals(button.getText().toString())) {
                    // The detail presenter is created on first use and reused by both logistics
                    // labels.
                    if (logisticsPresenter == null) {
                        logisticsPresenter = new OrderDetailPresenter(MyOrderFragment.this);
                    }
                    logisticsPresenter.notifyAction(1, new String[]{bottomBean.getId()});
                } else if ("评价".equals(button.getText().toString())) {
                    startActivity(new Intent(getActivity(), WaitReviewActivity.class).putExtra("order_id", bottomBean.getId() + ""));
                } else if ("延长收货".equals(button.getText().toString())) {
                    // The label itself is the action name; clickSuccess maps the same text to its
                    // toast.
                    listPresenter.operateOrder("" + bottomBean.getId(), "延长收货");
                } else if (button.getText().toString().equals("再次购买")
                        || "查看评价".equals(button.getText().toString())) {
                    // these buttons need no action here
                } else if ("发票信息".equals(button.getText().toString())) {
                    baseActivity.toast("暂未开发发票功能");
                } else if ("预约安装".equals(button.getText().toString())) {
                    startActivity(new Intent(baseActivity, ReserveActivity.class)
                            .putExtra("order_id", bottomBean.getId() + "")
                            .putExtra("province", bottomBean.getProvince_id())
                            .putExtra("city", bottomBean.getCity_id())
                            .putExtra("area", bottomBean.getCounty_id())
                            .putExtra("contact_name", bottomBean.getContact_name())
                            .putExtra("contact_mobile", bottomBean.getContact_mobile())
                            .putExtra("address", bottomBean.getAddress())
                            .putExtra("street", bottomBean.getStreet())
                            .putExtra("paid_time", bottomBean.getPayment_at()));
                } else if ("配送信息".equals(button.getText().toString())) {
                    if (logisticsPresenter == null) {
                        logisticsPresenter = new OrderDetailPresenter(MyOrderFragment.this);
                    }
                    logisticsPresenter.notifyAction(1, new String[]{bottomBean.getId()});
                } else if ("查看订单".equals(button.getText().toString())) {
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", bottomBean.getId() + ""));
                } else if ("拼团详情".equals(button.getText().toString())) {
                    startActivity(new Intent(getActivity(), GrouponDetailsActivity.class).putExtra("order_id", bottomBean.getId() + ""));
                } else if ("邀请好友".equals(button.getText().toString())) {
                    // The ids are kept in fields because shareWx builds the mini program path from
                    // them and ShareContent reads productTitle; the header and QR image load
                    // first, then the share data request, and the loading dialog shown here is
                    // released in ShareContent.
                    MyOrderFragment.this.productId = bean.getOrderListGroupBean().getProduct_id();
                    MyOrderFragment.this.teamId = bean.getOrderListGroupBean().getTeam_id();
                    updateInviteHeader();
                    MyOrderFragment.this.loadGroupQrCode(MyOrderFragment.this.productId, MyOrderFragment.this.teamId);
                    MyOrderFragment.this.productTitle = bean.getBottomBean().getProductTitle();
                    grouponPresenter.shareProduct(MyOrderFragment.this.productId);
                    CommonViewHelper.showLoading(MyOrderFragment.this.getActivity());
                } else if ("查看进度".equals(button.getText().toString())) {
                    CrowdfundingEventsActivity.Companion.start(bottomBean.getRaiseBean().getActivity_id(), null, null, MyOrderFragment.this.getActivity());
                }
            }
        });

        orderAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Row clicks open the order detail only for rows holding a list bean; other rows
                // do nothing.
                MyOrderListItemBean bean = (MyOrderListItemBean) adapter.getData().get(position);
                if (bean.getLsitBean() != null) {
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order_id", bean.getLsitBean().getOrder_id() + ""));
                }
            }
        });

        // Height is 35% of the screen width, so a 1080 px wide screen gives 378 px; the width 280
        // is passed to the builder unchanged.
        cancelDialog = new CenterDialog.Builder(getActivity())
                .setHeight((int) (DensityUtil.getScreenWidth(getActivity()) * 0.35), true)
                .setWidth(280)
                .setContentView2(cancelDialogView)
                .setThemeResId(R.style.PayDialog)
                .build();

        refreshLayout.setOnRefreshListener(this);

        //初始化空缺页面
        emptyView = (FrameLayout) inflater.inflate(R.layout.layout_empty_order, null);

        confirmDialog = new CenterDialog.Builder(getActivity())
                .setHeight((int) (DensityUtil.getScreenWidth(getActivity()) * 0.35), true)
                .setWidth(280)
                .setContentView2(confirmDialogView)
                .setThemeResId(R.style.PayDialog)
                .build();
        // Registered on the host activity so a completed profile can resume the image picker;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_perfect_userinfo");
        getActivity().registerReceiver(perfectInfoReceiver, intentFilter);
        return v;
    }

    @Override
    public void openRefresh(Object content, boolean clean) {
        // Unchecked cast: the presenter must pass a List of MyOrderListItemBean.
        List<MyOrderListItemBean> datas = (List<MyOrderListItemBean>) content;


        int realOrderNum = 0;
        // clean marks a first page, which replaces the rows; otherwise the page is appended.
        if (clean) {
            List<MyOrderListItemBean> headAndGroup = new ArrayList<>();
            // An empty first page clears old rows only if any exist and then shows the empty
            // layout.
            if (datas.size() == 0) {
                if (orderAdapter.getData().size() > 0) {
                    orderAdapter.setNewData((List) null);
                }
                orderAdapter.setEmptyView(emptyView);
            } else {
                orderAdapter.setNewData(datas);
            }

            // Only item type 3 rows count as real orders; for example a page with two orders and
            // their header rows gives 2, so no load-more listener is attached.
            for (MyOrderListItemBean data : datas) {
                if(data.getItemType() == 3) realOrderNum++;
            }

            if (realOrderNum >= 3) {
                orderAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The next page request waits 500 ms and uses clean = false, so its result
                        // takes the append path.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BuryingUploader.recordBurying(getActivity(), 88, "order_list", "swipe", null);
                                listPresenter.loadOrders(orderStatus + "", false);
                            }
                        }, 500);
                    }
                }, recyclerView);
            }

            // keep a single countdown running
            timerHandler.removeMessages(2);
            // Removing first means repeated refreshes keep a single one-second tick chain instead
            // of stacking several.
            timerHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            // A page is appended only when it is non-empty and its first item carries a next URL;
            // otherwise the adapter is told loading has ended.
            if (datas.size() != 0 && !TextUtils.isEmpty(datas.get(0).getNextUrl())) {
                orderAdapter.loadMoreComplete();
                orderAdapter.addData((Collection) datas);
            } else {
                orderAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void clickSuccess(String action) {
        // The cancel dialog is dismissed for every action; then a toast names the result and the
        // first page is reloaded so the list shows the new order state.
        cancelDialog.dismiss();
        String msg = null;
        if (action.equals("取消订单")) {
            msg = "取消订单成功";
        } else if (action.equals("延长收货")) {
            msg = ("已为您延长3天收货时间");
        } else if (action.equals("确认收货")) {
            msg = "已确认收货";
        } else if (action.equals("再次购买")) {
            msg = "加入购物车成功";
            // Adding to cart also opens the cart screen before the toast.
            startActivity(new Intent(getActivity(), CartActivity.class));
        }

        new ToastHelper().showText(getActivity(), msg);
        listPresenter.loadOrders(orderStatus + "", true);
    }

    @Override
    public void clickFail(String msg) {
        cancelDialog.dismiss();
        // Appending "" turns a null message into the text "null" rather than passing null to the
        // toast.
        new ToastHelper().showText(getActivity(), msg + "");
        listPresenter.loadOrders(orderStatus + "", true);
    }

    @Override
    public void onRefresh() {
        // Stops the countdown so no tick runs against rows about to be replaced; openRefresh
        // restarts it when the clean page arrives.
        timerHandler.removeCallbacksAndMessages(null);
        BuryingUploader.recordBurying(getActivity(), 87, "order_list", "swipe", null);
        listPresenter.loadOrders(orderStatus + "", true);
        AdvertisementHelper.show("orderList", "", this);
    }

    @Subscribe(tags = {
            @Tag("unjoyfuled")
    }, thread = EventThread.MAIN_THREAD)
    public void finishOrderList(BusObject.BusUnjoyful busUnjoyful) {
        // Both this method and refreshPay subscribe to the same tag, so one event runs both; this
        // one also shows the spinner first.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Subscribe(tags = {
            @Tag("unjoyfuled")
    }, thread = EventThread.MAIN_THREAD)
    public void refreshPay(BusObject.BusUnjoyful busUnjoyful) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // failures are reported and swallowed so the timer cleanup below still runs.
        try {
            CommonViewHelper.releaseLoading();
            RxBus.get().unregister(this);
            if (getActivity() != null) {
                getActivity().unregisterReceiver(perfectInfoReceiver);
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setAlreadyPaid(boolean success, String msg) {

    }

    @Override
    public void setCancel(boolean success, String msg) {

    }

    @Override
    public void setDelete(boolean success, String msg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void setDetail(int type, OrderDetailBean t, ArrayList<PackageBean> listPackage) {
        // With no packages the user only sees a toast.
        if (listPackage != null && listPackage.size() > 0) {
            OrderBean orderDetail = t.getOrderInfo();
            String saleType = orderDetail.getSaleType() + "";
            String reserveAt = orderDetail.getReserveAt();

            //预约安装标记
            if ("2".equals(saleType)) {
                startActivity(new Intent(getActivity(), ViewReservationActivity.class).putExtra("package", listPackage.get(0))
                        .putExtra("contact_name", orderDetail.getName())
                        .putExtra("contact_mobile", orderDetail.getMobile())
                        .putExtra("address", orderDetail.getDetailAddress())
                        .putExtra("reserve_at", reserveAt));
            } else {
                //物流标记
                if (listPackage.size() == 1) {
                    Intent intentPackage = new Intent(getActivity(), LogisticsDetailActivity.class);
                    intentPackage.putExtra("from", "orderdetail");
                    intentPackage.putExtra("package", listPackage.get(0));
                    ArrayList<SkuBean> skuList = t.getSkuList();
                    if (skuList != null && skuList.size() > 0) {
                        String imageUrlRaw = skuList.get(0).getUrl();
                        intentPackage.putExtra("image", imageUrlRaw);
                    }

                    startActivity(intentPackage);
                } else {
                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                    intent.putExtra("from", "orderdetail");
                    intent.putExtra("packages", listPackage);
                    startActivity(intent);
                }
            }
        } else {
            CommonViewHelper.showToastWithContext(getActivity(), "暂无物流信息");
        }
    }

    private BroadcastReceiver perfectInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resumes the show flow only when selection state 23 is set, the code passed when the
            // profile screen was started.
            if ("action_perfect_userinfo".equals(intent.getAction())) {
                //检测到完善信息后跳转
                if (SelectionState.isSelected(23)) {
                    ImgSel.getInstance().openList(MyOrderFragment.this, imageSelectConfig, 11);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the image picker; the selected images, returned under "result", are
        // forwarded as imagelist together with the ids saved in showItem.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                if (showItem != null) {
                    startActivityForResult(new Intent(baseActivity, WriteEvaluationActivity.class)
                                    .putExtra("from", "dynamic")
                                    .putExtra("entity_id", "")
                                    .putExtra("entity_type", "")
                                    .putExtra("main", "1")
                                    .putExtra("imagelist", data.getSerializableExtra("result"))
                                    .putExtra("order_id", showItem.getOrderId())
                                    .putExtra("product_id", showItem.getProductId())
                                    .putExtra("option_id", showItem.getMsuId())
                                    .putExtra("option_name", showItem.getMsuTitle())
                                    .putExtra("store_id", showItem.getStoreId()),
                            3000);
                }
            }
        }
    }

    @Override
    public void confirmSuccess() {
        confirmDialog.dismiss();
        // The all-orders tab (status 0) reloads itself; other tabs ask the host activity to
        // refresh.
        if (orderStatus == 0) {
            onRefresh();
        } else {
            if (getActivity() instanceof MyOrderActivity) {
                activity = (MyOrderActivity) getActivity();
                activity.refreshConfir();
            }
        }
    }

    @Override
    public void showConfirmErro(String s) {
        // Errors are shown only when the host is a MyOrderActivity.
        if (getActivity() instanceof MyOrderActivity) {
            activity = (MyOrderActivity) getActivity();
            activity.toast(s);
        }
    }

    /**
     * init views
     */
    private void setupShareViews() {
        // Most poster views are looked up in the host activity's layout, so the host must contain
        // these ids.
        if (activity == null) return;
        shareContentView = activity.findViewById(R.id.shareContentView);
        shareDialogView = getLayoutInflater().inflate(R.layout.layout_group_share_dialog, null);
        closeView = shareDialogView.findViewById(R.id.closeSView);
        wxShareView = shareDialogView.findViewById(R.id.dShareWXView);
        pyqShareView = shareDialogView.findViewById(R.id.dSharePYQView);
        shareContentText = (TextView) shareDialogView.findViewById(R.id.tvSDContent);

        wxShareView.setOnClickListener(this);
        pyqShareView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        shareTexts.add("继续分享，分享越多拼成概率越高");
        shareTexts.add("用户大当家提醒你 分享三次成功概率更高");

        shareSaveRoot = activity.findViewById(R.id.shareSavaAsRl);
        // The poster root is made visible so it can be captured by sharePYQ.
        shareSaveRoot.setVisibility(View.VISIBLE);
        // 保存图片的对象
        captureLayout = activity.findViewById(R.id.savaLL);
        skuCaptureLayout = activity.findViewById(R.id.savaFlSku);

        headImage = (ImageView) activity.findViewById(R.id.savaIvHead);
        qrCodeImage = (ImageView) activity.findViewById(R.id.savaQcCode);
        skuImage = (ImageView) activity.findViewById(R.id.savaIvSku);

        userNameText = (TextView) activity.findViewById(R.id.sacaTvUserB);
        skuNameText = (TextView) activity.findViewById(R.id.shareSkuName);
        personalText = (TextView) activity.findViewById(R.id.asSharePersonal);
        priceText = (TextView) activity.findViewById(R.id.aSSharePrice);


        // The popup hangs off the activity's content view and routes its chat and Moments buttons
        // back to this fragment through the two listeners.
        shareHelper = new SharePopup2(activity, activity.getContentView(), 19);
        shareHelper.setWxListener(this);
        shareHelper.setPyqListener(this);
        shareHelper.showShareList("qq.com", "pic.com", "分享拼团", "拼团分享", 0);
        shareHelper.hideBottomArea();

        // The poster is 92% of the screen width with a 20 dp top margin; a 1080 px screen gives
        // 993 px.
        int widthAsSharePic = (int) ((DensityUtil.getScreenWidth(activity) * 0.92));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthAsSharePic, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int margin = DensityUtil.dpToPx(activity, 20);
        layoutParams.setMargins(0, margin, 0, 0);
        captureLayout.setLayoutParams(layoutParams);


        // The product area is 84% of the screen width and the product image is a square of that
        // size, e.g. 907 by 907 px on a 1080 px screen.
        int widthSkuImage = (int) ((DensityUtil.getScreenWidth(activity) * 0.84));
        LinearLayout.LayoutParams skuContain = new LinearLayout.LayoutParams(widthSkuImage, LinearLayout.LayoutParams.WRAP_CONTENT);
        skuContain.gravity = Gravity.CENTER_HORIZONTAL;
        int marginSku = DensityUtil.dpToPx(activity, 15);
        skuContain.setMargins(0, marginSku, 0, 0);
        skuCaptureLayout.setLayoutParams(skuContain);

        FrameLayout.LayoutParams skuImageLayout = new FrameLayout.LayoutParams(widthSkuImage, widthSkuImage);
        skuImage.setLayoutParams(skuImageLayout);

    }

    @Override
    public void shareWx() {
        BuryingExtraBean extraBean = new BuryingExtraBean();
        extraBean.setProduct_id(productId);
        // The click is recorded before the install check, so it is logged even when no share
        // happens.
        BuryingUploader.recordBurying(activity, 219, getPageName(), "click", extraBean);

        // The shared API object lives on the application class and is created on first use.
        if (WhApplication.api == null) {
            WhApplication.api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        }
        if (!WhApplication.api.isWXAppInstalled()) {
            CommonViewHelper.showToastById(activity, R.string.tip_no_wx_for_share);
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "https://m.shop.example/download?from=welcomemessage";
        // In the WeChat SDK, mini program type 0 is the release build and 2 the preview build; the
        // stored environment value chooses between them.
        if ("release".equals((String) SpUtils2.getValue(activity, "environment", ""))) {
            miniProgramObj.miniprogramType = 0;
        } else {
            miniProgramObj.miniprogramType = 2;
        }

        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // The path carries the ids stored by the invite click, e.g. product 12 and team 34 give
        // "?product_id=12&team_id=34".
        miniProgramObj.path = "/pages/mall/groupbooking/main" + "?product_id=" + productId + "&team_id=" + teamId;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;
        msg.description = "小程序消息Desc";

        // The thumbnail is ready only after ShareContent's Glide load finishes; until then the
        // user gets a toast and nothing is sent.
        if (shareBitmap == null) {
            CommonViewHelper.showToastRes(R.string.tip_share_img_loading);
            return;
        }

        msg.thumbData = BitmapCompressor.compressBitmap(shareBitmap, false);

        // ShareUtils keeps the target and this fragment's hashCode in static state so shareSuccess
        // can tell that a later success event belongs to this fragment.
        ShareUtils.setSharedTo("1");
        ShareUtils.setShareTarget(0, "1");
        ShareUtils.promotionHash = hashCode() + "";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("miniProgram");
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WhApplication.api.sendReq(req);
    }

    @Override
    public void sharePYQ() {
        try {
            ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
            // The poster is captured before the image check below; if any image is missing the
            // capture is discarded.
            Bitmap imageFor30 = BitmapUtil.captureView(shareContentView, captureLayout, activity);
            ShareImage image = new ShareImage(imageFor30); //第三方分享的图片
            shareParamImage.setImage(image);
            SocializeMedia socializeMediaT2 = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");

            Drawable skuDrawable = skuImage.getDrawable();
            Drawable codeDraw = qrCodeImage.getDrawable();
            Drawable userHead = headImage.getDrawable();

            // The product, QR and avatar images load asynchronously, so a missing drawable means
            // the poster is incomplete.
            if (skuDrawable == null || codeDraw == null || userHead == null) {
                activity.toast("请等待图片加载完成");
                return;
            }

            ShareUtils.promotionHash = hashCode() + "";
            ShareUtils.setShareTarget(0, "1");

            WhApplication.shareClient.share(activity, socializeMediaT2, shareParamImage, new SocializeListeners.ShareListenerAdapter() {
                @Override
                protected void onComplete(SocializeMedia socializeMedia, int i, Throwable throwable) {
                    LogUtil.info("code=" + i + "SocializeMediatype=" + socializeMedia.toString());

                    // The media name is mapped to the sharedTo code: weixin 1, weixin_moment 2, qq
                    // 3.
                    if (socializeMedia.toString().equals("weixin"))
                        ShareUtils.setSharedTo("1");
                    else if (socializeMedia.toString().equals("weixin_moment"))
                        ShareUtils.setSharedTo("2");
                    else if (socializeMedia.toString().equals("qq"))
                        ShareUtils.setSharedTo("3");

                    // Only code 200 counts as success, which records the share and posts the
                    // share_article_success event.
                    if (i == 200) {
                        ShareUtils.share();
                        RxBus.get().post("share_article_success", "11");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception is reported and swallowed so a failed share does not crash the screen.
            ErrorReporter.reportWithTag("catch", e, "sharePYQ");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The share buttons share first and then close the reminder dialog; the close view only
        // dismisses it.
        switch (v.getId()) {
            case R.id.dShareWXView:
                shareWx();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.dSharePYQView:
                sharePYQ();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.closeSView:
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private String buildTransactionId(String type) {
        // The type is prefixed to the current milliseconds, e.g. "miniProgram" followed by the
        // millisecond count; a null type yields the bare count.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Subscribe(tags = {@Tag("share_promotion_hash_map")}, thread = EventThread.MAIN_THREAD)
    public void shareSuccess(String hm) {
        LogUtil.info("hm===" + hm + "this=" + hashCode());
        // The payload must equal this fragment's hashCode string, as stored in promotionHash, so
        // other order tabs ignore the event.
        if (!(hashCode() + "").equals(hm)) return;

        if (shareHelper != null) {
            shareHelper.dismiss();
        }

        // The dialog is built on first use; its first showing uses index 0, and each later showing
        // increments before taking modulo 2, so texts alternate 0, 1, 0, 1.
        if (shareDialog == null) {
            int widthShareDialog = (int) ((DensityUtil.getScreenWidth(activity) * 0.92));

            shareDialog = new CenterDialog.Builder(activity)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    .setWidth(widthShareDialog, true)
                    .setContentView2(shareDialogView)
                    .setThemeResId(R.style.PayDialog)
                    .build();

            shareTextIndex = shareTextIndex % 2;
            LogUtil.info("indexShareC==" + shareTextIndex);
            shareContentText.setText(shareTexts.get(shareTextIndex));
            shareDialog.show();
        } else {
            shareTextIndex++;
            shareTextIndex = shareTextIndex % 2;
            LogUtil.info("indexShareC==" + shareTextIndex);
            shareContentText.setText(shareTexts.get(shareTextIndex));
            shareDialog.show();
        }
    }

    private void loadGroupQrCode(String productId, String teamId) {
        HashMap<String, String> tempMap = new HashMap<>(10);
        // The auth info is added before the id check; with an empty product or team id the method
        // returns without loading any QR image.
        String codeAuth = AppSettingsHelper.getDecodedAuthInfo();

        tempMap.put("lh_authinfo", codeAuth);


        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(teamId)) return;
        tempMap.put("product_id", productId);
        tempMap.put("team_id", teamId);

        // Common parameters are merged before signing so the signature covers auth, both ids and
        // the common parameters.
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        tempMap.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(tempMap);

        // The Retrofit call is built but never executed; only its request URL is used, and Glide
        // fetches the QR image from that URL into the poster.
        retrofit2.Call call = ApiClient.getRetrofit()
                .create(ApiClient.MessageApi.class)
                .getShareGroupSaleDetail(sign, codeAuth, productId, teamId, commonParams);
        LogUtil.info("xxx==" + call.request().url().toString());
        GlideImageLoader.loadImage(activity, call.request().url().toString(), qrCodeImage);
    }

    private void updateInviteHeader() {
        // A missing or placeholder stored name falls back to getDisplayUsername.
        String username = SpUtils2.getValue(WhApplication.getContext(), "username", "").toString();
        if (ValidationUtils.isNotNullOrPlaceholder(username)) {
            // Names longer than 5 characters keep their first 5 plus "...". For example, "abcdefg"
            // becomes "abcde...", and "abcde" stays "abcde".
            if (username.length() > 5) username = username.substring(0, 5) + "...";
        } else {
            username = AppSettingsHelper.getDisplayUsername();
        }

        String inviteUserText = username + " 叫你一起拼好物";
        userNameText.setText(inviteUserText);
        //头像
        if (!TextUtils.isEmpty(AppSettingsHelper.getAvatar())) {
            GlideImageLoader.loadImage(activity, AppSettingsHelper.getAvatar(), headImage);
        } else {
            GlideImageLoader.loadDrawableImage(activity, R.mipmap.photo_ic_normal, headImage);
        }
    }

    @Override
    public void ShareContent(ShareGroupResultBean.Data data) {
        // Releases the loading dialog shown by the invite click, even when data is null.
        CommonViewHelper.releaseLoading();
        if (data == null) return;

        shareTitle = data.getTitle();
        productImageUrl = data.getProduct_list_image();

        skuNameText.setText(productTitle);
        // Long.parseLong throws NumberFormatException if the price is null or not a whole number.
        String priceStr = AppSettingsHelper.formatPriceYuan(Long.parseLong(data.getPrice()));
        priceText.setText("¥" + priceStr);
        personalText.setText(data.getShot_title());

        //产品图片
        GlideImageLoader.loadImageFitCenter(activity, ImageUrlUtils.applyImageStyle(productImageUrl, 15), skuImage);


        // This bitmap load is separate from the poster image above and fills shareBitmap when
        // done; shareWx checks for it.
        Glide.with(MyOrderFragment.this).load(productImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareBitmap = resource;
            }
        });
        // Opens the share popup once the poster fields are filled.
        shareHelper.show3();
    }

    @Override
    public void onAdvertisementSuccess(Object content) {
        // The header is inflated once and rebound on every refresh with the new advertisement.
        if (adHeaderView == null) {
            adHeaderView = getActivity().getLayoutInflater().inflate(R.layout.item_mall_orderlist_ad_header, null);
        }
        AdvertisementHelper.bindAdView(getActivity(), adHeaderView, (AdvertisementEntity) content);
        // Adding only when it has no parent keeps repeated refreshes from stacking several
        // headers.
        if (adHeaderView.getParent() == null) {
            orderAdapter.addHeaderView(adHeaderView);
        }
        // Scrolls to the top so the header is visible after it is bound.
        recyclerView.scrollToPosition(0);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
    }
}
