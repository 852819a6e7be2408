/*
 * Represents an entity whose pinned state is being cancelled, identified by entity type plus
 * entity id. The static helpers keep a JSON list of these pairs in `SpUtils2` under
 * "key_cancel_top" and send the server request. `addCancelTop` records a pair. `removeCancelTop`
 * deletes matching pairs and then always calls `requestCancelTop`. That request signs and posts a
 * JSON body, and on code "00006" it shows a toast and posts a "cancel_top" `RxBus` event carrying
 * the same pair. Gson writes and reads the two fields by their names, so renaming them breaks
 * lists already stored.
 */
package com.cyrivio.myhome.life.share;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CancelTopItem {// 帖子取消置顶信息

    private String entityType;  // 实体类型
    private String entityId;  // 实体id

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public CancelTopItem(String entityType, String entityId) {
        this.entityType = entityType;
        this.entityId = entityId;
    }

    /**
     * 帖子取消置顶
     */
    public static void requestCancelTop(final Context context, final String entityType, final String entityId) {
        // The JSON body carries the decoded auth info, `entity_type` and `entity_id`. The body is
        // turned into a string before signing, so the signature covers exactly the bytes that are
        // sent.
        HashMap<String, String> maps = new HashMap<>(16);
        String decodedAuth = AppSettingsHelper.getDecodedAuthInfo();
        maps.put("lh_authinfo", decodedAuth);
        maps.put("entity_type", entityType);
        maps.put("entity_id", entityId);
        Gson gson = new Gson();
        String body = gson.toJson(maps);

        // The sign input is the body plus the joined values of the common params and auth info.
        // The entity fields are covered only through the body. The common params also go to
        // `dislikeTop` as a separate argument.
        HashMap<String, String> signPostMap = new HashMap<>(16);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signPostMap.putAll(commonParams);
        signPostMap.put("lh_authinfo", decodedAuth);
        final String sign = AppSettingsHelper.signPostBody(body, AppSettingsHelper.joinParamValues(signPostMap));
        //请求接口
        RequestBody requestJson = RequestBody.create(MediaType.parse("application/json"), body);
        // The network call runs on the io scheduler, and its result is handled on the main thread
        // so the toast can touch the UI.
        ApiClient.getService().dislikeTop(sign, decodedAuth, requestJson, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean responseBean) throws Exception {
                        // Only code "00006" counts as success, and only when the context is a
                        // `BaseActivity`. Any other code, or any other context, gives no toast and
                        // no bus event.
                        if ("00006".equals(responseBean.getCode()) && context instanceof BaseActivity) {
                            ((BaseActivity) context).toast("取消置顶成功");
                            RxBus.get().post("cancel_top", new BusObject.CancelTop(entityType, entityId));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only reported, never shown to the user.
                        ErrorReporter.reportWithTag("catch", throwable, "cancelView");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * 缓存取消置顶消息
     */
    public static void addCancelTop(Context context, String entityType, String entityId) {
        List<CancelTopItem> cancelTopList = new ArrayList<>();
        CancelTopItem itemM = new CancelTopItem(entityType, entityId);
        // An empty stored string means no list, so parsing is skipped and a new empty list is
        // used.
        String cancel_top_json = (String) SpUtils2.getValue(context, "key_cancel_top", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(cancel_top_json)) {
            Type type = new TypeToken<List<CancelTopItem>>() {
            }.getType();
            cancelTopList = gson.fromJson(cancel_top_json, type);
        }
        if (cancelTopList.size() > 0) {
            // At 80 or more stored pairs the whole list is dropped before adding. For example, 80
            // stored pairs leave only the new one.
            if (cancelTopList.size() >= 80) {//缓存记录大于等于80时清空
                cancelTopList = new ArrayList<>();
            }
            //去除重复的
            boolean hasItem = false;
            // Duplicates are found by id, then type. If a match exists the list is written back
            // unchanged.
            for (CancelTopItem cancelTopItem : cancelTopList) {
                if (itemM.getEntityId().equals(cancelTopItem.getEntityId())) {
                    if (itemM.getEntityType().equals(cancelTopItem.getEntityType())) {
                        hasItem = true;
                        break;
                    }
                }
            }
            if (!hasItem) {
                cancelTopList.add(itemM);
            }
        } else {
            cancelTopList.add(itemM);
        }

        String json = gson.toJson(cancelTopList);
        LogUtil.info("缓存阅读的数据"+json);
        // The list is written back even when nothing was added.
        SpUtils2.saveValue(context, "key_cancel_top", json);//缓存有删除信息的数据
    }

    /**
     * 清除缓存的帖子取消置顶的消息
     */
    public static void removeCancelTop(Context context, String entityType, String entityId) {
        List<CancelTopItem> cancelTopList = new ArrayList<CancelTopItem>();
        CancelTopItem itemM = new CancelTopItem(entityType, entityId);
        String cancel_top_json = (String) SpUtils2.getValue(context, "key_cancel_top", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(cancel_top_json)) {
            Type type = new TypeToken<List<CancelTopItem>>() {
            }.getType();
            cancelTopList = gson.fromJson(cancel_top_json, type);
        }
        // Removal goes through the iterator so the list can shrink while it is traversed without a
        // `ConcurrentModificationException`. Every pair equal to the given one is removed, not
        // just the first.
        if (cancelTopList.size() > 0) {//去除与当前实体相同的缓存记录
            Iterator<CancelTopItem> it = cancelTopList.iterator();
            while (it.hasNext()) {
                CancelTopItem item = it.next();
                if (item.isSameEntity(itemM)) {
                    it.remove();
                }
            }
        }

        if (cancelTopList.size() == 0) {
            // An empty list is stored as "" instead of "[]", which makes the loaders above skip
            // parsing.
            SpUtils2.saveValue(context, "key_cancel_top", "");
        } else {
            String json = gson.toJson(cancelTopList);
            SpUtils2.saveValue(context, "key_cancel_top", json);
        }
        LogUtil.info("缓存清除size="+cancelTopList.size());
        // The cancel request is sent even when no cached pair matched.
        requestCancelTop(context, entityType, entityId);
    }

    /**
     * Two items are the same entity only when both type and id match by string equality.
     */
    public boolean isSameEntity(CancelTopItem item) {
        return this.getEntityType().equals(item.getEntityType()) &&
                this.getEntityId().equals(item.getEntityId());
    }
}
