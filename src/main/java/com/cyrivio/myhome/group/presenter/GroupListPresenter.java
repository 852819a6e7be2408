/*
 * Loads the group discovery lists for a GroupListView through enqueued Retrofit calls whose JSON
 * is parsed by hand and decoded item by item with Gson. loadGroupList fetches the recommended
 * groups by category and flattens them into one list in which each category's header entry comes
 * before its groups. loadRecommendList fetches one 20-item page of a recommend type. Both sign
 * their full parameter map and report through setGroupList, passing null on failure, on a code
 * other than "00006" or when nothing came back.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupCategoryBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupListPresenter {

    private ViewCallbacks.GroupListView view;

    public GroupListPresenter(ViewCallbacks.GroupListView view) {
        this.view = view;
    }

    /**
     * No paging applies here, so every outcome reports offset 0 and total 0.
     */
    public void loadGroupList(){
        HashMap<String,String> map = new HashMap<>(20);

        map.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getFoundGroupRecommend(sig,map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A null body, which Retrofit gives for non-2xx responses, throws here and is
                    // caught below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.optString("code");
                    if("00006".equals(code)){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        ArrayList<GroupInfoBean> result = null;
                        Gson gson = new GsonBuilder().create();
                        // When data is missing or empty, result stays null and the view receives
                        // the same null as on failure.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            result = new ArrayList<>();
                             int len = jsonArray.length();
                        for(int m=0;m<len;m++){
                            String sss = jsonArray.getString(m);
                            GroupCategoryBean gro = gson.fromJson(sss, GroupCategoryBean.class);
                            // Categories with a null or empty group list add nothing, not even a
                            // header: categories A (2 groups), B (none) and C (1 group) give
                            // [header A, a1, a2, header C, c1].
                            if(gro.getList()!=null){
                                if(gro.getList().size()>0){
                                    // 分类标题作为一个条目插在该分类的小组之前
                                    String title = gro.getCategoryTitle();
                                    String type =gro.getGroupType();
                                    GroupInfoBean bean =new GroupInfoBean(title,type);
                                    result.add(bean);
                                    result.addAll(gro.getList());
                                }
                            }
                        }
                        }
                        view.setGroupList(result,0,0);
                    }else {
                        view.setGroupList(null,0,0);
                    }
                } catch (Exception e){
                    ErrorReporter.reportException("catch",e);
                    view.setGroupList(null,0,0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure goes only to the view; it is not passed to ErrorReporter.
                view.setGroupList(null,0,0);
            }
        });

    }

    /**
     * offset is final so the callback can read it, and it is passed back on every outcome so the
     * view knows which page a result belongs to.
     */
    public void loadRecommendList(String type, final int offset){
        HashMap<String,String> map = new HashMap<>(20);

        map.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        // This endpoint takes the iOffset/iLimit keys, with the page size fixed at 20.
        map.put("iOffset", offset + "");
        map.put("iLimit", "20");
        map.put("iRecommendType", type);
        map.putAll(AppSettingsHelper.getCommonParams());

        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getFoundGroupRecommendMore(sign, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject root = new JSONObject(response.body().string());
                    String code = root.optString("code");
                    if ("00006".equals(code)) {
                        JSONObject data =root.optJSONObject("data");
                        // A missing data object throws here and is caught below, giving the
                        // failure result.
                        int total = data.optInt("iTotal");
                        JSONArray jsonArray = data.optJSONArray("aLists");
                        ArrayList<GroupInfoBean> result = null;
                        Gson gson = new GsonBuilder().create();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            result = new ArrayList<>();
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                String item = jsonArray.getString(i);
                                GroupInfoBean grouphome = gson.fromJson(item, GroupInfoBean.class);
                                result.add(grouphome);
                            }
                        }
                        // A success with no items sends null together with the server's total.
                        view.setGroupList(result, offset,total);
                    } else {
                        view.setGroupList(null, offset,0);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch",e);
                    // Parse errors report total 0 but keep the requested offset.
                    view.setGroupList(null, offset,0);
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setGroupList(null, offset,0);
            }
        });

    }
}
