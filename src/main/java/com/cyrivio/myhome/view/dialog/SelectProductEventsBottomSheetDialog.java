/*
 * Shows a bottom sheet that lists the MSU entries of a product, each with plus, minus and
 * edit-count controls, and submits the chosen quantities for an order check. Callers set the
 * entries, product id and activity id through the chained setters before the sheet is shown,
 * because initData builds the adapter from the entries. Every quantity change updates the entry in
 * place, refreshes its row with a payload and recomputes the submit label. The submit label also
 * sets the button's enabled state. Submitting posts a signed check request: code "00006" closes
 * the sheet and opens ConfirmOrderActivity, and any other code clamps quantities to the returned
 * stock and shows the server message.
 */
package com.cyrivio.myhome.view.dialog;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.entity.OptionSpecItemEntity;
import com.quariza.entity.ProductEventsEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;
import com.cyrivio.myhome.decoration.ColorDividerDecoration;
import com.cyrivio.myhome.group.bean.PostMSUBean;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.MSUEntity;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.OptionSpecBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectProductEventsBottomSheetDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Shared with the adapter as its data list, so quantity edits made here are the values the
     * adapter shows and submitOrder sends.
     */
    private List<MSUEntity> entities;
    private String productId;
    private String activityId;
    private TextView submitButton;
    private SelectProductEventsBottomSheetDialog.ProductAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_product_events_bottom_sheet;
    }

    @Override
    public void initData() {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // submitButton must be assigned before getSubmitText runs, because that method enables or
        // disables the button.
        submitButton = contentView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        submitButton.setText(getSubmitText());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductAdapter(entities);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerDecoration.Builder(getActivity())
                .setColor(ResourceHelper.getColor(R.color.color_me_tag))
                .setHeight(R.dimen.line_dp)
                .setRightPadding(R.dimen.dp15)
                .setLeftPadding(R.dimen.dp15)
                .build());
        // Handles the three child views that convert() registers with addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                final MSUEntity entity = (MSUEntity) baseAdapter.getItem(position);
                switch (view.getId()) {
                    // The increment is not range-checked here; updateItemState disables the plus
                    // view once the quantity reaches stock, and a disabled view does not deliver
                    // clicks.
                    case R.id.layoutItemCartAdd:
                        entity.setBuynum(entity.getBuynum() + 1);
                        // Payload 0 routes the row through convertPayloads, which refreshes only
                        // the count and control states instead of rebinding the whole row.
                        adapter.notifyItemChanged(position, 0);
                        submitButton.setText(getSubmitText());
                        break;
                    case R.id.layoutItemCartSub:
                        // updateItemState disables the minus view at zero, which stops the
                        // quantity from going below 0.
                        entity.setBuynum(entity.getBuynum() - 1);
                        adapter.notifyItemChanged(position, 0);
                        submitButton.setText(getSubmitText());
                        break;
                    case R.id.tvItemCartEditCount:
                        // The edit dialog starts from the current quantity and the stock; its
                        // confirm callback passes the chosen count as the second argument, and
                        // only a changed value touches the entry and the row.
                        new EditCountDialog.EditCountBuilder(getActivity(), entity.getBuynum(), entity.getStock())
                                .setPositiveButton("", (dialog, which) -> {
                                    if (entity.getBuynum() != which) {
                                        entity.setBuynum(which);
                                        adapter.notifyItemChanged(position, 0);
                                        submitButton.setText(getSubmitText());
                                    }
                                })
                                .create(true)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * Also enables the button only when the total is above 0. Example: quantities 2, 0 and 1 give
     * a total of 3, so the label becomes "共支持3件，确认" and the button is enabled; with all quantities
     * at 0, or no entries, it reads "确认" and is disabled.
     */
    private String getSubmitText() {
        if (entities == null) {
            submitButton.setEnabled(false);
            return "确认";
        } else {
            int buyNum = getTotalBuyNum();
            if (buyNum > 0) {
                submitButton.setEnabled(true);
                return "共支持" + buyNum + "件，确认";
            } else {
                submitButton.setEnabled(false);
                return "确认";
            }
        }
    }

    /**
     * Sums the quantities of all entries; the entries list must be set, since it is iterated
     * without a null check.
     */
    private int getTotalBuyNum() {
        int buyNum = 0;
        for (MSUEntity entity : entities) {
            buyNum += entity.getBuynum();
        }
        return buyNum;
    }

    /**
     * Only entries with a quantity above 0 are sent. Each one yields a PostMSUBean for the request
     * body and an OptionSpecBean for the tracking event.
     */
    private void submitOrder() {
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());
        // 提交下单校验
        JSONObject json = new JSONObject();
        ArrayList<PostMSUBean> msuBeans = new ArrayList<>();
        ArrayList<OptionSpecBean> optionSpecBeans = new ArrayList<>();
        for (MSUEntity entity : entities) {
            if (entity.getBuynum() > 0) {
                PostMSUBean postMSUBean = new PostMSUBean();
                postMSUBean.setMsu_id(entity.getMsu_id());
                postMSUBean.setNum(entity.getBuynum());
                msuBeans.add(postMSUBean);
                OptionSpecBean optionSpecBean = new OptionSpecBean();
                optionSpecBean.setMarketPrice(entity.getMarketPrice() + "");
                optionSpecBean.setOptionPrice(entity.getOptionPrice() + "");
                optionSpecBean.setMsuId(entity.getMsu_id());
                optionSpecBean.setSpecItems(entity.getSpecItems());
                optionSpecBeans.add(optionSpecBean);
            }
        }
        // If a put fails, the error is reported and the request still goes out with whatever
        // fields were added.
        try {
            json.put("product_id", productId);
            json.put("activity_id", activityId);
            json.put("business_type", "7");
            Gson gson = new Gson();
            // msu_info is the Gson form of msuBeans parsed back into a JSONArray, so it nests as
            // an array and not as a quoted string.
            json.put("msu_info", new JSONArray(gson.toJson(msuBeans)));
        } catch (JSONException e) {
            ErrorReporter.reportWithTag("catch", e, "checkCreateOrder");
        }
        BuryingActionFactory.sendInfo(BuryingActionFactory.createOrderListInfo("ProductEventsActivity", optionSpecBeans));
        // 签名
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // The signature covers the auth info plus the common parameters; the same common
        // parameters are also passed on with the request.
        HashMap needParamMap = new HashMap<>(16);
        needParamMap.put("lh_authinfo", authInfo);
        // 添加通用参数
        final HashMap<String, String> additionalParam = AppSettingsHelper.getCommonParams();
        needParamMap.putAll(additionalParam);
        String params = AppSettingsHelper.joinParamValues(needParamMap);
        // The body is built from the same json.toString() that was signed, so the signed text and
        // the sent text match.
        final String sign = AppSettingsHelper.signPostBody(json.toString(), params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.getService().checkBeforeCreateOrder(sign, authInfo, body, additionalParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponseBean<ProductEventsEntity>>() {
                    @Override
                    public void onNext(BaseResponseBean<ProductEventsEntity> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommonViewHelper.dismissLoading();
                    }

                    // Code "00006" counts as a passed check: the sheet is dismissed, then the
                    // confirm page opens with the msuBeans built before the request.
                    void handleResult(BaseResponseBean<ProductEventsEntity> result) {
                        CommonViewHelper.dismissLoading();
                        if ("00006".equals(result.getCode())) {
                            dismiss();
                            navigateToConfirmOrder(msuBeans);
                        } else {
                            // On any other code, returned stock data is applied first so the rows
                            // are corrected before the message toast appears.
                            if (result.getData() != null) {
                                syncStock(result.getData().getMsu_list());
                            }
                            CommonViewHelper.showToastIfValid(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Matches entries to the latest list by msu_id. Only an entry with a quantity above 0 that
     * exceeds the new stock is changed: quantity and stock both become that stock. Example:
     * quantity 5 with returned stock 3 gives quantity 3 and stock 3, and the row is refreshed with
     * payload 11, which shows the stock-change prompt. An entry whose quantity still fits keeps
     * its old stock value.
     */
    private void syncStock(List<MSUEntity> latest) {
        for (int i = 0; i < entities.size(); i++) {
            MSUEntity entity = entities.get(i);
            for (int j = 0; j < latest.size(); j++) {
                if (entity.getMsu_id().equals(latest.get(j).getMsu_id())) {
                    if (entity.getBuynum() > 0 && entity.getBuynum() > latest.get(j).getStock()) {
                        entity.setBuynum(latest.get(j).getStock());
                        entity.setStock(latest.get(j).getStock());
                        adapter.notifyItemChanged(i, 11);
                    }
                }
            }
        }
        submitButton.setText(getSubmitText());
    }

    /**
     * Each sent MSU becomes a CartBean with the same activity id and business type "7" that the
     * check request used.
     */
    private void navigateToConfirmOrder(ArrayList<PostMSUBean> msuBeans) {
        ArrayList<CartBean> list = new ArrayList<>();
        for (PostMSUBean msuBean : msuBeans) {
            CartBean cartBean = new CartBean();
            cartBean.setId(msuBean.getMsu_id());
            cartBean.setQuantity(msuBean.getNum());
            cartBean.setActivity_id(activityId);
            cartBean.setBusiness_type("7");
            list.add(cartBean);
        }
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        intent.putExtra("settle", list);
        intent.putExtra("key_card_is_clear", 2);
        getActivity().startActivity(intent);
    }

    class ProductAdapter extends BaseQuickAdapter<MSUEntity, BaseViewHolder> {

        public ProductAdapter(List<MSUEntity> data) {
            super(R.layout.item_select_product, data);
        }

        @Override
        protected void convertPayloads(BaseViewHolder helper, MSUEntity item, List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            ((TextView) helper.getView(R.id.tvItemCartEditCount)).setText(item.getBuynum() + "");
            updateItemState(helper, item);
            // Only the first payload is read: 11, sent by syncStock, turns the stock-change prompt
            // on, while 0 from the quantity controls leaves it as it is.
            final Object obj = payloads.get(0);
            if (11 == (int) obj) {
                helper.setGone(R.id.product_stock_change_prompt, true);
            }
        }

        @Override
        public void convert(BaseViewHolder helper, MSUEntity item) {
            // The first option image is used, so each entry needs at least one image.
            String option_img = (String) item.getOptionImgs().get(0);
            String image = ImageUrlUtils.applyImageStyle(option_img, 14);
            ImageView imageView = (ImageView) helper.getView(R.id.ivItemCart);
            GlideImageLoader.loadAvatarWithBorder(mContext, image, imageView, 2);
            ((TextView) helper.getView(R.id.tvItemCartTitle)).setText(getSpecTitle(item.getSpecItems()));
            ((TextView) helper.getView(R.id.tvItemCartPrice)).setText("¥" + AppSettingsHelper.formatPriceYuan(item.getOptionPrice()));
            ((TextView) helper.getView(R.id.tvItemCartEditCount)).setText(item.getBuynum() + "");
            helper.addOnClickListener(R.id.layoutItemCartAdd, R.id.layoutItemCartSub, R.id.tvItemCartEditCount);
            updateItemState(helper, item);
        }

        /**
         * Minus is enabled and selected only while the quantity is above 0; plus only while the
         * quantity is below stock. A stock of 0 or less also shows the status view, greys the
         * texts and disables the count view, so the edit-count dialog cannot be opened.
         */
        private void updateItemState(BaseViewHolder helper, MSUEntity item) {
            ImageView addImageView = (ImageView) helper.getView(R.id.layoutItemCartAdd);
            ImageView subImageView = (ImageView) helper.getView(R.id.layoutItemCartSub);
            if (item.getBuynum() <= 0) {
                subImageView.setEnabled(false);
                subImageView.setSelected(false);
            }else {
                subImageView.setEnabled(true);
                subImageView.setSelected(true);
            }
            if (item.getBuynum() >= item.getStock()) {
                // 库存不足
                addImageView.setEnabled(false);
                addImageView.setSelected(false);
            }else {
                addImageView.setEnabled(true);
                addImageView.setSelected(true);
            }
            TextView title = (TextView) helper.getView(R.id.tvItemCartTitle);
            TextView price = (TextView) helper.getView(R.id.tvItemCartPrice);
            TextView count = (TextView) helper.getView(R.id.tvItemCartEditCount);
            if (item.getStock() <= 0) {
                // 库存不足
                helper.setGone(R.id.ivItemCartStatus, true);
                price.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                title.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                count.setEnabled(false);
                count.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            }else {
                helper.setGone(R.id.ivItemCartStatus, false);
                price.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                title.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
                count.setEnabled(true);
                count.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            }
        }

        /**
         * Joins the spec item titles with "/" and no trailing separator: for titles "Red" and "L"
         * the result is "Red/L"; an empty list gives "".
         */
        private String getSpecTitle(List<OptionSpecItemEntity> specItems) {
            String spec_item_title = "";
            for (int i = 0; i < specItems.size(); i++) {
                spec_item_title += specItems.get(i).getSpecItemTitle() + (i != specItems.size() - 1 ? "/" : "");
            }
            return spec_item_title;
        }
    }

    /**
     * Must be called before the sheet is shown; initData hands this list to the adapter.
     */
    public SelectProductEventsBottomSheetDialog setEntities(List<MSUEntity> entities) {
        this.entities = entities;
        return this;
    }

    public SelectProductEventsBottomSheetDialog setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public SelectProductEventsBottomSheetDialog setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    /**
     * Only the submit button uses this listener. With nothing selected it shows a toast and sends
     * no request.
     */
    @Override
    public void onClick(View v) {
        if (getTotalBuyNum() <= 0) {
            CommonViewHelper.showToastIfValid("请加购商品哦！");
            return;
        }
        submitOrder();
    }

}
