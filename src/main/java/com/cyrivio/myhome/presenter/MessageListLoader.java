/*
 * Loads three paged message lists and hands each page to one RefreshView callback: a box list
 * filtered by message type, and notice and interactive lists fetched with type "1" and "2". Each
 * load method first resets or advances its own page counter, then builds a signed request and
 * enqueues it without blocking. On a response it parses the body with Gson, using a custom adapter
 * for Target_object, and passes the data on with the isReload flag. Because the counter moves
 * before the request, a getter read while a request is in flight already returns the new page;
 * either failure callback puts back the value saved beforehand.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息列表
 */
@NBSInstrumented
public class MessageListLoader extends BaseRequest {
    /**
     * One callback serves all three lists: refresh, loadFail and closeReferesh for box, notice and
     * interactive pages all go to this instance.
     */
    private ViewCallbacks.RefreshView callback;
    /**
     * Each list keeps its own page counter, so paging one list never moves another. A counter
     * holds the page last requested: it is advanced before the request and restored to its earlier
     * value when that request fails.
     */
    private int boxPage = 1;
    private int noticePage = 1;
    private int interactivePage = 1;

    public MessageListLoader(ViewCallbacks.RefreshView callback) {
        this.callback = callback;
    }

    // 获取盒子列表
    public void loadBoxList(boolean isReload, int messageType) {
        HashMap<String, String> map = new HashMap<>(2);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // Saves the counter before it changes so both failure paths can put it back; at page 3 a
        // load-more sets 4, and a failure returns it to 3, so the next load-more asks for 4 again.
        final int lastBoxPage = boxPage;
        if (isReload) {
            boxPage = 1;
        } else {
            boxPage++;
        }
        // For the box list, message type and page travel in the JSON body, whereas the notice and
        // interactive lists pass them as separate call arguments.
        map.put("message_type", "" + messageType);
        map.put("page", "" + boxPage);

        // allMap, common params plus auth info, is used only to build the signature; the request
        // itself gets commonParams and authinfo separately.
        HashMap<String, String> allMap = new HashMap<>(9);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        allMap.putAll(commonParams);
        allMap.put("lh_authinfo", authinfo);
        // This exact string is both signed and sent as the body, so any change to the body after
        // signing would break the signature.
        String content = new JSONObject(map).toString();
        String sign = AppSettingsHelper.signPostBody(content, AppSettingsHelper.joinParamValues(allMap));
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), content);

        ApiClient.getRetrofit()
                .create(ApiClient.MessageApi.class)
                .postAggregateMessages(sign, authinfo, bodyRequest, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String retString;
                        try {
                            // Retrofit leaves body() null on a non-2xx response; the resulting
                            // NullPointerException lands in the catch, which restores the page
                            // but, unlike onFailure, calls no loadFail.
                            retString = response.body().string();
                            // A new Gson is built per response, with TargetObjectAdapter
                            // registered so every Target_object in the list is read by that
                            // adapter rather than by default field mapping.
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(MyMessageListBean.Target_object.class, new GsonAdapters.TargetObjectAdapter())
                                    .create();
                            MyMessageListBean retData = gson.fromJson(retString, MyMessageListBean.class);
                            // isReload is passed through so the callback can tell a reset to page
                            // 1 from the next page being appended.
                            callback.refresh(retData.getData(), isReload);
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getBoxList");
                            // 出现异常，加载失败，页数恢复原状
                            boxPage = lastBoxPage;
                        } finally {
                            // 关闭刷新
                            callback.closeReferesh();
                        }
                    }

                    // Runs for network-level failures; the page counter is restored here as well,
                    // after closeReferesh.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // 刷新报错，不影响上一次的页面
                        if (!isReload) {
                            callback.loadFail(isReload);
                        }
                        callback.closeReferesh();
                        boxPage = lastBoxPage;
                    }
                });
    }


    // 获取通知列表
    public void loadNoticeList(boolean isReload) {
        HashMap<String, String> map = new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // Type "1" selects notices; it is put in the signed map and passed as the type argument,
        // so both must stay equal.
        String type = "1";
        final int lastNoticePage = noticePage;
        if (isReload) {
            noticePage = 1;
        } else {
            noticePage++;
        }
        // Unlike the box list, auth info, page, type and common params are all signed together as
        // one parameter map instead of over a JSON body.
        map.put("lh_authinfo", authinfo);
        map.put("page", "" + noticePage);
        map.put("type", type);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // The page and type signed here must equal the values passed to getTypeMessageList, or the
        // signature will not match the request.
        String sign = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit().create(ApiClient.MessageApi.class).getTypeMessageList(sign, authinfo, type, "" + noticePage, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String retString;
                try {
                    retString = response.body().string();
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(MyMessageListBean.Target_object.class, new GsonAdapters.TargetObjectAdapter())
                            .create();
                    MyMessageListBean retData = gson.fromJson(retString, MyMessageListBean.class);
                    callback.refresh(retData.getData(), isReload);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getNoticeList");
                    // 出现异常，加载失败，页数恢复原状
                    noticePage = lastNoticePage;
                } finally {
                    // 关闭刷新
                    callback.closeReferesh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 刷新报错，不影响上一次的页面
                if (!isReload) {
                    callback.loadFail(isReload);
                }
                callback.closeReferesh();
                noticePage = lastNoticePage;
            }
        });
    }

    // 获取互动列表
    public void loadInteractiveList(boolean isReload) {
        // Mirrors loadNoticeList step for step, differing only in type "2" and its own
        // interactivePage counter.
        HashMap<String, String> map = new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        String type = "2";
        final int lastInteractivePage = interactivePage;
        if (isReload) {
            interactivePage = 1;
        } else {
            interactivePage++;
        }
        map.put("lh_authinfo", authinfo);
        map.put("page", "" + interactivePage);
        map.put("type", type);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // As with notices, the page and type signed here must equal the values passed to
        // getTypeMessageList on the next line.
        String sign = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit().create(ApiClient.MessageApi.class).getTypeMessageList(sign, authinfo, type, "" + interactivePage, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String retString;
                try {
                    retString = response.body().string();
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(MyMessageListBean.Target_object.class, new GsonAdapters.TargetObjectAdapter())
                            .create();
                    MyMessageListBean retData = gson.fromJson(retString, MyMessageListBean.class);
                    callback.refresh(retData.getData(), isReload);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getInteractiveList");
                    // 出现异常，加载失败，页数恢复原状
                    interactivePage = lastInteractivePage;
                } finally {
                    // 关闭刷新
                    callback.closeReferesh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 刷新报错，不影响上一次的页面
                if (!isReload) {
                    callback.loadFail(isReload);
                }
                callback.closeReferesh();
                interactivePage = lastInteractivePage;
            }
        });
    }

    /**
     * While a request is in flight this already returns the new page; it reverts only if that
     * request fails.
     */
    public int getBoxPage() {
        return boxPage;
    }

    public int getNoticePage() {
        return noticePage;
    }

    public int getInteractivePage() {
        return interactivePage;
    }
}
