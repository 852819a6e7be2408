/*
 * Drives a ticket-linked channel screen: it loads the channel titles for a ticket relation, the
 * product pages of one channel and the cart quantity, and pushes each result to a View2. The title
 * and product requests go through the RxJava API service, signed over their values and the common
 * parameters, and are observed on the main thread. The cart count uses the Retrofit client from
 * the manager package with a callback. Product responses update the paging fields, which the
 * caller reads through the getters.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsEntity;
import com.cyrivio.myhome.mall.contract.MallChannelContract;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class MallChannelsPresenter {
    /**
     * Server page numbers; lastPage stays 0 until a success response with data sets it.
     */
    private int currentPage = 1;
    private int lastPage;
    private MallChannelContract.View2 view;

    public MallChannelsPresenter(MallChannelContract.View2 view2) {
        view = view2;
    }

    public void loadTicketTitles(String ticket_relation_id) {
        HashMap<String, String> params = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("ticket_relation_id", ticket_relation_id);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService()
                .ticketChannelRange(sign, ticket_relation_id, authinfo, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<List<ChannelsItemTitleEntity>>) o);
                    }

                    // On a delivered response the view always gets initFragment: the title list
                    // when it has entries, and null for an empty list or a failure code.
                    public void handleResponse(BaseResponseBean<List<ChannelsItemTitleEntity>> response) {
                        if ("00006".equals(response.getCode())) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                view.initFragment(response.getData());
                            } else {
                                view.initFragment(null);
                            }
                        } else {
                            view.initFragment(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a transport error the view gets no initFragment call at all, only the
                        // base subscriber's handling.
                        super.onError(t);
                    }
                });
    }

    /**
     * 加载频道数据
     */
    public void loadChannelItems(String _channel_id, int page, final String ticket_relation_id, final boolean flag) {
        // flag true marks a load-more request: results go to setLoadmoreMallChannelsData, and
        // empty pages or failure codes stay silent. flag false sends results to
        // setMallChannelsData and shows the empty or error view.
        HashMap<String, String> params = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        final String channel_id = _channel_id;
        params.put("lh_authinfo", authinfo);
        params.put("channel_id", channel_id);
        params.put("page", String.valueOf(page));
        params.put("ticket_relation_id", ticket_relation_id);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService()
                .ticketProductList(sign, channel_id, ticket_relation_id, String.valueOf(page), authinfo, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<MallChannelsEntity>) o);
                    }

                    public void handleResponse(BaseResponseBean<MallChannelsEntity> response) {
                        // refreshcomplete comes first, so the refresh indicator stops whatever the
                        // outcome.
                        view.refreshcomplete();
                        if ("00006".equals(response.getCode())) {
                            if (response.getData() != null) {
                                // Paging follows the server's current and last page for any
                                // success response with data, even an empty page.
                                setCurrentPage(response.getData().getCurrent_page());
                                setLastPage(response.getData().getLast_page());
                            }
                            //商品数据
                            if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                                if (flag) {
                                    view.setLoadmoreMallChannelsData(response.getData().getData(), response.getData().getImploded_entity_id_list());
                                } else {
                                    view.setMallChannelsData(response.getData().getData(), response.getData().getImploded_entity_id_list());
                                }
                            } else {
                                if (!flag) {
                                    view.showEmptyView(response.getMessage());
                                }
                            }
                        } else {
                            if (!flag) {
                                view.showErrorView(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike failure codes, a transport error shows the error view with an
                        // empty message whatever flag is.
                        view.refreshcomplete();
                        view.showErrorView("");
                    }
                });
    }

    public void loadMessageCount() {
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", authinfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        // This request goes through a different ApiClient from the other two, using a Retrofit
        // callback instead of an RxJava subscriber.
        com.cyrivio.myhome.manager.ApiClient.getRetrofit()
                .create(com.cyrivio.myhome.manager.ApiClient.MallApi.class)
                .getCartCount(sign, authinfo, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A success code gives data.quantity, or 0 when that key is absent. A
                            // missing data object throws a NullPointerException, which the catch
                            // turns into 0 like any other failure.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                view.setMessage(jsonObject.optJSONObject("data").optInt("quantity"));
                            } else {
                                view.setMessage(0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("MallChannelsPresenter", "onFailure-->" + t.getCause());
                        // On every failure path the view gets 0.
                        view.setMessage(0);
                    }
                });
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}
