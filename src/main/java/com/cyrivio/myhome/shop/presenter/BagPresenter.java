/*
 * Sends the bag requests for one store (add an option, change quantities, delete options, load the
 * list) and reports each outcome to a BagView callback. Every request follows the same order: read
 * the decoded auth info, merge the common parameters into the fields to sign, compute a signature
 * over them, then call the service on an IO thread and observe on the main thread so callbacks can
 * touch views. The store id is the only shared state; it is read when each request is built, so
 * setStoreId affects later calls only. Add, modify and delete disable the triggering view until
 * the request ends.
 */
package com.cyrivio.myhome.shop.presenter;

import android.view.View;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.AddBagResultBean;
import com.cyrivio.myhome.shop.bean.BagListResultBean;
import com.cyrivio.myhome.shop.bean.PostModifyBagBean;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class BagPresenter extends BaseRequest {

    /**
     * Receives all results; inside the request methods a View parameter of the same name shadows
     * it, so the callbacks reach it through BagPresenter.this.view.
     */
    private ViewCallbacks.BagView view;
    /**
     * Sent and signed with every request; may be replaced between calls with setStoreId.
     */
    private String storeId;

    public BagPresenter(ViewCallbacks.BagView view, String storeId) {
        this.view = view;
        this.storeId = storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 添加到餐袋
     *
     * @param count     增加的数量
     * @param view      触发行为的view，请求完成后要防抖动
     * @param productId 餐品id
     */
    public void addBag(String optionId, int count, View view, String productId, boolean ifFromCar) {
        // Disabling the view blocks repeat taps while the add is in flight; it is enabled again on
        // completion or on error, which RxJava delivers as exclusive terminal events, so both
        // paths must do it. The count is sent as a string, e.g. 2 becomes "2", and check_inventory
        // is sent as "1".
        view.setEnabled(false);
        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("option_id", optionId);
        params.put("quantity", count + "");
        params.put("check_inventory", "1");
        params.put("store_id", storeId);

        // The common parameters are both signed here and passed separately to the service, so the
        // signed set matches what is sent.
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        params.putAll(commonParamsMap);

        // The map must hold every field passed to bagAdd below, including the common parameters,
        // before signing.
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().bagAdd(sign, authInfo, optionId, count + "", "1", storeId, commonParamsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddBagResultBean>() {
                               @Override
                               public void accept(AddBagResultBean addBagResultBean) throws Exception {
                                   handleResult(addBagResultBean);
                               }

                               public void handleResult(AddBagResultBean addBagResultBean) throws Exception {
                                   // Only the code "00006" takes the success branch; any other
                                   // code reports the server message with false, and in both cases
                                   // the view gets the triggering View, product id, count and the
                                   // from-car flag back.
                                   if ("00006".equals(addBagResultBean.getCode())) {
                                       FoodBean data = new FoodBean();
                                       data.setFinalPrice(AppSettingsHelper.formatPriceYuan(addBagResultBean.getData().getRef_price()));
                                       data.setId(optionId);
                                       data.setName("标题名");
                                       // The caller's product id is written into the result data
                                       // so the view receives it on the result object.
                                       addBagResultBean.getData().setProduct_id(productId);
                                       data.setProductId(productId);
                                       BagPresenter.this.view.AddBag(true, addBagResultBean.getMessage(), addBagResultBean, view, productId, count, ifFromCar);
                                   } else {
                                       BagPresenter.this.view.AddBag(false, addBagResultBean.getMessage(), addBagResultBean, view, productId, count, ifFromCar);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            // Any error re-enables the view and reports failure with a fixed
                            // message and no result object.
                            public void handleError(Throwable throwable) throws Exception {
                                LogUtil.info(throwable.toString());
                                view.setEnabled(true);
                                BagPresenter.this.view.AddBag(false, "服务器开小差了", null, view, productId, count, ifFromCar);
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                view.setEnabled(true);
                            }
                        });
    }

    /**
     * 更改餐袋中数量
     */
    public void modifyBag(final List<PostModifyBagBean> options, final View view, final int position, final String text) {
        // The options travel as a JSON body rather than as separate fields; check_inventory is the
        // number 0 here, where addBag sends the string "1".
        view.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>(6);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("option_ids", options);
        params.put("store_id", storeId);
        params.put("check_inventory", 0);
        Gson gson = new Gson();
        // Gson serializes the map, including the PostModifyBagBean list, into the request body.
        String json = NBSGsonInstrumentation.toJson(gson, params);

        // The plain fields to sign are only the common parameters plus the auth info; the store id
        // and options are covered by signing the JSON body together with these joined values.
        HashMap<String, String> signparams = new HashMap<>(10);
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        signparams.putAll(commonParamsMap);
        signparams.put("lh_authinfo", authInfo);

        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signparams));
        // The body is built from the same json string that was signed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService().bagModify(sign, authInfo, body, commonParamsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean baseBean) throws Exception {
                                   handleResult(baseBean);
                               }

                               public void handleResult(BaseBean baseBean) throws Exception {
                                   // Only the first option's id and quantity are reported back, so
                                   // an empty list would throw here; the quantity string is parsed
                                   // as an int, and an exception thrown in this consumer is
                                   // delivered to the error consumer by RxJava.
                                   if ("00006".equals(baseBean.getCode())) {
                                       BagPresenter.this.view.modifyBag(options.get(0).getOption_id(), Integer.parseInt(options.get(0).getQuantity()), position, text);
                                   } else {
                                       // A rejected change is reported through the delete callback
                                       // with the server message.
                                       BagPresenter.this.view.delBag(false, baseBean.getMessage());
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                // Errors re-enable the view and also use the delete callback, with
                                // a fixed message.
                                view.setEnabled(true);
                                LogUtil.error(throwable.toString());
                                BagPresenter.this.view.delBag(false, "服务器开小差了");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                view.setEnabled(true);
                            }
                        });
    }

    /**
     * 删除餐袋中指定餐品
     */
    public void deleteBag(List<String> options, final View view) {
        // Option ids are joined with commas and no trailing separator, e.g. ["12", "15", "20"]
        // becomes "12,15,20"; an empty list yields an empty string and the request is still sent.
        view.setEnabled(false);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            ids.append(options.get(i));
            if (i != options.size() - 1) {
                ids.append(",");
            }
        }
        String optionIds = ids.toString();

        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("option_ids", optionIds);
        params.put("store_id", storeId);

        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        params.putAll(commonParamsMap);

        // Signed over the auth info, joined ids, store id and common parameters, the same values
        // passed to bagDelete.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService().bagDelete(sign, authInfo, optionIds, storeId, commonParamsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean baseBean) throws Exception {
                                   handleResult(baseBean);
                               }

                               public void handleResult(BaseBean baseBean) throws Exception {
                                   if ("00006".equals(baseBean.getCode())) {
                                       // A successful delete reports true with an empty message;
                                       // failures carry the server message or, on error, a fixed
                                       // network message.
                                       BagPresenter.this.view.delBag(true, "");
                                   } else {
                                       BagPresenter.this.view.delBag(false, baseBean.getMessage());
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                LogUtil.error(throwable.toString());
                                view.setEnabled(true);
                                BagPresenter.this.view.delBag(false, "网络异常");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                view.setEnabled(true);
                            }
                        });
    }

    /**
     * 获取餐袋列表
     */
    public void loadBag() {
        // Loading leaves every view's enabled state alone; the bag is fetched for the current
        // store and turned into FoodBean rows plus the down products from the response.
        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("store_id", storeId);
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        params.putAll(commonParamsMap);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService().bagList(sign, authInfo, storeId, commonParamsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BagListResultBean>() {
                               @Override
                               public void accept(BagListResultBean bagListResultBean) throws Exception {
                                   handleResult(bagListResultBean);
                               }

                               public void handleResult(BagListResultBean bagListResultBean) throws Exception {

                                   // Three outcomes reach the view: a null list and null down
                                   // products when the code is not "00006", an empty list when the
                                   // bag holds nothing, otherwise one bean per item.
                                   if ("00006".equals(bagListResultBean.getCode())) {
                                       List<FoodBean> foods = new ArrayList<>();
                                       if (bagListResultBean.getData().getData() == null || bagListResultBean.getData().getData().size() <= 0) {
                                           BagPresenter.this.view.showBagList(new ArrayList<FoodBean>(), bagListResultBean.getData().getDown_product());
                                       } else {
                                           for (BagListResultBean.Item item : bagListResultBean.getData().getData()) {
                                               FoodBean foodBean = new FoodBean();
                                               foodBean.setName(item.getProductTitle());
                                               foodBean.setPriceInt(item.getPrice());
                                               foodBean.setId(item.getOptionId());
                                               foodBean.setProductId(item.getProductId());
                                               // The bag's total count and price are copied onto
                                               // each bean.
                                               foodBean.setTotalCount(bagListResultBean.getData().getNum());
                                               foodBean.setTotalPrice(bagListResultBean.getData().getPrice());
                                               // Quantity fills both the select count, which the
                                               // bag row's widget starts from, and the quantity
                                               // field.
                                               foodBean.setSelectCount(item.getQuantity());
                                               foodBean.setQuantity(item.getQuantity());
                                               // Spec item titles are joined with " / ", e.g. Large
                                               // and Spicy give "Large / Spicy"; with no specs the
                                               // spec name is an empty string, which makes the bag
                                               // row hide its spec line.
                                               StringBuilder spec = new StringBuilder();
                                               if (item.getSpecs() != null && item.getSpecs().size() > 0) {
                                                   for (int i = 0; i < item.getSpecs().size(); i++) {
                                                       spec.append(item.getSpecs().get(i).getSpecItemTitle());
                                                       if (i != item.getSpecs().size() - 1) {
                                                           spec.append(" / ");
                                                       }
                                                   }
                                               }
                                               foodBean.setSpecName(spec.toString());

                                               foods.add(foodBean);
                                           }
                                           // The list is non-empty here, so the first bean always
                                           // carries the bag totals.
                                           foods.get(0).setTotalPrice(bagListResultBean.getData().getPrice());
                                           foods.get(0).setTotalCount(bagListResultBean.getData().getNum());
                                           BagPresenter.this.view.showBagList(foods, bagListResultBean.getData().getDown_product());
                                       }
                                   } else {
                                       BagPresenter.this.view.showBagList(null, null);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);

                            }

                            // A failed load is only logged and the view receives no callback; the
                            // completion action does nothing.
                            public void handleError(Throwable throwable) throws Exception {
                                LogUtil.info(throwable.toString());
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}
