/*
 * Tells the server that one user does not want another user recommended, using two signed calls to
 * different endpoints, and delivers the result to a callback on the main thread. Each call signs a
 * map of the auth info, the two ids and the common parameters, then also sends the common
 * parameters alongside. A response counts as success only when its code equals "00006". Any other
 * code, or an error, gives false with null data. The two calls differ in endpoint, in the key
 * names used when signing, and in the payload passed back.
 */
package com.cyrivio.myhome.life.share;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.UninterestedPersonBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.me.bean.PersonalRecommendBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class RecommendApi {

    /**
     * Signs the ids under "object_user_id" and "recommend_id" while passing them positionally to
     * userHate. On success it hands back the single RecommendUser from the response.
     */
    public static void markUninterested(String lookUserId, String hateUserId,final RecommendUserCallback callback) {
        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("object_user_id", lookUserId);
        params.put("recommend_id", hateUserId);

        HashMap<String, String> commonPairs = AppSettingsHelper.getCommonParams();
        // The common parameters go in last, so on a key clash they replace the id values before
        // the map is signed.
        params.putAll(commonPairs);

        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().userHate(sign,
                authInfo,
                lookUserId,
                hateUserId,
                commonPairs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<UninterestedPersonBean>() {
                            @Override
                            public void accept(UninterestedPersonBean uninterestedPersonBean) throws Exception {
                                // Calling equals on the literal means a null code counts as
                                // failure instead of throwing.
                                if ("00006".equals(uninterestedPersonBean.getCode())) {
                                    callback.onResult(true, uninterestedPersonBean.getData());
                                } else {
                                    callback.onResult(false, null);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onResult(false, null);
                            }
                        }
                );
    }
    /**
     * Follows the same flow as markUninterested, but against personalHateUser, with the ids signed
     * under "look_user_id" and "hate_user_id". On success it hands back the response's list of
     * RecommendUserData.
     */
    public static void dislikeUser(String lookUserId, String hateUserId,final RecommendListCallback callback) {
        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("look_user_id", lookUserId);
        params.put("hate_user_id", hateUserId);

        HashMap<String, String> commonPairs = AppSettingsHelper.getCommonParams();
        params.putAll(commonPairs);

        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().personalHateUser(sign,
                authInfo,
                lookUserId,
                hateUserId,
                commonPairs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<PersonalRecommendBean>() {
                            @Override
                            public void accept(PersonalRecommendBean userDissBean) throws Exception {
                                if ("00006".equals(userDissBean.getCode())) {
                                    callback.onResult(true, userDissBean.getData());
                                } else {
                                    callback.onResult(false, null);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onResult(false, null);
                            }
                        }
                );
    }

    /**
     * Receives one user on success, or false with null on failure.
     */
    public interface RecommendUserCallback {
        void onResult(boolean success, CommentListBean.RecommendUser data);
    }

    /**
     * Receives the list on success, or false with null on failure.
     */
    public interface RecommendListCallback {
        void onResult(boolean success, List<CommentListBean.RecommendUserData> data);
    }
}
