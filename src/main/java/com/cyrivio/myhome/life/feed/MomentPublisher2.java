/*
 * Uploads images and videos and posts a moment that refers to them, reporting each stage to an
 * UploadView. The two image methods fix each file's rotation and upload all of them concurrently.
 * Each returned image hash is stored under its file's position. Once a shared counter shows every
 * file has finished, they report the hashes in input order through setUploadResult. addMoment
 * posts the signed moment JSON. uploadVideo fetches an upload configuration and then hands the
 * file to VodUploader on the main thread. A new image batch resets the counter, hash map and list
 * that pending callbacks of an earlier batch still use.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.entity.oss.OSSConfigBean;
import com.quariza.baselib.http.upload.UploadCallback;
import com.quariza.baselib.http.upload.VodUploader;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.library.imgsel.e.FileUtils;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.ResultDynamicsBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@NBSInstrumented
public class MomentPublisher2 extends BaseRequest {

  /**
   * Receives progress, per-file failures, the final hash list, moment results and video results.
   */
  private ViewCallbacks.UploadView callback;
  /**
   * A single uploader per instance; its progress value also records whether the one token refresh
   * in uploadVideo has been used.
   */
  private VodUploader ossUploader;
  /**
   * Hashes keyed by each file's index in the input list, so responses that arrive out of order can
   * be put back in input order.
   */
  private HashMap<Integer, String> hashImages;
  /**
   * List handed to setUploadResult; each batch starts a new one.
   */
  private ArrayList<String> urls;
  /**
   * Starts at 1 and goes up once per finished file, so the batch is done when it exceeds the file
   * count. With 3 files it reaches 4 after the third completion.
   */
  private int uploadCount;

  public MomentPublisher2(ViewCallbacks.UploadView callback) {
    this.callback = callback;
    ossUploader = new VodUploader();
  }

  /**
   * uploadResultCode goes back with a successful batch so the caller can match it. An empty
   * filePaths never enters the loop, so nothing is reported.
   */
  public void uploadFiles(final ArrayList<String> filePaths, final long uploadResultCode) {
    int count = filePaths.size();
    urls = new ArrayList<>();
    hashImages = new HashMap<>(9);
    uploadCount = 1;
    for (int i = 0; i < count; i++) {
      // The callback captures this copy of the index, so each hash is stored under its own file's
      // position.
      int index = i;
      String path = filePaths.get(i);
      LogUtil.info("before path=" + path + ",fileSize=" + new File(path).length());
      // The corrected copy is uploaded rather than the original path; the two log lines compare
      // the file sizes before and after.
      String tmpFilePath = FileUtils.fixRotationAndSave(path, WhApplication.getContext());
      // If the rotation fix yields no temp file, that image is skipped. Only the counter advances
      // and no request is made for it; if it was the last outstanding file, the batch is reported.
      if (!TextUtils.isEmpty(tmpFilePath)) {
        File file = new File(tmpFilePath);
        LogUtil.info("after path=" + tmpFilePath + ",fileSize=" + file.length());
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        String fileName;
        try {
          // The name is URL-encoded for the multipart header; if encoding throws, the current time
          // in milliseconds becomes the name instead.
          fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e) {
          fileName = System.currentTimeMillis() + "";
          ErrorReporter.reportWithTag("catch", e, "uploadFiles");
        }

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, fileBody);
        ApiClient.getRetrofit()
            .create(ApiClient.UploadApi.class)
            .uploadImage(part)
            .enqueue(new Callback<ResponseBody>() {
              @Override
              public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The counter goes up before parsing, so a malformed response still counts toward
                // completion.
                uploadCount++;
                try {
                  String bodyString = response.body().string();
                  LogUtil.info("body=" + bodyString);
                  JSONObject json = NBSJSONObjectInstrumentation.init(bodyString);
                  // Either code "00006" or status "ok" is accepted, and the hash is read from
                  // result.file.image_hash. A missing result object makes has() throw, which the
                  // catch below treats as a finished file with no hash.
                  if ("00006".equals(json.optString("code")) || "ok".equals(json.optString("status"))) {
                    JSONObject result = json.optJSONObject("result");
                    if (result.has("file")) {
                      String imageHash = result.optJSONObject("file").optString("image_hash");
                      if (ValidationUtils.isNotNullOrPlaceholder(imageHash)) {
                        hashImages.put(index, imageHash);
                      }
                    }
                  }
                  // Walking indexes 0 to count-1 keeps input order and skips files that gave no
                  // hash. If file 1 of 3 failed, urls holds the hashes of files 0 and 2.
                  if (uploadCount > count) {
                    for (int i = 0; i < count; i++) {
                      String hashImage = hashImages.get(i);
                      if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                        urls.add(hashImage);
                      }
                    }
                    // Only this path and the skipped-file path report with uploadResultCode; the
                    // catch and failure paths report 0.
                    callback.setUploadResult(urls, uploadResultCode);
                  }
                } catch (Exception e) {
                  ErrorReporter.reportException("catch", e);
                  if (uploadCount > count) {
                    for (int i = 0; i < count; i++) {
                      String hashImage = hashImages.get(i);
                      if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                        urls.add(hashImage);
                      }
                    }
                    // After an exception, the result collected so far is still delivered, with
                    // code 0.
                    callback.setUploadResult(urls, 0);
                  }
                }
              }

              @Override
              public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // A failed request is reported at once through setResult and updateProgress, which
                // the response path of this method does not call.
                LogUtil.error(throwable.toString() + "读取throwable");
                callback.setResult(false, null, uploadResultCode);
                uploadCount++;
                callback.updateProgress(uploadCount);
                if (uploadCount > count) {
                  for (int i = 0; i < count; i++) {
                    String hashImage = hashImages.get(i);
                    if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                      urls.add(hashImage);
                    }
                  }
                  callback.setUploadResult(urls, 0);
                }
              }
            });
      } else {
        uploadCount++;
        if (uploadCount > count) {
          for (int j = 0; j < count; j++) {
            String hashImage = hashImages.get(j);
            if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
              urls.add(hashImage);
            }
          }
          callback.setUploadResult(urls, uploadResultCode);
        }
      }
    }
  }

  /**
   * Same batch flow as uploadFiles, but entries that are already http URLs are not uploaded. Their
   * picture path is added to urls straight away, progress is reported for every entry, and every
   * final report uses code 0.
   */
  public void uploadFilesSync(final ArrayList<String> filePaths) {
    int count = filePaths.size();
    urls = new ArrayList<>();
    hashImages = new HashMap<>(9);
    uploadCount = 1;
    for (int i = 0; i < count; i++) {
      int index = i;
      String path = filePaths.get(i);
      if (ValidationUtils.isHttpUrl(path)) {
        // Remote paths go into urls during the loop, while uploaded hashes are appended only at
        // completion, so remote entries come first. For example, [local A, remote B] yields [path
        // of B, hash of A].
        String pic = ImageUrlUtils.extractPicPath(path);
        if (!TextUtils.isEmpty(pic)) {
          urls.add(pic);
        }
        // Here progress is reported before the counter goes up, whereas the upload callbacks
        // report after it.
        callback.updateProgress(uploadCount);
        uploadCount++;
        // When all entries are remote, this is where the batch finishes. For ["http…a", "http…b"]
        // the counter goes 1→2→3, and 3 > 2 reports at the second entry.
        if (uploadCount > count) {
          callback.setUploadResult(urls, 0);
          return;
        }
        continue;
      }
      LogUtil.info("before path=" + path + ",fileSize=" + new File(path).length());
      String tmpFilePath = FileUtils.fixRotationAndSave(path, WhApplication.getContext());
      if (!TextUtils.isEmpty(tmpFilePath)) {
        File file = new File(tmpFilePath);
        LogUtil.info("after path=" + tmpFilePath + ",fileSize=" + file.length());
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        String fileName;
        try {
          fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e) {
          fileName = System.currentTimeMillis() + "";
          ErrorReporter.reportWithTag("catch", e, "uploadFilesSync");
        }

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, fileBody);
        ApiClient.getRetrofit()
            .create(ApiClient.UploadApi.class)
            .uploadImage(part)
            .enqueue(new Callback<ResponseBody>() {
              @Override
              public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                uploadCount++;
                callback.updateProgress(uploadCount);
                try {
                  String bodyString = response.body().string();
                  LogUtil.info("body=" + bodyString);
                  JSONObject json = NBSJSONObjectInstrumentation.init(bodyString);
                  if ("00006".equals(json.optString("code")) || "ok".equals(json.optString("status"))) {
                    JSONObject result = json.optJSONObject("result");
                    if (result.has("file")) {
                      String imageHash = result.optJSONObject("file").optString("image_hash");
                      if (ValidationUtils.isNotNullOrPlaceholder(imageHash)) {
                        hashImages.put(index, imageHash);
                      }
                    }
                  }
                  if (uploadCount > count) {
                    for (int i = 0; i < count; i++) {
                      String hashImage = hashImages.get(i);
                      if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                        urls.add(hashImage);
                      }
                    }
                    callback.setUploadResult(urls, 0);
                  }
                } catch (Exception e) {
                  ErrorReporter.reportWithTag("catch", e, "setUploadResult");
                  if (uploadCount > count) {
                    for (int i = 0; i < count; i++) {
                      String hashImage = hashImages.get(i);
                      if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                        urls.add(hashImage);
                      }
                    }
                    callback.setUploadResult(urls, 0);
                  }
                }
              }

              @Override
              public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                uploadCount++;
                callback.updateProgress(uploadCount);
                if (uploadCount > count) {
                  for (int i = 0; i < count; i++) {
                    String hashImage = hashImages.get(i);
                    if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
                      urls.add(hashImage);
                    }
                  }
                  callback.setUploadResult(urls, 0);
                }
              }
            });
      } else {
        uploadCount++;
        if (uploadCount > count) {
          for (int j = 0; j < count; j++) {
            String hashImage = hashImages.get(j);
            if (ValidationUtils.isNotNullOrPlaceholder(hashImage)) {
              urls.add(hashImage);
            }
          }
          callback.setUploadResult(urls, 0);
        }
      }
    }
  }

  /**
   * uploadResultCode is used three ways: it feeds the sequence_id hash, it is set as the current
   * time on the returned data, and it comes back with the result.
   */
  public void addMoment(String userId, String entityId, final String data, String imageHash, final long uploadResultCode,
      String videoId, String width, String height, String type1, String place, String type2,
      String productId, String shopId, String skuId, final double longitude, final double latitude,
      String address, String addressBrief, String sequenceId, String group_id,
      String sponsorTitle, int sponsorPrice, Object groupTopic, String activityId,
      String activityType) {
    @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"}) HashMap<String, Object> entity = new HashMap(24);
    final String authInfo = AppSettingsHelper.getDecodedAuthInfo();
    // entity_type and entity_id are always sent empty.
    entity.put("entity_type", "");
    entity.put("entity_id", "");
    entity.put("contents", data);
    entity.put("image", imageHash);
    entity.put("sync_index", "1");
    // sequence_id is the md5 of the auth info, the content and uploadResultCode, so resending the
    // same content with the same code gives the same id.
    entity.put("sequence_id", AppSettingsHelper.md5(authInfo + data + uploadResultCode));
    // The auth info is sent in the body and also goes into the headers used for signing.
    entity.put("lh_authinfo", authInfo);
    entity.put("video_id", videoId);
    // Concatenating with "" turns a null width or height into the text "null".
    entity.put("width", "" + width);
    entity.put("height", "" + height);
    // The coordinates are sent as decimal strings; 30.5 becomes "30.5".
    entity.put("amap_latitude", latitude + "");
    entity.put("amap_longitude", longitude + "");
    entity.put("address", address);
    entity.put("address_brief", addressBrief);
    if (ValidationUtils.isNotNullOrPlaceholder(group_id)) {
      entity.put("group_id", group_id);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(sponsorTitle) && sponsorPrice > 0) {
      entity.put("sponsor_title", sponsorTitle);
      entity.put("sponsor_price", sponsorPrice + "");
    }
    /* 群圈话题 */
    if (groupTopic != null && ValidationUtils.isNotNullOrPlaceholder(groupTopic.toString())) {
      entity.put("group_topic", groupTopic);
    }
    /* 活动 id type */
    if (ValidationUtils.isNotNullOrPlaceholder(activityId)) {
      entity.put("activity_id", activityId);
    }
    if (ValidationUtils.isNotNullOrPlaceholder(activityType)) {
      entity.put("activity_type", activityType);
    }

    JSONObject data1 = new JSONObject(entity);
    String bodyString = data1 instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data1) : data1.toString();
    HashMap<String, String> headers = new HashMap(9);
    headers.put("lh_authinfo", authInfo);
    HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
    headers.putAll(commonParams);
    // The same serialized text is signed and sent, so the body must not be rebuilt between these
    // steps.
    String sign = AppSettingsHelper.signPostBody(bodyString, AppSettingsHelper.joinParamValues(headers));
    MediaType mediaType = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(mediaType, bodyString);
    ApiClient.getRetrofit()
        .create(ApiClient.MomentApi.class)
        .postAddMoment(sign, authInfo, body, commonParams)
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
              String bodyString = response.body().string();

              JSONObject dataJson = NBSJSONObjectInstrumentation.init(bodyString);
              String code = dataJson.optString("code");
              Gson gson = new Gson();
              // On code "00006" the whole body is parsed into ResultDynamicsBean, and its data is
              // stamped with uploadResultCode before being handed on.
              if ("00006".equals(code)) {
                ResultDynamicsBean dynamicsBean = (ResultDynamicsBean) (gson instanceof Gson
                    ? NBSGsonInstrumentation.fromJson(gson, bodyString, ResultDynamicsBean.class)
                    : gson.fromJson(bodyString, ResultDynamicsBean.class));
                CommentListBean.Data listBeanData = dynamicsBean.getData();
                listBeanData.setCurrentTime(uploadResultCode);

                // A zero uploadResultCode is reported as a failure even when the server returned
                // success.
                if (uploadResultCode != 0) {
                  callback.sendSuccess(true, listBeanData, uploadResultCode);
                  TextUtils.isEmpty(videoId);
                } else {
                  callback.setResult(false, null, uploadResultCode);
                }
              } else {
                callback.setResult(false, null, uploadResultCode);
              }
            } catch (Exception e) {
              ErrorReporter.reportWithTag("catch", e, "addMoment");
              callback.setResult(false, null, uploadResultCode);
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network failures are reported to the view and also logged.
            callback.setResult(false, null, uploadResultCode);
            ErrorReporter.reportWithTag("catch", t, "addMoment");
          }
        });
  }

  /**
   * Works in two steps. First it posts the file's name and suffix to get an OSSConfigBean. Then it
   * uploads the file with VodUploader on the main thread. Progress is broadcast over RxBus, and
   * the result goes to setUploadVideoResult together with startTime.
   */
  public void uploadVideo(final String filePath, final String videoTitle, final long startTime) {
    File videoFile = new File(filePath);
    String filename = videoFile.getName();
    HashMap<String, Object> param = new HashMap(3);
    param.put("title", "test");    // 备注
    // The file name is split at its last dot, so "clip.v1.mp4" gives name "clip.v1" and suffix
    // ".mp4". A name with no dot makes lastIndexOf return -1, and substring throws.
    param.put("name", filename.substring(0, filename.lastIndexOf(".")));    // 视频文件名(不带后缀)
    param.put("suffix_name", filename.substring(filename.lastIndexOf(".")));    // 文件后缀
    JSONObject dataParam = new JSONObject(param);
    String bodyString = dataParam instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(dataParam) : dataParam.toString();
    final String authInfo = AppSettingsHelper.getDecodedAuthInfo();
    HashMap<String, String> headers = new HashMap(9);
    headers.put("lh_authinfo", authInfo);
    HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
    headers.putAll(commonParams);
    String sign = AppSettingsHelper.signPostBody(bodyString, AppSettingsHelper.joinParamValues(headers));
    MediaType mediaType = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(mediaType, bodyString);
    ApiClient.getRetrofit()
        .create(ApiClient.UploadApi.class)
        .postVideoAccessToken(sign, authInfo, body, commonParams)
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
              JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());
              String code = json.optString("code");
              if ("00006".equals(code)) {
                Gson gson = new Gson();
                final OSSConfigBean configBean = (OSSConfigBean) (gson instanceof Gson
                    ? NBSGsonInstrumentation.fromJson(gson, json.optString("data"), OSSConfigBean.class)
                    : gson.fromJson(json.optString("data"), OSSConfigBean.class));
                // A config that parses to null returns here without any setUploadVideoResult call.
                if (configBean == null) {
                  return;
                }
                // Emitting a single item observed on the main thread moves the uploader work onto
                // the Android main thread.
                Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                      @Override
                      public void accept(Integer e) throws Exception {
                        // A progress of 1 means the one refresh has already been used. This call
                        // came from onSTSTokenExpired, so it applies the new credentials to the
                        // running upload instead of starting a second one.
                        if (1 == ossUploader.getProgress()) {
                          ossUploader.refreshToken(configBean.getCredentials());
                          return;
                        }
                        ossUploader.upload(filePath, videoTitle, configBean, new UploadCallback() {
                          @Override
                          public void onFailed(String errorCode, String errorMessage) {
                            // 手机时间不正确时提示用户
                            if ("InvalidTimeStamp.Expired".equals(errorCode)) {
                              showTimeErrorDialog();
                            }
                            callback.setUploadVideoResult(null, null, startTime);
                          }

                          @Override
                          public void onProgress(int progress) {
                            // 上传进度
                            RxBus.get().post("send_dynamic_progress", progress);
                          }

                          @Override
                          public void onSucceed(String videoId, String coverImage) {
                            // 上传成功
                            callback.setUploadVideoResult(videoId, coverImage, startTime);
                          }

                          @Override
                          public void onSTSTokenExpired() {
                            // 重新获取上传配置，仅一次
                            if (ossUploader.getProgress() == 0) {
                              uploadVideo(filePath, videoTitle, startTime);
                              ossUploader.setProgress(1);
                            }
                          }
                        });
                      }
                    });
              } else {
                // Any code other than "00006" reports the video as failed, with null id and cover.
                callback.setUploadVideoResult(null, null, startTime);
              }
            } catch (Exception e) {
              ErrorReporter.reportWithTag("catch", e, "getVODSVideoUploadConfig");
              callback.setUploadVideoResult(null, null, startTime);
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            ErrorReporter.reportWithTag("catch", t, "getVODSVideoUploadConfig");
            callback.setUploadVideoResult(null, null, startTime);
          }
        });
  }

  /**
   * Forwards the list and code to the view as they are, without touching the batch state.
   */
  public void notifyUploadResult(ArrayList<String> results, long resultCode) {
    callback.setUploadResult(results, resultCode);
  }

  /**
   * After 1700 ms it shows, on the main thread, a dialog with the negative button hidden on
   * whichever activity is currently resumed.
   */
  public void showTimeErrorDialog() {
    Observable.timer(1700, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            new CustomDialog.Builder(ActivityStack.getInstance().getResumedActivity())
                .setMessage("提示")
                .setTip("请检查手机的时间是否正确哦！")
                .setNegativeVisible(false)
                .create(true).show();
          }
        });
  }
}
