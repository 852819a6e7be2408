/*
 * Shows a bottom sheet listing the coupons that can be used on an order and posts the chosen one
 * on the event bus. The constructor builds the views and wires the list, the close button and the
 * submit button, but the first page is not requested until onCreate runs. loadCoupons sends a
 * signed JSON request for one page of 15 and applies the reply on the main thread. The page and
 * total fields are shared between the request code, the load-more listener and onLoadMoreFailed,
 * which keep them in step.
 */
package com.cyrivio.myhome.mall.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.entity.CouponItemEntity;
import com.quariza.entity.CouponListEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.decoration.ColorDividerDecoration;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 选择优惠券
 */
public class CouponDialog extends BottomSheetDialog {

    /**
     * Host activity, used to inflate the layout, read the display height and build the divider
     * decoration.
     */
    private Activity activity;
    /**
     * SKU list sent unchanged as "msuInfo" with every page request, the first one and each later
     * one.
     */
    private List<PostMyOrderBean.SKUInfo> skuInfos;
    private String storeId;
    private CouponListAdapter couponAdapter;
    /**
     * Number of the last requested page: raised before a load-more request, put back on failure,
     * and overwritten by the page the server returns.
     */
    private int page = 1;
    /**
     * Coupon count from the last applied response; while it is still 0, a load-more request ends
     * the list at once.
     */
    private int total = 0;

    /**
     * Builds the views right away; the first request waits until onCreate.
     */
    public CouponDialog(Activity context, List<PostMyOrderBean.SKUInfo> gList, String storeId) {
        super(context);
        this.activity = context;
        this.skuInfos = gList;
        this.storeId = storeId;
        setupViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so the first page is requested when the dialog is
        // shown, not when it is constructed.
        loadInitialCoupons();
    }

    private void loadInitialCoupons() {
        loadCoupons(false, skuInfos);
    }

