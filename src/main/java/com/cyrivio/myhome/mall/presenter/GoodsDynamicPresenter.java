/*
 * Loads a paged list of dynamics and a header detail for one id, from either product endpoints or
 * activity endpoints as chosen at construction. Each call builds a parameter map from the decoded
 * auth info and the common parameters and signs it through AppSettingsHelper. It then sends the
 * same values to the ApiClient service on an io thread and handles results on the Android main
 * thread. List results go to openRefresh and detail results to showHeadView, while the shared page
 * field tracks the next page to ask for.
 */
package com.cyrivio.myhome.mall.presenter;

import android.text.TextUtils;

import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.life.bean.ActiveDetailBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.me.bean.GoodsDynamicListBean;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

public class GoodsDynamicPresenter extends BaseRequest {
    /**
     * Next page to request; starts at 0, is set to 1 by a refresh and moves on only after a
     * response with code "00006".
     */
    private int page;
    private ViewCallbacks.HeadRefreshView view;
    private String productId;
    /**
     * True selects the product endpoints; false routes both public loads to the activity ones,
     * with productId sent as activity_id.
     */
    private boolean productMode;

    public GoodsDynamicPresenter(String productId, ViewCallbacks.HeadRefreshView callback, boolean productMode) {
        this.productId = productId;
        this.view = callback;
        this.productMode = productMode;
    }

    /**
     * Unlike a refresh, a load-more does not change page before the call, so it asks for the page
     * left by the last successful response; before any refresh that is page 0.
     */
    public void loadList(boolean isRefresh) {
        if (productMode) {
            HashMap<String, String> map = new HashMap<>(10);
            String info = AppSettingsHelper.getDecodedAuthInfo();
            final int previousPage = page;
            if (isRefresh) {
                page = 1;
            }
            map.put("lh_authinfo", info);
            map.put("product_id", productId);
            map.put("page", page + "");
            // The signed map holds the same values passed to mallProductDynamicList below,
            // including the page size of 15, so a change to one must be made to both.
            map.put("page_size", 15 + "");
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(map);
            ApiClient.getService().mallProductDynamicList(sign, info,
                    productId, page,
                    15, commonParams).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(
                            (GoodsDynamicListBean goodsDynamicListBean) -> {
                                // page advances only on code "00006". With any other code it goes
                                // back to the page held before the call, so a load-more asks for
                                // the same page again.
                                if ("00006".equals(goodsDynamicListBean.getCode())) {
                                    page++;
                                    // An empty page shows the empty state for a load-more as well
                                    // as a refresh, after page has already advanced.
                                    if (goodsDynamicListBean.getData().getData().size() == 0) {
                                        view.showEmpty();
                                    } else {
                                        view.openRefresh(goodsDynamicListBean, isRefresh);
                                    }
                                } else {
                                    page = previousPage;
                                }
                            },
                            (throwable -> {
                                // On an error page keeps the value set before the call, which is 1
                                // after a refresh.
                                LogUtil.info(throwable.toString());
                                view.showEmpty();
                            }
                            )
                            , () -> {
                                // RxJava does not call onComplete after onError, so the refresh
                                // indicator is closed here only when the stream ends normally.
                                view.closeRefresh();
                            });
        } else {
            loadActivityList(isRefresh);
        }
    }

