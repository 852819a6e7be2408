/*
 * Runs moderation actions on group content: delete or hide, report, mark as essence and pin to
 * top, each as one signed network request. Every request shows a loading indicator over the
 * resumed activity, then gathers auth info and common parameters and signs them. It then
 * subscribes on an IO thread and observes on the main thread. Only the response code "00006"
 * counts as success, which passes a short operation name to MessageCallback; otherwise the server
 * message is toasted. showContentActions offers delete to the content's author and report to
 * everyone else.
 */
package com.cyrivio.myhome.group.join;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.component.ActionSheetPopupHelper;
import com.cyrivio.myhome.view.component.OnActionSheetClickListener;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论、帖子、话题等内容管理
 */
@NBSInstrumented
public class ContentActions {

    /**
     * Dispatches by content type: 1 deletes an article and 6 hides an entity. Any other type sends
     * nothing and never calls the callback.
     */
    public static void removeContent(String contentId, int contentType, MessageCallback callback) {
        if (1 == contentType) {
            deleteArticle(contentId, callback);
        } else if (6 == contentType) {
            hideEntity(contentId, callback);
        }
    }

    /**
     * Same dispatch as removeContent but with a group id, so group_id is signed and the success
     * message becomes the hide word.
     */
    public static void removeContentInGroup(String contentId, String groupId, int contentType, MessageCallback callback) {
        if (1 == contentType) {
            deleteArticle(contentId, groupId, callback);
        } else if (6 == contentType) {
            hideEntity(contentId, groupId, callback);
        }
    }

    /**
     * 删除文章
     */
    private static void deleteArticle(String articleId, MessageCallback callback) {
        // An empty group id keeps group_id out of the signed parameters and makes the success
        // message read as delete.
        deleteArticle(articleId, "", callback);
    }

    private static void deleteArticle(final String articleId, final String groupId, final MessageCallback callback) {
        // Shown first so that both result branches and onError can dismiss it.
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());

