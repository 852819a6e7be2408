/*
 * Loads pages of blocked users and removes a user from the block list, reporting each outcome to a
 * UserResultView. request dispatches on action: 1 asks for a page of the list, 2 unblocks the user
 * whose id is args[0], and any other action does nothing. Both branches build a map of lh_authinfo
 * plus the common params, sign it with AppSettingsHelper.signParams, and enqueue a Retrofit call
 * whose callback parses the body. The page field is shared by all action 1 calls: mode "all"
 * resets it to 1, any other mode advances it, and rollbackPage steps it back when that request
 * fails.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockListPresenter extends BaseRequest {
    private ViewCallbacks.UserResultView view;
    /**
     * Page number most recently requested; it starts at 0, so a first call with a mode other than
     * "all" asks for page 1.
     */
    private int page=0;

    public BlockListPresenter(ViewCallbacks.UserResultView view) {
          this.view=view;
    }

    /**
     * Undoes the advance for a failed request only when the mode is not "all" and page still
     * equals the page that request sent. If a later call has already moved page on, it is left
     * alone. Example: the request for page 3 fails while page is still 3, so page becomes 2 and
     * the next call asks for page 3 again.
     */
    private void rollbackPage(String mode, int requested) {
        if (!"all".equals(mode) && page == requested) {
            page = requested - 1;
        }
    }

    @Override
    public void request(int action, String ...args) {
        // args[0] is the mode: "all" restarts at page 1 and any other value asks for the next
        // page. The mode is also handed back to setContent on every path, so the view can tell a
        // refresh from an append.
        if (action == 1) {//获取被屏蔽用户列表
            HashMap<String, String> params = new HashMap<>(10);
           if("all".equals(args[0])){
               page=1;
           }else {
               // The counter is advanced before the request is sent and is rolled back when the
               // request fails.
               ++page;
           }
            // Captured because the callbacks run later and must compare against the page this call
            // sent, not whatever the field holds by then.
            final int requestPage = page;
            params.put("page",page+"");
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> common= AppSettingsHelper.getCommonParams();
            params.putAll(common);
            // The signature covers page, lh_authinfo and the common params, and those same values
            // go into the call, so both must be changed together.
            String sign = AppSettingsHelper.signParams(params);
            ApiClient.getRetrofit()
                    .create(ApiClient.UserApi.class)
                    .getBlacklist(sign, authInfo, page+"",common)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                                String code = object.optString("code");
                                // Only code "00006" is read as a list: data.data holds the users
                                // and data.total is passed to the view as the count.
                                if ("00006".equals(code)) {
                                    JSONObject   dataObj=object.getJSONObject("data");
                                    JSONArray dataJsonArray = dataObj.getJSONArray("data");
                                    int count=dataObj.optInt("total");
                                    ArrayList<UserInfo> users=new ArrayList<>();
                                    // An empty array still reports the server total, with an empty
                                    // list.
                                    if(dataJsonArray != null && dataJsonArray.length() > 0) {
                                        int length = dataJsonArray.length();
                                        Gson gson = new GsonBuilder().create();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                                            // jsonObject is declared as JSONObject, so a non-null
                                            // element always takes the
                                            // NBSJSONObjectInstrumentation branch before Gson maps
                                            // it to UserInfo.
                                            UserInfo userinfo = gson.fromJson(!(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject), UserInfo.class);
                                            users.add(userinfo);
                                        }
                                    }
                                    view.setContent(count,users,args[0]);
                                } else {
                                    // Any other code rolls the page back and reports a count of 0
                                    // with a null list.
                                    rollbackPage(args[0], requestPage);
                                    view.setContent(0,null,args[0]);
                                }
                            }catch (Exception e){
                                // A null body, a missing data object or array, or malformed JSON
                                // ends here and is handled like an unexpected code.
                                ErrorReporter.reportException("catch", e);
                                rollbackPage(args[0], requestPage);
                                view.setContent(0,null,args[0]);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure gets the same rollback and empty report as a bad
                            // response.
                            ErrorReporter.reportException("catch", t);
                            rollbackPage(args[0], requestPage);
                            view.setContent(0,null,args[0]);
                        }
                    });
        }else if(action == 2){//取消屏蔽某人
            HashMap<String, String> params = new HashMap<>(10);
            // Only the user id is sent; it is signed together with lh_authinfo and the common
            // params.
            params.put("be_blacklist_user_id", args[0]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> common= AppSettingsHelper.getCommonParams();
            params.putAll(common);
            String sign = AppSettingsHelper.signParams(params);
            ApiClient.getRetrofit()
                    .create(ApiClient.UserApi.class)
                    .getBlacklistOut(sign, authInfo, args[0],common)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                                String code = object.optString("code");
                                if ("00006".equals(code)) {
                                 // On code "00006" the message is empty; any other code passes the
                                 // server's message field, which optString turns into "" when
                                 // absent.
                                 view.setResult(true,"");
                                } else {
                                    view.setResult(false,object.optString("message"));
                                }
                            }catch (Exception e){
                                ErrorReporter.reportException("catch", e);
                                // Parse failures show the error_server string, while onFailure
                                // shows error_network, so the view can tell the two apart.
                                view.setResult(false, ResourceHelper.getString(R.string.error_server));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            view.setResult(false, ResourceHelper.getString(R.string.error_network));
                        }
                    });
        }
    }
}
