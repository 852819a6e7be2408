/*
 * Loads the user's paged order list and runs order actions started from the list. loadOrders
 * requests one page, turns each order into a header row, one row per SKU and a footer row, hands
 * the rows to OpenRefreshView.openRefresh, and closes the refresh indicator after each received
 * response. The page field carries the paging position between calls. operateOrder matches an
 * action label against three fixed strings and sends a cancel, confirm-receipt or delay-confirm
 * request, answering clickSuccess with the same label or clickFail with a message. Every request
 * signs one map of auth info, request fields and common parameters before it is sent.
 */
package com.cyrivio.myhome.mall.presenter;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.MyOrderBean;
import com.cyrivio.myhome.bean.MyOrderListItemBean;
import com.cyrivio.myhome.mall.bean.OrderListGroupBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderListPresenter extends BaseRequest {


    /**
     * Receives rows, refresh close events and action results from every callback in this class.
     */
    ViewCallbacks.OpenRefreshView view;
    /**
     * The next page to request. A refresh resets it to 1, and it advances after each response that
     * is parsed; a response that is not parsed puts back the page held before the call. The
     * Throwable overload leaves it unchanged, so a retry asks for the same page.
     */
    private int page;





    public OrderListPresenter( ViewCallbacks.OpenRefreshView view) {
        this.view=view;
    }


    /**
     * previousPage is captured before any reset, so a failed refresh can put back the position
     * held before the call. The refresh flag is passed unchanged to openRefresh.
     */
    public void loadOrders(String order_status, boolean refresh) {


        final int previousPage = page;
        if (refresh){
            page=1;
        }

        // Status "3" is widened to "2,3" before signing and sending, so both the signature and the
        // request use the widened value; any other status passes through unchanged.
        if ("3".equals(order_status)){
            order_status="2,3";
        }

        HashMap<String,String> result = new HashMap<>(16);
        final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();

        result.put("lh_authinfo", lh_authinfo);
        result.put("order_status", order_status);
        // The page is read now, when the request is built; the increment happens later in the
        // callback, so this request keeps the number it was signed with.
        result.put("page", "" + page);

        HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
        result.putAll(ruleCodesMap);
        String sign = AppSettingsHelper.signParams(result);

        ApiClient.getRetrofit().create(ApiClient.MyOrderApi.class).getMyOrderList(sign, lh_authinfo, order_status, "" + page, ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Records whether page++ ran, so the catch undoes exactly what happened. From page
                // 3 without refresh: if parsing fails, page returns to 3 through previousPage; if
                // openRefresh throws after the increment to 4, page-- brings it back to 3. On a
                // refresh from page 5, a parse failure restores 5, not 1.
                boolean advanced = false;
                try {
                    // body() is null for a non-2xx reply; the resulting exception skips all rows,
                    // restores the page and still reaches closeRefresh.
                    String fromJson = response.body().string();
                    Gson gson = new Gson();
                    MyOrderBean bean = (MyOrderBean) NBSGsonInstrumentation.fromJson(gson, fromJson, MyOrderBean.class);
                    List<MyOrderListItemBean> monthData = new ArrayList<>();
                    // A missing data object throws into the catch, so no partial page reaches the
                    // view.
                    for (MyOrderBean.DataList datalist : bean.getData().getData()) {
                        // equals is called on the sale type itself, so a null sale type throws and
                        // drops the whole page. Sale type "4" orders get one SKU built from their
                        // station fields and are never skipped.
                        if(datalist.getSale_type().equals("4")){
                            List<MyOrderBean.Sku_list> stationsListBeen =new ArrayList<>();
                            MyOrderBean.Sku_list stationsListBean =new MyOrderBean.Sku_list();
                            // The synthetic SKU gets a fixed product name and the usage period
                            // between the station start and end times.
                            stationsListBean.setProduct_name("享座");
                            String stationInfo = TimeFormatUtils.formatUsagePeriod(datalist.getStation_start_time(),datalist.getStation_end_time());
                            stationsListBean.setStationUseInfo(stationInfo);
                            // set sku_list product imgs
                            List<String> productImage = new ArrayList<>();
                            // The image is added only when present, so the option image list may
                            // be empty.
                            if(!TextUtils.isEmpty(datalist.getWork_img())) {
                                productImage.add(datalist.getWork_img());
                            }

                            // set bottomBean station info
                            StringBuilder stationBottomInfo=new StringBuilder();
                            // Summary text combines station quantity, the hours between start and
                            // end, and the discount integral formatted by formatTenths, joined
                            // with fixed labels.
                            stationBottomInfo.append("共 ").append(datalist.getStation_quantity()).append(" 人，")
                                    .append(TimeFormatUtils.getHoursBetween(datalist.getStation_start_time(),datalist.getStation_end_time())).append("小时，")
                                    .append(PriceFormatter.formatTenths(datalist.getDiscount_integral())).append("果币");
                            datalist.setBottomStationInfo(stationBottomInfo.toString());

                            stationsListBean.setOptionImgs(productImage);
                            stationsListBeen.add(stationsListBean);

                            // Replaces whatever SKU list the server sent for this order.
                            datalist.setSku_list(stationsListBeen);

                        }else{
                            // Other orders are dropped with no rows at all when they have no SKUs
                            // or when the first SKU's id is 0.
                            if(datalist.getSku_list()==null || datalist.getSku_list().size()==0){
                                continue;
                            }else if(datalist.getSku_list().get(0).getId()==0){
                                continue;
                            }
                        }
                        // Row types: 1 header, 2 SKU, 3 footer. An order with two SKUs yields four
                        // rows: a header, two SKU rows and a footer, in that order.
                        MyOrderListItemBean top = new MyOrderListItemBean(1);

                        // set top bean
                        MyOrderListItemBean.TopBean topBean = new MyOrderListItemBean.TopBean(datalist.getCreated_at(), datalist.getStatus_label());
                        //set MyOrderListGroupBean bean
                        OrderListGroupBean orderListGroupBean = datalist.getGroup();
                        top.setOrderListGroupBean(orderListGroupBean);
                        topBean.setPaytimeLeft(datalist.getPaytime_left());
                        top.setTopBean(topBean);
                        monthData.add(top);

                        // set bottom bean
                        MyOrderListItemBean.BottomBean bottomBean = new MyOrderListItemBean.BottomBean(datalist.getSkuSize() + "", datalist.getFinal_total_price(), datalist.getStatus_label(), datalist.getId() + "");
                        // Only sale type "4" orders had this text set above; other orders pass
                        // along whatever the order already holds.
                        bottomBean.setStationBottomInfo(datalist.getBottomStationInfo());
                        // Title comes from the first SKU; the checks above guarantee that one
                        // exists.
                        bottomBean.setProductTitle(datalist.getSku_list().get(0).getProduct_name());
                        bottomBean.setUseIntegralNum(datalist.getDiscount_integral());
                        bottomBean.setStatus(datalist.getOrder_status());
                        bottomBean.setSaleType(datalist.getSale_type());

                        bottomBean.setIs_reserve(datalist.isIs_reserve());
                        bottomBean.setProvince_id(datalist.getProvince_id());
                        bottomBean.setCity_id(datalist.getCity_id());
                        bottomBean.setAccessCode(datalist.getAccess_code());
                        bottomBean.setCounty_id(datalist.getCounty_id());
                        bottomBean.setContact_name(datalist.getContact_name());
                        bottomBean.setContact_mobile(datalist.getContact_mobile());
                        bottomBean.setPayment_at(datalist.getPayment_at());
                        bottomBean.setStreet(datalist.getAddress());
                        // Full address is the plain concatenation of province, city, county and
                        // street, with no separators.
                        bottomBean.setAddress(datalist.getProvince()+datalist.getCity()+datalist.getCounty()+datalist.getAddress());
                        bottomBean.setStoreId(datalist.getStoreId());
                        bottomBean.setRaiseBean(datalist.getRaise());

                        // set list
                        for (MyOrderBean.Sku_list list : datalist.getSku_list()) {
                            MyOrderListItemBean child = new MyOrderListItemBean(2);
                            child.setLsitBean(list);
                            child.setBottomBean(bottomBean);
                            // set orderlistgroupbean bean
                            child.setOrderListGroupBean(datalist.getGroup());
                            // Writes the order id into each SKU so a SKU row can identify its
                            // order.
                            list.setOrder_id(datalist.getId());
                            monthData.add(child);
                        }
                        MyOrderListItemBean bottom = new MyOrderListItemBean(3);
                        bottom.setOrderListGroupBean(datalist.getGroup());
                        bottom.setBottomBean(bottomBean);
                        monthData.add(bottom);
                    }
                    // The page advances even when every order was skipped and no rows were built.
                    page++;
                    advanced = true;
                    if (monthData.size()>0){
                        // The next-page URL is stored only on the first row; when the page
                        // produced no rows it is not passed on.
                        monthData.get(0).setNextUrl(bean.getData().getNext_page_url());
                    }
                    view.openRefresh(monthData,refresh);

                }catch (Exception e){
                    if (advanced) {
                        page--;
                    } else {
                        page = previousPage;
                    }
                    ErrorReporter.reportException("catch",e);

                }finally {
                    // Runs after both success and the catch; onFailure does not close the refresh
                    // and calls clickFail instead.
                    view.closeRefresh();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                //网络错误
                view.clickFail("网络似乎出现了点问题");
                // Transport failure: the page stays where it was and only the fixed network
                // message reaches the view.
                ErrorReporter.reportException("catch",t);
            }
        });

    }

    /**
     * The signed map uses the key "orderId", and the signature is computed before the label is
     * matched. A label matching none of the three strings signs the map but sends nothing, and a
     * null label throws at the first equals.
     */
    public void operateOrder(String orderId, String operation) {

        HashMap<String,String> result = new HashMap<>(16);
        final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        result.put("orderId", orderId);
        result.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
        result.putAll(ruleCodesMap);
        String sign = AppSettingsHelper.signParams( result);
        if (operation.equals("取消订单")){
            ApiClient.getRetrofit().create(ApiClient.MyOrderApi.class).cancelMyOrder(sign, lh_authinfo, orderId,ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        JSONObject object= NBSJSONObjectInstrumentation.init(response.body().string());
                        String code = object.optString("code");
                        if ("00006".equals(code)){
                            // Echoes the label back so the view knows which action succeeded.
                            view.clickSuccess(operation);
                        }else {
                            String message = object.optString("message");
                            view.clickFail(message);
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        // A cancel reply that cannot be read fails with an empty message.
                        view.clickFail("");

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    view.clickFail("网络似乎出现了点问题");
                    ErrorReporter.reportException("catch",t);
                }
            });
        }else if (operation.equals("确认收货")){
            ApiClient.getRetrofit().create(ApiClient.MyOrderApi.class).getOrderConfirm(sign, lh_authinfo, orderId,ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        JSONObject object= NBSJSONObjectInstrumentation.init(response.body().string());
                        String code = object.optString("code");
                        if ("00006".equals(code)){
                            view.clickSuccess(operation);
                        }else {
                            String message = object.optString("message");
                            view.clickFail(message);
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        // An unreadable confirm-receipt reply fails with a fixed message instead
                        // of an empty one.
                        view.clickFail("数据似乎丢失了");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    ErrorReporter.reportException("catch",t);
                    view.clickFail("网络似乎出现了点问题");
                }
            });
        }else if (operation.equals("延长收货")){
            ApiClient.getRetrofit().create(ApiClient.MyOrderApi.class).getOrderDelayConfirm(sign, lh_authinfo, orderId, ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        JSONObject object= NBSJSONObjectInstrumentation.init(response.body().string());
                        String code = object.optString("code");
                        if ("00006".equals(code)){
                            view.clickSuccess(operation);
                        }else {
                            String message = object.optString("message");
                            view.clickFail(message);
                        }
                    }catch (Exception e){
                        // This branch only logs the parse error through LogUtil and does not send
                        // it to ErrorReporter.
                        LogUtil.error(e.toString());
                        view.clickFail("");
                    }
                }

                // Unlike the other two actions, a transport failure here is not reported to
                // ErrorReporter; the view still gets the network message.
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    view.clickFail("网络似乎出现了点问题");
                }
            });
        }


    }
}
