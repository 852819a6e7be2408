/*
 * Runs the sponsor payment as a chain in which each response feeds the view, and the view decides
 * the next call. createSponsorOrder passes the new order id to showPayError, confirmOrder passes
 * the server's string to showPayResult, startWxPay passes WXPayBean.Data to showPayParams, and
 * uploadOrderResponse and queryOrder dismiss the pay dialog on success. Each request casts mView
 * to BaseBottomSheetDialogFragment to bind the subscription through RxLifecycleUtils. The loading
 * indicator opened at order creation stays up through confirm and prepay successes until a later
 * handler or showError releases it.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.group.contract.PayContract;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.RxLifecycleUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the sponsor order flow: create, confirm, fetch WeChat pay parameters, upload the
 * pay result and query the order's status. Every request is signed the same way, and every result
 * reaches the view on the main thread.
 */
@NBSInstrumented
public class GroupOrderPresenter {

  /**
   * Must also be a BaseBottomSheetDialogFragment, or every request throws ClassCastException when
   * binding the lifecycle.
   */
  private PayContract.PayView mView;

  public GroupOrderPresenter(PayContract.PayView view) {
    mView = view;
  }

  /**
   * 创建订单
   */
  public void createSponsorOrder(String entityId, String entityType, String groupId) {
    // This is the only method here that shows loading. showError releases it, and so do the upload
    // and query handlers.
    CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());
    // JSONObject.put with a null value removes the key, so a null argument is simply left out of
    // the body.
    JSONObject params = new JSONObject();
    try {
      params.put("entity_id", entityId);
      params.put("entity_type", entityType);
      params.put("group_id", groupId);
    } catch (JSONException e) {
      // The failure is only reported; the request is still built and sent with whatever fields
      // were put.
      ErrorReporter.reportException("catch", e);
    }
    String common_token = AppSettingsHelper.getDecodedAuthInfo();
    HashMap<String, String> requestParams = new HashMap<>(16);
    requestParams.put("lh_authinfo", common_token);
    HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
    requestParams.putAll(commonParamsMap);
    String paramString = AppSettingsHelper.joinParamValues(requestParams);
    // toString is called twice on an unchanged object, once for the signature and once for the
    // body, so both get the same text.
    String sign =
        AppSettingsHelper.signPostBody(NBSJSONObjectInstrumentation.toString(params), paramString);
    RequestBody requestBodyObj =
        RequestBody.create(
            MediaType.parse("application/json"),
            NBSJSONObjectInstrumentation.toString(params));
    ApiClient.getService()
        .generateSponsorOrder(sign, common_token, requestBodyObj, commonParamsMap)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindLifecycle(((BaseBottomSheetDialogFragment) mView)))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<BaseResponseBean<Object>>() {
          @Override
          public void onNext(BaseResponseBean<Object> response) {
            handleResponse(response);
          }

          /**
           * 数据处理
           *
           * @param response 原始数据
           */
          public void handleResponse(BaseResponseBean<Object> response) {
            if ("00006".equals(response.getCode())) {
              try {
                // data arrives as Object, so it is turned into text and parsed back as JSON; if
                // parsing fails, the server message is shown and loading is released.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.getData().toString());
                // optInt returns 0 for a missing key and truncates a decimal such as 123.0 to 123,
                // so the view may receive "0".
                mView.showPayError("" + jsonObject.optInt("sponsor_order_id"));
              } catch (JSONException e) {
                e.printStackTrace();
                GroupOrderPresenter.this.showError(response.getMessage());
              }
            } else {
              GroupOrderPresenter.this.showError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // The same fixed message is shown for any Throwable, and showError also releases the
            // loading indicator.
            GroupOrderPresenter.this.showError("请检查网络！");
          }
        });
  }

  /**
   * 确认订单
   *
   */
  public void confirmOrder(String sponsor_order_id) {
    JSONObject params = new JSONObject();
    try {
      params.put("sponsor_order_id", sponsor_order_id);
    } catch (JSONException e) {
      ErrorReporter.reportException("catch", e);
    }
    String common_token = AppSettingsHelper.getDecodedAuthInfo();
    HashMap<String, String> requestParams = new HashMap<>(16);
    requestParams.put("lh_authinfo", common_token);
    HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
    requestParams.putAll(commonParamsMap);
    String paramString = AppSettingsHelper.joinParamValues(requestParams);
    String sign =
        AppSettingsHelper.signPostBody(NBSJSONObjectInstrumentation.toString(params), paramString);
    RequestBody requestBodyObj =
        RequestBody.create(
            MediaType.parse("application/json"),
            NBSJSONObjectInstrumentation.toString(params));
    ApiClient.getService()
        .getSponsorOrderString(sign, common_token, requestBodyObj, commonParamsMap)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindLifecycle(((BaseBottomSheetDialogFragment) mView)))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<BaseResponseBean>() {
          @Override
          public void onNext(BaseResponseBean response) {
            handleResponse(response);
          }

          /**
           * 数据处理
           *
           * @param response 原始数据
           */
          public void handleResponse(BaseResponseBean response) {
            if ("00006".equals(response.getCode())) {
              // The raw response type means data is cast here; a non-String data value throws
              // ClassCastException.
              mView.showPayResult(sponsor_order_id, (String) response.getData());
            } else {
              GroupOrderPresenter.this.showError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            GroupOrderPresenter.this.showError("请检查网络！");
          }
        });
  }


  /**
   * 发起微信支付
   *
   */
  public void startWxPay(String sponsor_order_id) {
    JSONObject params = new JSONObject();
    try {
      params.put("sponsor_order_id", sponsor_order_id);
    } catch (JSONException e) {
      ErrorReporter.reportException("catch", e);
    }
    String common_token = AppSettingsHelper.getDecodedAuthInfo();
    HashMap<String, String> requestParams = new HashMap<>(16);
    requestParams.put("lh_authinfo", common_token);
    HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
    requestParams.putAll(commonParamsMap);
    String paramString = AppSettingsHelper.joinParamValues(requestParams);
    String sign =
        AppSettingsHelper.signPostBody(NBSJSONObjectInstrumentation.toString(params), paramString);
    RequestBody requestBodyObj =
        RequestBody.create(
            MediaType.parse("application/json"),
            NBSJSONObjectInstrumentation.toString(params));
    ApiClient.getService()
        .sponsorPrepaymentWechat(sign, common_token, requestBodyObj, commonParamsMap)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindLifecycle((BaseBottomSheetDialogFragment) mView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<BaseResponseBean<WXPayBean.Data>>() {
          @Override
          public void onNext(BaseResponseBean<WXPayBean.Data> response) {
            handleResponse(response);
          }

          /**
           * 数据处理
           *
           * @param response 原始数据
           */
          public void handleResponse(BaseResponseBean<WXPayBean.Data> response) {
            if ("00006".equals(response.getCode())) {
              // The pay parameters go to the view unchanged; this handler does not release
              // loading, so it stays up while the payment runs.
              mView.showPayParams(response.getData());
            } else {
              GroupOrderPresenter.this.showError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            GroupOrderPresenter.this.showError("请检查网络！");
          }
        });
  }


  /**
   * 向服务器上传微信返回的回调
   */
  public void uploadOrderResponse(String sponsorOrderId, String data, Object response) {
    // Unlike the other requests, the token is also put inside the body, and the payment callback
    // object is serialised whole by Gson under "response".
    HashMap<String, Object> requestParams = new HashMap<>(4);
    String common_token = AppSettingsHelper.getDecodedAuthInfo();
    requestParams.put("lh_authinfo", common_token);
    requestParams.put("data", data);
    requestParams.put("sponsor_order_id", sponsorOrderId);
    requestParams.put("response", response);
    Gson gson = new Gson();
    // As in the other Gson calls, the instanceof test holds for this non-null Gson, so the
    // instrumented toJson runs.
    String json = !(gson instanceof Gson) ? gson.toJson(requestParams) : NBSGsonInstrumentation.toJson(gson, requestParams);
    HashMap<String, String> values = new HashMap<>(16);
    values.put("lh_authinfo", common_token);
    HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
    values.putAll(commonParamsMap);
    String valueString = AppSettingsHelper.joinParamValues(values);
    // The signature covers json, which is also the body, so the signed text matches what is sent.
    String sign = AppSettingsHelper.signPostBody(json, valueString);
    RequestBody body =
        RequestBody.create(
            MediaType.parse("application/json"),
            json);
    ApiClient.getService().sponsorWechatCheckSign(sign, common_token, body, commonParamsMap)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindLifecycle((BaseBottomSheetDialogFragment) mView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<BaseResponseBean>() {
          @Override
          public void onNext(BaseResponseBean response) {
            handleResponse(response);
          }

          /**
           * 数据处理
           *
           * @param response 原始数据
           */
          public void handleResponse(BaseResponseBean response) {
            // Released before the code check so that both outcomes end the loading started at
            // order creation; the error path releases it again through showError.
            CommonViewHelper.releaseLoading();
            if ("00006".equals(response.getCode())) {
              // Success closes the pay dialog, the same as after a paid order is found.
              mView.dismissPayDialog();
            } else {
              GroupOrderPresenter.this.showError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // Releases loading through showError, so a failed upload does not leave the indicator
            // showing.
            GroupOrderPresenter.this.showError("请检查网络");

          }
        });
  }


  /**
   * 查询订单支付状态
   */
  public void queryOrder(String sponsorOrderId) {
    JSONObject params = new JSONObject();
    try {
      params.put("sponsor_order_id", sponsorOrderId);
    } catch (JSONException e) {
      ErrorReporter.reportException("catch", e);
    }
    String common_token = AppSettingsHelper.getDecodedAuthInfo();
    HashMap<String, String> requestParams = new HashMap<>(16);
    requestParams.put("lh_authinfo", common_token);
    HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
    requestParams.putAll(commonParamsMap);
    String paramString = AppSettingsHelper.joinParamValues(requestParams);
    String sign =
        AppSettingsHelper.signPostBody(NBSJSONObjectInstrumentation.toString(params), paramString);
    RequestBody requestBodyObj =
        RequestBody.create(
            MediaType.parse("application/json"),
            NBSJSONObjectInstrumentation.toString(params));
    ApiClient.getService()
        .sponsorOrderCheckSign(sign, common_token, requestBodyObj, commonParamsMap)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindLifecycle((BaseBottomSheetDialogFragment) mView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<BaseResponseBean>() {
          @Override
          public void onNext(BaseResponseBean response) {
            handleResponse(response);
          }

          /**
           * 数据处理
           *
           * @param response 原始数据
           */
          public void handleResponse(BaseResponseBean response) {
            // Released first, as in the upload handler, so that a failed or successful status
            // check both end loading.
            CommonViewHelper.releaseLoading();
            if ("00006".equals(response.getCode())) {
              mView.dismissPayDialog();
            } else {
              GroupOrderPresenter.this.showError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            GroupOrderPresenter.this.showError("请检查网络");
          }
        });
  }

  /**
   * Shared by every handler: releases the loading indicator first, even when this request did not
   * show it, then shows errorMsg as a toast only if showToastIfValid accepts it.
   */
  public void showError(String errorMsg) {
    CommonViewHelper.releaseLoading();
    CommonViewHelper.showToastIfValid(errorMsg);
  }
}
