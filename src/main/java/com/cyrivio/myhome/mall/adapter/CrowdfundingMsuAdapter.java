/*
 * Lists crowdfunding items with price, title, description, up to three images, delivery time and a
 * supported/total counter. While stock remains, the row's button starts a one-unit order check. A
 * click records a tracking event and calls checkCreateOrder, which posts a signed JSON request for
 * the item under the adapter's activityId. On code "00006", openConfirmOrder passes the same item
 * list to the order confirmation screen. On any other code the list is replaced with the server's
 * items and its message is toasted. Both steps use the activity that ActivityStack reports as
 * resumed.
 */
package com.cyrivio.myhome.mall.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.entity.CrowdfundingEventsEntity;
import com.quariza.entity.SingleMSUEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.group.bean.PostMSUBean;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.GridPictureLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrowdfundingMsuAdapter extends BaseQuickAdapter<SingleMSUEntity, BaseViewHolder> {
    /**
     * Set once at construction. It is sent as activity_id in the check request and copied onto
     * every cart entry handed to order confirmation.
     */
    private String activityId;
    /**
     * Null until setCallback is called. It is handed to each image grid at bind time, so rows
     * bound earlier keep the value they got then.
     */
    private GridPictureLayout.PictureCallback callback;

    public CrowdfundingMsuAdapter(ArrayList<SingleMSUEntity> list, String activityId) {
        super(R.layout.item_crowdfunding_msu_list, list);
        this.activityId = activityId;
    }

    /**
     * Returns the adapter itself so the call can be chained after the constructor.
     */
    public CrowdfundingMsuAdapter setCallback(GridPictureLayout.PictureCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SingleMSUEntity entity) {
        // The price is cut to int before widening to long, so any fraction is dropped before
        // formatting.
        viewHolder.setText(R.id.product_price, AppSettingsHelper.formatPriceYuan((long) entity.getPrice().intValue()));
        viewHolder.setText(R.id.product_name, entity.getMsu_title());
        ContentTextView contentTextView = viewHolder.getView(R.id.tvContent);
        contentTextView.settCrowdfundingContentText(entity.getDescription());
        GridPictureLayout gridPictureLayout = viewHolder.getView(R.id.grid_layout);
        // Shows at most the first three images; a null or empty list hides the grid.
        if (entity.getImg_list() != null && entity.getImg_list().size() > 0) {
            gridPictureLayout.setVisibility(View.VISIBLE);
            if (entity.getImg_list().size() > 3) {
                gridPictureLayout.setThreeStyleImages(entity.getImg_list().subList(0, 3));
            } else {
                gridPictureLayout.setThreeStyleImages(entity.getImg_list());
            }
            gridPictureLayout.setCallback(callback);
        } else {
            gridPictureLayout.setVisibility(View.GONE);
        }
        if (entity.getDelivery() != null && !TextUtils.isEmpty(entity.getDelivery().getTime_string())) {
            // In this library's setGone the boolean means visible, so the date line appears only
            // when a non-empty time string exists.
            viewHolder.setGone(R.id.crowdfunding_delivery_date, true);
            viewHolder.setText(R.id.crowdfunding_delivery_date, entity.getDelivery().getTime_string());
        } else {
            viewHolder.setGone(R.id.crowdfunding_delivery_date, false);
        }

        // The supported count is total minus remaining; e.g. total 100 and remaining 30 gives
        // "70已支持 / 100份". getStock must be non-null.
        viewHolder.setText(R.id.stock_number, (entity.getStock().getTotal() - entity.getStock().getRemaining()) + "已支持 / " + entity.getStock().getTotal() + "份");
        final TextView confirm_btn = viewHolder.getView(R.id.confirm_btn);
        // Stock above zero makes the button an active order entry; at zero it is disabled, gray
        // and labeled sold out.
        if (entity.getStock().getRemaining() > 0) {
            confirm_btn.setText("我要支持");
            confirm_btn.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            confirm_btn.setTextColor(ResourceHelper.getColor(R.color.color_b1));
            confirm_btn.setEnabled(true);
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点
                    BuryingActionInfo buryingActionInfo = new BuryingActionInfo("CrowdfundingEventsActivity", "1003", "40");
                    buryingActionInfo.setContentType("21");
                    buryingActionInfo.setContentId(entity.getMsu_id());

                    BuryingActionFactory.sendInfo(buryingActionInfo);

                    // The tracking event is sent before the order check, whatever the check's
                    // outcome.
                    checkCreateOrder(entity);
                }
            });
        } else {
            confirm_btn.setText("已抢光");
            confirm_btn.setBackgroundResource(R.drawable.bg_radius_solid_b5);
            confirm_btn.setTextColor(ResourceHelper.getColor(R.color.white));
            confirm_btn.setEnabled(false);
        }

    }

    /**
     * Always requests one unit of the clicked item. The loading indicator shown here is dismissed
     * on both the response path and the error path.
     */
    private void checkCreateOrder(final SingleMSUEntity entity) {
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());
        JSONObject jsonObject = new JSONObject();
        // A raw list holding one PostMSUBean. Gson turns it into the msu_info JSON array, and the
        // same list is later passed to openConfirmOrder.
        final ArrayList msuList = new ArrayList();
        PostMSUBean postMSUBean = new PostMSUBean();
        postMSUBean.setNum(1);
        postMSUBean.setMsu_id(entity.getMsu_id());
        msuList.add(postMSUBean);
        try {
            jsonObject.put("activity_id", activityId);
            jsonObject.put("business_type", "8");
            Gson gson = new Gson();
            jsonObject.put("msu_info", new JSONArray(gson.toJson(msuList)));
        } catch (JSONException e) {
            ErrorReporter.reportWithTag("catch", e, "checkCreateOrder");
        }
        // The signature covers the JSON body and the joined values of the auth info plus the
        // common parameters. The body created below is built from the same string that was signed.
        String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", lhAuthInfo);
        final HashMap<String, String> commParams = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(commParams);
        final String paramsString = AppSettingsHelper.joinParamValues(paramsMap);
        final String signString = AppSettingsHelper.signPostBody(jsonObject.toString(), paramsString);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.getService().crowdfundingCheckBeforeCreateOrder(signString, lhAuthInfo, body, commParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object response) {
                        // The subscriber receives plain objects, so the response is cast to
                        // BaseResponseBean before handling.
                        handleResponse((BaseResponseBean) response);
                    }

                    public void handleResponse(BaseResponseBean<CrowdfundingEventsEntity> order) {
                        CommonViewHelper.dismissLoading();
                        // Only code "00006" opens order confirmation. Any other code replaces the
                        // list with the returned msu_list when data is present, then shows the
                        // server message.
                        if ("00006".equals(order.getCode())) {
                            openConfirmOrder(msuList, entity.getStock().getRemaining());
                        } else {
                            if (order.getData() != null) {
                                // 刷新列表数据
                                CrowdfundingMsuAdapter.this.setNewData(order.getData().getMsu_list());
                            }
                            CommonViewHelper.showToastIfValid(order.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed after the base subscriber's own error handling, so
                        // it also closes when the request fails.
                        super.onError(e);
                        CommonViewHelper.dismissLoading();
                    }

                });
    }

    /**
     * Each posted item becomes a CartBean with the same id and quantity, plus activityId and
     * business type "8", matching the check request.
     */
    private void openConfirmOrder(final ArrayList<PostMSUBean> list, int remaining) {
        ArrayList<CartBean> cartBeen = new ArrayList<>();
        for (PostMSUBean bean : list) {
            CartBean carBean = new CartBean();
            carBean.setId(bean.getMsu_id());
            carBean.setQuantity(bean.getNum());
            carBean.setActivity_id(activityId);
            carBean.setBusiness_type("8");
            cartBeen.add(carBean);
        }
        // The confirmation screen starts from the currently resumed activity, with the cart list
        // under "settle" and 2 under "key_card_is_clear".
        Intent intent = new Intent(ActivityStack.getInstance().getResumedActivity(), ConfirmOrderActivity.class);
        intent.putExtra("settle", cartBeen);
        intent.putExtra("key_card_is_clear", 2);
        ActivityStack.getInstance().getResumedActivity().startActivity(intent);

    }
}
