/*
 * Loads a list page by page from getDynamicList for a list-refresh view, using the created_at
 * value in each response as the cursor for the next request. loadComments builds a signed
 * parameter map and enqueues the call asynchronously. The callback parses the body with a custom
 * user-info adapter and passes the result to refreshList or loadMore. The cursor field is the only
 * state kept between calls, and a refresh clears it before the request.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class CommentListLoader extends BaseRequest {

    private ViewCallbacks.ListRefreshView view;
    /**
     * Starts as null, so a first call with refresh false sends null as created_at. Only a parsed
     * response moves the cursor, so after a failure the next load asks for the same point again.
     */
    private String cursor;

    public CommentListLoader(ViewCallbacks.ListRefreshView view) {
        this.view = view;
    }

    public void loadComments(final boolean refresh) {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        if (refresh) {
            cursor = "";
        }
        // The map is used only for signing. It holds the same auth info, cursor and common params
        // that are then passed to getDynamicList as separate arguments.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("lh_authinfo", authInfo);
        params.put("created_at", cursor);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.DynamicApi service = ApiClient.getRetrofit().create(ApiClient.DynamicApi.class);
        Call<ResponseBody> call = service.getDynamicList(sign, authInfo, cursor, commonParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();

                    Gson gson1 = new Gson();
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(CommentListBean.Entity_user_info.class, new GsonAdapters.CommentUserInfoSerializer())
                            .create();
                    CommentListBean res = gson.fromJson(json, CommentListBean.class);
                    // This runs before the view call. A response without data throws here and ends
                    // in loadMoreFail, with the cursor unchanged.
                    cursor = res.getData().getCreated_at();
                    if (refresh) {
                        view.refreshList(res);
                    } else {
                        view.loadMore(res);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch",e,"getList");
                    // Also reached on a refresh, so a failed refresh reports loadMoreFail as well;
                    // closeRefresh in finally runs for every response.
                    view.loadMoreFail();
                } finally {
                    view.closeRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportWithTag("catch",t,"getList");
                view.loadMoreFail();
                view.closeRefresh();
            }
        });
    }

}
