/*
 * Fetches topic suggestions and topic search results for a TopicMatchView. loadMatchedTopics reads
 * two arrays from the response's "data" object, purchases and topics, turns both into
 * TopicMatchBean lists, and passes them together to setContent. searchTopics sends a keyword and
 * page, and passes the server's total count and one page of TopicMatchBean. Each method reports
 * failure through the same setContent overload it uses for success, with nulls for the two-list
 * form and 0 with null for the search form.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.life.bean.TopicMatchBean;
import com.cyrivio.myhome.life.bean.TopicNewBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicMatchLoader extends BaseRequest {
    private ViewCallbacks.TopicMatchView view;

    public TopicMatchLoader(ViewCallbacks.TopicMatchView view) {
        this.view = view;
    }


    public void loadMatchedTopics() {
        HashMap<String, String> map = new HashMap<>(11);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", authinfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // The signature covers only auth info and common params, which also go to getSharp.
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.SearchApi.class).getSharp(sign, authinfo, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String retData;
                try {
                    retData = response.body().string();
                    // The code field is checked on the raw JSON before any element is converted;
                    // "00006" is the only value taken as success.
                    JSONObject retObj = new JSONObject(retData);
                    String code = retObj.optString("code");
                    if ("00006".equals(code)) {

                        // A missing "data" leaves objData null, so the next call throws and the
                        // catch sends setContent(null, null).
                        JSONObject objData = retObj.optJSONObject("data");

                        JSONArray objPurchases = objData.optJSONArray("purchases");
                        // The lists are created even when an array is absent, so a success with no
                        // items yields empty lists, which differ from the nulls sent on failure.
                        ArrayList<TopicMatchBean> purchaseList = new ArrayList<>();
                        // One Gson serves both arrays; each element is turned back into a string
                        // and parsed on its own.
                        Gson gson = new GsonBuilder().create();
                        if (objPurchases != null && objPurchases.length() > 0) {
                            int count = objPurchases.length();
                            for (int i = 0; i < count; i++) {
                                TopicMatchBean bean = gson.fromJson(objPurchases.get(i).toString(), TopicMatchBean.class);
                                // syncItemType runs on each purchase right after parsing, before
                                // it is added.
                                bean.syncItemType();
                                purchaseList.add(bean);
                            }
                        }

                        JSONArray objTopics = objData.optJSONArray("topics");
                        ArrayList<TopicMatchBean> topicList = new ArrayList<>();
                        if (objTopics != null && objTopics.length() > 0) {
                            int count = objTopics.length();
                            for (int i = 0; i < count; i++) {
                                // Topics arrive in the TopicNewBean shape and are converted, so
                                // both lists hand the view the same TopicMatchBean type.
                                TopicNewBean bean = gson.fromJson(objTopics.get(i).toString(), TopicNewBean.class);
                                TopicMatchBean matchBean = bean.convertToTopicMatchBean();
                                topicList.add(matchBean);
                            }
                        }

                        view.setContent(purchaseList, topicList);

                    } else {
                        view.setContent(null, null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setContent(null, null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This failure is only logged, not sent to ErrorReporter; getCause can be null, in
                // which case "null" is logged.
                LogUtil.info("onFailure-->" + t.getCause());
                view.setContent(null, null);
            }
        });
    }

    /**
     * No page counter is kept here: the caller supplies the page and tracks its own paging.
     */
    public void searchTopics(String key,int page) {
        HashMap<String, String> map = new HashMap<>(11);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", authinfo);
        // The keyword is signed under "words" and the same key and page string are passed to
        // searchContent; the two must match for the signature.
        map.put("words", key);
        map.put("page", page + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit()
                 .create(ApiClient.SearchApi.class)
                 .searchContent(sign, authinfo,key,page+"", commonParams)
                 .enqueue(new Callback<ResponseBody>() {
                     @Override
                     public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                         String retData;
                         try {
                             retData = response.body().string();
                             JSONObject retObj = new JSONObject(retData);
                             String code = retObj.optString("code");
                             if ("00006".equals(code)) {
                                 JSONObject objData = retObj.optJSONObject("data");
                                 // optInt yields 0 when "total" is missing, so the view then
                                 // receives a count of 0 alongside whatever list was parsed.
                                 int count = objData.optInt("total");
                                 // getJSONArray throws when the inner "data" array is missing; the
                                 // catch then sends setContent(0, null).
                                 JSONArray objTopics = objData.getJSONArray("data");
                                 ArrayList<TopicMatchBean> topicList = new ArrayList<>();
                                 if (objTopics != null && objTopics.length() > 0) {
                                     Gson gson = new GsonBuilder().create();
                                     int end = objTopics.length();
                                     for (int i = 0; i < end; i++) {
                                         // Search results are already in TopicMatchBean form, so
                                         // each one is parsed directly and synced, with no
                                         // conversion.
                                         TopicMatchBean bean = gson.fromJson(objTopics.get(i).toString(), TopicMatchBean.class);
                                         bean.syncItemType();
                                         topicList.add(bean);
                                     }
                                 }

                                 // count is the server's "total", not topicList.size(), so it can
                                 // differ from the number of items on this page.
                                 view.setContent(count, topicList);

                             } else {
                                 // Any non-success code gives the same (0, null) as an exception
                                 // or a network failure.
                                 view.setContent(0, null);
                             }
                         } catch (Exception e) {
                             ErrorReporter.reportException("catch", e);
                             view.setContent(0, null);
                         }
                     }

                     @Override
                     public void onFailure(Call<ResponseBody> call, Throwable t) {
                         LogUtil.info("onFailure-->" + t.getCause());
                         view.setContent(0, null);
                     }
                 });
    }
}
