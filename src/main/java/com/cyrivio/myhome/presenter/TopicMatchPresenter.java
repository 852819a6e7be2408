/*
 * Posts a title to a topic search endpoint and returns the matching topics to a TopicListener.
 * execute builds a {"title": ...} body and signs it together with the common params only, with no
 * auth info. On code "00006", each element of the data array becomes a TopicMatchBean, and the
 * listener gets the list, which may be empty. Any other code, a parse error or a network failure
 * gives the listener null, so null means failure and an empty list means no match.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.life.bean.TopicMatchBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class TopicMatchPresenter extends BasePresenter {

    /**
     * Gets exactly one onTopicsMatched call for each execute that reaches the network.
     */
    private CallbackContracts.TopicListener listener;

    public TopicMatchPresenter(CallbackContracts.TopicListener listener) {
        this.listener = listener;
    }

    /**
     * At least one argument is required; calling execute with none throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    @Override
    public void execute(String... param) {
        LogUtil.info("start-->" + param[0]);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("title", param[0]);
        // The body string is built once and used both for the signature and for the request, so
        // the two match.
        String json = new JSONObject(params).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The same common params map is signed and passed to the call.
        final HashMap<String, String> paramsHeadInterceptor = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(paramsHeadInterceptor));
        ApiClient.getRetrofit().create(ApiClient.GroupApi.class)
                .searchTopics(sign, body, paramsHeadInterceptor)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String code;
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            code = object.optString("code");
                            if ("00006".equals(code)) {

                                // getJSONArray throws JSONException when data is missing or is not
                                // an array, and the catch turns that into a null result.
                                JSONArray topicListArr = object.getJSONArray("data");
                                List<TopicMatchBean> topicMatchList = new ArrayList<>();
                                if (topicListArr != null && topicListArr.length() > 0) {
                                    Gson gson = new GsonBuilder().create();
                                    int len = topicListArr.length();
                                    for (int i = 0; i < len; i++) {
                                        // Each element is turned back into a JSON string and
                                        // parsed with Gson, keeping server order; for example, a
                                        // data array of two objects gives a list of two beans.
                                        TopicMatchBean topic = gson.fromJson(topicListArr.get(i).toString(), TopicMatchBean.class);
                                        topicMatchList.add(topic);
                                    }
                                }
                                // The list is non-null here even when it is empty, which separates
                                // no match from failure.
                                listener.onTopicsMatched(topicMatchList);

                            } else {
                                listener.onTopicsMatched(null);
                            }

                        } catch (Exception e) {
                            LogUtil.error(e.toString());
                            listener.onTopicsMatched(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("LoginPresenter", "onFailure-->" + t.getCause());
                        // A transport failure gives the same null result as a bad response code.
                        listener.onTopicsMatched(null);
                    }
                });

    }

}
