/*
 * Serves the mall search screen: keyword suggestions, hot words, the user's search history, and
 * clearing that history. Each method signs its parameters with AppSettingsHelper.signParams and
 * enqueues an asynchronous call. Success is judged by a "code" of "00006". The three list loaders
 * parse the "data" array into SearchProductBean items and pass null to the view on any failure.
 * The clear call instead reports a boolean and a message.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.SearchProductBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.SearchView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search in mall.
 */

public class SearchRequest extends BaseRequest {
    /**
     * Receives every result. Each outcome of a request calls the one setter that belongs to that
     * request.
     */
    private SearchView searchView;

    public SearchRequest(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Get suggestions by user's input.
     *
     * @param input target search string.
     */
    public void loadSuggestions(String input) {

        // Suggestions are signed over the keyword and the common parameters only. No auth info is
        // sent, unlike the history calls.
        Map<String, String> map = new HashMap<>(9);
        map.put("keyword", input);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String key = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class)
                .getSearchHint(key, input, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            // "00006" is the only code treated as success. Any other code yields a
                            // null list.
                            if ("00006".equals(jsonObject.optString("code"))) {//success
                                // A missing "data" array gives null here, which throws on length()
                                // and ends in the catch path with a null result.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<SearchProductBean> list = new ArrayList<>();
                                int length = jsonArray.length();
                                // One Gson instance serves every element of this response. Each
                                // element is re-serialised to text and mapped to a
                                // SearchProductBean.
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    list.add((SearchProductBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonArray.getJSONObject(i)), SearchProductBean.class));
                                }
                                // An empty array on success yields an empty list, not null. The
                                // view can therefore tell "no matches" from a failed request.
                                searchView.setHintResult(list);
                            } else {//fail
                                searchView.setHintResult(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            // Parse errors and transport failures both end in a null hint result.
                            searchView.setHintResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        searchView.setHintResult(null);
                    }
                });
    }

    /**
     * Get hot search key words.
     */
    public void loadHotWords() {
        // Hot words need no user data. The common-parameter map is signed and then passed to the
        // call directly, without copying it into a new map.
        Map<String, String> map = AppSettingsHelper.getCommonParams();
        String key = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit().create(ApiClient.MallApi.class).getHotSearch(key, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(jsonObject.optString("code"))) {//success
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        ArrayList<SearchProductBean> list = new ArrayList<>();
                        int length = jsonArray.length();
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < length; i++) {
                            list.add((SearchProductBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonArray.getJSONObject(i)), SearchProductBean.class));
                        }
                        // As with suggestions, success gives a list that may be empty, and every
                        // failure gives null.
                        searchView.setHotResult(list);
                    } else {//fail
                        searchView.setHotResult(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    searchView.setHotResult(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                searchView.setHotResult(null);
            }
        });
    }

    /**
     * Get the user's search history.
     */
    public void loadSearchHistory() {
        // History is per user, so the auth info is included in the signed map and is also passed
        // on its own to the call.
        Map<String, String> map = new HashMap<>(9);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String key = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class)
                .getSearchHistory(key, decodedAuthInfo, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {//success
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<SearchProductBean> list = new ArrayList<>();
                                int length = jsonArray.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    list.add((SearchProductBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonArray.getJSONObject(i)), SearchProductBean.class));
                                }
                                // The parsed history list goes to setHistoryResult. On failure it
                                // gets null.
                                searchView.setHistoryResult(list);
                            } else {//fail
                                searchView.setHistoryResult(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            searchView.setHistoryResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        searchView.setHistoryResult(null);
                    }
                });
    }

    /**
     * Clear search history.
     */
    public void clearSearchHistory() {
        // Clearing is signed over the same fields as loading the history: the auth info and the
        // common parameters.
        Map<String, String> map = new HashMap<>(9);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String key = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class)
                .postResetSearchHistory(key, decodedAuthInfo, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {//success
                                // Success reports true with an empty message.
                                searchView.resetHistoryResult(true, "");
                            } else {//fail
                                // A non-success code passes the server's "message" on to the view.
                                searchView.resetHistoryResult(false, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            // A body that cannot be read or parsed is reported with the generic
                            // server-error string.
                            searchView.resetHistoryResult(false, ResourceHelper.getString(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // A transport failure is reported with the network-error string.
                        searchView.resetHistoryResult(false, ResourceHelper.getString(R.string.error_network));
                    }
                });
    }

}