    /**
     * Follows the same page rules as the product list but sends no page size and signs activity_id
     * in place of product_id.
     */
    private void loadActivityList(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>(10);
        String info = AppSettingsHelper.getDecodedAuthInfo();
        final int previousPage = page;
        if (isRefresh) {
            page = 1;
        }
        map.put("lh_authinfo", info);
        map.put("activity_id", productId);
        map.put("page", page + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(map);
        ApiClient.getService().activityValenceList(sign, info,
                productId, page,
                 commonParams).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        (GoodsDynamicListBean goodsDynamicListBean) -> {
                            if ("00006".equals(goodsDynamicListBean.getCode())) {
                                page++;
                                if (goodsDynamicListBean.getData().getData().size() == 0) {
                                    view.showEmpty();
                                } else {
                                    // Copies each entry's name, or its exchange text when the name
                                    // is empty, into its user info signature; entries without user
                                    // info are left unchanged.
                                    for (CommentListBean.Data data : goodsDynamicListBean.getData().getData()) {
                                        if (!TextUtils.isEmpty(data.getName()) && data.getEntity_user_info() != null) {
                                            data.getEntity_user_info().setSigniture(data.getName());
                                        } else {
                                            if (!TextUtils.isEmpty(data.getExchange())&&data.getEntity_user_info()!=null) {
                                                data.getEntity_user_info().setSigniture(data.getExchange());
                                            }
                                        }
                                    }
                                    view.openRefresh(goodsDynamicListBean, isRefresh);
                                }
                            } else {
                                page = previousPage;
                            }
                        },
                        (throwable -> {
                            LogUtil.info(throwable.toString());
                            view.showEmpty();
                        }
                        )
                        , () -> {
                            view.closeRefresh();
                        });
    }

    /**
     * Product mode asks for basic data, options, option skus and the joyful flag with "1" and
     * turns the other flags off with "0".
     */
    public void loadDetail() {
        if (productMode) {
            HashMap<String, String> map = new HashMap<>(10);
            String info = AppSettingsHelper.getDecodedAuthInfo();
            map.put("lh_authinfo", info);
            map.put("product_id", productId);
            // Flags are signed in this map and also passed positionally to mallProductInfo in the
            // same order, from with_specs to with_joyful, so a change to one list needs the same
            // change to the other.
            map.put("with_specs", "0");
            map.put("with_params", "0");
            map.put("with_options", "1");
            map.put("with_option_skus", "1");
            map.put("with_option_stocks", "0");
            map.put("with_dynamics", "0");
            map.put("with_cart_quantity", "0");
            map.put("with_basic", "1");
            map.put("with_service", "0");
            map.put("with_joyful", "1");
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(map);
            ApiClient.getService().mallProductInfo(sign, info,
                    productId, "0",
                    "0", "1",
                    "1", "0",
                    "0", "0",
                    "1", "0",
                    "1", commonParams)
                    .subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(
                            (GoodsSingleDetailsBean goodsSingleDetailsBean) -> {
                                view.showHeadView(goodsSingleDetailsBean);
                            },
                            (throwable -> {
                                // Failures are only logged; the header view is left as it was.
                                LogUtil.info(throwable.toString());
                            })
                            , () -> {
                            });
        } else {
            loadActivityDetail();
        }
    }

    /**
     * Posts a JSON body rather than separate fields, so the signature is built from the body plus
     * a joined string of the other parameters.
     */
    private void loadActivityDetail() {
        HashMap<String, String> map = new HashMap<>(6);
        String info = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", info);
        map.put("activity_id", productId);
        Gson gson = new Gson();
        // The same json string is both signed and sent as the body, so the map must not change
        // between the two uses.
        String json = gson.toJson(map);
        //计算系统参数mysign的方法
        HashMap<String, String> paramMap = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramMap.putAll(commonParams);
        // Only the common parameters and auth info go into this joined string; activity_id reaches
        // the signature through the json alone.
        paramMap.put("lh_authinfo", info);
        String mysign = AppSettingsHelper.joinParamValues(paramMap);
        String sign = AppSettingsHelper.signPostBody(json, mysign);
        //创建一个RequestBody  (参数1：数据类型   参数2传递的json串)
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService().activityDetail(sign, info,
                requestBody, commonParams).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        (ActiveDetailBean goodsSingleDetailsBean) -> {
                            // The view receives the inner data object here, whereas product mode
                            // passes the whole GoodsSingleDetailsBean.
                            view.showHeadView(goodsSingleDetailsBean.getData());
                        },
                        (throwable -> {
                            LogUtil.info(throwable.toString());
                        })
                        , () -> {
                        });
    }

}
