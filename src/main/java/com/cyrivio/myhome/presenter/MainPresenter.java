/*
 * Drives start-up requests for a main screen: an app update check, global configuration, a
 * new-user gift, the product category list and a notice. Each method takes the common parameters
 * from AppSettingsHelper, signs them, enqueues a Retrofit call and acts on the JSON reply only
 * when its code field equals "00006". Results go either to ConfigView callbacks or into SpUtils2
 * storage under fixed keys. Exceptions and transport failures go to ErrorReporter, and
 * checkUpdate, loadAppConfig and loadNotice also send the view an empty or null value in those
 * cases. Two fields keep state between calls: manualCheck for checkUpdate and noticeIdle for
 * loadNotice.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPresenter extends BaseRequest {
    /**
     * Receives update decisions, the address version, banners, gift info and notices.
     */
    private ViewCallbacks.ConfigView view;
    /**
     * When true, checkUpdate passes the server's force-update value for any newer version even if
     * show_prompt is not 1; it is false until setManualCheck sets it.
     */
    private boolean manualCheck;
    /**
     * Lets at most one notice request be in flight; it is cleared when a request starts and set
     * back when that request completes or fails.
     */
    private boolean noticeIdle;

    public MainPresenter(ViewCallbacks.ConfigView view) {
        this.view = view;
        this.noticeIdle = true;

    }

    /**
     * Must be called before checkUpdate to affect that check, and the value stays in force for
     * every later check until it is set again.
     */
    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    /**
     * Asks for the latest Android version and turns the reply into one view.update call. The call
     * gets the server's force-update value when a newer version is found and manualCheck is set or
     * show_prompt is 1, -2 for a newer version without either, and -1 when no version is newer or
     * anything throws. A reply whose code is not "00006" produces no update call at all.
     */
    public void checkUpdate() {
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .getCheckVersion(sign, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body on a non-2xx response throws here and ends in
                            // view.update(-1, "", "").
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String code = json.optString("code");
                            if ("00006".equals(code)) {
                                // A missing data object makes updateJson null, so the next line
                                // throws and is handled as no update.
                                JSONObject updateJson = json.optJSONObject("data");
                                // optString gives "" and optInt gives 0 for a missing key, so
                                // absent fields read as empty or zero.
                                String android_version = updateJson.optString("android_version");
                                int forceUpdate = updateJson.optInt("android_force_update");
                                String content = updateJson.optString("android_content");
                                int showPrompt = updateJson.optInt("show_prompt");
                                String downloadUrl = updateJson.optString("android_download_url");

                                //check address info
                                String addressVersion = updateJson.optString("address_version");
                                // The address version is passed on before the update decision, so
                                // it reaches the view even when no update is offered.
                                view.checkAddress(addressVersion);

                                // When content fails ValidationUtils.isNotNullOrPlaceholder, a
                                // default message is built from the current version "5.8.0" and
                                // the server version, for example "5.8.0" and "5.9.0".
                                if (!ValidationUtils.isNotNullOrPlaceholder(content)) {
                                    String currentVersion = "5.8.0";
                                    content = String.format(ResourceHelper.getString(R.string.msg_default_update), currentVersion, android_version);
                                }

                                // Example: with manualCheck false, show_prompt 0 and server
                                // version 5.9.0 this block is skipped and the -2 branch below
                                // runs; with manualCheck true the same reply returns here with the
                                // server's force-update value.
                                if (manualCheck || showPrompt == 1) {
                                    if (isNewerVersion(android_version, "5.8.0")) {
                                        view.update(forceUpdate, content, downloadUrl);
                                        return;
                                    }
                                }

                                // Tested again because the block above falls through when the
                                // version is not newer or no prompt is wanted; server version
                                // 5.8.0 ends in -1.
                                if (isNewerVersion(android_version, "5.8.0")) {
                                    view.update(-2, content, downloadUrl);
                                } else {
                                    view.update(-1, "", "");
                                }
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.update(-1, "", "");
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.update(-1, "", "");
                    }
                });
    }

    /**
     * Compares dotted versions by their first three numeric parts, with missing parts counted as
     * 0, and returns true only when versionA is strictly greater. Example: 5.10.0 against 5.8.0
     * has equal first parts and 10 > 8, so true; 5.8 against 5.8.0 compares 5,8,0 with 5,8,0 and
     * gives false. Parts after the third are ignored, and a non-numeric part such as "1-beta" in
     * 5.8.1-beta makes parseInt throw, which is reported and yields false.
     */
    public boolean isNewerVersion(String versionA, String versionB) {
        // If either value fails ValidationUtils.isNotNullOrPlaceholder, it counts as not newer.
        if (!ValidationUtils.isNotNullOrPlaceholder(versionA) || !ValidationUtils.isNotNullOrPlaceholder(versionB)) {
            return false;
        }

        // split takes a regular expression, so the dot is escaped; a bare "." would match every
        // character and leave no parts.
        String[] versionArrayA = versionA.split("\\.");
        String[] versionArrayB = versionB.split("\\.");

        try {
            int a1 = 0, a2 = 0, a3 = 0;
            int b1 = 0, b2 = 0, b3 = 0;

            if (versionArrayA.length > 2) {
                a1 = Integer.parseInt(versionArrayA[0]);
                a2 = Integer.parseInt(versionArrayA[1]);
                a3 = Integer.parseInt(versionArrayA[2]);
            } else if (versionArrayA.length > 1) {
                a1 = Integer.parseInt(versionArrayA[0]);
                a2 = Integer.parseInt(versionArrayA[1]);
            } else if (versionArrayA.length > 0) {
                a1 = Integer.parseInt(versionArrayA[0]);
            }

            if (versionArrayB.length > 2) {
                b1 = Integer.parseInt(versionArrayB[0]);
                b2 = Integer.parseInt(versionArrayB[1]);
                b3 = Integer.parseInt(versionArrayB[2]);
            } else if (versionArrayB.length > 1) {
                b1 = Integer.parseInt(versionArrayB[0]);
                b2 = Integer.parseInt(versionArrayB[1]);
            } else if (versionArrayB.length > 0) {
                b1 = Integer.parseInt(versionArrayB[0]);
            }

            // The later parts only matter when all earlier parts are equal: a2 is checked only
            // when a1 == b1, and a3 only when a2 == b2 as well.
            if (a1 > b1) {
                return true;
            } else if (a1 == b1) {
                if (a2 > b2) {
                    return true;
                } else if (a2 == b2 && a3 > b3) {
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }

        return false;
    }

    /**
     * Fetches global configuration and copies its fields into SpUtils2 and AppSettingsHelper,
     * passing only the mall banner array to the view. The steps run in order, so when something
     * throws partway through, values already saved stay stored, later ones are not written, and
     * the catch calls setBanner(null). Numbers read with optInt become 0 when absent.
     */
    public void loadAppConfig() {
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .getGlobalConfig(sign, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);

                            String code = json.optString("code");

                            if ("00006".equals(code)) {
                                JSONObject configJson = json.optJSONObject("data");

                                String search_user_tips = configJson.optString("search_user_tips");
                                SpUtils2.saveValue(WhApplication.getContext(), "search_user_tips", search_user_tips);

                                // mall and cs_conf are required: optJSONObject returns null when
                                // either is absent, and the next dereference throws into the
                                // catch.
                                JSONObject mallJson = configJson.optJSONObject("mall");
                                JSONObject csConfJson = mallJson.optJSONObject("cs_conf");
                                String id = csConfJson.optString("id");
                                String userName = csConfJson.optString("user_name");
                                String imUserName = csConfJson.optString("im_user_name");
                                String userAvatar = csConfJson.optString("user_photo_url");
                                int usertype = csConfJson.optInt("user_type");
                                String st = csConfJson.optString("start_time");
                                String et = csConfJson.optString("end_time");
                                String hint = csConfJson.optString("hint");
                                // The start and end times go to AppSettingsHelper rather than to a
                                // named SpUtils2 key.
                                AppSettingsHelper.setStartTime(st);
                                AppSettingsHelper.setEndTime(et);
                                SpUtils2.saveValue(WhApplication.getContext(), "hint", hint);
                                // discount_conf
                                String discount_conf = mallJson.optString("discount_conf");

                                SpUtils2.saveValue(WhApplication.getContext(), "csid", id);
                                SpUtils2.saveValue(WhApplication.getContext(), "csusername", userName);
                                SpUtils2.saveValue(WhApplication.getContext(), "csimname", imUserName);
                                SpUtils2.saveValue(WhApplication.getContext(), "csavatar", userAvatar);
                                SpUtils2.saveValue(WhApplication.getContext(), "csusertype", usertype);
                                // discount_conf is read with optString, so a nested object or
                                // array is stored as its JSON text.
                                SpUtils2.saveValue(WhApplication.getContext(), "discount_conf", discount_conf);


                                //yuelan_quariza_value
                                String yuelanQuarizaValue = configJson.optString("yuelan_quariza_value");
                                String zhenlanQuarizaValue = configJson.optString("zhenlan_quariza_value");
                                SpUtils2.saveValue(WhApplication.getContext(), "yuelan_quariza_value", yuelanQuarizaValue);
                                SpUtils2.saveValue(WhApplication.getContext(), "zhenlan_quariza_value", zhenlanQuarizaValue);

                                //first_time、second_time
                                int first_time = configJson.optInt("first_time");
                                int second_time = configJson.optInt("second_time");

                                // An absent first_time or second_time is stored as 0.
                                SpUtils2.saveValue(WhApplication.getContext(), "first_time", first_time);
                                SpUtils2.saveValue(WhApplication.getContext(), "second_time", second_time);

                                JSONArray bannerArray = mallJson.optJSONArray("banner");
                                // Can be null when the key is absent; the view gets whatever
                                // optJSONArray returns.
                                view.setBanner(bannerArray);

                                JSONArray cate = mallJson.optJSONArray("category_banner");
                                // Only the first category banner is kept, and an absent or empty
                                // array writes "" to both keys so a value from an earlier load
                                // does not remain.
                                if (cate != null && cate.length() > 0) {
                                    String cateImg = cate.optJSONObject(0).optString("img");
                                    String link = cate.optJSONObject(0).optString("link");
                                    SpUtils2.saveValue(WhApplication.getContext(), "category_img", cateImg);
                                    SpUtils2.saveValue(WhApplication.getContext(), "category_link", link);
                                } else {
                                    SpUtils2.saveValue(WhApplication.getContext(), "category_img", "");
                                    SpUtils2.saveValue(WhApplication.getContext(), "category_link", "");
                                }

                                JSONArray appProtocolArray = configJson.optJSONArray("appProtocol");
                                // A missing appProtocol array throws here after the banner has
                                // already been set, so the catch then also calls setBanner(null).
                                SpUtils2.saveValue(WhApplication.getContext(), "appProtocol", appProtocolArray.toString());

                                int StopTime = configJson.optInt("StopTime");
                                AppSettingsHelper.setStopTime(StopTime);

                                // The default false is given explicitly here, unlike the other
                                // reads.
                                boolean allContent = configJson.optBoolean("all_content", false);
                                AppSettingsHelper.setAllContent(allContent);

                                //推荐用户信息
                                String recommendUser = configJson.optString("recommend_user");
                                LogUtil.info("recommendUser=" + recommendUser);
                                // Kept through AppSettingsHelper.setSavedString rather than a
                                // named SpUtils2 key.
                                AppSettingsHelper.setSavedString(recommendUser);
                                String urlTemplate = configJson.optString("url_template");
                                SpUtils2.saveValue(WhApplication.getContext(), "url_template", urlTemplate);

                                String publishDialog = configJson.optString("text_tips");
                                // The value of text_tips is stored under a different key,
                                // publish_dialog_prompt.
                                SpUtils2.saveValue(WhApplication.getContext(), "publish_dialog_prompt", publishDialog);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setBanner(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setBanner(null);
                    }
                });
    }

    /**
     * Fetches the new-user gift and passes it to the view as a GiftBean only when the code is
     * "00006". Other codes, exceptions and failures are only reported, and the view is not called.
     */
    public void loadGiftInfo() {
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .getNewUserGift(sign, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String code = json.optString("code");
                            if ("00006".equals(code)) {
                                Gson gson = new GsonBuilder().create();
                                // The data object is turned back into a string so Gson can map it;
                                // if data is missing, optJSONObject returns null, toString throws,
                                // and the error is reported.
                                view.setGiftInfo(gson.fromJson(json.optJSONObject("data").toString(), GiftBean.class));
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                    }
                });
    }

    /**
     * Fetches the category list from category_id 0 with children_level 2 and stores the whole raw
     * reply under product_category when the code is "00006"; nothing is passed to the view.
     */
    public void loadProductCategory() {
        // The signature covers both query values as well as the common parameters, so they are
        // added to this copy, while the call receives them as separate arguments alongside
        // commonParams.
        HashMap<String, String> params = new HashMap<>(9);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        params.put("category_id", "0");
        params.put("children_level", "2");
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .getCategoryList(sign, "0", "2", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String code = json.optString("code");
                            if ("00006".equals(code)) {
                                // The full body, not just data, is stored, so whatever reads
                                // product_category gets the outer object with its code.
                                SpUtils2.saveValue(WhApplication.getContext(), "product_category", body);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                    }
                });
    }


    /**
     * Fetches a notice for the logged-in user and passes a NoticeBean to the view, or null for any
     * other code, an exception or a failure. While a request is pending, another call only logs
     * and returns, and every completion path sets noticeIdle again so later calls can proceed.
     */
    public void loadNotice() {
        if (noticeIdle) {
            LogUtil.info("getNotice");
            noticeIdle = false;
            // The decoded auth info is signed together with the common parameters and is also
            // passed to the call on its own.
            String login_auth = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> params = new HashMap<>(16);
            params.put("lh_authinfo", login_auth);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params);

            ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                    .getArrivalFirst(sign, login_auth, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                String body = response.body().string();
                                JSONObject json = new JSONObject(body);
                                String code = json.optString("code");
                                if ("00006".equals(code)) {
                                    //notice
                                    Gson gson = new GsonBuilder().create();
                                    view.setNotice(gson.fromJson(json.optJSONObject("data").toString(), NoticeBean.class));
                                } else {
                                    // null tells the view there is no notice for this reply.
                                    view.setNotice(null);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch", e);
                                view.setNotice(null);
                            } finally {
                                // Placed in finally so the flag is reset even when parsing throws;
                                // without it one bad reply would block every later loadNotice.
                                noticeIdle = true;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            view.setNotice(null);
                            // onFailure has no finally block, so the flag is reset here directly.
                            noticeIdle = true;
                        }
                    });
        } else {
            LogUtil.info("please wait last getNotice complete");
        }
    }

}
