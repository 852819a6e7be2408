/*
 * Requests the welfare page data and reports it to a WelfareView through setContent. loadWelfare
 * signs the auth info together with the common parameters and enqueues an asynchronous call; the
 * callback parses the "data" JSON into a WelfareBean on the success code. Every other outcome
 * passes null, so the view must treat null as a failed load.
 */
package com.cyrivio.myhome.welfare.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.welfare.bean.WelfareBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class WelfarePresenter extends BaseRequest {

    private ViewCallbacks.WelfareView callback;

    public WelfarePresenter(ViewCallbacks.WelfareView callback) {
        this.callback = callback;
    }

    public void loadWelfare()
    {
        HashMap<String,String> map=new HashMap<>(12);
        String lh_authinfo= AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo",lh_authinfo);
        HashMap<String, String> param = AppSettingsHelper.getCommonParams();
        map.putAll(param);
        // The signature covers lh_authinfo plus the common parameters, while the request sends
        // them as separate arguments, so both must carry the same values used here.
        String sig=AppSettingsHelper.signParams(map);

       ApiClient.getRetrofit().create(ApiClient.MallProductApi.class).getWelfare(sig,lh_authinfo,param).enqueue(new Callback<ResponseBody>() {
           @Override
           public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               try {
                   JSONObject responseJson =NBSJSONObjectInstrumentation.init(response.body().string());
                   String code=responseJson.optString("code");
                   // Only code "00006" is parsed; any other code, or a missing one, gives null.
                   if("00006".equals(code))
                   {
                       Gson gson=new GsonBuilder().create();
                       callback.setContent((WelfareBean) NBSGsonInstrumentation.fromJson(gson,responseJson.optString("data"),WelfareBean.class));
                   }else
                   {
                       callback.setContent(null);
                   }

               } catch (Exception e) {
                   // A null body, unreadable text or malformed JSON ends up here; it is reported,
                   // and the view still gets null.
                   ErrorReporter.reportException("catch",e);
                   callback.setContent(null);
               }
           }

           @Override
           public void onFailure(Call<ResponseBody> call, Throwable t) {
               ErrorReporter.reportException("catch",t);
               callback.setContent(null);
           }
       });


    }
}
