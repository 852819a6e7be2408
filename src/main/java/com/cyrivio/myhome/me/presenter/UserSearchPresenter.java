/*
 * Searches users by text and passes the matches, with a total count, to an InterestUserListView.
 * The search key and offset go in a JSON body, while the auth info and common parameters go as
 * query values. The signature covers the body text plus those values. The response's data object
 * supplies iTotalNum and aList, and Gson maps each list element to InterestUserBean.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 搜索用户
 */

@NBSInstrumented
public class UserSearchPresenter extends BaseRequest {
    private ViewCallbacks.InterestUserListView view;

    public UserSearchPresenter(ViewCallbacks.InterestUserListView view)
    {
        this.view = view;
    }

    public void searchUsers(String searchKey, int offset)
    {
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        // params exists only to feed the signature; the call itself receives decodedAuthInfo and
        // commonParams separately.
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("lh_authinfo", decodedAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        HashMap<String, String> contentParams = new HashMap<String, String>(3);
        contentParams.put("sSearchContent", searchKey);
        // The offset is sent as text, so 20 becomes "20".
        contentParams.put("iOffset", "" + offset);

        JSONObject jsonObject = new JSONObject(contentParams);
        String jsonStr = ( jsonObject instanceof JSONObject ) ? NBSJSONObjectInstrumentation.toString( (jsonObject) ) : jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // The body string signed here is the same text wrapped in requestBody, so the signature
        // matches what is sent.
        String sign = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(params));
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).postUserSearchFollow(sign, decodedAuthInfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<InterestUserBean> interestUserList;
                try
                {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        // If data is absent, object is null and the next line throws, which the
                        // catch turns into an empty result.
                        JSONObject object = jsonObject.optJSONObject("data");
                        int total = object.optInt("iTotalNum");
                        JSONArray jsonArray = object.optJSONArray("aList");

                        interestUserList = new ArrayList<>();

                        if (jsonArray != null && jsonArray.length() > 0)
                        {
                            int length = jsonArray.length();
                            Gson gson = new GsonBuilder().create();

                            for (int i = 0; i < length; i++)
                            {
                                // optString turns each element into its JSON text before Gson maps
                                // it.
                                String json = jsonArray.optString(i);

                                InterestUserBean interestUserBean = (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, InterestUserBean.class) : gson.fromJson(json, InterestUserBean.class);
                                interestUserList.add(interestUserBean);
                            }
                            // total comes from iTotalNum, not from the list size, so it need not
                            // equal the number of users in this page.
                            view.setUserList(total, interestUserList, 0);
                        }
                        else
                        {
                            // An empty aList reports total 0 and a null list, the same as the
                            // error paths, so the view gets identical calls for no matches and for
                            // a failure.
                            view.setUserList(0, null, 0);
                        }
                    }
                    else
                    {
                        view.setUserList(0, null, 0);
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setUserList(0, null, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                // Every failure, network or parse, gives (0, null, 0), and no message reaches the
                // view.
                view.setUserList(0, null, 0);
            }
        });
    }
}
