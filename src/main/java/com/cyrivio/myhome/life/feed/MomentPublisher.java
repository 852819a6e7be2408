/*
 * Publishes a moment and reports every outcome to a CommentUploadView. Images are uploaded with
 * one request each, a video goes through a VodUploader after its access config is fetched, and the
 * post itself is submitted with the image result string or video id. uploadFiles shares
 * completedCount, uploadResults and resultList across its asynchronous callbacks and calls
 * setUploadResult once every file of the batch has finished. uploadVideo and the uploader's
 * progress value work together to handle an expired STS token by fetching a new config and
 * refreshing the token. Each POST is signed with AppSettingsHelper over the serialized body and
 * the auth and common parameter values.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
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
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;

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
public class MomentPublisher extends BaseRequest{

    /**
     * One VodUploader per publisher; uploadVideo compares its progress value with 0 and 1 to tell
     * a first upload from a token refresh.
     */
    private VodUploader ossUploader;
    private ViewCallbacks.CommentUploadView view;

    private boolean uploading = true;

    /**
     * Completion counter for the current uploadFiles batch; it starts at 1, so the batch is
     * finished once it exceeds the number of files.
     */
    private int completedCount;
    /**
     * Hashes in input order, filled only when the batch finishes.
     */
    private ArrayList<String> resultList;
    /**
     * Index-to-hash map written by each successful upload callback; keying by the file's position
     * keeps the final list in the caller's order even when responses arrive out of order.
     */
    private HashMap<Integer,String> uploadResults;

    public MomentPublisher(ViewCallbacks.CommentUploadView view){
        this.view = view;
        ossUploader = new VodUploader();
    }

    /**
     * 上传图片
     * @param noticeImages
     * @param currentDMS
     */
    public synchronized void uploadFiles(ArrayList<String> noticeImages, long currentDMS) {
        this.uploading = false;
        uploading = false;
        // Each call replaces the shared counter and result holders, so a batch must finish before
        // the next call; callbacks of an earlier batch would otherwise update the new ones.
        int fileSize = noticeImages.size();

        resultList = new ArrayList<>();
        uploadResults = new HashMap<>(9); //所传的图片信息存储，根据图片顺序
        // Worked example: with 3 images the counter goes 1, 2, 3, 4 as files finish, and only the
        // value 4 satisfies completedCount > fileSize. With an empty list the loop never runs and
        // nothing is delivered from this method.
        completedCount = 1;//实际上传完成的图片数
        for (int i = 0; i < fileSize; i++) {
            String pathFile = noticeImages.get(i);
            File wrapNoticeFile;
            LogUtil.info("before path="+pathFile+",fileSize="+new File(pathFile).length());
            // Each image is first rewritten by fixRotationAndSave; an empty returned path skips
            // the upload for that file, but the else branch below still counts it as done.
            String savePath = FileUtils.fixRotationAndSave(pathFile, WhApplication.getContext());
            if (!TextUtils.isEmpty(savePath)) {
                wrapNoticeFile = new File(savePath);
                LogUtil.info("after path="+savePath+",fileSize="+wrapNoticeFile.length());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), wrapNoticeFile);
                //重要：fileName用URLEncoder.encode转换下避免出现中文或空格
                String fileName;
                try {
                    fileName = URLEncoder.encode(wrapNoticeFile.getName(), "UTF-8");
                }catch (Exception e){
                    // If encoding fails, the current millisecond time becomes the file name, so
                    // the part still has a name.
                    fileName = System.currentTimeMillis()+"";
                    ErrorReporter.reportWithTag("catch" ,e, "uploadFiles") ;
                }
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestBody);

                // finalI captures this file's position for the asynchronous callback, where it
                // becomes the uploadResults key.
                final int finalI = i;
                ApiClient.getRetrofit().create(ApiClient.UploadApi.class)
                        .uploadImage(part)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The counter is bumped before parsing so that a response that
                                // throws still counts toward completion in the catch branch.
                                completedCount ++;
                                try {
                                    String body = response.body().string();
                                    LogUtil.info("body=" + body);
                                    JSONObject object = NBSJSONObjectInstrumentation.init(body);
                                    String code = object.optString("code");
                                    String status = object.optString("status");
                                    // Either code "00006" or status "ok" is accepted, and the hash
                                    // is read from result.file.image_hash; a hash rejected by
                                    // isNotNullOrPlaceholder is not stored, leaving a gap that the
                                    // final pass skips.
                                    if ("00006".equals(code) || "ok".equals(status)) {
                                        JSONObject resultJSON = object.optJSONObject("result");
                                        if (resultJSON.has("file")) {
                                            JSONObject file = resultJSON.optJSONObject("file");
                                            String image_hash = file.optString("image_hash");
                                            if (ValidationUtils.isNotNullOrPlaceholder(image_hash)) {//保存每张图片的上传结果
                                                uploadResults.put(finalI, image_hash);
                                            }
                                        }
                                    }
                                    // On the last completion the hashes are copied in index order
                                    // 0..fileSize-1, skipping missing ones: if file 1 of 3 failed,
                                    // resultList holds the hashes of files 0 and 2.
                                    if (completedCount>fileSize) {//上传完成,并转换结果，回调
                                        for (int i = 0; i < fileSize; i++) {
                                            String result = uploadResults.get(i);
                                            if (ValidationUtils.isNotNullOrPlaceholder(result)){
                                                resultList.add(result);
                                            }
                                        }
                                        view.setUploadResult(resultList,currentDMS);
                                    } else {
                                        uploading = true;
                                    }
                                } catch (Exception e) {
                                    ErrorReporter.reportWithTag("catch" ,e, "uploadFilesSynctest") ;
                                    // After a parse error the last completion still delivers what
                                    // was collected, but with 0 instead of currentDMS as the
                                    // timestamp.
                                    if (completedCount>fileSize) {
                                        for (int i = 0; i < fileSize; i++) {
                                            String result = uploadResults.get(i);
                                            if (ValidationUtils.isNotNullOrPlaceholder(result)){
                                                resultList.add(result);
                                            }
                                        }
                                        view.setUploadResult(resultList,0);
                                    } else {
                                        uploading = true;
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                LogUtil.error(t.toString() + "读取throwable");
                                uploading = true;
                                completedCount ++;
                                // Each transport failure tells the view at once that the send
                                // failed for currentDMS, one call per failed file, before the
                                // batch may finish.
                                view.againSendFail(currentDMS);
                                if (completedCount>fileSize) {//上传完成
                                    for (int i = 0; i < fileSize; i++) {
                                        String result = uploadResults.get(i);
                                        if (ValidationUtils.isNotNullOrPlaceholder(result)){
                                            resultList.add(result);
                                        }
                                    }
                                    // As in the catch branch, the final delivery after a failure
                                    // passes 0 as the timestamp, and it happens only if view and
                                    // resultList are set.
                                    if (view != null && resultList != null)
                                        view.setUploadResult(resultList,0);
                                }
                            }
                        });
            }else{
                // A file whose rotated copy could not be saved counts as finished without a
                // request; if it is the last one, the batch ends here with the caller's timestamp.
                completedCount ++;
                if (completedCount>fileSize) {
                    for (int j = 0; j < fileSize; j++) {
                        String result = uploadResults.get(j);
                        if (ValidationUtils.isNotNullOrPlaceholder(result)){
                            resultList.add(result);
                        }
                    }
                    view.setUploadResult(resultList,currentDMS);
                }
            }
        }
    }

    /**
     * 发送评论 okhttp
     * @param entityType 
     */
    public synchronized void publishMoment(String entityType,String entityId,String contents,
                                           String uploadResult,long currentTime,
                                           String videoId,int videoWidth,int videoHeight,
                                           String topicId,String bouns,String remark,
                                           String entityType1,String teamId,
                                           String actionTypes) {

        // Delegates with no group, sponsor, topic or activity values; publishMomentFull adds those
        // keys only when they pass isNotNullOrPlaceholder or, for sponsorship, have a positive
        // price.
        publishMomentFull(entityType, entityId, contents, uploadResult, currentTime, videoId, videoWidth, videoHeight, topicId, bouns, remark, entityType1, teamId, actionTypes,
                null, null, 0, null, null, null);
    }


    /**
     * 发送评论 okhttp
     * @param entityType
     */
    public synchronized void publishMomentFull(String entityType,String entityId,String contents,
                                           String uploadResult,long currentTime,
                                           String videoId,int videoWidth,int videoHeight,
                                           String topicId,String bouns,String remark,
                                           String entityType1,String teamId,
                                           String actionTypes,String group_id,String sponsorTitle,int sponsorPrice,Object topic,String activityId,String activity_type) {
        HashMap<String, Object> parameters = new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // The body sends entity_type and entity_id as empty strings; image carries the upload
        // result string and sync_index is fixed at "1".
        parameters.put("entity_type", "");
        parameters.put("entity_id", "");
        parameters.put("contents", contents);
        parameters.put("image", uploadResult);
        parameters.put("sync_index", "1"/*同步至我的动态*/);
        // sequence_id is the MD5 of auth info, contents and currentTime concatenated, so sending
        // the same text with the same timestamp yields the same id.
        parameters.put("sequence_id", AppSettingsHelper.md5(authinfo + contents + currentTime));
        parameters.put("lh_authinfo", authinfo);

        parameters.put("video_id", videoId);
        // Width and height are sent as strings, e.g. 720 becomes "720".
        parameters.put("width", ""+videoWidth);
        parameters.put("height", ""+videoHeight);

        if (ValidationUtils.isNotNullOrPlaceholder(group_id)){
            parameters.put("group_id",group_id);
        }

        // Sponsorship is added only as a pair: a title with a price of 0 or less adds neither key,
        // and the price is sent as a string.
        if (ValidationUtils.isNotNullOrPlaceholder(sponsorTitle) && sponsorPrice > 0){
            parameters.put("sponsor_title",sponsorTitle);
            parameters.put("sponsor_price",sponsorPrice+"");
        }

        // topic is an Object put into the map as it is, and it is included only when its
        // toString() passes the placeholder check.
        if (topic != null && ValidationUtils.isNotNullOrPlaceholder(topic.toString())){
            parameters.put("group_topic",topic);
        }

        if (ValidationUtils.isNotNullOrPlaceholder(activityId))
            parameters.put("activity_id",activityId);

        if (ValidationUtils.isNotNullOrPlaceholder(activity_type))
            parameters.put("activity_type",activity_type);
        JSONObject jObject = new JSONObject(parameters);
        String json = jObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jObject) : jObject.toString();

        HashMap<String, String> authParameters = new HashMap<>(9);
        authParameters.put("lh_authinfo", authinfo);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        authParameters.putAll(common);
        // Signing matches DynamicDetailPresenter.sendComment: the serialized body plus the joined
        // values of auth info and common params.
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(authParameters));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .postAddMoment(sign, authinfo, body, common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String strResult = response.body().string();
                            JSONObject object = NBSJSONObjectInstrumentation.init(strResult);
                            Gson gson = new Gson();
                            String code = object.optString("code");
                            // Only "00006" counts as success. Any other code is reported to the
                            // view as a send failure.
                            if ("00006".equals(code)) {
                                ResultDynamicsBean resulBean = gson instanceof Gson
                                        ? NBSGsonInstrumentation.fromJson((Gson) gson, strResult,
                                        ResultDynamicsBean.class) : gson.fromJson(strResult, ResultDynamicsBean.class);
                                // A success reply whose data is missing ends in the catch, which
                                // reports the error and calls againSendFail.
                                CommentListBean.Data dataModel = resulBean.getData();
                                // The caller's timestamp is set on the returned data before it
                                // reaches the view.
                                dataModel.setCurrentTime(currentTime);
                                // With currentTime 0 a successful post sends nothing to the view;
                                // only a non-zero timestamp triggers againSendSuccess.
                                if (currentTime != 0) {
                                    //定位
                                    view.againSendSuccess(currentTime, dataModel);
                                    TextUtils.isEmpty(videoId);
                                }
                            } else {
                                view.againSendFail(currentTime);
                            }
                        }catch (Exception e){
                            ErrorReporter.reportWithTag("catch" ,e, "addMoment");
                            view.againSendFail(currentTime);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures, non-00006 codes and parsing errors all end in
                        // againSendFail with the same timestamp.
                        view.againSendFail(currentTime);
                    }
                });

    }

    /**
     * 上传视频 okhttp
     * @param filePath
     */
    public void uploadVideo(String filePath,String videoTitle,long currentTimeDMS) {
        // The file name is split at its last dot: "clip.final.mp4" gives name "clip.final" and
        // suffix ".mp4". A name without a dot makes lastIndexOf return -1, and substring throws
        // before any request is sent.
        String videoName = new File(filePath).getName();
        HashMap<String, Object> jsonParams = new HashMap<>(3);
        jsonParams.put("title", "test");
        jsonParams.put("name", videoName.substring(0, videoName.lastIndexOf(".")));
        jsonParams.put("suffix_name", videoName.substring(videoName.lastIndexOf(".")));
        JSONObject jsonObject = new JSONObject(jsonParams);
        String json = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject) : jsonObject.toString();

        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> authParameters = new HashMap<>();
        authParameters.put("lh_authinfo", authinfo);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        authParameters.putAll(common);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(authParameters));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getRetrofit().create(ApiClient.UploadApi.class)
                .postVideoAccessToken(sign, authinfo, body, common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());

                            String code = object.optString("code");
                            // Only on code "00006" is the "data" field turned into an
                            // OSSConfigBean for the uploader.
                            if ("00006".equals(code)) {
                                Gson gson = new Gson();
                                String data = object.optString("data");
                                final OSSConfigBean ossConfigBean = gson instanceof Gson
                                        ? NBSGsonInstrumentation.fromJson(gson, data, OSSConfigBean.class)
                                        : gson.fromJson(data, OSSConfigBean.class);
                                // Observable.just(1) observed on the main thread schedules the
                                // uploader work as a separate step on the main thread.
                                Observable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // Progress 1 marks a token refresh: the new
                                                // credentials go to refreshToken and no second
                                                // upload is started.
                                                if (1 == ossUploader.getProgress()) {
                                                    ossUploader.refreshToken(ossConfigBean.getCredentials());
                                                } else {
                                                    try {
                                                        ossUploader.upload(filePath, videoTitle, ossConfigBean, new UploadCallback() {
                                                            @Override
                                                            public void onSucceed(String videoId, String imageURL) {
                                                                view.setUploadVideoResult(videoId, imageURL, currentTimeDMS);
                                                            }

                                                            @Override
                                                            public void onFailed(String code, String msg) {
                                                                // An expired-timestamp error code triggers the
                                                                // clock-check dialog, and the view then gets a null
                                                                // result like any other failure.
                                                                if ("InvalidTimeStamp.Expired".equals(code)) {
                                                                    showTimeErrorDialog();
                                                                }
                                                                view.setUploadVideoResult(null, null, currentTimeDMS);
                                                            }

                                                            @Override
                                                            public void onSTSTokenExpired() {
                                                                // On the first token expiry the access config is
                                                                // requested again through uploadVideo and progress
                                                                // is set to 1, so that reply takes the refreshToken
                                                                // branch above; a later expiry with progress already
                                                                // at 1 does nothing here.
                                                                if (ossUploader.getProgress() == 0) {
                                                                    uploadVideo(filePath, videoTitle, currentTimeDMS);
                                                                    ossUploader.setProgress(1);
                                                                }
                                                            }

                                                            @Override
                                                            public void onProgress(int progress) {
                                                                view.setUploadProgress(progress);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // If the uploader throws while starting, the error
                                                        // is reported and a toast is shown.
                                                        ErrorReporter.reportWithTag("catch" ,e, "getUploadConfigAccept") ;
                                                        CommonViewHelper.showToastIfValid("找不到对应文件，请联系明川或重新登录");
                                                    }
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch" ,e, "getUploadConfig") ;
                            view.setUploadVideoResult(null, null, currentTimeDMS);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.setUploadVideoResult(null, null, currentTimeDMS);
                    }
                });

    }

    /**
     * 告诉view回调消息
     * 1、重新发表，在发表动态原因是图片已存在 无需上传图片，则无图片的返回结果，
     * 2、无图发动态
     * @param imageList
     */
    public void notifyUploadResult(ArrayList<String> imageList, long currentTime){
        // Passes the list and timestamp to the same view callback that uploadFiles uses at the end
        // of a batch, so callers without images follow the same path.
        view.setUploadResult(imageList,currentTime);
    }

    /**
     * 时间错误
     */
    public void showTimeErrorDialog() {
        // The dialog is built one second later on the main thread, using whatever activity
        // ActivityStack reports as resumed at that moment.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                new CustomDialog.Builder(ActivityStack.getInstance().getResumedActivity())
                        .setMessage("提示")
                        .setTip("请检查手机的时间是否正确哦！")
                        .setNegativeVisible(false)
                        .create(true)
                        .show();
            }
        });
    }

    /**
     * 动态发送映射记录
     */
    public static class SendRecord {

        /**
         * The timestamp that identifies the post; it is set at construction and read through
         * getTimestamp.
         */
        private long time;

        /** 1 when the video of the post failed to upload. */
        public int errorType;

        public SendRecord(long time) {
            this.time = time;
        }

        /**
         * Returns the time given to the constructor.
         */
        public long getTimestamp() {
            return time;
        }
    }

}
