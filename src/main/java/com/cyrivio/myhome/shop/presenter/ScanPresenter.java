/*
 * Sends scanned content to the backend and turns each answer into a CouponScanView call: a scan
 * result, a web login URL, a received-ticket notice or coupon info. submitScan signs a map of
 * query parameters. loginLbs, receiveTicket and receiveCoupon instead post a JSON body and sign
 * that body text together with the joined query parameter values. Every response is read as raw
 * JSON, where "00006" selects the success branch and Gson maps the data object into a bean. Errors
 * go to ErrorReporter, then reach the view as a null result with a message, except in
 * receiveCoupon, which passes only null.
 */
package com.cyrivio.myhome.shop.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.ScanResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class ScanPresenter extends BaseRequest
{
    /**
     * The target of every result. It is assigned only in the constructor.
     */
    private ViewCallbacks.CouponScanView view;

    public ScanPresenter(ViewCallbacks.CouponScanView view)
    {
        this.view = view;
    }

    /**
     * Sends the scanned text with type "0". On success the view gets a ScanResultBean and an empty
     * message; otherwise it gets null and a message.
     */
    public void submitScan(String text)
    {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();

        HashMap<String, String> params = new HashMap<>(14);
        params.put("lh_authinfo", authInfo);
        params.put("text", text);
        // The same "0" is passed to getScan below, so the signed value and the sent value match.
        params.put("type", "0");

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String sign = AppSettingsHelper.signParams(params);

        ApiClient.AssetScanApi api = ApiClient.getRetrofit().create(ApiClient.AssetScanApi.class);
        Call<ResponseBody> call = api.getScan(sign, authInfo, text, "0", commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    JSONObject root = new JSONObject(response.body()
                            .string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        Gson gson = new GsonBuilder().create();
                        // A missing data object makes toString throw a NullPointerException, which
                        // the catch handles by showing the server error text.
                        ScanResultBean body = gson.fromJson(root.optJSONObject("data").toString(), ScanResultBean.class);
                        view.setScanResult(body, "");
                    } else
                    {
                        view.setScanResult(null, root.optString("message"));
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setScanResult(null, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setScanResult(null, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it copies query parameters from the URL into
     * a JSON body and asks the server for a web login URL.
     */
    public void loginLbs(String scanUrl)
    {
        if (TextUtils.isEmpty(scanUrl))
        {
            return;
        }

        HashMap<String, String> bodyParams = new HashMap<>(3);
        Uri uri = Uri.parse(scanUrl);
        if (null != uri)
        {
            // Maps the URL's from, time and keyword parameters to the body fields sFrom, iTp and
            // sClientId. A parameter missing from the URL gives a null value here.
            bodyParams.put("sFrom", uri.getQueryParameter("from"));
            bodyParams.put("iTp", uri.getQueryParameter("time"));
            bodyParams.put("sClientId", uri.getQueryParameter("keyword"));
        }

        // bodyText is built once and used both for signing and for the RequestBody, so the
        // signature covers exactly the text that is posted.
        JSONObject bodyObj = new JSONObject(bodyParams);
        String bodyText = bodyObj.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyText);

        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        // the signature covers both the JSON body and the joined query parameters
        String joint = AppSettingsHelper.joinParamValues(params);
        String sign = AppSettingsHelper.signPostBody(bodyText, joint);

        ApiClient.AssetScanApi api = ApiClient.getRetrofit().create(ApiClient.AssetScanApi.class);
        Call<ResponseBody> call = api.postLbsLoginWeb(sign, authInfo, body, commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    JSONObject resp = new JSONObject(response.body()
                            .string());
                    String code = resp.optString("code");
                    if ("00006".equals(code))
                    {
                        // A missing data object throws and is reported as a server error. A
                        // missing web_url gives an empty URL with an empty message.
                        String webUrl = resp.optJSONObject("data")
                                .optString("web_url");
                        view.setLbsLogin(webUrl, "");
                    } else
                    {
                        String msg = resp.optString("message");
                        view.setLbsLogin(null, msg);
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setLbsLogin(null, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setLbsLogin(null, ResourceHelper.getString(R.string.error_network));
            }
        });
    }












    /**
     * Posts the ticket as the JSON object {"ticket": ...}. The view gets a NoticeBean for the
     * codes "00006" and "00007", or an error tip for anything else.
     */
    public void receiveTicket(String ticket)
    {
        HashMap<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("ticket", ticket);

        JSONObject bodyObj = new JSONObject(bodyParams);
        String bodyText = bodyObj.toString();

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // Here lh_authinfo is put after the common parameters, so it wins over a common entry with
        // the same key. loginLbs adds them in the reverse order.
        params.put("lh_authinfo", authInfo);
        String joint = AppSettingsHelper.joinParamValues(params);
        String sign = AppSettingsHelper.signPostBody(bodyText, joint);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyText);

        ApiClient.AssetScanApi api = ApiClient.getRetrofit().create(ApiClient.AssetScanApi.class);
        Call<ResponseBody> call = api.postScanTicket(sign, authInfo, body, commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                // The stored ticket is cleared before parsing, so it is empty even when parsing
                // then fails. onFailure clears it too, so every finished request leaves it empty.
                SpUtils2.saveValue(WhApplication.getContext(), "temp_ticket", "");

                try
                {
                    JSONObject root = new JSONObject(response.body()
                            .string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = root.optJSONObject("data");
                        NoticeBean body = gson.fromJson(data.toString(), NoticeBean.class);
                        // Sets message type 2 on the bean before it reaches the view.
                        // receiveCoupon sets the same value.
                        body.setMessageType(2);
                        view.setReceiveResult(body);
                    }
                    else if ("00007".equals(code))
                    {
                        // For "00007" a new bean carries only the response message and
                        // data.status. If data is missing, optJSONObject returns null, the call
                        // throws, and the catch shows the server error tip.
                        NoticeBean body = new NoticeBean();
                        body.setErrMsg(root.optString("message"));
                        body.setErrStatus(root.optJSONObject("data").optInt("status"));
                        view.setReceiveResult(body);
                    }
                    else
                    {
                        // Any other code shows this fixed tip text instead of the response
                        // message.
                        view.showErrorTip("找不到您扫描的内容");
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.showErrorTip(ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                SpUtils2.saveValue(WhApplication.getContext(), "temp_ticket", "");
                view.showErrorTip(ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Posts the text under the same "ticket" key as receiveTicket, but to postScanInfo, and leaves
     * the stored ticket unchanged.
     */
    public void receiveCoupon(String text)
    {
        HashMap<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("ticket", text);

        JSONObject bodyObj = new JSONObject(bodyParams);
        String bodyText = bodyObj.toString();

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        params.put("lh_authinfo", authInfo);
        String joint = AppSettingsHelper.joinParamValues(params);
        String sign = AppSettingsHelper.signPostBody(bodyText, joint);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyText);

        ApiClient.AssetScanApi api = ApiClient.getRetrofit().create(ApiClient.AssetScanApi.class);
        Call<ResponseBody> call = api.postScanInfo(sign, authInfo, body, commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    JSONObject root = new JSONObject(response.body()
                            .string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = root.optJSONObject("data");
                        NoticeBean body = gson.fromJson(data.toString(), NoticeBean.class);
                        body.setMessageType(2);
                        view.setCouponInfo(body);
                    } else if ("00007".equals(code))
                    {
                        // Code "00007", any other code, parse errors and network failures all pass
                        // null, so the view cannot tell them apart.
                        view.setCouponInfo(null);
                    }else {
                        view.setCouponInfo(null);
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setCouponInfo(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setCouponInfo(null);
            }
        });
    }
}
