/*
 * Fetches lists of users and hands them to a UserListView through setContent(list, mode, total).
 * notifyAction picks one of three POST requests: action 0 sends params[0] as ait_user, action 1
 * searches by nickname, and action 2 pages through a followed-users list using the page field;
 * searchUsers is a separate offset-based search. Every request builds a small JSON body, signs it
 * together with the joined lh_authinfo and common parameter values, and enqueues it. On success
 * the handler converts each array element with Gson, mostly through AtUserBean.convertToUserInfo.
 * On a code other than "00006", a parse error or a network failure the view gets a null list and a
 * total of 0.
 */
package com.cyrivio.myhome.me.presenter;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.AtUserBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListTask extends BaseRequest {

    /**
     * Receives every result; for action 2 and searchUsers the mode string passed with the list is
     * taken from the request.
     */
    private ViewCallbacks.UserListView callback;

    /**
     * Page counter for action 2 only. It lives across calls, and the response handler reads the
     * value that was sent, not the field when the response arrives.
     */
    private int page;

    public UserListTask(ViewCallbacks.UserListView callback) {
        this.callback = callback;
    }

    /**
     * Undoes the increment made for a failed non-"all" request, so the next such request asks for
     * the same page again. It steps back only while the field still holds the page that failed: if
     * a later "all" reset it to 1 or another request moved it on, the field is left alone.
     * Example: page is 3, an "add" request sends 4, it fails and page returns to 3. In "all" mode
     * page is already 1 and stays there.
     */
    private void rollbackPage(String mode, int requested) {
        if (!"all".equals(mode) && page == requested) {
            page = requested - 1;
        }
    }

    @Override
    public void notifyAction(int action, String... params) {
        // Action 0 sends params[0] as ait_user; its result always goes to the view with a null
        // mode and a total of 0, whether it succeeds or fails.
        if (action == 0) {
            //1.获取@ 请求
            HashMap<String, String> content = new HashMap<>(1);
            content.put("ait_user", params[0]);
            JSONObject jsonObject = new JSONObject(content);
            String contentStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), contentStr);

            String auth = AppSettingsHelper.getDecodedAuthInfo();

            HashMap<String, String> map = new HashMap<>(9);

            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.put("lh_authinfo", auth);
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(contentStr, AppSettingsHelper.joinParamValues(map));

            ApiClient.getRetrofit()
                    .create(ApiClient.UserApi.class)
                    .postUserAit(sign, auth, requestBody, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    // getJSONArray throws when data is absent or not an array,
                                    // which the catch turns into a null list; an empty array gives
                                    // an empty list instead.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    ArrayList<UserInfo> userInfos = new ArrayList<>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        Gson gson = new GsonBuilder().create();
                                        int count = jsonArray.length();
                                        for (int i = 0; i < count; i++) {
                                            // Elements are parsed as AtUserBean and then
                                            // converted, so the view receives UserInfo objects
                                            // here just as in the other actions.
                                            AtUserBean atUserBean = gson.fromJson(jsonArray.get(i).toString(), AtUserBean.class);
                                            userInfos.add(atUserBean.convertToUserInfo());
                                        }
                                    }
                                    callback.setContent(userInfos, null, 0);
                                } else {
                                    callback.setContent(null, null, 0);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setContent(null, null, 0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setContent(null, null, 0);
                        }
                    });
        } else if (action == 1) {
            //2.私信列表
            HashMap<String, String> content = new HashMap<>(1);
            content.put("nickname", params[0]);
            // The analytics event is recorded only for a non-empty nickname and only when the
            // callback object is itself a Context, because recordBurying takes one; otherwise the
            // search is sent without any event.
            if (!TextUtils.isEmpty(params[0])) {
                if (callback instanceof Context) {
                    Context context = (Context) callback;
                    BuryingExtraBean extraBean = new BuryingExtraBean();
                    extraBean.setKeyword(params[0]);
                    BuryingUploader.recordBurying(context, 29, "home", "click", extraBean);
                }
            }
            JSONObject jsonObject = new JSONObject(content);
            String contentStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), contentStr);

            String auth = AppSettingsHelper.getDecodedAuthInfo();

            HashMap<String, String> map = new HashMap<>(9);

            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.put("lh_authinfo", auth);
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(contentStr, AppSettingsHelper.joinParamValues(map));

            ApiClient.getRetrofit()
                    .create(ApiClient.UserApi.class)
                    .postUserSearch(sign, auth, requestBody, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    ArrayList<UserInfo> userInfos = new ArrayList<>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        Gson gson = new GsonBuilder().create();
                                        int count = jsonArray.length();
                                        for (int i = 0; i < count; i++) {
                                            UserInfo userInfo = gson.fromJson(jsonArray.get(i).toString(), UserInfo.class);
                                            // In "letter" mode the current user is dropped from
                                            // the results and each kept entry gets item type 1; in
                                            // any other mode, a null one included, entries are
                                            // added as parsed with no filtering.
                                            if ("letter".equals(params[1])) {
                                                if (!AppSettingsHelper.getUserId().equals(userInfo.getUserId())) {
                                                    userInfo.setItemType(1);
                                                    userInfos.add(userInfo);
                                                }
                                            } else {
                                                userInfos.add(userInfo);
                                            }
                                        }
                                    }
                                    callback.setContent(userInfos, null, 0);
                                } else {
                                    callback.setContent(null, null, 0);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setContent(null, null, 0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setContent(null, null, 0);
                        }
                    });
        } else if (action == 2) {
            //3.好友列表
            HashMap<String, String> content = new HashMap<>(1);
            content.put("ait_user", params[0]);
            // Mode "all" restarts at page 1; any other mode, such as "add", advances the stored
            // page by one. Example: after "all" and then two adds, the requests carry pages 1, 2
            // and 3.
            if ("all".equals(params[1])) {
                page = 1;
            } else {
                page = page + 1;
            }
            content.put("page", page + "");
            // rollbackPage compares the field with this copy to decide whether the failed page can
            // still be undone.
            final int requestPage = page;
            String groupId = "0";
            // group_id defaults to "0"; a third param replaces it only when it is present and
            // ValidationUtils.isNotNullOrPlaceholder accepts it, so callers may pass just two
            // params.
            if (params.length >= 3 && ValidationUtils.isNotNullOrPlaceholder(params[2])) {
                groupId = params[2];
            }
            content.put("group_id", groupId);
            JSONObject jsonObject = new JSONObject(content);
            String contentStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), contentStr);

            String auth = AppSettingsHelper.getDecodedAuthInfo();

            HashMap<String, String> map = new HashMap<>(9);

            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            map.put("lh_authinfo", auth);
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(contentStr, AppSettingsHelper.joinParamValues(map));

            ApiClient.getRetrofit()
                    .create(ApiClient.UserApi.class)
                    .postUserAitFollower(sign, auth, requestBody, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    // data must be an object here; if it is missing, the first
                                    // call on it throws, and the catch rolls the page back and
                                    // reports a null list.
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    ArrayList<UserInfo> userInfos = new ArrayList<>();
                                    Gson gson = new GsonBuilder().create();
                                    // The relation_user section is read only for page 1, so later
                                    // pages add only follow_user entries. Example: a response for
                                    // page 2 skips the section and only logs.
                                    if (requestPage == 1) {
                                        JSONArray dataArray = data.optJSONArray("relation_user");
                                        if (dataArray != null && dataArray.length() > 0) {
                                            // Section headers (UserInfo type 3) are added only in
                                            // "all" mode and only above a non-empty section, so a
                                            // page added in any other mode holds users alone.
                                            if (params[1].equals("all")) {
                                                UserInfo title = new UserInfo(3, "最近互动的人");
                                                userInfos.add(title);
                                            }
                                            int count = dataArray.length();
                                            for (int i = 0; i < count; i++) {
                                                AtUserBean atUserBean = gson.fromJson(dataArray.get(i).toString(), AtUserBean.class);
                                                userInfos.add(atUserBean.convertToUserInfo());
                                            }
                                        }
                                    } else {
                                        LogUtil.info("no need to fetch relation_user");
                                    }

                                    JSONObject followObject = data.optJSONObject("follow_user");
                                    // total comes from follow_user.total and stays 0 when
                                    // follow_user is absent; it does not count relation_user
                                    // entries or headers, so it can be smaller than the list size.
                                    int total = 0;
                                    if (followObject != null) {
                                        JSONArray followArray = followObject.optJSONArray("data");
                                        if (followArray != null && followArray.length() > 0) {
                                            if (params[1].equals("all")) {
                                                UserInfo title = new UserInfo(3, "我的联系人");
                                                userInfos.add(title);
                                            }
                                            int count = followArray.length();
                                            for (int i = 0; i < count; i++) {
                                                AtUserBean atUserBean = gson.fromJson(followArray.get(i).toString(), AtUserBean.class);
                                                userInfos.add(atUserBean.convertToUserInfo());
                                            }
                                        }
                                        total = followObject.optInt("total");
                                    }


                                    // On success the page field keeps its new value, so the next
                                    // non-"all" request asks for the following page.
                                    callback.setContent(userInfos, params[1], total);
                                } else {
                                    // A code other than "00006" counts as failure: the page is
                                    // rolled back before the view is told, so a retried "add"
                                    // requests the same page.
                                    rollbackPage(params[1], requestPage);
                                    callback.setContent(null, params[1], 0);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                rollbackPage(params[1], requestPage);
                                callback.setContent(null, params[1], 0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            rollbackPage(params[1], requestPage);
                            callback.setContent(null, params[1], 0);
                        }
                    });
        }
    }

    /**
     * Searches users by name in pages of 15 starting at offset, within groupId. Unlike action 2 it
     * keeps no state: the caller supplies the offset, and the mode handed to the view is derived
     * from it, "all" for offset 0 and "add" otherwise. Example: offsets 0, 15 and 30 give "all",
     * "add" and "add".
     */
    public void searchUsers(final String keyword, String groupId, final int offset) {
        HashMap<String, String> content = new HashMap<>(4);
        content.put("limit", "15");
        content.put("offset", offset + "");
        content.put("group_id", groupId);
        content.put("user_name", keyword);

        JSONObject jsonObject = new JSONObject(content);
        String contentStr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), contentStr);

        String auth = AppSettingsHelper.getDecodedAuthInfo();

        HashMap<String, String> map = new HashMap<>(14);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.put("lh_authinfo", auth);
        map.putAll(commonParams);
        // As in notifyAction, the body text and the joined lh_authinfo and common parameter values
        // are signed together, and the same auth and common parameters go to the call.
        String sign = AppSettingsHelper.signPostBody(contentStr, AppSettingsHelper.joinParamValues(map));

        ApiClient.getRetrofit()
                .create(ApiClient.UserApi.class)
                .postSearchAitUser(sign, auth, requestBody, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                // data must be an object holding lists and total; if it is
                                // missing, optJSONArray on null throws and the catch reports a
                                // null list.
                                JSONObject object = jsonObject.optJSONObject("data");
                                ArrayList<UserInfo> userInfos = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                JSONArray dataArray = object.optJSONArray("lists");
                                if (dataArray != null && dataArray.length() > 0) {
                                    int count = dataArray.length();
                                    for (int i = 0; i < count; i++) {
                                        AtUserBean atUserBean = gson.fromJson(dataArray.get(i).toString(), AtUserBean.class);
                                        userInfos.add(atUserBean.convertToUserInfo());
                                    }
                                }
                                // total is read from data.total and is 0 when absent; an empty or
                                // missing lists array still yields an empty, non-null list on
                                // success.
                                int total = object.optInt("total");
                                callback.setContent(userInfos, offset == 0 ? "all" : "add", total);
                            } else {
                                callback.setContent(null, offset == 0 ? "all" : "add", 0);
                            }
                        } catch (Exception ex) {
                            ErrorReporter.reportException("catch", ex);
                            callback.setContent(null, offset == 0 ? "all" : "add", 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // A network failure still derives the mode from offset, so the view can
                        // tell a failed first page ("all") from a failed follow-up page ("add").
                        callback.setContent(null, offset == 0 ? "all" : "add", 0);
                    }
                });
    }
}
