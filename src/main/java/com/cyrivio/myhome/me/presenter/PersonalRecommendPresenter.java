/*
 * Loads the recommended-user list for a fixed target user and passes it to the view. The
 * constructor stores the target user and the view. Each loadRecommend call signs a map of auth
 * info, target id and common parameters. It then runs the request on the IO scheduler and delivers
 * the result on the Android main thread, so the view is called only on that thread.
 */
package com.cyrivio.myhome.me.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.me.bean.PersonalRecommendBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PersonalRecommendPresenter extends BaseRequest{
    private String userId;
    private ViewCallbacks.RecommendUserView view;
    private int page = 1;
    public PersonalRecommendPresenter(String userId, ViewCallbacks.RecommendUserView view){
        this.userId = userId;
        this.view = view;
    }

    public void loadRecommend(boolean isLoadMore){
        HashMap<String,String> map = new HashMap<>(16);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo",decodedAuthInfo);
        // userId + "" turns a null id into the text "null" instead of failing.
        map.put("target_user_id",userId + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // The signature covers every entry in map, but the call sends userId, auth info and
        // commonParams as separate arguments. Those values must stay identical to the ones put
        // into map, or the signed values differ from the sent ones.
        String sSign = AppSettingsHelper.signParams(map);
        ApiClient.getService().personalRecommend(userId,sSign,decodedAuthInfo,commonParams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<PersonalRecommendBean>() {
            @Override
            public void accept(@NonNull PersonalRecommendBean personalRecommendBean) throws Exception {
                view.setRecommendUsers(personalRecommendBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are only logged, and the view gets no call on failure.
                LogUtil.info("personalRecommend failed: " + throwable);
            }
        }, new Action() {
            @Override
            public void run()  {
                LogUtil.info("Action");
            }
        });

    }
}
