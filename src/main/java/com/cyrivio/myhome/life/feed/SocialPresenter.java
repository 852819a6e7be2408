/*
 * Groups several independent signed requests: liking an entity, uploading images, loading and
 * caching the signed-in user's profile, merging the cart, caching address district data and
 * fetching a hot search word. Each callback interface is wired by its own constructor, so an
 * instance holds at most one listener, and each reply path checks its listener for null before
 * calling it. Requests are enqueued and answered asynchronously. getMyDetail, mergeCart and
 * getAddressDistrict also write shared preferences, and getMyDetail posts RxBus events; these
 * happen whether or not a listener is set.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.library.imgsel.e.FileUtils;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialPresenter extends BaseRequest {

    /**
     * Used by both addThumbup and uploadFiles; only the SocialCallback constructor sets it.
     */
    private SocialCallback thumbupListener;
    /**
     * Set only by the MyDetailCallback constructor and used only by getMyDetail.
     */
    private MyDetailCallback myDetailListener;
    /**
     * Set only by the SearchHotCallback constructor and used only by getSearchHot.
     */
    private SearchHotCallback searchHotListener;

    public interface SocialCallback {
        /**
         * success is false on any error or non-success code. value is true only when the server
         * message is exactly "点赞成功".
         */
        public void setThumbup(boolean success, boolean value);
        /**
         * Receives the image hashes from uploadFiles, or null when the upload failed.
         */
        public void setUploadResult(ArrayList<String> images);
    }

    public interface MyDetailCallback {
        /**
         * hasCompleteInfo is true only when the profile's user_info_perfect text is "1"; a failed
         * request gives (false, false).
         */
        public void onMyDetail(boolean success, boolean hasCompleteInfo);
    }

    public interface SearchHotCallback {
        /**
         * hotWord is null when no usable word came back.
         */
        public void onSearchHot(String hotWord);
    }

    /**
     * No listener is set, so calls on this instance only have their side effects, such as
     * preference writes and bus events.
     */
    public SocialPresenter() {

    }

    public SocialPresenter(SocialCallback callback) {
        this.thumbupListener = callback;
    }

    public SocialPresenter(MyDetailCallback callback) {
        this.myDetailListener = callback;
    }

    public SocialPresenter(SearchHotCallback callback) {
        this.searchHotListener = callback;
    }

    /**
     * Sends a like for entityId of entityType owned by userId. The signed map carries the same
     * three values, the auth info and the common params that the call passes separately.
     */
    public void addThumbup(String entityId, String entityType, String userId) {
        HashMap<String, String> map = new HashMap<>(11);
        map.put("entity_id", entityId);
        map.put("entity_type", entityType);
        map.put("object_user_id", userId);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.MomentApi.class).addThumbUp(sign, lh_authinfo, entityId, entityType, userId, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        if(thumbupListener != null) {
                            // With a success code, value is true only when the message matches
                            // this text exactly; any other message still counts as a success, but
                            // with value false.
                            if ("点赞成功".equals(jsonObject.optString("message"))) {
                                thumbupListener.setThumbup(true, true);
                            } else {
                                thumbupListener.setThumbup(true, false);
                            }
                        }
                    } else {
                        if(thumbupListener != null)
                            thumbupListener.setThumbup(false, false);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "addThumbup");
                    if(thumbupListener != null)
                        thumbupListener.setThumbup(false, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(thumbupListener != null)
                    thumbupListener.setThumbup(false, false);
            }
        });
    }

    /**
     * Uploads the images at the given paths as one multipart request. It returns, through
     * setUploadResult, the image_hash of each part the server answered for, in the order of the
     * input list.
     */
    public void uploadFiles(ArrayList<String> files) {
        // size is captured here and reused in the reply to probe keys file0 up to file(size-1).
        final int size = files.size();
        LogUtil.info("uploadFiles-->size=" + size);
        Map<String, RequestBody> partsMap = new HashMap<>(9);
        String path;
        for (int i = 0; i < files.size(); i++) {
            path = files.get(i);
            LogUtil.info("before path="+path + ",fileSize=" + new File(path).length());
            // Each image goes through fixRotationAndSave, which may return a different path. An
            // empty result drops that file but keeps its index, so part names can have gaps, for
            // example file0 and file2.
            path = FileUtils.fixRotationAndSave(path, WhApplication.getContext());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                LogUtil.info("after path="+path + ",fileSize=" + file.length());
                // The reply is keyed by the same file{i} prefix used in the part name, which is
                // how each hash is matched back to its input position.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // \"; filename=\"file1.jpg\我需要把fileName放进去 也即name=file1\"; filename=\"aa\";把这两部分换行符去掉即可
                partsMap.put("file" + i + "\"; filename=\"" + file.getName(), requestBody);
            }
        }
        // The request is sent even when every file was dropped and the map is empty.
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.UploadApi.class).uploadImageParts(partsMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    LogUtil.info("body=" + body);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
                    // Either a "00006" code or an "ok" status counts as success.
                    if ("00006".equals(jsonObject.optString("code")) || "ok".equals(jsonObject.optString("status"))) {
                        // A missing result object leaves result null, so has() throws; the catch
                        // then reports a failed upload with null.
                        JSONObject result = jsonObject.optJSONObject("result");
                        ArrayList<String> images = new ArrayList<>();
                        String key, hash;
                        for (int i = 0; i < size; i++) {
                            key = "file" + i;
                            // Keys are checked in index order, and dropped files and placeholder
                            // hashes are skipped. The list can therefore be shorter than size or
                            // empty, while null is reserved for failure.
                            if (result.has(key)) {
                                hash = result.optJSONObject(key).optString("image_hash");
                                if (ValidationUtils.isNotNullOrPlaceholder(hash)) {
                                    images.add(hash);
                                }
                            }
                        }
                        if (thumbupListener != null) {
                            thumbupListener.setUploadResult(images);
                        }
                    } else {
                        if(thumbupListener != null)
                            thumbupListener.setUploadResult(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "uploadFiles");
                    if(thumbupListener != null)
                        thumbupListener.setUploadResult(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(thumbupListener != null)
                    thumbupListener.setUploadResult(null);
            }
        });
    }

    /**
     * Fetches the signed-in user's own profile, using the stored user id as other_user_id. It
     * copies most fields into AppSettingsHelper and shared preferences, then calls the listener
     * and finally posts update_personal_info.
     */
    public void getMyDetail() {
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("lh_authinfo", lh_authinfo);
        map.put("other_user_id", AppSettingsHelper.getUserId());
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.LoginApi.class).getUserDetail(sign, lh_authinfo, AppSettingsHelper.getUserId(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    // A code other than "00006" ends with no listener call and no update event.
                    if ("00006".equals(code)) {
                        LogUtil.info("登录了2");
                        JSONObject data = jsonObject.optJSONObject("data");
                        boolean user_platform_checkin = data.optBoolean("user_platform_checkin");
                        boolean complete_user_msg = data.optBoolean("complete_user_msg");

                        // The check-in and profile-completion flags are posted on feed_top_module
                        // before the other fields are read, so subscribers get them even if a
                        // later step throws.
                        BusObject.FeedTopModuleStatus statusObj = new BusObject.FeedTopModuleStatus();
                        statusObj.setPerfectUserInfo(complete_user_msg);
                        statusObj.setSingIn(user_platform_checkin);

                        RxBus.get().post("feed_top_module", statusObj);
                        String user_photo = data.optString("user_photo");

                        String user_mobile = data.optString("user_mobile");
                        // user_id is read as an int, so a missing value is stored as "0".
                        String user_id = data.optInt("user_id") + "";
                        String username = data.optString("user_name");
                        String realname = data.optString("real_name");
                        String signiture = data.optString("signiture");
                        String photo_descrition = data.optString("content");
                        // photo_urls is stored only when the description is a real value, joined
                        // with commas: ["a","b"] becomes "a,b". Otherwise both the description and
                        // photo_urls are saved as empty strings.
                        if (ValidationUtils.isNotNullOrPlaceholder(photo_descrition)) {
                            JSONArray photo_urls = data.optJSONArray("photo_urls");
                            StringBuilder sb = new StringBuilder();
                            if (photo_urls != null && photo_urls.length() > 0) {
                                int length = photo_urls.length();
                                for (int j = 0; j < length; j++) {
                                    if (j > 0) {
                                        sb.append(",");
                                    }
                                    sb.append(photo_urls.get(j));
                                }
                            }
                            SpUtils2.saveValue(WhApplication.getContext(),"photo_urls", sb.toString());
                        } else {
                            photo_descrition="";
                            SpUtils2.saveValue(WhApplication.getContext(),"photo_urls", "");
                        }
                        int type = data.optInt("user_type");
                        String birthday = data.optString("birthday");
                        String gender = data.optString("gender");
                        String is_binding = data.optString("is_binding");
                        String code_num = data.optString("country_num");//区号

                        // Square brackets are stripped, so "[1,2]" is stored as "1,2".
                        is_binding = is_binding.replace("[", "").replace("]", "");


                        AppSettingsHelper.setAvatar(user_photo);
                        AppSettingsHelper.setAccount(user_mobile);//用户账号-手机号码
                        AppSettingsHelper.setBrandFlag(data.optInt("IsBrand"));
                        AppSettingsHelper.setUserId(user_id);//用户id
                        AppSettingsHelper.setCountryNum(code_num);
                        SpUtils2.saveValue(WhApplication.getContext(),"username", username);//用户昵称
                        SpUtils2.saveValue(WhApplication.getContext(),"realname", realname);
                        SpUtils2.saveValue(WhApplication.getContext(),"signature", signiture);//个性签名
                        SpUtils2.saveValue(WhApplication.getContext(),"desc", photo_descrition);
                        SpUtils2.saveValue(WhApplication.getContext(),"type", type);
                        SpUtils2.saveValue(WhApplication.getContext(),"gender", gender);//性别
                        SpUtils2.saveValue(WhApplication.getContext(),"birthday", birthday);
                        SpUtils2.saveValue(WhApplication.getContext(),"binding", is_binding);

                        AppSettingsHelper.setBonus(data.optInt("bonus"));
                        AppSettingsHelper.setFrozenBonus(data.optInt("user_frozen_bonus"));

                        int essenct_num = data.optInt("essenct_num");//精华帖数量
                        SpUtils2.saveValue(WhApplication.getContext(),"essenct_num", essenct_num);
                        boolean is_first_moment = data.optBoolean("is_first_moment"); //是否发过第一帖
                        SpUtils2.saveValue(WhApplication.getContext(),"is_first_moment", is_first_moment);
                        AppSettingsHelper.setFriendsState(data.optInt("iLhubFriendsState"));//用户朋友状态
                        AppSettingsHelper.setUserMallExtend(data.optString("user_mall_extend"));
                        AppSettingsHelper.setUserMallRate(data.optString("user_mall_rate"));
                        String user_info_perfect = data.optString("user_info_perfect");//判断当前用户信息是否完善
                        SpUtils2.saveValue(WhApplication.getContext(),"user_info_perfect", user_info_perfect);


                        // complete_user_msg is read a second time, as text for storage, separately
                        // from the boolean posted earlier.
                        String complete_user_msg_text = data.optString("complete_user_msg");
                        SpUtils2.saveValue(WhApplication.getContext(),"complete_user_msg", complete_user_msg_text);
                        String invitatin_desc = data.optString("invitatin_desc");
                        SpUtils2.saveValue(WhApplication.getContext(),"invitatin_desc", invitatin_desc);
                        String user_sign = data.optString("user_sign");
                        SpUtils2.saveValue(WhApplication.getContext(),"user_sign", user_sign);
                        int send_moment_bonus = data.optInt("sendMomentBonus");
                        SpUtils2.saveValue(WhApplication.getContext(),"sendMomentBonus", send_moment_bonus);
                        // These three reads fall back to explicit defaults of 0, 1 and 0 when the
                        // field is absent.
                        int user_invitation = data.optInt("user_invitation", 0);//邀请创建了多少人
                        int member_rating = data.optInt("member_rating", 1);//用户的会员等级，默认是1级
                        int quariza_value = data.optInt("quariza_value", 0);//用户的积分值

                        String common_time = data.optString("common_time");
                        String yuelan_time = data.optString("yuelan_time");
                        String zhenlan_time = data.optString("zhenlan_time");

                        SpUtils2.saveValue(WhApplication.getContext(),"user_invitation", user_invitation);
                        SpUtils2.saveValue(WhApplication.getContext(),"member_rating", member_rating);
                        SpUtils2.saveValue(WhApplication.getContext(),"quariza_value", quariza_value);

                        SpUtils2.saveValue(WhApplication.getContext(),"common_time", common_time);
                        SpUtils2.saveValue(WhApplication.getContext(),"yuelan_time", yuelan_time);
                        SpUtils2.saveValue(WhApplication.getContext(),"zhenlan_time", zhenlan_time);

                        JSONObject extendobj = data.optJSONObject("aUserDetailExtends");
                        if(extendobj != null){
                            SpUtils2.saveValue(WhApplication.getContext(),"invitation_tips", extendobj.optString("invitationTips"));
                        }


                        int ticket_num = data.optInt("ticket_num", 0);//优惠卷
                        SpUtils2.saveValue(WhApplication.getContext(),"ticket_num", ticket_num);
                        int moment_num = data.optInt("moment_num");//帖子总数
                        int like_num = data.optInt("like_num");
                        SpUtils2.saveValue(WhApplication.getContext(),"like_count", like_num);
                        String sQuarizaNo = data.optString("sQuarizaNo");//用户编号
                        SpUtils2.saveValue(WhApplication.getContext(),"sQuarizaNo", sQuarizaNo);
                        AppSettingsHelper.setEnterGroupNum(data.optInt("enterGroupNum"));
                        AppSettingsHelper.setGroupCreated(data.optInt("isGroupCreate"));
                        // If followers is missing, userstatus is null and the next line throws.
                        // The catch then reports failure, although the values above are already
                        // saved and the feed_top_module event already sent.
                        JSONObject userstatus = data.optJSONObject("followers");
                        int followers = userstatus.optInt("followers");
                        // A follower count of zero, including a missing count, posts
                        // switch_tab_discover.
                        if(followers == 0){
                            RxBus.get().post("switch_tab_discover", "1");
                        }
                        int funs = userstatus.optInt("funs");
                        int thumbups = userstatus.optInt("thumbups");

                        SpUtils2.saveValue(WhApplication.getContext(),"moment_num", moment_num);
                        SpUtils2.saveValue(WhApplication.getContext(),"followers", followers);
                        SpUtils2.saveValue(WhApplication.getContext(),"funs", funs);
                        SpUtils2.saveValue(WhApplication.getContext(),"thumbups", thumbups);

                        // The listener is told before update_personal_info is posted, so it runs
                        // ahead of the bus subscribers that react to that event.
                        if(myDetailListener != null) {
                            boolean hasCompleteInfo = "1".equals(user_info_perfect);
                            myDetailListener.onMyDetail(true, hasCompleteInfo);
                        }

                        RxBus.get().post("update_personal_info", "update");
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getMyDetail");
                    if(myDetailListener != null)
                        myDetailListener.onMyDetail(false, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(myDetailListener != null)
                    myDetailListener.onMyDetail(false, false);
            }
        });
    }

    /**
     * Asks the server to merge the cart for the current auth info. On success the cartaddguest
     * preference is set to false; errors are only reported and no callback exists.
     */
    public void mergeCart() {
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> map = new HashMap<>(9);
        map.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class).postMergeCart(sign, lh_authinfo, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        SpUtils2.saveValue(WhApplication.getContext(), "cartaddguest", false);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "mergeCart");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Downloads address district data, signed over the common params alone. On success it caches
     * the whole raw body and its address_version in the "address" preferences file.
     */
    public void getAddressDistrict() {
        HashMap<String, String> map = AppSettingsHelper.getCommonParams();
        // The same map is both signed and passed to the call, so the two always match.
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.AddressApi.class).getAddressDetail(sign, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
                    if ("00006".equals(jsonObject.optString("code"))) {
                        SpUtils2.saveValueApply(WhApplication.getContext(),"address", "address_list", body);
                        SpUtils2.saveValueApply(WhApplication.getContext(),"address", "address_version", jsonObject.optString("address_version"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getAddressDistrict");
                }
            }

            // Network failures are ignored, and any cached address data stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches hot search words and hands the text of the first entry to the listener.
     */
    public void getSearchHot() {
        HashMap<String, String> map = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.MallApi.class).getHotSearch(sign, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(jsonObject.optString("code"))) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if(jsonArray != null && jsonArray.length() > 0){
                            // Only the first array element is used. If it is not an object, obj is
                            // null and optString throws, which ends in the catch with a null word.
                            JSONObject obj = jsonArray.optJSONObject(0);
                            String hotWord = obj.optString("text");
                            if(ValidationUtils.isNotNullOrPlaceholder(hotWord)){
                                if(searchHotListener != null) {
                                    searchHotListener.onSearchHot(hotWord);
                                    // Returning here skips the null callback below; every other
                                    // path in the try ends with onSearchHot(null).
                                    return;
                                }
                            }
                        }
                    }
                    if(searchHotListener != null)
                        searchHotListener.onSearchHot(null);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getSearchHot");
                    if(searchHotListener != null)
                        searchHotListener.onSearchHot(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(searchHotListener != null)
                    searchHotListener.onSearchHot(null);
            }
        });
    }
}
