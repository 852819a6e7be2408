/*
 * Fetches the user's invite details, records an invite share and pages through invite records,
 * passing each result to a FriendInviteView. Each method reads the decoded auth info and the
 * common params, signs them, and enqueues a Retrofit InviteApi call whose callback parses the body
 * and checks for code "00006". Every failure path, whether an unexpected code, an exception while
 * parsing, or a network error, ends in the same view method with null or zero values.
 * loadInviteDetail and submitInvite sign a flat map with signParams, while loadInviteList signs a
 * JSON body with signPostBody. The class keeps no state between calls besides the view.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.me.bean.FriendInviteBean;
import com.cyrivio.myhome.me.bean.FriendInviteListBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;
import com.quariza.baselib.util.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class FriendInvitePresenter extends BaseRequest{
    private ViewCallbacks.FriendInviteView view;
    public FriendInvitePresenter(ViewCallbacks.FriendInviteView view) {
        this.view=view;
    }

    /**
     * Signs only lh_authinfo and the common params, and sends the same values.
     */
    public void loadInviteDetail(){
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String,String> params=new HashMap<>(12);
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> common= AppSettingsHelper.getCommonParams();
        params.putAll(common);
        String sign=AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.InviteApi.class)
                .getInviteDetail(sign,authInfo,common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            String code = object.optString("code");
                            if ("00006".equals(code)) {
                                Gson gson = new GsonBuilder().create();
                                // When "data" is absent, optJSONObject returns null, the ternary
                                // takes the null's toString and throws, and the catch reports null
                                // to the view.
                                FriendInviteBean    homepageBean = gson.fromJson(!(object.optJSONObject("data") instanceof JSONObject)?object.optJSONObject("data").toString():NBSJSONObjectInstrumentation.toString((JSONObject) object.optJSONObject("data")), FriendInviteBean.class);
                                view.setInviteDetail(homepageBean);
                            }else {
                                view.setInviteDetail(null);
                            }
                        }catch (Exception e){
                            ErrorReporter.reportException("catch", e);
                            view.setInviteDetail(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setInviteDetail(null);
                    }
                });
    }


    /**
     * Two maps are kept: query collects auth, the share params and the common params for the
     * signature, while params alone goes into the call. A key added to one must be added to the
     * other or the signature will not match what is sent.
     */
    public void submitInvite(String source,String share_to,String template_id,String entity_id){
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String,String> query=new HashMap<>(16);
        query.put("lh_authinfo",authInfo);
        HashMap<String,String> params=new HashMap<>(4);
        params.put("source",source);
        params.put("share_to",share_to);
        params.put("template_id",template_id);
        // entity_id is added only when ValidationUtils.isNotNullOrPlaceholder accepts it. In that
        // case both the sent params and the signature include it; otherwise neither does.
        if(ValidationUtils.isNotNullOrPlaceholder(entity_id)){
            params.put("entity_id",entity_id);
        }
        query.putAll(params);
        HashMap<String, String> common= AppSettingsHelper.getCommonParams();
        query.putAll(common);
        String sign=AppSettingsHelper.signParams(query);
        ApiClient.getRetrofit().create(ApiClient.InviteApi.class)
                .getInviteUserShare(sign,authInfo,params,common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            String code = object.optString("code");
                            if ("00006".equals(code)) {
                                JSONObject data=object.optJSONObject("data");
                                // bonus defaults to 0 and title and button to "" when missing; a
                                // null data object throws and ends in the catch.
                                view.setInviteResult(data.optInt("bonus",0),data.optString("title"),data.optString("button"));
                            }else {
                                // A bonus of 0 with null title and button is the shared "no
                                // result" value on every failure path.
                                view.setInviteResult(0,null,null);
                            }
                        }catch (Exception e){
                            ErrorReporter.reportException("catch", e);
                            view.setInviteResult(0,null,null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setInviteResult(0,null,null);
                    }
                });
    }

    /**
     * page becomes the Page field of the JSON body. update is never sent and is only passed back
     * to the view with the result.
     */
    public void loadInviteList(int page,boolean update){
        HashMap<String,String> params=new HashMap<>(1);
        params.put("Page",page+"");
        params.put("UserId","16");
        params.put("UserId", AppSettingsHelper.getUserId());
        // bodyjson is used both for the signature and as the request body, so the two are built
        // from the same text.
        JSONObject body=new JSONObject(params);
        String bodyjson=!(body instanceof JSONObject)?body.toString():NBSJSONObjectInstrumentation.toString((JSONObject) body);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String,String> sigParam=new HashMap<>(12);
        HashMap<String, String> common= AppSettingsHelper.getCommonParams();
        sigParam.putAll(common);
        sigParam.put("lh_authinfo",authInfo);
        // lh_authinfo and the common params are joined into one string that signPostBody combines
        // with the body; the same common map is also passed to the call.
        String signatureParam = AppSettingsHelper.joinParamValues(sigParam);
        String sign=AppSettingsHelper.signPostBody(bodyjson, signatureParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyjson);
        ApiClient.getRetrofit().create(ApiClient.InviteApi.class)
                .postInviteRecordList(sign,authInfo,requestBody,common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            String code = object.optString("code");
                            if ("00006".equals(code)) {
                                Gson gson = new GsonBuilder().create();
                                // A missing data object takes the same null toString path as
                                // loadInviteDetail and ends in the catch.
                                FriendInviteListBean    homepageBean = gson.fromJson(!(object.optJSONObject("data") instanceof JSONObject)?object.optJSONObject("data").toString():NBSJSONObjectInstrumentation.toString((JSONObject) object.optJSONObject("data")), FriendInviteListBean.class);
                                // update is passed through unchanged.
                                view.updateList(homepageBean,update);
                            }else {
                                // Every other code, a parse error or a Throwable reports a null
                                // list through updateList.
                                view.updateList(null,update);
                            }
                        }catch (Exception e){
                            ErrorReporter.reportException("catch", e);
                            view.updateList(null,update);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.updateList(null,update);
                    }
                });
    }
}