    private void setupViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_coupon_list, null, false);
        int windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Sheet height is 70% of the display height, e.g. a 1920 px display gives (int)(1920 *
        // 0.7) = 1344 px.
        int height = (int) (windowHeight * 0.7);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Clears the background of the container that wraps the layout so only the layout's own
        // background shows; a failure is reported and setup goes on.
        try {
            ((ViewGroup)view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // Peek height equals the content height, so the sheet opens fully instead of stopping
        // part-way.
        BottomSheetBehavior.from((View)view.getParent()).setPeekHeight((height));
        setCanceledOnTouchOutside(true);//点击窗口外部时dim消失
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no data; the adapter also tracks the selected row that the submit button
        // reads.
        couponAdapter = new CouponListAdapter(null, storeId);
        recycler.setAdapter(couponAdapter);
        recycler.addItemDecoration(new SectionDecoration(){
            @Override
            public SectionStyle getSectionStyle(int position) {
                // Transparent gap above each row: 4 dp above the first row and 19 dp above every
                // other row.
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                if(position == 0){
                    sectionStyle.top = DensityUtil.dpToPx(AppContextHolder.application, 4f);
                }else{
                    sectionStyle.top = DensityUtil.dpToPx(AppContextHolder.application, 19f);
                }
                sectionStyle.color = Color.TRANSPARENT;
                return sectionStyle;
            }
        });
        recycler.addItemDecoration(new ColorDividerDecoration.Builder(activity)
                .setColor(ResourceHelper.getColor(R.color.color_me_tag))
                .setHeight(R.dimen.line_dp)
                .setRightPadding(R.dimen.dp15)
                .setLeftPadding(R.dimen.dp15)
                .build());
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 15 is the page size also sent in the request. E.g. with total 40: at page 1, 15
                // < 40 so page 2 loads; at page 2, 30 < 40 so page 3 loads; at page 3, 45 >= 40 so
                // the list is marked as ended.
                if (page * 15 < total) {
                    loadCoupons(true, skuInfos);
                } else {
                    couponAdapter.loadMoreEnd();
                }
            }
        }, recycler);
        view.findViewById(R.id.closePW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponAdapter.getSelectedPosition() != -1) {//选择优惠券
                    // Builds the event from the selected item's ticket relation id and its AProps
                    // values and type, then posts it under the "select_coupon_confir" tag.
                    CouponItemEntity couponItem = couponAdapter.getItem(couponAdapter.getSelectedPosition() );
                    BusObject.Coupon coupon = new BusObject.Coupon(couponItem.getTicket_relation_id(), couponItem.getAProps().getValues(), couponItem.getAProps().getType());
                    RxBus.get().post("select_coupon_confir", coupon);
                } else {//未选优惠券, 取消已选优惠券
                    // Empty strings in all three fields tell subscribers of the same tag that no
                    // coupon is chosen.
                    BusObject.Coupon coupon = new BusObject.Coupon("", "", "");
                    RxBus.get().post("select_coupon_confir", coupon);
                }
                dismiss();
            }
        });

    }


    /**
     * Builds one signed page request. isLoadMore decides whether the page counter moves first and
     * whether the result is appended to the list or replaces it.
     */
    private void loadCoupons(boolean isLoadMore, List<PostMyOrderBean.SKUInfo> gList) {
        HashMap<String, Object> paramsv = new HashMap<>(6);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        paramsv.put("lh_authinfo", lh_authinfo);
        // The page is raised before sending so that the next page is requested; onLoadMoreFailed
        // undoes this.
        if (isLoadMore) {
            page++;
        }
        paramsv.put("page", page);
        paramsv.put("pagesize", 15);
        paramsv.put("msuInfo", gList);
        Gson mGson = new Gson();
        // Serialises the auth info, page, page size 15 and SKU list into the JSON body.
        String postBody =  mGson instanceof Gson ? NBSGsonInstrumentation.toJson(mGson, paramsv) : mGson.toJson(paramsv);
        HashMap<String, String> values = new HashMap<>(10);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        values.putAll(params);
        values.put("lh_authinfo", lh_authinfo);
        // The signature covers the JSON body plus the joined values of the common params and
        // lh_authinfo; the common params are also passed to the call itself.
        String sign = AppSettingsHelper.signPostBody(postBody, AppSettingsHelper.joinParamValues(values));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postBody);
        ApiClient.getService()
                .ticketOrderList(sign, lh_authinfo, requestBody, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((BaseResponseBean<CouponListEntity>)obj);
                    }

                    public void handleResponse(BaseResponseBean<CouponListEntity> response) {
                        // Only a response whose code equals "00006" and whose data is non-null is
                        // applied. Any other response leaves the list, page and total as they
                        // were and, for load-more, reports the load as failed.
                        if ("00006".equals(response.getCode())) {
                            if (response.getData() != null) {
                                // The server's page and count replace the local values, so the
                                // load-more check uses what the server reports.
                                page = response.getData().getPage();
                                total = response.getData().getCount();
                                if (isLoadMore) {
                                    // A load-more appends and re-arms the loader, while the first
                                    // load replaces the whole list through setNewData.
                                    couponAdapter.addData((Collection) response.getData().getTicket_list());
                                    couponAdapter.loadMoreComplete();
                                } else {
                                    couponAdapter.setNewData(response.getData().getTicket_list());

                                }

                            } else {
                                onLoadMoreFailed(isLoadMore);
                            }
                        } else {
                            onLoadMoreFailed(isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoadMoreFailed(isLoadMore);
                    }
                });

    }

    /**
     * Only a load-more failure is undone: page goes back, so the next scroll asks for the same
     * page again, and the adapter shows its failed state. A failed first load leaves the list and
     * page as they were.
     */
    private void onLoadMoreFailed(boolean isLoadMore) {
        if (isLoadMore) {
            page--;
            couponAdapter.loadMoreFail();
        }
    }

}
