/*
 * Serves three lookups for a UserInfoView through request: action 2 pages through one user's
 * posts, action 1 loads another user's profile, and action 3 turns a user name into an id. Each
 * branch signs its params together with the common params and enqueues a Retrofit call, then
 * reports to the view from the callback. Action 2 pages by cursor: lastCreatedAt holds the
 * created_at value from the last successful response, mode "all" resets it to empty, and each
 * success overwrites it. Any other action does nothing.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfilePresenter extends BaseRequest{
    private ViewCallbacks.UserInfoView view;
    /**
     * Paging cursor for action 2; an empty string asks for the first page.
     */
    private String lastCreatedAt="";

    public UserProfilePresenter(ViewCallbacks.UserInfoView view) {
         this.view = view;
    }

    @Override
    public void request(int action, String ...args) {
         // args[0] is the mode and args[2] the other user's id, so callers must pass at least
         // three values even though args[1] is not read here.
         if(action == 2){//他人(自己)动态
             String authInfo = AppSettingsHelper.getDecodedAuthInfo();
             HashMap<String, String> params = new HashMap<>(11);
             params.put("lh_authinfo", authInfo);
             if("all".equals(args[0])){
                 lastCreatedAt="";
             }
             // The cursor is both signed and passed to getUserDynamic, so the two must stay the
             // same value.
             params.put("created_at",lastCreatedAt);//分页参数
             params.put("other_user_id",args[2]);
             HashMap<String, String> common = AppSettingsHelper.getCommonParams();
             params.putAll(common);
             String sign=AppSettingsHelper.signParams(params);
             ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                     .getUserDynamic(sign,authInfo,lastCreatedAt,args[2],common)

                  .enqueue(new Callback<ResponseBody>() {
                      @Override
                      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                          try {
                              JSONObject object=NBSJSONObjectInstrumentation.init(response.body().string());
                              String code=object.optString("code");
                              if("00006".equals(code)){
                                  JSONObject dataObj=object.optJSONObject("data");
                                  int total=dataObj.optInt("total");
                                  int per_page=dataObj.optInt("per_page");
                                  // The cursor is stored before the items are parsed, so a later
                                  // parse failure still moves paging on. A response without
                                  // created_at sets it to "", which makes the next call ask for
                                  // the first page again.
                                  lastCreatedAt=dataObj.optString("created_at");
                                  LogUtil.info("created_at="+lastCreatedAt);
                                  JSONArray dataJsonArray=dataObj.optJSONArray("data");
                                  ArrayList<HomepageBean> homepageBeans=new ArrayList<>();
                                  if(dataJsonArray != null && dataJsonArray.length() > 0){
                                      int length = dataJsonArray.length();
                                      // Gson uses these adapters wherever a DynamicFromBean or an
                                      // ArrayList of them appears while mapping DynamicDetailBean.
                                      Type listType = new TypeToken<ArrayList<DynamicFromBean>>() {}.getType();
                                      Gson gson   = new GsonBuilder()
                                              .registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter())
                                              .registerTypeAdapter(listType, new GsonAdapters.DynamicListAdapter())
                                              .create();
                                      for(int i=0; i < length; i++){
                                          JSONObject dynamicJson = dataJsonArray.getJSONObject(i);
                                          DynamicDetailBean   bean = gson.fromJson(!(dynamicJson instanceof JSONObject)?dynamicJson.toString():NBSJSONObjectInstrumentation.toString((JSONObject) dynamicJson), DynamicDetailBean.class);
                                          HomepageBean homepageBean=bean.convertForHomepage();
                                          // Items for which convertForHomepage returns null are
                                          // dropped, and total is reduced by one for each.
                                          // Example: total 20 with 2 dropped reports 18.
                                          if(homepageBean!=null){
                                              homepageBeans.add(homepageBean);
                                          }else{
                                              total--;
                                          }

                                      }
                                      // The return skips the empty report below, which is reached
                                      // only when the array is missing or empty.
                                      view.setContent(total,per_page,homepageBeans,args[0]);
                                      return;
                                  }
                              }
                              // Reached for any other code, or for code "00006" without data
                              // items; it reports zeros with an empty list. A missing data object
                              // throws on optInt and goes to the catch instead.
                              view.setContent(0,0,new ArrayList<>(),args[0]);

                          }catch (Exception e){
                              ErrorReporter.reportException("catch", e);
                              view.setContent(0,0,new ArrayList<>(),args[0]);
                          }
                      }

                      @Override
                      public void onFailure(Call<ResponseBody> call, Throwable t) {
                          ErrorReporter.reportException("catch", t);
                          // A network failure passes a null list, unlike the empty list on the
                          // other paths, so the view must handle both.
                          view.setContent(0,0,null,args[0]);
                      }
                  });

         }else if (action == 1){//他人用户资料
             String authInfo = AppSettingsHelper.getDecodedAuthInfo();
             HashMap<String, String> params = new HashMap<>(10);
             params.put("lh_authinfo", authInfo);
             params.put("other_user_id", args[0]);
             // args[1] is an optional timestamp; when absent, an empty string is both signed and
             // sent.
             String fans_time = args.length > 1 ? args[1] : "";
             params.put("timestamp",fans_time);
             HashMap<String, String> common = AppSettingsHelper.getCommonParams();
             params.putAll(common);
             String sign = AppSettingsHelper.signParams(params);
             ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                     .getUserDetailWithTimestamp(sign, authInfo, args[0],fans_time, common)
                     .enqueue(new Callback<ResponseBody>() {
                         @Override
                         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                             try {
                                 JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                                 String code = object.optString("code");
                                 if ("00006".equals(code)) {
                                     JSONObject dataObject = object.optJSONObject("data");
                                     Gson gson = new GsonBuilder().create();
                                     // A missing data object makes the null branch call toString
                                     // and throw, so the catch reports null.
                                     view.setInfo(gson.fromJson(!(dataObject instanceof JSONObject)?dataObject.toString():NBSJSONObjectInstrumentation.toString((JSONObject) dataObject), UserInfo.class));
                                 }else {
                                     view.setInfo(null);
                                 }
                             }catch (Exception e){
                                 ErrorReporter.reportException("catch", e);
                                 view.setInfo(null);
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                             ErrorReporter.reportException("catch", t);
                             view.setInfo(null);
                         }
                     });
         }else if(action==3){

             String authInfo = AppSettingsHelper.getDecodedAuthInfo();
             HashMap<String, String> params = new HashMap<>(9);
             // Only user_name and the common params are signed and sent for this lookup.
             params.put("user_name", args[0]);
             HashMap<String, String> common = AppSettingsHelper.getCommonParams();
             params.putAll(common);
             String sign = AppSettingsHelper.signParams(params);
             ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                     .getAitFindUsername(sign,  args[0],common)
                     .enqueue(new Callback<ResponseBody>() {
                         @Override
                         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                             try {
                                 JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                                 String code = object.optString("code");
                                 if ("00006".equals(code)) {
                                     JSONObject dataObject = object.optJSONObject("data");
                                     // The id is read as a string and becomes "" when missing; a
                                     // null data object throws and ends in setUserId(null).
                                     view.setUserId(dataObject.optString("id"));
                                 }else {
                                     view.setUserId(null);
                                 }
                             }catch (Exception e){
                                 ErrorReporter.reportException("catch", e);
                                 view.setUserId(null);
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                             ErrorReporter.reportException("catch", t);
                             view.setUserId(null);
                         }
                     });

         }

    }
}
