/*
 * Builds a JSON article from the given fields, signs it and posts it through the article API. The
 * outcome goes to the AddResultView passed to the constructor. Optional fields are added only when
 * ValidationUtils accepts them. The signature covers the serialized body together with the auth
 * info and common parameters. Every path, including network failure and parse errors, ends in a
 * setAddResult call.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class ArticlePublisher extends BaseRequest {

  /**
   * Receives the outcome of each addArticle call; set once in the constructor.
   */
  private ViewCallbacks.AddResultView view;

  public ArticlePublisher(ViewCallbacks.AddResultView callback) {
    view = callback;
  }

  /**
   * groupTopic's toString form is what gets validated, but the object itself is put in the map and
   * JSONObject serializes it.
   */
  public void addArticle(String title, String content, String state, String article_id, String cover_image,
      String description, String group_id, String sponsorTitle,
      int sponsorPrice, Object groupTopic) {
    // Room for the ten keys this method can add.
    @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"})
    HashMap<String, Object> entity = new HashMap(10);
    String authInfo = AppSettingsHelper.getDecodedAuthInfo();
    if (ValidationUtils.isNotNullOrPlaceholder(title)) {
      entity.put("title", title);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(content)) {
      entity.put("content", content);
    }
    // Unlike the other fields, state is added without validation.
    entity.put("state", state);
    if (ValidationUtils.isNotNullOrPlaceholder(article_id)) {
      entity.put("article_id", article_id);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(cover_image)) {
      entity.put("cover_image", cover_image);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(description)) {
      entity.put("description", description);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(group_id)) {
      entity.put("group_id", group_id);
    }
    // The sponsor fields go together: both are dropped unless the title is valid and the price is
    // positive. For example, a price of 0 also drops the title. A price of 25 is sent as the
    // string "25".
    if (ValidationUtils.isNotNullOrPlaceholder(sponsorTitle) && sponsorPrice > 0) {
      entity.put("sponsor_title", sponsorTitle);
      entity.put("sponsor_price", sponsorPrice + "");
    }
    /* 群圈话题 */
    if (groupTopic != null && ValidationUtils.isNotNullOrPlaceholder(groupTopic.toString())) {
      entity.put("group_topic", groupTopic);
    }

    JSONObject data = new JSONObject(entity);
    // The text is serialized once and used both for the signature and for the request body, so
    // what is signed is exactly what is sent.
    String bodyString = data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data) : data.toString();
    // This map only feeds the signature; it joins the auth info with the common parameters.
    HashMap<String, String> headers = new HashMap(18);
    headers.put("lh_authinfo", authInfo);
    HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
    headers.putAll(commonParams);
    String sign = AppSettingsHelper.signPostBody(bodyString, AppSettingsHelper.joinParamValues(headers));
    MediaType mediaType = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(mediaType, bodyString);
    ApiClient.getRetrofit()
        .create(ApiClient.ArticleApi.class)
        .postAddArticle(sign, authInfo, body, commonParams)
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
              JSONObject dataJson = NBSJSONObjectInstrumentation.init(response.body().string());
              String code = dataJson.optString("code");
              // Only the code "00006" counts as success, and then the response's data field is
              // handed to the view. Any other code gives false with an empty string.
              if ("00006".equals(code)) {
                view.setAddResult(true, dataJson.optString("data"));
              } else {
                view.setAddResult(false, "");
              }
            } catch (Exception e) {
              // A null body, for example on a non-2xx response, or unparsable JSON ends up here
              // and is reported as a failure.
              ErrorReporter.reportWithTag("catch", e, "addArticle");
              view.setAddResult(false, "");
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            view.setAddResult(false, "");
          }
        });
  }

}
