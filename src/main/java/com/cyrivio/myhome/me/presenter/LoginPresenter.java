/*
 * Dispatches account requests chosen by an integer flag with positional string arguments:
 * verification codes, registration, password and code login, third-party binding and unbinding,
 * code checks, registration and binding lookups, and logout. Two signing styles are used: query
 * requests merge their fields with the common parameters into a map and sign it, while JSON-body
 * requests serialize a field map to a string and sign that string together with the joined common
 * parameter values. Every request is enqueued asynchronously and its reply reaches the SmsView
 * through success or showErrorTip. Flags without a branch do nothing.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.SmsView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class LoginPresenter extends BaseRequest {
    /**
     * Every branch reports to this view; it is set once in the constructor.
     */
    private SmsView view;

    public LoginPresenter(SmsView view) {
        this.view = view;
    }

    // operationFlag selects the account request; params holds its arguments in order
    @Override
    public void notifyAction(int operationFlag, String... params) {
        // Flag 1 asks for a verification code with params[0] the mobile, params[1] the country
        // number and params[2] the forgot value; fewer than three arguments throw
        // ArrayIndexOutOfBoundsException synchronously, before any request is made.
        if (operationFlag == 1) {
            Map<String,String> values = new HashMap<>(11);
            values.put("mobile", params[0]);
            values.put("country_num", params[1]);
            values.put("forgot", params[2]);

            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            values.putAll(commonParams);
            // Query-style signing: the map holds the three request fields plus every common
            // parameter, matching the values passed separately to getValidateCode.
            final String token = AppSettingsHelper.signParams(values);


            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).getValidateCode(token,params[0],params[1],params[2],commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        String code =obj.optString("code");
                        if ("00006".equals(code)){
                            // Success carries no payload; the view is only told that the code was
                            // sent.
                            view.sendCodeSuccess();
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures in this branch are only logged with their cause rather than
                    // passed to ErrorReporter, but the view still gets the network error tip.
                    LogUtil.info("LoginPresenter","onFailure-->"+t.getCause());
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });

        }else if (operationFlag == 7){
            // Flag 7 requests a registration code with two arguments, mobile and country number;
            // its reply handling matches flag 1.
            Map<String,String> values = new HashMap<>(10);
            values.put("mobile", params[0]);
            values.put("country_num", params[1]);

            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            values.putAll(commonParams);
            final String token = AppSettingsHelper.signParams(values);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).getRegisterCode(token,params[0],params[1], commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        String code =obj.optString("code");
                        if ("00006".equals(code)){
                            view.sendCodeSuccess();
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.info("LoginPresenter","onFailure-->"+t.getCause());
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 3 || operationFlag == 2){

            // Flags 2 and 3 share one JSON body. Flag 2 needs eight arguments (mobile, password,
            // judge, pwd_style, image, user name, gender, country number) and flag 3 needs five,
            // with the country number at params[4]. For flag 3 the body keys are mobile, password,
            // judge, pwd_style, country_num and login_from.
            Map<String,String> values = new HashMap<>(9);
            values.put("mobile", params[0]);
            // The password is replaced by its md5 hash before it is put in the body, so the plain
            // value is not sent.
            values.put("password", AppSettingsHelper.md5(params[1]));
            values.put("judge", params[2]);
            values.put("pwd_style", params[3]);
            if (operationFlag == 2){
                values.put("image", params[4]);
                values.put("user_name", params[5]);
                values.put("gender", params[6]);
                values.put("country_num", params[7]);

            }else if (operationFlag == 3){
                values.put("country_num", params[4]);
            }
            // login_from is read from settings on every call rather than taken from params.
            values.put("login_from", AppSettingsHelper.getLoginFrom());

            JSONObject jsonObj = new JSONObject(values);
            // This exact string is both signed and sent as the body; the HashMap gives no fixed
            // key order, so serializing the map a second time for the body could yield different
            // text than the one signed.
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            // The body is declared as application/json; the common parameters travel separately
            // and are not part of it.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            // Body-style signing: the token covers the JSON text plus the joined common parameter
            // values, not the body fields one by one.
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postRegisterInfo(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            // Success hands the view the reply's authinfo and message; optString
                            // yields "" if either key is missing.
                            view.success(obj.optString("authinfo"),obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 4){

            // Flag 4 is password login with three arguments: mobile, password (md5-hashed here)
            // and country number.
            Map<String,String> values = new HashMap<>(4);
            values.put("mobile", params[0]);
            values.put("password", AppSettingsHelper.md5(params[1]));
            values.put("country_num", params[2]);
            values.put("login_from", AppSettingsHelper.getLoginFrom());

            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postLoginInfo(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            view.success(obj.optString("authinfo"),obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 6){

            // Flag 6 binds a third-party account with eight arguments, from mobile through country
            // number; no password is involved, so nothing is hashed.
            Map<String,String> values = new HashMap<>(9);
            values.put("mobile", params[0]);
            values.put("pwd_style", params[1]);
            values.put("user_photo", params[2]);
            values.put("user_name", params[3]);
            values.put("open_id", params[4]);
            values.put("type", params[5]);
            values.put("gender", params[6]);
            values.put("country_num", params[7]);
            values.put("login_from", AppSettingsHelper.getLoginFrom());

            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postBindingInfo(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            view.success(obj.optString("authinfo"),obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        // Here a parse failure shows a fixed literal message instead of the
                        // error_server resource used by the other branches.
                        view.showErrorTip("绑定失败，请重试！");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 8){

            // Flag 8 unbinds a third-party account; the auth info comes from settings and only
            // params[0], the account, comes from the caller.
            String info = AppSettingsHelper.getDecodedAuthInfo();

            Map<String,String> values = new HashMap<>(10);
            values.put("account", params[0]);
            values.put("lh_authinfo", info);
            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            values.putAll(commonParams);
            // Query-style signing over account, auth info and common parameters, the same values
            // passed to unbindThirdAccount.
            final String token = AppSettingsHelper.signParams(values);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).unbindThirdAccount(token,info,params[0],commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            // The first success argument is the empty string rather than a reply
                            // field.
                            view.success("",obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 9){

            // Flag 9 logs in with a code and needs six arguments: mobile, code, image, user name,
            // gender and country number.
            Map<String,String> values = new HashMap<>(7);
            values.put("mobile", params[0]);
            values.put("code", params[1]);
            values.put("image", params[2]);
            values.put("user_name", params[3]);
            values.put("gender", params[4]);
            values.put("country_num", params[5]);
            values.put("login_from", AppSettingsHelper.getLoginFrom());

            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postDynamicLogin(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        String code = obj.optString("code");
                        if ("00006".equals(code)){
                            // Unlike the other branches, the second success argument is the
                            // reply's "show_data" field, not its message.
                            view.success(obj.optString("authinfo"),obj.optString("show_data"));
                        }else if("000015".equals(code)){

                            view.showErrorTip("000015");
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 10){

            // Flag 10 checks a verification code with three arguments: mobile, code and country
            // number.
            Map<String,String> values = new HashMap<>(3);
            values.put("mobile", params[0]);
            values.put("code", params[1]);
            values.put("country_num", params[2]);

            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postCheckCode(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            view.success(obj.optString("authinfo"),obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 11){

            // Flag 11 looks up whether a mobile is registered, with mobile and country number as
            // arguments.
            Map<String,String> values = new HashMap<>(2);
            values.put("mobile", params[0]);

            values.put("country_num", params[1]);
            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            final Map<String, String> commonParams =AppSettingsHelper.getCommonParams();
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(commonParams));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postIsRegister(token,body,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        String code = obj.optString("code");
                        // Only "000015" and "00005" lead to success, each passed as the first
                        // argument so the view can branch on it; any other code, "00006" included,
                        // goes to showErrorTip.
                        if ("000015".equals(code)){
                            view.success("000015",obj.optString("message"));
                        }else if ("00005".equals(code)){
                            view.success("00005",obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if(operationFlag == 14){

            // Flag 14 looks up a binding by open_id (params[0]) and type (params[1]).
            Map<String,String> values = new HashMap<>(3);
            values.put("open_id", params[0]);
            values.put("type", params[1]);
            values.put("login_from", AppSettingsHelper.getLoginFrom());

            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);
            // getCommonParams is called once for the signature and again for the call; the token
            // covers what is sent only while both calls return the same values.
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(AppSettingsHelper.getCommonParams()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postIsBinding(token,body,AppSettingsHelper.getCommonParams()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        // Two codes count as success: "000013" passes the marker "qqbind" as the
                        // first argument, and "00006" passes the reply's authinfo; the view tells
                        // them apart by that first argument.
                        if ("000013".equals(obj.optString("code"))){
                            view.success("qqbind",obj.optString("message"));
                        }else if("00006".equals(obj.optString("code"))){
                            view.success(obj.optString("authinfo"),obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if (operationFlag == 13){

            // Flag 13 logs out; it reads no caller arguments and signs only the auth info and the
            // common parameters.
            String info = AppSettingsHelper.getDecodedAuthInfo();

            Map<String,String> values = new HashMap<>(12);
            values.put("lh_authinfo", info);
            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            values.putAll(commonParams);
            final String token = AppSettingsHelper.signParams(values);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).getLogout(token,info,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            view.success("",obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }else if (operationFlag == 12){

            // Flag 12 binds an account for the signed-in user. The body holds only open_id and
            // type, while the auth info travels as a separate argument.
            Map<String,String> values = new HashMap<>(2);
            values.put("open_id", params[0]);
            values.put("type", params[1]);
            JSONObject jsonObj = new JSONObject(values);
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonObj);

            String info = AppSettingsHelper.getDecodedAuthInfo();

            Map<String,String> map = new HashMap<>(12);
            final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.putAll(commonParams);
            map.put("lh_authinfo", info);
            // The token covers the JSON text plus the joined values of the common parameters with
            // lh_authinfo added, so the auth info is signed even though it is not in the body.
            final String token = AppSettingsHelper.signPostBody(jsonStr,AppSettingsHelper.joinParamValues(map));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            ApiClient.getRetrofit().create(ApiClient.LoginApi.class).postInternalBinding(token,body,info,commonParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject obj=new JSONObject(response.body().string());
                        if ("00006".equals(obj.optString("code"))){
                            // Success passes the fixed marker "bindsuccess" as the first argument
                            // instead of any reply field.
                            view.success("bindsuccess",obj.optString("message"));
                        }else {
                            view.showErrorTip(obj.optString("message"));
                        }
                    }catch (Exception e){
                        ErrorReporter.reportException("catch",e);
                        view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorReporter.reportException("catch",t);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_network));
                }
            });
        }
    }
}
