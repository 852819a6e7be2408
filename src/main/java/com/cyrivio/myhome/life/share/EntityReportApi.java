/*
 * Sends a request asking the server to block an entity given by type and id, then reports to the
 * callback on the Android main thread. The request carries a signature computed over a map of the
 * auth info, the two entity fields and the shared common parameters, and those common parameters
 * are also sent as a separate argument.
 */
package com.cyrivio.myhome.life.share;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EntityReportApi {

    public static void reportEntity(String entityType, String entityId, final CommentActionCallback callback) {
        HashMap<String, String> params = new HashMap<>(12);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);

        params.put("entity_type=", entityType);
        // Concatenating with "" turns a null id into the text "null" instead of passing null on.
        params.put("entity_id=", entityId + "");

        HashMap<String, String> commonPairs = AppSettingsHelper.getCommonParams();
        // The common parameters are merged last, so on a key clash their value replaces the one
        // put before it and is what gets signed.
        params.putAll(commonPairs);

        String sign = AppSettingsHelper.signParams(params);

        // Subscribing on the io scheduler and observing on the main thread lets the callback touch
        // views directly.
        ApiClient.getService().blockContent(sign,
                authInfo,
                entityType,
                entityId + "",
                commonPairs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                callback.onActionResult(0, true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onActionResult(0, true);
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }
}