        // Capacity 10 is only an initial size; the map grows as the common parameters are added.
        HashMap<String, String> params = new HashMap<>(10);

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lh_authinfo);
        params.put("article_id", articleId);
        // group_id is signed only when non-empty, while the service call below still receives
        // groupId as given.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // Common parameters must be merged before signing because the signature covers the whole
        // map.
        params.putAll(commonParams);

        String signStr = AppSettingsHelper.signParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResponseBean>() {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                handleResult(baseResponseBean);
            }

            public void handleResult(BaseResponseBean response) {
                CommonViewHelper.dismissLoading();
                // Any code other than "00006" shows the server's message instead of calling back.
                if ("00006".equals(response.getCode())) {
                    // groupId "" gives "删除", the delete word; a non-empty groupId gives "隐藏", the
                    // hide word.
                    String msg = TextUtils.isEmpty(groupId) ? "删除" : "隐藏";
                    callback.showMessage(msg);
                } else {
                    CommonViewHelper.showToastIfValid(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the loading indicator is dismissed and a
                // generic network-error toast is shown.
                super.onError(e);
                CommonViewHelper.dismissLoading();
                CommonViewHelper.showToastIfValid("网络错误");
            }
        };
        // Subscribing on the IO scheduler and observing on the main thread lets handleResult
        // update the UI directly.
        ApiClient.getService().delArticle(signStr, lh_authinfo, articleId, groupId, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * 删除实体内容（在专辑内为隐藏）
     */
    private static void hideEntity(final String entityId, MessageCallback callback) {
        hideEntity(entityId, "", callback);
    }

    /**
     * Mirrors deleteArticle, with entity_id in place of article_id and a different service method;
     * the success code and messages are the same.
     */
    private static void hideEntity(final String entityId, final String groupId, final MessageCallback callback) {
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());

        HashMap<String, String> params = new HashMap<>(10);

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lh_authinfo);
        params.put("entity_id", entityId);
        if (!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String signStr = AppSettingsHelper.signParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResponseBean>() {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                handleResult(baseResponseBean);
            }

            public void handleResult(BaseResponseBean response) {
                CommonViewHelper.dismissLoading();
                if ("00006".equals(response.getCode())) {
                    String msg = TextUtils.isEmpty(groupId) ? "删除" : "隐藏";
                    callback.showMessage(msg);
                } else {
                    CommonViewHelper.showToastIfValid(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonViewHelper.dismissLoading();
                CommonViewHelper.showToastIfValid("网络错误");
            }
        };
        ApiClient.getService().delMomentInGroup(signStr, lh_authinfo, entityId, groupId, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * 设置、撤销帖子为精华
     *
     * @param entity_id   帖子 or 评论 id
     * @param entity_type 内容类型
     * @param type        1 精华（设置），其他 非精华（取消）
     */
    public static void setEssence(String entity_id, int entity_type, int type, MessageCallback callback) {
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());

        // The operation fields travel in a JSON body, not in the signed map. A JSONException is
        // only reported, and the request still goes out with whatever fields were set.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("entity_id", entity_id);
            bodyJson.put("entity_type", entity_type);
            bodyJson.put("type", type);
        } catch (JSONException e) {
            ErrorReporter.reportWithTag("catch", e, "operateContentEssence");
        }

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("lh_authinfo", lh_authinfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        // The signature combines the joined parameter values with the exact body string, so
        // bodyJsonStr must be the string sent as the body or the two would no longer match.
        String joinedStr = AppSettingsHelper.joinParamValues(params);
        String bodyJsonStr = (bodyJson instanceof JSONObject) ?
                NBSJSONObjectInstrumentation.toString(bodyJson) : bodyJson.toString();
        String signStr = AppSettingsHelper.signPostBody(bodyJsonStr, joinedStr);

        RequestBody bodyJsonBody = RequestBody.create(MediaType.parse("application/json"), bodyJsonStr);

        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResponseBean>() {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                handleResult(baseResponseBean);
            }

            public void handleResult(BaseResponseBean response) {
                CommonViewHelper.dismissLoading();
                // A null callback sends even a successful result to the else branch, where the
                // server message is toasted instead.
                if ("00006".equals(response.getCode()) && callback != null) {
                    // type 1 selects the set-essence text and every other value the cancel text;
                    // for example, type 0 shows the cancel message.
                    int msgId = (type == 1) ? R.string.group_operate_essence : R.string.group_operate_cancle_essence;
                    callback.showMessage(ResourceHelper.getString(msgId));
                } else {
                    CommonViewHelper.showToastIfValid(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonViewHelper.dismissLoading();
                CommonViewHelper.showToastIfValid("网络错误");
            }
        };

        ApiClient.getService().contentEssence(signStr, lh_authinfo, bodyJsonBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * 设置、撤销帖子为置顶
     *
     * @param entity_id   帖子 or 评论 id
     * @param entity_type 内容类型
     * @param type        1 置顶（设置），其他 非置顶（取消）
     * @param group_id    帖子/回复所在的专辑id
     */
    public static void setTop(String entity_id, int entity_type, int type, String group_id, MessageCallback callback) {
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());

        // Same body fields as setEssence plus group_id; everything after building the body follows
        // setEssence step for step.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("entity_id", entity_id);
            bodyJson.put("entity_type", entity_type);
            bodyJson.put("type", type);
            bodyJson.put("group_id", group_id);
        } catch (JSONException e) {
            ErrorReporter.reportWithTag("catch", e, "operateContentTop");
        }

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("lh_authinfo", lh_authinfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String joinedStr = AppSettingsHelper.joinParamValues(params);
        String bodyJsonStr = (bodyJson instanceof JSONObject) ?
                NBSJSONObjectInstrumentation.toString(bodyJson) : bodyJson.toString();
        String signStr = AppSettingsHelper.signPostBody(bodyJsonStr, joinedStr);

        RequestBody bodyJsonBody = RequestBody.create(MediaType.parse("application/json"), bodyJsonStr);
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResponseBean>() {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                handleResult(baseResponseBean);
            }

            public void handleResult(BaseResponseBean response) {
                CommonViewHelper.dismissLoading();
                if ("00006".equals(response.getCode()) && callback != null) {
                    // type 1 picks the pinned text and any other value the unpinned text.
                    int msgId = (type == 1) ? R.string.group_operate_top : R.string.group_operate_cancle_top;
                    callback.showMessage(ResourceHelper.getString(msgId));
                } else {
                    CommonViewHelper.showToastIfValid(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonViewHelper.dismissLoading();
                CommonViewHelper.showToastIfValid("网络错误");
            }
        };

        ApiClient.getService().contentsTop(signStr, lh_authinfo, bodyJsonBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * 举报操作
     *
     * @param reportUserId 被举报人ID
     * @param infoId       帖子ID、评论ID
     * @param infoType     举报类型
     */
    private static void reportContent(final String reportUserId, final String infoId, final int infoType) {
        // Called only from the confirmation dialog in showContentActions, after the user accepts.
        CommonViewHelper.showLoading(ActivityStack.getInstance().getResumedActivity());

        HashMap<String, String> params = new HashMap<>(10);

        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lh_authinfo);
        params.put("report_user_id", reportUserId);
        params.put("info_id", infoId);
        // type is fixed to "1" and info_type is the content type as text; for example, contentType
        // 6 becomes "6". The service call passes both with the same values that were signed.
        params.put("type", "1");
        params.put("info_type", "" + infoType);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String signStr = AppSettingsHelper.signParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResponseBean>() {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                handleResult(baseResponseBean);
            }

            public void handleResult(BaseResponseBean response) {
                CommonViewHelper.dismissLoading();
                // Reporting has no callback: success and failure are both shown only as toasts.
                if ("00006".equals(response.getCode())) {
                    CommonViewHelper.showToastIfValid("举报成功");
                } else {
                    CommonViewHelper.showToastIfValid(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonViewHelper.dismissLoading();
                // This failure text differs from the generic network message the other actions
                // show.
                CommonViewHelper.showToastIfValid("举报失败，请检查网络");
            }
        };
        ApiClient.getService().reportUserByInfo(signStr, lh_authinfo, reportUserId, infoId, "" + infoType, "1", commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    /**
     * 内容的举报、删除操作【弹窗】
     *
     * @param userId      内容发布者ID
     * @param contentId   内容ID
     * @param contentType 内容类型
     * @param callback    操作完成后的回调
     */
    public static void showContentActions(final String userId, final String contentId, final int contentType,
            final MessageCallback callback) {
        ArrayList<ActionSheetBean> list = new ArrayList<>();
        // The author of the content is offered only delete and everyone else only report; the
        // check calls equals on the stored current user id.
        if (AppSettingsHelper.getUserId().equals(userId)) {
            list.add(new ActionSheetBean(ResourceHelper.getString(R.string.group_operate_delete), 2));
        } else {
            list.add(new ActionSheetBean(ResourceHelper.getString(R.string.group_operate_report), 2));
        }
        OnActionSheetClickListener actionSheetClickListener = new OnActionSheetClickListener() {
            @Override
            public void onActionSheetClick(ActionSheetBean bean, int position) {
                // The tapped title is compared with literal strings, so only titles equal to these
                // literals trigger an action; any other title does nothing.
                String title = bean.getTitle();
                switch (title) {
                    case "举报":
                        // Reporting asks for confirmation first, while delete acts at once.
                        new CustomDialog.Builder(ActivityStack.getInstance().getResumedActivity()).setMessage("确定要举报这条内容吗？")
                                .setTip("举报该内容，将由管理员进行核实")
                                .setPositiveButton("", (dialog, which) -> reportContent(userId, contentId, contentType)).
                                create(false).show();
                        break;
                    case "删除":
                        removeContent(contentId, contentType, callback);
                        break;
                }
            }
        };
        ActionSheetPopupHelper.show(ActivityStack.getInstance().getResumedActivity(), list, actionSheetClickListener);
    }

    /**
     * Receives the name of the finished operation: the literal delete or hide word from the
     * removal paths, or a localized string from the essence and top paths.
     */
    public interface MessageCallback {
        void showMessage(String operateName);
    }
}
