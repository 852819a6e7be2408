/*
 * Drives the life-feed lists and keeps visible entries up to date. loadList picks one of four list
 * endpoints by the type given to the constructor and hands the parsed response to the view. For
 * type 4 it pages by the created_at cursor from the last response; for type 3 it pages by a page
 * number. refreshRecommend and syncContentData post the entity type and id of on-screen items and
 * pass any updated content back through refreshAsynList. refreshRecommend also records each posted
 * item in a shared set. loadTopComments fetches the first comments of one entity for the view.
 */
package com.cyrivio.myhome.life.feed;

import android.app.Activity;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.bean.MainListBean;
import com.cyrivio.myhome.life.bean.ActiveListBean;
import com.cyrivio.myhome.life.bean.CacheRefreshRecommendBean;
import com.cyrivio.myhome.life.bean.ChoiceListBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicListBean;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.life.bean.ThemeListBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class LifeListPresenter extends BaseRequest{
    private ViewCallbacks.AsyncListView view;
    /**
     * List kind chosen at construction: 1, 2, 3 or 4. It selects both the endpoint in loadList and
     * the bean its response is parsed into.
     */
    private int type;
    /**
     * created_at cursor of the type 4 list. It is cleared on refresh and replaced by the value in
     * each successful type 4 response.
     */
    private String createdAt = "";
    private String cursor = "";
    private boolean hasMore = true;
    private int offset = 0;
    private final int pageSize = 10;
    private List<DynamicListBean.DynamicListItemBean> items = new ArrayList<>();
    private boolean firstLoad = true;
    private boolean loading;
    /**
     * Page number, sent only by the type 3 endpoint. It is rolled back by one when a load-more
     * fails.
     */
    private int page = 1;
    private Activity activity;
    private boolean refreshing = false;
    /**
     * 主列表list
     */
    private MainListBean mainList = new MainListBean();

    /**
     * Items already seen by refreshRecommend, built up across calls. The callbacks mark matching
     * entries as finished posting, so the set decides which items are sent again.
     */
    private Set<CacheRefreshRecommendBean> recommendations = new HashSet<>();
    private String lastCursor = "";
    boolean loadingMore = false;


    public void setActivity(Activity context) {
        this.activity = context;
    }



    public LifeListPresenter(int type, ViewCallbacks.AsyncListView view) {
        this.type = type;
        this.view = view;
    }


    /**
     * Each call builds the signature from lh_authinfo, created_at and the common parameters,
     * whatever the type, then runs an asynchronous Retrofit call. Example: type 3 with page 2 plus
     * a load-more sends page "3", and if the load fails page goes back to 2.
     */
    public void loadList(final boolean refresh) {

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        if (refresh) {
            createdAt = "";
            page = 1;
        } else {
            page = page + 1;
        }
        HashMap<String, String> signParams = new HashMap<>(16);
        //header里的参数作为签名参数
        signParams.put("lh_authinfo", lh_authinfo);
        // created_at is part of the signed values for every type, even though only type 4 sends it
        // as a request parameter.
        signParams.put("created_at", createdAt);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        signParams.putAll(params);
        String sign = AppSettingsHelper.signParams(signParams);
        //按列表类型选择接口
        Call<ResponseBody> call = null;
        if (type == 4) {
            call = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.DynamicApi.class).getDynamicList(sign, lh_authinfo, createdAt, params);
        } else if (type == 3) {
            call = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.AcListApi.class).getAcList(sign, lh_authinfo, page + "", params);
        } else if (type == 1) {
            // Types 1 and 2 send no paging value, so a load-more returns the same request as a
            // refresh.
            call = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.NoteApi.class).getChoiceContentList(sign, lh_authinfo, params);
        } else if (type == 2) {
            call = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.EnjoyApi.class).getEnjoyList(sign, lh_authinfo, params);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    String result = body.string();
                    Gson gson = new Gson();
                    if (type == 4) {
                        // Type 4 needs a Gson with a custom adapter for the comment user info. The
                        // created_at of each response becomes the cursor for the next load-more.
                        Gson ge = new GsonBuilder().registerTypeAdapter(CommentListBean.Entity_user_info.class, new GsonAdapters.CommentUserInfoSerializer()).create();
                        CommentListBean list = ge.fromJson(result, CommentListBean.class);
                        createdAt = list.getData().getCreated_at();
                        view.showList(list, refresh);
                    } else if (type == 3) {
                        ActiveListBean list = gson.fromJson(result, ActiveListBean.class);
                        view.showList(list, refresh);
                    } else if (type == 1) {
                        ChoiceListBean choiceListBean = gson.fromJson(result, ChoiceListBean.class);
                        // Types 1 and 2 pass only the data part to showContent and ignore refresh.
                        view.showContent(choiceListBean.getData());
                    } else if (type == 2) {
                        ThemeListBean list = gson.fromJson(result, ThemeListBean.class);
                        view.showContent(list.getData());
                    }
                } catch (Exception e) {
                    // A parse error or an empty body lands here and is handled like a network
                    // failure. The view shows a fixed message, and a load-more also reports
                    // failure and rolls back page.
                    ErrorReporter.reportWithTag("catch", e, "getList");
                    view.showFail("\u7f51\u7edc\u4f3c\u4e4e\u51fa\u73b0\u4e86\u70b9\u95ee\u9898");
                    if (!refresh) {
                        view.loadMoreFail("");
                        page = page - 1;
                    }
                } finally {
                    // closeRefresh runs whether parsing succeeds or fails.
                    view.closeRefresh();
                }
            }

            // Transport failure. Same handling as the parse error above, with page rolled back
            // only for a load-more.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportWithTag("catch", t, "getList");
                view.showFail("\u7f51\u7edc\u4f3c\u4e4e\u51fa\u73b0\u4e86\u70b9\u95ee\u9898");
                if (!refresh) {
                    view.loadMoreFail("");
                }
                view.closeRefresh();
                if (!refresh) {
                    page = page - 1;
                }
            }
        });
    }

    /**
     * 请求内容信息
     */
    public synchronized void refreshRecommend(int position, List<LifeSelectItemBean> itemBean) {
        // Builds a window of up to five items, from position minus 2 to position plus 2, adds them
        // to recommendations, and posts those the beans report as due. synchronized only covers
        // building the request; the callbacks run later on the main thread.
        LogUtil.info("refreshRecommendSomeData");
        if (itemBean == null || itemBean.size() == 0) {
            return;
        }
        //请求内容信息
        //获取当前位置及前后各两个的index
        List<Integer> indexs = new ArrayList<>();
        // Example: position 0 in a list of 3 gives indexes -2..2. The bounds check keeps 0, 1 and
        // 2.
        indexs.add(position - 2);
        indexs.add(position - 1);
        indexs.add(position);
        indexs.add(position + 1);
        indexs.add(position + 2);
        // One timestamp string for the whole call. It is stamped on new beans and passed to
        // setPost for every bean in the set.
        String currentTime = new String("" + System.currentTimeMillis());
        List<CacheRefreshRecommendBean> currents = new ArrayList<CacheRefreshRecommendBean>();
        for (int index : indexs) {
            if (index >= 0 && index < itemBean.size()) {
                LifeSelectItemBean detail = itemBean.get(index);
                CacheRefreshRecommendBean temp = new CacheRefreshRecommendBean();
                CommentListBean.Data data = detail.getItemData();
                // An item without data still adds a bean, but with no type, id or time set.
                if (data != null) {
                    temp.setType(data.getEntity_type());
                    temp.setId(data.getEntity_id());
                    temp.setCurrentTime(currentTime);
                }

                currents.add(temp);
            }
        }

        if (currents.size() == 0) {
            return;
        }

        // Adding to a HashSet only removes repeats if CacheRefreshRecommendBean defines equals and
        // hashCode.
        recommendations.addAll(currents);

        List<PostEntityBean> postEntities = new ArrayList<>();
        // Every bean in the set is checked, not only the new window, so beans from earlier calls
        // can be posted again.
        for (CacheRefreshRecommendBean bean : recommendations) {
            bean.setPost(currentTime);
            if (bean.isPost()) {
                postEntities.add(new PostEntityBean(bean.getType(), bean.getId()));
            }
        }

        if (postEntities.size() == 0) {
            return;
        }
        // Drops entries with an empty id, an id of "0" or a type of 0 before sending. The beans
        // stay in recommendations.
        for (Iterator<PostEntityBean> iterator = postEntities.iterator();iterator.hasNext();) {
            PostEntityBean bean = iterator.next();
            if (TextUtils.isEmpty(bean.getId()) || "0".equals(bean.getId()) || bean.getType() == 0) {
                iterator.remove();
            }
        }
        // The body holds lh_authinfo and the filtered entity list under content_data. This JSON is
        // also the input to the signature.
        Map<String, Object> signData = new HashMap<>(6);
        //公共参数
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();

        signData.put("lh_authinfo", lh_authinfo);
        signData.put("content_data", postEntities);
        String json = new Gson().toJson(signData);

        //请求参数
        HashMap<String, String> requestMap = new HashMap<>(12);
        //公共参数
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        requestMap.putAll(params);
        requestMap.put("lh_authinfo", lh_authinfo);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(requestMap));
        //设置请求参数
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService()
                .asynUpdContent(sign, lh_authinfo, body, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshAsynContentBean>() {
                               @Override
                               public void accept(RefreshAsynContentBean item) throws Exception {
                                   // On code "00006", each bean matching a posted entity by type
                                   // and id gets a new time and is marked as finished posting.
                                   if ("00006".equals(item.getCode())) {
                                       for (CacheRefreshRecommendBean bean : recommendations) {
                                           for (PostEntityBean entity : postEntities) {
                                               if (bean.getType() == entity.getType() && bean.getId().equals(entity.getId())) {
                                                   // The success path stores only the first ten
                                                   // characters of the millisecond string. The error
                                                   // path below stores the full string.
                                                   bean.setCurrentTime(new String("" + System.currentTimeMillis()).substring(0, 10));
                                                   bean.setPostEnd();
                                               }
                                           }
                                       }

                                       // The view is called only when the response carries at
                                       // least one updated entry.
                                       if (item.getData().size() > 0) {
                                           view.refreshAsynList(item.getData());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // A failed request still marks the matching beans as finished posting,
                            // with the full millisecond time.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtil.warn(throwable.toString());

                                for (CacheRefreshRecommendBean bean : recommendations) {
                                    for (PostEntityBean entity : postEntities) {
                                        if (bean.getType() == entity.getType() && bean.getId().equals(entity.getId())) {
                                            bean.setCurrentTime(new String("" + System.currentTimeMillis()));
                                            bean.setPostEnd();
                                        }
                                    }
                                }
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    /**
     * 刷新屏幕中内容
     */
    public void syncContentData(List<LifeSelectItemBean> itemBean) {
        // Posts every item in the given list without the window, the recommendations set or the
        // stamping used by refreshRecommend. Failures are only logged.
        if (itemBean == null || itemBean.size() == 0) {
            return;
        }
        //请求内容信息
        List<PostEntityBean> postEntities = new ArrayList<>();
        // Null items and items without data are skipped. Entries with an empty id, an id of "0" or
        // a type of 0 are removed below.
        for (LifeSelectItemBean detail : itemBean) {
            if (detail != null) {
                CommentListBean.Data data = detail.getItemData();
                if (data != null) {
                    postEntities.add(new PostEntityBean(data.getEntity_type(), data.getEntity_id()));
                }
            }
        }

        if (postEntities.size() == 0) {
            return;
        }

        // If this filter empties the list, the request is still sent with an empty content_data.
        for (Iterator<PostEntityBean> iterator = postEntities.iterator();iterator.hasNext();) {
            PostEntityBean bean = iterator.next();
            if (TextUtils.isEmpty(bean.getId()) || "0".equals(bean.getId()) || bean.getType() == 0) {
                iterator.remove();
            }
        }
        Map<String, Object> signData = new HashMap<>(6);
        //公共参数
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();

        signData.put("lh_authinfo", lh_authinfo);
        signData.put("content_data", postEntities);
        String json = new Gson().toJson(signData);

        //请求参数
        HashMap<String, String> requestMap = new HashMap<>(10);
        //公共参数
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        requestMap.putAll(params);
        requestMap.put("lh_authinfo", lh_authinfo);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(requestMap));
        //设置请求参数
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService()
                .asynUpdContent(sign, lh_authinfo, body, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshAsynContentBean>() {
                               @Override
                               public void accept(RefreshAsynContentBean item) throws Exception {
                                   // A success code with an empty data list makes no view call.
                                   if ("00006".equals(item.getCode())) {
                                       if (item.getData().size() > 0) {
                                           view.refreshAsynList(item.getData());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtil.error(throwable.toString());

                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    /**
     * Requests the first size comments of one entity and always answers the view with one
     * showTopComments call. The answer is a list on success and null on a non-success code, a
     * parse error or a transport failure.
     */
    public void loadTopComments(int size, String type, String id) {
        LogUtil.info("topSize=" + size + ",entityType=" + type + ",entityId=" + id);
        HashMap<String, String> requestMap = new HashMap<>(16);
        // An empty created_at asks for the first page. page_size limits the server response.
        requestMap.put("created_at", "");
        requestMap.put("entity_type", type);
        requestMap.put("entity_id", id);
        requestMap.put("page_size", "" + size);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        requestMap.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        requestMap.putAll(params);
        String sign = AppSettingsHelper.signParams(requestMap);
        // The query sends entity type, entity id, an empty created_at and size, matching the
        // signed values.
        Call<ResponseBody> call = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.MomentApi.class).listComments(sign, lh_authinfo, type, id, "", size + "", params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    JSONObject result = new JSONObject(body.string());

                    // The JSON is parsed with org.json because only the nested data.data array is
                    // needed. Each element is then turned into a DynamicDetailBean with Gson.
                    if ("00006".equals(result.optString("code"))) {
                        JSONArray jsonArray = result.getJSONObject("data").getJSONArray("data");
                        ArrayList<DynamicDetailBean> topComments = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            // Caps the parsed count at size in case the server returns more.
                            // Example: 8 entries with size 3 parses only the first 3.
                            if (length > size) {
                                length = size;
                            }
                            Gson ge = new GsonBuilder().create();

                            for (int i = 0; i < length; i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                DynamicDetailBean dynamicDetailBean = ge.fromJson(temp.toString(), DynamicDetailBean.class);
                                topComments.add(dynamicDetailBean);
                            }

                        }
                        // An empty array gives the view an empty list, not null.
                        view.showTopComments(topComments);
                    } else {
                        view.showTopComments(null);
                    }

                } catch (Exception e) {
                    // Missing data objects, JSON errors and an empty body all land here and answer
                    // the view with null.
                    ErrorReporter.reportWithTag("catch", e, "getTopComments");
                    view.showTopComments(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showTopComments(null);
            }
        });
    }
}
