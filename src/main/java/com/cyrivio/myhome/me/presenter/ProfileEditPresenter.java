/*
 * Sends profile edits, feedback and friend remarks to the server as signed JSON POST requests, and
 * reports each outcome through ResultView.setResult(type, success, message). notifyAction maps a
 * numeric type to the fields it edits and serializes them as the body. It signs the body together
 * with the auth info and common query values. On a success code it copies the server's returned
 * values into local preferences before notifying the view. submitFeedback and updateRemark follow
 * the same build, sign and send path but report under fixed types 9 and 11, which no notifyAction
 * case uses.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 修改资料
 */

@NBSInstrumented
public class ProfileEditPresenter extends BaseRequest {
    /**
     * Receives the outcome of every request; each response or failure path ends in a setResult
     * call.
     */
    private ViewCallbacks.ResultView view;

    public ProfileEditPresenter(ViewCallbacks.ResultView view)
    {
        this.view = view;
    }

    /**
     * values must hold as many entries as the type reads: one for types 1 to 8 and 13, with an
     * optional second for 7, three for 10 and four for 12. Fewer entries throw
     * ArrayIndexOutOfBoundsException before any request is made. A type with no case, such as 9,
     * leaves the map empty, so the body is "{}" and the request is still sent.
     */
    @Override
    public void notifyAction(int type, String... values){
        HashMap<String, String> contentMap = new HashMap<String, String>(2);
        switch (type)
        {
            case 1:
            {
                contentMap.put("user_photo", values[0]);
                break;
            }
            case 2:
            {
                contentMap.put("real_name", values[0]);
                break;
            }
            case 3:
            {
                contentMap.put("user_name", values[0]);
                break;
            }
            case 4:
            {
                contentMap.put("gender", values[0]);
                break;
            }
            case 5:
            {
                contentMap.put("birthday", values[0]);
                break;
            }
            case 6:
            {
                contentMap.put("signiture", values[0]);
                break;
            }
            case 7:
            {
                // Type 7 sends the description and adds photos only when a second value is given;
                // values {"hi"} produce {"content":"hi"}.
                contentMap.put("content", values[0]);
                if (values.length > 1)
                {
                    contentMap.put("photos", values[1]);
                }
                break;
            }
            case 8:
            {
                contentMap.put("background_img", values[0]);
                break;
            }
            case 10:
            {
                contentMap.put("user_photo", values[0]);
                contentMap.put("user_name", values[1]);
                contentMap.put("gender", values[2]);
                break;
            }
            case 12:
            {
                contentMap.put("user_photo", values[0]);
                contentMap.put("user_name", values[1]);
                contentMap.put("gender", values[2]);
                // The birthday is optional here: if values[3] fails isNotNullOrPlaceholder the key
                // is left out, and the body carries only photo, name and gender.
                if (ValidationUtils.isNotNullOrPlaceholder(values[3]))
                {
                    contentMap.put("birthday", values[3]);
                }
                break;
            }
            case 13:
            {
                contentMap.put("sQuarizaNo", values[0]);
                break;
            }
        }

        JSONObject jsonObject = new JSONObject(contentMap);
        // jsonObject was just created as a JSONObject, so the instanceof test is always true and
        // the instrumented toString branch is taken. The resulting text is both the request body
        // and the input to the signature, so both must come from this one string.
        String jsonStr = (jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((jsonObject) ) : jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        contentMap.put("lh_authinfo", decodedAuthInfo);

        HashMap<String, String> paramMap = new HashMap<String, String>(16);
        paramMap.put("lh_authinfo", decodedAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramMap.putAll(commonParams);

        // The query-side values signed here are the same decodedAuthInfo and commonParams passed
        // to postUpdateUser, which keeps the signature in line with what is sent.
        String sign = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(paramMap));
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).postUpdateUser(sign, decodedAuthInfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try
                {
                    // For an unsuccessful HTTP response Retrofit's body() is null. The resulting
                    // NullPointerException lands in the catch and is reported as a server error.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    // Only the code "00006" counts as success; any other code passes the server's
                    // message to the view.
                    if ("00006".equals(code)) {
                        // passObj holds the values the server saved. If "data" is absent it is
                        // null, the first optString call throws, and the catch reports a server
                        // error.
                        JSONObject passObj = jsonObject.optJSONObject("data");
                        // type is read inside this anonymous callback, which Java allows because
                        // the parameter is never reassigned.
                        switch (type)
                        {
                            case 1:
                            {
                                AppSettingsHelper.setAvatar(passObj.optString("user_photo"));
                                break;
                            }
                            case 2:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "realname", passObj.optString("real_name"));
                                break;
                            }
                            case 3:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "username", passObj.optString("user_name"));
                                break;
                            }
                            case 4:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "gender", passObj.optString("gender"));
                                break;
                            }
                            case 5:
                            {
                                String birthday = passObj.optString("birthday");
                                SpUtils2.saveValue(WhApplication.getContext(), "birthday", birthday);
                                break;
                            }
                            // The request key "signiture" is stored under the preference key
                            // "signature".
                            case 6:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "signature", passObj.optString("signiture"));
                                break;
                            }
                            case 7:
                            {
                                String desc = passObj.optString("content");
                                if (ValidationUtils.isNotNullOrPlaceholder(desc))
                                {
                                    // Photo URLs are joined into one stored string with commas:
                                    // ["a","b"] becomes "a,b". An absent or empty array stores an
                                    // empty string.
                                    JSONArray urlArr = passObj.optJSONArray("extend_photo_urls");
                                    StringBuilder stringBuilder = new StringBuilder();
                                    if (urlArr != null && urlArr.length() > 0)
                                    {
                                        // splitFlag puts a comma before every element except the
                                        // first.
                                        boolean splitFlag = false;
                                        for (int i = 0, length = urlArr.length(); i < length; i++)
                                        {
                                            if (splitFlag)
                                            {
                                                stringBuilder.append(",");
                                            }
                                            stringBuilder.append(urlArr.get(i));
                                            splitFlag = true;
                                        }
                                    }
                                    SpUtils2.saveValue(WhApplication.getContext(), "photo_urls", stringBuilder.toString());
                                }
                                else
                                {
                                    // An empty or placeholder description clears both the stored
                                    // description and the stored photo list, so old values are not
                                    // left behind.
                                    desc = "";
                                    SpUtils2.saveValue(WhApplication.getContext(), "photo_urls", "");
                                }
                                SpUtils2.saveValue(WhApplication.getContext(), "desc", desc);
                                break;
                            }
                            // The image is sent as background_img, but the stored value is read
                            // back from user_bg_url and saved under "cover".
                            case 8:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "cover", passObj.optString("user_bg_url"));
                                break;
                            }
                            case 10:
                            {
                                AppSettingsHelper.setAvatar(passObj.optString("user_photo"));
                                SpUtils2.saveValue(WhApplication.getContext(), "username", passObj.optString("user_name"));
                                SpUtils2.saveValue(WhApplication.getContext(), "gender", passObj.optString("gender"));
                                break;
                            }
                            case 12:
                            {
                                AppSettingsHelper.setAvatar(passObj.optString("user_photo"));
                                SpUtils2.saveValue(WhApplication.getContext(), "username", passObj.optString("user_name"));
                                SpUtils2.saveValue(WhApplication.getContext(), "gender", passObj.optString("gender"));
                                SpUtils2.saveValue(WhApplication.getContext(), "birthday", passObj.optString("birthday"));
                                break;
                            }
                            case 13:
                            {
                                SpUtils2.saveValue(WhApplication.getContext(), "sQuarizaNo", passObj.optString("sQuarizaNo"));
                            }
                        }
                        // Types with no case above, such as 9, still report success here.
                        view.setResult(type, true, "");
                    }
                    else
                    {
                        view.setResult(type, false, jsonObject.optString("message"));
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    // Any parse or runtime error, including a missing body or data object, is
                    // reported with the generic server error string.
                    view.setResult(type, false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                // Network-level failures use the network error string instead, so the two failure
                // kinds give different messages.
                view.setResult(type, false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * 提交反馈
     */
    public void submitFeedback( String advice, String contact)
    {
        // Every feedback outcome, success or not, is reported as type 9 with an empty message.
        HashMap<String, String> contentMap = new HashMap<String, String>(2);
        contentMap.put("advice", advice);
        contentMap.put("contact", contact);

        JSONObject jsonObject = new JSONObject(contentMap);
        String jsonStr = ( jsonObject instanceof JSONObject ) ? NBSJSONObjectInstrumentation.toString((jsonObject) ) : jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        // Unlike notifyAction, this adds the common parameters before the auth info, so a clashing
        // lh_authinfo key from commonParams is overwritten by the auth info.
        HashMap<String, String> paramMap = new HashMap<String, String>(9);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramMap.putAll(commonParams);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        paramMap.put("lh_authinfo", decodedAuthInfo);
        String sign = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(paramMap));
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).postUserFeedback(sign, requestBody, decodedAuthInfo, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try
                {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        view.setResult(9, true, "");
                    }
                    else
                    {
                        view.setResult(9, false, "");
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setResult(9, false, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setResult(9, false, "");
            }
        });
    }

    /**
     * 修改备注
     */
    public void updateRemark(String userId, final String remark)
    {
        // Reports under type 11; failures carry the server message, the server error string or the
        // network error string, as in notifyAction.
        HashMap<String, String> contentMap = new HashMap<String, String>(2);
        contentMap.put("target_user_id", userId);
        contentMap.put("remark", remark);

        JSONObject jsonObject = new JSONObject(contentMap);
        String jsonStr = ( jsonObject instanceof JSONObject ) ? NBSJSONObjectInstrumentation.toString((jsonObject) ) : jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        contentMap.put("lh_authinfo", decodedAuthInfo);

        HashMap<String, String> paramMap = new HashMap<String, String>(9);
        paramMap.put("lh_authinfo", decodedAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramMap.putAll(commonParams);

        String sign = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(paramMap));
        // This call goes through NoteApi. The body carries target_user_id and remark, and the
        // signature again covers the body plus the auth info and common values.
        ApiClient.getRetrofit().create(ApiClient.NoteApi.class).postReviseNotes(sign, decodedAuthInfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try
                {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        view.setResult(11, true, "");
                    }
                    else
                    {
                        view.setResult(11, false, jsonObject.optString("message"));
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setResult(11, false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setResult(11, false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }
}
